/*
 * Supplies the "my creations" screen's blocks by asking the factory for three block types: waiting
 * for moderation, to be corrected and published, in that order.
 */
package com.zensavo.modrecipes.mycreations.provider

import com.zensavo.modrecipes.mycreations.MyCreationsUIBlockFactory
import com.zensavo.modrecipes.uiblock.UIBlockProvider
import com.zensavo.modrecipes.uiblock.block.UIBlock

class MyCreationsBlockProviderImpl : UIBlockProvider {
    override fun getUIBlocks(): List<UIBlock<*, *, *>> {
        return MyCreationsUIBlockFactory().createList(
                MyCreationsUIBlockFactory.TYPE.MY_CREATIONS_WAITING_FOR_MODERATION,
                MyCreationsUIBlockFactory.TYPE.MY_CREATION_TO_BE_CORRECTED,
                MyCreationsUIBlockFactory.TYPE.MY_CREATIONS_PUBLISHED
        )
    }
}
