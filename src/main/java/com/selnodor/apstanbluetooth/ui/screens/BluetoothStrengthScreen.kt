/*
 * Shows the Bluetooth devices held by the activity-scoped AppViewModel as a scrolling list of
 * signal-strength cards, below an app bar and an animated scanner graphic. It ends with a native
 * ad whose visibility comes from the view model's config check. Tapping a card navigates to the
 * per-device strength destination, keyed by the device MAC. In edit mode the view model and nav
 * controller are null, so the screen renders an empty list, allows the ad, and navigation does
 * nothing.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.ads.enums.EnumAdType
import com.selnodor.apstanbluetooth.enums.ConfigParam
import com.selnodor.apstanbluetooth.models.PairedModel
import com.selnodor.apstanbluetooth.sealdes.Destinations
import com.selnodor.apstanbluetooth.ui.components.AppBar
import com.selnodor.apstanbluetooth.ui.components.BindNativeAd
import com.selnodor.apstanbluetooth.ui.navs.LocalHomeNavController
import com.selnodor.apstanbluetooth.ui.theme.AppTheme
import com.selnodor.apstanbluetooth.ui.theme.colorPrimary
import com.selnodor.apstanbluetooth.ui.theme.colorTextGARY
import com.selnodor.apstanbluetooth.ui.theme.typography
import com.selnodor.apstanbluetooth.utils.mapDeviceClass
import com.selnodor.apstanbluetooth.utils.mapDeviceType
import com.selnodor.apstanbluetooth.utils.sdp
import com.selnodor.apstanbluetooth.viewModels.AppViewModel
import java.util.Locale

@Composable
fun BluetoothStrengthScreen() {
    val view = LocalView.current
    // Skipped in edit mode so the preview does not read the home nav composition local; every
    // navigation call below uses ?. and becomes a no-op when this is null.
    val navController = if (!view.isInEditMode) LocalHomeNavController.current else null

    // Passing the activity as owner scopes the AppViewModel to the activity rather than this
    // destination, so other screens in the same activity see the same device list; the cast throws
    // if the context is not a ComponentActivity.
    val viewModel = if (!view.isInEditMode) {
        val activity = LocalContext.current as ComponentActivity
        hiltViewModel<AppViewModel>(activity)
    } else {
        null
    }

    // Collection only runs while the lifecycle is at least STARTED, so the list stops updating
    // when the screen is in the background; the value is null when there is no view model.
    val devicesState =
        viewModel?.bluetoothDevices?.collectAsStateWithLifecycle()

    // Evaluated through derivedStateOf inside an unkeyed remember, so it recomputes only if
    // isAdEnable reads snapshot state that later changes; otherwise the first answer is kept for
    // the life of this composition.
    val isAdEnable = remember {
        derivedStateOf {
            viewModel?.isAdEnable(ConfigParam.BLUETOOTH_STRENGTH_NATIVE)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.sdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppBar(
            title = stringResource(R.string.bluetooth_strength_new),
            onBackClick = {
                navController?.popBackStack()
            }
        )

        // The animation and the icon share one centered box, and the icon is declared second so it
        // draws on top of the animation.
        Box(
            modifier = Modifier
                .padding(top = 20.sdp)
                .size(130.sdp)
                .align(Alignment.CenterHorizontally),
            contentAlignment = Alignment.Center
        ) {
            // The composition value stays null until the raw resource has loaded, so the animation
            // appears only after that.
            val compSpec =
                rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.scan_purple))
            LottieAnimation(
                composition = compSpec.value, modifier = Modifier.fillMaxSize(),
                iterations = LottieConstants.IterateForever
            )

            Image(

                painter = painterResource(id = R.drawable.ic_bluetooth),
                contentDescription = "",
                modifier = Modifier
                    .size(30.sdp),
                colorFilter = ColorFilter.tint(color = Color.White)
            )
        }

        // Falls back to an empty list in preview, which leaves the LazyColumn with no items rather
        // than failing.
        val devices = devicesState?.value ?: emptyList()

        // weight(1f) gives the list only the height left over after the app bar, graphic and ad,
        // so the ad stays pinned at the bottom and the list scrolls.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(vertical = 12.sdp),
            verticalArrangement = Arrangement.spacedBy(10.sdp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Keys must be unique within a LazyColumn, so two entries with the same deviceMac
            // would throw; the stable key also lets animateItem animate an insert or move of the
            // same device instead of redrawing it.
            items(devices, key = { it.deviceMac }) { item ->
                ItemStrengthCard(
                    item = item,
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateItem(),
                    onClick = {
                        navController?.navigate(Destinations.BluetoothItemStrength(item.deviceMac))
                    }
                )
            }
        }


        // When the view model is absent, the null from isAdEnable falls back to true, so the
        // preview still lays out the ad slot.
        BindNativeAd(
            adType = EnumAdType.Medium,
            isAdAllowed = isAdEnable.value ?: true,
            adId = view.context.getString(R.string.bluetooth_strength_native),
        )
    }
}


/**
 * Renders one device as a clickable white card with an icon on the left and five lines of detail
 * taking the remaining width.
 */
@Composable
internal fun ItemStrengthCard(
    item: PairedModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { }
) {
    val shape = RoundedCornerShape(12.sdp)
    val colors = CardDefaults.cardColors(
        containerColor = Color.White
    )
    val elevation = CardDefaults.cardElevation(
        defaultElevation = 2.sdp
    )

    Card(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = colors,
        elevation = elevation
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.sdp),
            horizontalArrangement = Arrangement.spacedBy(7.sdp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The circles are drawn behind the 56.sdp box before the 15.dp padding is applied, so
            // they use the full size while the icon is inset. The outer radius is height/2
            // (28.sdp, touching the edges) and the inner is height/2.3 (about 24.3.sdp). Both use
            // alpha 0.1, so the inner disc shows darker where they overlap, leaving a lighter
            // ring.
            Image(painterResource(item.deviceIcon), "",
                modifier = Modifier
                    .size(56.sdp)
                    .drawBehind {
                        drawCircle(
                            color = colorPrimary,
                            radius = size.height / 2f,
                            alpha = 0.1f
                        )
                        drawCircle(
                            color = colorPrimary,
                            radius = size.height / 2.3f,
                            alpha = 0.1f
                        )
                    }
                    .padding(15.dp))

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(5.sdp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    item.deviceTitle, modifier = Modifier.fillMaxWidth(),
                    style = typography.labelMedium.copy(
                        fontWeight = FontWeight.Medium,
                    ),
                )
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(2.sdp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // mapDeviceClass turns the numeric class into a string resource id, resolved
                    // here in the current configuration's language while the "Class:" label itself
                    // stays fixed.
                    Text(
                        "Class: ${stringResource(item.deviceClass.mapDeviceClass)}",
                        style = typography.labelSmall.copy(
                            color = colorTextGARY,
                            fontWeight = FontWeight.Medium
                        )
                    )


                    Text(
                        "Mac: ${item.deviceMac}",
                        style = typography.labelSmall.copy(
                            color = colorTextGARY,
                            fontWeight = FontWeight.Medium
                        )
                    )

                    Text(
                        "Type: ${stringResource(item.deviceType.mapDeviceType)}",
                        style = typography.labelSmall.copy(
                            color = colorTextGARY,
                            fontWeight = FontWeight.Medium
                        )
                    )

                    // The raw rssi value is shown unconverted with a dBm suffix.
                    Text(
                        "RSSI: ${item.rssi} dBm",
                        style = typography.labelSmall.copy(
                            color = colorTextGARY,
                            fontWeight = FontWeight.Medium
                        )
                    )

                    // Formats to two decimals in the default locale, so a distance of 3.14159
                    // shows as "3.14" or, in locales that use a decimal comma, "3,14".
                    Text(
                        "Distance: ${
                            String.format(
                                Locale.getDefault(), "%.2f", item.distance
                            )
                        } meter",
                        style = typography.labelSmall.copy(
                            color = colorTextGARY,
                            fontWeight = FontWeight.Medium
                        )
                    )

                }
            }

        }

    }
}


/**
 * The preview runs with isInEditMode true, so it exercises only the null view model and null nav
 * controller branches above.
 */
@Preview
@Composable
private fun PreviewView() {
    AppTheme {
        BluetoothStrengthScreen()
    }
}
