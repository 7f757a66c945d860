package com.zensavo.mod_android_cookeat_charte.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens dressed by the charte: an AppCompatActivity whose theme (the manifest's, or
 * the brand theme a subclass sets before inflating its layout) carries the gs_* attributes that
 * CharteUtils and the layouts read.
 */
public abstract class GSThemeActivity extends AppCompatActivity {
}
