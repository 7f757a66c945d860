/*
 * Keeps program data in its own Realm file and serves it both as a program data source and as a
 * cache persistor. Methods open a Realm from the shared configuration and close it when finished,
 * inside the transaction callbacks where those exist. get validates the query and reads through
 * getPrograms, while save, clearCache, resetData and trimCache write in background transactions.
 * Results and failures reach callers only through callbacks.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.local

import android.os.Handler
import android.os.Looper

import com.zensavo.cookeat.addons.optigrill.program.data.ProgramDataSource
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheError
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheQuery
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.TYPE
import com.zensavo.mod.cache.CachePolicy
import com.zensavo.mod.cache.contract.CacheObject
import com.zensavo.mod.cache.contract.CacheProviderCallback
import com.zensavo.mod.cache.contract.DataProviderCallback
import com.zensavo.mod.cache.contract.Persistor

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort

class ProgramLocalDataSource : ProgramDataSource<RealmPrograms>, Persistor<ProgramCacheQuery, ProgramCacheError> {

    companion object {
        /**
         * Matched against cachePolicyIdentifier in trimCache to pick the rows it counts.
         */
        const val PROGRAMS_CACHE_POLICY_NAME = "PROGRAM_CACHE_POLICY"
    }

    /**
     * Shared by every getRealm call, so all methods read and write the same programs.realm file at
     * schema version 1.
     */
    private val realmConfiguration: RealmConfiguration = RealmConfiguration.Builder()
            .name("programs.realm")
            .modules(ProgramRealmModule())
            .schemaVersion(1)
            .migration(ProgramRealmMigration())
            .build()

    fun getRealm(): Realm {
        return Realm.getInstance(realmConfiguration)
    }

    override fun getPrograms(applianceGroup: String, domain: String, market: String, lang: String, callback: ProgramDataSource.GetProgramsCallback<RealmPrograms>) {
        val realm: Realm = getRealm()
        // Takes the first stored RealmPrograms; copyFromRealm detaches it so the callback can
        // still use it after the realm is closed below.
        val programs = realm.where(RealmPrograms::class.java).findFirst()

        if (programs != null && programs.isValid) {
            callback.onProgramsLoaded(realm.copyFromRealm<RealmPrograms>(programs))
        } else {
            callback.onProgramsLoaded(null)
        }

        realm.close()
    }

    override fun resetData() {
        val realm = getRealm()
        // Deletion of every object runs on a background thread; this instance is closed straight
        // after queuing it.
        realm.executeTransactionAsync({ it.deleteAll() })
        realm.close()
    }

    override fun save(cacheObject: CacheObject, dataProviderCallback: DataProviderCallback<ProgramCacheError>?) {

        if (cacheObject is RealmPrograms) {
            val realm = getRealm()

            // Closing inside the callbacks, not after the call, keeps the realm open until the
            // write finishes; the error message falls back to a fixed text when Realm gives none.
            realm.executeTransactionAsync(
                    Realm.Transaction { realm -> realm.copyToRealm(cacheObject) },
                    Realm.Transaction.OnSuccess { realm.close(); dataProviderCallback?.onSuccess(cacheObject) },
                    Realm.Transaction.OnError({ error -> realm.close(); dataProviderCallback?.onFail(ProgramCacheError(TYPE.REALM_ERROR, error.message ?: "Fail to save data")) })
            )
        } else {
            // Any object other than RealmPrograms is rejected without touching the database.
            dataProviderCallback?.onFail(ProgramCacheError(TYPE.INVALID_OBJECT_ERROR, "Unsupported cache object"))
        }
    }

    override fun clearCache(cachePolicy: CachePolicy, dataProviderCallback: CacheProviderCallback<ProgramCacheError>?) {
        // Posting to the main looper gives the async transaction a Looper thread on which to
        // deliver its success or error callback.
        Handler(Looper.getMainLooper()).post {
            val realm = getRealm()

            realm.executeTransactionAsync(
                    clearCacheTransaction,
                    Realm.Transaction.OnSuccess { realm.close(); dataProviderCallback?.onSuccess() },
                    Realm.Transaction.OnError({ error -> realm.close(); dataProviderCallback?.onFail(ProgramCacheError(TYPE.REALM_ERROR, error.message ?: "Fail to clear cache")) })
            )

        }
    }

    override fun get(query: ProgramCacheQuery, dataProviderCallback: DataProviderCallback<ProgramCacheError>?) {
        query.let {
            val applianceGroup = query.applianceGroup
            val domain = query.domain
            val market = query.market
            val lang = query.lang

            // All four fields must be non-empty; for example lang "" fails with
            // MISSING_FIELD_ERROR listing each value. When nothing is stored, onSuccess receives
            // null.
            if (applianceGroup.isNotEmpty() && domain.isNotEmpty() && market.isNotEmpty() && lang.isNotEmpty()) {

                getPrograms(applianceGroup, domain, market, lang, object : ProgramDataSource.GetProgramsCallback<RealmPrograms> {
                    override fun onProgramsLoaded(programs: RealmPrograms?) {
                        dataProviderCallback?.onSuccess(programs)
                    }

                    override fun onError(error: ProgramCacheError) {
                        dataProviderCallback?.onFail(error)
                    }

                })
            } else {
                dataProviderCallback?.onFail(ProgramCacheError(TYPE.MISSING_FIELD_ERROR, "applianceGroup=$applianceGroup | domain=$domain | market=$market | lang=$lang"))
            }
        }
    }

    override fun trimCache(cachePolicy: CachePolicy) {
        val realm = getRealm()

        val results = realm.where(RealmPrograms::class.java)
                .equalTo("cachePolicyIdentifier", PROGRAMS_CACHE_POLICY_NAME)
                .sort("cacheDate", Sort.DESCENDING)
                .findAll()

        // Rows are sorted newest first, so with maxElement 3 and five rows, index 2 is the oldest
        // row inside the limit and its cacheDate becomes the cutoff handed to
        // trimCacheTransaction.
        if (results.size > cachePolicy.maxElement) {
            val index = cachePolicy.maxElement - 1
            val cacheObject = results[index]

            if (cacheObject is CacheObject) {
                val maxCacheDate = cacheObject.cacheDate
                realm.executeTransactionAsync(trimCacheTransaction(maxCacheDate))
            }
        }

        realm.close()
    }
}
