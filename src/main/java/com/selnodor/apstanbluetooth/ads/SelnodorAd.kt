/*
 * Holds the ad configuration set at startup and routes full-screen ad requests to Google or Yandex
 * according to it. showInterstitial and showOpenOrInterstitialAd check the config, the caller's
 * flags and the network, in that order. A request that passes goes to InterstitialAdHelper,
 * OpenAdHelper or YandexInterstitial; a refused one goes straight to the caller's onAdFailToLoad.
 * Ad clicks from the helpers come back through onAdClicked, which can stop the next resume ad.
 */
package com.selnodor.apstanbluetooth.ads

import android.app.Activity
import com.selnodor.apstanbluetooth.ads.googleads.InterstitialAdHelper
import com.selnodor.apstanbluetooth.ads.interfaces.AdCallBack
import com.selnodor.apstanbluetooth.ads.openAd.OpenAdConfig
import com.selnodor.apstanbluetooth.ads.openAd.OpenAdHelper
import com.selnodor.apstanbluetooth.ads.utils.isNetworkConnected
import com.selnodor.apstanbluetooth.ads.yandaxAds.YandexInterstitial

object SelnodorAd {
    private var config: SelnodorAdsConfig? = null

    fun initAds(config: SelnodorAdsConfig, activity: Activity) {
        // Until this runs config is null, and every show call here, every banner and every native
        // request fails at once with "Ad not allowed".
        this.config = config
    }

    fun getAdConfig(): SelnodorAdsConfig? = config

    /**
     * Every way without an ad ends in onAdFailToLoad, so the caller's work runs once whether or
     * not an ad comes.
     */
    fun showInterstitial(
        adId: String,
        isAdAllowed: Boolean,
        canReload: Boolean,
        showShimmer: Boolean,
        interval: Long,
        context: Activity,
        adCallBack: AdCallBack
    ) {
        // Copied to a local val so the smart cast to non-null holds in the branches below.
        val config = config
        // The first failing check names the error: with no config and no network the error is "Ad
        // not allowed", not "No internet found". When both networks are allowed, Yandex is chosen
        // over Google.
        when {
            config == null || !isAdAllowed -> adCallBack.onAdFailToLoad(Exception("Ad not allowed"))
            !InterstitialAdHelper.isTimerComplete -> adCallBack.onAdFailToLoad(Exception("Interval not complete"))
            !isNetworkConnected(context) -> adCallBack.onAdFailToLoad(Exception("No internet found"))
            config.isYandexAllowed -> showYandexInterstitial(config, showShimmer, true, interval, context, adCallBack)
            config.isGoogleAdsAllowed -> InterstitialAdHelper.loadShowInterstitial(
                adId, canReload, showShimmer, interval, context,
                if (config.showYandexOnGoogleAdFail) {
                    // Passes every callback through to the caller's, except a Google load failure.
                    // That failure starts a Yandex attempt instead, so the caller hears a load
                    // failure only from the Yandex side.
                    object : AdCallBack by adCallBack {
                        override fun onAdFailToLoad(error: Exception) {
                            showYandexInterstitial(config, showShimmer, true, interval, context, adCallBack)
                        }
                    }
                } else {
                    adCallBack
                }
            )
            else -> adCallBack.onAdFailToLoad(Exception("No ad network allowed"))
        }
    }

    /**
     * The splash and premium-cancel ad: an app-open ad or an interstitial, loaded and shown at
     * once, with no interval.
     */
    fun showOpenOrInterstitialAd(
        openAd: String,
        interAd: String,
        showOpenAd: Boolean,
        showInterAd: Boolean,
        activity: Activity,
        adCallBack: AdCallBack
    ) {
        val config = config
        when {
            config == null || !(showOpenAd || showInterAd) -> adCallBack.onAdFailToLoad(Exception("Ad not allowed"))
            !isNetworkConnected(activity) -> adCallBack.onAdFailToLoad(Exception("No internet found"))
            // The open ad wins when both flags are set, and it needs Google. Example: showOpenAd
            // and showInterAd both true with Google off falls through to the Yandex interstitial
            // if Yandex is on, and otherwise to "No ad network allowed".
            showOpenAd && config.isGoogleAdsAllowed -> OpenAdHelper.loadShowOpenAd(activity, openAd, true, adCallBack)
            showInterAd && config.isYandexAllowed -> showYandexInterstitial(config, true, false, 0, activity, adCallBack)
            // This path skips the isTimerComplete check. On dismiss, InterstitialAdHelper starts a
            // 0 ms timer, which completes on the next main-loop pass. canReload is false, so
            // nothing is preloaded.
            showInterAd && config.isGoogleAdsAllowed -> InterstitialAdHelper.loadShowInterstitial(
                interAd, false, true, 0, activity, adCallBack
            )
            else -> adCallBack.onAdFailToLoad(Exception("No ad network allowed"))
        }
    }

    internal fun onAdClicked() {
        // Acts only when the config asks for it; OpenAdConfig clears the stop again at the next
        // resume check.
        if (config?.isDisableResumeAdOnClick == true) {
            OpenAdConfig.setOpenAdStop(true)
        }
    }

    private fun showYandexInterstitial(
        config: SelnodorAdsConfig,
        showShimmer: Boolean,
        timerAllowed: Boolean,
        interval: Long,
        activity: Activity,
        adCallBack: AdCallBack
    ) {
        // Without Yandex ids the request fails here and the Yandex loader is never called;
        // returning the callback's Unit result ends the function.
        val ids = config.yandexIds ?: return adCallBack.onAdFailToLoad(Exception("No Yandex ad ids"))
        YandexInterstitial.loadShowInterstitial(
            adId = ids.inter,
            adAllowed = true,
            showLoadingLayout = showShimmer,
            timerAllowed = timerAllowed,
            timerMilliSec = interval,
            adCallBack = adCallBack,
            context = activity
        )
    }
}
