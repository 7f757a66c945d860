package com.zensavo.modrecipes.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Matches the combining marks that NFD splits off accented letters.
     */
    private static final Pattern sPattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    private StringUtils() {
    }

    /**
     * Set the second line to bold until the end of the text
     *
     * @param content String to manage
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder boldSecondLine(String content) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        int pos = content.indexOf('\n');
        // No newline, or a newline at index 0, leaves the text plain. The bold span starts at the
        // newline itself.
        if (pos > 0) {
            ssb.setSpan(new StyleSpan(Typeface.BOLD), pos, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    public static SpannableStringBuilder boldSecondLine(Context context, @StringRes int contentId) {
        return boldSecondLine(context.getString(contentId));
    }

    /**
     * Checks if a sentence contains another sentence or words, ignoring the case
     *
     * @param param1 The sentence
     * @param param2 The sentence/word to find
     * @return true if param1 contains param2
     */
    public static boolean containsIgnoreCase(String param1, String param2) {
        // Upper-casing uses the default locale. An empty param2 always matches when param1 is
        // non-null.
        return param1 != null && param2 != null && param1.toUpperCase().contains(param2.toUpperCase());
    }

    /**
     * Normalize a string to allow for example to perform research without accents
     *
     * @param param the string to edit
     * @return the string without accents, working with french and german language
     */
    public static String normalizeString(String param) {
        if (null == param) {
            return null;
        }

        // NFD turns "é" into "e" plus a combining mark, which the pattern then strips.
        String result = Normalizer.normalize(param, Normalizer.Form.NFD);

        // Œ, œ and ß have no decomposition, so they are spelled out explicitly.
        result = result.replace("Œ", "OE");
        result = result.replace("œ", "oe");
        result = result.replace("ß", "ss");
        return sPattern.matcher(result).replaceAll("");
    }
}
