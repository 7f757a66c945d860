/*
 * Realm-persisted media record holding a key, a type, and original and thumbnail strings.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.local.bean

import io.realm.RealmObject

open class RealmMedia : RealmObject() {

    lateinit var key: String

    lateinit var type: String

    lateinit var original: String

    lateinit var thumbnail: String
}
