/*
 * Maps configuration between its Realm and service forms by passing the same five fields
 * positionally to each constructor.
 */
package com.zensavo.cookeat.configuration.data.mapper

import com.zensavo.cookeat.configuration.data.bean.configuration.ConfigurationRealm
import com.zensavo.cookeat.configuration.service.bean.configuration.Configuration

/**
 * A missing stored record gives null, not a default Configuration.
 */
fun ConfigurationRealm?.fromRealm() : Configuration? = if (this != null) {
    Configuration(id, domain, environment, cdnEnable, theme)
} else
    null

fun Configuration.toRealm() = ConfigurationRealm(id, domain, environment, cdnEnable, theme)
