/*
 * Remote feature switch for a market; disabled until set true.
 */
package com.zensavo.cookeat.configuration.service.bean.market

class MarketRemoteFeature {
    var isEnabled: Boolean = false
}
