/*
 * Vocal feature switch for a market; disabled until set true.
 */
package com.zensavo.cookeat.configuration.service.bean.market

class MarketVocalFeature {
    var isEnabled: Boolean = false
}
