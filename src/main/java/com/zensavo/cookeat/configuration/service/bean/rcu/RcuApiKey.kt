/*
 * Holds one API key value together with the environment it belongs to.
 */
package com.zensavo.cookeat.configuration.service.bean.rcu

class RcuApiKey {
    lateinit var environment: String
    lateinit var value: String
}
