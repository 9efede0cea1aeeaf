// Stand-in for Google Mobile Ads (not served in this build): the callbacks of banner and native ads.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}

    open fun onAdClicked() {}
}
