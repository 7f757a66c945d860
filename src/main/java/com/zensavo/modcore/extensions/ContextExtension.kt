/*
 * Builds a context whose resources use the given language and region. On Android N and later it
 * creates a separate configuration context. On older versions it rewrites the existing resources
 * in place. Either way the result is wrapped in a ContextWrapper.
 */
package com.zensavo.modcore.extensions

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import java.util.Locale

fun Context.wrap(lang: String, region: String): ContextWrapper {
    val locale = Locale(lang, region)
    var ctx = this
    val resources = ctx.resources
    // Copying the configuration leaves the receiver's configuration untouched on the N+ path,
    // since the copy only seeds a new context.
    val configuration = Configuration(resources.configuration)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        configuration.setLocale(locale)

        val localeList = LocaleList(locale)
        // This also changes the process-wide default locale list, not only the returned context.
        LocaleList.setDefault(localeList)
        configuration.setLocales(localeList)

        ctx = this.createConfigurationContext(configuration)
    } else {
        configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    return ContextWrapper(ctx)
}
