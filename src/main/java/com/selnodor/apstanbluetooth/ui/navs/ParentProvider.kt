/*
 * Holds a mutable route string that screens share through LocalSharedParent.
 */
package com.selnodor.apstanbluetooth.ui.navs

data class ParentProvider(var route: String? = null)
