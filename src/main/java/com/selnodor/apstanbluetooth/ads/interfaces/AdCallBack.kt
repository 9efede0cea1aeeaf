/*
 * Listener for ad outcomes; every method has an empty default, so callers override only what they
 * need.
 */
package com.selnodor.apstanbluetooth.ads.interfaces

interface AdCallBack {
    fun onAdLoaded() {}

    fun onAdShown() {}

    fun onAdDismiss() {}

    fun onAdFailToLoad(error: Exception) {}

    fun onAdFailToShow(error: Exception) {}
}
