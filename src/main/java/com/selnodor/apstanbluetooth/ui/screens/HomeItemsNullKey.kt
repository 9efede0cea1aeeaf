/*
 * Key function that returns null for any item it is given.
 */
package com.selnodor.apstanbluetooth.ui.screens

private object HomeItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? =
        null
}
