/*
 * Drives the weighing screen by walking an index over the provider's ingredients, kept to
 * weighable ones (all of them from the search) and to the filtered ids when any are set. Scale
 * frames arrive through a property-change listener and connection changes through EventBus; both
 * only act between start and stop, which add and remove those subscriptions. The net weight
 * (reading minus tare) is converted to the ingredient's unit and pushed to the view as progress,
 * text and a target-reached flag. Validating records the measure, copies the grams into the search
 * selection when weighing from the search, and has the scheduler move on to the next unweighed
 * ingredient.
 */
package com.zensavo.cookeat.weighing;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.kitchenscale.KitchenScaleWeightUtils;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScaleConnectionHolder;
import com.zensavo.cookeat.kitchenscale.ble.mapper.UnitCodeMapper;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.weighing.manager.WeighingIngredientProvider;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.events.BleEvent;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Weighs the ingredients of a recipe (or those chosen in the search) one after the other with the
 * kitchen scale: shows the scale's weight against the ingredient's target, tares, validates (marks
 * the ingredient weighed and moves on) and redoes.
 */
public class WeighingPresenter implements WeighingContract.Presenter {

    private final KitchenScaleConnectionHolder mConnectionHolder;
    private final WeighingContract.View mView;
    private final WeighingScheduler mScheduler;
    private final WeighingContract.DataTracker mDataTracker;
    private final WeighingIngredientProvider mProvider;
    /**
     * Tolerance in percent of the target used by isTargetReached: with 10 and a target of 200, any
     * measure from 180 to 220 counts as reached.
     */
    private final float mRange;
    @Nullable
    private final String mStartedIngredientId;
    private final boolean mFromSearch;
    private final RecipesApi mRecipesApi;
    private final WeighingManager mWeighingManager;
    private final RecipesSearchApi mRecipesSearchApi;

    /**
     * Empty means no filter: every ingredient that passes the weighable check is kept.
     */
    private final List<String> mFilteredIngredientIds = new ArrayList<>();
    private final List<WeighingIngredient> mIngredients = new ArrayList<>();
    /**
     * Position in mIngredients, -1 when there is no current ingredient; loadIngredients resets it
     * and restores it by id, and start picks a start index when it is still out of bounds.
     */
    private int mIndex = -1;
    private boolean mAutoScanOnStart = true;
    /**
     * Set by start and cleared by stop; scale frames, BLE events and the delayed advance do
     * nothing while it is false.
     */
    private boolean mStarted;
    /** Last weight the scale sent, in grams, and the tare taken from it. */
    private float mScaleWeight;
    /**
     * Not reset when moving to another ingredient, so a tare carries over: a reading of 250.5 with
     * a tare of 50 gives a net weight of 200.5.
     */
    private float mTareWeight;
    /**
     * True once a frame has arrived, false again after a disconnection event; it lets weights show
     * while the connection is not reported ready, and is sent to the tracker as the weight being
     * provided by the scale.
     */
    private boolean mHasWeight;
    /**
     * Unit used for ingredients without one (the search ones) and for the tracked unit name; only
     * known units from the scale replace it.
     */
    private KitchenScale.KsActiveUnit mActiveUnit = KitchenScale.KsActiveUnit.G;

    /**
     * A single listener instance, so that stop removes the same object that start added.
     */
    private final PropertyChangeListener mScaleListener = this::onScaleChanged;

    public WeighingPresenter(KitchenScaleConnectionHolder connectionHolder, WeighingContract.View view,
                             WeighingScheduler scheduler, WeighingContract.DataTracker dataTracker,
                             WeighingIngredientProvider provider, float range, @Nullable String startedIngredientId,
                             boolean fromSearch, RecipesApi recipesApi, WeighingManager weighingManager,
                             RecipesSearchApi recipesSearchApi) {
        mConnectionHolder = connectionHolder;
        mView = view;
        mScheduler = scheduler;
        mDataTracker = dataTracker;
        mProvider = provider;
        mRange = range;
        mStartedIngredientId = startedIngredientId;
        mFromSearch = fromSearch;
        mRecipesApi = recipesApi;
        mWeighingManager = weighingManager;
        mRecipesSearchApi = recipesSearchApi;
    }

    /**
     * Only these ingredients are weighed (the ones a step uses); empty or null for all of them.
     */
    public void setFilteredIngredientIds(@Nullable List<String> filteredIngredientIds) {
        mFilteredIngredientIds.clear();
        if (filteredIngredientIds != null) {
            mFilteredIngredientIds.addAll(filteredIngredientIds);
        }
    }

    /** The pairing was cancelled: the screen no longer connects by itself when it starts. */
    public void disableAutoScanOnStart() {
        mAutoScanOnStart = false;
    }

    /** The pairing succeeded: connect to the scale just paired. */
    public void initConnectionHolderAndConnect() {
        mAutoScanOnStart = true;
        connect();
    }

    @Override
    public void start() {
        mStarted = true;
        // Reloaded on every start so that marks changed elsewhere and a changed filter are picked
        // up; the current ingredient is kept by id when it is still there.
        loadIngredients();
        // Nothing to weigh: the screen closes at once and no listener or subscription is set up.
        if (mIngredients.isEmpty()) {
            mView.finishDisplay();
            return;
        }
        // On a restart the current ingredient is kept; only a missing or stale index falls back to
        // findStartIndex.
        if (mIndex < 0 || mIndex >= mIngredients.size()) {
            mIndex = findStartIndex();
        }
        showCurrentIngredient();

        KitchenScale scale = mConnectionHolder.getBleAppliance();
        if (scale != null) {
            scale.addChangeListener(mScaleListener);
        }
        // EventBus refuses to register the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A ready connection shows the ingredient's state at once; otherwise the screen either
        // connects by itself or waits for a tap on the disconnected gauge.
        if (mConnectionHolder.isConnectionReady()) {
            showCurrentState();
        } else if (mAutoScanOnStart) {
            connect();
        } else {
            mView.showBleDisconnected();
        }
    }

    @Override
    public void stop() {
        mStarted = false;
        // Drops a pending automatic move so it cannot fire after the screen has left.
        mScheduler.cancel();
        KitchenScale scale = mConnectionHolder.getBleAppliance();
        if (scale != null) {
            scale.removeChangeListener(mScaleListener);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void turnOffAndDisconnect() {
        // Stops first so that no scale frame or BLE event reaches the view while disconnecting.
        stop();
        mConnectionHolder.disconnect();
        mConnectionHolder.onRemoved();
    }

    @Override
    public void finishDisplay() {
        turnOffAndDisconnect();
        mView.finishDisplay();
    }

    @Override
    public void nextIngredient() {
        moveTo(mIndex + 1);
    }

    @Override
    public void previousIngredient() {
        moveTo(mIndex - 1);
    }

    @Override
    public void tare() {
        // The current raw reading becomes the zero: after taring at 300 g, adding 150 g shows 150
        // g.
        mTareWeight = mScaleWeight;
        mDataTracker.sendTare();
        showWeight();
    }

    @Override
    public void validateWeighing() {
        WeighingIngredient ingredient = getCurrentIngredient();
        // A second tap on an already validated ingredient records nothing again.
        if (ingredient == null || ingredient.isAlreadyWeighed()) {
            return;
        }
        float grams = getNetWeight();
        // The net weight is stored in the ingredient's unit, while the search selection below
        // receives plain grams.
        float measure = toIngredientUnit(ingredient, grams);
        ingredient.setWeighedQuantity(measure);
        ingredient.setAlreadyWeighed(true);
        mDataTracker.sendMeasureValidation(measure, ingredient.getTargetQuantity(),
                ingredient.getUnit() != null ? ingredient.getUnit().getKey() : mActiveUnit.name(),
                ingredient.getName(), mHasWeight);

        // Search ingredients are also held by the search API, which gets the weighed grams and is
        // told of the change.
        if (mFromSearch) {
            RecipesWeighingIngredient searchIngredient = mRecipesSearchApi.getSelectedWeighingIngredient(
                    ingredient.getId(), mRecipesSearchApi.getCurrentSearchBodyUsed());
            if (searchIngredient != null) {
                searchIngredient.setWeighingQuantityGram(grams);
            }
            if (mRecipesApi.getOnWeighingIngredientChanged() != null) {
                mRecipesApi.getOnWeighingIngredientChanged().onWeighingIngredientChanged();
            }
        }
        mView.showWeightValidate();
        // Moves on only when an unweighed ingredient follows; after the last one the validated
        // state stays on screen.
        if (findNextToWeigh() >= 0) {
            mScheduler.scheduleNextIngredient();
        }
    }

    @Override
    public void redoWeighing() {
        WeighingIngredient ingredient = getCurrentIngredient();
        if (ingredient == null) {
            return;
        }
        // Cancelled first so that a pending move to the next ingredient does not leave the
        // ingredient being redone.
        mScheduler.cancel();
        ingredient.setAlreadyWeighed(false);
        ingredient.setWeighedQuantity(0f);
        if (mFromSearch) {
            RecipesWeighingIngredient searchIngredient = mRecipesSearchApi.getSelectedWeighingIngredient(
                    ingredient.getId(), mRecipesSearchApi.getCurrentSearchBodyUsed());
            if (searchIngredient != null) {
                searchIngredient.setWeighingQuantityGram(0);
            }
            if (mRecipesApi.getOnWeighingIngredientChanged() != null) {
                mRecipesApi.getOnWeighingIngredientChanged().onWeighingIngredientChanged();
            }
        }
        // Back to weighing, or to disconnected when there is neither a ready connection nor a
        // recent weight.
        showCurrentState();
    }

    @Override
    public void connect() {
        mView.showBleConnecting();
        mConnectionHolder.connect(false);
    }

    /** Called by the scheduler once a validated ingredient has been shown long enough. */
    void onNextIngredientDue() {
        // Looked up again when the delay ends, since a redo or navigation in the meantime may
        // change the answer.
        int next = findNextToWeigh();
        if (mStarted && next >= 0) {
            moveTo(next);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleEvent(BleEvent event) {
        if (!mStarted) {
            return;
        }
        GSBleAppliance scale = mConnectionHolder.getBleAppliance();
        // A missing appliance is handled as disconnected.
        int state = scale != null ? scale.getBleState() : GSBleAppliance.STATE_DISCONNECTED;
        if (mConnectionHolder.isConnectionReady()) {
            // Ready wins over the raw state; connecting, connected and bonding still show the
            // connecting status.
            showCurrentState();
        } else if (state == GSBleAppliance.STATE_CONNECTING || state == GSBleAppliance.STATE_CONNECTED
                || state == GSBleAppliance.STATE_BONDING) {
            mView.showBleConnecting();
        } else {
            // Cleared so that showCurrentState reports the scale as disconnected instead of
            // showing the last weight.
            mHasWeight = false;
            mView.showBleDisconnected();
        }
    }

    private void onScaleChanged(PropertyChangeEvent event) {
        if (!mStarted) {
            return;
        }
        KitchenScale scale = (KitchenScale) event.getSource();
        // An error frame shows the error and leaves the last weight and unit unchanged.
        if (KitchenScale.ERROR.equals(event.getPropertyName())) {
            mView.showError();
            return;
        }
        // The first frame after start or after a disconnection redraws the whole state (leaving
        // the disconnected display); later frames only update the weight.
        boolean hadWeight = mHasWeight;
        mHasWeight = true;
        mScaleWeight = WeighingUtils.getWeight(scale);
        // An unknown unit in a frame keeps the last known one.
        if (scale.getActiveUnit() != KitchenScale.KsActiveUnit.UNKNOWN) {
            mActiveUnit = scale.getActiveUnit();
        }
        if (!hadWeight) {
            showCurrentState();
        } else {
            showWeight();
        }
    }

    private void loadIngredients() {
        if (mFromSearch) {
            // The search provider is rebuilt from the current selection on each load, with a
            // target of 0 and no unit, carrying over each ingredient's weighed mark and grams.
            List<WeighingIngredient> searchIngredients = new ArrayList<>();
            for (RecipesWeighingIngredient selected : mRecipesSearchApi.getCurrentSearchBodyUsed().getIngredientsSelected()) {
                WeighingIngredient ingredient = new WeighingIngredient(selected.getIngredientId(), selected.getName(),
                        selected.getName(), 0f, null);
                ingredient.setAlreadyWeighed(selected.isAlreadyWeighed());
                ingredient.setWeighedQuantity((float) selected.getWeighingQuantityGram());
                searchIngredients.add(ingredient);
            }
            mProvider.setWeighingIngredients(null, searchIngredients);
        }
        // Read before the list is cleared, to find the same ingredient again afterwards.
        String current = getCurrentIngredient() != null ? getCurrentIngredient().getId() : null;
        mIngredients.clear();
        for (WeighingIngredient ingredient : mProvider.getWeighingIngredients()) {
            // Search ingredients skip this check since they have no target or unit and would all
            // fail it.
            if (!mFromSearch && !WeighingUtils.isWeightible(ingredient)) {
                continue;
            }
            if (mFilteredIngredientIds.isEmpty() || mFilteredIngredientIds.contains(ingredient.getId())) {
                mIngredients.add(ingredient);
            }
        }
        mIndex = -1;
        // If the id is not found the index stays -1 and start falls back to findStartIndex.
        for (int i = 0; current != null && i < mIngredients.size(); i++) {
            if (mIngredients.get(i).getId().equals(current)) {
                mIndex = i;
            }
        }
    }

    /** The ingredient asked for, else the first one not weighed yet, else the first one. */
    private int findStartIndex() {
        // For example, with no requested id and ingredients [A weighed, B, C] the result is 1;
        // when all are weighed it is 0.
        for (int i = 0; mStartedIngredientId != null && i < mIngredients.size(); i++) {
            if (mStartedIngredientId.equals(mIngredients.get(i).getId())) {
                return i;
            }
        }
        for (int i = 0; i < mIngredients.size(); i++) {
            if (!mIngredients.get(i).isAlreadyWeighed()) {
                return i;
            }
        }
        return 0;
    }

    /** The next ingredient after the current one that is not weighed yet, -1 if none. */
    private int findNextToWeigh() {
        // Looks only forward without wrapping: from index 2 of three it returns -1 even if the
        // first one is still unweighed.
        for (int i = mIndex + 1; i < mIngredients.size(); i++) {
            if (!mIngredients.get(i).isAlreadyWeighed()) {
                return i;
            }
        }
        return -1;
    }

    private void moveTo(int index) {
        // Out of range does nothing, so the arrows at either end are no-ops.
        if (index < 0 || index >= mIngredients.size()) {
            return;
        }
        // Any pending automatic move is dropped, since the user chose where to go.
        mScheduler.cancel();
        mIndex = index;
        showCurrentIngredient();
        showCurrentState();
    }

    @Nullable
    private WeighingIngredient getCurrentIngredient() {
        return mIndex >= 0 && mIndex < mIngredients.size() ? mIngredients.get(mIndex) : null;
    }

    private void showCurrentIngredient() {
        WeighingIngredient ingredient = getCurrentIngredient();
        if (ingredient == null) {
            return;
        }
        // No target text when the target is 0, as for search ingredients.
        String target = ingredient.getTargetQuantity() > 0
                ? KitchenScaleWeightUtils.formatWeightValue(ingredient.getTargetQuantity(), getUnit(ingredient)) : "";
        mView.showLoadedIngredient(ingredient.getName(), target);
        // Previous arrow unless on the first ingredient, next arrow unless on the last.
        mView.showNavigationArrow(mIndex > 0, mIndex < mIngredients.size() - 1);
    }

    private void showCurrentState() {
        WeighingIngredient ingredient = getCurrentIngredient();
        if (ingredient == null) {
            return;
        }
        // A weighed ingredient shows its stored quantity, which is already in the ingredient's
        // unit, so it is not converted again.
        if (ingredient.isAlreadyWeighed()) {
            mView.showAlreadyWeighed();
            mView.showWeightUpdate(getProgress(ingredient, ingredient.getWeighedQuantity()),
                    KitchenScaleWeightUtils.formatWeightValue(ingredient.getWeighedQuantity(), getUnit(ingredient)));
        } else if (!mConnectionHolder.isConnectionReady() && !mHasWeight) {
            mView.showBleDisconnected();
        } else {
            mView.showWeightInProgress();
            showWeight();
        }
    }

    private void showWeight() {
        WeighingIngredient ingredient = getCurrentIngredient();
        // Live readings no longer change a weighed ingredient's display.
        if (ingredient == null || ingredient.isAlreadyWeighed()) {
            return;
        }
        float measure = toIngredientUnit(ingredient, getNetWeight());
        mView.showWeightUpdate(getProgress(ingredient, measure),
                KitchenScaleWeightUtils.formatWeightValue(measure, getUnit(ingredient)));
        mView.showTargetWeightReached(isTargetReached(ingredient, measure));
    }

    private float getNetWeight() {
        return mScaleWeight - mTareWeight;
    }

    /** What is on the scale, in the ingredient's unit (the scale's own unit from the search). */
    private float toIngredientUnit(WeighingIngredient ingredient, float grams) {
        // Grams are rounded to a whole gram before conversion: 200.6 becomes 201.
        return (float) KitchenScaleWeightUtils.convertWeightValueFromGramToOtherUnit(Math.round(grams), getUnit(ingredient));
    }

    @NonNull
    private KitchenScale.KsActiveUnit getUnit(WeighingIngredient ingredient) {
        // No unit (search ingredients) follows the scale's display unit.
        if (ingredient.getUnit() == null) {
            return mActiveUnit;
        }
        KitchenScale.KsActiveUnit unit = KitchenScale.KsActiveUnit.fromUnitCode(
                UnitCodeMapper.transformIngredientUnitToKitchenScaleUnit(ingredient.getUnit()));
        // A unit the scale cannot map is shown in grams.
        return unit == KitchenScale.KsActiveUnit.UNKNOWN ? KitchenScale.KsActiveUnit.G : unit;
    }

    private float getProgress(WeighingIngredient ingredient, float measure) {
        // For example, 150 of a 200 target gives 75; a target of 0 always gives 0.
        return ingredient.getTargetQuantity() > 0 ? measure * 100f / ingredient.getTargetQuantity() : 0f;
    }

    /** Within the range (in percent of the target) around the target. */
    private boolean isTargetReached(WeighingIngredient ingredient, float measure) {
        float target = ingredient.getTargetQuantity();
        // For example, with a target of 200 and a range of 5 the measure must lie within 10 of
        // 200.
        return target > 0 && Math.abs(measure - target) <= target * mRange / 100f;
    }
}
