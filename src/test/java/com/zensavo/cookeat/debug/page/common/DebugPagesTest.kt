/*
 * Shows single debug pages inside a plain FragmentActivity and works their list tiles: app info,
 * notification channels, cooking wheel and navigation. show commits a fragment into the content
 * view. tile lays the generic list out and finds a row by its title, and valueOf reads that row's
 * value text. Each test compares the values shown with values obtained directly from the services
 * and utilities, and checks the activity each tap starts through Robolectric's record of started
 * activities. tearDown empties the configuration Realm after each test.
 */
package com.zensavo.cookeat.debug.page.common

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.provider.Settings
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.orhanobut.hawk.Hawk
import com.zensavo.cookeat.R
import com.zensavo.cookeat.configuration.data.ConfigurationDataSource
import com.zensavo.cookeat.configuration.data.ConfigurationRepository
import com.zensavo.cookeat.configuration.data.local.ConfigurationLocalDataSource
import com.zensavo.cookeat.configuration.data.remote.ConfigurationRemoteDataSource
import com.zensavo.cookeat.configuration.service.ConfigurationManager
import com.zensavo.cookeat.configuration.service.ConfigurationService
import com.zensavo.cookeat.debug.page.cookingwheel.CookingWheelDebugFragment
import com.zensavo.cookeat.debug.page.navigation.NavigationDebugFragment
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.cookeat.utils.NotificationChannelsUtils
import com.zensavo.gsmodnavigation.service.NavigationManager
import com.zensavo.modcore.service.locale.GSLocaleService
import com.zensavo.modcore.service.locale.GSLocaleServiceImpl
import com.zensavo.modcore.service.startup.GSStartupService
import com.zensavo.modcore.service.startup.GSStartupServiceImpl
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.startKoin
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module
import org.koin.java.standalone.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Debug pages as the debug menu shows them, each in its host Activity.
 */
@RunWith(RobolectricTestRunner::class)
class DebugPagesTest {

    /**
     * A getter, so each use fetches the current test's application rather than one captured when
     * the test object was built.
     */
    private val context: android.app.Application get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        val realm = Realm.getInstance(RealmConfiguration.Builder().name("configuration.realm").build())
        realm.executeTransaction { it.deleteAll() }
        realm.close()
    }

    /**
     * commitNow attaches the fragment synchronously, so its view exists when this returns.
     */
    private fun show(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /** The tile titled [title] in the page's list. */
    private fun tile(fragment: Fragment, title: String): View {
        // The list has no children until it is measured and laid out. The tall bounds let every
        // tile be bound at once.
        val list = fragment.view!!.findViewById<RecyclerView>(R.id.rv_generic_list)!!
        list.measure(0, 0)
        list.layout(0, 0, 1000, 10000)
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            if (child.findViewById<TextView>(R.id.tv_debug_generic_title)!!.text == title) return child
        }
        // Reached when no bound child carries that title, including when a tile falls outside the
        // laid-out bounds.
        throw AssertionError("no tile $title")
    }

    /**
     * Reads a tile's value text, for example the key shown beside Apikey.
     */
    private fun valueOf(tile: View) = tile.findViewById<TextView>(R.id.tv_debug_generic_value)!!.text.toString()

    @Test
    fun appInfoShowsTheStartupAndConfigurationValuesAndCopiesTheToken() {
        // The definitions of di/AppModule.kt, started as CookeatApplication starts them.
        startKoin(context, listOf(module {
            // A factory, so each request builds a new repository. The services are singles, so the
            // page and the test share one instance of each.
            factory<ConfigurationDataSource> {
                ConfigurationRepository(ConfigurationLocalDataSource(), ConfigurationRemoteDataSource())
            }
            single<ConfigurationService> {
                // get resolves the locale service declared below. Koin resolves definitions when
                // the instance is created, so their order in the module does not matter.
                ConfigurationManager(androidContext(), get<ConfigurationDataSource>(), get<GSLocaleService>())
            }
            single<GSLocaleService> { GSLocaleServiceImpl(androidContext()) }
            single<GSStartupService> { GSStartupServiceImpl(androidContext()) }
        }))
        val configuration = KoinJavaComponent.get(ConfigurationService::class.java)
        // Loaded before the page is shown, so getCurrentApiKey returns the loaded key that the
        // tile is compared with.
        configuration.loadConfiguration().blockingAwait()
        // Stores the token in Hawk under the key the page reads it from. The same value must be on
        // the clipboard after the tap.
        Hawk.put("FIREBASE_TOKEN_KEY", "token-42")

        val page = AppInfoDebugFragment.newInstance()
        show(page)

        assertEquals(configuration.getCurrentApiKey(), valueOf(tile(page, "Apikey")))
        // The version code appears as plain decimal text.
        assertEquals(KoinJavaComponent.get(GSStartupService::class.java).currentVersionCode.toString(),
                valueOf(tile(page, "Version code")))
        // A tap on the token tile copies its value to the clipboard, and the first clip item holds
        // that text.
        tile(page, "Firebase token").performClick()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("token-42", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun notificationChannelsListsTheAppsChannelsAndOpensTheirSettings() {
        // Channels are created before the page is built, since the page lists the channels that
        // exist.
        NotificationChannelsUtils.createNotificationChannels(context)
        val page = NotificationChannelDebugFragment()
        val activity = show(page)

        val cooking = tile(page, context.getString(R.string.common_notification_channel_cooking))
        // The value is the channel id followed by its importance in brackets. IMPORTANCE_HIGH is
        // 4, so the value reads "<id> (importance 4)".
        assertEquals(NotificationChannelsUtils.getCookingChannelId(context) + " (importance "
                + NotificationManager.IMPORTANCE_HIGH + ")", valueOf(cooking))
        // The bluetooth tile must exist too; tile throws if it does not.
        tile(page, context.getString(R.string.common_notification_channel_bluetooth))

        cooking.performClick()
        val started = shadowOf(activity).nextStartedActivity
        // The tap starts the system's channel settings screen, with the cooking channel's id as
        // its extra.
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, started.action)
        assertEquals(NotificationChannelsUtils.getCookingChannelId(context), started.getStringExtra(Settings.EXTRA_CHANNEL_ID))
    }

    @Test
    fun cookingWheelOpensTheWheelScreenWithTheChosenMode() {
        // The navigation manager gets the app's scheme and host from resources, and the app's
        // dictionary is registered with it before the page is shown.
        NavigationManager.init(context.getString(R.string.app_scheme), context.getString(R.string.app_host))
        NavigationManager.getInstance().addNavigationDictionary(CookeatNavigationDictionary(context))
        val page = CookingWheelDebugFragment.newInstance()
        val activity = show(page)

        page.view!!.findViewById<View>(R.id.bt_debug_cooking_wheel_onair)!!.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.zensavo.cookeat.debug.page.cookingwheel.DebugCookingWheelActivity", started.component!!.className)
        // The masked comparison passes whenever all the ON_AIR_FLAG bits are set, whatever other
        // flags the intent carries.
        assertEquals(CookingWheelDebugFragment.ON_AIR_FLAG, started.flags and CookingWheelDebugFragment.ON_AIR_FLAG)
    }

    @Test
    fun navigationListsTheRegisteredPathsAndATappedOneOpensItsScreen() {
        NavigationManager.init(context.getString(R.string.app_scheme), context.getString(R.string.app_host))
        NavigationManager.getInstance().addNavigationDictionary(CookeatNavigationDictionary(context))
        val page = NavigationDebugFragment.newInstance()
        val activity = show(page)
        val list = page.view!!.findViewById<RecyclerView>(R.id.rv_navigation_path)!!
        list.measure(0, 0)
        // A very tall layout box, so every path row is bound and the settings row can be found.
        list.layout(0, 0, 1000, 100000)

        val row = (0 until list.childCount).map { list.getChildAt(it) }.first {
            it.findViewById<TextView>(R.id.tv_debug_navigation_path_tag)!!.text == CookeatNavigationDictionary.SettingsPath.TAG
        }
        // The row shows the full URI registered for the settings tag.
        assertEquals("cookeat://autocuiseur/settings", row.findViewById<TextView>(R.id.tv_debug_navigation_path_uri)!!.text.toString())
        row.performClick()

        assertEquals("com.zensavo.cookeat.settings.SettingsActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
