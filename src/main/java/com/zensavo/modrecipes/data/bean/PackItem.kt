package com.zensavo.modrecipes.data.bean

/**
 * Class corresponding to a pack item passed between the modules.
 */
data class PackItem(
    /**
     * Name of the pack.
     */
    val name: String?,
    /**
     * Key of the pack.
     */
    val key: String,
    /**
     * Photo of the pack.
     */
    val photo: String?
)
