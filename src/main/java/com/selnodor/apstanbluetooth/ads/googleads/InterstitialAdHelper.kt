/*
 * Loads and shows Google interstitials and keeps the state around them. It tracks whether one is
 * loading or showing, whether the interval since the last one has run out, and one preloaded ad.
 * loadShowInterstitial uses the preloaded ad if present, otherwise loads with an optional loading
 * screen. show reports through the AdCallBack and, on dismiss, starts the interval and may
 * preload. SelnodorAd reads isTimerComplete before calling in, and OpenApp reads
 * isInterstitialShowing.
 */
package com.selnodor.apstanbluetooth.ads.googleads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.ads.SelnodorAd
import com.selnodor.apstanbluetooth.ads.interfaces.AdCallBack
import com.selnodor.apstanbluetooth.ads.utils.LoadingUtils

object InterstitialAdHelper {
    /**
     * Starts true, so the first interstitial needs no wait.
     */
    private var timerComplete = true
    /**
     * True while a foreground load is in flight; a second request during it does not open another
     * loading screen.
     */
    private var interstitialLoading = false
    private var interstitialShowing = false
    /**
     * Kept so a new timer can cancel the old one's pending completion.
     */
    private var timerHandler: Handler? = null

    // An ad loaded ahead of time for the next request (canReload).
    private var nextAd: InterstitialAd? = null

    val isTimerComplete: Boolean get() = timerComplete

    val isInterstitialLoading: Boolean get() = interstitialLoading

    val isInterstitialShowing: Boolean get() = interstitialShowing

    fun setTimerComplete(timerComplete: Boolean) {
        this.timerComplete = timerComplete
    }

    fun setInterstitialLoading(loading: Boolean) {
        interstitialLoading = loading
    }

    fun setInterstitialShowing(showing: Boolean) {
        interstitialShowing = showing
    }

    // The interval between two interstitials: no ad is shown until it has passed.
    fun startTimer(millis: Long) {
        timerComplete = false
        // Cancels the earlier countdown, so the interval restarts instead of ending early: a 30 s
        // timer restarted at 20 s completes 30 s after the restart.
        timerHandler?.removeCallbacksAndMessages(null)
        timerHandler = Handler(Looper.getMainLooper()).apply {
            postDelayed({ timerComplete = true }, millis)
        }
    }

    fun loadShowInterstitial(
        adId: String,
        canReload: Boolean,
        showShimmer: Boolean,
        interval: Long,
        activity: Activity,
        adCallBack: AdCallBack
    ) {
        // A preloaded ad is cleared before use, so it is shown only once. This path shows no
        // loading screen and skips onAdLoaded.
        nextAd?.let {
            nextAd = null
            show(it, adId, canReload, interval, activity, adCallBack)
            return
        }
        if (showShimmer && !interstitialLoading) {
            LoadingUtils.showAdLoadingScreen(activity, R.layout.inter_ad_loading_layout)
        }
        interstitialLoading = true
        InterstitialAd.load(activity, adId, AdRequest.Builder().build(), object : AdLoadCallback<InterstitialAd>() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialLoading = false
                // onAdLoaded comes before show. The loading screen stays up until the ad is
                // dismissed or fails to show.
                adCallBack.onAdLoaded()
                show(ad, adId, canReload, interval, activity, adCallBack)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                LoadingUtils.dismissScreen()
                interstitialLoading = false
                adCallBack.onAdFailToLoad(Exception(loadAdError.message))
            }
        })
    }

    private fun show(
        ad: InterstitialAd,
        adId: String,
        canReload: Boolean,
        interval: Long,
        activity: Activity,
        adCallBack: AdCallBack
    ) {
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                interstitialShowing = true
                adCallBack.onAdShown()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                interstitialShowing = false
                LoadingUtils.dismissScreen()
                adCallBack.onAdFailToShow(Exception(adError.message))
            }

            override fun onAdDismissedFullScreenContent() {
                interstitialShowing = false
                // The interval starts at dismissal, not at show: with interval 30000,
                // SelnodorAd.showInterstitial refuses for 30 s after the user closes the ad.
                startTimer(interval)
                adCallBack.onAdDismiss()
                LoadingUtils.dismissScreen()
                if (canReload) {
                    // Preloads with the application context; the loaded ad waits in nextAd for the
                    // next loadShowInterstitial.
                    preload(activity.applicationContext, adId)
                }
            }

            override fun onAdClicked() {
                SelnodorAd.onAdClicked()
            }
        }
        ad.show(activity)
    }

    private fun preload(context: Context, adId: String) {
        // A failed preload leaves nextAd null, so the next request loads in the foreground.
        InterstitialAd.load(context, adId, AdRequest.Builder().build(), object : AdLoadCallback<InterstitialAd>() {
            override fun onAdLoaded(ad: InterstitialAd) {
                nextAd = ad
            }
        })
    }
}
