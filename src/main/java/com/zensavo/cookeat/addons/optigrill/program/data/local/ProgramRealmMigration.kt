/*
 * A Realm migration that changes nothing; equals and hashCode make any two instances equal, so
 * configurations holding separate instances can compare equal.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.local

import io.realm.DynamicRealm
import io.realm.RealmMigration

class ProgramRealmMigration : RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {}

    override fun equals(other: Any?): Boolean {
        return other is ProgramRealmMigration
    }

    override fun hashCode(): Int {
        return 1
    }

}
