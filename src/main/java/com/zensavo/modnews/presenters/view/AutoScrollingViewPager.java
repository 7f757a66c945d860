/*
 * A Handler on the main looper reposts one runnable that advances the page, wrapping to page 0
 * after the last. mScrolling records whether auto scrolling was started, so that a touch-down
 * restarts the full wait only while it is on. Detaching from the window drops the pending turn.
 */
package com.zensavo.modnews.presenters.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that turns to the next page every few seconds, back to the first after the last. A
 * touch restarts the wait; pauseAutoScrolling stops it.
 */
public class AutoScrollingViewPager extends ViewPager {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mDurationMs;
    private boolean mScrolling;

    /**
     * The runnable always reposts itself, even with 0 or 1 page, so it starts turning once the
     * adapter has more pages; with 3 pages on page 2, (2 + 1) % 3 gives page 0.
     */
    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            mHandler.postDelayed(this, mDurationMs);
        }
    };

    public AutoScrollingViewPager(Context context) {
        super(context);
    }

    public AutoScrollingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the page every {@code durationMs} milliseconds. */
    public void startAutoScrolling(int durationMs) {
        mDurationMs = durationMs;
        mScrolling = true;
        // Removing the pending runnable first keeps repeated calls from stacking several timers.
        mHandler.removeCallbacks(mNextPage);
        mHandler.postDelayed(mNextPage, durationMs);
    }

    public void pauseAutoScrolling() {
        mScrolling = false;
        mHandler.removeCallbacks(mNextPage);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only while auto scrolling is on does a touch-down restart the wait, so a paused pager
        // stays paused.
        if (mScrolling && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startAutoScrolling(mDurationMs);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // mScrolling keeps its value here, so a later touch-down would start the timer again.
        mHandler.removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }
}
