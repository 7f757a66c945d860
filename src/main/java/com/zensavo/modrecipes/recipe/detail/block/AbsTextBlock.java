package com.zensavo.modrecipes.recipe.detail.block;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;

/**
 * A detail block made of a heading and a text taken from the recipe; hidden while there is no
 * text (no recipe, a loading error, or nothing to say for this recipe).
 */
public abstract class AbsTextBlock implements RecipeDetailBlock {

    private View mView;
    private TextView mTvHeading;
    private TextView mTvContent;

    /** The heading shown above the text, or null for none. */
    @Nullable
    protected abstract CharSequence getHeading(@NonNull View view, @NonNull RecipesRecipe recipe);

    /** The text of the block for this recipe, or null to hide the block. */
    @Nullable
    protected abstract CharSequence getContent(@NonNull View view, @NonNull RecipesRecipe recipe);

    @NonNull
    @Override
    public View getView(LayoutInflater inflater, ViewGroup root) {
        mView = inflater.inflate(R.layout.view_block_recipe_detail_text, root, false);
        mTvHeading = mView.findViewById(R.id.tv_block_heading);
        mTvContent = mView.findViewById(R.id.tv_block_content);
        mView.setVisibility(View.GONE);
        return mView;
    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipe) {
        CharSequence content = recipe == null ? null : getContent(mView, recipe);
        if (TextUtils.isEmpty(content)) {
            mView.setVisibility(View.GONE);
            return;
        }
        CharSequence heading = getHeading(mView, recipe);
        mTvHeading.setVisibility(TextUtils.isEmpty(heading) ? View.GONE : View.VISIBLE);
        mTvHeading.setText(heading);
        mTvContent.setText(content);
        mView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRecipeLoadedError() {
        mView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRecipeStateChanged(boolean isRecipeStarted) {
    }
}
