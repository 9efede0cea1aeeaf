/*
 * Wraps composable content in MaterialTheme with one fixed light color scheme and the typography
 * from Type.kt.
 */
package com.selnodor.apstanbluetooth.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Slots not set here keep lightColorScheme defaults. No dark scheme is chosen, so colors stay the
 * same in every system mode.
 */
private val LightColorScheme = lightColorScheme(
    primary = colorPrimary,
    onPrimary = colorOnPrimary,
    tertiary = Pink40,
    background = ColorBackground,
    surface = ColorBackground,
    onSurface = colorText,
    scrim = GRAY
)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = LightColorScheme,
        typography = typography,
        content = content
    )
}
