/*
 * Converts analytics settings between the service beans and their Realm counterparts, in both
 * directions. Each public extension builds a new outer object and fills its two sub-objects
 * through one private helper per sub-bean, copying fields one to one. No state is kept between
 * calls, so the two directions can be called in any order.
 */
package com.zensavo.cookeat.configuration.data.mapper

import com.zensavo.cookeat.configuration.data.bean.analytics.AnalyticsRealm
import com.zensavo.cookeat.configuration.data.bean.analytics.GoogleAnalyticsConfigRealm
import com.zensavo.cookeat.configuration.data.bean.analytics.SebAnalyticsRealm
import com.zensavo.cookeat.configuration.service.bean.analytics.Analytics
import com.zensavo.cookeat.configuration.service.bean.analytics.GoogleAnalyticsConfig
import com.zensavo.cookeat.configuration.service.bean.analytics.SebAnalytics

fun Analytics.toRealm(): AnalyticsRealm = AnalyticsRealm().apply {
    // Inside apply the bare receiver is the new AnalyticsRealm, so this@toRealm is needed to read
    // the source bean; a plain sebAnalytics here would read the target's own field.
    sebAnalytics = sebAnalyticsToRealm(this@toRealm.sebAnalytics)
    googleAnalytics = googleAnalyticsToRealm(this@toRealm.googleAnalytics)
}

private fun sebAnalyticsToRealm(sebAnalytics: SebAnalytics) = SebAnalyticsRealm().apply {
    appName = sebAnalytics.appName
    environment = sebAnalytics.environment
    isVerboseMode = sebAnalytics.isVerboseMode
    ssid = sebAnalytics.ssid
}

private fun googleAnalyticsToRealm(googleAnalytics: GoogleAnalyticsConfig) = GoogleAnalyticsConfigRealm().apply {
    isAutoActivityTracking = googleAnalytics.isAutoActivityTracking
    isEnabled = googleAnalytics.isEnabled
    trackingId = googleAnalytics.trackingId
}

/**
 * Mirrors toRealm: the result is a new Analytics whose two sub-beans are new objects filled field
 * by field, not the Realm objects themselves.
 */
fun AnalyticsRealm.fromRealm(): Analytics = Analytics().apply {
    sebAnalytics = sebAnalyticsFromRealm(this@fromRealm.sebAnalytics)
    googleAnalytics = googleAnalyticsFromRealm(this@fromRealm.googleAnalytics)
}

private fun sebAnalyticsFromRealm(sebAnalytics: SebAnalyticsRealm) =
        SebAnalytics().apply {
            appName = sebAnalytics.appName
            environment = sebAnalytics.environment
            isVerboseMode = sebAnalytics.isVerboseMode
            ssid = sebAnalytics.ssid
        }

private fun googleAnalyticsFromRealm(googleAnalytics: GoogleAnalyticsConfigRealm) =
        GoogleAnalyticsConfig().apply {
            isEnabled = googleAnalytics.isEnabled
            trackingId = googleAnalytics.trackingId
            isAutoActivityTracking = googleAnalytics.isAutoActivityTracking
        }
