/*
 * Pairs an identifier with one Media item, defaulting to an empty identifier and a default Media.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.bean

class ResourceMedia(var identifier: String = "", var media: Media = Media())
