/*
 * Shows a full-screen prompt with two choices over a cropped background image. A ConstraintLayout
 * uses a central picture as the anchor: the two-line title is pinned above it, the message below
 * it, and the button column fills the space between the message and the bottom of the screen. Both
 * buttons navigate away and pop PremiumAsk off the back stack. Only the first button also calls
 * updateIsFirst(false) on AppViewModel. In the layout preview the controller and view model are
 * null, so the safe calls in the click handlers do nothing there.
 */
package com.selnodor.apstanbluetooth.ui.screens

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.sealdes.Destinations
import com.selnodor.apstanbluetooth.ui.navs.LocalHomeNavController
import com.selnodor.apstanbluetooth.ui.theme.colorOnPrimary
import com.selnodor.apstanbluetooth.ui.theme.typography
import com.selnodor.apstanbluetooth.utils.sdp
import com.selnodor.apstanbluetooth.utils.ssp
import com.selnodor.apstanbluetooth.viewModels.AppViewModel

@SuppressLint("SuspiciousIndentation")
@Composable
fun PremiumAskScreen() {

    val view = LocalView.current
    // Navigation and view model are unavailable in the layout preview
    val controller = if (view.isInEditMode) null else LocalHomeNavController.current
    val viewModel = if (view.isInEditMode) null else hiltViewModel<AppViewModel>()

    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painterResource(id = R.drawable.screen_bg),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Only children given a ref through constrainAs are positioned by links. The unconstrained
        // background Image just below sits at the parent's top-start and fills the whole area.
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {

            // The image ref is the anchor for the layout: the title links to its top and the
            // message to its bottom.
            val (image, title, text, buttons) = createRefs()

            Image(
                painterResource(id = R.drawable.screen_bg),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            Column(
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The title column has no top link, so it sits directly above the picture and
                    // any extra height grows upward from there.
                    bottom.linkTo(image.top)
                },
                verticalArrangement = Arrangement.spacedBy(7.sdp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.thank_you_for_installing),
                    style = typography.labelSmall
                )
                Text(
                    text = stringResource(R.string.bluetooth_devices_finder),
                    style = typography.labelLarge.copy(
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                )
            }
            // Padding comes before size, so 20 units are added outside the 150-unit square above
            // and below it. The picture's layout box is therefore 190 units tall.
            Image(
                painterResource(id = R.drawable.img_premium_ask),
                contentDescription = "",
                modifier = Modifier
                    .padding(vertical = 20.sdp)
                    .size(150.sdp)
                    .constrainAs(image) {
                        bottom.linkTo(parent.bottom)
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // With a 0.3 vertical bias, 30% of the free height goes above the picture
                        // and 70% below. For example, in an 800-unit-tall layout the free height
                        // is 800 − 190 = 610, so the picture's box starts 183 units from the top.
                        centerVerticallyTo(parent, 0.3f)
                    },
            )
            // The 20-unit bottom padding keeps the message clear of the button column, which is
            // linked to the message's bottom.
            Text(
                text = stringResource(R.string.aspjd),
                modifier = Modifier
                    .padding(
                        start = 20.sdp,
                        top = 0.dp,
                        end = 20.sdp,
                        bottom = 20.sdp,
                    )
                    .constrainAs(text) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(image.bottom)
                    },
                textAlign = TextAlign.Center,
                style = typography.labelSmall.copy(
                    color = colorOnPrimary, fontSize = 10.ssp
                )
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.sdp, vertical = 0.dp)
                    .constrainAs(buttons) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(text.bottom)
                        // Because the column is linked both to the message's bottom and to the
                        // parent's bottom, the default 0.5 bias centres it vertically in the gap
                        // between them.
                        bottom.linkTo(parent.bottom)
                    },
                verticalArrangement = Arrangement.spacedBy(15.sdp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The update is issued before navigation runs, and it is skipped when the view
                // model is null.
                Button(
                    onClick = {
                        viewModel?.updateIsFirst(false)
                        controller?.navigate(Destinations.Home) {
                            // The inclusive pop removes PremiumAsk from the back stack, so
                            // pressing Back on Home does not return to this screen.
                            popUpTo(Destinations.PremiumAsk) {
                                inclusive = true
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(size = 10.sdp),
                    colors = ButtonDefaults.buttonColors(Color.White),
                    elevation = ButtonDefaults.buttonElevation(
                        defaultElevation = 4.sdp
                    )
                ) {
                    Text(
                        text = stringResource(R.string.try_adfree_now),
                        textAlign = TextAlign.Center,
                        lineHeight = 27.sp,
                    )
                }
                // This button opens Premium with its default constructor arguments, pops
                // PremiumAsk the same way, and does not call the view model.
                Button(
                    onClick = {
                        controller?.navigate(Destinations.Premium()) {
                            popUpTo(Destinations.PremiumAsk) {
                                inclusive = true
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(size = 10.sdp),
                    colors = ButtonDefaults.buttonColors(Color.White),
                    elevation = ButtonDefaults.buttonElevation(
                        defaultElevation = 4.sdp
                    )
                ) {
                    Text(
                        text = stringResource(R.string.full_version_now),
                        textAlign = TextAlign.Center,
                        lineHeight = 27.sp,
                    )
                }

            }
        }
    }
}

/**
 * The preview renders with isInEditMode set to true, so the screen composes without a navigation
 * controller or a Hilt view model.
 */
@Preview
@Composable
private fun PreviewView() {

    PremiumAskScreen()

}
