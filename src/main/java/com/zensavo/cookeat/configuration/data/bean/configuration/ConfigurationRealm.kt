/*
 * Realm record for the active configuration, keyed by id, holding domain, environment, theme and a
 * CDN flag.
 */
package com.zensavo.cookeat.configuration.data.bean.configuration

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ConfigurationRealm : RealmObject {

    /**
     * Realm needs this no-arg constructor to build instances; it leaves every lateinit field unset
     * until assigned.
     */
    constructor()
    /**
     * Primary key, so Realm stores at most one record per id value.
     */
    @PrimaryKey
    lateinit var id: String
    lateinit var domain: String
    lateinit var environment: String
    var cdnEnable: Boolean = false
    lateinit var theme: String

    /**
     * Fills all five fields at once, so none are left uninitialised.
     */
    constructor(id: String, domain: String, environment: String, cdnEnable: Boolean, theme: String) : this() {
        this.id = id
        this.domain = domain
        this.environment = environment
        this.cdnEnable = cdnEnable
        this.theme = theme
    }
}
