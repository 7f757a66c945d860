/*
 * Hosts the configuration screen: sets the layout, title and toolbar, builds the fragment, wires a
 * presenter to it with a service resolved by Koin, and puts the fragment into the container.
 */
package com.zensavo.cookeat.configuration.ui

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import com.zensavo.cookeat.CookeatThemeActivity
import com.zensavo.cookeat.R
import org.koin.android.ext.android.get

class ConfigurationActivity : CookeatThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_configuration)
        title = "App configuration"

        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)

        val configurationFragment = ConfigurationFragment.newInstance()
        // The presenter is not kept here; its constructor registers itself with the fragment,
        // which holds the reference.
        ConfigurationPresenter(configurationFragment, get())

        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_configuration_container, configurationFragment)
                .commit()
    }
}
