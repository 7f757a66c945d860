/*
 * Names a domain and lists its ApiKey entries, which must be assigned before being read.
 */
package com.zensavo.cookeat.configuration.service.bean.domain

class Domain {

    lateinit var name: String
    lateinit var apiKeys: List<ApiKey>
}
