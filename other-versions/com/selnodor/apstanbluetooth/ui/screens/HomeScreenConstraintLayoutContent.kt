/*
 * Lays out the home screen inside a ConstraintLayout scope: a round Bluetooth toggle centred
 * between two top guidelines, a two-column grid of home buttons filling the space down to the ad,
 * and a native ad pinned to the bottom. The order of calls matters. The helpers hash is read
 * first, then the scope is reset, then refs and guidelines are rebuilt. At the end the hash is
 * compared again, so onHelpersChanged fires only when this pass built a different set of helpers.
 * Grid taps either navigate through a button's route, set nextDes from a scan callback, or raise
 * shouldShowMessage.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.selnodor.apstanbluetooth.ui.screens

import android.content.Context
import android.view.View

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController

import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.ads.enums.EnumAdType
import com.selnodor.apstanbluetooth.ui.components.BindNativeAd
import com.selnodor.apstanbluetooth.ui.theme.GRAY
import com.selnodor.apstanbluetooth.ui.theme.colorPrimary
import com.selnodor.apstanbluetooth.ui.theme.colorText
import com.selnodor.apstanbluetooth.ui.theme.getTypography
import com.selnodor.apstanbluetooth.utils.sdp
import com.selnodor.apstanbluetooth.utils.ssp
import com.selnodor.apstanbluetooth.viewModels.AppViewModel

@Composable
fun HomeScreenConstraintLayoutContent(
    scope: ConstraintLayoutScope,
    changed: Int,
    onHelpersChanged: () -> Unit,
    adAllowed: State<Boolean?>,
    localView: View,
    context: Context,
    isBluetoothOn: State<Boolean?>?,
    homeButtons: List<HomeButton>,
    nextDes: MutableState<HomeButton?>,
    navController: NavController,
    shouldShowMessage: MutableState<Boolean>,
    shouldShowLocationDialog: MutableState<Boolean>,
    viewModel: AppViewModel
) = with(scope) {
    // Helpers created below change this hash; a change means the layout must be re-measured.
    val previousHelpersHashCode = helpersHashCode
    // Clears the references and helpers from the previous composition so the ones created below
    // start fresh; it must follow the hash read above, or the comparison at the end would lose its
    // baseline.
    reset()

    // Destructuring yields three references, one for each constrained child below: the toggle, the
    // grid and the ad.
    val (bluetoothButton, gridButtons, adView) = createRefs()

    // Guideline at 5% of the parent height; in an 800 px tall layout it sits at 40 px.
    val topGuideline =
        createGuidelineFromTop(0.05f)

    // Guideline at 27% of the height, 216 px in the same 800 px layout; the toggle sits above it
    // and the grid starts at it.
    val bluetoothButtonGuideline =
        createGuidelineFromTop(0.27f)

    //::Bluetooth Button
    Box(modifier = Modifier
        .width(width = 150.sdp)
        .constrainAs(bluetoothButton) {
            // Linking both vertical and both horizontal edges centres the 150.sdp wide box between
            // the two guidelines and across the parent.
            bottom.linkTo(anchor = bluetoothButtonGuideline)
            top.linkTo(anchor = topGuideline)
            start.linkTo(anchor = parent.start)
            end.linkTo(anchor = parent.end)
        }
        .clickable {
            // The nullable Bluetooth state is passed through unchanged, so a null state reaches
            // toggleBluetooth as null.
            toggleBluetooth(
                context = context,
                bluetoothEnabled = isBluetoothOn
            )
        },
        contentAlignment = Alignment.Center) {
        // The icon tint fades over 1000 ms, linearly. It is white when Bluetooth is on and
        // colorPrimary otherwise, null included, which is the inverse of the circle fill, so the
        // icon stays visible.
        val buttonBackgroundColor = animateColorAsState(
            label = "Color Animation",
            animationSpec = tween(durationMillis = 1000, easing = LinearEasing),
            targetValue = if (isBluetoothOn?.value == true) Color.White else colorPrimary
        )
        // Crossfades the circle whenever the nullable state changes; because of the == true check,
        // null is drawn the same as off.
        AnimatedContent(targetState = isBluetoothOn?.value,
            label = "Content Animation",
            transitionSpec = { fadeIn() togetherWith fadeOut() }) { bluetoothOn ->
            Box(
                modifier = Modifier
                    .size(size = 150.sdp)
                    .background(color = if (bluetoothOn == true) colorPrimary else Color.White, shape = CircleShape)
            )
        }
        // Declared after the circle, so the icon and label are drawn on top of it within the Box.
        Column(
            verticalArrangement = Arrangement.spacedBy(2.sdp), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                modifier = Modifier.size(size = 30.sdp),
                colorFilter = ColorFilter.tint(color = buttonBackgroundColor.value),
                painter = painterResource(id = R.drawable.ic_bluetooth), contentDescription = ""
            )
            // The label text and colour use the same on check; a null state shows the enable
            // prompt.
            Text(
                text = stringResource(id = if (isBluetoothOn?.value == true) R.string.tap_to_disable_bluetooth else R.string.tap_to_enable_bluetooth),
                color = if (isBluetoothOn?.value == true) GRAY else colorText.copy(alpha = 0.7f),
                style = getTypography().labelSmall.copy(fontSize = 10.ssp),
                textAlign = TextAlign.Center
            )
        }
    }

    //::GridView
    LazyVerticalGrid(
        modifier = Modifier
            .fillMaxWidth()
            .constrainAs(gridButtons) {
                // The grid's top is at the 27% guideline and its bottom at the ad's top;
                // fillToConstraints makes its height exactly that gap, and items scroll within it.
                top.linkTo(anchor = bluetoothButtonGuideline)
                bottom.linkTo(anchor = adView.top)
                height = Dimension.fillToConstraints
            },
        verticalArrangement = Arrangement.spacedBy(space = 15.sdp),
        horizontalArrangement = Arrangement.spacedBy(space = 15.sdp),
        contentPadding = PaddingValues(horizontal = 24.sdp, vertical = 12.sdp),
        columns = GridCells.Fixed(count = 2),
    ) {
        // Keys by name so item identity survives reordering and animateItem can animate moves;
        // duplicate names would break the lazy grid's unique-key rule.
        items(items = homeButtons, key = { it.name }) { homeButton ->
            HomeButtonDesign(
                modifier = Modifier.animateItem(),
                devicesFound = { },
                superScript = if (homeButton.active) {
                    // Active buttons get no superscript; inactive ones get the ComingSoon badge.
                    null
                } else {
                    SuperScript.ComingSoon
                },
                homeItem = homeButton,
                homeAction = {
                    if (it.active) {
                        when (it) {
                            HomeButton.Blind -> {
                                // Does not navigate here; nextDes is set to Blind only when the
                                // deviceFound callback fires.
                                scanNearActiveBlindDevices(deviceFound = {
                                    nextDes.value = HomeButton.Blind
                                })
                            }

                            // ESP32 and STM32 do nothing, even when active.
                            HomeButton.ESP32, HomeButton.STM32 -> {}

                            HomeButton.QRGenerate -> {
                                // A null route makes the tap a no-op; the same holds for every
                                // route-based branch below.
                                it.route?.let { route -> navController.navigate(route = route) }
                            }

                            HomeButton.FTP -> {
                                it.route?.let { route -> navController.navigate(route = route) }
                            }

                            HomeButton.Chat -> {
                                it.route?.let { route -> navController.navigate(route = route) }
                            }

                            HomeButton.WiFi -> {
                                it.route?.let { route -> navController.navigate(route = route) }
                            }

                            HomeButton.WifiChat -> {
                                it.route?.let { route -> navController.navigate(route = route) }
                            }

                            HomeButton.Home_Sapce33 -> {
                                it.route?.let { route -> navController.navigate(route = route) }
                            }

                            HomeButton.Home_Sapce33Forms -> {
                                // Even when active, this button only raises the message flag, the
                                // same as an inactive button.
                                shouldShowMessage.value = true
                            }
                        }
                    } else {
                        // Any inactive button, whatever its type, raises shouldShowMessage.
                        shouldShowMessage.value = true
                    }
                }
            )
        }
    }

    // While adAllowed is still null, the ad is treated as allowed. The ad unit id is read from a
    // string resource through the view's context.
    BindNativeAd(
        modifier = Modifier
            .padding(15.dp)
            .constrainAs(adView) {
                // Pinned to the bottom and centred horizontally; its top edge is the grid's lower
                // anchor.
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        adType = EnumAdType.MediaMedium,
        isAdAllowed = adAllowed.value ?: true,
        adUnitId = localView.context.getString(R.string.home_native)
    )

    // A hash that differs from the one read before reset means helpers were added or removed in
    // this pass.
    if (helpersHashCode != previousHelpersHashCode) {
        onHelpersChanged()
    }
}
