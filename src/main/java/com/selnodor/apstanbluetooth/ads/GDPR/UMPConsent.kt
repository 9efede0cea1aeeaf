/*
 * Reports whether the UMP consent state lets the app request ads.
 */
package com.selnodor.apstanbluetooth.ads.GDPR

import com.google.android.ump.ConsentInformation

object UMPConsent {
    fun isUMPAllowed(): Boolean = ConsentInformation.getInstance().canRequestAds()
}
