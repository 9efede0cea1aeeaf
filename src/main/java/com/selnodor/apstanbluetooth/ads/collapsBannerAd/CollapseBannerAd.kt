/*
 * Sizes an anchored adaptive banner to the screen width and hands it to BannerAd.showBanner.
 */
package com.selnodor.apstanbluetooth.ads.collapsBannerAd

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.AdSize
import com.selnodor.apstanbluetooth.ads.bannerAds.BannerAd
import com.selnodor.apstanbluetooth.ads.interfaces.AdCallBack

object CollapseBannerAd {
    // The collapsible banner is an anchored adaptive banner across the full screen width.
    fun loadCollapseBanner(
        activity: Activity,
        isAdAllowed: Boolean,
        container: FrameLayout,
        adId: String,
        adCallBack: AdCallBack
    ) {
        val metrics = activity.resources.displayMetrics
        // Width in dp is pixels divided by density, truncated: 1080 px at density 2.625 gives 411
        // dp.
        val size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (metrics.widthPixels / metrics.density).toInt())
        BannerAd.showBanner(isAdAllowed, container, adId, activity, adCallBack, size)
    }
}
