/*
 * Asks the hosting MainActivity to toggle Bluetooth from the current state, which counts as false
 * when null. It does nothing unless the context is a MainActivity.
 */
package com.selnodor.apstanbluetooth.ui.screens

import android.content.Context
import androidx.compose.runtime.State
import com.selnodor.apstanbluetooth.activities.MainActivity

private class BluetoothToggleAction(
    private val context: Context?,
    private val isBluetoothOn: State<Boolean>?,
) : () -> Unit {
    override fun invoke() {
        (context as? MainActivity)
            ?.toggleBluetooth(isBluetoothOn?.value ?: false)
    }
}
