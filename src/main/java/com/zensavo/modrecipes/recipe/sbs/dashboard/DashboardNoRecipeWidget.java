/*
 * Builds a centred vertical column of a message text and a button in code, with no layout
 * inflation. The widget does nothing on click by itself: the button's handler comes from outside
 * through setOnShowMeButtonClickListener.
 */
package com.zensavo.modrecipes.recipe.sbs.dashboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.modrecipes.R;

/**
 * Shown when no recipe runs: a word and a button to find recipes.
 */
public class DashboardNoRecipeWidget extends LinearLayout {

    /**
     * Kept as a field only so the listener setter can reach the button after construction.
     */
    private final Button mShowMeButton;

    public DashboardNoRecipeWidget(Context context) {
        this(context, null);
    }

    public DashboardNoRecipeWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.recipes_dashboard_no_recipe);
        mShowMeButton = new Button(context);
        mShowMeButton.setText(R.string.recipes_dashboard_show_me);
        addView(message);
        addView(mShowMeButton);
    }

    public void setOnShowMeButtonClickListener(OnClickListener listener) {
        mShowMeButton.setOnClickListener(listener);
    }
}
