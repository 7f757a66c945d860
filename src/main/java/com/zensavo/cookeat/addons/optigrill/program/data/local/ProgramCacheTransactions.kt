package com.zensavo.cookeat.addons.optigrill.program.data.local

import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms
import io.realm.Realm
import java.util.Date

/**
 * Deletes every cached program list.
 */
val clearCacheTransaction = Realm.Transaction { realm ->
    realm.where(RealmPrograms::class.java).findAll().deleteAllFromRealm()
}

/**
 * Deletes the cached program lists older than the given date.
 */
fun trimCacheTransaction(maxCacheDate: Date) = Realm.Transaction { realm ->
    realm.where(RealmPrograms::class.java).lessThanOrEqualTo("cacheDate", Date(maxCacheDate.time - 1)).findAll().deleteAllFromRealm()
}
