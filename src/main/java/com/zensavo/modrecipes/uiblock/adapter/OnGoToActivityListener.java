/*
 * Callback that block view holders use to ask their host to open an activity by name, optionally
 * with navigation parameters.
 */
package com.zensavo.modrecipes.uiblock.adapter;

import android.support.annotation.Nullable;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;

public interface OnGoToActivityListener {
    void onGoToActivityRequested(String activityName, @Nullable NavigationParameter... navigationParameters);
}
