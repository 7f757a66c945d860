/*
 * Defines how programs are loaded by appliance group, domain, market and language and handed to a
 * callback, and how stored data is cleared.
 */
package com.zensavo.cookeat.addons.optigrill.program.data

import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheError

interface ProgramDataSource<T> {
    interface GetProgramsCallback<in T> {

        /**
         * The result may be null.
         */
        fun onProgramsLoaded(programs: T?)

        fun onError(error: ProgramCacheError)
    }

    fun getPrograms(applianceGroup: String, domain: String, market: String, lang: String, callback: GetProgramsCallback<T>)

    fun resetData()
}
