/*
 * Value holder for one premium option, where only key can be reassigned after construction.
 */
package com.selnodor.apstanbluetooth.ui.screens

data class PremiumModel(
    val title: String,
    val price: String,
    val sub: String,
    var key: String = "",
    val isPopular: Boolean = false,
)
