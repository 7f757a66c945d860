package com.zensavo.modcore.service

/**
 * A contract to implement for any service : a service can be configured at anytime
 * in his lifecycle.
 * The service inheriting from this contract should provide a way to reset / invalidate the configuration.
 */
interface GSServiceContract {

    /**
     * Whether configure() has run since creation or the last invalidate().
     */
    fun isConfigured(): Boolean
    /**
     * Return the service to his initial non configured state.
     */
    fun invalidate()
}
