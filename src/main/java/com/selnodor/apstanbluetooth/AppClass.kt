/*
 * Starts Firebase, seeds and fetches remote config, refreshes the premium state and creates the
 * app-open ad when the process starts. The fetched interstitial interval is published through a
 * static field that other code can read. Until the asynchronous fetch succeeds, that field holds
 * the 10000 default, and a failed fetch leaves it there.
 */
package com.selnodor.apstanbluetooth

import com.selnodor.apstanbluetooth.ads.openAd.OpenApp
import com.selnodor.apstanbluetooth.billings.BillingHelperNew
import com.selnodor.apstanbluetooth.enums.ConfigParam
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class AppClass : Hilt_AppClass() {

    @Inject
    lateinit var billingHelperNew: BillingHelperNew

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        initConfig()
        billingHelperNew.setIsPremium()
        OpenApp(this,getString(R.string.app_open), true)


    }


    private fun initConfig() {
        val configSettings = remoteConfigSettings {
            // Fetches made within an hour of the last successful one are served from cached values
            // instead of the server.
            minimumFetchIntervalInSeconds = 3600
        }
        firebaseRemoteConfig.setDefaultsAsync(
            mapOf(
                ConfigParam.INTER_INTERVAL.key to 10000L,
                ConfigParam.INTER_INTERVAL_TEST.key to 10000L,
            )
        )
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
            if (it.isSuccessful) {
                interInterval = firebaseRemoteConfig.getLong(ConfigParam.INTER_INTERVAL.key)
            }
        }

    }

    companion object {
        /**
         * Stays at 10000 unless fetchAndActivate completes successfully.
         */
        var interInterval = 10000L
    }
}
