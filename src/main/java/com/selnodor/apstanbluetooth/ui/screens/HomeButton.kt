/*
 * Bundles one button's id, destination, title, icon, string resource id and configuration
 * parameter into one immutable value.
 */
package com.selnodor.apstanbluetooth.ui.screens

import com.selnodor.apstanbluetooth.enums.ConfigParam
import com.selnodor.apstanbluetooth.sealdes.Destinations

/**
 * Equality and hashing compare all six fields, so buttons differing only in id are unequal.
 */
data class HomeButton(
    val id: Int,
    val destination: Destinations,
    val title: String,
    val icon:Int,
    val resStringId: Int,
    val configParam: ConfigParam
)
