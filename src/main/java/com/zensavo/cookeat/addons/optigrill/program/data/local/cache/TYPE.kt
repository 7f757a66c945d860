package com.zensavo.cookeat.addons.optigrill.program.data.local.cache

/**
 * Kind of a program cache error.
 */
enum class TYPE {
    INVALID_OBJECT_ERROR,
    MISSING_FIELD_ERROR,
    REALM_ERROR,
    REMOTE_ERROR
}
