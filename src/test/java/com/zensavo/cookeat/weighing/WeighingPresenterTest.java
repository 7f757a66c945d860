/*
 * Runs the weighing presenter against a real KitchenScale connection holder and the shared
 * WeighingManager, with a view and a data tracker that record what they receive as strings. setUp
 * loads a two-ingredient recipe into the manager before building the presenter, because the
 * presenter takes its ingredient provider from the manager by grouping id. The test marks the
 * scale ready, starts the presenter and feeds one raw frame through GSBleManager as if the device
 * had sent it. It then checks the view output, the tracked validation and the weighed mark the
 * manager keeps.
 */
package com.zensavo.cookeat.weighing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScaleConnectionHolder;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.managers.GSBleModuleConfig;
import com.zensavo.gsbleframework.services.GSBleService;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The weighing screen's presenter on a recipe: a scale frame read by KitchenScale shows the weight
 * against the ingredient's target, and validating marks the ingredient weighed and tracks it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeighingPresenterTest {

    /** 160 g on the scale, in grams: state 0, integer part A0, no tare, no key, unit 57, battery full. */
    private static final String FRAME_160_G = "AA0C0081" + "00" + "A0" + "00" + "0000" + "00" + "39" + "03";

    /**
     * Each view call is appended as a short string. The test checks both whether an entry is
     * present and which entry came last, so order matters.
     */
    private final List<String> shown = new ArrayList<>();
    /**
     * Each data tracker call is recorded as the name, measure/target, the unit key and whether the
     * scale gave the weight.
     */
    private final List<String> tracked = new ArrayList<>();
    private KitchenScaleConnectionHolder holder;
    private WeighingPresenter presenter;

    @Before
    public void setUp() {
        // Initialised before the holder is built and before the GSBleManager.getInstance calls in
        // the test.
        GSBleManager.initialize(new GSBleModuleConfig.Builder(RuntimeEnvironment.getApplication(), GSBleService.class).build());
        RecipesRecipe recipe = new Gson().fromJson("{\"functionalId\":\"V_SALAD_2\",\"groupingId\":{\"functionalId\":\"R_SALAD\"},"
                + "\"ingredients\":[{\"applicationDescription\":\"160 g Tomato\",\"food\":{\"name\":\"Tomato\"},\"quantity\":160,\"unit\":{\"key\":\"UNIT_27\"}},"
                + "{\"applicationDescription\":\"50 g Feta\",\"food\":{\"name\":\"Feta\"},\"quantity\":50,\"unit\":{\"key\":\"UNIT_27\"}}]}",
                RecipesRecipe.class);
        // The manager is a singleton shared with the other tests. Loading the recipe here makes
        // the R_SALAD provider available by the time the presenter is built.
        WeighingManager.getInstance().loadRecipe(recipe);

        holder = new KitchenScaleConnectionHolder(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        WeighingScheduler scheduler = new WeighingScheduler();
        presenter = new WeighingPresenter(holder, new RecordingView(), scheduler, new WeighingContract.DataTracker() {
            @Override
            public void sendMeasureValidation(float measure, float targetMeasure, String unit, String ingredientName, boolean weightProvidedByScale) {
                tracked.add(ingredientName + " " + measure + "/" + targetMeasure + " " + unit + " " + weightProvidedByScale);
            }

            @Override
            public void sendTare() {
                tracked.add("tare");
            }
        }, WeighingManager.getInstance().getRecipeWeighingIngredientProvider("R_SALAD"), 10f, null, false,
                null, WeighingManager.getInstance(), null);
        // The scheduler and the presenter refer to each other, so this link can only be made once
        // both exist.
        scheduler.setPresenter(presenter);
        presenter.setFilteredIngredientIds(Collections.emptyList());
    }

    @Test
    public void scaleFrameShowsTheWeightAndValidationMarksTheIngredientWeighed() {
        KitchenScale scale = holder.getBleAppliance();
        // The scale is put in the ready state before the presenter starts and before any frame
        // arrives.
        GSBleManager.getInstance().onBleStateChanged(scale, GSBleAppliance.STATE_READY);
        presenter.start();

        // The frame is delivered on KitchenScale.WRITE_CHARACTERISTIC_UUID, which is how the test
        // injects a scale reading.
        GSBleManager.getInstance().onFrameReceived(scale, KitchenScale.WRITE_CHARACTERISTIC_UUID, FRAME_160_G);

        assertTrue(shown.contains("ingredient Tomato 160 g"));
        // Reaching the target is the last view update produced by the frame.
        assertEquals("reached true", shown.get(shown.size() - 1));
        // A reading of 160 g against the 160 g target gives 160 / 160 × 100 = 100.0 percent, shown
        // together with the target text.
        assertTrue(shown.contains("weight 100.0 160 g"));

        presenter.validateWeighing();

        assertEquals("validated", shown.get(shown.size() - 1));
        // Exactly one call is tracked, the validation: the scale's 160 g, the 160 g target, the
        // recipe's unit key, and true for a weight provided by the scale. No tare was sent.
        assertEquals(Collections.singletonList("Tomato 160.0/160.0 UNIT_27 true"), tracked);
        // The weighed mark is read back through the manager, under the id the test expects for
        // Tomato, the first ingredient of variant V_SALAD_2.
        assertTrue(WeighingManager.getInstance().getRecipeWeighingIngredientProvider("R_SALAD")
                .getWeighingIngredient("V_SALAD_2#I#0").isAlreadyWeighed());
        presenter.stop();
    }

    private class RecordingView implements WeighingContract.View {
        @Override public void showLoadedIngredient(String ingredientLabel, String targetText) { shown.add("ingredient " + ingredientLabel + " " + targetText); }
        @Override public void showNavigationArrow(boolean hasPrevious, boolean hasNext) { shown.add("arrows " + hasPrevious + " " + hasNext); }
        @Override public void showError() { shown.add("error"); }
        @Override public void showBleConnecting() { shown.add("connecting"); }
        @Override public void showBleDisconnected() { shown.add("disconnected"); }
        @Override public void showWeightUpdate(float progressPercentage, String weightText) { shown.add("weight " + progressPercentage + " " + weightText); }
        @Override public void showWeightInProgress() { shown.add("in progress"); }
        @Override public void showWeightValidate() { shown.add("validated"); }
        @Override public void showAlreadyWeighed() { shown.add("already weighed"); }
        @Override public void showTargetWeightReached(boolean reached) { shown.add("reached " + reached); }
        @Override public void finishDisplay() { shown.add("finish"); }
        @Override public void setPresenter(WeighingContract.Presenter presenter) { }
        @Override public boolean isActive() { return true; }
    }
}
