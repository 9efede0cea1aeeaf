/*
 * Loads a Google banner into a FrameLayout. A shimmer placeholder stands in while the AdView
 * loads, and is then replaced by the banner or cleared on failure. Each outcome is reported to the
 * AdCallBack. Clicks go to SelnodorAd so they can stop the next resume ad.
 */
package com.selnodor.apstanbluetooth.ads.bannerAds

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.R as MaterialR
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.ads.SelnodorAd
import com.selnodor.apstanbluetooth.ads.interfaces.AdCallBack

object BannerAd {
    /**
     * The shimmer holds the banner's place while it loads; with no banner the container is left
     * empty.
     */
    fun showBanner(
        isAdAllowed: Boolean,
        container: FrameLayout,
        adId: String,
        context: Context,
        adCallBack: AdCallBack,
        size: AdSize?
    ) {
        // Needs the caller's flag and a config with Google on; a missing config counts as off,
        // since null != true.
        if (!isAdAllowed || SelnodorAd.getAdConfig()?.isGoogleAdsAllowed != true) {
            container.removeAllViews()
            container.visibility = View.GONE
            adCallBack.onAdFailToLoad(Exception("Ad not allowed"))
            return
        }
        // The placeholder is inflated under a Material theme, whatever theme the passed context
        // carries.
        val inflater = LayoutInflater.from(ContextThemeWrapper(context, MaterialR.style.Theme_MaterialComponents_DayNight_NoActionBar))
        container.removeAllViews()
        container.addView(inflater.inflate(R.layout.native_banner_shimmer, container, false))
        val adView = AdView(context)
        // A null size falls back to the standard banner size.
        adView.setAdSize(size ?: AdSize.BANNER)
        adView.adUnitId = adId
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                container.removeAllViews()
                // The AdView joins the container only once loaded, so the shimmer is what shows
                // until then.
                container.addView(adView)
                adCallBack.onAdLoaded()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // On failure the container is emptied, and its visibility is left as it was.
                container.removeAllViews()
                adCallBack.onAdFailToLoad(Exception(loadAdError.message))
            }

            override fun onAdClicked() {
                SelnodorAd.onAdClicked()
            }
        }
        adView.loadAd(AdRequest.Builder().build())
    }
}
