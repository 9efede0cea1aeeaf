// Stand-in for Yandex Mobile Ads (not served in this build): which views of a NativeAdView show which parts of the ad.
package com.yandex.mobile.ads.nativeads

import android.widget.TextView

class NativeAdViewBinder private constructor(val nativeAdView: NativeAdView, val titleView: TextView?, val callToActionView: TextView?) {

    class Builder(private val nativeAdView: NativeAdView) {
        private var titleView: TextView? = null
        private var callToActionView: TextView? = null

        fun setTitleView(view: TextView?) = apply { titleView = view }

        fun setCallToActionView(view: TextView?) = apply { callToActionView = view }

        fun build(): NativeAdViewBinder = NativeAdViewBinder(nativeAdView, titleView, callToActionView)
    }
}
