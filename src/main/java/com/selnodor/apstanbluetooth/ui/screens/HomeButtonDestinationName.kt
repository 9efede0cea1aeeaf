/*
 * Maps a home button to the string form of its destination, typed as Any.
 */
package com.selnodor.apstanbluetooth.ui.screens

private object HomeButtonDestinationName : (HomeButton) -> Any {
    override fun invoke(button: HomeButton) =
        button.destination.toString()
}
