/*
 * Builds the My Creations UI blocks: each TYPE selects one block class, and every block gets the
 * RecipesApi and RecipesSearchApi instances returned by getInstance(). A TYPE's value is the
 * status string that the blocks send as a search filter.
 */
package com.zensavo.modrecipes.mycreations

import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.api.RecipesSearchApi
import com.zensavo.modrecipes.mycreations.block.published.PublishedBlock
import com.zensavo.modrecipes.mycreations.block.tobecorrected.ToBeCorrectedBlock
import com.zensavo.modrecipes.mycreations.block.waitingvalidation.WaitingValidationBlock
import com.zensavo.modrecipes.uiblock.block.UIBlock

class MyCreationsUIBlockFactory {

  /**
   * Entry names and values differ: for example, MY_CREATIONS_PUBLISHED carries "VALIDATED_MARKET".
   * PublishedBlock returns the ordinal as its primitive type, so reordering the entries changes
   * that number.
   */
  enum class TYPE(val value: String) {
    MY_CREATIONS_PUBLISHED("VALIDATED_MARKET"),
    MY_CREATIONS_WAITING_FOR_MODERATION("VALIDATED_PARTNER"),
    MY_CREATION_TO_BE_CORRECTED("TO_BE_CORRECTED")
  }

  fun createList(vararg blockTypes: TYPE): List<UIBlock<*, *, *>> {
    val blocks = mutableListOf<UIBlock<*, *, *>>()
    // Blocks come back in argument order, and a repeated type yields a separate new block each
    // time.
    blockTypes.forEach { blockType -> blocks.add(create(blockType)) }
    return blocks
  }

  fun create(blockType: TYPE): UIBlock<*, *, *> {
    // The when covers every TYPE entry, so adding an entry will not compile until a branch is
    // added here.
    return when (blockType) {
      TYPE.MY_CREATIONS_WAITING_FOR_MODERATION -> WaitingValidationBlock(RecipesApi.getInstance(), RecipesSearchApi.getInstance())
      TYPE.MY_CREATION_TO_BE_CORRECTED -> ToBeCorrectedBlock(RecipesApi.getInstance(), RecipesSearchApi.getInstance())
      TYPE.MY_CREATIONS_PUBLISHED -> PublishedBlock(RecipesApi.getInstance(), RecipesSearchApi.getInstance())
    }
  }

}
