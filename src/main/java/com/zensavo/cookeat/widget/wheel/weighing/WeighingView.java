/*
 * Draws a circular gauge that the caller feeds with a mode, a progress percentage, weight and
 * target texts and a tolerance range. Each draw paints a full grey track, a band centred on the
 * top for the range, then, in the three weighing modes, a progress arc running clockwise from the
 * top that stops at one full turn. The centre shows the weight or a status message, and the line
 * below it says what a tap does. A tap is turned into an EventClick from the current mode and
 * handed to the listener.
 */
package com.zensavo.cookeat.widget.wheel.weighing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zensavo.cookeat.R;

/**
 * Circular weighing gauge: the weight on the scale as an arc of its target (the range around the
 * target drawn as a band), the weight and the target in the middle. Its mode says what a tap does:
 * validate while weighing, redo once validated or already weighed, connect when disconnected.
 */
public class WeighingView extends View {

    public static final int MODE_IN_PROGRESS = 0;
    public static final int MODE_VALIDATED = 1;
    public static final int MODE_ALREADY_WEIGHED = 2;
    public static final int MODE_ERROR = 3;
    public static final int MODE_DISCONNECTED = 4;
    /**
     * Taps in this mode send no event.
     */
    public static final int MODE_CONNECTING = 5;

    public enum EventClick {
        VALIDATE_WEIGHING, REDO_WEIGHING, CONNECT
    }

    public interface OnEventClickListener {
        void onClick(EventClick eventClick);
    }

    private static final float START_ANGLE = -90f;
    private static final float MAX_PROGRESS = 100f;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSmallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();

    private OnEventClickListener mOnEventClickListener;
    /**
     * Starts disconnected until a mode is set.
     */
    private int mMode = MODE_DISCONNECTED;
    /**
     * Percent of the target; the band spans this share of a full turn on each side of the top.
     */
    private float mRangePercent;
    private float mProgress;
    private String mWeightText = "";
    private String mTargetWeightText = "";

    public WeighingView(Context context) {
        this(context, null);
    }

    public WeighingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        // Sizes are in dp, scaled by the screen density.
        mTrackPaint.setStrokeWidth(12 * density);
        mTrackPaint.setColor(Color.LTGRAY);
        mRangePaint.setStyle(Paint.Style.STROKE);
        mRangePaint.setStrokeWidth(12 * density);
        mRangePaint.setColor(getResources().getColor(R.color.weighing_range));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(6 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(32 * density);
        mTextPaint.setColor(Color.DKGRAY);
        mSmallTextPaint.setTextAlign(Paint.Align.CENTER);
        mSmallTextPaint.setTextSize(14 * density);
        mSmallTextPaint.setColor(Color.DKGRAY);
        // Lets the view take part in clicks and accessibility actions.
        setClickable(true);
    }

    public void setOnEventClickListener(OnEventClickListener listener) {
        mOnEventClickListener = listener;
    }

    public void setRangePercent(float rangePercent) {
        mRangePercent = rangePercent;
        invalidate();
    }

    public void setTargetWeightText(String targetWeightText) {
        // Null becomes an empty string so drawing never gets null text.
        mTargetWeightText = targetWeightText != null ? targetWeightText : "";
        invalidate();
    }

    public void setWeightText(String weightText) {
        mWeightText = weightText != null ? weightText : "";
        // The weight drawn is also what the gauge reads out.
        setContentDescription(mWeightText);
        invalidate();
    }

    /**
     * @param progress percent of the target, may go past 100
     */
    public void setProgress(float progress, boolean animate) {
        // Negative values draw as 0; values above 100 are kept but the arc stops at a full circle.
        mProgress = Math.max(0f, progress);
        invalidate();
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the end of a touch counts as a tap; returning true keeps the whole gesture coming
        // to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // Calls super first for click sound and accessibility; with no listener the click is still
        // consumed.
        super.performClick();
        if (mOnEventClickListener == null) {
            return true;
        }
        switch (mMode) {
            case MODE_IN_PROGRESS:
                mOnEventClickListener.onClick(EventClick.VALIDATE_WEIGHING);
                break;
            case MODE_VALIDATED:
            case MODE_ALREADY_WEIGHED:
                mOnEventClickListener.onClick(EventClick.REDO_WEIGHING);
                break;
            case MODE_DISCONNECTED:
            case MODE_ERROR:
                mOnEventClickListener.onClick(EventClick.CONNECT);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by the stroke width so the ring stays inside the view.
        float inset = mTrackPaint.getStrokeWidth();
        // The ring fits the largest centred square: in a 400 by 300 view with a 24 px stroke, the
        // bounds are 74, 24, 326, 276.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        mArcBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);

        canvas.drawArc(mArcBounds, 0, 360, false, mTrackPaint);
        if (mRangePercent > 0) {
            // With a range of 10 the sweep is 36 degrees, drawn from -126 over 72 degrees, so the
            // band covers 90 to 110 percent of the target around the top where a full progress arc
            // ends.
            float rangeSweep = 360f * Math.min(mRangePercent, MAX_PROGRESS) / MAX_PROGRESS;
            canvas.drawArc(mArcBounds, START_ANGLE - rangeSweep, 2 * rangeSweep, false, mRangePaint);
        }
        if (mMode == MODE_IN_PROGRESS || mMode == MODE_VALIDATED || mMode == MODE_ALREADY_WEIGHED) {
            // Progress colour while weighing, validated colour once weighed.
            mProgressPaint.setColor(getResources().getColor(mMode == MODE_IN_PROGRESS ? R.color.weighing_progress : R.color.weighing_validated));
            // Progress 75 gives a 270 degree arc starting at the top.
            canvas.drawArc(mArcBounds, START_ANGLE, 360f * Math.min(mProgress, MAX_PROGRESS) / MAX_PROGRESS, false, mProgressPaint);
        }

        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The centre line sits at the view's vertical middle, with the smaller line one large text
        // size below.
        canvas.drawText(getCenterText(), centerX, centerY, mTextPaint);
        canvas.drawText(getSubText(), centerX, centerY + mTextPaint.getTextSize(), mSmallTextPaint);
    }

    private String getCenterText() {
        // Status words replace the weight while in error, disconnected or connecting.
        switch (mMode) {
            case MODE_ERROR:
                return getContext().getString(R.string.weighing_error);
            case MODE_DISCONNECTED:
                return getContext().getString(R.string.weighing_disconnected);
            case MODE_CONNECTING:
                return getContext().getString(R.string.weighing_connecting);
            default:
                return mWeightText;
        }
    }

    private String getSubText() {
        switch (mMode) {
            case MODE_IN_PROGRESS:
                // The target text goes into the tap-to-validate message.
                return getContext().getString(R.string.weighing_tap_to_validate, mTargetWeightText);
            case MODE_VALIDATED:
            case MODE_ALREADY_WEIGHED:
                return getContext().getString(R.string.weighing_tap_to_redo);
            case MODE_DISCONNECTED:
            case MODE_ERROR:
                return getContext().getString(R.string.weighing_tap_to_connect);
            default:
                // While connecting the target alone is shown, since taps then do nothing.
                return mTargetWeightText;
        }
    }
}
