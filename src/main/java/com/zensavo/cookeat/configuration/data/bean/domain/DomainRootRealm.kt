/*
 * Top-level Realm record holding the lists of available environments and domains, each a RealmList
 * of linked records.
 */
package com.zensavo.cookeat.configuration.data.bean.domain

import io.realm.RealmList
import io.realm.RealmObject

open class DomainRootRealm : RealmObject() {
    lateinit var environments: RealmList<EnvironmentRealm>
    lateinit var domains: RealmList<DomainRealm>
}
