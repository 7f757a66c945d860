/*
 * Realm-stored domain, named through the JSON key "name", that owns the list of its API keys.
 */
package com.zensavo.cookeat.configuration.data.bean.rcu

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

open class RcuDomainRealm : RealmObject() {
    @SerializedName(value = "name")
    lateinit var domainName: String
    /**
     * One entry per environment, see RcuApiKeyRealm.
     */
    lateinit var apiKeys: RealmList<RcuApiKeyRealm>
}
