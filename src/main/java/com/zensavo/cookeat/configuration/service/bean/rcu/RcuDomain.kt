/*
 * Names a domain and holds its list of API keys.
 */
package com.zensavo.cookeat.configuration.service.bean.rcu

class RcuDomain {
    lateinit var domainName: String
    lateinit var apiKeys: List<RcuApiKey>
}
