package com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensavo.mod.imageloader.ImageLoaderUtils;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Fit;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.beans.get.RecipesKitchenware;

/**
 * Displays a single kitchenware. setPresenter must be called before the view is created, because
 * onViewCreated calls the presenter's start.
 */
public class KitchenwareDeclarationFragment extends Fragment implements KitchenwareDeclarationContract.View, View.OnClickListener {

    public static final String TAG = "KitchenwareDeclarationFragment";

    private KitchenwareDeclarationContract.Presenter mPresenter;
    private TextView mKitchenwareTitle;
    private ImageView mKitchenwareImage;
    private Button mBuyOnlineButton;
    private Button mAddKitchenwareButton;
    private Button mLaterAddKitchenwareButton;

    public static KitchenwareDeclarationFragment newInstance() {
        return new KitchenwareDeclarationFragment();
    }

    @Override
    @CallSuper
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_kitchenware_declaration, container, false);

        // Views
        mKitchenwareTitle = root.findViewById(R.id.tv_kitchenware_declaration_title);
        mKitchenwareImage = root.findViewById(R.id.iv_kitchenware_declaration);
        mBuyOnlineButton = root.findViewById(R.id.btn_kitchenware_declaration_buy_online);
        mAddKitchenwareButton = root.findViewById(R.id.btn_kitchenware_declaration_add_kitchenware);
        mLaterAddKitchenwareButton = root.findViewById(R.id.btn_kitchenware_declaration_add_kitchenware_later);

        //set click listener
        mBuyOnlineButton.setOnClickListener(this);
        mAddKitchenwareButton.setOnClickListener(this);
        mLaterAddKitchenwareButton.setOnClickListener(this);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // start may load the kitchenware synchronously, or finish the whole activity if the key is
        // not found. A fragment restored with the activity has no presenter until onResume
        // replaces it.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void setPresenter(KitchenwareDeclarationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Being attached counts as active. The presenter checks this so that late callbacks do not
        // touch a detached view.
        return isAdded();
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by instance identity against the fields bound in onCreateView.
        if (v == mBuyOnlineButton) {
            mPresenter.buyOnlineClicked();
        } else if (v == mAddKitchenwareButton) {
            mPresenter.addKitchenwareClicked();
        } else if (v == mLaterAddKitchenwareButton) {
            mPresenter.addKitchenwareLaterClicked();
        }
    }

    @Override
    public void finish() {
        // The activity may already be gone when a late presenter callback arrives.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Display kitchenware name and the image in the view
     * @param recipesKitchenware {@link RecipesKitchenware} to display information for
     */
    @Override
    public void displayKitchenware(RecipesKitchenware recipesKitchenware) {
        String kitchenwareName = recipesKitchenware.getName();

        mKitchenwareTitle.setText(getString(R.string.recipes_kitchenwaredeclaration_introduction, kitchenwareName));

        String imageUrl = null;

        // Only the first media's thumbnail is used. Without media, the image view is left empty.
        if (recipesKitchenware.getResourceMedias() != null && !recipesKitchenware.getResourceMedias().isEmpty()) {
            imageUrl = recipesKitchenware.getResourceMedias().get(0).getMedia().getThumbnail();
        }

        if (imageUrl != null) {
            // This resource value, converted back to dp, is passed through dpToPx as the width. The
            // height is null, so only the width is fixed.
            float imageSize = getResources().getDimension(R.dimen.recipes_kitchenware_declaration_image_resolution)
                    / getResources().getDisplayMetrics().density;
            GSImageLoaderManager.getInstance()
                    .loadImageWithFit(getContext(), mKitchenwareImage, imageUrl.replace("thumb", "{size}"),
                            Fit.FILL, ImageLoaderUtils.dpToPx(imageSize), null);
        }
    }

    /**
     * Allows {@link KitchenwareDeclarationPresenter} to change buy online button state ( [in]visible )
     * @param visibility Button can be {@link View#VISIBLE} or {@link View#GONE}
     */
    @Override
    public void setBuyOnlineButtonState(int visibility) {
        mBuyOnlineButton.setVisibility(visibility);
    }

    /**
     * Allows {@link KitchenwareDeclarationPresenter} to launch a browser with
     * corresponding url
     * @param onlineStoreUrl The url to be opened in the browser
     */
    @Override
    public void launchBrowser(String onlineStoreUrl) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(onlineStoreUrl));
        startActivity(browserIntent);
    }

    @Override
    public void addKitchenwareFailure(Throwable e) {
        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * The host supplies the add action. It must call onSuccess to advance to the next key, or
     * onFailure to show the error message.
     */
    public interface OnAddKitchenwareClickListener {
        void onAddKitchenwareClick(String key,
                                   String applianceId,
                                   String appliancegroup,
                                   OnKitchenwareAddStateCallback callback);
    }

    public interface OnKitchenwareAddStateCallback {

        void onSuccess();

        void onFailure(Throwable t);
    }
}
