package com.selnodor.apstanbluetooth.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Kept apart from Sdp.kt: the getters of Int.sdp and Int.ssp have these JVM names.
 */
@Composable
fun getSdp(value: Int): Dp = value.sdp

@Composable
fun getSsp(value: Int): TextUnit = value.ssp
