/*
 * Holds a failure's TYPE and a message, which defaults to empty.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.local.cache

class ProgramCacheError(
        val type: TYPE,
        val message: String = ""
) {
}
