/*
 * Pairs an environment name with a URL string, both set after construction.
 */
package com.zensavo.cookeat.configuration.service.bean.domain

class Environment {

    lateinit var name: String
    lateinit var url: String
}
