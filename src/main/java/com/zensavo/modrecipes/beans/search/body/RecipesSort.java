/*
 * One sort of a search body: name, direction, type and parameter, of which only name and direction
 * can be read back. RecipesSearchBodyHelper.yieldGroup fills one to rank variants by yield.
 */
package com.zensavo.modrecipes.beans.search.body;

public class RecipesSort {

    private String name;
    private String direction;
    private String type;
    private RecipesSortParams params;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setParams(RecipesSortParams params) {
        this.params = params;
    }
}
