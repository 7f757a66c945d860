package com.zensavo.modrecipes.api;

/**
 * Callback with the result of the nutritional information api return.
 *
 */
public interface RecipeContentNutritionalInformationCallback {
    /**
     * The type, id, title and body of the knowing-more content, then the PNNS details of the
     * fullest portion. Any of them may be null.
     */
    void onSuccess(String contentType,
                   String contentId,
                   String title,
                   String body,
                   String pnnsDetails);

    void onFailure();
}
