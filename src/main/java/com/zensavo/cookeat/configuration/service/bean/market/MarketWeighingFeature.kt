package com.zensavo.cookeat.configuration.service.bean.market

class MarketWeighingFeature {
    var isEnabled: Boolean = false
    /**
     * Stays 0f when the market gives no range.
     */
    var range: Float = 0f
}
