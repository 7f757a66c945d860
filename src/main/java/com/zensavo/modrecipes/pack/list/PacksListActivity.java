/*
 * Hosts the pack list screen for one domain, read from the EXTRA_DOMAIN query parameter of the
 * launch URI. onCreate reuses a fragment already in the container or adds a new one titled with
 * the appliance, and in both cases wires a new PacksListPresenter to it. Choosing a pack opens the
 * detail screen for a result, and when that screen reports a binary transfer in progress this
 * activity finishes as well.
 */
package com.zensavo.modrecipes.pack.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.foodcooking.list.ImageCellItem;
import com.zensavo.modrecipes.foodcooking.list.ImageCellListFragment;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.utils.RecipeApplianceUtils;

import java.util.ArrayList;
import java.util.List;

public class PacksListActivity extends BaseActivity implements ImageCellListFragment.OnGoToDetailActivity {

    /**
     * Request code sent in goToDetailActivity and matched in onActivityResult.
     */
    public static final int PACK_DETAIL = 1;

    private String mSelectedDomain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A pack theme of 0 means none is configured and the default theme stays; it is applied
        // before setContentView so the layout picks it up.
        if (RecipesApi.getInstance().getModuleConfiguration().getPackTheme() != 0) {
            setTheme(RecipesApi.getInstance().getModuleConfiguration().getPackTheme());
        }

        setContentView(R.layout.activity_packs_list);
        // Without URI data mSelectedDomain stays null, and the presenter then shows no results.
        if (getIntent().getData() != null) {
            mSelectedDomain = UriQueryParameterHelper.getStringQueryParameter(getIntent().getData(), "EXTRA_DOMAIN", null);
        }

        ImageCellListFragment packsListFragment = (ImageCellListFragment)
                getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);

        // The page-load event is collected only when a new fragment is created, not when an
        // existing one is reused.
        if (packsListFragment == null) {

            int appliance = RecipeApplianceUtils.getApplianceContentDescription(mSelectedDomain);
            packsListFragment = ImageCellListFragment.newInstance(getString(R.string.recipes_packs_list_title, getString(appliance)));

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_fragment_container, packsListFragment, ImageCellListFragment.TAG);
            fragmentTransaction.commit();

            GSEventCollector GSEventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
            if (GSEventCollector != null) {
                GSEventCollector.collectPageLoad(new GSPageLoadEvent("PACK", "Pack_List"));
            }
        }

        // A presenter is created on every onCreate, including when the fragment was reused.
        PacksListPresenter packsListPresenter =
                new PacksListPresenter(packsListFragment, RecipesApi.getInstance().getRecipesDataSource(), mSelectedDomain);

        packsListFragment.setPresenter(packsListPresenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply whose extras carry BINARY_TRANSFER_IN_PROGRESS as true closes
        // this screen; any other result leaves the list open.
        if (requestCode == PACK_DETAIL) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.getBoolean("BINARY_TRANSFER_IN_PROGRESS")) {
                    finish();
                }
            }

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like Back.
        onBackPressed();
        return true;
    }

    @Override
    public void goToDetailActivity(ImageCellItem item) {
        // The pack's title, image URL, key and this screen's domain travel as "name", "imageUrl",
        // "id" and "domain"; the domain may be null.
        List<NavigationParameter> params = new ArrayList<>();

        NavigationParameter paramName = new NavigationParameter("name", item.getTitle());
        NavigationParameter paramImageUrl = new NavigationParameter("imageUrl", item.getImageUrl());
        NavigationParameter paramId = new NavigationParameter("id", item.getKey());
        NavigationParameter domain = new NavigationParameter("domain", mSelectedDomain);

        params.add(paramName);
        params.add(paramImageUrl);
        params.add(paramId);
        params.add(domain);

        NavigationManager.getInstance().goToForResult(this,
                RecipeNavigationDictionary.PackDetailPath.TAG, PACK_DETAIL,
                params.toArray(new NavigationParameter[params.size()]));
    }
}
