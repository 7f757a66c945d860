/*
 * Realm record pairing an environment name with one API key value.
 */
package com.zensavo.cookeat.configuration.data.bean.domain

import io.realm.RealmObject

open class ApiKeyRealm : RealmObject() {
    lateinit var environment: String
    lateinit var value: String
}
