package com.zensavo.cookeat.recipe.detail.block.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.modrecipes.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.beans.get.RecipesStep;

import java.util.ArrayList;
import java.util.List;

/**
 * The tips block of a recipe detail: a warning on the kitchenware the recipe needs, the recipe's
 * tips, and the user's own annotation.
 */
public class TipsWidget extends LinearLayout {

    private TextView mWarningView;
    private TextView mTipsView;
    private TextView mUserAnnotationView;

    public TipsWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mWarningView = findViewById(R.id.tv_recipe_detail_tips_warning);
        mTipsView = findViewById(R.id.tv_recipe_detail_tips_content);
        mUserAnnotationView = findViewById(R.id.tv_recipe_detail_annotations_content);
    }

    /**
     * Shows which kitchenware the recipe needs. Only an official recipe of an appliance domain that
     * has steps to cook gets the warning; user recipes list no kitchenware of their own.
     */
    public void configureWarning(@Nullable List<RecipesKitchenware> kitchenwares, @Nullable List<RecipesStep> steps,
                                 @Nullable String domainKey, boolean isUGC) {
        List<String> names = new ArrayList<>();
        if (kitchenwares != null) {
            for (RecipesKitchenware kitchenware : kitchenwares) {
                if (kitchenware != null && !TextUtils.isEmpty(kitchenware.getName())) {
                    names.add(kitchenware.getName());
                }
            }
        }
        if (isUGC || domainKey == null || steps == null || steps.isEmpty() || names.isEmpty()) {
            mWarningView.setVisibility(View.GONE);
        } else {
            mWarningView.setText(getContext().getString(R.string.recipe_detail_tips_kitchenware_warning, TextUtils.join(", ", names)));
            mWarningView.setVisibility(View.VISIBLE);
        }
    }

    public void setTipsContent(@Nullable String tips) {
        mTipsView.setText(tips);
        mTipsView.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
    }

    public void setUserAnnotationContent(@Nullable String content) {
        mUserAnnotationView.setText(content);
    }

    @NonNull
    public String getUserAnnotationContent() {
        return mUserAnnotationView.getText().toString();
    }
}
