/*
 * Groups a market's six feature settings, each a separate object; reading any one before it is
 * assigned throws.
 */
package com.zensavo.cookeat.configuration.service.bean.market

class MarketFeatures {
    lateinit var marketWeighingFeature: MarketWeighingFeature
    lateinit var marketFeedbackFeature: MarketFeedbackFeature
    lateinit var marketRemoteFeature  : MarketRemoteFeature
    lateinit var marketUgcFeature     : MarketUgcFeature
    lateinit var marketVocalFeature   : MarketVocalFeature
    lateinit var marketOnBoardingFeature: MarketOnBoardingFeature
}
