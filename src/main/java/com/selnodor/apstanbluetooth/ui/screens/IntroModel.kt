/*
 * Immutable holder of a title, the des text and an integer icon.
 */
package com.selnodor.apstanbluetooth.ui.screens

data class IntroModel(
    val title: String,
    val des: String,
    val icon: Int,
)
