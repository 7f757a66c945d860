/*
 * Realm-persisted holder for one lateinit API key string.
 */
package com.zensavo.cookeat.configuration.data.bean.feature

import io.realm.RealmObject

open class BatchFeatureRealm : RealmObject() {
    lateinit var apiKey: String
}
