// Stand-in for ViewPropertyObjectAnimator (com.bartoszlipinski), which FloatingSearchView animates
// its icons and suggestions with: a chain of view properties made into one ObjectAnimator.
package com.bartoszlipinski.viewpropertyobjectanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers one float property value per chained call and makes them into a single ObjectAnimator in
 * get(). This stub offers only alpha, rotation, scaleX, scaleY, translationX and translationXBy,
 * whereas the library has more properties, such as translationY.
 */
public class ViewPropertyObjectAnimator {

    private final View mView;
    private final List<PropertyValuesHolder> mValues = new ArrayList<>();
    private final List<Animator.AnimatorListener> mListeners = new ArrayList<>();
    private long mDuration = -1;
    private Interpolator mInterpolator;

    private ViewPropertyObjectAnimator(View view) {
        mView = view;
    }

    public static ViewPropertyObjectAnimator animate(View view) {
        return new ViewPropertyObjectAnimator(view);
    }

    private ViewPropertyObjectAnimator to(String property, float value) {
        mValues.add(PropertyValuesHolder.ofFloat(property, value));
        return this;
    }

    public ViewPropertyObjectAnimator alpha(float value) {
        return to("alpha", value);
    }

    public ViewPropertyObjectAnimator rotation(float value) {
        return to("rotation", value);
    }

    public ViewPropertyObjectAnimator scaleX(float value) {
        return to("scaleX", value);
    }

    public ViewPropertyObjectAnimator scaleY(float value) {
        return to("scaleY", value);
    }

    public ViewPropertyObjectAnimator translationX(float value) {
        return to("translationX", value);
    }

    public ViewPropertyObjectAnimator translationXBy(float value) {
        return to("translationX", mView.getTranslationX() + value);
    }

    public ViewPropertyObjectAnimator setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public ViewPropertyObjectAnimator setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        return this;
    }

    public ViewPropertyObjectAnimator addListener(Animator.AnimatorListener listener) {
        mListeners.add(listener);
        return this;
    }

    public ObjectAnimator get() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mView,
                mValues.toArray(new PropertyValuesHolder[0]));
        if (mDuration >= 0) {
            animator.setDuration(mDuration);
        }
        if (mInterpolator != null) {
            animator.setInterpolator(mInterpolator);
        }
        for (Animator.AnimatorListener listener : mListeners) {
            animator.addListener(listener);
        }
        return animator;
    }
}
