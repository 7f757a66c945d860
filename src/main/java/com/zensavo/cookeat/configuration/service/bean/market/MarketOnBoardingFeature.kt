/*
 * On-boarding switch for a market; disabled until set true.
 */
package com.zensavo.cookeat.configuration.service.bean.market

class MarketOnBoardingFeature {
    var isEnabled: Boolean = false
}
