// Stand-in for Google Mobile Ads (not served in this build): the show callbacks of full-screen ads.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}

    open fun onAdDismissedFullScreenContent() {}

    open fun onAdClicked() {}
}
