/*
 * Feedback setting: a mail text plus a flag that starts false.
 */
package com.zensavo.cookeat.configuration.service.bean.market

class MarketFeedbackFeature {
    lateinit var mail: String
    var isEnabled: Boolean = false
}
