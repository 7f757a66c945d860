package com.zensavo.modrecipes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.zensavo.modrecipes.api.RecipesApi;

/**
 * Base of the recipes module's screens: they take the activity theme of the module configuration
 * when one is set; a screen with its own theme sets it after this.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        int theme = RecipesApi.getInstance().getModuleConfiguration().getTheme();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
    }
}
