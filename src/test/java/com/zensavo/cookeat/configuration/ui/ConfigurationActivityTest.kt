/*
 * Starts Koin with the app module, loads the configuration and opens the configuration activity.
 * It finds the ENVIRONMENT row, picks PREPROD from the dialog that row opens and checks the new
 * URL. The assertion reads the service fetched from Koin in setUp, so the choice made in the UI
 * must reach that same instance. tearDown empties the configuration Realm so the next test loads
 * from scratch.
 */
package com.zensavo.cookeat.configuration.ui

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.zensavo.cookeat.R
import com.zensavo.cookeat.configuration.service.ConfigurationService
import com.zensavo.cookeat.di.appModule
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.startKoin
import org.koin.java.standalone.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import android.support.v7.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The debug configuration screen (ConfigurationPath) on the Koin modules CookeatApplication starts.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigurationActivityTest {

    private lateinit var service: ConfigurationService

    @Before
    fun setUp() {
        // Realm.init has to run before any Realm is opened, which here means before the
        // configuration is loaded.
        Realm.init(RuntimeEnvironment.getApplication())
        startKoin(RuntimeEnvironment.getApplication(), appModule)
        service = KoinJavaComponent.get(ConfigurationService::class.java)
        service.loadConfiguration().blockingAwait()
    }

    @After
    fun tearDown() {
        val realm = Realm.getInstance(RealmConfiguration.Builder().name("configuration.realm").build())
        realm.executeTransaction { it.deleteAll() }
        realm.close()
    }

    @Test
    fun choosingAnotherEnvironmentPointsTheAppAtItsUrl() {
        val activity = Robolectric.buildActivity(ConfigurationActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_configurable_item)!!
        // A RecyclerView has no children until it is measured and laid out. The large layout box
        // lets every row be bound, so the ENVIRONMENT row is among childCount.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tv_item_name)!!.text == "ENVIRONMENT" }
        assertEquals("PROD", row.findViewById<TextView>(R.id.tv_item_value)!!.text.toString())

        row.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val choices = dialog.listView!!
        // The dialog's items are searched by text, so the test does not depend on the order of the
        // environments.
        val preprod = (0 until choices.adapter.count).first { choices.adapter.getItem(it) == "PREPROD" }
        // performItemClick fires the list's item listener as a user tap would. Idling the looper
        // then runs any work it posted before the URL is read.
        choices.performItemClick(choices.getChildAt(preprod), preprod, preprod.toLong())
        ShadowLooper.idleMainLooper()

        assertEquals("http://localhost:8089/preprod/", service.getCurrentEnvironmentUrl())
    }
}
