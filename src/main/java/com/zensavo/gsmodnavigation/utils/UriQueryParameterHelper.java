/*
 * Reads typed values from a Uri's query string, falling back to a caller-supplied default when the
 * key is absent or, for the numeric types, when its text does not parse. Each single-value getter
 * checks getQueryParameterNames first, so a missing key never reaches the parser. A parse failure
 * is logged as a Timber warning instead of being thrown. The list getter returns every value given
 * for a repeated key.
 */
package com.zensavo.gsmodnavigation.utils;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UriQueryParameterHelper {

    public static int getIntQueryParameter(Uri uri, String key, int defaultValue) {
        int intQueryParameter = defaultValue;
        // A key that is present but not an integer, such as n=abc, makes parseInt throw
        // NumberFormatException; the warning is logged and defaultValue is returned.
        if (uri.getQueryParameterNames().contains(key)) {
            try {
                intQueryParameter = Integer.parseInt(uri.getQueryParameter(key));
            } catch (NumberFormatException e) {
                Timber.w(e);
            }
        }
        return intQueryParameter;
    }

    public static float getFloatQueryParameter(Uri uri, String key, float defaultValue) {
        float floatQueryParameter = defaultValue;
        if (uri.getQueryParameterNames().contains(key)) {
            try {
                floatQueryParameter = Float.parseFloat(uri.getQueryParameter(key));
            } catch (NumberFormatException e) {
                Timber.w(e);
            }
        }
        return floatQueryParameter;
    }

    public static double getDoubleQueryParameter(Uri uri, String key, double defaultValue) {
        double doubleQueryParameter = defaultValue;
        if (uri.getQueryParameterNames().contains(key)) {
            try {
                doubleQueryParameter = Double.parseDouble(uri.getQueryParameter(key));
            } catch (NumberFormatException e) {
                Timber.w(e);
            }
        }
        return doubleQueryParameter;
    }

    public static boolean getBoolQueryParameter(Uri uri, String key, boolean defaultValue) {
        boolean boolQueryParameter = defaultValue;
        if (uri.getQueryParameterNames().contains(key)) {
            try {
                // Boolean.parseBoolean does not throw: only "true", in any letter case, gives
                // true. So a present key such as flag=yes returns false, not defaultValue.
                boolQueryParameter = Boolean.parseBoolean(uri.getQueryParameter(key));
            } catch (NumberFormatException e) {
                Timber.w(e);
            }
        }
        return boolQueryParameter;
    }

    public static String getStringQueryParameter(Uri uri, String key, String defaultValue) {
        String stringQueryParameter = defaultValue;
        if (uri.getQueryParameterNames().contains(key)) {
            try {
                stringQueryParameter = uri.getQueryParameter(key);
            } catch (NumberFormatException e) {
                Timber.w(e);
            }
        }
        return stringQueryParameter;
    }

    public static List<String> getStringQueryParameters(@NonNull Uri uri, @NonNull String key) {
        List<String> parameters = new ArrayList<>();
        // For ?t=a&t=b and key t the result is [a, b] in query order; an absent key yields the new
        // empty list.
        if (uri.getQueryParameterNames().contains(key)) {
            parameters = uri.getQueryParameters(key);
        }
        return parameters;
    }
}
