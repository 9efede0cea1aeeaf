// Stand-in for Yandex Mobile Ads (not served in this build): the interstitial loader never fills;
// every request reports onAdFailedToLoad on the main looper.
package com.yandex.mobile.ads.interstitial

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError

class InterstitialAdLoader(context: Context) {

    private var listener: InterstitialAdLoadListener? = null

    fun setAdLoadListener(listener: InterstitialAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(adRequestConfiguration: AdRequestConfiguration) {
        Handler(Looper.getMainLooper()).post {
            listener?.onAdFailedToLoad(AdRequestError(4, "No fill for ${adRequestConfiguration.adUnitId}"))
        }
    }
}
