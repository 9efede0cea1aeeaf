/*
 * Defines the app's text styling. A font family maps each weight to a bundled font resource, and a
 * Material Typography applies that family to the headline and label styles with sizes given in
 * ssp. AppTheme passes this typography to MaterialTheme, which spreads it to descendant text.
 */
package com.selnodor.apstanbluetooth.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.utils.ssp

/**
 * Compose picks the file whose weight matches the requested FontWeight. Every entry is Normal
 * style, so no file serves an italic request.
 */
val customFontFamily = FontFamily(
    listOf(
        Font(R.font.poppins_light, FontWeight.Light, FontStyle.Normal),
        Font(R.font.poppins, FontWeight.Normal, FontStyle.Normal),
        Font(R.font.poppins_medium, FontWeight.Medium, FontStyle.Normal),
        Font(R.font.poppins_semibold, FontWeight.SemiBold, FontStyle.Normal),
        Font(R.font.poppins_bold, FontWeight.Bold, FontStyle.Normal),
        Font(R.font.poppins_extrabold, FontWeight.ExtraBold, FontStyle.Normal),
        Font(R.font.poppins_black, FontWeight.Black, FontStyle.Normal)
    )
)

val typography
    /**
     * Headlines step down by 2 (20, 18, 16) at Medium weight. Labels step the same way (16, 14,
     * 12) but keep the default weight. Styles not listed keep Material defaults, without
     * customFontFamily.
     */
    @Composable
    get() = Typography(
        headlineLarge = TextStyle(
            color = colorText,
            fontSize = 20.ssp,
            fontWeight = FontWeight.Medium,
            fontFamily = customFontFamily
        ),
        headlineMedium = TextStyle(
            color = colorText,
            fontSize = 18.ssp,
            fontWeight = FontWeight.Medium,
            fontFamily = customFontFamily
        ),
        headlineSmall = TextStyle(
            color = colorText,
            fontSize = 16.ssp,
            fontWeight = FontWeight.Medium,
            fontFamily = customFontFamily
        ),
        labelLarge = TextStyle(
            color = colorText,
            fontSize = 16.ssp,
            fontFamily = customFontFamily
        ),
        labelMedium = TextStyle(
            color = colorText,
            fontSize = 14.ssp,
            fontFamily = customFontFamily
        ),
        labelSmall = TextStyle(
            color = colorText,
            fontSize = 12.ssp,
            fontFamily = customFontFamily
        ),
    )
