/*
 * Shows the privacy policy as an app bar above a white card that fills the rest of the screen. The
 * policy string resource is parsed as HTML and shown in a classic TextView hosted in a lazy
 * column, so the text scrolls inside the card.
 */
package com.selnodor.apstanbluetooth.ui.screens

import android.widget.TextView

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.ui.components.AppBar
import com.selnodor.apstanbluetooth.ui.navs.LocalHomeNavController
import com.selnodor.apstanbluetooth.utils.sdp

@Composable
fun PrivacyScreen() {
    val context = LocalContext.current

    val view = LocalView.current

    // In edit mode the navigation local is not read, so navController stays null and the app bar's
    // back action does nothing.
    val navController = if (view.isInEditMode) null else LocalHomeNavController.current

    Column(
        Modifier
            .fillMaxSize()
            .padding(12.sdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        AppBar(stringResource(R.string.privacy_policy)) {
            navController?.popBackStack()
        }
        // weight(1f) gives the card all the column height left after the app bar.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(top = 10.sdp),
            shape = RoundedCornerShape(5),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            ),
            elevation = CardDefaults.cardElevation(3.sdp)
        ) {

            // The whole TextView sits in a single item, so the lazy column only provides scrolling
            // and does not split the text.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(12.sdp)
            ) {
                item {
                    AndroidView(
                        modifier = Modifier.fillMaxWidth(),
                        factory = { c ->

                            TextView(c).apply {

                                // The factory has no update block, so the text is set once when
                                // the view is created. COMPACT mode puts single line breaks
                                // between block elements.
                                text =
                                    HtmlCompat.fromHtml(
                                        context.getString(R.string.privacyText),
                                        HtmlCompat.FROM_HTML_MODE_COMPACT
                                    )
                            }
                        },
                    )
                }
            }
        }
    }
}

/**
 * Renders the screen in the IDE preview, where the edit-mode check keeps the navigation controller
 * null.
 */
@Composable
@Preview
private fun PreviewView() {
    PrivacyScreen()
}
