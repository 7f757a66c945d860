/*
 * Realm-persisted parameter setting: a key, a name and a default value kept as text.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.local.bean

import io.realm.RealmObject

open class RealmParameterSetting : RealmObject() {

    lateinit var key: String

    lateinit var name: String

    lateinit var defaultValue: String
}
