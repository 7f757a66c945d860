/*
 * Card that shows a recipe's rating and comment count. The content layout is built once in every
 * constructor, and the two setters fill both the visible text and the accessibility description of
 * each label.
 */
package com.zensavo.modrecipes.recipe.detail.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesHelper;

public class CVRateComments extends CardView {

    private TextView mTvRate;
    private TextView mTvCommentsCount;

    /**
     * Upper bound of the scale passed with the rating to the accessibility label helper.
     */
    public static final int MAX_RATING = 5;

    public CVRateComments(Context context) {
        super(context);
        initView();
    }

    public CVRateComments(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CVRateComments(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added, so the root's layout attributes in the XML are
        // dropped and the card's default layout params apply.
        View cvContent = inflate(getContext(), R.layout.content_rate_comments_button, null);
        mTvRate = cvContent.findViewById(R.id.tv_recipe_detail_rate);
        mTvCommentsCount = cvContent.findViewById(R.id.tv_recipe_detail_comments);

        addView(cvContent);
    }

    public void setRate(float rate) {
        mTvRate.setText(RecipesHelper.getRatingLabel(getContext(), rate));
        mTvRate.setContentDescription(RecipesHelper.getRatingForAccessibility(getContext(), rate, MAX_RATING));
    }

    public void setCommentsCount(int commentsCount) {
        // Counts above 99 show a fixed over-limit string instead of the number; 150 shows that
        // string, while 99 shows "99" with a description built from the count.
        if (commentsCount > 99) {
            mTvCommentsCount.setText(getContext().getString(R.string.recipes_detail_comments_count_over_limit));
            mTvCommentsCount.setContentDescription(getContext().getString(
                    R.string.recipes_detail_comments_count_over_limit_accessibility));
        } else {
            mTvCommentsCount.setText(String.valueOf(commentsCount));
            mTvCommentsCount.setContentDescription(getContext()
                    .getString(R.string.recipes_detail_comments_count_accessibility, commentsCount));
        }
    }
}
