/*
 * Groups the two analytics settings objects, which must both be assigned before being read.
 */
package com.zensavo.cookeat.configuration.service.bean.analytics

class Analytics {

    lateinit var googleAnalytics: GoogleAnalyticsConfig
    lateinit var sebAnalytics: SebAnalytics
}
