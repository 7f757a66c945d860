/*
 * Screen launched after a crash: it takes the crash-handler config carried in its intent and
 * restarts the application with it.
 */
package com.zensavo.cookeat.error

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import cat.ereza.customactivityoncrash.CustomActivityOnCrash

class ErrorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CustomActivityOnCrash
            .getConfigFromIntent(intent)?.let {
                CustomActivityOnCrash.restartApplication(this, it)
            }
    }
}
