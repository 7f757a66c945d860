/*
 * Realm record mapping an environment name to its URL.
 */
package com.zensavo.cookeat.configuration.data.bean.domain

import io.realm.RealmObject

open class EnvironmentRealm : RealmObject() {
    lateinit var name: String
    lateinit var url: String
}
