package com.zensavo.cookeat.addons.optigrill.program.data

import java.util.concurrent.TimeUnit

/**
 * Programs are fetched again after a day and kept at most two weeks, as the other caches.
 */
val CACHE_REFRESH_DURATION_MS: Long = TimeUnit.DAYS.toMillis(1)
val CACHE_VALIDITY_DURATION_MS: Long = TimeUnit.DAYS.toMillis(14)
