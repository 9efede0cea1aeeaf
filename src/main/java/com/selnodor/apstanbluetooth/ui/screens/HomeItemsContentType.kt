/*
 * Adapts a per-item contentType function to the index form lazy grids call by looking up
 * items[index]. An out-of-range index throws.
 */
package com.selnodor.apstanbluetooth.ui.screens

private class HomeItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<HomeButton?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) =
        contentType(items[index])
}
