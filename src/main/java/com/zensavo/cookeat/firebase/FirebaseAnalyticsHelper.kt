/*
 * Copies app state into Firebase Analytics user properties: market, language, selected appliances
 * and login status. Each helper reads its value from a shared singleton or its argument, logs the
 * key and value through Timber, then sets the property on the Firebase instance for the given
 * context. The helpers are independent of each other, and calling one again overwrites the
 * property it sets.
 */
package com.zensavo.cookeat.firebase

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance
import com.zensavo.languageselector.api.LanguageSelectorApi
import com.zensavo.languageselector.api.LanguageSelectorApiUtils
import com.zensavo.mod.user.api.GSUserManager
import timber.log.Timber

object FirebaseAnalyticsHelper {

    @JvmStatic
    fun updateMarketAndLang(context: Context) {
        val selectedMarket = LanguageSelectorApi.getInstance().selectedMarket

        // A null market or language skips only that property, so its earlier value stays in place.
        selectedMarket?.let {
            val countryCode = LanguageSelectorApiUtils.getCountryCodeFromMarket(it).toLowerCase()

            Timber.d("%s:%s", "app_market", countryCode)
            FirebaseAnalytics.getInstance(context).setUserProperty("app_market", countryCode)
        }

        LanguageSelectorApi.getInstance().selectedLanguage?.let {
            val countryLang = it.name.toLowerCase()

            Timber.d("%s:%s", "app_language", countryLang)
            FirebaseAnalytics.getInstance(context).setUserProperty("app_language", countryLang)
        }
    }

    @JvmStatic
    fun updateSelectedAppliances(context: Context, appliances: List<UserAppliance>) {
        val stringBuilder = StringBuilder()
        // Each id gets a trailing slash, so ids 12 and 7 give "12/7/", and an empty list gives an
        // empty string.
        for (userAppliance in appliances) {
            stringBuilder.append(userAppliance.appliance.id).append("/")
        }

        Timber.d("%s:%s", "appliances_selected", stringBuilder)
        FirebaseAnalytics.getInstance(context).setUserProperty("appliances_selected", stringBuilder.toString())
    }

    @JvmStatic
    fun updateIsLoggedIn(context: Context) {
        val mIsLoggedIn = GSUserManager.getInstance().isUserAuthenticated

        Timber.d("%s:%s", "is_logged_in", mIsLoggedIn)
        // The flag is sent as the text "true" or "false" because user properties are strings.
        FirebaseAnalytics.getInstance(context).setUserProperty("is_logged_in", mIsLoggedIn.toString())
    }

    @JvmStatic
    fun activateAnalyticsTracking(context: Context, enable: Boolean) {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enable)
    }

}
