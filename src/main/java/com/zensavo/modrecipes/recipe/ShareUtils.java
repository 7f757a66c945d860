package com.zensavo.modrecipes.recipe;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.CallbackManager;
import com.zensavo.modrecipes.R;

/**
 * Sharing a recipe: on Facebook (its app when installed, else its share page), by mail with the
 * recipe photo, or with any app that takes text.
 */
public final class ShareUtils {

    private static final String FACEBOOK_APP_PACKAGE = "com.facebook.katana";
    private static final String FACEBOOK_SHARER_URL = "https://www.facebook.com/sharer/sharer.php";

    private ShareUtils() {
    }

    /**
     * Shares the link (the recipe's app link) with its title and summary. The callback manager
     * would receive the Facebook dialog's result; the share goes through the Facebook app or page.
     */
    public static void shareRecipeOnFacebook(String recipeTitle, String recipeSummary, @Nullable String recipeMediaUrl,
                                             String shareLink, @Nullable CallbackManager callbackManager, @NonNull Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, recipeTitle);
        intent.putExtra(Intent.EXTRA_TEXT, shareLink);
        intent.setPackage(FACEBOOK_APP_PACKAGE);
        if (isInstalled(activity, FACEBOOK_APP_PACKAGE)) {
            activity.startActivity(intent);
            return;
        }
        Uri sharer = Uri.parse(FACEBOOK_SHARER_URL).buildUpon()
                .appendQueryParameter("u", shareLink)
                .appendQueryParameter("quote", recipeSummary == null ? recipeTitle : recipeTitle + " - " + recipeSummary)
                .build();
        startSafely(activity, new Intent(Intent.ACTION_VIEW, sharer));
    }

    /** A mail with the title as subject, the description as body and the recipe photo attached. */
    public static void shareRecipeOnMail(String recipeTitle, String recipeDescription, @Nullable Bitmap recipeImage, @NonNull Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, recipeTitle);
        intent.putExtra(Intent.EXTRA_TEXT, recipeDescription);
        if (recipeImage != null) {
            String imagePath = MediaStore.Images.Media.insertImage(activity.getContentResolver(), recipeImage, recipeTitle, null);
            if (imagePath != null) {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath));
            }
        }
        startSafely(activity, Intent.createChooser(intent, activity.getString(R.string.recipes_share_chooser_title)));
    }

    /** The title and description to any app that takes text. */
    public static void shareRecipeOnOthers(String recipeTitle, String recipeDescription, @NonNull Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, recipeTitle);
        intent.putExtra(Intent.EXTRA_TEXT, recipeDescription);
        startSafely(activity, Intent.createChooser(intent, activity.getString(R.string.recipes_share_chooser_title)));
    }

    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void startSafely(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing on the device can share this way.
        }
    }
}
