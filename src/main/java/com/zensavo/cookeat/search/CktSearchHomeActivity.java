/*
 * Search home screen that attaches a context carrying the selected language. When the activity is
 * the root of its task, it needs a second back press within two seconds to leave. The first press
 * only shows a toast and arms a flag that a delayed task clears.
 */
package com.zensavo.cookeat.search;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.zensavo.cookeat.R;
import com.zensavo.languageselector.api.LanguageSelectorApiUtils;
import com.zensavo.modrecipes.search.home.SearchHomeActivity;

public class CktSearchHomeActivity extends SearchHomeActivity {

    /**
     * The window is in milliseconds, so 2000 gives the user two seconds for the second press.
     */
    protected static final int BACK_EXIT_DELAY_MILLIS = 2000;
    /**
     * Armed by the first back press and cleared by the delayed Handler task.
     */
    protected boolean mDoubleBackToExitPressedOnce = false;

    @Override
    protected void attachBaseContext(Context newBase) {

        Context newContextWithLanguage = LanguageSelectorApiUtils.updateContextWithLanguage(newBase);

        if (newContextWithLanguage != null) {
            super.attachBaseContext(newContextWithLanguage);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void onBackPressed() {
        // Outside the task root, back behaves normally, because leaving does not close the app.
        if (isTaskRoot()) {
            if (mDoubleBackToExitPressedOnce) {
                // A second press inside the window uses the default back handling.
                super.onBackPressed();
                return;
            }
            mDoubleBackToExitPressedOnce = true;
            Toast.makeText(this, R.string.common_general_press_back_again_to_exit_android, Toast.LENGTH_SHORT).show();
            // Example: a press at 0 ms shows the toast, and a press at 1500 ms exits. A press at
            // 2500 ms finds the flag already reset and shows the toast again.
            new Handler().postDelayed(() -> mDoubleBackToExitPressedOnce = false, BACK_EXIT_DELAY_MILLIS);

        } else {
            super.onBackPressed();
        }
    }
}
