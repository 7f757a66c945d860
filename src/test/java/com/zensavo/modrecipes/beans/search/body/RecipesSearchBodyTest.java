/*
 * Checks how Gson serializes a search body's ingredient map. An unweighed ingredient keeps its key
 * with a null value, while no other null field such as "group" is written. A round trip through
 * JSON restores the null entry and both selected ingredients.
 */
package com.zensavo.modrecipes.beans.search.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * The ingredients picked in a search, as the body sends them and reads them back.
 */
public class RecipesSearchBodyTest {

    /**
     * One Gson instance, with no adapters registered here, handles both the serialization and the
     * read-back.
     */
    private final Gson gson = new Gson();

    @Test
    public void anIngredientNotWeighedYetIsSentWithANullQuantity() {
        RecipesSearchBody body = new RecipesSearchBody();
        body.addIngredientSelectedNestedFieldFiltersGroup("Tomato", null);
        body.addIngredientSelectedNestedFieldFiltersGroup("Carrot", "250.0");

        // toJsonTree allows inspecting the map as a JsonObject, where a kept null value appears as
        // JsonNull rather than as a missing key.
        JsonObject sent = gson.toJsonTree(body).getAsJsonObject().getAsJsonObject("ingredientsSelectedNestedFieldFiltersGroups");
        assertTrue(sent.has("Tomato"));
        assertTrue(sent.get("Tomato").isJsonNull());
        assertEquals("250.0", sent.get("Carrot").getAsString());
        // Nothing else of the body goes out as null.
        assertFalse(gson.toJson(body).contains("\"group\""));

        RecipesSearchBody read = gson.fromJson(gson.toJson(body), RecipesSearchBody.class);
        assertTrue(read.getIngredientsSelectedNestedFieldFiltersGroups().containsKey("Tomato"));
        assertNull(read.getIngredientsSelectedNestedFieldFiltersGroups().get("Tomato"));
        // After reading back, both names count as selected, including the unweighed one.
        assertEquals(2, read.getIngredientsSelected().size());
    }
}
