/*
 * Maps a brand name to the logo drawable shown on the splash screen. The name is upper-cased with
 * the root locale before matching, so "tefal" and "Tefal" both pick the Tefal logo, while "T-FAL"
 * has a logo of its own.
 */
package com.zensavo.cookeat.splashscreen;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import java.util.Locale;

import com.zensavo.cookeat.R;

public class BrandLogoHelper {

    private BrandLogoHelper() {

    }

    @DrawableRes
    public static int getBrandLogo(@NonNull String brandName) {
        switch (brandName.toUpperCase(Locale.ROOT)) {

            case "KRUPS":
                return R.drawable.ic_splashscreen_krups;

            case "MOULINEX":
                return R.drawable.ic_splashscreen_moulinex;

            case "SEB":
                return R.drawable.ic_splashscreen_seb;

            case "TEFAL":
                return R.drawable.ic_splashscreen_tefal;

            case "T-FAL":
                return R.drawable.ic_splashscreen_t_fal;

            // NUTRI and any name not listed above fall back to the app logo.
            case "NUTRI":
            default:
                return R.drawable.logo_cookeat;
        }
    }

}
