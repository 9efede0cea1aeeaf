package com.selnodor.apstanbluetooth.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Scales by the screen's smallest width over 360 dp, so 12.sdp is 12 dp on a 360 dp wide screen.
 */
val Int.sdp: Dp
    @Composable
    get() = (this * LocalConfiguration.current.smallestScreenWidthDp / 360f).dp

val Int.ssp: TextUnit
    @Composable
    get() = (this * LocalConfiguration.current.smallestScreenWidthDp / 360f).sp
