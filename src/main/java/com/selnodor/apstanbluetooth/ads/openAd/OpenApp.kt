/*
 * Tracks process foreground changes and activity starts to show a resume app-open ad. Activity
 * callbacks record the activity last started. The process onStart shows an ad over that activity
 * when OpenAdConfig, the ad config and the network allow it and no interstitial or open ad is
 * already on screen.
 */
package com.selnodor.apstanbluetooth.ads.openAd

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.selnodor.apstanbluetooth.ads.SelnodorAd
import com.selnodor.apstanbluetooth.ads.googleads.InterstitialAdHelper
import com.selnodor.apstanbluetooth.ads.interfaces.AdCallBack
import com.selnodor.apstanbluetooth.ads.utils.isNetworkConnected

/**
 * Shows an app-open ad each time the app comes back to the foreground. The cold start is left to
 * the splash screen's own ad.
 */
class OpenApp(
    app: Application,
    private val adUnitId: String,
    private val showLoadingLayout: Boolean
) : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    private var currentActivity: Activity? = null
    private var isColdStart = true

    init {
        app.registerActivityLifecycleCallbacks(this)
        // Both registrations happen in the constructor, so the object acts as soon as it is
        // created.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        // The first process onStart is the launch itself, so it is skipped and the flag cleared.
        if (isColdStart) {
            isColdStart = false
            return
        }
        // No ad if no activity is tracked, e.g. after the last started one was destroyed.
        val activity = currentActivity ?: return
        // isResumeAdAllowed is checked first, so it always runs and clears its one-shot skips even
        // when a later check fails.
        if (OpenAdConfig.isResumeAdAllowed()
            && SelnodorAd.getAdConfig()?.isGoogleAdsAllowed == true
            && !InterstitialAdHelper.isInterstitialShowing
            && !OpenAdHelper.isShowingAd
            && isNetworkConnected(activity)
        ) {
            // An empty callback: the resume ad's results are not reported anywhere.
            OpenAdHelper.loadShowOpenAd(activity, adUnitId, showLoadingLayout, object : AdCallBack {})
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // The ad's own screen is not taken as the app's current screen.
        if (!OpenAdHelper.isShowingAd) {
            currentActivity = activity
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only for the tracked activity, so destroying another screen keeps the current
        // one.
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
