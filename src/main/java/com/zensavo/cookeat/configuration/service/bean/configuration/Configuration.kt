/*
 * Holds one configuration record that has two constructors. The four-argument constructor
 * generates its own id, and the five-argument constructor keeps an id supplied by the caller, for
 * example one that was saved earlier.
 */
package com.zensavo.cookeat.configuration.service.bean.configuration

import java.util.UUID

class Configuration {

    var id: String
    var domain: String
    var environment: String
    var cdnEnable: Boolean
    var theme: String

    constructor(domain: String, environment: String, cdnEnable: Boolean, theme: String) {
        // Each call yields a new random UUID string, so two records built from equal arguments
        // still get different ids.
        this.id = UUID.randomUUID().toString()
        this.domain = domain
        this.environment = environment
        this.cdnEnable = cdnEnable
        this.theme = theme
    }

    constructor(id: String, domain: String, environment: String, cdnEnable: Boolean, theme: String) {
        this.id = id
        this.domain = domain
        this.environment = environment
        this.cdnEnable = cdnEnable
        this.theme = theme
    }
}
