/*
 * Root of the stored RCU configuration, holding a Realm list of domains with their keys.
 */
package com.zensavo.cookeat.configuration.data.bean.rcu

import io.realm.RealmList
import io.realm.RealmObject

open class RcuRootRealm : RealmObject() {
    lateinit var domains: RealmList<RcuDomainRealm>
}
