/*
 * User-recipe switch starting false, plus two URL texts and a report email.
 */
package com.zensavo.cookeat.configuration.service.bean.market

class MarketUgcFeature {
    var isEnabled: Boolean = false
    var createRecipeUrl: String = ""
    var reportRecipeEmail: String = ""
    var editRecipeUrl: String = ""
}
