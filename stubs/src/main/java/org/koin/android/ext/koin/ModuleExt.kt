// Stand-in for Koin 1.x's androidContext() inside module definitions.
package org.koin.android.ext.koin

import android.content.Context
import org.koin.dsl.module.Module

/** The application given to startKoin. */
fun Module.androidContext(): Context = get()
