/*
 * Converts the RCU configuration between its service form, a list of domains that each hold a list
 * of API keys, and its Realm form, where both lists become RealmLists. toRealm and fromRealm each
 * walk domain by domain and then key by key, keep list order, and copy only domainName,
 * environment and value.
 */
package com.zensavo.cookeat.configuration.data.mapper

import com.zensavo.cookeat.configuration.data.bean.rcu.RcuApiKeyRealm
import com.zensavo.cookeat.configuration.data.bean.rcu.RcuDomainRealm
import com.zensavo.cookeat.configuration.data.bean.rcu.RcuRootRealm
import com.zensavo.cookeat.configuration.service.bean.rcu.RcuApiKey
import com.zensavo.cookeat.configuration.service.bean.rcu.RcuDomain
import com.zensavo.cookeat.configuration.service.bean.rcu.RcuRoot

import io.realm.RealmList

/**
 * this@toRealm is needed because inside apply, this refers to the new RcuRootRealm. The domain
 * list built below is spread into RealmList's vararg constructor.
 */
fun RcuRoot.toRealm(): RcuRootRealm {
    return RcuRootRealm().apply {
        domains = RealmList(*domainToRealm(this@toRealm.domains).toTypedArray())
    }
}

private fun domainToRealm(rcuDomains: List<RcuDomain>): List<RcuDomainRealm> {
    val listDomainRealm = ArrayList<RcuDomainRealm>()

    rcuDomains.forEach {
        listDomainRealm.add(RcuDomainRealm().apply {
            domainName = it.domainName
            apiKeys = RealmList(*apiKeysToRealm(it.apiKeys).toTypedArray())
        })
    }

    return listDomainRealm
}

private fun apiKeysToRealm(apiKeys: List<RcuApiKey>): List<RcuApiKeyRealm> {
    val rcuApiKeysRealms = ArrayList<RcuApiKeyRealm>()
    apiKeys.forEach {
        rcuApiKeysRealms.add(RcuApiKeyRealm().apply {
            environment = it.environment
            value = it.value
        })
    }
    return rcuApiKeysRealms
}

/**
 * Rebuilds the root through RcuRoot's constructor from a domain list that mirrors domainToRealm.
 * Plain lists are used in both directions, so duplicate domains or keys are kept.
 */
fun RcuRootRealm.fromRealm(): RcuRoot {
    return RcuRoot(domainFromRealm(this.domains))
}

private fun domainFromRealm(rcuDomainsRealm: RealmList<RcuDomainRealm>): List<RcuDomain> {
    val listDomain = ArrayList<RcuDomain>()
    rcuDomainsRealm.forEach {
        listDomain.add(RcuDomain().apply {
            domainName = it.domainName
            apiKeys = apikeysFromRealm(it.apiKeys)
        })
    }
    return listDomain
}

private fun apikeysFromRealm(apiKeysRealm: List<RcuApiKeyRealm>): List<RcuApiKey> {
    val listKeys = ArrayList<RcuApiKey>()
    apiKeysRealm.forEach {
        listKeys.add(RcuApiKey().apply {
            environment = it.environment
            value = it.value
        })
    }

    return listKeys
}
