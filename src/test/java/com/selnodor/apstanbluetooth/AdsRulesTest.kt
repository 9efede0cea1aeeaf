/*
 * Robolectric tests of showInterAndGo's pacing rules, driven through the ad helpers' static state.
 * Before each test the network reports internet and the interval timer is marked complete. After
 * each test the preloaded ad is cleared, the timer and loading flag are reset, and any loading
 * screen is dismissed. Those values are static and would otherwise carry into the next test.
 * ShownAd is placed in InterstitialAdHelper's private nextAd field by reflection, so a test can
 * force a show and fire the dismissal by hand.
 */
package com.selnodor.apstanbluetooth

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.selnodor.apstanbluetooth.ads.SelnodorAd
import com.selnodor.apstanbluetooth.ads.SelnodorAdsConfig
import com.selnodor.apstanbluetooth.ads.googleads.InterstitialAdHelper
import com.selnodor.apstanbluetooth.ads.utils.LoadingUtils
import com.selnodor.apstanbluetooth.ads.yandaxAds.YandexIds
import com.selnodor.apstanbluetooth.ui.components.showInterAndGo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The ads package's rules under showInterAndGo: interval timer, loading flag and screen, work run once per request. */
@RunWith(RobolectricTestRunner::class)
class AdsRulesTest {
    /**
     * setup() takes the activity through create, start and resume, so dialogs can be shown over
     * it.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** An interstitial that shows when asked, handed over as the preloaded ad (the stand-in loader never makes one). */
    private class ShownAd : InterstitialAd() {
        // Stores whatever callback the helper sets, so both show and close can fire it.
        override var fullScreenContentCallback: FullScreenContentCallback? = null
        var shows = 0

        override fun show(activity: Activity) {
            shows++
            fullScreenContentCallback?.onAdShowedFullScreenContent()
        }

        fun close() = fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    /**
     * set(null, ad) works because nextAd is a static field; there is no instance to pass.
     */
    private fun preloaded(ad: InterstitialAd?) = InterstitialAdHelper::class.java.getDeclaredField("nextAd").run {
        isAccessible = true
        set(null, ad)
    }

    /**
     * Turns on exactly one provider: Google by default, Yandex when yandex is true.
     */
    private fun config(yandex: Boolean = false) = SelnodorAd.initAds(
        SelnodorAdsConfig.Builder().setYandexAdIds(YandexIds("b", "i", "n", "o"))
            .setIsGoogleAdsAllowed(!yandex).setIsYandexAllowed(yandex).build(),
        activity
    )

    @Before
    fun online() {
        val cm = activity.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(
            cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        )
        // With the timer marked complete, the first request in a test does not wait out an
        // interval.
        InterstitialAdHelper.setTimerComplete(true)
    }

    @After
    fun clear() {
        preloaded(null)
        InterstitialAdHelper.setTimerComplete(true)
        InterstitialAdHelper.setInterstitialLoading(false)
        LoadingUtils.dismissScreen()
    }

    /** A dismissed ad starts the AppClass.interInterval timer, which holds off the next ad; work runs once, at show or at dismissal. */
    @Test
    fun intervalPacesAdsAndWorkRunsOnce() {
        config()
        var runs = 0
        val first = ShownAd().also(::preloaded)
        // The timer is complete, an ad is preloaded and onDismiss is not set. The ad shows and the
        // work runs at once, so shows and runs are both 1. Closing the ad does not run the work
        // again.
        activity.showInterAndGo("id", true) { runs++ }
        assertEquals(1 to 1, first.shows to runs)
        first.close()
        assertEquals(1, runs)

        val second = ShownAd().also(::preloaded)
        // The dismissal restarted the timer, so the ad is held back even with onDismiss = true,
        // and the work runs at once: shows stays 0 and runs becomes 2.
        activity.showInterAndGo("id", true, onDismiss = true) { runs++ }
        assertEquals(0 to 2, second.shows to runs)
        // One millisecond short of interInterval the timer is still running. The request is paced
        // the same way: runs becomes 3 and there is still no show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppClass.interInterval - 1))
        activity.showInterAndGo("id", true, onDismiss = true) { runs++ }
        assertEquals(0 to 3, second.shows to runs)

        // The last millisecond completes the interval. The ad now shows, and because onDismiss is
        // true the work waits for close, which brings runs to 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        activity.showInterAndGo("id", true, onDismiss = true) { runs++ }
        assertEquals(1 to 3, second.shows to runs)
        second.close()
        assertEquals(4, runs)
    }

    /** Two requests while one loads (Google, Yandex): one loading screen, loading flag set until the load fails, each work once. */
    @Test
    fun overlappingRequestsShareOneLoadingScreen() {
        // Both providers must follow the same rules. No ad is preloaded here, so each request has
        // to load one.
        for (yandex in listOf(false, true)) {
            config(yandex)
            val shown = ShadowDialog.getShownDialogs().size
            var runs = 0
            // The second request arrives while the first load is still running, which is why the
            // dialog count grows by one rather than two.
            repeat(2) { activity.showInterAndGo("id", true) { runs++ } }
            assertTrue(InterstitialAdHelper.isInterstitialLoading)
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
            val screen = ShadowDialog.getLatestDialog()
            assertTrue(screen.isShowing)
            assertEquals(0, runs)

            // Idling the main looper lets the load fail. Both waiting works then run, the loading
            // flag clears and the screen closes.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(2, runs)
            assertFalse(InterstitialAdHelper.isInterstitialLoading)
            assertFalse(screen.isShowing)
        }
    }
}
