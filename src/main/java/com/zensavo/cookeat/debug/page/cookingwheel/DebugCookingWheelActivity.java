/*
 * Hosts the debug cooking wheel fragment, shown as a dialog-themed window on tablets once the
 * configuration has loaded. onCreate picks the theme, inflates the container layout, then finds or
 * adds the fragment, passes it the intent's flags as its variant and attaches a new presenter.
 */
package com.zensavo.cookeat.debug.page.cookingwheel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.modcore.component.CompatibilityUtil;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

public class DebugCookingWheelActivity extends CookeatThemeActivity {

    private Lazy<ConfigurationService> mConfigurationManager = KoinJavaComponent.inject(ConfigurationService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setTheme comes before setContentView so the inflated layout uses the dialog theme;
        // finishing on an outside touch is turned off so a tap beside the dialog does not close
        // it.
        if (CompatibilityUtil.isTablet(this) && mConfigurationManager.getValue().isLoaded()) {
            setTheme(mConfigurationManager.getValue().getCurrentThemeForDialog());
            setFinishOnTouchOutside(false);
        }
        setContentView(R.layout.activity_cooking_wheel);

        // After recreation the existing fragment is reused and given the flag again. The presenter
        // is created again each time.
        DebugCookingWheelFragment fragment = findOrCreateFragment(getIntent().getFlags());

        // The presenter must be set here, before the fragment reaches onResume, where it calls
        // mPresenter.start().
        fragment.setPresenter(new DebugCookingWheelPresenter(fragment));
    }

    private DebugCookingWheelFragment findOrCreateFragment(int intentFlags) {
        DebugCookingWheelFragment fragment = (DebugCookingWheelFragment) getFragmentById();
        // Only a missing fragment is added; the commit does not run at once, so the fragment's
        // views are built later, after setFlag has chosen its variant.
        if (fragment == null) {
            fragment = DebugCookingWheelFragment.newInstance();
            fragment.setFlag(intentFlags);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_container, fragment);
            transaction.commit();
        } else {
            fragment.setFlag(intentFlags);
        }
        return fragment;
    }

    private Fragment getFragmentById() {
        return getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }
}
