package com.zensavo.modrecipes.uiblock;

import com.zensavo.modrecipes.uiblock.block.UIBlock;

import java.util.List;

/**
 * Supplies the blocks to show. The presenter reads this list again on every loadBlocks call.
 */
public interface UIBlockProvider {

    /**
     * @return the list of UIBlocks to display.
     */
    List<UIBlock> getUIBlocks();

}
