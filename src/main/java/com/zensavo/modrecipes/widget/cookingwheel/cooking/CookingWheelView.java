package com.zensavo.modrecipes.widget.cookingwheel.cooking;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.widget.drawings.model.Anchor;
import com.zensavo.modrecipes.widget.drawings.model.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring of sections drawn clockwise from its bottom left to its bottom right, on which values
 * are percents of the ring (0 to 100), with anchors (pins) set on it at such values.
 * <p>
 * Modes:
 * <ul>
 * <li>0: the sections in their colours, disabled sections in their disabled colour; touches are
 * ignored;</li>
 * <li>1 and 2: the same, and a touch on the wheel (while it is clickable) moves the progress and
 * the current anchor; 1 is a picking wheel, 2 a static wheel on which an anchor was added;</li>
 * <li>4: waiting for its owner to set it up once laid out: the whole ring in its disabled
 * colour;</li>
 * <li>5 and 6: the ring coloured from 0 up to the progress, the rest in the disabled colour;
 * anchors added to light up when reached take the wheel's colour as the progress reaches them. 6
 * is the progress once over.</li>
 * </ul>
 * The listener hears when the wheel is laid out after initWithParameters, and after each drawing
 * that follows a setProgress, the section under the progress and the progress drawn.
 */
public class CookingWheelView extends FrameLayout {

    private static final float START_ANGLE = 120.f;
    private static final float SWEEP_ANGLE = 300.f;
    private static final float MAX_PROGRESS = 100.f;

    public interface CookingWheelListener {

        /**
         * The section under the progress, after each drawing that follows a setProgress.
         */
        void getCurrentSection(Section section);

        /**
         * The wheel is laid out with its parameters: anchors can be placed.
         */
        void widgetIsReady();

        void modeHasChanged(int newMode);

        /**
         * The progress reached an anchor added to light up when reached; index is its place among
         * the wheel's anchors.
         */
        void anchorProgressReached(int index, Anchor anchor);

        /**
         * The progress drawn, after each drawing that follows a setProgress.
         */
        void progressDrawn(float progress);
    }

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingBounds = new RectF();
    private final Path mClipPath = new Path();
    private final Matrix mShaderMatrix = new Matrix();

    private CookingWheelListener mListener;
    private List<Section> mSections = new ArrayList<>();
    /**
     * The anchors set on the wheel (validated or added with a value), in the order added.
     */
    private final List<Anchor> mAnchors = new ArrayList<>();
    /**
     * Those of mAnchors that light up when the progress reaches them and have not yet.
     */
    private final List<Anchor> mAnchorsToReach = new ArrayList<>();
    /**
     * The anchor being placed, moved by touches until validateAnchor.
     */
    private Anchor mCurrentAnchor;
    private Drawable mDrawable;

    private int mMode;
    private int mStep = 1;
    private float mProgress;
    private boolean mProgressChanged;
    private boolean mReadyPending = true;
    private boolean mIsBeingTouched;

    private float mStrokeWidth;
    private final float mAnchorSize;
    private final float mDivisionWidth;
    @ColorInt
    private final int mKnobBorderColor;

    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    private final Runnable mNotifyReady = () -> {
        if (mReadyPending) {
            mReadyPending = false;
            if (mListener != null) {
                mListener.widgetIsReady();
            }
        }
    };

    public CookingWheelView(Context context) {
        this(context, null);
    }

    public CookingWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CookingWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mStrokeWidth = getResources().getDimension(R.dimen.cooking_wheel_view_stroke_width);
        mAnchorSize = getResources().getDimension(R.dimen.cooking_wheel_view_anchor_size);
        mDivisionWidth = getResources().getDimension(R.dimen.cooking_wheel_view_division_width);
        mKnobBorderColor = getResources().getColor(R.color.cooking_wheel_view_knob_border);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mFillPaint.setStyle(Paint.Style.FILL);
    }

    //region parameters

    /**
     * Sets the wheel up: its sections (sizes in percents of the ring), the step touches are
     * rounded to, the progress and the mode; anchors are removed. The listener hears widgetIsReady
     * once the wheel is laid out.
     */
    public void initWithParameters(List<Section> sections, int step, int progress, int mode) {
        InitAndResetParameters(sections, step, progress, mode);
        mReadyPending = true;
        removeCallbacks(mNotifyReady);
        if (ViewCompat.isLaidOut(this)) {
            post(mNotifyReady);
        }
    }

    /**
     * Sets a wheel already in use up again, as initWithParameters, without telling it is ready
     * again.
     */
    public void InitAndResetParameters(List<Section> sections, int step, int progress, int mode) {
        hideAnchors();
        mSections = sections;
        mStep = Math.max(step, 1);
        mMode = mode;
        mIsBeingTouched = false;
        setProgress(progress);
    }

    public void setListener(CookingWheelListener listener) {
        mListener = listener;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        if (mode != mMode) {
            mMode = mode;
            invalidate();
            if (mListener != null) {
                mListener.modeHasChanged(mode);
            }
        }
    }

    public void setWheelStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
        requestLayout();
        invalidate();
    }

    /**
     * Drawn inside the ring, cut to a circle.
     */
    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
        invalidate();
    }

    public boolean isWidgetBeingTouched() {
        return mIsBeingTouched;
    }
    //endregion

    //region progress

    public void setProgress(float progress) {
        setProgress(progress, false);
    }

    /**
     * Sets the progress, kept within 0..100, moving the current anchor with it when asked, and
     * lights up the anchors it reaches.
     */
    public void setProgress(float progress, boolean moveCurrentAnchor) {
        mProgress = Math.max(0.f, Math.min(MAX_PROGRESS, progress));
        if (moveCurrentAnchor && mCurrentAnchor != null) {
            mCurrentAnchor.setValue(mProgress);
            placeAnchor(mCurrentAnchor);
        }
        mProgressChanged = true;
        invalidate();
        reachAnchors();
    }

    private void reachAnchors() {
        for (Anchor anchor : new ArrayList<>(mAnchorsToReach)) {
            if (mProgress >= anchor.getValue()) {
                mAnchorsToReach.remove(anchor);
                int color = colorAt(anchor.getValue());
                anchor.setColor(color);
                anchor.colorAnchor(color);
                if (mListener != null) {
                    mListener.anchorProgressReached(mAnchors.indexOf(anchor), anchor);
                }
            }
        }
    }

    /**
     * The wheel's colour under the progress.
     */
    @ColorInt
    public int getCurrentColor() {
        return colorAt(mProgress);
    }
    //endregion

    //region anchors

    /**
     * Adds the anchor to place, at the progress, replacing one not yet validated.
     */
    public void addAnchor() {
        if (mCurrentAnchor != null) {
            removeAnchorView(mCurrentAnchor);
        }
        mCurrentAnchor = createAnchor(mProgress, "");
    }

    /**
     * Sets an anchor at value in color; one that lights up when reached takes the wheel's colour
     * when the progress reaches it.
     */
    public void addAnchorWithValueAndColor(float value, String name, @ColorInt int color, boolean lightsUpWhenReached) {
        Anchor anchor = createAnchor(value, name);
        anchor.setColor(color);
        anchor.colorAnchor(color);
        mAnchors.add(anchor);
        if (lightsUpWhenReached) {
            mAnchorsToReach.add(anchor);
            reachAnchors();
        }
    }

    /**
     * The anchor to place lies on an enabled section.
     */
    public boolean isCurrentAnchorValid() {
        if (mCurrentAnchor == null) {
            return false;
        }
        Section section = sectionAt(mCurrentAnchor.getValue());
        return section != null && section.isEnabled();
    }

    /**
     * Sets the anchor to place on the wheel in the wheel's colour there and gives its value.
     */
    public int validateAnchor() {
        if (mCurrentAnchor == null) {
            return Math.round(mProgress);
        }
        Anchor anchor = mCurrentAnchor;
        mCurrentAnchor = null;
        int color = colorAt(anchor.getValue());
        anchor.setColor(color);
        anchor.colorAnchor(color);
        mAnchors.add(anchor);
        return Math.round(anchor.getValue());
    }

    public boolean isAnchorsAlreadySet() {
        return !mAnchors.isEmpty();
    }

    /**
     * Hides and removes every anchor, the one to place too.
     */
    public void hideAnchors() {
        for (Anchor anchor : mAnchors) {
            removeAnchorView(anchor);
        }
        mAnchors.clear();
        mAnchorsToReach.clear();
        if (mCurrentAnchor != null) {
            removeAnchorView(mCurrentAnchor);
            mCurrentAnchor = null;
        }
    }

    private Anchor createAnchor(float value, String name) {
        FrameLayout layout = (FrameLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.view_cooking_wheel_anchor, this, false);
        Anchor anchor = new Anchor(value, layout, R.drawable.cooking_wheel_view_pin, name);
        layout.setContentDescription(name);
        addView(layout);
        placeAnchor(anchor);
        anchor.display();
        return anchor;
    }

    private void removeAnchorView(Anchor anchor) {
        anchor.hide();
        removeView(anchor.getFrameLayout());
    }

    private void placeAnchor(Anchor anchor) {
        double angle = Math.toRadians(angleOf(anchor.getValue()));
        anchor.changePosition((float) (mCenterX + mRadius * Math.cos(angle)) - mAnchorSize / 2,
                (float) (mCenterY + mRadius * Math.sin(angle)) - mAnchorSize / 2);
    }
    //endregion

    //region measure, layout, drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = getResources().getDimensionPixelSize(R.dimen.cooking_wheel_view_default_size);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        mCenterX = getPaddingLeft() + width / 2.f;
        mCenterY = getPaddingTop() + height / 2.f;
        mRadius = Math.max(0.f, Math.min(width, height) / 2.f - Math.max(mStrokeWidth, mAnchorSize) / 2);
        mRingBounds.set(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius, mCenterY + mRadius);
        for (Anchor anchor : mAnchors) {
            placeAnchor(anchor);
        }
        if (mCurrentAnchor != null) {
            placeAnchor(mCurrentAnchor);
        }
        if (mReadyPending) {
            removeCallbacks(mNotifyReady);
            post(mNotifyReady);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPicture(canvas);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        float start = 0;
        for (Section section : mSections) {
            float end = Math.min(MAX_PROGRESS, start + section.getSize());
            if (start < end) {
                drawSection(canvas, section, start, end);
            }
            start = end;
        }
        drawDivisions(canvas);
        if (isTouchMode() && mCurrentAnchor == null && !mSections.isEmpty()) {
            drawKnob(canvas);
        }

        if (mProgressChanged && mListener != null && !mSections.isEmpty()) {
            mProgressChanged = false;
            mListener.getCurrentSection(sectionAt(mProgress));
            mListener.progressDrawn(mProgress);
        }
    }

    private void drawPicture(Canvas canvas) {
        if (mDrawable != null) {
            float radius = mRadius - mStrokeWidth / 2;
            canvas.save();
            mClipPath.reset();
            mClipPath.addCircle(mCenterX, mCenterY, radius, Path.Direction.CW);
            canvas.clipPath(mClipPath);
            mDrawable.setBounds((int) (mCenterX - radius), (int) (mCenterY - radius),
                    (int) (mCenterX + radius), (int) (mCenterY + radius));
            mDrawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * The part of the section before the progress limit (all of it, none or up to the progress,
     * by mode) in its gradient, the rest in its disabled colour; rounded ends as a disc of the
     * colour at that end.
     */
    private void drawSection(Canvas canvas, Section section, float start, float end) {
        float coloredEnd;
        if (mMode == 4) {
            coloredEnd = start;
        } else if (isProgressMode()) {
            coloredEnd = Math.max(start, Math.min(end, mProgress));
        } else {
            coloredEnd = section.isEnabled() ? end : start;
        }

        if (coloredEnd > start) {
            float sweepStart = fractionOfTurn(start);
            float sweepEnd = fractionOfTurn(start + section.getSize());
            SweepGradient gradient = new SweepGradient(mCenterX, mCenterY,
                    new int[]{section.getBeginningColor(), section.getIntermediateColor(), section.getEndColor()},
                    new float[]{sweepStart, (sweepStart + sweepEnd) / 2, sweepEnd});
            mShaderMatrix.setRotate(START_ANGLE, mCenterX, mCenterY);
            gradient.setLocalMatrix(mShaderMatrix);
            mRingPaint.setShader(gradient);
            canvas.drawArc(mRingBounds, angleOf(start), angleOf(coloredEnd) - angleOf(start), false, mRingPaint);
            mRingPaint.setShader(null);
        }
        if (coloredEnd < end) {
            mRingPaint.setColor(section.getDisabledColor());
            canvas.drawArc(mRingBounds, angleOf(coloredEnd), angleOf(end) - angleOf(coloredEnd), false, mRingPaint);
        }

        if (section.isRoundedBegin()) {
            drawDisc(canvas, start, coloredEnd > start ? section.getBeginningColor() : section.getDisabledColor());
        }
        if (section.isRoundedEnd()) {
            drawDisc(canvas, end, coloredEnd >= end ? section.getEndColor() : section.getDisabledColor());
        }
    }

    private void drawDisc(Canvas canvas, float value, @ColorInt int color) {
        double angle = Math.toRadians(angleOf(value));
        mFillPaint.setColor(color);
        canvas.drawCircle((float) (mCenterX + mRadius * Math.cos(angle)), (float) (mCenterY + mRadius * Math.sin(angle)),
                mStrokeWidth / 2, mFillPaint);
    }

    /**
     * A line across the ring between two sections, in the division colour of the second.
     */
    private void drawDivisions(Canvas canvas) {
        mFillPaint.setStrokeWidth(mDivisionWidth);
        float start = 0;
        for (Section section : mSections) {
            if (start > 0 && start < MAX_PROGRESS) {
                double angle = Math.toRadians(angleOf(start));
                float inner = mRadius - mStrokeWidth / 2;
                float outer = mRadius + mStrokeWidth / 2;
                mFillPaint.setColor(section.getDivisionColor());
                canvas.drawLine((float) (mCenterX + inner * Math.cos(angle)), (float) (mCenterY + inner * Math.sin(angle)),
                        (float) (mCenterX + outer * Math.cos(angle)), (float) (mCenterY + outer * Math.sin(angle)), mFillPaint);
            }
            start += section.getSize();
        }
    }

    /**
     * The progress as a disc of the wheel's colour there, ringed.
     */
    private void drawKnob(Canvas canvas) {
        double angle = Math.toRadians(angleOf(mProgress));
        float x = (float) (mCenterX + mRadius * Math.cos(angle));
        float y = (float) (mCenterY + mRadius * Math.sin(angle));
        mFillPaint.setColor(mKnobBorderColor);
        canvas.drawCircle(x, y, mAnchorSize / 2, mFillPaint);
        mFillPaint.setColor(getCurrentColor());
        canvas.drawCircle(x, y, mAnchorSize / 2 - mDivisionWidth, mFillPaint);
    }
    //endregion

    //region touch

    /**
     * In modes 1 and 2, while the wheel is clickable, a touch on its disc moves the progress and
     * the anchor to place to the touched angle, rounded to the step.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isTouchMode()) {
            mIsBeingTouched = false;
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (Math.hypot(x - mCenterX, y - mCenterY) > mRadius + Math.max(mStrokeWidth, mAnchorSize) / 2) {
                    return false;
                }
                mIsBeingTouched = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                follow(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingTouched) {
                    follow(x, y);
                }
                return mIsBeingTouched;
            case MotionEvent.ACTION_UP:
                if (mIsBeingTouched) {
                    // The release is drawn and told with the touch over.
                    mIsBeingTouched = false;
                    follow(x, y);
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mIsBeingTouched = false;
                setProgress(mProgress, true);
                return true;
            default:
                return mIsBeingTouched;
        }
    }

    private void follow(float x, float y) {
        float angle = (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
        float fromStart = ((angle - START_ANGLE) % 360 + 360) % 360;
        if (fromStart > SWEEP_ANGLE) {
            // In the gap under the ring: the nearer end.
            fromStart = fromStart - SWEEP_ANGLE < (360 - fromStart) ? SWEEP_ANGLE : 0;
        }
        float percent = fromStart / SWEEP_ANGLE * MAX_PROGRESS;
        setProgress(Math.round(percent / mStep) * mStep, true);
    }
    //endregion

    //region values

    private boolean isTouchMode() {
        return mMode == 1 || mMode == 2;
    }

    private boolean isProgressMode() {
        return mMode == 5 || mMode == 6;
    }

    private static float angleOf(float value) {
        return START_ANGLE + value / MAX_PROGRESS * SWEEP_ANGLE;
    }

    private static float fractionOfTurn(float value) {
        return value / MAX_PROGRESS * SWEEP_ANGLE / 360.f;
    }

    /**
     * The section holding value, the last one at 100; null without sections.
     */
    private Section sectionAt(float value) {
        float start = 0;
        for (Section section : mSections) {
            if (value < start + section.getSize()) {
                return section;
            }
            start += section.getSize();
        }
        return mSections.isEmpty() ? null : mSections.get(mSections.size() - 1);
    }

    /**
     * The colour of the sections' gradients at value.
     */
    @ColorInt
    private int colorAt(float value) {
        Section section = sectionAt(value);
        if (section == null) {
            return mKnobBorderColor;
        }
        float start = 0;
        for (Section candidate : mSections) {
            if (candidate == section) {
                break;
            }
            start += candidate.getSize();
        }
        float ratio = Math.max(0.f, Math.min(1.f, (value - start) / section.getSize()));
        return ratio < 0.5f
                ? ColorUtils.blendARGB(section.getBeginningColor(), section.getIntermediateColor(), ratio * 2)
                : ColorUtils.blendARGB(section.getIntermediateColor(), section.getEndColor(), ratio * 2 - 1);
    }
    //endregion
}
