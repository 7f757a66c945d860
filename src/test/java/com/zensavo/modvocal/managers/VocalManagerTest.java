/*
 * Drives VocalManager through Robolectric's ShadowSpeechRecognizer. setUp enables vocal and loads
 * a two-word dictionary. It registers a listener that writes "start", "stop" and each recognised
 * word as "word:text:score" into one list. It also makes a recognition service appear installed
 * and grants RECORD_AUDIO. hear() hands recognition results to the recogniser that listening
 * created, and each test compares the recorded sequence as a string.
 */
package com.zensavo.modvocal.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

import com.zensavo.modvocal.beans.VocalWord;
import com.zensavo.modvocal.interfaces.VocalRecognitionListener;
import com.zensavo.modvocal.utils.VocalConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * VocalManager set up as InitHelper.initModVocal does it, with the dictionary the recipe screen
 * gives it, hearing commands through the platform recogniser.
 */
@RunWith(RobolectricTestRunner.class)
public class VocalManagerTest {

    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        VocalManager.initialize(RuntimeEnvironment.getApplication());
        VocalManager.getInstance().setVocalEnabled(true);
        VocalManager.getInstance().addWordsToDictionary(Arrays.asList(
                new VocalWord(VocalConstants.RECOGNIZED_WORD.NEXT, Arrays.asList("next", "go on")),
                new VocalWord(VocalConstants.RECOGNIZED_WORD.READ, Arrays.asList("read"))));
        VocalManager.getInstance().registerListener(new VocalRecognitionListener() {
            @Override
            public void onWordRecognized(VocalConstants.RECOGNIZED_WORD word, String rawText, float score) {
                // The word is null when no guess matched a command, which gives entries such as
                // "null:hello there:0.9".
                heard.add(word + ":" + rawText + ":" + score);
            }

            @Override
            public void onVocalRecognitionStart() {
                heard.add("start");
            }

            @Override
            public void onVocalRecognitionStop() {
                heard.add("stop");
            }

            @Override
            public void onSoundLevelChanged(double level) {
            }
        });
        // A resolve info for the RecognitionService intent means a query for recognition services
        // finds one.
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.example.recognizer";
        info.serviceInfo.name = "Recognizer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), info);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private void hear(String... guesses) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(guesses)));
        // Scores pair with guesses by index: 0.9 for the first and 0.5 for the second.
        results.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[] {0.9f, 0.5f});
        // Delivers the results to the recogniser created most recently, which is the one
        // startListening made.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    @Test
    public void theFirstGuessThatIsACommandIsHeardInItsSession() {
        VocalManager.getInstance().startListening(activity);
        // Listening has started a session with an id.
        assertNotNull(VocalManager.getInstance().getSpeechListeningSessionId());

        // "Nick's" matches no phrase, while "Go On " matches "go on" despite case and the trailing
        // space. The second guess wins, with its raw text unchanged and the second score.
        hear("Nick's", "Go On ");

        // Start and stop are both recorded before the recognised word.
        assertEquals("[start, stop, NEXT:Go On :0.5]", heard.toString());
        // Listening has ended once a result arrived.
        assertFalse(VocalManager.getInstance().isListening());
    }

    @Test
    public void aPhraseThatIsNoCommandIsHeardAsNone() {
        VocalManager.getInstance().startListening(activity);

        hear("hello there");

        // No guess is a command, so the first guess is reported with a null word and its score,
        // 0.9.
        assertEquals("[start, stop, null:hello there:0.9]", heard.toString());
    }

    @Test
    public void nothingListensWhenTheMarketHasNoVocal() {
        // With vocal disabled, startListening raises no start event and does not listen.
        VocalManager.getInstance().setVocalEnabled(false);

        VocalManager.getInstance().startListening(activity);

        assertEquals("[]", heard.toString());
        assertFalse(VocalManager.getInstance().isListening());
    }
}
