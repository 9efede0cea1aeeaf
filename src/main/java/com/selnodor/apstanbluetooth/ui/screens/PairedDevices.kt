/*
 * Shows a full-screen list of paired devices under an app bar, taken from the AppViewModel's
 * pairedDevices flow. It asks the ViewModel to refresh that list once when the screen enters
 * composition. Each row gets an ad flag and a callback that asks the ViewModel to unpair that
 * device. In edit mode the nav controller and ViewModel stay null, so the list renders empty and
 * back does nothing.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.enums.ConfigParam
import com.selnodor.apstanbluetooth.ui.components.AppBar
import com.selnodor.apstanbluetooth.ui.navs.LocalHomeNavController
import com.selnodor.apstanbluetooth.utils.getSdp
import com.selnodor.apstanbluetooth.viewModels.AppViewModel

@Composable
fun PairedDevicesScreen() {
    // The view's edit-mode flag decides below whether Hilt and navigation locals are touched at
    // all, since previews have neither.
    val view = LocalView.current

    // Context
    val context = LocalContext.current

    // No nav controller in edit mode (previews)
    val navController =
        if (view.isInEditMode) {
            null
        } else {
            LocalHomeNavController.current
        }

    // ViewModel
    val viewModel: AppViewModel? =
        if (view.isInEditMode) {
            null
        } else {
            hiltViewModel()
        }

    // Check if ads are enabled
    val isAdEnabled by remember {
        // The result is null when there is no ViewModel, and it is recomputed only when snapshot
        // state read inside isAdEnable changes.
        derivedStateOf {
            viewModel?.isAdEnable(ConfigParam.BANNER_PAIR)
        }
    }

    // Check the paired devices on screen load
    LaunchedEffect(true) {
        // The constant key means this runs once when the screen enters composition, not again on
        // recomposition.
        viewModel?.checkPairedDevices()
    }

    // States
    val pairedDevices = viewModel?.pairedDevices?.collectAsStateWithLifecycle()

    // Screen
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(getSdp(12)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // App bar
        AppBar(
            title = stringResource(R.string.paired_devices),
            onBackClick = { navController?.popBackStack() },
        )

        // List to show paired devices
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentPadding = PaddingValues(vertical = getSdp(12)),
            verticalArrangement = Arrangement.spacedBy(getSdp(10)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Render items
            val pairedDevicesList = pairedDevices?.value ?: emptyList()
            // Rows are keyed by MAC so state follows a device when the list changes, and
            // LazyColumn rejects duplicate keys. For isLast with 3 devices, index 2 gives 3 == 2 +
            // 1, so only the final row is marked.
            itemsIndexed(pairedDevicesList, key = { _, it -> it.deviceMac }) { index, device ->
                PairedDeviceItem(
                    device = device,
                    isLast = pairedDevicesList.size == index + 1,
                    isAdEnabled = isAdEnabled,
                    context = context,
                    onUnpair = { viewModel?.unpairDevice(device) },
                )
            }
        }
    }
}

/**
 * Preview for [PairedDevicesScreen]
 */
@Preview
@Composable
private fun PreviewView() {
    // In the preview, edit mode leaves out the ViewModel, so only the app bar and an empty list
    // appear.
    PairedDevicesScreen()
}
