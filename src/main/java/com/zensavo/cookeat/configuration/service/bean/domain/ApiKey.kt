/*
 * Holds one API key value paired with an environment string.
 */
package com.zensavo.cookeat.configuration.service.bean.domain

class ApiKey {

    lateinit var value: String
    lateinit var environment: String
}
