/*
 * Hosts the scale declaration screen and wires its view and presenter together. Koin supplies the
 * configuration service and the declaration data source lazily. onCreate applies a dialog theme on
 * tablets and sets the layout. It then finds the fragment in fl_container, or adds one, and gives
 * it a new presenter built from the fragment, the ApplianceApi singleton and the data source.
 */
package com.zensavo.cookeat.kitchenscale.declaration;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.cookeat.kitchenscale.declaration.repository.ScaleDeclarationDataSource;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.modcore.component.CompatibilityUtil;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

public class ScaleDeclarationActivity extends CookeatThemeActivity {

    /**
     * Lazy injection: the service is only resolved on the first getValue() call, not when the
     * activity is constructed.
     */
    private Lazy<ConfigurationService> mConfigurationManager = KoinJavaComponent.inject(ConfigurationService.class);
    private Lazy<ScaleDeclarationDataSource> mScaleDeclarationDataSource =
            KoinJavaComponent.inject(ScaleDeclarationDataSource.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog theme is applied only once the configuration has loaded; otherwise the
        // default theme stays. It is set before setContentView so the layout is inflated with it.
        if (CompatibilityUtil.isTablet(this) && mConfigurationManager.getValue().isLoaded()) {
            setTheme(mConfigurationManager.getValue().getCurrentThemeForDialog());
        }

        // Set layout
        setContentView(R.layout.activity_scale_declaration);

        // Fragment
        ScaleDeclarationFragment declarationFragment = findOrCreateFragment();

        // Presenter
        declarationFragment.setPresenter(new ScaleDeclarationPresenter(declarationFragment,
                ApplianceApi.getInstance(),
                mScaleDeclarationDataSource.getValue()));
    }

    /**
     * After a configuration change, the fragment manager restores the existing fragment, so it is
     * reused rather than added twice. Either way, onCreate attaches a fresh presenter to it.
     */
    private ScaleDeclarationFragment findOrCreateFragment() {
        ScaleDeclarationFragment declarationFragment = (ScaleDeclarationFragment) getFragmentById();

        if (declarationFragment == null) {
            declarationFragment = ScaleDeclarationFragment.newInstance();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_container, declarationFragment);
            // commit() is asynchronous, but the instance is returned at once, so the presenter is
            // set before the fragment's views are created.
            fragmentTransaction.commit();
        }

        return declarationFragment;
    }

    private Fragment getFragmentById() {
        return getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

}
