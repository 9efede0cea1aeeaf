/*
 * Fills a FrameLayout with a native ad from Yandex or Google, chosen from the ad config.
 * populateNativeAd refuses and hides the container when ads are off. Otherwise it shows the
 * loading layout and hands off to loadYandexNativeAd when Yandex is on and has ids, or else to
 * Google's AdLoader. Either path inflates the content layout, binds the ad into it, swaps it in
 * for the loading layout and reports through AdCallBack.
 */
package com.selnodor.apstanbluetooth.ads.nativeAds

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.R as MaterialR
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.ads.SelnodorAd
import com.selnodor.apstanbluetooth.ads.interfaces.AdCallBack
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import com.yandex.mobile.ads.nativeads.NativeAd as YandexNativeAd
import com.yandex.mobile.ads.nativeads.NativeAdView as YandexNativeAdView

object NativeAdsUtil {
    /**
     * The loading layout stands in the container until the ad comes; then the content layout,
     * filled from the ad, replaces it. With no ad the container is left empty.
     */
    fun populateNativeAd(
        isAdAllowed: Boolean,
        @LayoutRes loadingLayout: Int,
        @LayoutRes contentLayout: Int,
        container: FrameLayout,
        adId: String,
        activity: Activity,
        adCallBack: AdCallBack
    ) {
        val config = SelnodorAd.getAdConfig()
        // Needs the caller's flag, a config and at least one network turned on; Google off with
        // Yandex on passes.
        if (!isAdAllowed || config == null || !(config.isGoogleAdsAllowed || config.isYandexAllowed)) {
            container.removeAllViews()
            container.visibility = View.GONE
            adCallBack.onAdFailToLoad(Exception("Ad not allowed"))
            return
        }
        // The ad layouts hold Material views, which need a Material theme to inflate.
        val inflater = LayoutInflater.from(ContextThemeWrapper(activity, MaterialR.style.Theme_MaterialComponents_DayNight_NoActionBar))
        container.removeAllViews()
        container.addView(inflater.inflate(loadingLayout, container, false))
        val yandexIds = config.yandexIds
        // Yandex goes first when it has ids. With Yandex on but no ids, the request goes to
        // Google's loader whether or not Google is on.
        if (config.isYandexAllowed && yandexIds != null) {
            loadYandexNativeAd(inflater, contentLayout, container, yandexIds.native, activity, adCallBack)
            return
        }
        // adId is used only on this Google path; the Yandex path takes YandexIds.native from the
        // config.
        AdLoader.Builder(activity, adId)
            .forNativeAd { nativeAd ->
                val adView = inflater.inflate(contentLayout, container, false) as NativeAdView
                // Each text view is optional: with no view of that id, the safe call skips the
                // assignment.
                adView.findViewById<TextView>(R.id.ad_headline)?.text = nativeAd.headline
                adView.findViewById<TextView>(R.id.ad_body)?.text = nativeAd.body
                adView.findViewById<TextView>(R.id.ad_call_to_action_new)?.text = nativeAd.callToAction
                adView.setNativeAd(nativeAd)
                // The loading layout is swapped out only once the filled ad view is ready.
                container.removeAllViews()
                container.addView(adView)
                adCallBack.onAdLoaded()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // On failure the container is emptied and keeps its visibility.
                    container.removeAllViews()
                    adCallBack.onAdFailToLoad(Exception(loadAdError.message))
                }

                override fun onAdClicked() {
                    SelnodorAd.onAdClicked()
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    // Where Yandex is the ad network (isRussia) the native comes from Yandex, into the Yandex layouts.
    private fun loadYandexNativeAd(
        inflater: LayoutInflater,
        @LayoutRes contentLayout: Int,
        container: FrameLayout,
        adId: String,
        activity: Activity,
        adCallBack: AdCallBack
    ) {
        // A new loader for each request; the listener below receives its result.
        val loader = NativeAdLoader(activity)
        loader.setNativeAdLoadListener(object : NativeAdLoadListener {
            override fun onAdLoaded(nativeAd: YandexNativeAd) {
                // The full-screen type keeps a Google layout, which cannot hold a Yandex ad.
                val adView = inflater.inflate(contentLayout, container, false) as? YandexNativeAdView
                // as? turns a non-Yandex root into null, so a wrong layout is reported as a load
                // failure rather than a crash.
                if (adView == null) {
                    container.removeAllViews()
                    adCallBack.onAdFailToLoad(Exception("No Yandex layout"))
                    return
                }
                // Only the title and call-to-action views are bound to the Yandex ad.
                nativeAd.bindNativeAd(
                    NativeAdViewBinder.Builder(adView)
                        .setTitleView(adView.findViewById(R.id.y_ad_title))
                        .setCallToActionView(adView.findViewById(R.id.y_ad_call_to_action_new))
                        .build()
                )
                container.removeAllViews()
                container.addView(adView)
                adCallBack.onAdLoaded()
            }

            override fun onAdFailedToLoad(error: AdRequestError) {
                container.removeAllViews()
                adCallBack.onAdFailToLoad(Exception(error.description))
            }
        })
        // The Yandex ad unit id travels in the request configuration, not in the loader.
        loader.loadAd(NativeAdRequestConfiguration.Builder(adId).build())
    }
}
