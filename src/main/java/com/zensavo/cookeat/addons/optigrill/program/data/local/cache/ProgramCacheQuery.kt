package com.zensavo.cookeat.addons.optigrill.program.data.local.cache

/**
 * All four fields must be non-empty; otherwise ProgramRemoteDataSource.get fails with
 * MISSING_FIELD_ERROR and sends no request.
 */
class ProgramCacheQuery(
        /**
         * appliance group
         * needed to call the programs' shelf
         */
        val applianceGroup: String,
        /**
         * domain
         * needed to call the programs' shelf
         */
        val domain: String,
        /**
         * market
         * needed to call the programs' shelf
         */
        val market: String,
        /**
         * lang
         * needed to call the programs' shelf
         */
        val lang: String) {
}
