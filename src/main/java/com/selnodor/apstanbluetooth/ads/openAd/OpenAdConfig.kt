package com.selnodor.apstanbluetooth.ads.openAd

object OpenAdConfig {
    private var resumeAdEnabled = false
    private var actionDisabled = false
    private var openAdStopped = false

    fun enableResumeAd() {
        resumeAdEnabled = true
    }

    fun disableResumeAd() {
        resumeAdEnabled = false
    }

    // Called before the app opens another app's screen (settings, permissions): coming back
    // from it shows no resume ad.
    fun openActionDisable() {
        actionDisabled = true
    }

    // Called when an ad is clicked: coming back from the ad's page shows no resume ad.
    fun setOpenAdStop(stop: Boolean) {
        openAdStopped = stop
    }

    // Both skips hold for the next resume only.
    internal fun isResumeAdAllowed(): Boolean {
        val allowed = resumeAdEnabled && !actionDisabled && !openAdStopped
        actionDisabled = false
        openAdStopped = false
        return allowed
    }
}
