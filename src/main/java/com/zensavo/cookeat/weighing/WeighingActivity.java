/*
 * Hosts the weighing screen. It reads ingredient, recipe and filter parameters from the launch
 * URI, picks a search or recipe ingredient provider, and wires a presenter to the fragment,
 * scheduler, scale connection and tracker. The presenter is handed to the scheduler and fragment
 * after it is built, and pairing results returned here drive the presenter's connection. On
 * tablets with loaded configuration, the screen uses the dialog theme and ignores outside touches.
 */
package com.zensavo.cookeat.weighing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.cookeat.kitchenscale.KitchenScaleHelper;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScaleConnectionHolder;
import com.zensavo.cookeat.weighing.manager.WeighingIngredientProvider;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

public class WeighingActivity extends CookeatThemeActivity {

    /**
     * Request code passed to the scale connection helper and matched again in onActivityResult for
     * the pairing result.
     */
    private static final int PAIRING_REQUEST_CODE = 0;

    private WeighingFragment mWeighingFragment;
    private WeighingPresenter mPresenter;
    private float mRange = 0f;

    /**
     * Lazily injected, so the configuration service is resolved on the first getValue().
     */
    private Lazy<ConfigurationService> mConfigurationManager = KoinJavaComponent.<ConfigurationService>inject(ConfigurationService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView, so the layout inflates with the dialog theme.
        if (CompatibilityUtil.isTablet(this) && mConfigurationManager.getValue().isLoaded()) {
            setTheme(mConfigurationManager.getValue().getCurrentThemeForDialog());
            setFinishOnTouchOutside(false);
        }

        setContentView(R.layout.activity_weighing);

        WeighingIngredientProvider weighingIngredientProvider;
        KitchenScaleConnectionHolder kitchenScaleConnectionHolder;
        WeighingScheduler weighingScheduler;
        WeighingContract.DataTracker dataTracker;

        Uri uri = getIntent().getData();
        String ingredientCookeatId = UriQueryParameterHelper.getStringQueryParameter(uri, "STARTED_INGREDIENT_ID", null);
        String recipeProviderId = UriQueryParameterHelper.getStringQueryParameter(uri, "RECIPE_GROUPING_ID", null);
        String recipeId = UriQueryParameterHelper.getStringQueryParameter(uri, "RECIPE_VARIANT_ID", null);
        List<String> filteredIngredientIds = UriQueryParameterHelper.getStringQueryParameters(uri, "FILTERED_INGREDIENTS_ID");

        // A missing or empty grouping id means the screen was opened from search rather than from
        // a recipe.
        boolean isWeighingFromSearch = recipeProviderId == null || recipeProviderId.isEmpty();

        if(isWeighingFromSearch) {
            weighingIngredientProvider = WeighingManager.getInstance().getSearchWeighingIngredientProvider();
        } else {
            weighingIngredientProvider = WeighingManager.getInstance().getRecipeWeighingIngredientProvider(recipeProviderId);
        }

        kitchenScaleConnectionHolder = KitchenScaleHelper.getConnectionHolder(this, PAIRING_REQUEST_CODE);
        weighingScheduler = new WeighingScheduler();

        // The configured weighing range is converted by WeighingHelper and passed to both the
        // fragment and the presenter.
        mRange = WeighingHelper.getRange(KoinJavaComponent.<ConfigurationService>get(ConfigurationService.class).getWeighingRange());

        // Reuses the fragment already in the container after recreation, so the presenter is
        // attached to the visible instance instead of a duplicate.
        mWeighingFragment = findOrCreateFragment(isWeighingFromSearch, mRange);

        dataTracker = new WeighingDataTracker(recipeId);

        mPresenter = new WeighingPresenter(kitchenScaleConnectionHolder, mWeighingFragment, weighingScheduler, dataTracker, weighingIngredientProvider, mRange, ingredientCookeatId, isWeighingFromSearch, RecipesApi.getInstance(), WeighingManager.getInstance(), RecipesSearchApi.getInstance());

        mPresenter.setFilteredIngredientIds(filteredIngredientIds);

        // These calls must follow construction, because the presenter itself takes the fragment
        // and scheduler in its constructor.
        weighingScheduler.setPresenter(mPresenter);
        mWeighingFragment.setPresenter(mPresenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pairing turns off the automatic scan on start, and a successful one connects
        // right away. Any other result code only unloads the pairing configuration.
        if (requestCode == PAIRING_REQUEST_CODE) {
            if (resultCode == RESULT_CANCELED) {
                mPresenter.disableAutoScanOnStart();
            } else if (resultCode == RESULT_OK) {
                mPresenter.initConnectionHolderAndConnect();
            }

            GSPairingApi.getInstance().unloadConfiguration();
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter turns off and disconnects the scale before the activity finishes.
        mWeighingFragment.dispatchOnBackPressed();
        super.onBackPressed();
    }

    private WeighingFragment findOrCreateFragment(boolean fromSearch, float range) {
        WeighingFragment weighingFragment = (WeighingFragment) getFragmentById();
        // A new fragment gets range 0 in search mode and the configured range in recipe mode; an
        // existing fragment keeps the range it was created with.
        if (weighingFragment == null) {
            // Create the fragment
            if (!fromSearch) {
                weighingFragment = WeighingFragment.newInstance(range);
            } else {
                weighingFragment = WeighingFragment.newInstance(0);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_container, weighingFragment);
            transaction.commit();
        }
        return weighingFragment;
    }

    private Fragment getFragmentById() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentById(R.id.fl_container);
    }
}
