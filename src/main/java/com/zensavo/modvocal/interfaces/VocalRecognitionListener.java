package com.zensavo.modvocal.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modvocal.utils.VocalConstants;

/**
 * Told of a listening session: its start, what was heard, the sound level, its end.
 */
public interface VocalRecognitionListener {

    /**
     * @param recognizedWord the command heard, or null when what was said is no known command
     * @param rawText        what the recogniser heard
     * @param score          the recogniser's confidence, 0 to 1
     */
    void onWordRecognized(@Nullable VocalConstants.RECOGNIZED_WORD recognizedWord, @NonNull String rawText, float score);

    void onVocalRecognitionStart();

    void onVocalRecognitionStop();

    /**
     * @param level the sound level the recogniser measures, in dB
     */
    void onSoundLevelChanged(double level);
}
