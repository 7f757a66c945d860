/*
 * Shows a single filter choice as a name with an icon, inside a LinearLayout. The icon comes
 * either from a drawable resource, remembered in iconRes, or from a URL loaded through
 * GSImageLoaderManager, marked by iconRes = -1. setSelected stores the state and recolours both
 * text and icon. To do so, manageIconState either re-tints the remembered resource or tints
 * whichever drawable the image view currently holds.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod.imageloader.contract.GSImageLoaderCallback;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

/**
 * A filter item layout.
 * This layout displays an image with a title.
 */
public class SearchFilterItemLayout extends LinearLayout {

    private TextView mTvFilterName;
    private ImageView mIvFilterIcon;
    // Selected state of the filter item, backing isSelected()/setSelected().
    private boolean isSelected;
    /**
     * A positive value means the icon is a resource that can be tinted again. 0, before either
     * setter runs, or -1 makes manageIconState tint the drawable currently shown instead.
     */
    @DrawableRes
    private int iconRes;

    public SearchFilterItemLayout(Context context) {
        super(context);
        initView();
    }

    public SearchFilterItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchFilterItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchFilterItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // The item layout is inflated without a parent and then added as this layout's single
        // child, so all four constructors build the same hierarchy.
        View rootView = inflate(getContext(), R.layout.item_search_with_icon, null);

        mTvFilterName = (TextView) rootView.findViewById(R.id.tv_item_filter_name);

        mIvFilterIcon = (ImageView) rootView.findViewById(R.id.iv_item_filter_image);

        addView(rootView);
    }

    /**
     * Set the filter name and icon.
     *
     * @param filterName The filter name.
     * @param filterIconRes The filter icon (as a {@link DrawableRes}).
     */
    public void setFilterNameAndIcon(String filterName, @DrawableRes int filterIconRes) {
        // Remembered so that later setSelected calls can rebuild a tinted copy from the resource.
        iconRes = filterIconRes;

        mTvFilterName.setText(filterName);
        // The initial tint is always the medium accent, whatever the selection, until setSelected
        // is called.
        mIvFilterIcon.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), filterIconRes,
                R.attr.gs_accent_color_medium));
    }

    /**
     * Set the filter name and icon.
     *
     * @param filterName The filter name.
     * @param filterIconUrl The filter icon (as an image url).
     * @param isSelected Is the filter selected.
     */
    public void setFilterNameAndIcon(String filterName, @Nullable String filterIconUrl, final boolean isSelected) {
        // Marks the icon as URL-based, so selection tints the loaded drawable rather than a
        // resource.
        iconRes = -1;
        mTvFilterName.setText(filterName);

        GSImageLoaderManager.getInstance().loadImage(mIvFilterIcon.getContext(), mIvFilterIcon,
                filterIconUrl, Resolution.RESOLUTION_TYPE.HALF, false, false, new GSImageLoaderCallback() {
                    @Override
                    public void onResourceReady() {
                        // The selection is applied only after loading finishes or fails, so the
                        // tint lands on the final drawable. Until then, isSelected() keeps its
                        // previous value.
                        setSelected(isSelected);
                    }

                    @Override
                    public void onFailed() {
                        // On failure manageIconState tints whatever drawable the view holds, or
                        // does nothing if it holds none.
                        setSelected(isSelected);
                    }
                });
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
        if (isSelected) {
            mTvFilterName.setTextColor(CharteUtils.getAccentColor(getContext()));
            manageIconState(R.attr.gs_accent_color_main);
        } else {
            mTvFilterName.setTextColor(CharteUtils.getColor(getContext(), R.attr.gs_content_color_light));
            manageIconState(R.attr.gs_content_color_light);
        }
    }

    @SuppressLint("ResourceType")
    private void manageIconState(@AttrRes int colorAttr) {
        Context context = getContext();

        // Resource ids are positive, so this test separates icons set from a resource from those
        // loaded from a URL.
        if (iconRes > 0) {
            mIvFilterIcon.setImageDrawable(CharteUtils.getTintedDrawable(context, iconRes, colorAttr));
        } else {
            Drawable drawable = mIvFilterIcon.getDrawable();
            if (drawable != null) {
                mIvFilterIcon.setImageDrawable(CharteUtils.getTintedDrawable(context, drawable, colorAttr));
            }
        }
    }
}
