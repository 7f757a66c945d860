/*
 * Loads the provider's UI blocks one at a time, in list order, with each block's load callback
 * advancing a shared counter and starting the next block. The indexes of blocks that failed are
 * collected, and when the counter passes the last block the view learns whether every block
 * succeeded. mBlockLoadPending marks a load in flight so that start does not begin a second pass
 * over it. setBlockProvider and setView must both be called before loadBlocks or start, since
 * loading reads the provider and reports to the view.
 */
package com.zensavo.modrecipes.uiblock;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.uiblock.block.UIBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class UIBlockPresenter implements UIBlockContract.Presenter {

    public static final String TAG = "UIBlockPresenter";
    private UIBlockProvider mBlockProvider;

    private UIBlockContract.View mView;
    private final List<UIBlock> mBlocks = new ArrayList<>();

    /**
     * Index in mBlocks of the block being loaded; it equals mBlocks.size() once every block has
     * been handled.
     */
    private final AtomicInteger mNextBlockToLoad = new AtomicInteger();
    /**
     * Indexes of the blocks whose load failed during the current pass; an empty list means every
     * block succeeded.
     */
    private final List<Integer> mBlockLoadingErrorIndexes = new ArrayList<>();
    /**
     * Set just before a block's load call and cleared first thing in either callback; volatile
     * makes a write in a callback visible to any thread that later reads it in start.
     */
    private volatile boolean mBlockLoadPending;

    @Override
    public void start() {
        // hasFinishedLoading is true while a block load is pending, or when blocks exist, every
        // block was handled and no error was recorded.
        if (!hasFinishedLoading()) {
            loadBlocks();
        }
    }

    @Override
    public void setView(@NonNull UIBlockContract.View view) {
        this.mView = Preconditions.checkNotNull(view, "view cannot be null!");
        this.mView.setPresenter(this);
    }

    @Override
    public void setBlockProvider(UIBlockProvider blockProvide) {
        this.mBlockProvider = blockProvide;
    }

    @Override
    public void loadBlocks() {
        // The reset clears mBlocks, so initBlocks always fetches the list from the provider again
        // on each loadBlocks.
        resetLoadingParameters();
        initBlocks();
        loadBlock(true);
    }

    @VisibleForTesting
    void resetLoadingParameters() {
        this.mNextBlockToLoad.set(0);
        this.mBlockLoadingErrorIndexes.clear();
        this.mBlocks.clear();
    }

    @VisibleForTesting
    void initBlocks() {
        if (mBlocks.isEmpty()) {
            this.mBlocks.addAll(mBlockProvider.getUIBlocks());
        }
    }

    @VisibleForTesting
    void loadBlock(boolean display) {
        // The end case: with 3 blocks, the pass finishes when the index reaches 3.
        if (getLoadingBlockIndex() >= mBlocks.size()) {
            finishLoadingOnView();
            return;
        }

        // The loading indicator starts only at the first block, not at each one.
        if (getLoadingBlockIndex() == 0) {
            startLoadingOnView();
        }

        final UIBlock blockToLoad = mBlocks.get(getLoadingBlockIndex());
        mBlockLoadPending = true;
        // The flag passed to load reaches the block, and the display value the block hands back to
        // onSuccess decides both whether it is shown and the flag used for the next block.
        blockToLoad.load(new UIBlock.LoadBlockCallback() {

            @Override
            public void onSuccess(boolean display) {
                mBlockLoadPending = false;
                // When the view is inactive the chain stops here without advancing, and because
                // pending was already cleared, hasFinishedLoading is then false and the next start
                // reloads.
                if (!mView.isActive()) {
                    return;
                }
                if (display) {
                    mView.displayBlock(blockToLoad);
                }
                loadNextBlock(display);
            }

            @Override
            public void onFailure() {
                mBlockLoadPending = false;
                if (!mView.isActive()) {
                    return;
                }
                // Recorded before the counter advances, so it is the index of the failed block;
                // the next block is then loaded with display set to false.
                mBlockLoadingErrorIndexes.add(getLoadingBlockIndex());
                loadNextBlock(false);
            }
        }, display);
    }

    @VisibleForTesting
    void loadNextBlock(boolean display) {
        // The index advances before the recursive call so that loadBlock reads the next block.
        mNextBlockToLoad.incrementAndGet();
        loadBlock(display);
    }

    @VisibleForTesting
    private boolean hasFinishedLoading() {
        return mBlockLoadPending
                || (!mBlocks.isEmpty()
                && getLoadingBlockIndex() >= mBlocks.size()
                && hasNoLoadingError());
    }

    private boolean hasNoLoadingError() {
        return mBlockLoadingErrorIndexes.isEmpty();
    }

    private void startLoadingOnView() {
        if (!mView.isActive()) {
            return;
        }
        mView.displayLoadingStarted();
    }

    private void finishLoadingOnView() {
        if (!mView.isActive()) {
            return;
        }

        // Ensure blocks were loaded before
        if (!mBlocks.isEmpty() || getLoadingBlockIndex() == mBlocks.size() - 1) {
            mView.displayLoadingFinished(hasNoLoadingError());
        }
    }

    @VisibleForTesting
    int getLoadingBlockIndex() {
        return mNextBlockToLoad.get();
    }

    @VisibleForTesting
    List<Integer> getBlockLoadingErrorIndexes() {
        // Returns the live list, not a copy.
        return mBlockLoadingErrorIndexes;
    }

}
