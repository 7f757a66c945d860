package com.zensavo.modvocal.beans;

import com.zensavo.modvocal.utils.VocalConstants;

import java.util.List;

/**
 * A command and the spoken words, in the current language, that stand for it.
 */
public class VocalWord {

    private final VocalConstants.RECOGNIZED_WORD mRecognizedWord;
    private final List<String> mWords;

    public VocalWord(VocalConstants.RECOGNIZED_WORD recognizedWord, List<String> words) {
        mRecognizedWord = recognizedWord;
        mWords = words;
    }

    public VocalConstants.RECOGNIZED_WORD getRecognizedWord() {
        return mRecognizedWord;
    }

    public List<String> getWords() {
        return mWords;
    }
}
