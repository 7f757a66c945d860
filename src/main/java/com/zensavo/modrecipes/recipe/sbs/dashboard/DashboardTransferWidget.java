/*
 * Stacks a horizontal progress bar over a centred text. Callers push a percentage through
 * setBinaryTransferProgress, which moves the bar and writes the number into a pack or recipe
 * message. setBinaryTransferSuccess fills the bar and swaps in the success text. No state is kept
 * beyond the two child views.
 */
package com.zensavo.modrecipes.recipe.sbs.dashboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensavo.modrecipes.R;

/**
 * Progress of a recipe or pack sent to the appliance.
 */
public class DashboardTransferWidget extends LinearLayout {

    public enum TRANSFER_TYPE {
        RECIPE, PACK
    }

    private final ProgressBar mProgressBar;
    private final TextView mMessage;

    public DashboardTransferWidget(Context context) {
        this(context, null);
    }

    public DashboardTransferWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Progress is read on a 0 to 100 scale, and the success call relies on 100 being a full
        // bar.
        mProgressBar.setMax(100);
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mMessage);
    }

    public void setBinaryTransferProgress(int progress, TRANSFER_TYPE transferType) {
        mProgressBar.setProgress(progress);
        // The same number fills the string's format argument; for example, 42 with PACK gives the
        // pack text with 42. Any other type, null included, takes the recipe text.
        mMessage.setText(getContext().getString(transferType == TRANSFER_TYPE.PACK
                ? R.string.recipes_dashboard_transfer_pack_progress
                : R.string.recipes_dashboard_transfer_recipe_progress, progress));
    }

    public void setBinaryTransferSuccess() {
        mProgressBar.setProgress(100);
        mMessage.setText(R.string.recipes_dashboard_transfer_success);
    }
}
