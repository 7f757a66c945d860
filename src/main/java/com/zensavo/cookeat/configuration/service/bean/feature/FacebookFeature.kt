/*
 * Holds a Facebook app id and app name, which are assigned after construction.
 */
package com.zensavo.cookeat.configuration.service.bean.feature

class FacebookFeature {

    lateinit var appId: String
    lateinit var appName: String
}
