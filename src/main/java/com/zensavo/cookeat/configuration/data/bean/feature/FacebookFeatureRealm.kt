/*
 * Realm-persisted pair of lateinit strings: an app id and an app name.
 */
package com.zensavo.cookeat.configuration.data.bean.feature

import io.realm.RealmObject

open class FacebookFeatureRealm : RealmObject() {
    lateinit var appId: String
    lateinit var appName: String
}
