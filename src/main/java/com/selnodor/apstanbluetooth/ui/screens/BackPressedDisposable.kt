/*
 * Returned from a Compose disposable effect, it calls remove() on the given callback when the
 * effect is disposed.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.compose.runtime.DisposableEffectResult

class BackPressedDisposable(private val backPressedCallback: HomeBackPressedCallback) :
    DisposableEffectResult {
    override fun dispose() {
        backPressedCallback.remove()
    }
}
