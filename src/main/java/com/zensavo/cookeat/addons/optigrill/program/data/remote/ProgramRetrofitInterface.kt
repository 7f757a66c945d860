package com.zensavo.cookeat.addons.optigrill.program.data.remote

import com.zensavo.cookeat.addons.optigrill.program.data.remote.bean.DcpProgram
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * ProgramRetrofitInterface is a retrofit interface used to download the programs from the DCP.
 */
interface ProgramRetrofitInterface {

    /**
     * Gets programs information for each program.
     *
     * @param applianceGroup the Appliance group.
     * @param domain         the Appliance domain.
     * @param market         the market information for the country
     * @param lang           the language information for the country
     * @return the list of programs including their information.
     */
    @GET("common-api/v2/programs")
    fun getPrograms(@Query("applianceGroup") applianceGroup: String, @Query("domain") domain: String, @Query("market") market: String, @Query("lang") lang: String): Call<List<DcpProgram>>
}
