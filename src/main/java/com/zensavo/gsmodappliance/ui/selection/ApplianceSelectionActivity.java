/*
 * Activity that applies the configured theme, hosts ApplianceMainFragment in its container and
 * routes back presses to it first.
 */
package com.zensavo.gsmodappliance.ui.selection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.ui.base.ApplianceMainFragment;

/**
 * The screen of ApplianceSelectionPath: the appliance screens in the module's theme. Ends with
 * result 200 when the user finishes the selection.
 */
public class ApplianceSelectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate and setContentView to style the window and the
        // inflated views. Since 0 is never a valid resource id, a 0 keeps the default theme.
        int theme = ApplianceApi.getInstance().getModuleConfiguration().getTheme();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appliance_selection);
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_appliance_selection_container, ApplianceMainFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_appliance_selection_container);
        // Default handling runs only when the fragment is absent or had no child screen to pop.
        if (!(fragment instanceof ApplianceMainFragment) || !((ApplianceMainFragment) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
