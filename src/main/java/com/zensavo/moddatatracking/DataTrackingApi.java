package com.zensavo.moddatatracking;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.beans.events.AbsEvent;
import com.zensavo.moddatatracking.beans.events.appliance.EventApplianceSynchronization;
import com.zensavo.moddatatracking.beans.events.favorites.EventUpdateFavoriteRecipe;
import com.zensavo.moddatatracking.beans.events.feedback.ButtonTouchInside;
import com.zensavo.moddatatracking.beans.events.feedback.DisplayElement;
import com.zensavo.moddatatracking.beans.events.navigation.EventAppBecomeActive;
import com.zensavo.moddatatracking.beans.events.recipe.EventAddRecipe;
import com.zensavo.moddatatracking.beans.events.recipe.EventCookingTime;
import com.zensavo.moddatatracking.beans.events.recipe.EventDeleteComment;
import com.zensavo.moddatatracking.beans.events.recipe.EventEditComment;
import com.zensavo.moddatatracking.beans.events.recipe.EventGetRecipePack;
import com.zensavo.moddatatracking.beans.events.user.EventLostPassword;
import com.zensavo.moddatatracking.beans.events.user.EventMobileLogin;
import com.zensavo.moddatatracking.beans.events.user.EventMobileLogout;
import com.zensavo.moddatatracking.data.EventRepository;
import com.zensavo.moddatatracking.data.EventRepositoryImpl;
import com.zensavo.moddatatracking.utils.DataTrackingException;
import com.zensavo.moddatatracking.utils.SebAnaLogger;
import com.zensavo.moddatatracking.utils.SebAnaPrefHelper;

import java.util.UUID;

import retrofit2.Response;

/**
 * Process-wide entry point for the tracking module. initialize() must run before getInstance() or
 * any event call.
 */
public class DataTrackingApi {

    public static final String LIB_VERSION = "11.1.2";

    private static DataTrackingApi sInstance;
    private final ModuleConfigService mModuleConfigService;
    private EventRepository mEventRepositoryInterface;
    private ErrorCallBack mErrorCallBack;
    private Context mContext;

    /**
     * SebAnaPrefHelper is initialised first because both the config service and the repository
     * take its instance.
     */
    private DataTrackingApi(Context context, DataTrackingModuleConfig config) {
        mContext = context;
        SebAnaPrefHelper.initialize(context);
        mModuleConfigService = new ModuleConfigServiceImpl(config, SebAnaPrefHelper.getInstance());
        // The repository is built only after the config service exists, since it reads the module
        // config from it.
        initRepository(context);
    }

    /**
     * Initialize the DataTrackingApi
     *
     * @param context application context
     * @param config  configuration
     */
    public static void initialize(Context context, DataTrackingModuleConfig config) {
        // Only the first call takes effect. Later calls, even with a different config or context,
        // are ignored.
        if (sInstance == null) {
            sInstance = new DataTrackingApi(context, config);
        }
    }

    /**
     * Throws IllegalStateException until initialize() has been called.
     */
    public static synchronized DataTrackingApi getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Impossible to get the sInstance. This class " +
                    "must be initialized before");
        }
        return sInstance;
    }

    /**
     * Generate a random String uuid
     *
     * @return The a random String uuid
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * This does not recreate the repository, unlike the Chuck and debug setters.
     */
    public void updateConfig(DataTrackingModuleConfig config) {
        mModuleConfigService.updateModuleConfig(config);
    }

    /**
     * (Re)create the event repository from the current module configuration
     *
     * @param context application context
     */
    private void initRepository(@NonNull Context context) {
        // The repository gets the module config as it is at this moment. Settings that it depends
        // on need this method to run again.
        mEventRepositoryInterface = new EventRepositoryImpl(
                context,
                mModuleConfigService.getModuleConfig(),
                SebAnaPrefHelper.getInstance()
        );
    }

    /**
     * Toggles Chuck Inspector
     *
     * @param shouldEnable Whether Chuck Inspector should be enabled
     */
    public void setChuckInspectorEnable(boolean shouldEnable) {
        // The setting is stored before the repository is rebuilt, so the new repository sees it.
        mModuleConfigService.setChuckEnable(shouldEnable);
        initRepository(mContext);
    }

    /**
     * Add the possibility to select debug mode environment
     *
     * @param shouldEnable : is debug mode enabled or not
     */
    public void setDebugModeEnable(boolean shouldEnable) {
        mModuleConfigService.setDebugModeEnable(shouldEnable);
        initRepository(mContext);
    }

    /**
     * To be called when the user changes the tracking policy
     *
     * @param acceptTrackingPolicy flag accept tracking policy
     */
    public void userDidAcceptTrackingPolicy(Boolean acceptTrackingPolicy) {
        // After any consent flag changes, the repository is asked to re-check its pending events.
        // A null Boolean is passed through unchanged.
        mModuleConfigService.onUserTrackingPolicyChanged(acceptTrackingPolicy);
        mEventRepositoryInterface.checkEventToSend();
    }

    /**
     * To be called when the user changes the audience flag
     *
     * @param acceptAudience flag accept audience
     */
    public void userDidAcceptFlagAudience(Boolean acceptAudience) {
        mModuleConfigService.onUserFlagAudienceChanged(acceptAudience);
        mEventRepositoryInterface.checkEventToSend();
    }

    /**
     * To be called when the user changes the custom flag
     *
     * @param acceptCustom flag accept custom
     */
    public void userDidAcceptFlagCustom(Boolean acceptCustom) {
        mModuleConfigService.onUserFlagCustomChanged(acceptCustom);
        mEventRepositoryInterface.checkEventToSend();
    }

    /**
     * To be called when the user changes the advertising flag
     *
     * @param acceptAdvertising flag accept advertising
     */
    public void userDidAcceptFlagAdvertising(Boolean acceptAdvertising) {
        mModuleConfigService.onUserFlagAdvertisingChanged(acceptAdvertising);
        mEventRepositoryInterface.checkEventToSend();
    }

    /**
     * Set Language and Market
     *
     * @param language the language to set
     * @param market   the market to set
     */
    public void onLangAndMarketChanged(String language, String market) {
        // Only the config is updated; the repository is not recreated.
        mModuleConfigService.onLangAndMarketChanged(language, market);
    }

    /**
     * To be called when application becomes background
     */
    public void applicationBecomeBackground() {
        mEventRepositoryInterface.onApplicationBecomeBackground();
    }

    /**
     * Use this method to add a Event
     *
     * @param data a Object extend from AbsEvent class
     */
    public void addEvent(AbsEvent data) {
        // A null event is dropped silently.
        if (data != null) {
            mEventRepositoryInterface.onEventAdded(data);
        }
    }

    /**
     * Use this method to add a Event
     *
     * @param userId the user's id
     * @param rcuId  the RCU account id
     */
    public void addApiEventMobileLogin(String userId, String rcuId) {
        // The connection state is set before the login event is added. On logout the order is
        // reversed. In both cases the event is added while the user still counts as connected.
        mModuleConfigService.onUserConnectionChanged(true, userId, rcuId);
        addEvent(new EventMobileLogin());
    }

    /**
     * Use this method to add a Event
     *
     * @param userId the user's id
     * @param rcuId  the RCU account id
     */
    public void addApiEventMobileLogin(Integer userId, Integer rcuId) {
        // A null Integer becomes the text "null", not null. For example, 42 and 7 become "42" and
        // "7".
        addApiEventMobileLogin(String.valueOf(userId), String.valueOf(rcuId));
    }

    /**
     * Use this method to add a Event
     *
     * @param userId the user's id
     * @param rcuId  the RCU account id
     */
    public void addApiEventMobileLogin(Long userId, Long rcuId) {
        addApiEventMobileLogin(String.valueOf(userId), String.valueOf(rcuId));
    }

    /**
     * Use this method to add a Event
     */
    public void addApiEventMobileLogout() {
        EventMobileLogout data = new EventMobileLogout();
        sInstance.addEvent(data);
        mModuleConfigService.onUserConnectionChanged(false, null, null);
    }

    /**
     * Use this method to add a Event
     *
     * @param data a Object extend from AbsEvent class
     */
    public void addApiEventLostPassword(EventLostPassword data) {
        sInstance.addEvent(data);
    }

    /**
     * Create a new lost password event
     *
     * @return An EventLostPassword instance
     */
    public EventLostPassword getApiEventLostPassword() {
        // Returns a new, unqueued event. The caller fills it in and passes it to
        // addApiEventLostPassword.
        return new EventLostPassword();
    }

    /**
     * Use this method to add a Event
     *
     * @param data a Object extend from AbsEvent class
     */
    public void addApiEventEditComment(EventEditComment data) {
        addEvent(data);
    }

    /**
     * Use this method to add a Event
     *
     * @param data a Object extend from AbsEvent class
     */
    public void addApiEventDeleteComment(EventDeleteComment data) {
        addEvent(data);
    }

    /**
     * Use this method to add a Event
     *
     * @param data a Object extend from AbsEvent class
     */
    public void addApiEventGetRecipePack(EventGetRecipePack data) {
        addEvent(data);
    }

    /**
     * Use this method to add a Event
     *
     * @param data a Object extend from AbsEvent class
     */
    public void addApiEventSynchroAppliance(EventApplianceSynchronization data) {
        addEvent(data);
    }

    /**
     * Use this method to add a Event
     *
     * @param data a Object extend from AbsEvent class
     */
    public void addApiEventUpdateFavoriteRecipe(EventUpdateFavoriteRecipe data) {
        addEvent(data);
    }

    /**
     * Use this method to add a Event
     *
     * @param data a Object extend from AbsEvent class
     */
    public void addApiEventAddRecipe(EventAddRecipe data) {
        addEvent(data);
    }

    /**
     * Use this method to add a Event
     *
     * @param data a Object extend from AbsEvent class
     */
    public void addNavEventCookingTime(EventCookingTime data) {
        addEvent(data);
    }

    /**
     * Use this method to add a Event
     *
     * @param data a Object extend from AbsEvent class
     */
    public void addNavEventButtonTouchedInside(ButtonTouchInside data) {
        addEvent(data);
    }

    /**
     * Use this method to add a Event
     *
     * @param data a Object extend from AbsEvent class
     */
    public void addNavEventDisplayElement(DisplayElement data) {
        addEvent(data);
    }

    /**
     * Use this method to add an app become active Event
     *
     * @param data value given to the EventAppBecomeActive
     */
    public void addAppBecomeActiveEvent(String data) {
        // The string is handed to the EventAppBecomeActive constructor as is.
        addEvent(new EventAppBecomeActive(data));
    }

    /**
     * @return {@link DataTrackingModuleConfig}
     */
    public DataTrackingModuleConfig getModuleConfig() {
        return mModuleConfigService.getModuleConfig();
    }

    /**
     * Exposes the service itself, so changes made through it do not recreate the repository.
     */
    public ModuleConfigService getEventDataConfiguration() {
        return mModuleConfigService;
    }

    /**
     * Add an ErrorCallBack listener
     *
     * @param callBack error callback
     */
    public void addOnErrorListener(ErrorCallBack callBack) {
        // Only one listener is kept. A new call replaces the previous one, and null removes it.
        mErrorCallBack = callBack;
    }

    /**
     * This method is called when an error occurred on the library
     *
     * @param error exception
     */
    public void onErrorOccurred(Throwable error) {
        // The message may be null. Without a registered callback the error is neither logged nor
        // reported.
        String msg = error.getMessage();
        if (mErrorCallBack != null) {
            SebAnaLogger.e(msg, error);
            mErrorCallBack.onErrorOccurred(new DataTrackingException(msg, error).getException());
        }
    }

    /**
     * This method is called when an error occurred on the library when calling SenderManager
     *
     * @param throwable exception
     */
    public void onErrorOccurredOnSender(Throwable throwable, String senderName) {
        String msg = throwable.getMessage();
        if (mErrorCallBack != null) {
            SebAnaLogger.e(msg, throwable);
            mErrorCallBack.onErrorOccurred(new DataTrackingException(senderName, msg, throwable)
                    .getException());
        }
    }

    /**
     * This method is called when an error occurred on the library when calling SenderManager
     */
    public void onErrorOccurredOnSender(Response<Void> errorResponse, String senderName) {
        // Unlike the Throwable overload, this one does not log.
        if (mErrorCallBack != null) {
            mErrorCallBack.onErrorOccurred(new DataTrackingException(senderName, errorResponse)
                    .getException());
        }
    }

    /**
     * Receives library errors already wrapped by DataTrackingException.
     */
    public interface ErrorCallBack {

        /**
         * This method is called when an error occurred of the library
         *
         * @param error exception
         */
        void onErrorOccurred(Exception error);
    }
}
