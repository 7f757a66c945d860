/*
 * Takes the user through declaring a list of kitchenware, one item at a time. The keys, appliance
 * id and appliance group come from query parameters of the launching intent's data URI, and the
 * current position survives recreation through saved state. On every resume it builds a new
 * fragment and presenter for the key at the current index and swaps it into the container. The
 * presenter reports "later" or a successful add through the listener callbacks, which move the
 * index forward and show the next item. The activity finishes once the index passes the end of the
 * list or an input is missing.
 */
package com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;

import java.util.ArrayList;
import java.util.List;

public class KitchenwareDeclarationActivity extends BaseActivity implements KitchenwareDeclarationPresenter.OnKitchenwareDeclarationEventsListener {

    private List<String> mRecipesKitchenwareKeysList = new ArrayList<>();
    private int mCurrentRecipesKitchenwareIndex = 0;
    private String mApplianceId;
    private String mApplianceGroup;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A configured theme is applied only when its id is positive, and before setContentView so
        // the layout is inflated with it.
        if (RecipesApi.getInstance().getModuleConfiguration().getKitchenwareDeclarationTheme() > 0) {
            setTheme(RecipesApi.getInstance().getModuleConfiguration().getKitchenwareDeclarationTheme());
        }

        setContentView(R.layout.activity_kitchenware_declaration);

        // Toolbar
        mToolbar = findViewById(R.id.tb_kitchenware_declaration);
        // The navigation icon is a close drawable tinted with the reverse content color, and the
        // up action below maps it to back.
        mToolbar.setNavigationIcon(CharteUtils.getTintedDrawable(this, R.drawable.ic_close, R.attr.gs_content_color_reverse));

        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // With no data URI the key list stays empty and the ids stay null, so the first onResume
        // finishes the activity.
        Uri uri = getIntent().getData();

        if (uri != null) {
            mRecipesKitchenwareKeysList = UriQueryParameterHelper.getStringQueryParameters(uri, "EXTRA_KITCHENWARE_KEYS");
            // The id and group are read with "" as the default value.
            mApplianceId = UriQueryParameterHelper.getStringQueryParameter(uri, "EXTRA_APPLIANCE_ID", "");
            mApplianceGroup = UriQueryParameterHelper.getStringQueryParameter(uri, "EXTRA_APPLIANCE_GROUP", "");
        }

        if (savedInstanceState != null) {
            // A restored index resumes at the same kitchenware after recreation; a fresh start
            // begins at 0.
            mCurrentRecipesKitchenwareIndex = savedInstanceState.getInt("STATE_KITCHENWARE_INDEX", 0);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("STATE_KITCHENWARE_INDEX", mCurrentRecipesKitchenwareIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume replaces the fragment, including a return from the browser, so a new
        // presenter is created and loads its data again.
        displayKitchenwareDeclarationFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up/close arrow behaves like the back button.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles user action when he hits "later" button
     */
    @Override
    public void onLaterClicked() {
        // Display next one (if any)
        displayNextKitchenwareDeclarationFragment();
    }

    /**
     * Handles user action when he has successfully declared a kitchenware
     */
    @Override
    public void onAddKitchenwareSuccess() {
        // Display next one (if any)
        displayNextKitchenwareDeclarationFragment();
    }

    /**
     * Display fragment to declare the current Kitchenware in the list, or finish if there is none
     */
    private void displayKitchenwareDeclarationFragment() {
        // The bounds check is what ends the flow: with 3 keys, the third advance sets the index to
        // 3, which fails the size check and finishes.
        if (!mRecipesKitchenwareKeysList.isEmpty()
                && mCurrentRecipesKitchenwareIndex >= 0
                && mCurrentRecipesKitchenwareIndex < mRecipesKitchenwareKeysList.size()
                && mApplianceId != null
                && mApplianceGroup != null ) {

            // The counter appears only for more than one key; with index 1 of 3 the title ends
            // with " 2/3".
            if ( mRecipesKitchenwareKeysList.size() > 1) {
                mToolbar.setTitle(
                        getString(R.string.recipes_kitchenwaredeclaration_title)
                                + " " + (mCurrentRecipesKitchenwareIndex + 1) + "/" + mRecipesKitchenwareKeysList.size());

            }

            String currentRecipesKitchenwareKey = mRecipesKitchenwareKeysList.get(mCurrentRecipesKitchenwareIndex);

            KitchenwareDeclarationFragment kitchenwareDeclarationFragment = KitchenwareDeclarationFragment.newInstance();

            // The fragment is the presenter's view and this activity is its events listener, which
            // is how "later" and success reach the methods above.
            kitchenwareDeclarationFragment.setPresenter(new KitchenwareDeclarationPresenter(
                    kitchenwareDeclarationFragment,
                    RecipesApi.getInstance(),
                    this,
                    currentRecipesKitchenwareKey,
                    mApplianceId,
                    mApplianceGroup,
                    RecipesApi.getInstance().getModuleConfiguration().getEventCollector(),
                    RecipesApi.getInstance().getRecipeContentRouter(),
                    RecipesApi.getInstance().getOnAddKitchenwareClickListener()));

            // replace drops the previous key's fragment, so only one declaration screen is in the
            // container at a time.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, kitchenwareDeclarationFragment, KitchenwareDeclarationFragment.TAG)
                    .commit();

        } else {
            finish();
        }
    }

    /**
     * Iterates through Kitchenware list
     */
    private void displayNextKitchenwareDeclarationFragment() {
        // Increments first and then redisplays, so going past the last key finishes the activity
        // through the guard above.
        mCurrentRecipesKitchenwareIndex++;
        displayKitchenwareDeclarationFragment();
    }
}
