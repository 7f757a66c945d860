/*
 * Models a marker pin on a drawing. It pairs a float value, a name and a color with a FrameLayout,
 * and finds the pin's ImageView (iv_pin_front) in that layout when it is constructed. The anchor
 * is then moved, shown, hidden, tinted and animated through that layout.
 */
package com.zensavo.modrecipes.widget.drawings.model;

import android.graphics.PorterDuff;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zensavo.modrecipes.R;

/**
 * The layout passed in must contain a view with id iv_pin_front that is an ImageView, or the
 * constructor fails on the cast or on setImageResource.
 */
public class Anchor {

    private FrameLayout mFrameLayout;
    private ImageView mIvPinFront;
    private float mValue;
    private String mName;
    private int mColor;

    public Anchor(float value, FrameLayout layout, int anchorImageDrawableRes, String name) {
        mValue = value;
        mFrameLayout = layout;
        mIvPinFront = (ImageView) mFrameLayout.findViewById(R.id.iv_pin_front);
        mIvPinFront.setImageResource(anchorImageDrawableRes);
        mName = name;
    }

    public void setValue(float mValue) {
        this.mValue = mValue;
    }

    public float getValue() {
        return mValue;
    }

    public FrameLayout getFrameLayout() {
        return mFrameLayout;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getName() {
        return mName;
    }

    /**
     * Returns only what setColor stored; colorAnchor tints the image without changing this field.
     */
    public int getColor() {
        return mColor;
    }

    public void setColor(int mColor) {
        this.mColor = mColor;
    }

    public void changeAnchorImage(@DrawableRes int resource) {
        mIvPinFront.setImageResource(resource);
    }

    public void display() {
        mFrameLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Clearing the animation first drops the fill-after transform that startAnimation keeps,
        // so the layout hides without an animation still attached.
        mFrameLayout.setAnimation(null);
        mFrameLayout.setVisibility(View.GONE);
    }

    public boolean isVisible() {
        return mFrameLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * setX and setY place the layout's left and top edges at these coordinates in its parent, by
     * adjusting translation.
     */
    public void changePosition(float x, float y) {
        mFrameLayout.setX(x);
        mFrameLayout.setY(y);
    }

    /**
     * SRC_ATOP paints the color only over the image's opaque pixels, so the pin keeps its shape.
     */
    public void colorAnchor(int color) {
        mIvPinFront.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void startAnimation(AnimationSet animation) {
        // Fill-after keeps the layout at the animation's final state once it ends, until hide
        // clears it.
        animation.setFillAfter(true);
        mFrameLayout.startAnimation(animation);
    }
}
