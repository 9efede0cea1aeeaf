/*
 * Draws a full-screen background image with two blocks laid over it in a ConstraintLayout: a
 * welcome block near the top (image, title, subtitle) and a block at the bottom with the terms
 * text and a start button. Outside edit mode, the nav controller comes from LocalHomeNavController
 * and the view model from Hilt. In edit mode both are null, and the safe calls in the button
 * handler turn a click into a no-op, so the preview renders without either.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.sealdes.Destinations
import com.selnodor.apstanbluetooth.ui.navs.LocalHomeNavController
import com.selnodor.apstanbluetooth.ui.theme.ORANGE
import com.selnodor.apstanbluetooth.ui.theme.typography
import com.selnodor.apstanbluetooth.utils.getSdp
import com.selnodor.apstanbluetooth.viewModels.AppViewModel

@Composable
fun GetStartScreen() {
    // LocalView is read only for isInEditMode, which is true when the layout tooling renders the
    // composable.
    val view = LocalView.current
    // No navigation or view model in the layout editor preview
    val nav = if (view.isInEditMode) null
    else LocalHomeNavController.current
    // The same flag guards this call, so the preview never asks Hilt for a view model. The flag
    // does not change within a composition, so the order of composable calls stays fixed.
    val model = if (view.isInEditMode) null
    else hiltViewModel<AppViewModel>()
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first in the Box, so it sits behind everything else; Crop fills the whole screen
        // and trims the edges instead of leaving empty bands.
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(id = R.drawable.screen_bg),
            contentDescription = "",
            contentScale = ContentScale.Crop
        )
        // The padding comes before any constraints, so every parent edge used below is already
        // inset by getSdp(12).
        ConstraintLayout(modifier = Modifier
            .fillMaxSize()
            .padding(getSdp(12))) {
            // Two references: logo is linked to all four parent edges, and terms is anchored to
            // the bottom.
            val (logo, terms) = createRefs()
            Column(
                modifier = Modifier.constrainAs(logo) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // A vertical bias of 0.1 keeps 10% of the free vertical space above the column
                    // and 90% below it. With 1000 units of free space, the column starts 100 units
                    // from the padded top.
                    centerVerticallyTo(parent, 0.1f)
                },
                verticalArrangement = Arrangement.spacedBy(getSdp(15)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    modifier = Modifier.size(getSdp(170)),
                    painter = painterResource(id = R.drawable.img_get_start),
                    contentDescription = "",
                )
                // The copy keeps the labelLarge font settings and overrides only the color, weight
                // and alignment.
                Text(
                    text = stringResource(R.string.welcome_to_bluetooth_devices_finder),
                    style = typography.labelLarge.copy(
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    ),
                )
                // Unlike the title, this text keeps the color of labelSmall as it is, and its
                // alignment is passed as a parameter.
                Text(
                    text = stringResource(R.string.asdhnap),
                    textAlign = TextAlign.Center,
                    style = typography.labelSmall
                )
            }
            // The bottom padding is applied before constrainAs, so the column rests getSdp(20)
            // above the padded bottom edge.
            Column(
                modifier = Modifier
                    .padding(bottom = getSdp(20))
                    .constrainAs(terms) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                verticalArrangement = Arrangement.spacedBy(getSdp(15)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Joins four string resources in a fixed order: the lead-in, an orange underlined
                // agreement, the joining word, then a second orange underlined piece. No spaces
                // are added between them, so any spacing must come from the resources themselves.
                val text = buildAnnotatedString {
                    append(stringResource(id = R.string.by_proceeding_you_confirm_you_accept_virus_cleaner_s))

                    withStyle(
                        style = SpanStyle(
                            color = ORANGE,
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        append(stringResource(id = R.string.agreement))
                    }

                    append(stringResource(id = R.string.and))

                    withStyle(
                        style = SpanStyle(
                            color = ORANGE,
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        append(stringResource(id = R.string.asdpa))
                    }

                }
                // The first positional parameter of TextStyle.copy is color, so this turns the
                // labelSmall text white.
                Text(
                    text = text,
                    textAlign = TextAlign.Center,
                    style = typography.labelSmall.copy(Color.White)
                )
                // The view model update runs before navigation, so it is made before this screen
                // leaves the back stack.
                Button(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        model?.updateIsFirst(false)
                        nav?.navigate(Destinations.Home){
                            // With inclusive set, GetStartScreen itself is removed along with the
                            // entries above it, so pressing back on Home does not return here.
                            popUpTo(Destinations.GetStartScreen){
                                this.inclusive = true
                            }
                        }
                    },
                    shape = RoundedCornerShape(getSdp(10)),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White
                    ),
                    elevation = ButtonDefaults.buttonElevation(defaultElevation = getSdp(4))
                ) {
                    Text(text = stringResource(R.string.lets_start), style = typography.labelMedium.copy(color = Color.Black))
                }
            }
        }
    }
}

/**
 * The device spec sets a 1080 by 1920 pixel screen at 420 dpi for the rendered preview.
 */
@Preview(showBackground = true, device = "spec:width=1080px,height=1920px,dpi=420")
@Composable
private fun GetStartPreview() {
    // The preview runs in edit mode, so the screen renders with a null nav controller and a null
    // model.
    GetStartScreen()
}
