/*
 * Holds SebAnalytics settings: verbose mode defaults to false, and the three strings must be
 * assigned before being read.
 */
package com.zensavo.cookeat.configuration.service.bean.analytics

class SebAnalytics {

    lateinit var ssid: String
    lateinit var environment: String
    var isVerboseMode: Boolean = false
    lateinit var appName: String
}
