/*
 * Shows one recipe as a card. Each constructor inflates view_recipe_tile into the card, caches its
 * child views, then styles the card and installs an accessibility delegate. Callers fill the tile
 * through setters for name, image, rating, creator, badge, appliance and lock state, and images go
 * through the shared image loader, which can be cancelled when the tile is reused. Accessibility
 * text is built from the current descriptions of the rating and appliance views, so setRating and
 * setDomainIcon must run before setLocked for the lock description to include them. On each layout
 * pass the card rewrites its own vertical margins.
 */
package com.zensavo.modrecipes.widget.tile;

import android.content.Context;
import android.os.Build;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.utils.RecipeApplianceUtils;
import com.zensavo.modrecipes.utils.accessibility.DoubleClickActionDelegate;

public class RecipeTile extends CardView {

    private TextView mTvRecipeName;
    private ImageView mIvRecipe;
    private ImageView mIvCreator;
    private TextView mTvCreator;
    private AppCompatImageView mIvBadge;
    private AppCompatImageView mIvRecipeDomain;
    private TextView mTvRating;
    private TextView mTvNew;
    private View mViewLock;
    private View mGourmetMarker;
    private RelativeLayout mRlItemRecipesDomainBlock;

    /**
     * Only GOURMET changes the badge; NONE, or any other value, gets the star icon.
     */
    public enum BADGE_TYPE {
        NONE,
        GOURMET,  }

    public RecipeTile(@NonNull Context context) {
        super(context);
        initView();
    }

    public RecipeTile(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecipeTile(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setRecipeName(String recipeName) {
        // A minimum of 0 and a maximum of Integer.MAX_VALUE leave the name's line count unbounded.
        setRecipeName(recipeName, 0, Integer.MAX_VALUE);
    }

    public void setRecipeName(String recipeName, int minLines, int maxLines) {
        mTvRecipeName.setText(recipeName);
        mTvRecipeName.setMinLines(minLines);
        mTvRecipeName.setMaxLines(maxLines);
    }

    public void setDomainIcon(final String domainKey) {
        // The appliance's own description string is formatted into the generic appliance label.
        // setLocked later reads this description back.
        mRlItemRecipesDomainBlock.setContentDescription(mRlItemRecipesDomainBlock.getContext().getString(R.string.recipes_appliance_label_accessibility, mRlItemRecipesDomainBlock.getContext().getString(RecipeApplianceUtils.getApplianceContentDescription(domainKey))));
        int resId = RecipeApplianceUtils.getApplianceImage(domainKey);
        // A resource id of 0 means no image, so a reused tile drops the previous drawable.
        mIvRecipeDomain.setImageDrawable(resId != 0 ? ContextCompat.getDrawable(mIvRecipeDomain.getContext(), resId) : null);
    }

    public void showApplianceInfo() {
        mRlItemRecipesDomainBlock.setVisibility(VISIBLE);
    }

    public void hideApplianceInfo() {
        mRlItemRecipesDomainBlock.setVisibility(GONE);
    }

    public void setRating(float rating) {
        mTvRating.setText(RecipesHelper.getRateLabel(rating));

        // The spoken rating replaces any earlier description, including one that setLocked
        // prefixed with the lock label.
        String ratingForAccessibility = RecipesHelper.getRatingForAccessibility(mTvRating.getContext(), rating, 5);
        mTvRating.setContentDescription(ratingForAccessibility);
    }

    public void resetImagePlaceholder() {
        mIvRecipe.setImageResource(R.drawable.placeholder);
    }

    /**
     * The picture is requested at quarter resolution and loaded into the recipe image.
     */
    public void loadImage(String picturePath) {
        GSImageLoaderManager.getInstance().loadImage(getContext(), mIvRecipe, picturePath, Resolution.RESOLUTION_TYPE.QUARTER);
    }

    /**
     * Cancels any pending load into the recipe image, so a reused tile does not later receive an
     * earlier recipe's picture.
     */
    public void cancelImageLoading() {
        GSImageLoaderManager.getInstance().cancelLoad(mIvRecipe);
    }

    public void setCreatorImage(@DrawableRes int drawableRes, boolean withAccent) {
        if (withAccent) {
            // The drawable is tinted with the theme's accent color attribute, not a fixed color.
            mIvCreator.setImageDrawable(CharteUtils.getTintedDrawable(mIvCreator.getContext(), drawableRes, R.attr.gs_accent_color_main));
        } else {
            mIvCreator.setImageResource(drawableRes);
        }
    }

    public void setCreatorImage(@NonNull String creatorPhotoPath) {
        GSImageLoaderManager.getInstance().loadImage(mIvCreator.getContext(), mIvCreator, creatorPhotoPath, Resolution.RESOLUTION_TYPE.QUARTER);
    }

    public void setCreatorName(String creatorName) {
        mTvCreator.setText(creatorName);
    }

    /**
     * None of the shown setters makes these views visible again.
     */
    public void hideCreatorImageAndName() {
        mIvCreator.setVisibility(GONE);
        mTvCreator.setVisibility(GONE);
    }

    public void showNewLabel(boolean isNew) {
        mTvNew.setVisibility(isNew? VISIBLE : GONE);
    }

    public void setLocked(boolean isLocked) {
        mViewLock.setVisibility(isLocked? VISIBLE : GONE);
        if(isLocked) {
            // The lock label is prepended to the rating's current description, and the appliance
            // description is appended. With lock, rating and appliance texts A, B and C, the
            // result is "A B C".
            mTvRating.setContentDescription(mTvRating.getContext().getString(R.string.recipes_list_lock_label_accessibility) + " " + mTvRating.getContentDescription() + " " + mRlItemRecipesDomainBlock.getContentDescription());
        }
    }

    public void setBadge(final RecipeTile.BADGE_TYPE badgeType) {
        // Calling equals on the constant handles a null badge type, which falls to the star
        // branch.
        if(RecipeTile.BADGE_TYPE.GOURMET.equals(badgeType)) {
            mIvBadge.setImageDrawable(ContextCompat.getDrawable(mIvBadge.getContext(), R.drawable.ic_gourmet));
            mGourmetMarker.setVisibility(VISIBLE);
        }
        else {
            mIvBadge.setImageDrawable( ContextCompat.getDrawable(mIvBadge.getContext(), R.drawable.ic_star));
            mGourmetMarker.setVisibility(GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // getDimension returns whole pixels, so each margin is an int.
        int padding = getDimension(R.dimen.recipes_list_card_margin);

        // The parent must supply MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        layoutParams.bottomMargin = padding;
        layoutParams.topMargin = padding;

        // setLayoutParams requests a new layout so the parent applies the changed margins.
        setLayoutParams(layoutParams);
    }

    private void initView() {
        // Inflating must come first so that initViews finds the children inside this card.
        inflate(getContext(), R.layout.view_recipe_tile, this);
        initViews();
        setCardBackgroundColor(CharteUtils.getColor(getContext(), R.attr.gs_background_color_main));
        setTileCornerRadius();
        setTileElevation();
        // Compat padding reserves room for the card's shadow so it is not clipped.
        setUseCompatPadding(true);
        setAccessibility();
    }

    private void initViews() {
        mTvRecipeName = (TextView) findViewById(R.id.tv_item_recipes_recipe_name);
        mIvRecipe = (ImageView) findViewById(R.id.iv_item_recipes_recipe_image);
        mTvRating = (TextView) findViewById(R.id.tv_item_home_recipe_rate);
        mIvCreator = (ImageView) findViewById(R.id.iv_item_recipes_creator);
        mTvCreator = (TextView) findViewById(R.id.tv_item_recipes_creator);
        mTvNew = (TextView) findViewById(R.id.tv_item_recipes_new);
        mViewLock = findViewById(R.id.iv_item_recipes_lock);
        mIvBadge = (AppCompatImageView) findViewById(R.id.iv_item_home_recipe_rate_icon);
        mGourmetMarker = findViewById(R.id.v_line_gourmet);
        mIvRecipeDomain = (AppCompatImageView) findViewById(R.id.iv_item_recipes_domain);
        mRlItemRecipesDomainBlock = (RelativeLayout) findViewById(R.id.rl_item_recipes_domain_block);

    }

    private void setTileCornerRadius() {
        setRadius(getDimension(R.dimen.recipes_list_card_corner_radius));
    }

    private void setTileElevation() {
        // Below API 21 this step is skipped and the card keeps its default elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setCardElevation(getDimension(R.dimen.recipes_list_card_elevation));
        }
    }

    private void setAccessibility() {
        // This replaces any earlier delegate on the tile with one built from the go-to-detail hint
        // string.
        ViewCompat.setAccessibilityDelegate(this,
            new DoubleClickActionDelegate(getResources().getString(R.string.recipes_search_go_to_detail_accessibility_hint)));
    }

    private int getDimension(@DimenRes int dimenId) {
        // getDimensionPixelOffset converts the dimension to pixels and truncates it, so 4.5px
        // becomes 4.
        return getResources().getDimensionPixelOffset(dimenId);
    }
}
