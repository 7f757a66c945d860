/*
 * Draws a three-part connection graphic (a middle image, a link image and an appliance image) and
 * swaps the link and appliance images to match a connection state. Each constructor calls
 * initView, which inflates the layout, binds the three ImageViews and reads sizes and drawables
 * from XML attributes. It then applies those sizes and images, mirrors the images in right-to-left
 * mode and finally enters the OFF state. After that, callers drive the view through setState,
 * which hands off to one private method per state and then calls the onStateChanged hook.
 * Subclasses can supply their own layout and binding, and every helper skips a null ImageView.
 */
package com.zensavo.modpairing.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zensavo.modpairing.R;
import com.zensavo.modpairing.tools.GSPairingUtils;

public class GSConnectionView extends LinearLayout {

    /**
     * Equal to ViewGroup.LayoutParams.WRAP_CONTENT, so a size attribute left out of the XML makes
     * that image wrap its content.
     */
    private static final int DIMENSION_DEFAULT_VALUE = -2;

    private int mMidWidth;
    private int mMidHeight;
    private int mMidResId;

    private int mLinkWidth;
    private int mLinkHeight;
    private int mLinkBackgroundResId;
    private int mLinkDisconnectedResId;
    private int mLinkConnectingResId;
    private int mLinkReadyResId;
    private int mLinkIncompatibleResId;

    private int mApplianceWidth;
    private int mApplianceHeight;
    private int mApplianceOffResId;
    private int mApplianceOnResId;

    protected ImageView mIvMid;
    protected ImageView mIvLink;
    protected ImageView mIvAppliance;


    public enum STATE {UNSET, INCOMPATIBLE, OFF, DISCONNECTED, CONNECTING, READY}

    /**
     * Starts as UNSET so that the setState(OFF) call at the end of initView differs from the
     * current state and is not skipped by the equality check.
     */
    protected STATE mState = STATE.UNSET;


    public GSConnectionView(Context context) {
        super(context);
        initView(null, 0);
    }

    public GSConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public GSConnectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    /**
     * Subclasses may return another layout, but it must hold the three ids looked up in
     * onBindView, or the matching fields stay null.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.connection_view;
    }

    /**
     * findViewById returns null for an id missing from the layout, and every helper below ignores
     * null views, so a layout without one of these images still works.
     */
    protected void onBindView() {
        mIvMid = findViewById(R.id.iv_connection_mid);
        mIvLink = findViewById(R.id.iv_connection_link);
        mIvAppliance = findViewById(R.id.iv_connection_appliance);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // Inflating with this view as the root attaches the children directly, and it has to come
        // before onBindView, which searches those children.
        inflate(getContext(), getLayoutId(), this);
        onBindView();

        // With the one-argument constructor, attrs is null and defStyle is 0, so every attribute
        // falls back to the defaults given in parseAttributes.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.GSConnectionView, defStyle, 0);
        parseAttributes(array);
        // The array is only read inside parseAttributes, so it can be recycled straight away.
        array.recycle();

        boolean isRightToLeft = GSPairingUtils.isRightToLeftMode(getContext());

        updateViewSize(mIvMid, mMidWidth, mMidHeight);
        setImageResource(mIvMid, mMidResId);
        // A horizontal scale of -1 mirrors the image around its centre, so the drawing runs from
        // right to left.
        if (isRightToLeft && mIvMid != null) {
            mIvMid.setScaleX(-1);
        }

        updateViewSize(mIvLink, mLinkWidth, mLinkHeight);
        setImageResource(mIvLink, mLinkDisconnectedResId);
        setBackgroundResource(mIvLink, mLinkBackgroundResId);
        if (isRightToLeft && mIvLink != null) {
            mIvLink.setScaleX(-1);
        }

        updateViewSize(mIvAppliance, mApplianceWidth, mApplianceHeight);
        setImageResource(mIvAppliance, mApplianceOffResId);
        if (isRightToLeft && mIvAppliance != null) {
            mIvAppliance.setScaleX(-1);
        }


        // The link and appliance already show the OFF images at this point, so this call mainly
        // records OFF in mState and fires onStateChanged. The hook therefore runs during
        // construction, before any subclass field initializers.
        setState(STATE.OFF);
    }

    private void parseAttributes(TypedArray array) {
        // getDimension returns pixels as a float and the cast drops the fraction, for example 40.7
        // becomes 40.
        mMidWidth = (int) array.getDimension(R.styleable.GSConnectionView_midWidth, DIMENSION_DEFAULT_VALUE);
        mMidHeight = (int) array.getDimension(R.styleable.GSConnectionView_midHeight, DIMENSION_DEFAULT_VALUE);

        mLinkWidth = (int) array.getDimension(R.styleable.GSConnectionView_linkWidth, DIMENSION_DEFAULT_VALUE);
        mLinkHeight = (int) array.getDimension(R.styleable.GSConnectionView_linkHeight, DIMENSION_DEFAULT_VALUE);

        mApplianceWidth = (int) array.getDimension(R.styleable.GSConnectionView_applianceWidth, DIMENSION_DEFAULT_VALUE);
        mApplianceHeight = (int) array.getDimension(R.styleable.GSConnectionView_applianceHeight, DIMENSION_DEFAULT_VALUE);

        // Any image attribute left out defaults to the transparent colour, so that part shows
        // nothing instead of failing.
        mMidResId = array.getResourceId(R.styleable.GSConnectionView_midImage, android.R.color.transparent);
        mLinkBackgroundResId = array.getResourceId(R.styleable.GSConnectionView_linkBackgroundImage, android.R.color.transparent);
        mLinkDisconnectedResId = array.getResourceId(R.styleable.GSConnectionView_linkDisconnectedImage, android.R.color.transparent);
        mLinkConnectingResId = array.getResourceId(R.styleable.GSConnectionView_linkConnectingImage, android.R.color.transparent);
        mLinkReadyResId = array.getResourceId(R.styleable.GSConnectionView_linkReadyImage, android.R.color.transparent);
        mLinkIncompatibleResId = array.getResourceId(R.styleable.GSConnectionView_linkIncompatibleImage, android.R.color.transparent);
        mApplianceOffResId = array.getResourceId(R.styleable.GSConnectionView_applianceOffImage, android.R.color.transparent);
        mApplianceOnResId = array.getResourceId(R.styleable.GSConnectionView_applianceOnImage, android.R.color.transparent);
    }

    public final void setState(STATE state) {
        // Asking for the current state again changes no images and does not call onStateChanged.
        if (state == mState) {
            return;
        }

        switch (state) {
            case READY:
                setReadyState();
                break;

            case CONNECTING:
                setConnectingState();
                break;

            case DISCONNECTED:
                setDisconnectedState();
                break;

            case OFF:
                setOffState();
                break;

            case INCOMPATIBLE:
                setIncompatibleState();
                break;

            // UNSET lands here: no image changes and mState keeps its old value, but
            // onStateChanged is still called with UNSET.
            default:
                break;
        }

        onStateChanged(state);
    }

    public final STATE getState() {
        return mState;
    }

    protected void onStateChanged(STATE state) { }

    /**
     * OFF and DISCONNECTED show the same images; only the value stored in mState tells them apart.
     */
    private void setOffState() {
        setImageResource(mIvLink, mLinkDisconnectedResId);
        setImageResource(mIvAppliance, mApplianceOffResId);

        mState = STATE.OFF;
    }

    private void setDisconnectedState() {
        setImageResource(mIvLink, mLinkDisconnectedResId);
        setImageResource(mIvAppliance, mApplianceOffResId);

        mState = STATE.DISCONNECTED;
    }

    private void setConnectingState() {
        setImageResource(mIvLink, mLinkConnectingResId);
        // The animation starts only if the connecting drawable is an AnimationDrawable; a still
        // image is shown as it is.
        if (mIvLink != null && mIvLink.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) mIvLink.getDrawable()).start();
        }
        setImageResource(mIvAppliance, mApplianceOnResId);

        mState = STATE.CONNECTING;
    }

    private void setReadyState() {
        setImageResource(mIvLink, mLinkReadyResId);
        setImageResource(mIvAppliance, mApplianceOnResId);

        mState = STATE.READY;
    }

    private void setIncompatibleState() {
        setImageResource(mIvLink, mLinkIncompatibleResId);
        setImageResource(mIvAppliance, mApplianceOffResId);

        mState = STATE.INCOMPATIBLE;
    }

    /**
     * Relies on the view already having layout params, which children inflated from a layout have.
     * The new sizes take effect at the next layout pass.
     */
    private static void updateViewSize(View v, int width, int height) {
        if (v == null) {
            return;
        }

        v.getLayoutParams().width = width;
        v.getLayoutParams().height = height;
    }

    private static void setImageResource(ImageView imageView, @DrawableRes int resId) {
        if (imageView == null) {
            return;
        }

        imageView.setImageResource(resId);
    }

    private static void setBackgroundResource(ImageView imageView, @DrawableRes int resId) {
        if(imageView == null) {
            return;
        }

        imageView.setBackgroundResource(resId);
    }
}
