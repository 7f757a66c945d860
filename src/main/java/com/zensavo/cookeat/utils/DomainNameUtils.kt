/*
 * Maps product domain keys to the string resource of the matching app name. The map is rebuilt on
 * every call.
 */
package com.zensavo.cookeat.utils

import android.support.annotation.StringRes
import com.zensavo.cookeat.R

@Suppress("unused", "UNUSED_PARAMETER")
object DomainNameUtils {

    /**
     * Maps each domain key to the string resource of its app name.
     *
     * @return map
     */
    @JvmStatic
    fun getDomainKeyNameMap(): Map<String, Int> {
        val map = mutableMapOf<String, Int>()
        map["PRO_ACT"] = R.string.actifry_app_name
        map["PRO_AUT"] = R.string.snt_app_name
        map["PRO_COM"] = R.string.companion_app_name
        map["PRO_COO"] = R.string.cookeo_app_name
        map["PRO_COP"] = R.string.cookingconnect_app_name
        map["PRO_COOKEAT"] = R.string.common_app_name
        map["PRO_CAK"] = R.string.cakefactory_app_name
        map["PRO_OPG"] = R.string.optigrill_app_name
        return map
    }

    @JvmStatic
    @StringRes
    fun getDomainNameForKey(domainId: String): Int {
        // An unknown or differently cased key returns -1, for example "PRO_XYZ", so callers must
        // check for -1 before resolving the resource.
        return getDomainKeyNameMap()[domainId] ?: -1
    }
}
