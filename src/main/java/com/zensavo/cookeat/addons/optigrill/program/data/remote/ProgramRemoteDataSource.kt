/*
 * Downloads programs through the Retrofit interface and serves them as both a ProgramDataSource
 * and a cache Fetcher. get first checks the four query fields, then calls getPrograms. A
 * successful result is mapped from DcpProgram objects to programs and then to realm programs
 * before it is reported. Network failures, unsuccessful statuses and null bodies all become
 * REMOTE_ERROR, while an empty field yields MISSING_FIELD_ERROR and no request is made.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.remote

import com.zensavo.cookeat.addons.optigrill.program.data.ProgramDataSource
import com.zensavo.cookeat.addons.optigrill.program.data.ProgramMapper
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheError
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheQuery
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.TYPE
import com.zensavo.cookeat.addons.optigrill.program.data.remote.bean.DcpProgram
import com.zensavo.mod.cache.contract.DataProviderCallback
import com.zensavo.mod.cache.contract.Fetcher
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * ProgramRemoteDataSource is an implementation of Fetcher
 * allowing to download the programs from the DCP.
 */
class ProgramRemoteDataSource(private val programRetrofitInterface: ProgramRetrofitInterface) : ProgramDataSource<List<DcpProgram>>, Fetcher<ProgramCacheQuery, ProgramCacheError> {

    /**
     * Gets the programs recipe from DCP when program request is performed by our app.
     *
     * @param applianceGroup [ProgramCacheQuery.applianceGroup]
     * @param domain         [ProgramCacheQuery.domain]
     * @param market         [ProgramCacheQuery.market]
     * @param lang           [ProgramCacheQuery.lang]
     * @param callback       [com.zensavo.cookeat.addons.optigrill.program.data.ProgramDataSource.GetProgramsCallback].
     */
    override fun getPrograms(applianceGroup: String, domain: String, market: String, lang: String, callback: ProgramDataSource.GetProgramsCallback<List<DcpProgram>>) {
        // enqueue runs the call asynchronously, so getPrograms returns before either callback
        // method runs and the result reaches the caller only through callback.
        programRetrofitInterface.getPrograms(applianceGroup, domain, market, lang).enqueue(object : Callback<List<DcpProgram>> {
            override fun onFailure(call: Call<List<DcpProgram>>, throwable: Throwable) {

                // A null or empty throwable message falls back to a fixed text, so this error
                // always carries a readable message.
                val message = if (throwable.message == null || throwable.message!!.isEmpty()) "Fail to get data from remote" else throwable.message!!
                callback.onError(ProgramCacheError(TYPE.REMOTE_ERROR, message))
            }

            override fun onResponse(call: Call<List<DcpProgram>>, response: Response<List<DcpProgram>>) {

                val body = response.body()
                // Both checks must pass: a non-2xx status or a 2xx status with a null body both go
                // to the error branch.
                if (response.isSuccessful
                        && body != null) {

                    callback.onProgramsLoaded(body)
                } else {
                    // The response status and error body are not passed on; every invalid response
                    // gets the same message.
                    callback.onError(ProgramCacheError(TYPE.REMOTE_ERROR, "Invalid response from remote"))
                }
            }
        })
    }


    override fun resetData() {

    }

    /**
     * Allows implementing the Provider and to capture get error from the callback.
     */
    override fun get(query: ProgramCacheQuery, dataProviderCallback: DataProviderCallback<ProgramCacheError>) {

        val applianceGroup = query.applianceGroup
        val domain = query.domain
        val market = query.market
        val lang = query.lang

        // Every field must be non-empty; for example, a query whose lang is "" fails at once
        // without any network call.
        if (!applianceGroup.isEmpty() && !domain.isEmpty() && !market.isEmpty() && !lang.isEmpty()) {
            this.getPrograms(applianceGroup, domain, market, lang, object : ProgramDataSource.GetProgramsCallback<List<DcpProgram>> {

                override fun onProgramsLoaded(dcpPrograms: List<DcpProgram>?) {
                    // Mapping happens in two steps, and only the final realm list reaches
                    // onSuccess.
                    val programList = ProgramMapper.transformDcpProgramListToProgramList(dcpPrograms)
                    val realmProgramList = ProgramMapper.transformProgramListToRealmPrograms(programList)
                    dataProviderCallback.onSuccess(realmProgramList)
                }

                // Errors from getPrograms are forwarded unchanged, keeping their REMOTE_ERROR type
                // and message.
                override fun onError(error: ProgramCacheError) {
                    dataProviderCallback.onFail(error)
                }
            })
        } else {
            // This error is created with no message, so its message is the empty default.
            dataProviderCallback.onFail(ProgramCacheError(TYPE.MISSING_FIELD_ERROR))
        }
    }
}
