/*
 * Loads a Google app-open ad and shows it as soon as it arrives, optionally behind the full-screen
 * loading dialog. isShowingAd is true from show until dismiss or show failure. OpenApp reads it to
 * skip a second ad and to keep the ad's own screen from becoming the current activity.
 */
package com.selnodor.apstanbluetooth.ads.openAd

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.ads.SelnodorAd
import com.selnodor.apstanbluetooth.ads.interfaces.AdCallBack
import com.selnodor.apstanbluetooth.ads.utils.LoadingUtils

internal object OpenAdHelper {
    /**
     * Readable from outside, set only by the full-screen callbacks below.
     */
    var isShowingAd = false
        private set

    fun loadShowOpenAd(activity: Activity, adId: String, showLoadingLayout: Boolean, adCallBack: AdCallBack) {
        if (showLoadingLayout) {
            LoadingUtils.showAdLoadingScreen(activity, R.layout.openad_loading_layout)
        }
        // Each call loads a fresh ad; nothing is cached between calls.
        AppOpenAd.load(activity, adId, AdRequest.Builder().build(), object : AdLoadCallback<AppOpenAd>() {
            override fun onAdLoaded(ad: AppOpenAd) {
                // onAdLoaded comes before show; the loading dialog stays until the ad is dismissed
                // or fails to show.
                adCallBack.onAdLoaded()
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        isShowingAd = true
                        adCallBack.onAdShown()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        isShowingAd = false
                        LoadingUtils.dismissScreen()
                        adCallBack.onAdFailToShow(Exception(adError.message))
                    }

                    override fun onAdDismissedFullScreenContent() {
                        isShowingAd = false
                        adCallBack.onAdDismiss()
                        LoadingUtils.dismissScreen()
                    }

                    override fun onAdClicked() {
                        SelnodorAd.onAdClicked()
                    }
                }
                ad.show(activity)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // The loading dialog is closed on load failure, as on show failure and dismiss, so
                // it never outlives the request.
                LoadingUtils.dismissScreen()
                adCallBack.onAdFailToLoad(Exception(loadAdError.message))
            }
        })
    }
}
