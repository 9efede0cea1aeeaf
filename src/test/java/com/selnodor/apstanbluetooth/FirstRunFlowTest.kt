/*
 * Drives MainActivity on Robolectric and Compose through the screens after launch: splash routing,
 * language choice, the intro pages, the premium screen with its plans, billing, restore link and
 * back handling, and the GetStart and PremiumAsk buttons. Each test seeds tinyDB and remote-config
 * defaults through start(). start() launches a fresh activity and runs the clock past the splash.
 * The test then navigates with go() or taps with click(), and checks the NavController's current
 * route and the saved preferences. The compose rule launches nothing itself, so the
 * ActivityScenario in scenario owns the activity and is closed before each restart and after each
 * test.
 */
package com.selnodor.apstanbluetooth

import android.content.Intent
import android.net.Uri
import android.util.LayoutDirection
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.toRoute
import androidx.test.core.app.ActivityScenario
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selnodor.apstanbluetooth.activities.MainActivity
import com.selnodor.apstanbluetooth.ads.SelnodorAd
import com.selnodor.apstanbluetooth.billings.BillingHelperNew
import com.selnodor.apstanbluetooth.sealdes.Destinations
import com.selnodor.apstanbluetooth.viewModels.PremiumViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The first-run flow (Splash, Language, Intro, Premium) and the GetStart/PremiumAsk routes, driven through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class FirstRunFlowTest {
    /**
     * An empty rule attaches to whatever activity the scenario launches, which lets one test call
     * start() more than once with different preferences.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null
    private lateinit var activity: MainActivity
    /**
     * Read again on each use, so after start() relaunches, it returns the new activity's
     * controller.
     */
    private val nav get() = navController(activity)

    @After
    fun close() {
        scenario?.close()
    }

    /**
     * Preferences and remote-config defaults are written before launch because the splash reads
     * them when it picks its route.
     */
    private fun start(isFirst: Boolean = true, premium: Boolean = false, lang: String? = null, config: Map<String, Any> = emptyMap()) {
        // Closing the earlier scenario first keeps a second start() from leaving two activities
        // alive.
        scenario?.close()
        tinyDB().putBoolean("isFirst", isFirst)
        tinyDB().putBoolean("isPremium", premium)
        tinyDB().putString("selectedLang", lang)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config)
        scenario = ActivityScenario.launch(MainActivity::class.java).also { it.onActivity { a -> activity = a } }
        // 4.5 s of Compose clock carries the splash past its timed navigation, so the caller
        // begins on the first real screen.
        rule.mainClock.advanceTimeBy(4_500)
        rule.waitForIdle()
    }

    private fun go(route: Destinations) {
        // NavController must be used on the main thread, hence runOnUiThread.
        rule.runOnUiThread { nav.navigate(route) }
        rule.waitForIdle()
    }

    private fun click(text: String) {
        // Requiring a click action leaves out plain text nodes that carry the same label.
        rule.onNode(hasText(text) and hasClickAction()).performClick()
        rule.waitForIdle()
    }

    /**
     * True once an RTL language has been applied to the activity's resources.
     */
    private fun rtl() = activity.resources.configuration.layoutDirection == LayoutDirection.RTL

    /**
     * Scoped to the current back stack entry, so it returns the Premium screen's own instance only
     * while Premium is on top.
     */
    private fun premiumViewModel() = ViewModelProvider(nav.currentBackStackEntry!!)[PremiumViewModel::class.java]

    /** A later run applies the saved language before the first screen and opens Premium(fromSplash = true). */
    @Test
    fun laterRunAppliesSavedLanguageAndOpensPremiumFromSplash() {
        start(isFirst = false, lang = "ar")
        // The saved language is already applied when the first screen shows, without any tap.
        assertTrue(rtl())
        assertTrue(nav.isOn<Destinations.Premium>())
        // fromSplash true is what later makes back go Home instead of popping.
        assertTrue(nav.currentBackStackEntry!!.toRoute<Destinations.Premium>().fromSplash)
    }

    /** Home for a premium user on a later run, and on a first run when direct_to_home_screen_16 is true. */
    @Test
    fun splashGoesHomeForPremiumUserAndDirectHomeFlag() {
        start(isFirst = false, premium = true)
        assertTrue(nav.isOn<Destinations.Home>())
        // A first run with the remote flag skips Language and Intro entirely.
        start(config = mapOf("direct_to_home_screen_16" to true))
        assertTrue(nav.isOn<Destinations.Home>())
    }

    /** A tapped language is saved and applied (Arabic: RTL), then Intro's five pages; Next on the last -> Premium(false). */
    @Test
    fun firstRunLanguageThenIntroPagesToPremium() {
        start()
        click("Arabic")
        click("Done")
        assertEquals("ar", tinyDB().getString("selectedLang", null))
        assertTrue(rtl())
        assertTrue(nav.isOn<Destinations.Intro>())
        // Each page title must exist before Next is tapped, so a missing or reordered page fails
        // at that page.
        listOf("Locate Earbuds and Bluetooth Devices", "Scan and Find", "Connectivity", "Paired Devices", "Find Nearby Devices")
            .forEach {
                rule.onNodeWithText(it).assertExists()
                click("Next")
            }
        assertTrue(nav.isOn<Destinations.Premium>())
        // Reached from Intro rather than from the splash, so fromSplash is false.
        assertFalse(nav.currentBackStackEntry!!.toRoute<Destinations.Premium>().fromSplash)
    }

    /** On a later run: Done with no pick saves "en"; a picked language is saved, initAds re-runs with it, and both go Home. */
    @Test
    fun laterRunLanguageDoneGoesHome() {
        start(isFirst = false, premium = true)
        // Kept to show that Done returns to this same Home entry instead of pushing a new one.
        val home = nav.currentBackStackEntry?.id
        go(Destinations.LanguageScreen)
        click("Done")
        // Done without a selection saves "en", and the ad config set up for it does not allow
        // Yandex.
        assertEquals("en", tinyDB().getString("selectedLang", null))
        assertTrue(nav.isOn<Destinations.Home>())
        assertFalse(SelnodorAd.getAdConfig()!!.isYandexAllowed)
        go(Destinations.LanguageScreen)
        // Scrolling first brings the Russian row into the composed, visible part of the list
        // before the tap.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Russian"))
        click("Russian")
        click("Done")
        assertEquals("ru", tinyDB().getString("selectedLang", null))
        // Done after picking Russian re-runs initAds with "ru", which turns isYandexAllowed on.
        assertTrue(SelnodorAd.getAdConfig()!!.isYandexAllowed)
        assertEquals(home, nav.currentBackStackEntry?.id)
    }

    /** Skip on Intro opens Premium(false); closing it on the first run clears isFirst and goes Home. */
    @Test
    fun introSkipThenPremiumCloseOnFirstRunGoesHome() {
        start()
        // On a first run, Done with nothing picked still moves on to Intro.
        click("Done")
        click("Skip")
        assertTrue(nav.isOn<Destinations.Premium>())
        // The close icon is matched by its empty content description together with its click
        // action.
        rule.onNode(hasContentDescription("") and hasClickAction()).performClick()
        rule.waitForIdle()
        // Closing Premium on a first run clears isFirst, so the next launch counts as a later run.
        assertFalse(tinyDB().getBoolean("isFirst", true))
        assertTrue(nav.isOn<Destinations.Home>())
    }

    /** Plan cards and selection, Get premium with no products, restore link, back from splash -> Home; opened in-app, back pops. */
    @Test
    fun premiumPlansBillingRestoreAndBack() {
        start(isFirst = false)
        rule.onNodeWithText("Weekly").assertExists()
        // Weekly is already selected before any tap.
        assertEquals("weekly-subscription", premiumViewModel().selectedPlan.value)
        click("Monthly")
        assertEquals("monthly-subscription", premiumViewModel().selectedPlan.value)
        // Billing has loaded no products here, so Get Premium only shows a toast.
        click("Get Premium")
        assertEquals("Products not found", ShadowToast.getTextOfLatestToast())
        click("Already subscribed? Tap here to restore")
        // The restore link starts an ACTION_VIEW activity for the Play subscriptions page, with
        // this package in the query.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://play.google.com/store/account/subscriptions?package=" + activity.packageName), intent.data)
        // This Premium came from the splash, so back goes Home instead of closing the activity.
        rule.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        assertTrue(nav.isOn<Destinations.Home>())
        val home = nav.currentBackStackEntry?.id
        // Opened in-app with the default route arguments, so back pops to the Home entry saved
        // just above.
        go(Destinations.Premium())
        rule.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        assertEquals(home, nav.currentBackStackEntry?.id)
    }

    /** A purchase reported to BillingHelperNew's purchase listener makes PremiumScreen go Home. */
    @Test
    fun purchaseDoneLeavesPremiumForHome() {
        start(isFirst = false)
        val helper = premiumViewModel().billingHelperNew
        // purchaseUpdateListener is private; reflection fetches the listener that receives
        // purchase updates.
        val field = BillingHelperNew::class.java.getDeclaredField("purchaseUpdateListener").apply { isAccessible = true }
        // Only productId, purchaseToken and acknowledged are set; the signature is empty.
        val purchase = Purchase("""{"productId":"weekly_subscription","purchaseToken":"t","acknowledged":false}""", "")
        val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        rule.runOnUiThread { (field.get(helper) as PurchasesUpdatedListener).onPurchasesUpdated(ok, listOf(purchase)) }
        rule.waitForIdle()
        assertTrue(nav.isOn<Destinations.Home>())
        // The reported productId is what gets saved under "purchased".
        assertEquals("weekly_subscription", tinyDB().getString("purchased", null))
    }

    /** GetStart's button and PremiumAsk's "Try ad-free now" clear isFirst and go Home; "Full version now" opens Premium. */
    @Test
    fun getStartAndPremiumAskButtons() {
        start()
        go(Destinations.GetStartScreen)
        click("Let's start")
        rule.waitForIdle()
        assertFalse(tinyDB().getBoolean("isFirst", true))
        assertTrue(nav.isOn<Destinations.Home>())
        // isFirst is set back to true so the PremiumAsk check shows that its own button clears it.
        tinyDB().putBoolean("isFirst", true)
        go(Destinations.PremiumAsk)
        click("Try ad-free now")
        assertFalse(tinyDB().getBoolean("isFirst", true))
        assertTrue(nav.isOn<Destinations.Home>())
        go(Destinations.PremiumAsk)
        click("Full version now")
        assertTrue(nav.isOn<Destinations.Premium>())
    }
}
