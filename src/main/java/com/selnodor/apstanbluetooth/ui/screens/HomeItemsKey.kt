/*
 * Index-to-key adapter that passes items[index], which may be null, to key and returns the result.
 */
package com.selnodor.apstanbluetooth.ui.screens

private class HomeItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<HomeButton?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) =
        key(items[index])
}
