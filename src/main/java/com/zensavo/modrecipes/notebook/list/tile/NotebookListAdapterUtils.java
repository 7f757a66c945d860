package com.zensavo.modrecipes.notebook.list.tile;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.notebook.data.bean.Notebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns notebooks into list tiles.
 */
public final class NotebookListAdapterUtils {

    private NotebookListAdapterUtils() {
    }

    /**
     * One tile per notebook, in the given order. The tile id is the notebook's functional id (the
     * id the server knows; the cached Notebook.id carries the appliance groups too). The returned
     * list accepts add().
     */
    @NonNull
    public static List<NotebookListItem> getNotebookListItemsFromNotebookList(@NonNull List<Notebook> notebooks) {
        List<NotebookListItem> items = new ArrayList<>();
        for (Notebook notebook : notebooks) {
            items.add(new NotebookListItem(notebook.getIdentifier().getFunctionalId(), notebook.getName(),
                    notebook.getNumberOfRecipesByDomainMarket(), notebook.getUrlsFromResourcesMedias(),
                    notebook.isType(Notebook.TYPE.DFT), notebook.isHasRequestedRecipe()));
        }
        return items;
    }
}
