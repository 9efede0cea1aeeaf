/*
 * Builds a Compose screen that shows details about a Bluetooth device (name, address, on/off
 * state, type text, profiles and UUIDs) read from AppViewModel. DeviceInfoScreen gets the
 * navigation controller and the view model, and collects the deviceInfo and isBluetoothOn flows.
 * On entry it asks the view model to check the device info and the listener, and on leaving it
 * removes the listener. It passes one shared isVisible flag and the collected State objects to
 * three card items, so all the cards appear together about 100 ms after first composition.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.ui.components.AppBar
import com.selnodor.apstanbluetooth.ui.components.SettingCard
import com.selnodor.apstanbluetooth.ui.navs.LocalHomeNavController
import com.selnodor.apstanbluetooth.ui.theme.typography
import com.selnodor.apstanbluetooth.utils.sdp
import com.selnodor.apstanbluetooth.viewModels.AppViewModel
import kotlinx.coroutines.delay

@Composable
fun DeviceInfoScreen() {
    val view = LocalView.current
    val context = LocalContext.current

    // In edit mode (layout preview) both the nav controller and the view model are null, so every
    // later use goes through safe calls and the screen shows empty strings and "Off".
    val appHomeNav = if (view.isInEditMode) null else LocalHomeNavController.current
    val appViewModel = if (view.isInEditMode) null else hiltViewModel<AppViewModel>()

    // All three items share this one flag so they animate in at the same time; remember keeps it
    // across recompositions, but it starts false again each time the screen enters composition.
    val isVisible = remember { mutableStateOf(false) }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes after, so the screen only follows updates while it is in view.
    val deviceInfoState = appViewModel?.deviceInfo?.collectAsStateWithLifecycle()
    val isBluetoothOn = appViewModel?.isBluetoothOn?.collectAsStateWithLifecycle()

    // Reveal the content shortly after the first composition
    LaunchedEffect(true) {
        delay(100)
        isVisible.value = true
    }

    // The constant key makes this run once per entry into composition, and checkBluetoothListener
    // is paired with removeBluetoothListener in onDispose, so leaving the screen undoes that
    // setup.
    DisposableEffect(true) {
        appViewModel?.checkDeviceInfo()
        appViewModel?.checkBluetoothListener()
        onDispose {
            appViewModel?.removeBluetoothListener()
        }
    }

    Column (
        modifier = Modifier
            .fillMaxSize()
            .padding(12.sdp)
    ) {
        AppBar(
            title = stringResource(R.string.device_info),
            onBackClick = { appHomeNav?.popBackStack() },
        )
        // weight(1f) gives the list all the height left below the app bar, so it scrolls inside
        // that area instead of pushing past the screen.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(
                vertical = 12.sdp
            ),
            verticalArrangement = Arrangement.spacedBy(12.sdp)
        ) {
            item {
                DeviceInfoHeaderItem(isVisible, deviceInfoState, isBluetoothOn)
            }
            item {
                DeviceInfoStatusItem(isVisible, deviceInfoState)
            }
            item {
                DeviceInfoSpecsItem(isVisible, deviceInfoState)
            }

        }
    }
}

@Composable
private fun DataView(
    title: String,
    value: String
) {
    // The weights 1 and 2 split the width after spacing into thirds; for example, a 300 width
    // minus 5 spacing gives a title of about 98 and a value of about 197.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(5.sdp)
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = typography.labelMedium
        )
        Text(
            text = value,
            modifier = Modifier.weight(2f),
            style = typography.labelSmall.copy(Color.Gray)
        )
    }

}

@Composable
fun DeviceInfoHeaderItem(
    isVisible: MutableState<Boolean>,
    deviceInfoState: State<DeviceInfo?>?,
    isBluetoothOn: State<Boolean>?
) {
    AnimatedVisibility(isVisible.value) {
        SettingCard {
            // A null state or missing field shows an empty value while the row stays visible.
            DataView(stringResource(R.string.name), deviceInfoState?.value?.deviceName ?: "")
            DataView(stringResource(R.string.mac_address), deviceInfoState?.value?.deviceAddress ?: "")
            // Only an exact true shows "On", so both false and a missing state (as in preview)
            // show "Off".
            DataView(stringResource(R.string.state), if (isBluetoothOn?.value == true) "On" else "Off")
        }
    }
}

@Composable
fun DeviceInfoStatusItem(
    isVisible: MutableState<Boolean>,
    deviceInfoState: State<DeviceInfo?>?
) {
    AnimatedVisibility(isVisible.value) {
        SettingCard {
            Text(
                text = stringResource(R.string.type),
                style = typography.labelLarge.copy(fontWeight = FontWeight.Medium)
            )
            // One line per check: Classic, LE and 5.x support.
            Text(
                text = deviceInfoState?.value?.deviceTypeInfo?.trim() ?: "",
                style = typography.labelSmall.copy(Color.Gray)
            )
        }
    }
}

@Composable
fun DeviceInfoSpecsItem(
    isVisible: MutableState<Boolean>,
    deviceInfoState: State<DeviceInfo?>?
) {
    AnimatedVisibility(isVisible.value) {
        SettingCard {
            Text(
                text = "Profiles",
                style = typography.labelLarge.copy(fontWeight = FontWeight.Medium)
            )
            Text(
                text = deviceInfoState?.value?.deviceProfilesInfo?.trim() ?: "",
                style = typography.labelSmall.copy(Color.Gray)
            )
            Text(
                text = stringResource(R.string.uuid_list),
                style = typography.labelLarge.copy(fontWeight = FontWeight.Medium)
            )
            // Each UUID goes on its own line; an empty list gives empty text, the same as a null
            // state.
            Text(
                text = deviceInfoState?.value?.deviceUUID?.joinToString("\n") ?: "",
                style = typography.labelSmall.copy(Color.Gray)
            )
        }
    }
}

/**
 * The preview renders in edit mode, so the screen runs with no view model or navigation.
 */
@Preview
@Composable
private fun PreviewView() {
    DeviceInfoScreen()
}
