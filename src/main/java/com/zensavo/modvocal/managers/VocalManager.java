/*
 * Listens for spoken commands. startListening checks the switches and the permission, builds a
 * free-form recogniser intent, opens a session with a fresh id and tells the listeners. The
 * platform recogniser then calls mRecognitionListener, whose results go through onResults, which
 * matches the guesses against the dictionary. endSession is where the listening flag is cleared
 * and the stop reported, so a cancel, an error or results end a session once. Listeners are
 * notified over a copy-on-write set, so they may unregister during a callback.
 */
package com.zensavo.modvocal.managers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modvocal.beans.VocalWord;
import com.zensavo.modvocal.interfaces.VocalRecognitionListener;
import com.zensavo.modvocal.utils.VocalConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listens for the dictionary's commands with the platform speech recogniser and tells the
 * registered listeners what was heard. Each listening session has its own id for the events.
 */
public final class VocalManager {

    /** Request code of the microphone permission asked by {@link #startListening(Activity)}. */
    public static final int REQUEST_RECORD_AUDIO = 4242;

    /**
     * Replaced by every initialize call; getInstance throws until the first one.
     */
    private static VocalManager sInstance;

    /**
     * The application context when there is one, so the singleton holds no activity; the
     * recogniser is created from it.
     */
    private final Context mContext;
    /**
     * Searched in insertion order by findCommand, so when two commands share a word, the one added
     * first wins.
     */
    private final List<VocalWord> mDictionary = new ArrayList<>();
    /**
     * A set, so a listener registered twice is told once; loops run over a snapshot, so changes
     * made during a callback apply from the next notification.
     */
    private final CopyOnWriteArraySet<VocalRecognitionListener> mListeners = new CopyOnWriteArraySet<>();
    private GSEventCollector mEventCollector;
    private boolean mVocalEnabled;
    private SpeechRecognizer mSpeechRecognizer;
    /**
     * True from startListening until endSession; it blocks a second session and a second stop
     * notice.
     */
    private boolean mListening;
    /**
     * Set anew for each started session and kept after it ends.
     */
    private UUID mSessionId;

    private VocalManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Each call builds a new instance, dropping the dictionary, listeners and recogniser of the
     * previous one.
     */
    public static synchronized void initialize(@NonNull Context context) {
        sInstance = new VocalManager(context);
    }

    public static synchronized VocalManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("VocalManager must be initialized before use");
        }
        return sInstance;
    }

    public void setEventCollector(GSEventCollector eventCollector) {
        mEventCollector = eventCollector;
    }

    public GSEventCollector getEventCollector() {
        return mEventCollector;
    }

    /** Whether the market offers vocal commands at all. */
    public void setVocalEnabled(boolean vocalEnabled) {
        mVocalEnabled = vocalEnabled;
    }

    public boolean isVocalEnabled() {
        return mVocalEnabled;
    }

    public void clearDictionary() {
        mDictionary.clear();
    }

    public void addWordsToDictionary(List<VocalWord> words) {
        mDictionary.addAll(words);
    }

    public void registerListener(VocalRecognitionListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(VocalRecognitionListener listener) {
        mListeners.remove(listener);
    }

    public boolean isListening() {
        return mListening;
    }

    /** The id of the current or last listening session, null before the first. */
    @Nullable
    public UUID getSpeechListeningSessionId() {
        return mSessionId;
    }

    /**
     * Starts a listening session. Without the microphone permission it is asked for instead; with
     * vocal disabled, no recogniser on the device or a session already running, nothing happens.
     */
    public void startListening(@Nullable Activity activity) {
        // Checked before the permission, so with vocal off or a session running no permission is
        // ever requested.
        if (activity == null || !mVocalEnabled || mListening || !SpeechRecognizer.isRecognitionAvailable(activity)) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Listening does not start now; another call is needed once the permission is granted.
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        // Created once, then reused for every later session.
        if (mSpeechRecognizer == null) {
            mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
            mSpeechRecognizer.setRecognitionListener(mRecognitionListener);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        // Up to five guesses, which onResults tries in order.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        // The id and flag are set before the recogniser starts, so any callback it makes finds a
        // running session.
        mSessionId = UUID.randomUUID();
        mListening = true;
        mSpeechRecognizer.startListening(intent);
        for (VocalRecognitionListener listener : mListeners) {
            listener.onVocalRecognitionStart();
        }
    }

    /**
     * Cancels any recognition in progress; the stop is reported only if a session was running, so
     * a repeated call does nothing more than the cancel.
     */
    public void stopListening() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.cancel();
        }
        endSession();
    }

    /**
     * The listening check makes onVocalRecognitionStop fire at most once per session.
     */
    private void endSession() {
        if (mListening) {
            mListening = false;
            for (VocalRecognitionListener listener : mListeners) {
                listener.onVocalRecognitionStop();
            }
        }
    }

    /**
     * Tells the listeners the first command found among the recogniser's guesses (best first),
     * or, when none is a command, the best guess with no command.
     */
    void onResults(List<String> guesses, @Nullable float[] scores) {
        // The session ends before matching, so listeners get the stop before the word. Example:
        // guesses ["play", "Next "] and NEXT with ["next"]: guess 0 matches nothing, guess 1
        // matches, and listeners get NEXT, "Next " and scores[1].
        endSession();
        if (guesses == null || guesses.isEmpty()) {
            return;
        }
        for (int i = 0; i < guesses.size(); i++) {
            VocalConstants.RECOGNIZED_WORD word = findCommand(guesses.get(i));
            if (word != null) {
                notifyWord(word, guesses.get(i), score(scores, i));
                return;
            }
        }
        // No guess is a command: the best guess goes out with a null command.
        notifyWord(null, guesses.get(0), score(scores, 0));
    }

    /** The command whose words include the guess, ignoring case and surrounding spaces. */
    @Nullable
    private VocalConstants.RECOGNIZED_WORD findCommand(String guess) {
        // Both sides are trimmed and lowercased in the default locale, so "Next " equals "next";
        // only whole phrases match, never part of one.
        String heard = guess.trim().toLowerCase(Locale.getDefault());
        for (VocalWord vocalWord : mDictionary) {
            for (String word : vocalWord.getWords()) {
                if (word.trim().toLowerCase(Locale.getDefault()).equals(heard)) {
                    return vocalWord.getRecognizedWord();
                }
            }
        }
        return null;
    }

    /**
     * The scores may be missing or fewer than the guesses; a missing score counts as 0.
     */
    private static float score(@Nullable float[] scores, int index) {
        return scores != null && index < scores.length ? scores[index] : 0f;
    }

    private void notifyWord(@Nullable VocalConstants.RECOGNIZED_WORD word, String rawText, float score) {
        for (VocalRecognitionListener listener : mListeners) {
            listener.onWordRecognized(word, rawText, score);
        }
    }

    private final RecognitionListener mRecognitionListener = new RecognitionListener() {
        @Override
        public void onResults(Bundle results) {
            // Either array may come back null; onResults handles a null or empty guess list and
            // null scores.
            VocalManager.this.onResults(results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION),
                    results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES));
        }

        @Override
        public void onError(int error) {
            // Any error ends the session with no word notification.
            endSession();
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
            // Nothing to do
        }

        @Override
        public void onBeginningOfSpeech() {
            // Nothing to do
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            // Forwarded as a double, each time the recogniser reports a new level during a
            // session.
            for (VocalRecognitionListener listener : mListeners) {
                listener.onSoundLevelChanged(rmsdB);
            }
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            // Nothing to do
        }

        @Override
        public void onEndOfSpeech() {
            // Nothing to do
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            // Nothing to do
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            // Nothing to do
        }
    };
}
