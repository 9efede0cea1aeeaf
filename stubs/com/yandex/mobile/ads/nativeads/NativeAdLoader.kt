// Stand-in for Yandex Mobile Ads (not served in this build): the native ad loader never fills;
// every request reports onAdFailedToLoad on the main looper.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.yandex.mobile.ads.common.AdRequestError

class NativeAdLoader(context: Context) {

    private var listener: NativeAdLoadListener? = null

    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(nativeAdRequestConfiguration: NativeAdRequestConfiguration) {
        Handler(Looper.getMainLooper()).post {
            listener?.onAdFailedToLoad(AdRequestError(4, "No fill for ${nativeAdRequestConfiguration.adUnitId}"))
        }
    }
}
