/*
 * Realm-persisted link from an identifier string to one media record.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.local.bean

import io.realm.RealmObject

open class RealmResourceMedia : RealmObject() {

    lateinit var identifier: String

    lateinit var media: RealmMedia
}
