/*
 * Realm-stored API key value tagged with the environment it belongs to.
 */
package com.zensavo.cookeat.configuration.data.bean.rcu

import io.realm.RealmObject

open class RcuApiKeyRealm : RealmObject() {
    lateinit var environment: String
    lateinit var value: String
}
