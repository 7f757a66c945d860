/*
 * Top-level container that holds the list of domains.
 */
package com.zensavo.cookeat.configuration.service.bean.rcu

class RcuRoot(var domains: List<RcuDomain>)
