/*
 * Converts the domain tree, made of domains with their API keys plus a list of environments,
 * between service beans and Realm objects. toRealm walks down the tree, maps each list element by
 * element to new Realm objects and spreads the result into a RealmList. fromRealm walks back with
 * plain map calls, which accept RealmList because it is a List. Element order is kept in both
 * directions, since map follows iteration order.
 */
package com.zensavo.cookeat.configuration.data.mapper

import com.zensavo.cookeat.configuration.data.bean.domain.ApiKeyRealm
import com.zensavo.cookeat.configuration.data.bean.domain.DomainRealm
import com.zensavo.cookeat.configuration.data.bean.domain.DomainRootRealm
import com.zensavo.cookeat.configuration.data.bean.domain.EnvironmentRealm
import com.zensavo.cookeat.configuration.service.bean.domain.ApiKey
import com.zensavo.cookeat.configuration.service.bean.domain.Domain
import com.zensavo.cookeat.configuration.service.bean.domain.DomainRoot
import com.zensavo.cookeat.configuration.service.bean.domain.Environment

import io.realm.RealmList

fun DomainRoot.toRealm(): DomainRootRealm =
        DomainRootRealm().apply {
            // The spread operator passes the mapped array as varargs to the RealmList constructor;
            // for example, two domains become an array of two DomainRealm objects and a RealmList
            // of size two.
            this.domains = RealmList(*this@toRealm.domains.domainToRealm().toTypedArray())
            this.environments = RealmList(*this@toRealm.environments.environmentToRealm().toTypedArray())
        }

private fun List<Domain>.domainToRealm(): List<DomainRealm> =
    map { DomainRealm().apply {
            this.name = it.name
            // Each domain's key list is converted on its own, so every DomainRealm carries its own
            // RealmList of ApiKeyRealm.
            this.apiKeys = RealmList(*it.apiKeys.apiKeysToRealm().toTypedArray())
        }
    }

private fun List<ApiKey>.apiKeysToRealm(): List<ApiKeyRealm> =
    map { ApiKeyRealm().apply {
            this.environment = it.environment
            this.value = it.value
        }
    }

private fun List<Environment>.environmentToRealm(): List<EnvironmentRealm> =
    map { EnvironmentRealm().apply {
            this.name = it.name
            this.url = it.url
        }
    }

fun DomainRootRealm.fromRealm() : DomainRoot =
        DomainRoot().apply {
            // The resulting lists are plain Kotlin lists built by map, not RealmLists.
            this.domains = this@fromRealm.domains.domainFromRealm()
            this.environments = this@fromRealm.environments.environmentFromRealm()
        }

private fun List<DomainRealm>.domainFromRealm(): List<Domain> =
    map { Domain().apply {
            this.name = it.name
            this.apiKeys = it.apiKeys.apikeysFromRealm()
        }
    }

private fun List<ApiKeyRealm>.apikeysFromRealm(): List<ApiKey> =
    map { ApiKey().apply {
            this.environment = it.environment
            this.value = it.value
        }
    }

private fun List<EnvironmentRealm>.environmentFromRealm(): List<Environment> =
    map { Environment().apply {
            this.name = it.name
            this.url = it.url
        }
    }
