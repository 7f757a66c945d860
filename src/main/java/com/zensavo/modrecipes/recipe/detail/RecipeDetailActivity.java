package com.zensavo.modrecipes.recipe.detail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.CallbackManager;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.api.RecipeDetailBlockListener;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.recipe.detail.view.ScaleDeclarationTile;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modvocal.managers.VocalManager;

import java.util.Locale;

/**
 * The recipe detail screen (RecipeDetailPath): the variant variantId (else the recipe topRecipeId)
 * of the domain EXTRA_DOMAIN, a running recipe at the step EXTRA_CURRENT_STEP_INDEX (0-based),
 * shown by RecipeDetailFragment with its presenter. It also hosts what the fragment needs from an
 * activity: the Facebook callback manager, the text-to-speech engine for reading steps aloud, and
 * the results of the screens it opens.
 */
public class RecipeDetailActivity extends BaseActivity implements RecipeDetailBlockListener {

    private static final int REQUEST_CHECK_TTS_DATA = 4243;
    private static final int REQUEST_COOKING_PREFERENCES = 100;

    CallbackManager mFacebookCallbackManager;

    private RecipeDetailFragment mFragment;
    private RecipeDetailPresenter mPresenter;
    @Nullable
    private TextToSpeech mTextToSpeech;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_detail);
        mFacebookCallbackManager = CallbackManager.Factory.create();

        String topRecipeId = null;
        String variantId = null;
        String domain = null;
        int stepIndex = -1;
        Uri uri = getIntent().getData();
        if (uri != null) {
            topRecipeId = UriQueryParameterHelper.getStringQueryParameter(uri, "topRecipeId", null);
            variantId = UriQueryParameterHelper.getStringQueryParameter(uri, "variantId", null);
            domain = UriQueryParameterHelper.getStringQueryParameter(uri, "EXTRA_DOMAIN", null);
            stepIndex = UriQueryParameterHelper.getIntQueryParameter(uri, "EXTRA_CURRENT_STEP_INDEX", -1);
        }

        mFragment = (RecipeDetailFragment) getSupportFragmentManager().findFragmentByTag(RecipeDetailFragment.TAG);
        if (mFragment == null) {
            mFragment = RecipeDetailFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, mFragment, RecipeDetailFragment.TAG)
                    .commit();
        }
        // A pack of the recipe opens the list of the pack's recipes.
        mFragment.setOnPackClickListener(pack -> NavigationManager.getInstance().goTo(this,
                RecipeNavigationDictionary.RecipesPath.TAG, new NavigationParameter("EXTRA_PACK_ID", pack.getKey())));

        mPresenter = new RecipeDetailPresenter(mFragment, RecipesApi.getInstance(), RecipesApi.getInstance().getRecipesDataSource(),
                NotebookApi.getInstance(), AddonManager.getInstance(), variantId != null ? variantId : String.valueOf(topRecipeId), domain, stepIndex);
    }

    @Override
    protected void onStart() {
        super.onStart();
        showScaleDeclarationTile();
    }

    /**
     * The kitchen scale incitement under the ingredients, while the app asks for it: a tap opens
     * the scale declaration, its dismiss button lets it go.
     */
    private void showScaleDeclarationTile() {
        ScaleDeclarationTile tile = findViewById(R.id.tile_recipe_detail_scale_declaration);
        if (tile == null) {
            return;
        }
        RecipesApi recipesApi = RecipesApi.getInstance();
        tile.setVisibility(recipesApi.shouldShowScaleDeclarationIncitement() ? View.VISIBLE : View.GONE);
        tile.setOnClickListener(v -> recipesApi.requestShowScaleDeclaration(this));
        tile.setOnDismissListener(() -> {
            recipesApi.cancelScaleDeclaration();
            tile.setVisibility(View.GONE);
        });
    }

    /**
     * Blocks are made by RecipesApi for each detail screen; this screen has nothing to add to
     * them, a subclass does.
     */
    @Override
    public void onRecipeDetailBlockCreated(RecipeDetailBlock recipeDetailBlock) {
        // The base screen keeps the blocks as RecipesApi configures them.
    }

    /**
     * Checks that a text-to-speech voice is installed; the answer arrives in onActivityResult and
     * either hands an engine to the fragment or offers to install a voice.
     */
    public void checkTTSAvailability() {
        if (mTextToSpeech != null) {
            return;
        }
        try {
            startActivityForResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), REQUEST_CHECK_TTS_DATA);
        } catch (ActivityNotFoundException e) {
            // No text-to-speech engine on this device: steps are not read aloud.
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_TTS_DATA) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                mTextToSpeech = new TextToSpeech(this, status -> {
                    if (status == TextToSpeech.SUCCESS && mTextToSpeech != null) {
                        mTextToSpeech.setLanguage(new Locale(RecipesApi.getInstance().getModuleConfiguration().getLang()));
                        mFragment.setTextToSpeech(mTextToSpeech);
                    }
                });
            } else {
                try {
                    startActivity(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
                } catch (ActivityNotFoundException e) {
                    // Nothing can install a voice: steps are not read aloud.
                }
            }
        } else if (requestCode == REQUEST_COOKING_PREFERENCES) {
            // The chosen cooking preferences change the step: show the steps again.
            mPresenter.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == VocalManager.REQUEST_RECORD_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            VocalManager.getInstance().startListening(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        super.onDestroy();
    }
}
