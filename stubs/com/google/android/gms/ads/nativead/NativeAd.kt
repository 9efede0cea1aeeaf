// Stand-in for Google Mobile Ads (not served in this build): a loaded native ad; the stand-in loader never makes one.
package com.google.android.gms.ads.nativead

abstract class NativeAd {
    abstract val headline: String?

    abstract val body: String?

    abstract val callToAction: String?

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
