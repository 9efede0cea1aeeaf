/*
 * Holds string key constants for language, first-launch, premium and purchase values.
 */
package com.selnodor.apstanbluetooth.utils

object AppConstants {
    const val SELECTED_LANG = "selectedLang"
    const val IS_FIRST = "isFirst"
    const val IsPremium = "isPremium"
    const val PURCHASED_KEY = "purchased"
}
