/*
 * Shows signal details for one Bluetooth device, picked by the id carried in the current
 * navigation route. The screen decodes that route, watches the activity-scoped AppViewModel's
 * device list, and finds the entry whose MAC equals the route id. The gauge and every InfoCard row
 * read that single match, falling back to zero, empty text or a default string resource while no
 * entry matches. In edit mode the controller and view model are null, so only those fallbacks
 * render.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.toRoute
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.models.PairedModel
import com.selnodor.apstanbluetooth.sealdes.Destinations
import com.selnodor.apstanbluetooth.ui.components.AppBar
import com.selnodor.apstanbluetooth.ui.components.CircularProgressBar
import com.selnodor.apstanbluetooth.ui.navs.LocalHomeNavController
import com.selnodor.apstanbluetooth.ui.theme.AppTheme
import com.selnodor.apstanbluetooth.ui.theme.GRAY_COLOR
import com.selnodor.apstanbluetooth.ui.theme.colorPrimary
import com.selnodor.apstanbluetooth.ui.theme.colorTextGARY
import com.selnodor.apstanbluetooth.ui.theme.typography
import com.selnodor.apstanbluetooth.utils.mapDeviceClass
import com.selnodor.apstanbluetooth.utils.rssiProgress
import com.selnodor.apstanbluetooth.utils.rssiStrength
import com.selnodor.apstanbluetooth.utils.getSdp
import com.selnodor.apstanbluetooth.utils.getSsp
import com.selnodor.apstanbluetooth.viewModels.AppViewModel

@Composable
fun BluetoothItemStrengthScreen() {
    val view = LocalView.current
    val context = LocalContext.current

    // In edit mode the home controller is never read, so the back action and the route lookup
    // below both do nothing.
    val navController = if (view.isInEditMode) null else LocalHomeNavController.current

    // With no keys, the route is decoded once when this composable first enters composition and is
    // kept after that, even if the back stack changes later.
    val itemStrengthRoute = remember {
        navController?.currentBackStackEntry?.toRoute<Destinations.BluetoothItemStrength>()
    }

    // Passing the activity as owner gives the same AppViewModel instance that other screens get
    // with the activity as owner. This cast needs LocalContext to be the ComponentActivity itself.
    val viewModel: AppViewModel? =
        if (view.isInEditMode) null else hiltViewModel(context as ComponentActivity)

    // Collection runs only while the lifecycle is at least STARTED, so the list stops updating
    // when the screen is in the background.
    val bluetoothDevices = viewModel?.bluetoothDevices?.collectAsStateWithLifecycle()

    // Keying on the list value builds a new derived state each time the list changes. find returns
    // the first device whose MAC equals the route id. It returns null when nothing matches or the
    // route is null, and every field below then uses its fallback.
    val currentDeviceInfo =
        remember(bluetoothDevices?.value) {
            derivedStateOf {
                bluetoothDevices?.value?.find { it.deviceMac == itemStrengthRoute?.deviceId }
            }
        }

    Column(
        modifier = Modifier.fillMaxSize().padding(getSdp(12)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppBar(title = stringResource(R.string.bluetooth_strength_new)) {
            navController?.popBackStack()
        }

        // With no matched device, the gauge shows 0f progress and 0.0 meters.
        CircularProgressBar(
            modifier = Modifier.size(getSdp(250)).padding(top = getSdp(12)),
            progress = currentDeviceInfo.value?.rssi?.rssiProgress ?: 0f,
            meters = currentDeviceInfo.value?.distance ?: 0.0,
        )

        // weight(1f) gives the list whatever height the app bar and the gauge leave in the column.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentPadding = PaddingValues(vertical = getSdp(10)),
            verticalArrangement = Arrangement.spacedBy(getSdp(10)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Fixed string keys keep each row's identity stable when the matched device's values
            // change.
            item(key = "deviceName") {
                InfoCard(label = "Device:", value = currentDeviceInfo.value?.deviceTitle ?: "")
            }
            item(key = "signalStrength") {
                // rssiStrength gives a string resource id, so stringResource turns it into text.
                // noSignal is used when there is no device or no RSSI.
                InfoCard(
                    label = "Signal strength:",
                    value =
                        stringResource(
                            currentDeviceInfo.value?.rssi?.rssiStrength ?: R.string.noSignal
                        ),
                )
            }
            item(key = "deviceClass") {
                // mapDeviceClass also gives a resource id; a missing device or class shows the
                // unknown string.
                InfoCard(
                    label = "Class:",
                    value =
                        stringResource(
                            currentDeviceInfo.value?.deviceClass?.mapDeviceClass
                                ?: R.string.unknown
                        ),
                )
            }
            item(key = "deviceRssi") {
                // An RSSI of -60 shows as "-60 dBm". A missing device shows "0 dBm".
                InfoCard(label = "RSSI:", value = "${currentDeviceInfo.value?.rssi ?: 0} dBm")
            }
            item(key = "deviceMacAddress") {
                InfoCard(label = "Mac:", value = currentDeviceInfo.value?.deviceMac ?: "")
            }
        }
    }
}

/**
 * Draws one label and value pair on a white full-width card. The label is medium weight, and the
 * gray value starts 10 sdp after it on the same row.
 */
@Composable
private fun InfoCard(label: String, value: String) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(getSdp(12)),
        colors =
            CardDefaults.cardColors(
                containerColor = Color.White,
            ),
        elevation =
            CardDefaults.cardElevation(
                defaultElevation = getSdp(1),
            ),
    ) {
        Row(
            modifier =
                Modifier.fillMaxWidth()
                    .padding(vertical = getSdp(17), horizontal = getSdp(12)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                style =
                    typography.labelMedium.copy(
                        fontWeight = FontWeight.Medium,
                    ),
            )

            Text(
                text = value,
                modifier = Modifier.padding(start = getSdp(10)),
                style = typography.labelMedium.copy(color = colorTextGARY),
            )
        }
    }
}

/**
 * Draws a device row: its icon, then its title in a column weighted to take the free width, then a
 * bar meter for item.strength at the end.
 */
@Composable
private fun ItemStrengthCard(item: PairedModel, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(getSdp(10)),
        colors =
            CardDefaults.cardColors(
                containerColor = Color.White,
            ),
        elevation =
            CardDefaults.cardElevation(
                defaultElevation = getSdp(2),
            ),
    ) {
        Row(
            modifier = Modifier.fillMaxSize().padding(getSdp(12)),
            horizontalArrangement = Arrangement.spacedBy(space = getSdp(7)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = item.deviceIcon),
                contentDescription = "",
                modifier = Modifier.size(getSdp(25)),
            )
            // weight(1f) stretches the title column so the signal bars are pushed to the row's
            // right edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = item.deviceTitle,
                    modifier = Modifier.fillMaxWidth(),
                    style =
                        typography.labelSmall.copy(
                            fontSize = getSsp(11),
                            fontWeight = FontWeight.Medium,
                        ),
                )
            }
            ActiveSignals(strength = item.strength)
        }
    }
}

/**
 * Draws a four-bar meter bottom-aligned so the bars rise like a staircase.
 */
@Composable
private fun ActiveSignals(strength: Int) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(getSdp(2)),
        verticalAlignment = Alignment.Bottom,
    ) {
        // Bar i is i*3 sdp tall (3, 6, 9, 12) and gets colorPrimary when i <= strength. For
        // strength 2, the first two bars are colored and the rest gray. Strength 0 or less leaves
        // all bars gray, and any value above 4 colors all four.
        for (i in 1..4) {
            Box(
                modifier =
                    Modifier.width(getSdp(2))
                        .height(height = getSdp((i * 3)))
                        .background(
                            color = if (i <= strength) colorPrimary else GRAY_COLOR,
                            shape = RoundedCornerShape(getSdp(5)),
                        )
            )
        }
    }
}

/**
 * Wraps the screen in AppTheme. In edit mode it shows only fallback values, because no controller
 * or view model is read.
 */
@Composable private fun PreviewView() = AppTheme { BluetoothItemStrengthScreen() }
