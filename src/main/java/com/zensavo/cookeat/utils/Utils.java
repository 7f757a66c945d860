/*
 * Static helpers for reading a text asset, formatting a timestamp and building a label with a bold
 * value.
 */
package com.zensavo.cookeat.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Date;

import timber.log.Timber;

public final class Utils {

    private Utils() {
    }

    /**
     * @return the UTF-8 content of the asset, or null when it cannot be read
     */
    @Nullable
    public static String loadStringFromAssetFile(@NonNull Context context, @NonNull String fileName) {
        // try-with-resources closes the stream on success and on failure.
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until read returns -1, so an asset of any size is read whole;
            // each chunk is appended with the count actually read.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                content.write(buffer, 0, read);
            }
            // The bytes are decoded once at the end, so a UTF-8 character split across two chunks
            // is still decoded correctly.
            return new String(content.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing asset and a read failure are both logged and turned into null.
            Timber.e(e, "Unable to read the asset %s", fileName);
            return null;
        }
    }

    /**
     * @return the date and time of the timestamp (ms), in the default locale
     */
    @NonNull
    public static String createDate(long timestamp) {
        // Uses the default locale and time zone at the moment of the call.
        return DateFormat.getDateTimeInstance().format(new Date(timestamp));
    }

    /**
     * @return "label: value", the value in bold
     */
    @NonNull
    public static CharSequence createLabelAndBoldValue(@NonNull Context context, @StringRes int labelId, @NonNull String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(labelId)).append(": ");
        // start marks where the value begins, so only the value is bold. Example: label "Size" and
        // value "12" give "Size: 12", with the span over positions 6 to 8.
        int start = builder.length();
        builder.append(value);
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from being bolded.
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
