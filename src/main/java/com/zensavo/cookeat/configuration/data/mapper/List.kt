/*
 * Maps any collection through a receiver lambda into a new RealmList.
 */
package com.zensavo.cookeat.configuration.data.mapper

import io.realm.RealmList

private inline fun <E, reified F> Collection<E>.toRealm(mapping: E.() -> F): RealmList<F> =
        RealmList(*map { it.mapping() }.toTypedArray())
