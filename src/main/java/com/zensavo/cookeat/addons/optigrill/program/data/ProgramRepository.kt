/*
 * Serves program lists for one appliance group, domain, market and language through a
 * CacheProvider built from the local and remote data sources. A single cache policy is registered
 * at construction, and each getPrograms call looks it up by its identifier. Results reach the
 * caller as Program lists only when the cache object is RealmPrograms. Any other object is
 * reported as an invalid-object error. resetData first clears this policy's cache entries, then
 * resets the local data source.
 */
package com.zensavo.cookeat.addons.optigrill.program.data

import com.zensavo.cookeat.addons.optigrill.program.data.bean.Program
import com.zensavo.cookeat.addons.optigrill.program.data.local.ProgramLocalDataSource
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheError
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheQuery
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.TYPE
import com.zensavo.cookeat.addons.optigrill.program.data.remote.ProgramRemoteDataSource
import com.zensavo.mod.cache.CachePolicy
import com.zensavo.mod.cache.CacheProvider
import com.zensavo.mod.cache.contract.CacheObject
import com.zensavo.mod.cache.contract.DataProviderCallback

class ProgramRepository(
    private val localDataSource: ProgramLocalDataSource,
    remoteDataSource: ProgramRemoteDataSource
) : ProgramDataSource<List<Program>> {
    private val cacheProvider: CacheProvider<ProgramCacheQuery, ProgramCacheError> =
        CacheProvider(localDataSource, remoteDataSource)
    private val cachePolicy: CachePolicy =
        CachePolicy("PROGRAM_CACHE_POLICY",
            1,
            CACHE_REFRESH_DURATION_MS,
            CACHE_VALIDITY_DURATION_MS)

    init {
        // Registered once here so that the get calls below can find this policy by its identifier.
        cacheProvider.addCachePolicy(cachePolicy)
    }

    override fun getPrograms(
        applianceGroup: String,
        domain: String,
        market: String,
        lang: String,
        callback: ProgramDataSource.GetProgramsCallback<List<Program>>
    ) {
        // The query carries all four request fields.
        cacheProvider.get(cachePolicy.identifier,
            ProgramCacheQuery(applianceGroup, domain, market, lang),
            object : DataProviderCallback<ProgramCacheError> {
                override fun onSuccess(cacheObject: CacheObject) {
                    if (cacheObject is RealmPrograms) {
                        callback.onProgramsLoaded(ProgramMapper.transformRealmProgramsToProgramList(cacheObject))
                    } else {
                        // No other CacheObject type can be mapped, so the caller gets
                        // INVALID_OBJECT_ERROR instead of a list.
                        callback.onError(ProgramCacheError(TYPE.INVALID_OBJECT_ERROR, "Unexpected cache object"))
                    }
                }

                override fun onFail(error: ProgramCacheError) {
                    // Provider errors go to the caller unchanged.
                    callback.onError(error)
                }
            })
    }

    override fun resetData() {
        // This policy's cache entries are cleared before the local data itself is reset.
        localDataSource.clearCache(cachePolicy, null)
        localDataSource.resetData()
    }
}
