/*
 * Immutable holder of a settings entry's id, title and integer icon.
 */
package com.selnodor.apstanbluetooth.ui.screens

data class SettingsModel(
    val id: Int,
    val title: String,
    val icon: Int,
)
