/*
 * Adds one tappable card per HomeButton to a lazy grid. Each card shrinks while pressed, is
 * blurred unless Bluetooth is reported on, and passes taps to the callback returned by
 * HomeButtonClickAction along with the shared dialog, navigation and message state. Inside each
 * card, the icon sits over a circle image in the centre, and the title is pulled up to overlap the
 * circle's lower edge.
 */
package com.selnodor.apstanbluetooth.ui.screens

import android.content.Context
import android.view.View
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.ui.theme.Typography
import com.selnodor.apstanbluetooth.utils.getSdp
import com.selnodor.apstanbluetooth.viewModels.AppViewModel

fun LazyGridScope.HomeButtonGridItem(
    items: List<HomeButton>, isBluetoothOn: State<Boolean>?, nextDes: MutableState<HomeButton?>,
    localView: View, navController: NavController, shouldShowMessage: MutableState<Boolean>,
    context: Context, shouldShowLocationDialog: MutableState<Boolean>, viewModel: AppViewModel
) {
    // No key is passed, so each remembered interaction source and animation belongs to a grid
    // position rather than to a particular HomeButton.
    items(items) { data ->
        val  interactionSource = remember { MutableInteractionSource() }
        // Reading the pressed state as State triggers recomposition on press and release, so the
        // scale target follows the finger.
        val isPressedState = interactionSource.collectIsPressedAsState()
        // Sets the target size: 80% of full size while held down, and full size otherwise.
        val targetScale = if (isPressedState.value) 0.8f else 1f
        // spring() animates toward the target instead of jumping, so a quick tap shows a brief
        // shrink and bounce back.
        val scale by animateFloatAsState(
            targetValue = targetScale,
            animationSpec = spring(),
            label = "scale Animation"
        )
        // scale is first in the chain, so the shadow, clip, blur and click area all shrink
        // together. The shadow comes before clip so it is drawn outside the rounded shape.
        Box(
            modifier = Modifier
                .scale(scale)
                .fillMaxWidth()
                .height(getSdp(120))
                .shadow(
                    elevation = getSdp(2),
                    shape = RoundedCornerShape(size = getSdp(12))
                )
                .clip(RoundedCornerShape(size = getSdp(12)))
                .background(color = Color.White)
                .blur(if (isBluetoothOn?.value == true) 0.dp else 1.dp)
                .clickable(
                    interactionSource = interactionSource,  // provide an explicit interaction source
                    indication = null,                      // disable default ripple
                    onClick = HomeButtonClickAction(isBluetoothOn, nextDes, data, localView, navController,
                        shouldShowMessage, context, shouldShowLocationDialog, viewModel),
                    role = Role.Button,                     // semantics role
                )
        ) {
            // The 5 sdp padding keeps the circle and title away from the rounded corners.
            ConstraintLayout(modifier =Modifier.fillMaxSize().padding(getSdp(5))) {
                // Destructuring gives exactly two references, one for the circle box and one for
                // the title.
                val (bg, text) = createRefs()
                Box(
                    modifier = Modifier
                        .size(getSdp(55))
                        .constrainAs(bg) {
                            // Linking all four sides to the parent centres the circle box in the
                            // card.
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Drawn first, this image is the circle background behind the icon.
                    Image(
                        painter = painterResource(R.drawable.img_eclips),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize()
                    )
                    // The icon is drawn second, so it appears on top. contentAlignment centres it
                    // at 25 sdp inside the 55 sdp circle.
                    Image(
                        painter = painterResource(id = data.icon),
                        contentDescription = "",
                        modifier = Modifier
                            .size(getSdp(25))
                    )
                }
                // Title
                Text(
                    text = data.title,
                    style = Typography.labelSmall,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .constrainAs(text) {
                            // The negative margin places the title's top 17.dp above the circle's
                            // bottom, so the text overlaps it.
                            top.linkTo(bg.bottom, margin = (-17).dp)
                            // With both top and bottom anchored, the title is centred vertically
                            // between the circle anchor and the card's bottom edge.
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                )
            }
        }
    }
}
