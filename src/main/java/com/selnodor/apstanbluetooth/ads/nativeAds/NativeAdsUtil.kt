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
        if (!isAdAllowed || SelnodorAd.getAdConfig()?.isGoogleAdsAllowed != true) {
            container.removeAllViews()
            container.visibility = View.GONE
            adCallBack.onAdFailToLoad(Exception("Ad not allowed"))
            return
        }
        // The ad layouts hold Material views, which need a Material theme to inflate.
        val inflater = LayoutInflater.from(ContextThemeWrapper(activity, MaterialR.style.Theme_MaterialComponents_DayNight_NoActionBar))
        container.removeAllViews()
        container.addView(inflater.inflate(loadingLayout, container, false))
        AdLoader.Builder(activity, adId)
            .forNativeAd { nativeAd ->
                val adView = inflater.inflate(contentLayout, container, false) as NativeAdView
                adView.findViewById<TextView>(R.id.ad_headline)?.text = nativeAd.headline
                adView.findViewById<TextView>(R.id.ad_body)?.text = nativeAd.body
                adView.findViewById<TextView>(R.id.ad_call_to_action_new)?.text = nativeAd.callToAction
                adView.setNativeAd(nativeAd)
                container.removeAllViews()
                container.addView(adView)
                adCallBack.onAdLoaded()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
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
}
