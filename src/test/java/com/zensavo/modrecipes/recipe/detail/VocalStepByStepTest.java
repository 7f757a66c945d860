/*
 * Drives the whole app through AppRun to check voice control in the step-by-step view of a recipe.
 * setUp registers a speech recognition service with the shadow package manager so the app finds a
 * recogniser on the device. Each phrase reaches the app through Robolectric's shadow of the latest
 * SpeechRecognizer, as a results bundle built by results(). The test walks the vocal presentation
 * first, then grants the microphone, then checks that an unknown phrase is echoed back and that
 * "start" and "next" change the step buttons.
 */
package com.zensavo.modrecipes.recipe.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;
import com.zensavo.modvocal.managers.VocalManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/**
 * Voice control in the step by step: presented once, then the microphone (once allowed) hears the
 * commands the recipe detail knows, which start and move the recipe; a phrase that is none is told
 * back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class VocalStepByStepTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // The device has a speech recogniser.
        ResolveInfo recogniser = new ResolveInfo();
        // Registers a ResolveInfo answering the RecognitionService intent, so a query for
        // recognition services on this shadow package manager finds one entry.
        recogniser.serviceInfo = new ServiceInfo();
        recogniser.serviceInfo.packageName = "com.example.recognizer";
        recogniser.serviceInfo.name = "Recognizer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recogniser);
    }

    @After
    public void tearDown() {
        // Each test builds its own AppRun in setUp, so it is closed here after every test.
        run.close();
    }

    /** The microphone tapped, then what the recogniser heard. */
    private void say(String phrase) {
        // The tap makes the app create a SpeechRecognizer, and the results go to the latest one,
        // which is the one that tap created. This is only called after the microphone has been
        // granted in the test.
        run.tap(R.id.ib_vocal_icon);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results(phrase));
    }

    /**
     * Reads the label of the next button in the view of the given step, so the test can see how
     * far the recipe has moved.
     */
    private String stepButton(int step) {
        return ((TextView) run.step(step).findViewById(R.id.bt_sbs_next)).getText().toString();
    }

    @Test
    public void spokenCommandsStartAndMoveTheRecipe() {
        run.firstLaunch("Multicooker CE704");
        run.openRecipe("Tomato and carrot soup");
        // The first tap on the microphone opens the vocal presentation. Next, done and back run
        // through it and return to the recipe.
        run.tap(R.id.ib_vocal_icon);
        run.next();
        run.tap(R.id.bt_vocal_slideshow_done);
        run.back();

        // The first use asks for the microphone; the user allows it.
        run.tap(R.id.ib_vocal_icon);
        // The second tap asks for the microphone. The first requested permission must be
        // RECORD_AUDIO.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(run.top()).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The permission is granted in the shadow application, and the result callback is
        // delivered by the test itself, with the request code from VocalManager.
        run.top().onRequestPermissionsResult(VocalManager.REQUEST_RECORD_AUDIO,
                new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results("hello"));
        // "hello" is not a command, so the app shows it back in a dialog and the recipe does not
        // move: step 0 still offers to start.
        assertTrue(AppRun.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "I heard \"hello\"."));
        assertEquals("Start the recipe", stepButton(0));

        // "start" turns step 0's button into "Next step", and "next" moves on to step 1, whose
        // button reads "Finish the recipe".
        say("start");
        assertEquals("Next step", stepButton(0));
        say("next");
        assertEquals("Finish the recipe", stepButton(1));
    }

    /**
     * RESULTS_RECOGNITION holds one phrase, and CONFIDENCE_SCORES holds one score of 0.9 for it,
     * so both arrays have the same length. An ArrayList is built because putStringArrayList takes
     * an ArrayList.
     */
    private static Bundle results(String phrase) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrase)));
        results.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[] {0.9f});
        return results;
    }
}
