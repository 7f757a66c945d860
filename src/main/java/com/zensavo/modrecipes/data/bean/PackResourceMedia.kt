/*
 * GetPackResponse.photo reads the wrapped media's type to find the photo.
 */
package com.zensavo.modrecipes.data.bean

data class PackResourceMedia(
    val media: PackMedia
)
