package com.zensavo.cookeat.addons.optigrill.program.api

import com.google.gson.GsonBuilder
import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.optigrill.program.data.ProgramDataSource
import com.zensavo.cookeat.addons.optigrill.program.data.ProgramRepository
import com.zensavo.cookeat.addons.optigrill.program.data.bean.Media
import com.zensavo.cookeat.addons.optigrill.program.data.bean.Program
import com.zensavo.cookeat.addons.optigrill.program.data.bean.ResourceMedia
import com.zensavo.cookeat.addons.optigrill.program.data.local.ProgramLocalDataSource
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheError
import com.zensavo.cookeat.addons.optigrill.program.data.remote.ProgramRemoteDataSource
import com.zensavo.cookeat.addons.optigrill.program.data.remote.ProgramRetrofitInterface
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ProgramsApi private constructor(config: ProgramModuleConfig, manualModeLabel: String) {

    private lateinit var repository: ProgramRepository
    private lateinit var service: ProgramRetrofitInterface
    private var moduleConfig: ProgramModuleConfig
    private var manualModeLabel: String

    init {
        this.moduleConfig = config
        this.manualModeLabel = manualModeLabel
        // This must run before the remote data source is created below, because it is what assigns
        // the lateinit service.
        resetAndConfigure(this.moduleConfig)
        val programLocalDataSource = ProgramLocalDataSource()
        val programRemoteDataSource = ProgramRemoteDataSource(service)
        repository = ProgramRepository(programLocalDataSource, programRemoteDataSource)
    }

    fun getPrograms(applianceGroup: String, callback: ProgramDataSource.GetProgramsCallback<List<Program>>) {
        repository.getPrograms(applianceGroup,
                moduleConfig.domain,
                moduleConfig.market,
                moduleConfig.lang,
                callback)
    }

    /**
     * Get filtered program list plus manual mode program. If manual mode(s) exists in program list
     * from backend, it will be removed.
     *
     * @param applianceGroup a `String` representing the appliance group.
     * @param callback       an object of type `ProgramDataSource.GetProgramsCallback` used for
     * asynchronous client callbacks regarding programs requests.
     */
    fun getFilteredProgramsWithManualMode(applianceGroup: String, callback: ProgramDataSource.GetProgramsCallback<List<Program>>) {
        // Errors never reach the caller; the caller always gets onProgramsLoaded, with the manual
        // mode at least.
        getPrograms(applianceGroup, object : ProgramDataSource.GetProgramsCallback<List<Program>> {
            override fun onProgramsLoaded(programs: List<Program>?) {
                // add manual mode
                val modePrograms = addManualMode(removeRemoteManualProgram(programs))

                callback.onProgramsLoaded(modePrograms)
            }

            override fun onError(error: ProgramCacheError) {
                // On a cache error the result is a list holding only the manual mode.
                callback.onProgramsLoaded(addManualMode(ArrayList()))
            }
        })
    }

    /**
     * Remove all manual modes coming from remote source (this mode is not allowed), i.e. programs
     * without any cooking preference. This method will not remove manual mode from local cache(s) !
     *
     * @param programs list of `Program` to be filtered.
     * @return a `List` of `Program`.
     */
    private fun removeRemoteManualProgram(programs: List<Program>?): List<Program> {
        val mPrograms = ArrayList<Program>()
        if (programs != null) {
            for (p in programs) {
                // A program with no cooking preferences counts as a manual mode and is dropped, so
                // only the locally built manual mode remains.
                if (!p.cookingPreferences.isEmpty()) {
                    mPrograms.add(p)
                }
            }
        }
        return mPrograms
    }

    /**
     * Append manual mode to the given list of programs.
     *
     * @param programs list of `Program` in which manual mode will be inserted.
     * @return a `List` of `Program` including manual mode.
     */
    private fun addManualMode(programs: List<Program>): List<Program> {
        val media = Media(resource = R.drawable.ic_optigrill_manual_mode)
        // The manual mode has an empty key and no parameter settings or cooking preferences. Its
        // icon is a local drawable, not a remote media.
        val mode = Program("", manualModeLabel, ResourceMedia(media = media), emptyList(), emptyList())
        val mPrograms = ArrayList<Program>() // avoid update original list !
        mPrograms.addAll(programs)
        // Index 0 keeps the manual mode first, ahead of every remote program.
        mPrograms.add(0, mode)
        return mPrograms
    }

    fun deleteData() {
        repository.resetData()
    }

    /**
     * Later getPrograms calls read domain, market and lang from newConfig. The Retrofit service is
     * rebuilt from its baseUrl and okHttpClient, and an existing repository fetches through it.
     */
    fun resetAndConfigure(newConfig: ProgramModuleConfig) {
        this.moduleConfig = newConfig
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.ssssss").create()
        val retrofit = Retrofit.Builder()
                .baseUrl(newConfig.baseUrl)
                .client(moduleConfig.okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        service = retrofit.create(ProgramRetrofitInterface::class.java)
        if (this::repository.isInitialized) {
            repository = ProgramRepository(ProgramLocalDataSource(), ProgramRemoteDataSource(service))
        }
    }

    companion object {

        @Volatile private var programApi: ProgramsApi? = null

        fun initialize(moduleConfig: ProgramModuleConfig, manualModeLabel: String) {
            synchronized(ProgramsApi::class.java) {
                // Each call replaces any existing instance, so the previous repository and
                // configuration are dropped.
                programApi = ProgramsApi(moduleConfig, manualModeLabel)
            }
        }

        /**
         * The getter never returns null: it throws IllegalStateException until initialize() has
         * been called.
         */
        @JvmStatic @get:Synchronized
        val instance: ProgramsApi?
            get() {
                synchronized(ProgramsApi::class.java) {
                    if (programApi == null) {
                        throw IllegalStateException("You must call initialize() method before getting instance !")
                    }
                    return programApi
                }
            }
    }
}
