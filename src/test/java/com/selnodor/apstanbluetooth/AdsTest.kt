/*
 * Robolectric and Compose tests that launch MainActivity with chosen Remote Config defaults. They
 * check how the ad steps on the splash, language, intro, home, settings and resume paths behave
 * when no ad ever loads. A loading screen is any shown dialog that belongs to the current activity
 * and contains the "Loading ad" text. openLoadingScreens counts only those not yet dismissed, so a
 * test can check both that a screen appeared and that it went away. Shimmer placeholders are
 * recorded on every global layout, because they are gone again by the time assertions run.
 */
package com.selnodor.apstanbluetooth

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.bluetooth.BluetoothManager
import android.content.ContextWrapper
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.ump.ConsentInformation
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selnodor.apstanbluetooth.activities.MainActivity
import com.selnodor.apstanbluetooth.ads.SelnodorAd
import com.selnodor.apstanbluetooth.enums.ConfigParam
import com.selnodor.apstanbluetooth.sealdes.Destinations
import com.selnodor.apstanbluetooth.utils.PermissionUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Ads as the app joins them: the stand-ins never fill, so every ad step must end and let the app go on. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var activity: MainActivity

    /**
     * The defaults are set before launch so the app sees them when it starts. ads and types are
     * raw JSON keyed by placement, for example {"open_ad":true}. onCreated runs inside onActivity,
     * before the clock is advanced, so any listener it installs sees the first layouts.
     */
    private fun start(ads: String = "{}", types: String = "{}", directHome: Boolean = false, onCreated: (MainActivity) -> Unit = {}) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf(
                ConfigParam.ALL_ADS_JSON.key to ads,
                ConfigParam.ALL_ADS_TYPE_JSON.key to types,
                ConfigParam.SPLASH_NAVIGATION.key to directHome
            )
        )
        scenario = ActivityScenario.launch(MainActivity::class.java)
        scenario.onActivity { activity = it; onCreated(it) }
        // Advancing the Compose clock 4,500 ms and then waiting for idle lets navigation move past
        // the splash before the tests check where it landed.
        rule.mainClock.advanceTimeBy(4_500)
        rule.waitForIdle()
    }

    @After
    fun close() {
        // appStartLeavesRemoteConfigDefaults never calls start, so scenario can be uninitialised
        // here.
        if (::scenario.isInitialized) scenario.close()
    }

    /**
     * Gives the active network the internet capability. Tests that skip this run with no internet
     * capability set.
     */
    private fun network() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(
            cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        )
    }

    /**
     * Enables the Bluetooth adapter with an address, grants every permission getRequiredPermission
     * lists, and turns location on. These are the conditions the tests set up before expecting
     * Home.
     */
    private fun homeReady() {
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).apply { setEnabled(true); setAddress("00:11:22:33:44:55") }
        shadowOf(app).grantPermissions(*PermissionUtils.getRequiredPermission())
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    }

    /**
     * Flattens a view tree depth-first, starting with the view itself.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Follows each dialog's chain of ContextWrapper base contexts to the current activity. Dialogs
     * from activities closed earlier in a loop are therefore not counted, which makes counts per
     * launch. It then searches the whole window for the "Loading ad" text.
     */
    private fun loadingScreens(): List<Dialog> = ShadowDialog.getShownDialogs().filter { d ->
        generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity } &&
            d.window?.decorView?.all()?.any { (it as? TextView)?.text == "Loading ad" } == true
    }

    private fun openLoadingScreens() = loadingScreens().count { !shadowOf(it).hasBeenDismissed() }

    /**
     * The listener stays attached and keeps adding entries. Each shimmer is labelled by its
     * children: a y_ad_title view gives "yandex", a media_view gives "media", anything else gives
     * "plain". Views are the keys, so a shimmer seen across many layouts counts once.
     */
    private fun recordShimmers(activity: Activity): Map<View, String> {
        val seen = LinkedHashMap<View, String>()
        val decor = activity.window.decorView
        decor.viewTreeObserver.addOnGlobalLayoutListener {
            decor.all().filterIsInstance<ShimmerFrameLayout>().forEach {
                seen[it] = when {
                    it.findViewById<View>(R.id.y_ad_title) != null -> "yandex"
                    it.findViewById<View>(R.id.media_view) != null -> "media"
                    else -> "plain"
                }
            }
        }
        // The map is returned live and filled in later by the listener, so callers read it only
        // after the screen has settled.
        return seen
    }

    /**
     * Counts the shimmers on screen right now, used to show that none remain once loading has
     * ended.
     */
    private fun shimmersNow() = activity.window.decorView.all().count { it is ShimmerFrameLayout }

    /** Language's ad slot shows the shimmer lang_ad_typ and isRussia pick, then stays empty; Intro's full-screen native closes on onFail. */
    @Test
    fun adSlotsShowLoadingLayoutThenStayEmpty() {
        // Pairs of lang_ad_typ and the expected shimmer kind. null means lang_ad is false and no
        // shimmer is expected. The "yandex" case stores selectedLang "ru", comes last, and breaks
        // out of the loop with its activity still open for the Intro steps.
        val cases = listOf("banner" to "plain", "collaps" to "plain", "native" to "media", "banner" to null, "native" to "yandex")
        for ((type, kind) in cases) {
            tinyDB().putString("selectedLang", if (kind == "yandex") "ru" else "en")
            var seen: Map<View, String> = emptyMap()
            start(ads = """{"lang_ad":${kind != null}}""", types = """{"lang_ad_typ":"$type"}""") { seen = recordShimmers(it) }
            assertTrue(navController(activity).isOn<Destinations.LanguageScreen>())
            // The recorded kinds must be exactly the expected one. For example, "native" with
            // "media" records one media shimmer, while "banner" with null records none. The
            // message names the failing pair.
            assertEquals("$type $kind", listOfNotNull(kind), seen.values.toList())
            assertEquals(0, shimmersNow())
            if (kind == "yandex") break
            // Every case except the last is closed so the next launch starts fresh.
            scenario.close()
        }
        // A new recorder on the same activity, so only layouts from here on, the Intro screen's,
        // are recorded.
        val seen = recordShimmers(activity)
        rule.onNodeWithText("Done").performClick()
        rule.onNodeWithText("Next").performClick()
        rule.waitForIdle()
        assertTrue(navController(activity).isOn<Destinations.Intro>())
        assertEquals(listOf("media"), seen.values.toList())
        rule.onNodeWithText("Loading ad").assertDoesNotExist()
    }

    /** Home's features open once through showInterAndGo's ad step; a disabled placement or a premium user gets no ad step. */
    @Test
    fun homeFeatureOpensOnceThroughInterstitialStep() {
        network()
        homeReady()
        // Only paired_devices is turned off. Device Info should therefore get an ad step and
        // Paired Devices should not.
        start(ads = """{"paired_devices":false}""", directHome = true)
        assertTrue(navController(activity).isOn<Destinations.Home>())
        val before = loadingScreens().size

        rule.onNodeWithText("Device Info").performClick()
        rule.waitForIdle()
        assertTrue(navController(activity).isOn<Destinations.DeviceInfo>())
        // Exactly one DeviceInfo entry on the back stack shows the feature navigated only once,
        // even though an ad step ran.
        assertEquals(1, navController(activity).currentBackStack.value.count { it.destination.route?.contains("DeviceInfo") == true })
        // One new loading screen for the ad step, and the next check shows none is left open.
        assertEquals(before + 1, loadingScreens().size)
        assertEquals(0, openLoadingScreens())

        navController(activity).popBackStack()
        rule.onNodeWithText("Paired Devices").performClick()
        rule.waitForIdle()
        assertTrue(navController(activity).isOn<Destinations.PairedDevices>())
        // The count is unchanged, because the disabled placement had no ad step.
        assertEquals(before + 1, loadingScreens().size)

        navController(activity).popBackStack()
        // isPremium is written to preferences while the app is running, and the next tap honours
        // it: no new loading screen.
        tinyDB().putBoolean("isPremium", true)
        rule.onNodeWithText("Device Info").performClick()
        rule.waitForIdle()
        assertTrue(navController(activity).isOn<Destinations.DeviceInfo>())
        assertEquals(before + 1, loadingScreens().size)
    }

    /** Splash's open-or-interstitial step goes on to Language whatever splash_ad_typ is, leaving no loading screen up. */
    @Test
    fun splashAdStepGoesOnForEveryType() {
        network()
        // Expected loading-screen counts per splash_ad_typ. "open" and "inter" each show one while
        // loading; any other value shows none.
        for ((type, screens) in listOf("open" to 1, "inter" to 1, "other" to 0)) {
            start(types = """{"splash_ad_typ":"$type"}""")
            assertTrue(type, navController(activity).isOn<Destinations.LanguageScreen>())
            assertEquals(type, screens, loadingScreens().size)
            assertEquals(type, 0, openLoadingScreens())
            scenario.close()
        }
    }

    /**
     * Moves the activity back to CREATED, lets one second of main-looper time pass, then resumes
     * it. This mimics leaving the app and returning.
     */
    private fun backgroundAndReturn() {
        scenario.moveToState(Lifecycle.State.CREATED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitForIdle()
    }

    /** OpenApp's resume ad follows checkOpenAd (open_ad flag, not premium); Settings' share (openActionDisable) skips one return. */
    @Test
    fun resumeAdFollowsCheckOpenAdAndSkipsAfterExternalScreen() {
        // Sets up androidx startup's InitializationProvider so its initializers run in this test.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        network()
        start(ads = """{"open_ad":true}""", directHome = true)
        var count = loadingScreens().size
        backgroundAndReturn()
        // Each return that brings a resume ad adds one loading screen. ++count raises the expected
        // total before the comparison.
        assertEquals(++count, loadingScreens().size)
        assertEquals(0, openLoadingScreens())

        navController(activity).navigate(Destinations.Settings)
        rule.waitForIdle()
        rule.onNodeWithText("Share App").performClick()
        backgroundAndReturn()
        // The first return after Share adds no loading screen. The next return adds one again, so
        // the skip lasts exactly one return.
        assertEquals(count, loadingScreens().size)
        backgroundAndReturn()
        assertEquals(++count, loadingScreens().size)
        scenario.close()

        // Two cases that must add nothing: the placement turned off, and the placement on for a
        // premium user.
        for ((ads, premium) in listOf("""{"open_ad":false}""" to false, """{"open_ad":true}""" to true)) {
            tinyDB().putBoolean("isPremium", premium)
            start(ads = ads, directHome = true)
            count = loadingScreens().size
            backgroundAndReturn()
            assertEquals(ads, count, loadingScreens().size)
            scenario.close()
        }
    }

    /** With SIM country "ru" initAds picks Yandex: splash's "inter" step and Home's feature step go through YandexInterstitial. */
    @Test
    fun russiaUsesYandexInterstitial() {
        network()
        homeReady()
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("ru")
        start(types = """{"splash_ad_typ":"inter"}""", directHome = true)
        val config = SelnodorAd.getAdConfig()!!
        assertTrue(config.isYandexAllowed && !config.isGoogleAdsAllowed)
        assertTrue(navController(activity).isOn<Destinations.Home>())
        rule.onNodeWithText("Paired Devices").performClick()
        rule.waitForIdle()
        assertTrue(navController(activity).isOn<Destinations.PairedDevices>())
        // Two loading screens in total, one for the splash "inter" step and one for the Paired
        // Devices step, and both are closed.
        assertEquals(2, loadingScreens().size)
        assertEquals(0, openLoadingScreens())
    }

    /** UMP consent gates initAds: without it no ad is set up, and Home's feature opens with no ad step. */
    @Test
    @Config(shadows = [NoConsent::class], instrumentedPackages = ["com.google.android.ump"])
    fun noConsentSetsUpNoAds() {
        network()
        homeReady()
        // No ads JSON is given, so the missing consent alone has to stop every ad step.
        start(directHome = true)
        assertNull(SelnodorAd.getAdConfig())
        rule.onNodeWithText("Paired Devices").performClick()
        rule.waitForIdle()
        assertTrue(navController(activity).isOn<Destinations.PairedDevices>())
        // The total count is zero, not just the open count: no loading screen was ever shown.
        assertEquals(0, loadingScreens().size)
    }

    /** After AppClass's start Remote Config answers its defaults and, the fetch failing, interInterval stays 10000. */
    @Test
    fun appStartLeavesRemoteConfigDefaults() {
        // start is never called here. The values checked are what the application's own startup
        // left behind.
        val config = FirebaseRemoteConfig.getInstance()
        assertEquals(10000L, config.getLong(ConfigParam.INTER_INTERVAL.key))
        assertEquals(10000L, config.getLong(ConfigParam.INTER_INTERVAL_TEST.key))
        assertEquals("", config.getString(ConfigParam.ALL_ADS_JSON.key))
        assertEquals(false, config.getBoolean(ConfigParam.SPLASH_NAVIGATION.key))
        // Idling the main looper lets the fetch finish and fail before interInterval is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(10000L, AppClass.interInterval)
    }
}

/** A device on which UMP consent does not allow ad requests. */
@Implements(ConsentInformation::class)
class NoConsent {
    /**
     * Under this shadow canRequestAds always returns false, so consent never permits ad requests.
     */
    @Implementation
    fun canRequestAds(): Boolean = false
}
