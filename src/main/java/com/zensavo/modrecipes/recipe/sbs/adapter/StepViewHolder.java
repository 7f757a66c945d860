/*
 * Renders one recipe step as a card in a RecyclerView and routes the card's button taps to a
 * StepsAdapter.StepsOnClickListener. bindData fills every view from a StatefulStep and stores this
 * holder back on that step. refreshData later updates only the state-dependent parts: the action
 * button or progress text, the highlight, the instruction strike-through and the cooking
 * preferences button. The holder's index and the index of the step in progress together decide the
 * highlight and the progress text. The addon found through the step's addon id drives the weighing
 * button, the appliance information, timer availability and the cooking preferences button. The
 * click handlers set in the constructor read the listener only when tapped, and that listener is
 * assigned in bindData, so a bind must come before any tap is forwarded.
 */
package com.zensavo.modrecipes.recipe.sbs.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.core.Utils;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.utils.RecipeApplianceUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class StepViewHolder extends RecyclerView.ViewHolder {
    /**
     * Placed between consecutive items by formatItems, for example "eggs - flour".
     */
    private static final String TEXT_SEPARATOR = " - ";
    /**
     * Computed once when the class loads by converting 6dp to pixels; setActivated applies it only
     * to the card of the step in progress.
     */
    public static final int CARD_ELEVATION_PX = Utils.dpToPx(6.0F);

    /**
     * Zero-based position of the bound step; it is compared with mCurrentStepInProgress and passed
     * to the weighing and redo callbacks.
     */
    private int mIndex;
    /**
     * Index of the step currently being cooked; showProgress treats a negative value as the recipe
     * not having started.
     */
    private int mCurrentStepInProgress;
    private Context mContext;

    private StepsAdapter.StepsOnClickListener mOnClickListener;

    private CardView mCardView;
    private AppCompatTextView mStepIndicator;
    private AppCompatTextView mInstructions;

    private AppCompatTextView mIngredients;
    private RelativeLayout mIngredientsLayout;

    private AppCompatTextView mWares;
    private RelativeLayout mWareLayout;

    private AppCompatTextView mApplianceInformation;
    private RelativeLayout mInApplianceInformationLayout;

    private AppCompatImageView mApplianceInformationImage;
    private AppCompatImageView mStepImage;

    private AppCompatImageView mApplianceImage;

    private LinearLayoutCompat mProgressLayout;
    private TextView mTvProgressDescription;
    private Button mStepButton;

    private Button mTimerButton;
    private Button mAlarmButton;

    private Button mCookingPreferencesButton;

    private ImageButton mWeighingButton;

    /**
     * Looks up all child views once. Every lambda reads mOnClickListener and mIndex at tap time,
     * so rebinding the holder to another step also redirects its buttons.
     */
    public StepViewHolder(Context context, View view) {
        super(view);
        mCardView = (CardView) view.findViewById(R.id.cv_step_container);
        mStepIndicator = (AppCompatTextView) view.findViewById(R.id.tv_sbs_number);
        mInstructions = (AppCompatTextView) view.findViewById(R.id.tv_sbs_instructions);

        mIngredients = (AppCompatTextView) view.findViewById(R.id.tv_sbs_ingredients);
        mInApplianceInformationLayout = (RelativeLayout) view.findViewById(R.id.rl_sbs_appliance_information);
        mIngredientsLayout = (RelativeLayout) view.findViewById(R.id.rl_sbs_ingredients);

        mWareLayout = (RelativeLayout) view.findViewById(R.id.rl_sbs_wares);
        mWares = (AppCompatTextView) view.findViewById(R.id.tv_sbs_wares);

        mApplianceInformation = (AppCompatTextView) view.findViewById(R.id.tv_sbs_appliance_information);
        mApplianceInformationImage = (AppCompatImageView) view.findViewById(R.id.iv_sbs_appliance_information);
        mStepImage = (AppCompatImageView) view.findViewById(R.id.iv_sbs_image);

        mApplianceImage = (AppCompatImageView) view.findViewById(R.id.iv_appliance);

        mProgressLayout = (LinearLayoutCompat) view.findViewById(R.id.ll_sbs_progress);
        mTvProgressDescription = (TextView) view.findViewById(R.id.tv_sbs_progress);
        mStepButton = (Button) view.findViewById(R.id.bt_sbs_next);
        // Default handler only; setNextButton replaces it with a handler that matches the step
        // state.
        mStepButton.setOnClickListener(v -> mOnClickListener.onNextButtonClicked());
        mTimerButton = (Button) view.findViewById(R.id.btn_sbs_timer);
        // The activated flag is set by handleTimerViewDisplay through setButtonState (RUNNING and
        // TRIGGERED set it, ENABLED and DISABLED clear it), so a tap on a running timer stops it
        // and a tap on an idle one starts it.
        mTimerButton.setOnClickListener(v -> {
            if (mTimerButton.isActivated()) {
                mOnClickListener.onStopTimerButtonClicked();
            } else {
                mOnClickListener.onStartTimerButtonClicked();
            }
        });
        mAlarmButton = (Button) view.findViewById(R.id.btn_sbs_alarm);
        // Same toggle as the timer button, driven by the activated flag that
        // handleAlertsViewDisplay sets.
        mAlarmButton.setOnClickListener(v -> {
            if (mAlarmButton.isActivated()) {
                mOnClickListener.onStopAlarmsButtonClicked();
            } else {
                mOnClickListener.onStartAlarmsButtonClicked();
            }
        });
        mCookingPreferencesButton = (Button) view.findViewById(R.id.btn_sbs_cooking_preferences);
        mCookingPreferencesButton.setOnClickListener(v -> mOnClickListener.onCookingPreferencesClicked());

        mWeighingButton = (ImageButton) view.findViewById(R.id.ib_weighing_step);
        // Sends the index of whichever step is bound at tap time.
        mWeighingButton.setOnClickListener(v -> mOnClickListener.onWeighingButtonClicked(mIndex));

        mContext = context;
    }

    private void setOnClickListener(StepsAdapter.StepsOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Full bind of a step into this holder. When lastStepClicked is true the step photo is not
     * reloaded, so the image view keeps the visibility and picture it already had.
     */
    public void bindData(StatefulStep statefulStep, StepsAdapter.StepsOnClickListener onClickListener, boolean lastStepClicked) {
        mIndex = statefulStep.getStepIndex();
        mCurrentStepInProgress = statefulStep.getCurrentStepIndex();
        // In right-to-left layouts the two format arguments are swapped. For step 3 of 10, LTR
        // passes ("3", "10") and RTL passes ("10", "3"), so the string reads correctly in either
        // direction.
        if (mContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            mStepIndicator.setText(
                    mContext.getResources()
                            .getString(
                                    R.string.recipes_detail_step_number,
                                    String.valueOf(statefulStep.getTotalStep()),
                                    String.valueOf(statefulStep.getStepIndex() + 1)));
        } else {
            mStepIndicator.setText(
                    mContext.getResources()
                            .getString(
                                    R.string.recipes_detail_step_number,
                                    String.valueOf(statefulStep.getStepIndex() + 1),
                                    String.valueOf(statefulStep.getTotalStep())));
        }
        // The accessibility text keeps the natural order (current, total) whatever the layout
        // direction.
        mStepIndicator.setContentDescription(
                mContext.getResources()
                        .getString(
                                R.string.recipes_detail_step_number_android,
                                String.valueOf(statefulStep.getStepIndex() + 1),
                                String.valueOf(statefulStep.getTotalStep())));

        // Keep a reference from the StatefulStep to this view holder
        statefulStep.setViewHolder(this);

        // Step Instructions
        setInstructions(statefulStep);

        // Appliance
        setApplianceImage(statefulStep);

        // Ingredients
        setIngredients(statefulStep);

        // Wares
        setWares(statefulStep);

        // Step Image
        loadStepProgramImage(statefulStep);
        if (!lastStepClicked) {
            loadStepImage(statefulStep);
        }

        // Assigned before setNextButton and the addon-driven setters, which install lambdas that
        // call this listener.
        setOnClickListener(onClickListener);

        // Action button or progress indicator, depending on the step state
        setNextButton(statefulStep);

        // The same addon id drives both calls below; when no addon matches, each leaves its view's
        // visibility as it was.
        long addonId = statefulStep.getAddonId();
        setWeighingButton(addonId, mIndex);
        setApplianceInformation(mApplianceInformation.getContext(), addonId, mIndex);
        setCookingPreferencesBehavior(statefulStep);

        // Highlight the step in progress
        setActivated(isStepActivated());
    }

    /**
     * Shows the cooking preferences button only when the appliance is connectable and the step has
     * preferences. It is enabled only when the appliance is paired, the step is not cooking and
     * this is the current step, and it is never activated. Its icon comes from the recipe holder's
     * domain.
     */
    private void setCookingPreferencesBehavior(StatefulStep statefulStep) {
        boolean isApplianceConnectable = false;
        boolean isAppliancePairedAndCanTransferConnectedRRecipe = false;
        // -1 means no icon was found; the button then keeps whatever drawable it already had.
        int applianceImageResId = -1;

        AbsAddon absAddon = getAddon(statefulStep.getAddonId());
        if (absAddon != null) {
            isApplianceConnectable = absAddon.isApplianceConnectable();

            ConnectionHolder connectionHolder = absAddon.getConnectionHolder();
            if (connectionHolder != null
                    && connectionHolder.isAppliancePaired()) {
                isAppliancePairedAndCanTransferConnectedRRecipe = true;
            }

            AbsRecipeHolder recipeHolder = absAddon.getRecipeHolder();
            if (recipeHolder != null) {
                applianceImageResId = RecipeApplianceUtils.getApplianceImage(recipeHolder.getDomain());
            }
        }

        boolean stepIsInCookingState = statefulStep.getState() == StatefulStep.State.COOKING_STATE;
        // Calls isEmpty directly on the returned collection, so the step must supply a non-null
        // collection.
        boolean hasCookingPreferences = !statefulStep.getCookingPreferences().isEmpty();

        setButtonState(mCookingPreferencesButton,
                isApplianceConnectable && hasCookingPreferences,
                isAppliancePairedAndCanTransferConnectedRRecipe && !stepIsInCookingState && isStepActivated(),
                false);

        if (applianceImageResId != -1) {
            showButtonDrawable(mCookingPreferencesButton, applianceImageResId);
        }
    }

    /**
     * Hides the text view when instructions are null or empty. The strike-through flag is added
     * for REDO_STEP and removed in every other state, because a recycled view may still carry the
     * flag from another step.
     */
    private void setInstructions(StatefulStep statefulStep) {
        String instructions = statefulStep.getInstructions();
        mInstructions.setVisibility(instructions != null && !instructions.isEmpty() ? View.VISIBLE : View.GONE);
        mInstructions.setText(instructions);

        int paintFlag = mInstructions.getPaintFlags();
        if (statefulStep.getState() == StatefulStep.State.REDO_STEP) {
            paintFlag |= Paint.STRIKE_THRU_TEXT_FLAG;
            mInstructions.setPaintFlags(paintFlag);
        } else {
            paintFlag &= ~Paint.STRIKE_THRU_TEXT_FLAG;
            mInstructions.setPaintFlags(paintFlag);
        }
    }

    /**
     * Lighter update for an already bound step. It keeps mIndex and does not touch the
     * ingredients, wares, images, weighing button or appliance information, so it assumes this
     * holder was last bound to the same step.
     */
    public void refreshData(StatefulStep statefulStep) {
        mCurrentStepInProgress = statefulStep.getCurrentStepIndex();

        setNextButton(statefulStep);

        // Highlight the step in progress
        setActivated(isStepActivated());

        setInstructions(statefulStep);

        setCookingPreferencesBehavior(statefulStep);
    }

    /**
     * True only for the step whose index matches the step in progress.
     */
    private boolean isStepActivated() {
        return mCurrentStepInProgress == mIndex;
    }

    /**
     * Maps the step state to either the action button (with its label and handler) or the progress
     * text. The default branch changes neither. The alarm and timer rows are then refreshed on
     * every call, whatever the state.
     */
    private void setNextButton(StatefulStep statefulStep) {
        switch (statefulStep.getState()) {
            case NEXT_STEP:
                showButton();
                mStepButton.setEnabled(true);
                mStepButton.setText(R.string.recipes_detail_sbs_step_done);
                mStepButton.setOnClickListener(v -> mOnClickListener.onNextButtonClicked());
                break;
            case START_RECIPE:
            // Both states share the label and the handler; the button is enabled only for
            // START_RECIPE, so the disabled variant cannot fire the handler.
            case START_RECIPE_DISABLED:
                showButton();
                mStepButton.setEnabled(statefulStep.getState() == StatefulStep.State.START_RECIPE);
                mStepButton.setText(R.string.recipes_detail_sbs_step_start_recipe);
                mStepButton.setOnClickListener(v -> mOnClickListener.onStartRecipeClicked());
                break;
            case NEXT_STEP_DISABLED:
                showProgress(false);
                break;
            case FINISH_RECIPE:
                showButton();
                mStepButton.setEnabled(true);
                mStepButton.setText(R.string.recipes_detail_sbs_step_finish_recipe);
                mStepButton.setOnClickListener(v -> mOnClickListener.onFinishRecipeClicked());
                break;
            // The handler is left as it was, which does not matter because the button is disabled.
            case FINISH_RECIPE_DISABLED:
                showButton();
                mStepButton.setEnabled(false);
                mStepButton.setText(R.string.recipes_detail_sbs_step_finish_recipe);
                break;
            case TRANSFERRING_STATE:
                showProgress(true);
                break;
            case COOKING_STATE:
                showProgress(false);
                break;
            case REDO_STEP:
                showButton();
                mStepButton.setEnabled(true);
                mStepButton.setText(R.string.recipes_detail_sbs_step_redo);
                // The lambda reads mIndex at tap time, so the callback gets the index of the
                // currently bound step.
                mStepButton.setOnClickListener(v -> mOnClickListener.onRedoButtonClicked(mIndex));
                break;
            case REDO_STEP_DISABLED:
                showProgress(false);
                break;
            default:
                break;
        }

        handleAlertsViewDisplay(statefulStep);
        handleTimerViewDisplay(statefulStep);
    }

    /**
     * Hides the view when there is no image. Otherwise loading is posted to the view's queue so
     * that it runs after the current layout pass. The image path is read again inside the
     * runnable, and every "thumb" in it becomes the "{size}" placeholder, e.g. ".../thumb/a.jpg"
     * becomes ".../{size}/a.jpg", before it is handed to the loader at half resolution.
     */
    private void loadStepImage(StatefulStep statefulStep) {
        if (statefulStep.getImage() != null) {
            mStepImage.setVisibility(View.VISIBLE);

            mStepImage.post(() -> {
                String image = statefulStep.getImage();
                String imageWithPlaceholder = image.replace("thumb", "{size}");

                GSImageLoaderManager.getInstance().loadImage(
                        mContext,
                        mStepImage,
                        imageWithPlaceholder,
                        Resolution.RESOLUTION_TYPE.HALF);
            });
        } else {
            mStepImage.setVisibility(View.GONE);
        }
    }

    /**
     * There is no else branch, so a step without a program image leaves whatever image the
     * recycled view last showed.
     */
    private void loadStepProgramImage(StatefulStep statefulStep) {
        if (statefulStep.getProgramImage() != null) {
            GSImageLoaderManager.getInstance().loadImage(
                    mContext,
                    mApplianceInformationImage,
                    statefulStep.getProgramImage(),
                    Resolution.RESOLUTION_TYPE.HALF,
                    false,false);
        }
    }

    /**
     * Elevation marks the step in progress visually, and the enabled and selected flags let
     * state-based drawables on the card react. Inactive cards are flat, disabled and unselected.
     */
    private void setActivated(boolean activated) {
        mCardView.setCardElevation(activated ? CARD_ELEVATION_PX : 0);
        mCardView.setEnabled(activated);
        mCardView.setSelected(activated);
    }

    /**
     * The ingredient text is also prefixed with the section title and set as the layout's content
     * description for accessibility.
     */
    private void setIngredients(StatefulStep statefulStep) {
        String ingredients = formatItems(statefulStep.getIngredients());
        // When the list is empty the layout is hidden.
        if (ingredients.length() != 0) {
            mIngredients.setText(ingredients);
            mIngredientsLayout.setContentDescription(mContext.getString(R.string.recipes_detail_ingredients_title) + " " + ingredients);
            mIngredientsLayout.setVisibility(View.VISIBLE);
        } else {
            mIngredientsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Kitchenware comes before utensils in the joined text; if the combined list is empty, the
     * section is hidden.
     */
    private void setWares(StatefulStep statefulStep) {
        List<String> wares = new ArrayList<>();
        wares.addAll(statefulStep.getKitchenware());
        wares.addAll(statefulStep.getUtensils());
        String waresString = formatItems(wares);
        if (!waresString.isEmpty()) {
            mWares.setText(waresString);
            mWareLayout.setContentDescription(mContext.getString(R.string.recipes_detail_product_utensils_title) +" " + waresString);
            mWareLayout.setVisibility(View.VISIBLE);
        } else {
            mWareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * count only ever goes from 0 to 1, so it acts as a first-item flag. The first item is
     * appended untrimmed and later items are trimmed: ["eggs", " milk "] gives "eggs - milk". An
     * empty list gives "", which callers use to hide their section.
     */
    private static String formatItems(List<String> items) {
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        for (String item : items) {
            if (count > 0) {
                stringBuilder.append(TEXT_SEPARATOR).append(item.trim());
            } else {
                stringBuilder.append(item);
                count++;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * A non-positive resource id returns early and keeps the previous drawable. The drawable is
     * mutated before it is tinted, so the tint stays off the shared drawable that other users of
     * the same resource get. The tint is the color selector resolved from the theme attribute, so
     * the icon follows view state.
     */
    private void setApplianceImage(StatefulStep statefulStep) {
        int image = statefulStep.getApplianceImage();
        if (image <= 0) {
            return;
        }

        Context context = mApplianceImage.getContext();
        Drawable img = ContextCompat.getDrawable(
                context,
                image);
        if (img != null) {
            Drawable wrapped = DrawableCompat.wrap(img.mutate());

            DrawableCompat.setTintList(wrapped, ContextCompat.getColorStateList(context, CharteUtils.getResourceId(context, R.attr.gs_secondary_text_color_selector)));

            mApplianceImage.setImageDrawable(wrapped);
        }
    }

    /**
     * Text is only replaced when the addon returns non-empty information, and the layout is hidden
     * otherwise. A missing addon logs a warning and returns without changing visibility.
     */
    private void setApplianceInformation(Context context, long addonId, int stepIndex) {
        AbsAddon absAddon = getAddon(addonId);
        if (absAddon == null) {
            Timber.w("setApplianceInformation: addon is null. addonId=" + addonId + ", stepIndex=" + stepIndex);
            return;
        }

        SpannableStringBuilder applianceInformation = absAddon.getApplianceInformation(context, stepIndex);
        if (applianceInformation != null && applianceInformation.length() > 0) {
            mApplianceInformation.setText(applianceInformation, TextView.BufferType.SPANNABLE);
        }

        mInApplianceInformationLayout
                .setVisibility(applianceInformation != null
                        && applianceInformation.length() > 0 ?  View.VISIBLE : View.GONE);
    }

    /**
     * Visible only when the addon's recipe holder says this step needs weighing. With no addon,
     * the button keeps its previous visibility.
     */
    private void setWeighingButton(long addonId, int stepIndex) {
        AbsAddon absAddon = getAddon(addonId);
        if (absAddon == null) {
            return;
        }

        AbsRecipeHolder recipeHolder = absAddon.getRecipeHolder();

        mWeighingButton.setVisibility(
                recipeHolder != null && recipeHolder.shouldShowWeighingButton(stepIndex) ? View.VISIBLE : View.GONE);
    }

    /**
     * Single lookup used by every addon-dependent setter, so each one sees the same addon for a
     * given id.
     */
    private static AbsAddon getAddon(long addonId) {
        return AddonManager.getInstance().getAddonForId(addonId);
    }

    /**
     * Counterpart of showProgress; the step button and the progress layout are never shown
     * together.
     */
    private void showButton() {
        mProgressLayout.setVisibility(View.GONE);
        mStepButton.setVisibility(View.VISIBLE);
    }

    /**
     * ENABLED shows an idle enabled button. RUNNING shows it enabled and activated, so a tap stops
     * the alarms. TRIGGERED shows it disabled but activated with no icon and the finished text.
     * DISABLED shows it greyed out. Any other state hides it.
     */
    private void handleAlertsViewDisplay(StatefulStep statefulStep) {
        switch (statefulStep.getTimerAlarmState()) {
            case ENABLED:
                showButtonDrawable(mAlarmButton, R.drawable.btn_alarm);
                setButtonState(mAlarmButton,true, true, false);
                mAlarmButton.setText(R.string.recipes_detail_sbs_launch_alarm);
                break;
            case RUNNING:
                showButtonDrawable(mAlarmButton, R.drawable.btn_alarm);
                setButtonState(mAlarmButton,true,true, true);
                mAlarmButton.setText(R.string.recipes_detail_sbs_stop_alarms);
                break;
            case TRIGGERED:
                hideButtonDrawable(mAlarmButton);
                setButtonState(mAlarmButton, true, false, true);
                mAlarmButton.setText(R.string.recipes_detail_sbs_alarms_finished);
                break;
            case DISABLED:
                showButtonDrawable(mAlarmButton, R.drawable.btn_alarm);
                setButtonState(mAlarmButton, true, false, false);
                mAlarmButton.setText(R.string.recipes_detail_sbs_launch_alarm);
                break;
            default:
                setButtonState(mAlarmButton, false, false, false);
                break;
        }
    }

    /**
     * Same mapping as the alarm row, except that a connectable appliance forces UNAVAILABLE. That
     * value matches none of the listed cases, so the default branch hides the timer button.
     */
    private void handleTimerViewDisplay(StatefulStep statefulStep) {
        // The timer reads getTimerState, while the alarm row reads getTimerAlarmState.
        StatefulStep.TimerAlarmState timerAlarmState = statefulStep.getTimerState();

        AbsAddon addon = getAddon(statefulStep.getAddonId());
        if (addon != null && addon.isApplianceConnectable()) {
            timerAlarmState = StatefulStep.TimerAlarmState.UNAVAILABLE;
        }

        switch (timerAlarmState) {
            case ENABLED:
                showButtonDrawable(mTimerButton, R.drawable.btn_timer);
                setButtonState(mTimerButton,true,true,  false);
                mTimerButton.setText(R.string.recipes_detail_sbs_launch_timer);
                break;
            case RUNNING:
                showButtonDrawable(mTimerButton, R.drawable.btn_timer);
                setButtonState(mTimerButton, true, true, true);
                mTimerButton.setText(R.string.recipes_detail_sbs_stop_timer);
                break;
            case TRIGGERED:
                setButtonState(mTimerButton, true,false, true);
                hideButtonDrawable(mTimerButton);
                mTimerButton.setText(R.string.recipes_detail_sbs_timers_finished);
                break;
            case DISABLED:
                showButtonDrawable(mTimerButton, R.drawable.btn_timer);
                setButtonState(mTimerButton, true, false, false);
                mTimerButton.setText(R.string.recipes_detail_sbs_launch_timer);
                break;
            default:
                setButtonState(mTimerButton, false,false, false);
                break;
        }
    }

    /**
     * Visibility, enabled and activated are always set together. The activated flag is what the
     * constructor's timer and alarm handlers read to pick start or stop.
     */
    private static void setButtonState(Button button, boolean visible, boolean enabled, boolean activated) {
        button.setVisibility(visible ? View.VISIBLE : View.GONE );
        button.setEnabled(enabled);
        button.setActivated(activated);
    }

    private static void showButtonDrawable(Button button, @DrawableRes int resId) {
        // Relative placement puts the icon on the start side, so it moves to the right in
        // right-to-left layouts.
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
    }

    private static void hideButtonDrawable(Button button) {
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Transferring shows a fixed message. Otherwise a negative step index shows "not started", and
     * any other index is shown 1-based: mCurrentStepInProgress 2 is displayed as step 3.
     */
    private void showProgress(boolean isTransferring) {
        if (isTransferring) {
            mTvProgressDescription.setText(R.string.recipes_detail_sbs_step_is_transferring);
        } else {
            Context context = mTvProgressDescription.getContext();

            if (mCurrentStepInProgress < 0) {
                mTvProgressDescription.setText(context.getString(R.string.recipes_detail_sbs_step_recipe_not_started));
            } else {
                mTvProgressDescription.setText(context.getString(R.string.recipes_detail_sbs_step_in_progress, (mCurrentStepInProgress + 1)));
            }
        }

        // Swaps the step button for the progress layout, mirroring showButton.
        mProgressLayout.setVisibility(View.VISIBLE);
        mStepButton.setVisibility(View.GONE);
    }
}
