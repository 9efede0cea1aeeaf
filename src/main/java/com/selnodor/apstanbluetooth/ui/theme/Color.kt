/*
 * Holds the app's fixed colors as 32-bit ARGB literals. The leading FF byte makes each one fully
 * opaque, and being internal they are visible only within this module.
 */
package com.selnodor.apstanbluetooth.ui.theme

import androidx.compose.ui.graphics.Color

internal val Purple80 = Color(0xFFD0BCFF)
internal val PurpleGrey80 = Color(0xFFCCC2DC)
internal val Pink80 = Color(0xFFEFB8C8)

internal val Purple40 = Color(0xFF6650a4)
internal val PurpleGrey40 = Color(0xFF625b71)
internal val Pink40 = Color(0xFF7D5260)

internal val colorPrimary = Color(0xFF707AEB)
internal val colorSecondary = Color(0xFF707AEB)
internal val ColorBackground = Color(0xFFF5F5F5)
internal val colorGray = Color(0xFFA3A3A3)
internal val colorOnPrimary = Color(0xFFFFFFFF)
internal val colorText = Color(0xFF000000)
internal val colorTextGARY = Color(0xFF656667)
internal val StrokeColor = Color(0xFFF0F0F0)
/**
 * GRAY is what the scrim slot of the color scheme in Theme.kt uses.
 */
internal val GRAY = Color(0xFFEAEAEA)
internal val ORANGE = Color(0xFFFFB134)
internal val GRAY_COLOR = Color(0xFFD9D9D9)
