/*
 * Shows a pack's detail and forwards its two buttons to the presenter, which drives the rest
 * through the View methods. The name and image from the arguments are shown as soon as the views
 * exist; recipe titles, the error and the transfer button come later from the presenter. The
 * presenter is started on resume and stopped on pause, so it works only while the fragment is in
 * front.
 */
package com.zensavo.modrecipes.pack.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.core.Preconditions;

import java.util.List;

/**
 * A pack: its photo, name and recipe titles, a button to the list of its recipes and one that
 * sends its binary to the appliance once the binary is downloaded.
 */
public class PackDetailFragment extends Fragment implements PackDetailContract.View {

    public static final String TAG = "PackDetailFragment";
    private static final String KEY_NAME = "KEY_NAME";
    private static final String KEY_IMAGE_URL = "KEY_IMAGE_URL";

    private PackDetailContract.Presenter mPresenter;
    private ImageView mIvImage;
    private TextView mTvName;
    private LinearLayout mLlRecipes;
    private TextView mTvError;
    private Button mBtTransfer;

    /**
     * Both values may be null; they are kept in the arguments so they survive a re-creation of the
     * fragment.
     */
    public static PackDetailFragment newInstance(@Nullable String name, @Nullable String imageUrl) {
        Bundle args = new Bundle();
        args.putString(KEY_NAME, name);
        args.putString(KEY_IMAGE_URL, imageUrl);
        PackDetailFragment fragment = new PackDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pack_detail, container, false);
        mIvImage = view.findViewById(R.id.iv_pack_detail_image);
        mTvName = view.findViewById(R.id.tv_pack_detail_name);
        mLlRecipes = view.findViewById(R.id.ll_pack_detail_recipes);
        mTvError = view.findViewById(R.id.tv_pack_detail_error);
        mBtTransfer = view.findViewById(R.id.bt_pack_detail_transfer);
        // Stays disabled until the presenter calls enableTransferPack.
        mBtTransfer.setEnabled(false);
        // The listeners read mPresenter at click time, so setPresenter must have run before the
        // first click.
        mBtTransfer.setOnClickListener(v -> mPresenter.transferPackToAppliance());
        view.findViewById(R.id.bt_pack_detail_see_recipes).setOnClickListener(v -> mPresenter.goToRecipesList(getActivity()));
        if (getArguments() != null) {
            showName(getArguments().getString(KEY_NAME));
            showImage(getArguments().getString(KEY_IMAGE_URL));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void onPause() {
        mPresenter.stop();
        super.onPause();
    }

    @Override
    public void setPresenter(PackDetailContract.Presenter presenter) {
        // A null presenter fails here rather than later in a click or in onResume.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before touching views: it is false once the fragment is
        // detached.
        return isAdded();
    }

    @Override
    public void showName(String name) {
        mTvName.setText(name);
    }

    @Override
    public void showImage(String imageUrl) {
        // An empty or null URL loads nothing and leaves the image view as it is.
        if (!TextUtils.isEmpty(imageUrl)) {
            GSImageLoaderManager.getInstance().loadImage(getContext(), mIvImage, imageUrl, Resolution.RESOLUTION_TYPE.HALF);
        }
    }

    @Override
    public void showRecipesInPack(List<String> recipeTitles) {
        // Hides a previous error and removes earlier rows, so a second call replaces the list
        // rather than adding to it; an empty list leaves no rows.
        mTvError.setVisibility(View.GONE);
        mLlRecipes.removeAllViews();
        for (String title : recipeTitles) {
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_pack_detail_recipe, mLlRecipes, false);
            textView.setText(title);
            mLlRecipes.addView(textView);
        }
    }

    @Override
    public void showLoadPackDetailError() {
        mTvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void enableTransferPack() {
        mBtTransfer.setEnabled(true);
    }

    @Override
    public void backForBinaryTransfer() {
        // The caller of this activity gets RESULT_OK with BINARY_TRANSFER_IN_PROGRESS set to true,
        // then the screen closes.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("BINARY_TRANSFER_IN_PROGRESS", true));
        getActivity().finish();
    }
}
