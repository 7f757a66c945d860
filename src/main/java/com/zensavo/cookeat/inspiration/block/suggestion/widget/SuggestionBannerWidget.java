/*
 * A RelativeLayout that inflates the suggestion banner layout into itself and tints its decorative
 * images with theme accent colours. All three constructors end in init, so the child views exist
 * whichever constructor the system or code uses. Once built, setMultiApplianceState switches
 * between a single-appliance look, where the left rectangle is shown and the appliance group
 * hidden, and a multi-appliance look, where the reverse holds. setBannerTitleText updates the
 * title.
 */
package com.zensavo.cookeat.inspiration.block.suggestion.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zensavo.cookeat.R;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;

public class SuggestionBannerWidget extends RelativeLayout {

    /**
     * These three views are kept as fields because they change after init. The other images are
     * only tinted once.
     */
    private AppCompatTextView mBannerTitle;
    private RelativeLayout mRlMultiAppliances;
    private ImageView mIvRectangleLeft;

    public enum APPLIANCE_STATE {
        ONE_APPLIANCE,
        MULTI_APPLIANCE
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this widget, which is
     * why the findViewById calls below find them.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_inspiration_suggestion_banner, this, true);

        mBannerTitle = (AppCompatTextView) findViewById(R.id.tv_banner_title);
        mRlMultiAppliances = (RelativeLayout) findViewById(R.id.rl_banner_appliance);
        mIvRectangleLeft = (ImageView) findViewById(R.id.iv_banner_rectangle_left);
        // The gs_accent_color_dark attribute is resolved against the context's theme, so the tint
        // follows whatever theme the banner is shown in.
        mIvRectangleLeft.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.rectangle_left,
                R.attr.gs_accent_color_dark));

        final AppCompatImageView ivRectangleRight = (AppCompatImageView) findViewById(R.id.iv_banner_rectangle_right);
        ivRectangleRight.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.rectangle_right,
                R.attr.gs_accent_color_dark));

        final AppCompatImageView ivBackground = (AppCompatImageView) findViewById(R.id.iv_banner_appliance_background);
        // The ring background and the appliance icon use the main accent colour, while the two
        // rectangles use the dark one.
        ivBackground.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.suggestion_multi_appliances_ring,
                R.attr.gs_accent_color_main));

        final AppCompatImageView ivAppliance = (AppCompatImageView) findViewById(R.id.iv_banner_appliance_type);
        ivAppliance.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_appliance_onair_button,
                R.attr.gs_accent_color_main));
    }

    /**
     * The two states hide with GONE rather than INVISIBLE, so the hidden view also gives up its
     * layout space.
     */
    public void setMultiApplianceState(@NonNull APPLIANCE_STATE state) {
        switch (state) {
            case ONE_APPLIANCE:
                mRlMultiAppliances.setVisibility(GONE);
                mIvRectangleLeft.setVisibility(VISIBLE);
                break;
            case MULTI_APPLIANCE:
                mRlMultiAppliances.setVisibility(VISIBLE);
                mIvRectangleLeft.setVisibility(GONE);
                break;
        }
    }

    public void setBannerTitleText(String text) {
        mBannerTitle.setText(text);
    }

    /**
     * All three constructors call init after super, so the views are ready whether the widget is
     * created in code or inflated from XML.
     */
    public SuggestionBannerWidget(Context context) {
        super(context);
        init(context);
    }

    public SuggestionBannerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuggestionBannerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
