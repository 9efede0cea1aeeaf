/*
 * Declares a closed set of serializable destination keys: argument-free destinations are data
 * objects, and those that carry values are data classes whose fields kotlinx.serialization
 * encodes.
 */
package com.selnodor.apstanbluetooth.sealdes

import kotlinx.serialization.Serializable

/**
 * Being sealed, a when over Destinations can cover every case without an else branch.
 */
sealed interface Destinations {


    @Serializable
    data object Home : Destinations

    @Serializable
    data object PairedDevices : Destinations

    @Serializable
    data object ScanBluetooth : Destinations

    @Serializable
    data object Splash : Destinations

    @Serializable
    data object Settings : Destinations

    @Serializable
    data object LanguageScreen : Destinations

    @Serializable
    data object DeviceInfo : Destinations

    @Serializable
    data object Intro : Destinations

    @Serializable
    data object PremiumAsk : Destinations

    @Serializable
    data object Privacy : Destinations

    @Serializable
    data object GetStartScreen : Destinations

    @Serializable
    data class PermissionScreen(val des : Int) : Destinations

    /**
     * fromSplash defaults to false, so Premium() equals Premium(false).
     */
    @Serializable
    data class Premium(val fromSplash : Boolean = false) : Destinations


    @Serializable
    data object BluetoothStrength : Destinations

    @Serializable
    data class BluetoothItemStrength(val deviceId : String) : Destinations

}
