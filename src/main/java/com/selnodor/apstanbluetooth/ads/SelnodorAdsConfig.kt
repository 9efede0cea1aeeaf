/*
 * An immutable set of ad switches, made only through its Builder. The Builder's defaults turn on
 * Google ads and nothing else: no Yandex, no Yandex fallback, no debug flag and no test devices.
 */
package com.selnodor.apstanbluetooth.ads

import com.selnodor.apstanbluetooth.ads.yandaxAds.YandexIds

class SelnodorAdsConfig private constructor(
    val testDevices: List<String>,
    val isDebugged: Boolean,
    val yandexIds: YandexIds?,
    val isDisableResumeAdOnClick: Boolean,
    val isGoogleAdsAllowed: Boolean,
    val isYandexAllowed: Boolean,
    val showYandexOnGoogleAdFail: Boolean,
) {
    class Builder {
        private var testDevices: List<String> = emptyList()
        private var isDebugged = false
        private var yandexIds: YandexIds? = null
        private var isDisableResumeAdOnClick = false
        private var isGoogleAdsAllowed = true
        private var isYandexAllowed = false
        private var showYandexOnGoogleAdFail = false

        /**
         * Appends rather than replaces, so calls accumulate and duplicates stay: adding [a] twice
         * gives [a, a].
         */
        fun addTestDevices(devices: List<String>) = apply { testDevices = testDevices + devices }

        fun setIsDebugged(debugged: Boolean) = apply { isDebugged = debugged }

        fun setYandexAdIds(ids: YandexIds) = apply { yandexIds = ids }

        fun setDisableResumeAdOnClick(disable: Boolean) = apply { isDisableResumeAdOnClick = disable }

        fun setIsGoogleAdsAllowed(allowed: Boolean) = apply { isGoogleAdsAllowed = allowed }

        /**
         * Turning Yandex on without setYandexAdIds still builds. Interstitials then fail with "No
         * Yandex ad ids", and natives go to Google's loader instead.
         */
        fun setIsYandexAllowed(allowed: Boolean) = apply { isYandexAllowed = allowed }

        fun setShowYandexOnGoogleAdFail(show: Boolean) = apply { showYandexOnGoogleAdFail = show }

        fun build() = SelnodorAdsConfig(
            testDevices,
            isDebugged,
            yandexIds,
            isDisableResumeAdOnClick,
            isGoogleAdsAllowed,
            isYandexAllowed,
            showYandexOnGoogleAdFail
        )
    }
}
