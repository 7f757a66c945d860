/*
 * Lets the scroll view scroll only while the attached cooking wheel reports that it is not being
 * touched. It checks both when deciding to intercept touches and when a gesture starts.
 * setCookingWheelView must be called before any touch arrives.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.zensavo.modrecipes.widget.cookingwheel.cooking.CookingWheelView;

/**
 * The aim of this scrollView is to prevent its scrolling when
 * there is an interaction with the {@link CookingWheelView}.
 */
public class CookingPreferencesScrollView extends ScrollView {

    /**
     * isScrollable reads this without a null check, so it must be set before either touch override
     * runs.
     */
    private CookingWheelView mCookingWheelView;

    public CookingPreferencesScrollView(Context context) {
        super(context);
    }

    public CookingPreferencesScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CookingPreferencesScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCookingWheelView(CookingWheelView cookingWheelView) {
        mCookingWheelView = cookingWheelView;
    }

    private boolean isScrollable() {
        return !mCookingWheelView.isWidgetBeingTouched();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is gated, so the wheel's state decides whether a gesture can start
            // here; later events of a gesture already under way go straight to ScrollView.
            return isScrollable() && super.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here keeps the events flowing to child views such as the wheel instead
        // of the scroll view taking them.
        return isScrollable() && super.onInterceptTouchEvent(event);
    }
}
