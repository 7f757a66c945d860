package com.zensavo.mod.comment.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.comment.navigation.CommentNavigationDictionary;
import com.zensavo.modcore.GSModuleConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton of the comment module: recipe comments and ratings on the back end, public or private
 * to the signed-in user (whom the application describes through its user information listener).
 */
public final class CommentsApi {

    public enum Status {
        PUBLIC,
        PRIVATE
    }

    /**
     * The answer of a comment request. For a page of comments, hasNext is true when the comments
     * go on from that page (it holds some, or a later page exists) and nextPage is the page after
     * it; a comment added or changed comes with hasNext false.
     */
    public interface CommentCallback<T> {
        void onResponse(T response, boolean hasNext, int nextPage);

        void onFailure(Throwable throwable);
    }

    /**
     * Told the rating the user gave with a comment.
     */
    public interface OnCommentsClickListener {
        void onRatingAdded(float rating);
    }

    /**
     * The signed-in user, as the application knows them.
     */
    public interface OnUserInformationListener {
        boolean isUserAuthenticated();

        String getUserToken();
    }

    private static Context sContext;
    private static GSModuleConfig sModuleConfig;
    private static CommentsApi sInstance;

    private CommentsService mService;
    private final CommentsRemoteDataSource mRemoteDataSource = new CommentsRemoteDataSource(this);
    private OnCommentsClickListener mOnCommentsClickListener;
    private OnUserInformationListener mOnUserInformationListener;

    private CommentsApi() {
        initService();
    }

    public static void initialize(@NonNull Context context, @NonNull GSModuleConfig moduleConfig) {
        sContext = context.getApplicationContext();
        sModuleConfig = moduleConfig;
        sInstance = null;
        NavigationManager.getInstance().addNavigationDictionary(new CommentNavigationDictionary(context));
    }

    public static synchronized CommentsApi getInstance() {
        if (sContext == null || sModuleConfig == null) {
            throw new IllegalStateException("CommentsApi must be initialized before use");
        }
        if (sInstance == null) {
            sInstance = new CommentsApi();
        }
        return sInstance;
    }

    public void resetAndConfigure(@NonNull GSModuleConfig moduleConfig) {
        sModuleConfig = moduleConfig;
        initService();
    }

    private void initService() {
        OkHttpClient client = sModuleConfig.getOkHttpClient() != null ? sModuleConfig.getOkHttpClient() : new OkHttpClient();
        mService = new Retrofit.Builder()
                .baseUrl(sModuleConfig.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CommentsService.class);
    }

    CommentsService getService() {
        return mService;
    }

    public GSModuleConfig getModuleConfiguration() {
        return sModuleConfig;
    }

    public CommentsRemoteDataSource getCommentsRemoteDataSource() {
        return mRemoteDataSource;
    }

    public void setOnCommentsClickListener(OnCommentsClickListener onCommentsClickListener) {
        mOnCommentsClickListener = onCommentsClickListener;
    }

    OnCommentsClickListener getOnCommentsClickListener() {
        return mOnCommentsClickListener;
    }

    public void setOnUserInformationListener(OnUserInformationListener onUserInformationListener) {
        mOnUserInformationListener = onUserInformationListener;
    }

    /**
     * Whether a user is signed in, so that comments and ratings can be posted.
     */
    public boolean isUserAuthenticated() {
        return getUserToken() != null;
    }

    /**
     * The signed-in user's token, null when nobody is signed in.
     */
    String getUserToken() {
        return mOnUserInformationListener != null && mOnUserInformationListener.isUserAuthenticated()
                ? mOnUserInformationListener.getUserToken() : null;
    }
}
