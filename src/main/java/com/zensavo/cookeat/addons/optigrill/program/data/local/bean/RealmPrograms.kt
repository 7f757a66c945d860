/*
 * Realm-persisted list of programs that also implements CacheObject, so cache code can stamp it
 * with a date and a policy identifier and read them back.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.local.bean

import com.zensavo.mod.cache.contract.CacheObject
import io.realm.RealmList
import io.realm.RealmObject
import java.util.Date

open class RealmPrograms : RealmObject(), CacheObject {

    /**
     * The CacheObject overrides below read and write these two private fields directly.
     */
    private lateinit var cacheDate: Date

    private lateinit var cachePolicyIdentifier: String

    lateinit var programs: RealmList<RealmProgram>

    override fun getCacheDate(): Date = cacheDate

    override fun getCachePolicyIdentifier(): String = cachePolicyIdentifier

    override fun setCachePolicyIdentifier(identifier: String) {
        this.cachePolicyIdentifier = identifier
    }

    override fun setCacheDate(date: Date) {
        this.cacheDate = date
    }
}
