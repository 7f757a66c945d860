/*
 * Starts Koin with the configuration and core services the app registers, then loads the
 * configuration. The test overrides the domain and checks that the on-boarding screen shows that
 * domain's appliance text and brand logo. It also checks that the screen finishes with its OK
 * result on next. tearDown empties the configuration Realm so an override written by one test does
 * not leak into the next.
 */
package com.zensavo.cookeat.onboarding

import android.widget.ImageView
import android.widget.TextView
import com.zensavo.cookeat.R
import com.zensavo.cookeat.configuration.data.ConfigurationDataSource
import com.zensavo.cookeat.configuration.data.ConfigurationRepository
import com.zensavo.cookeat.configuration.data.local.ConfigurationLocalDataSource
import com.zensavo.cookeat.configuration.data.remote.ConfigurationRemoteDataSource
import com.zensavo.cookeat.configuration.service.ConfigurationManager
import com.zensavo.cookeat.configuration.service.ConfigurationService
import com.zensavo.cookeat.configuration.ui.bean.ConfigurableItem
import com.zensavo.modcore.service.brand.GSBrandService
import com.zensavo.modcore.service.brand.GSBrandServiceImpl
import com.zensavo.modcore.service.locale.GSLocaleService
import com.zensavo.modcore.service.locale.GSLocaleServiceImpl
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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

@RunWith(RobolectricTestRunner::class)
class OnBoardingActivityTest {

    @Before
    fun setUp() {
        // The definitions of di/AppModule.kt's configurationServiceModule and coreServicesModule,
        // started as CookeatApplication starts them (AppModule.kt itself is still left out).
        startKoin(RuntimeEnvironment.getApplication(), listOf(module {
            // A factory builds a new repository for each lookup, while the services below are
            // singles shared by every caller.
            factory<ConfigurationDataSource> {
                ConfigurationRepository(ConfigurationLocalDataSource(), ConfigurationRemoteDataSource())
            }
            single<ConfigurationService> {
                // get() resolves at first use, so the locale service may be declared after this
                // definition.
                ConfigurationManager(androidContext(), get<ConfigurationDataSource>(), get<GSLocaleService>())
            }
            single<GSLocaleService> { GSLocaleServiceImpl(androidContext()) }
            single<GSBrandService> { GSBrandServiceImpl(androidContext()) }
        }))
        // blockingAwait holds setUp until the configuration has loaded, so the test's update and
        // the screen's presenter work on loaded data.
        KoinJavaComponent.get(ConfigurationService::class.java).loadConfiguration().blockingAwait()
    }

    @After
    fun tearDown() {
        // The Realm is named by file only; the name has to match the file the configuration is
        // stored in for the wipe to reach it.
        val realm = Realm.getInstance(RealmConfiguration.Builder().name("configuration.realm").build())
        realm.executeTransaction { it.deleteAll() }
        realm.close()
    }

    @Test
    fun showsTheConfiguredApplianceAndBrandThenFinishesOnNext() {
        // A domain override is kept in Realm and read back by the screen's presenter.
        KoinJavaComponent.get(ConfigurationService::class.java)
                .updateConfiguration(ConfigurableItem.Key.DOMAIN, "PRO_OPG")
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()

        assertEquals("Cook with your OptiGrill",
                activity.findViewById<TextView>(R.id.tv_onboarding_appliance)!!.text.toString())
        val logo = activity.findViewById<ImageView>(R.id.iv_onboarding_logo)!!.drawable
        // createdFromResId tells which drawable resource the logo was made from, so the brand
        // check compares resource ids rather than bitmaps.
        assertEquals(R.drawable.ic_splashscreen_moulinex, shadowOf(logo).createdFromResId)

        activity.findViewById<android.view.View>(R.id.bt_onboarding_next)!!.performClick()
        assertTrue(activity.isFinishing)
        // The shadow's resultCode reads the result the activity set before finishing.
        assertEquals(OnBoardingActivity.REQUEST_ONBOARDING_OK, shadowOf(activity).resultCode)
    }
}
