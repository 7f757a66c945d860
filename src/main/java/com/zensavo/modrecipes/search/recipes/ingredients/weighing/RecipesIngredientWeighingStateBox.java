package com.zensavo.modrecipes.search.recipes.ingredients.weighing;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

/**
 * Compound view whose inflated children carry the state icon and text. The state decides both
 * content and overall visibility.
 */
public class RecipesIngredientWeighingStateBox extends RelativeLayout {

    public enum WEIGHING_STATE {
        UNSET,
        SET
    }

    // Widgets
    private ImageView mIvState;
    private TextView mTvState;

    public RecipesIngredientWeighingStateBox(Context context) {
        super(context);
        init(context);
    }

    public RecipesIngredientWeighingStateBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecipesIngredientWeighingStateBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Set text and image depending on the given state
     *
     * @param weighingState,     the weighing state box state to display
     */
    public void setIngredientWeighingState(final WEIGHING_STATE weighingState) {
        setIngredientWeighingState(weighingState, null);
    }

    /**
     * Set text and image depending on the given state
     *
     * @param weighingState,     the weighing state box state to display
     * @param text,              the text to display
     */
    public void setIngredientWeighingState(final WEIGHING_STATE weighingState, @Nullable final CharSequence text) {
        // A null weighingState throws NullPointerException on the enum switch.
        switch (weighingState) {
            case UNSET:
                // Both states pass 0, so the icon is always hidden.
                setImage(0, 0);
                setText(null, 0);
                // UNSET hides the whole box. The background from an earlier SET is left as it was.
                setVisibility(View.GONE);
                break;
            case SET:
                setImage(0, 0);
                // With null text the box still shows in SET, but the text view is hidden.
                setText(text, R.attr.gs_primary_color_main);
                Drawable backgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_recipe_weighing_state_box_set);
                if (backgroundDrawable != null) {
                    // SRC_IN keeps the drawable's shape and alpha and paints it in the primary
                    // colour.
                    backgroundDrawable.setColorFilter(CharteUtils.getColor(getContext(), R.attr.gs_primary_color_main), PorterDuff.Mode.SRC_IN);
                    setBackground(backgroundDrawable);
                }
                setVisibility(View.VISIBLE);
                break;
            default:
                // no op
        }
    }

    /**
     * Clean init
     *
     * @param context,     the context to use
     */
    private void init(final Context context) {
        // attachToRoot is true, so the layout's children become children of this view and
        // findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.view_recipe_weighing_state_box, this, true);

        // Retrieve views
        mIvState = (ImageView) findViewById(R.id.iv_state);
        mTvState = (TextView) findViewById(R.id.tv_state);
    }

    /**
     * Set the text displayed associated to the state (null to hide the text)
     *
     * @param text,            the text to display, null to hide it
     * @param colorResourceId, the color of the text
     */
    private void setText(final CharSequence text, @AttrRes final int colorResourceId) {
        if (text != null) {
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText(text);
            mTvState.setTextColor(CharteUtils.getColor(getContext(), colorResourceId));
        } else {
            mTvState.setVisibility(View.GONE);
            mTvState.setText("");
        }
    }

    /**
     * Set the image displayed associated to the state (0 to hide the image)
     *
     * @param imageResource,   the drawable resource to display
     * @param colorResourceId, the color of the image
     */
    private void setImage(@DrawableRes final int imageResource, @AttrRes final int colorResourceId) {
        // colorResourceId is a theme attribute, not a colour value. 0 hides the image and ignores
        // the colour.
        if (imageResource != 0) {
            mIvState.setVisibility(VISIBLE);
            mIvState.setImageDrawable(CharteUtils.getTintedDrawable(
                    getContext(),
                    imageResource,
                    colorResourceId));
        } else {
            mIvState.setVisibility(GONE);
        }
    }
}
