/*
 * Renders the suggestion card: a cover image, the recipe title, and a banner whose appearance
 * depends on the appliance count. bind resets the image to a placeholder, starts a full-resolution
 * load when the media is usable, and wires a click that opens the recipe detail screen and sends
 * an analytics event. recycle cancels the pending image load on the same ImageView.
 */
package com.zensavo.cookeat.inspiration.block.suggestion;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.AnalyticsUtils;
import com.zensavo.cookeat.inspiration.block.suggestion.object.SuggestionRecipe;
import com.zensavo.cookeat.inspiration.block.suggestion.widget.SuggestionBannerWidget;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.modrecipes.core.MediaInformations;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.uiblock.adapter.OnGoToActivityListener;
import com.zensavo.modrecipes.uiblock.adapter.UIBlockViewHolder;

public class SuggestionBlockViewHolder extends UIBlockViewHolder<SuggestionRecipe> {

    private CardView mCvRoot;
    private SuggestionBannerWidget mSuggestionBannerWidget;
    private ImageView mIvRecipe;
    private TextView mTvRecipe;
    /**
     * Fixed when the holder is created by SuggestionBlock and applied to the banner on every bind.
     */
    private boolean mIsMultiAppliances;

    SuggestionBlockViewHolder(View itemView, boolean isMultiAppliances) {
        super(itemView);

        mCvRoot = itemView.findViewById(R.id.cv_suggestion_root);
        mSuggestionBannerWidget = itemView.findViewById(R.id.sb_banner);
        mIvRecipe = itemView.findViewById(R.id.iv_suggestion_recipe_image);
        mTvRecipe = itemView.findViewById(R.id.tv_suggestion_recipe_name);
        mIsMultiAppliances = isMultiAppliances;
    }

    @Override
    public void bind(@NonNull SuggestionRecipe item, @NonNull OnGoToActivityListener goToActivityListener) {
        String title = item.getTitle();
        MediaInformations mediaInformation = item.getMediaInformation();

        // The placeholder is set first, so a recycled card does not show the previous recipe's
        // image while the new one loads or when there is no valid media.
        mIvRecipe.setImageResource(R.drawable.img_inspiration_block_placeholder);

        if (mediaInformation != null && mediaInformation.isValid()) {
            // The "thumb" segment is turned into a "{size}" template before loading at FULL
            // resolution. For example, ".../thumb/x.jpg" becomes ".../{size}/x.jpg".
            String url = mediaInformation.getMediaThumbnailUri().replace("thumb", "{size}");
            GSImageLoaderManager.getInstance().loadImage(itemView.getContext(), mIvRecipe, url, Resolution.RESOLUTION_TYPE.FULL);
        }

        // A null title leaves the text view unchanged.
        if (title != null) {
            mTvRecipe.setText(title);
        }
        mSuggestionBannerWidget.setMultiApplianceState(mIsMultiAppliances ? SuggestionBannerWidget.APPLIANCE_STATE.MULTI_APPLIANCE :
                SuggestionBannerWidget.APPLIANCE_STATE.ONE_APPLIANCE);

        mCvRoot.setOnClickListener(v -> {
            // Opens the recipe detail path with three parameters: the functional id as
            // "topRecipeId", the variant id, and the domain. The analytics event is sent after the
            // navigation request.
            goToActivityListener.onGoToActivityRequested(RecipeNavigationDictionary.RecipeDetailPath.TAG,
                                                            new NavigationParameter("topRecipeId", item.getFunctionalId()),
                                                            new NavigationParameter("variantId", item.getVariantId()),
                                                            new NavigationParameter("EXTRA_DOMAIN", item.getDomain()));

            AnalyticsUtils.sendInspirationBlockSuggestionCardEvent();
        });
    }

    @Override
    public void recycle() {
        // Cancels the load started in bind so a finished request cannot draw into a view that has
        // been reused.
        GSImageLoaderManager.getInstance().cancelLoad(mIvRecipe);
    }
}
