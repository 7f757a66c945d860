/*
 * Holds Google Analytics settings: both flags default to false, and trackingId must be set before
 * being read.
 */
package com.zensavo.cookeat.configuration.service.bean.analytics

class GoogleAnalyticsConfig {

    var isEnabled: Boolean = false
    lateinit var trackingId: String
    var isAutoActivityTracking: Boolean = false
}
