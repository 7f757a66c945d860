package com.zensavo.modrecipes.vocal.slideshow;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.vocal.slideshow.utils.RecipeVocalPrefHelper;

/**
 * The presentation of voice control in the recipe detail (VocalSlideshowPath), shown before the
 * first use: the commands to say; once read, it is not shown again.
 */
public class VocalSlideshowActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocal_slideshow);
        findViewById(R.id.bt_vocal_slideshow_done).setOnClickListener(v -> {
            RecipeVocalPrefHelper.setSlideshowAlreadyDisplayed(true);
            finish();
        });
    }
}
