// Stand-in for Yandex Mobile Ads (not served in this build): a loaded native ad; the stand-in loader never makes one.
package com.yandex.mobile.ads.nativeads

interface NativeAd {
    fun bindNativeAd(binder: NativeAdViewBinder)
}
