package com.zensavo.modrecipes.vocal.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.vocal.slideshow.utils.RecipeVocalPrefHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice-control panel of the recipe detail, shown while the app listens: the words that can be
 * said now (start before the recipe is started; next, previous, read, stop while it runs), a bar
 * counting down the listening time, a word that was not understood, and a button that turns
 * voice control off. Listeners hear when the time is up, when the user closes the panel and when
 * voice control is turned off.
 */
public class RecipeVocalWidgetDialog extends Dialog {

    public enum VocalWidgetState {
        PROGRESS_BAR_FINISH,
        DIALOG_DISMISS,
        ASK_FOR_UNACTIVATE
    }

    public enum VocalWidgetStep {
        LISTENING,
        ERROR_WORD_NOT_RECOGNIZED
    }

    public interface OnVocalWidgetStateChangeListener {
        void onVocalWidgetStateChange(VocalWidgetState state);
    }

    /** Tells the panel which recipe is shown and whether it is started. */
    public interface VocalWidgetRecipeStateListener {
        RecipesRecipe getRecipe();

        boolean isRecipeStarted();
    }

    private static final long LISTENING_DURATION_MS = 5000;
    private static final long PROGRESS_TICK_MS = 100;

    private final List<OnVocalWidgetStateChangeListener> mStateChangeListeners = new ArrayList<>();
    @Nullable
    private VocalWidgetRecipeStateListener mRecipeStateListener;
    @Nullable
    private CountDownTimer mCountDownTimer;
    /** Set while the panel closes on its own (time up, word recognised, turned off). */
    private boolean mIsClosingItself;
    /** Set while the user cancels the panel (back key, touch outside). */
    private boolean mIsCancelling;

    private final TextView mTvTitle;
    private final TextView mTvHint;
    private final ProgressBar mProgressBar;

    public RecipeVocalWidgetDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_recipe_vocal_widget);
        mTvTitle = findViewById(R.id.tv_vocal_widget_title);
        mTvHint = findViewById(R.id.tv_vocal_widget_hint);
        mProgressBar = findViewById(R.id.pb_vocal_widget);
        mProgressBar.setMax((int) LISTENING_DURATION_MS);
        findViewById(R.id.bt_vocal_widget_disable).setOnClickListener(v -> {
            RecipeVocalPrefHelper.setVocalActivated(false);
            closeItself();
            notifyStateChange(VocalWidgetState.ASK_FOR_UNACTIVATE);
        });
        setOnDismissListener(dialog -> {
            stopCountDown();
            if (!mIsClosingItself) {
                notifyStateChange(VocalWidgetState.DIALOG_DISMISS);
            }
            mIsClosingItself = false;
        });
    }

    public void registerVocalWidgetStateChangeListener(@NonNull OnVocalWidgetStateChangeListener listener) {
        if (!mStateChangeListeners.contains(listener)) {
            mStateChangeListeners.add(listener);
        }
    }

    public void unregisterVocalWidgetStateChangeListener(@NonNull OnVocalWidgetStateChangeListener listener) {
        mStateChangeListeners.remove(listener);
    }

    public void setVocalWidgetRecipeStateListener(@NonNull VocalWidgetRecipeStateListener listener) {
        mRecipeStateListener = listener;
    }

    public void unsetVocalWidgetRecipeStateListener(@NonNull VocalWidgetRecipeStateListener listener) {
        if (mRecipeStateListener == listener) {
            mRecipeStateListener = null;
        }
    }

    @Override
    public void show() {
        setDialogStep(VocalWidgetStep.LISTENING, null);
        super.show();
    }

    @Override
    public void cancel() {
        mIsCancelling = true;
        super.cancel();
        mIsCancelling = false;
    }

    /** Closes the panel without counting it as the user's dismissal. */
    @Override
    public void dismiss() {
        if (isShowing()) {
            if (mIsCancelling) {
                super.dismiss();
            } else {
                closeItself();
            }
        }
    }

    /** LISTENING shows the words that can be said and restarts the countdown; the error step shows the text heard. */
    public void setDialogStep(@NonNull VocalWidgetStep step, @Nullable String rawText) {
        if (step == VocalWidgetStep.ERROR_WORD_NOT_RECOGNIZED) {
            stopCountDown();
            mTvTitle.setText(R.string.recipes_vocal_widget_not_recognized_title);
            mTvHint.setText(getContext().getString(R.string.recipes_vocal_widget_not_recognized_text, rawText == null ? "" : rawText));
            mProgressBar.setVisibility(View.GONE);
            return;
        }
        mTvTitle.setText(R.string.recipes_vocal_widget_listening_title);
        boolean isStarted = mRecipeStateListener != null && mRecipeStateListener.isRecipeStarted();
        mTvHint.setText(isStarted ? R.string.recipes_vocal_widget_hint_started : R.string.recipes_vocal_widget_hint_not_started);
        mProgressBar.setVisibility(View.VISIBLE);
        startCountDown();
    }

    private void startCountDown() {
        stopCountDown();
        mProgressBar.setProgress((int) LISTENING_DURATION_MS);
        mCountDownTimer = new CountDownTimer(LISTENING_DURATION_MS, PROGRESS_TICK_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                mProgressBar.setProgress((int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                mProgressBar.setProgress(0);
                closeItself();
                notifyStateChange(VocalWidgetState.PROGRESS_BAR_FINISH);
            }
        }.start();
    }

    private void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void closeItself() {
        mIsClosingItself = true;
        super.dismiss();
    }

    private void notifyStateChange(VocalWidgetState state) {
        for (OnVocalWidgetStateChangeListener listener : new ArrayList<>(mStateChangeListeners)) {
            listener.onVocalWidgetStateChange(state);
        }
    }
}
