/*
 * Top-level holder of the Environment and Domain lists, which stay unset until assigned.
 */
package com.zensavo.cookeat.configuration.service.bean.domain

class DomainRoot {

    lateinit var environments: List<Environment>
    lateinit var domains: List<Domain>
}
