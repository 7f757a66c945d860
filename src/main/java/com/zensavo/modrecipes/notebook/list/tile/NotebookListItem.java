/*
 * A plain holder for one tile of the notebook list: either a notebook tile carrying its display
 * data, or a bare tile known only by its TYPE, such as the add tile.
 */
package com.zensavo.modrecipes.notebook.list.tile;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A tile of the notebook list: a notebook (id, name, recipe count, cover images, default type and
 * whether it holds the asked recipe) or the "add a notebook" tile.
 */
public class NotebookListItem {

    public enum TYPE {
        NOTEBOOK,
        ADD
    }

    /**
     * Final, so a tile never changes kind; the other fields are set once by the constructors and
     * have no setters.
     */
    private final TYPE mType;
    private String mId;
    private String mTitle;
    private int mRecipesCount;
    private List<String> mImageUrls = new ArrayList<>();
    private boolean mIsDefaultType;
    private boolean mIsRecipeInNotebook;

    /**
     * Used for tiles with no notebook behind them: the id and title stay null, the count 0, the
     * image list empty and both flags false.
     */
    public NotebookListItem(@NonNull TYPE type) {
        mType = type;
    }

    public NotebookListItem(@NonNull String id, @Nullable String title, int recipesCount, @NonNull List<String> imageUrls,
                            boolean isDefaultType, boolean isRecipeInNotebook) {
        this(TYPE.NOTEBOOK);
        mId = id;
        mTitle = title;
        mRecipesCount = recipesCount;
        // Keeps the caller's list itself, so later changes to that list show through getImageUrls.
        mImageUrls = imageUrls;
        mIsDefaultType = isDefaultType;
        mIsRecipeInNotebook = isRecipeInNotebook;
    }

    public TYPE getType() {
        return mType;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getRecipesCount() {
        return mRecipesCount;
    }

    public List<String> getImageUrls() {
        return mImageUrls;
    }

    public boolean isDefaultType() {
        return mIsDefaultType;
    }

    public boolean isRecipeInNotebook() {
        return mIsRecipeInNotebook;
    }
}
