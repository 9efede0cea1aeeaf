// Stand-in for Yandex Mobile Ads (not served in this build): a loaded interstitial; the stand-in loader never makes one.
package com.yandex.mobile.ads.interstitial

import android.app.Activity

interface InterstitialAd {
    fun setAdEventListener(listener: InterstitialAdEventListener?)

    fun show(activity: Activity)
}
