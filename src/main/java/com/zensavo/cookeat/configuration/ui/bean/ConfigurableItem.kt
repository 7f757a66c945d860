/*
 * Holds one configurable setting: its key, display name, candidate values and chosen value, with
 * the last two fields mutable.
 */
package com.zensavo.cookeat.configuration.ui.bean

data class ConfigurableItem(
    val key: Key,
    val name: String,
    val values: List<String>,
    var currentValue: String,
    var isOverridden: Boolean = false) {

    enum class Key { DOMAIN, ENV, CDN, THEME }
}
