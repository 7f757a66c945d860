/*
 * Realm record linking the SEB and Google analytics configurations; reading either before it is
 * set throws.
 */
package com.zensavo.cookeat.configuration.data.bean.analytics

import io.realm.RealmObject

open class AnalyticsRealm : RealmObject() {
    lateinit var sebAnalytics: SebAnalyticsRealm
    lateinit var googleAnalytics: GoogleAnalyticsConfigRealm
}
