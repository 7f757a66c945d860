package com.zensavo.modrecipes.recipe.detail.block.packyield;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.modrecipes.R;

/**
 * The pack and yield block of the recipe detail: the yield ("Serves: 4 people") with an arrow when
 * another yield can be picked, and the pack the recipe comes from, clickable.
 * Its children come from view_block_pack_yield.
 */
public class PackYieldWidget extends LinearLayout {

    private TextView mTvYield;
    private View mIvYieldArrow;
    private View mYieldView;
    private TextView mTvPack;

    public PackYieldWidget(Context context) {
        super(context);
    }

    public PackYieldWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PackYieldWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mYieldView = findViewById(R.id.ll_pack_yield_yield);
        mTvYield = findViewById(R.id.tv_pack_yield_yield);
        mIvYieldArrow = findViewById(R.id.iv_pack_yield_yield_arrow);
        mTvPack = findViewById(R.id.tv_pack_yield_pack);
    }

    /** Shows "serves: yield", or the yield alone when there is no course. */
    public void setYieldValueDescription(@Nullable String serves, String yieldValue) {
        mYieldView.setVisibility(VISIBLE);
        mTvYield.setText(serves == null ? yieldValue : getResources().getString(R.string.recipes_detail_yield_serves, serves, yieldValue));
    }

    public void setPack(String packName, OnClickListener onPackClickListener) {
        mTvPack.setVisibility(VISIBLE);
        mTvPack.setText(packName);
        mTvPack.setOnClickListener(onPackClickListener);
    }

    public void setIsYieldEnabled(boolean isYieldEnabled) {
        mYieldView.setEnabled(isYieldEnabled);
        mIvYieldArrow.setVisibility(isYieldEnabled ? VISIBLE : GONE);
    }

    public View getYieldView() {
        return mYieldView;
    }
}
