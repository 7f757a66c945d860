/*
 * Supplies the recipe module's UIBlockProvider contract with the inspiration blocks that
 * InspirationUIBlockFactory builds. It passes seven block types, in the order brand, daily tip,
 * suggestion, news, fridge, RECIPE_UGC and RECIPE_BRAND.
 */
package com.zensavo.cookeat.inspiration.provider;

import com.zensavo.cookeat.inspiration.InspirationUIBlockFactory;
import com.zensavo.cookeat.inspiration.InspirationUIBlockFactory.TYPE;
import com.zensavo.modrecipes.uiblock.UIBlockProvider;
import com.zensavo.modrecipes.uiblock.block.UIBlock;

import java.util.List;

public class InspirationBlockProviderImpl implements UIBlockProvider {
    @Override
    public List<UIBlock> getUIBlocks() {
        return InspirationUIBlockFactory.createList(TYPE.BRAND, TYPE.DAILY_TIP, TYPE.SUGGESTION, TYPE.NEWS, TYPE.FRIDGE,
                TYPE.RECIPE_UGC, TYPE.RECIPE_BRAND);
    }
}
