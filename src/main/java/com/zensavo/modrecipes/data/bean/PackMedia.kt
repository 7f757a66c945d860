/*
 * One media item: a type string plus thumbnail and original values.
 */
package com.zensavo.modrecipes.data.bean

data class PackMedia(
    val type: String,
    val thumbnail: String,
    val original: String
)
