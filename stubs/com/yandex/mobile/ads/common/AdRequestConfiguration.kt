// Stand-in for Yandex Mobile Ads (not served in this build): the ad request for one ad unit.
package com.yandex.mobile.ads.common

class AdRequestConfiguration private constructor(val adUnitId: String) {

    class Builder(private val adUnitId: String) {
        fun build(): AdRequestConfiguration = AdRequestConfiguration(adUnitId)
    }
}
