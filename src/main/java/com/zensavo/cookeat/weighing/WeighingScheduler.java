package com.zensavo.cookeat.weighing;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the presenter's delayed work on the main thread: once an ingredient is validated, the
 * screen moves on to the next one to weigh after a short pause.
 */
public class WeighingScheduler {

    static final long NEXT_INGREDIENT_DELAY_MS = 1500L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WeighingPresenter mPresenter;

    private final Runnable mNextIngredient = () -> {
        if (mPresenter != null) {
            mPresenter.onNextIngredientDue();
        }
    };

    public void setPresenter(WeighingPresenter presenter) {
        mPresenter = presenter;
    }

    void scheduleNextIngredient() {
        cancel();
        mHandler.postDelayed(mNextIngredient, NEXT_INGREDIENT_DELAY_MS);
    }

    void cancel() {
        mHandler.removeCallbacks(mNextIngredient);
    }
}
