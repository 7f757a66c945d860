/*
 * Models one notebook, read from JSON through the Gson-annotated fields and stored in Realm with
 * id as its primary key. Besides getters and setters, it turns its media into image URLs, checks
 * its type against the TYPE codes, sorts lists by name, and bases equality only on its identifier.
 */
package com.zensavo.modrecipes.notebook.data.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class Notebook extends RealmObject {

    /**
     * Each constant carries the code that the type field stores; isType() compares against that
     * code.
     */
    public enum TYPE {
        DFT("DFT"),
        OTH("OTH");

        private String mValue;

        TYPE(String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    @PrimaryKey
    private String id;

    @Expose
    @SerializedName("identifier")
    private NotebookIdentifier identifier;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("numberOfRecipes")
    private int numberOfRecipes;

    @Expose
    @SerializedName("numberOfRecipesByDomainMarket")
    private int numberOfRecipesByDomainMarket;

    @Expose
    @SerializedName("hasRequestedRecipe")
    private boolean hasRequestedRecipe;

    @Expose
    @SerializedName("creationDate")
    private String creationDate;

    @Expose
    @SerializedName("resourceMedias")
    private RealmList<NotebookResourceMedia> resourceMedias;

    /**
     * Starting with an empty list means getUrlsFromResourcesMedias() on a new object returns an
     * empty list.
     */
    public Notebook() {
        resourceMedias = new RealmList<>();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public NotebookIdentifier getIdentifier() {
        return identifier;
    }

    public void setIdentifier(NotebookIdentifier identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNumberOfRecipes() {
        return numberOfRecipes;
    }

    public void setNumberOfRecipes(int numberOfRecipes) {
        this.numberOfRecipes = numberOfRecipes;
    }

    public int getNumberOfRecipesByDomainMarket() {
        return numberOfRecipesByDomainMarket;
    }

    public void setNumberOfRecipesByDomainMarket(int numberOfRecipesByDomainMarket) {
        this.numberOfRecipesByDomainMarket = numberOfRecipesByDomainMarket;
    }

    public boolean isHasRequestedRecipe() {
        return hasRequestedRecipe;
    }

    public void setHasRequestedRecipe(boolean hasRequestedRecipe) {
        this.hasRequestedRecipe = hasRequestedRecipe;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Returns the stored RealmList itself, typed as a List.
     */
    public List<NotebookResourceMedia> getResourceMedias() {
        return resourceMedias;
    }

    public void setResourceMedias(RealmList<NotebookResourceMedia> resourceMedias) {
        this.resourceMedias = resourceMedias;
    }

    /**
     * Yields one URL per resource media, in list order, from each media's original; each entry
     * must have a NotebookMedia.
     */
    public List<String> getUrlsFromResourcesMedias() {
        List<String> urls = new ArrayList<>();
        for (NotebookResourceMedia resourceMedia : resourceMedias) {
            urls.add(resourceMedia.getNotebookMedia().getOriginal());
        }

        return urls;
    }

    public boolean isType(TYPE notebookType) {
        // Called on the constant's value, so a null type gives false instead of throwing; for
        // example, type "DFT" with TYPE.DFT gives true.
        return notebookType.getValue().equals(type);
    }

    /**
     * Sort notebooks list by name.
     *
     * @param notebooks @List of @Notebook to sort.
     */
    public static void sortList(List<Notebook> notebooks) {
        // Sorts the given list in place with String.compareTo, which is case-sensitive, so "Zest"
        // sorts before "apple". Notebooks with a null name sort first.
        Collections.sort(notebooks, (firstNotebook, secondNotebook) -> {
            String firstNotebookName = firstNotebook.getName();
            String secondNotebookName = secondNotebook.getName();
            if (firstNotebookName == null) {
                return secondNotebookName == null ? 0 : -1;
            }
            if (secondNotebookName == null) {
                return 1;
            }

            return firstNotebookName.compareTo(secondNotebookName);
        });
    }

    /**
     * Equality and hashCode both use only identifier and ignore id, name and the counts, so two
     * notebooks with null identifiers are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Notebook notebook = (Notebook) o;
        return Objects.equals(identifier, notebook.identifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(identifier);
    }
}
