/*
 * Realm record for a named domain and its list of environment-tagged API keys.
 */
package com.zensavo.cookeat.configuration.data.bean.domain

import io.realm.RealmList
import io.realm.RealmObject

open class DomainRealm : RealmObject() {
    lateinit var name: String
    lateinit var apiKeys: RealmList<ApiKeyRealm>
}
