/*
 * Serves fixed, in-memory notebook data through the same callback contract as the real stores, so
 * screens can run without a backend. getNotebooks builds seven notebooks with titles of varying
 * line counts, each given the same three images in shuffled order and a random recipe count. The
 * query answers succeed at once on the calling thread. The create, add and delete-recipe methods
 * have empty bodies and never call their callback.
 */
package com.zensavo.modrecipes.notebook.data.repository;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.data.recipes.FakeRecipesUtils;
import com.zensavo.modrecipes.notebook.data.bean.Notebook;
import com.zensavo.modrecipes.notebook.data.bean.NotebookMedia;
import com.zensavo.modrecipes.notebook.data.bean.NotebookResourceMedia;
import com.zensavo.modrecipes.notebook.data.bean.Notebooks;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class NotebookFakeRepository implements NotebookDataSource {

    /**
     * Image addresses reused for every generated notebook; only their order differs between
     * notebooks.
     */
    private static final List<String> FAKE_URLS = Arrays.asList(
            "https://i.ytimg.com/vi/XsIGXNuT0VQ/maxresdefault.jpg",
            "http://kids.sandiegozoo.org/sites/default/files/2017-04/animal-hero-panda3.jpg",
            "https://3.bp.blogspot.com/-cUFzRnZPo_k/US9fPS1y5OI/AAAAAAAAGBc/RnP83Vb1PRI/s1600/Grenouille+verte+1.jpg"
    );

    @Override
    public void getNotebooks(Set<String> applianceGroupIds, String topRecipeId, @NonNull NotebooksCallback callback) {
        // A new list is built on every call, so each call yields fresh shuffles and counts.
        List<Notebook> notebooksList = new ArrayList<>();
        notebooksList.add(generateNotebook("Titre 1"));
        notebooksList.add(generateNotebook("Titre 2\nqui est long"));
        notebooksList.add(generateNotebook("Titre 3\nqui est super\nlong"));
        notebooksList.add(generateNotebook("Titre 4\nqui est long"));
        notebooksList.add(generateNotebook("Titre 5"));
        notebooksList.add(generateNotebook("Titre 6\nqui est long de chez long de très très très très long dit donc diantre"));
        notebooksList.add(generateNotebook("Titre 7"));
        // The second constructor argument is an empty list, and the ids and top recipe passed in
        // do not affect the result.
        callback.onSuccess(new Notebooks(notebooksList, new ArrayList<>()));
    }

    /**
     * Empty body: the callback is never invoked, so a caller waiting on it gets no answer.
     */
    @Override
    public void createNotebook(String notebookName, String description, NotebookDefaultCallback callback) {

    }

    @Override
    public void addRecipeToNotebook(String notebookId, String recipeId, NotebookDefaultCallback callback) {

    }

    @Override
    public void deleteRecipesFromNotebook(String notebookId, Set<String> recipeIds, NotebookDefaultCallback callback) {

    }

    @Override
    public void isRecipeInNotebook(String recipeId, @NonNull OnIsRecipeInNotebookCallback callback) {
        // Reports every recipe as already being in a notebook.
        callback.onSuccess(true);
    }

    @Override
    public void getRecipesFromNotebookId(String notebookId, @NonNull NotebookPaginatedCallback<RecipesSearchRecipe> callback) {
        // Fixed paging values: 10 total elements, page 0, 0 total pages, whatever the size of the
        // fake list.
        callback.onSuccess(FakeRecipesUtils.getFakeSearchRecipes(), 10, 0, 0);
    }

    @Override
    public void deleteNotebook(String notebookId, @NonNull NotebookDefaultCallback callback) {
        callback.onSuccess();
    }

    @Override
    public void renameNotebook(String notebookId, String name, @NonNull NotebookDefaultCallback callback) {
        callback.onSuccess();
    }

    @Override
    public void deleteNotebooks(NotebookDefaultCallback callback) {
        callback.onSuccess();
    }

    /**
     * Wraps each fake image address in a NotebookMedia inside a NotebookResourceMedia, then
     * attaches the list to a new notebook with the given title.
     */
    private Notebook generateNotebook(String titre) {
        Notebook notebook = new Notebook();
        notebook.setName(titre);

        RealmList<NotebookResourceMedia> medias = new RealmList<>();
        for(String path : FAKE_URLS) {
            NotebookResourceMedia media = new NotebookResourceMedia();
            NotebookMedia notebookMedia = new NotebookMedia();
            notebookMedia.setOriginal(path);
            media.setNotebookMedia(notebookMedia);
            medias.add(media);
        }

        // Shuffling per notebook makes neighbouring cells show different first images.
        Collections.shuffle(medias);
        notebook.setResourceMedias(medias);
        // nextInt(10) yields 0 to 9, so a notebook can report zero recipes.
        notebook.setNumberOfRecipes(new Random().nextInt(10));
        return notebook;
    }
}
