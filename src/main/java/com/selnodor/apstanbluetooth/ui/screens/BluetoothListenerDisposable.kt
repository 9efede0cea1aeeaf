/*
 * Returned from a Compose disposable effect, it asks the view model to remove its Bluetooth
 * listener on dispose.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.compose.runtime.DisposableEffectResult

import com.selnodor.apstanbluetooth.viewModels.AppViewModel

class BluetoothListenerDisposable(private val viewModel: AppViewModel?) : DisposableEffectResult {
    override fun dispose() {
        // With a null view model, dispose does nothing.
        viewModel?.removeBluetoothListener()
    }
}
