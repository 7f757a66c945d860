/*
 * Immutable daily tip: card title, banner header, link and image URL.
 */
package com.zensavo.cookeat.inspiration.block.dailytip

data class DailyTip(val title: String, val header: String, val link: String, val imageUrl: String)
