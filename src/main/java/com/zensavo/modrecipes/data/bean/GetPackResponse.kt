/*
 * Holds a pack's key, media list and names nested by market, then language.
 */
package com.zensavo.modrecipes.data.bean

data class GetPackResponse(
    val name: Map<String, Map<String, String>>,
    val key: String,
    val resourceMedias: List<PackResourceMedia>?
) {
    /**
     * First media of type PHOTO, or null if none.
     */
    val photo: PackMedia?
        get() = resourceMedias?.firstOrNull { it.media.type == "PHOTO" }?.media

    /**
     * Null when either the market or the language is absent.
     */
    fun getName(market: String, lang: String) = name[market]?.get(lang)
}
