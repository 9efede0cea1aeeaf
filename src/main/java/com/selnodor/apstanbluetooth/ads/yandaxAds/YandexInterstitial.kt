/*
 * Requests a Yandex interstitial ad and shows it as soon as it loads, reporting each outcome to
 * the caller through AdCallBack. Shared flags in InterstitialAdHelper gate and track the flow. A
 * request is made only when ads are allowed, the timer is complete and the network is connected;
 * otherwise the caller gets a dismissal or a load failure at once. A loading screen may cover the
 * wait, and it is dismissed on load failure, show failure or dismissal.
 */
package com.selnodor.apstanbluetooth.ads.yandaxAds

import android.app.Activity
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.ads.SelnodorAd
import com.selnodor.apstanbluetooth.ads.googleads.InterstitialAdHelper
import com.selnodor.apstanbluetooth.ads.interfaces.AdCallBack
import com.selnodor.apstanbluetooth.ads.openAd.OpenAdConfig
import com.selnodor.apstanbluetooth.ads.utils.LoadingUtils
import com.selnodor.apstanbluetooth.ads.utils.isNetworkConnected
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

object YandexInterstitial {
    fun loadShowInterstitial(
        adId: String,
        adAllowed: Boolean,
        showLoadingLayout: Boolean = true,
        timerAllowed : Boolean = false,
        timerMilliSec: Long = 0,
        loadingLayout : Int = R.layout.inter_ad_loading_layout,
        adCallBack: AdCallBack,
        context: Activity,
    ) {
        if (adAllowed) {
            // When no timer is wanted, the timer is marked complete first so the check below
            // passes on every call.
            if (!timerAllowed){
                InterstitialAdHelper.setTimerComplete(timerComplete = true)
            }
            if (InterstitialAdHelper.isTimerComplete){
                if (isNetworkConnected(context)) {
                    // The loading-flag check keeps an overlapping request from opening a second
                    // loading screen, but the new request still goes ahead.
                    if (showLoadingLayout && !InterstitialAdHelper.isInterstitialLoading) {
                        LoadingUtils.showAdLoadingScreen(context, loadingLayout)
                    }
                    InterstitialAdHelper.setInterstitialLoading(true)
                    // This stays null until onAdLoaded assigns it, so the event listener and the
                    // show call act only on a loaded ad.
                    var mInterstitialAd: InterstitialAd? = null
                    val interstitialAdLoader = InterstitialAdLoader(context)

                    interstitialAdLoader.setAdLoadListener(object : InterstitialAdLoadListener {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            mInterstitialAd = interstitialAd
                            InterstitialAdHelper.setInterstitialLoading(false)
                            adCallBack.onAdLoaded()

                            // The event listener is attached before show so that the shown,
                            // failed-to-show and dismissed events reach the callback.
                            mInterstitialAd?.setAdEventListener(object : InterstitialAdEventListener {
                                override fun onAdShown() {
                                    InterstitialAdHelper.setInterstitialShowing(true)
                                    adCallBack.onAdShown()
                                }

                                override fun onAdFailedToShow(adError: AdError) {
                                    InterstitialAdHelper.setInterstitialShowing(false)
                                    LoadingUtils.dismissScreen()
                                    adCallBack.onAdFailToShow(Exception(adError.description))
                                }

                                override fun onAdDismissed() {
                                    InterstitialAdHelper.setInterstitialShowing(false)
                                    // With timerAllowed, the timer is started only after a
                                    // dismissal, not after a show failure.
                                    if (timerAllowed){
                                        InterstitialAdHelper.startTimer(timerMilliSec)
                                    }
                                    adCallBack.onAdDismiss()
                                    LoadingUtils.dismissScreen()
                                }

                                override fun onAdImpression(impressionData: ImpressionData?) {
                                }

                                override fun onAdClicked() {
                                    // When no config is returned, a click does nothing. When
                                    // isDisableResumeAdOnClick is set, a click sets the stop flag
                                    // in OpenAdConfig.
                                    SelnodorAd.getAdConfig()?.let {
                                        if (it.isDisableResumeAdOnClick) {
                                            OpenAdConfig.setOpenAdStop(true)
                                        }
                                    }
                                }
                            })
                            mInterstitialAd?.show(context)
                        }

                        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                            LoadingUtils.dismissScreen()
                            InterstitialAdHelper.setInterstitialLoading(false)//Loading failed, set it false for next ad
                            adCallBack.onAdFailToLoad(Exception(adRequestError.description))
                        }
                    })

                    interstitialAdLoader.loadAd(AdRequestConfiguration.Builder(adId).build())
                } else {
                    // No loading screen has been shown and the loading flag has not been set on
                    // this path, so only the callback is needed.
                    adCallBack.onAdFailToLoad(Exception("No internet found"))
                }
            }else{
                // While the timer is not complete, the call is reported as a dismissal, so the
                // caller carries on as if the ad had closed.
                adCallBack.onAdDismiss()
            }
        } else {
            // When ads are not allowed, the call is also reported as a dismissal rather than a
            // failure.
            adCallBack.onAdDismiss()
        }
    }
}
