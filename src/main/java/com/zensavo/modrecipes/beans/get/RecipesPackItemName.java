/*
 * One name entry of a pack item, holding only its text.
 */
package com.zensavo.modrecipes.beans.get;

public class RecipesPackItemName {

    private String value;

    public String getValue() {
        return value;
    }
}
