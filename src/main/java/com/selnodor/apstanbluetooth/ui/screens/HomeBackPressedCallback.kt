/*
 * Back-press handler, enabled from construction, that takes the back event and only sets
 * showExitDialog to true.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.MutableState

class HomeBackPressedCallback(
    private val showExitDialog: MutableState<Boolean>,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        showExitDialog.value = true
    }
}
