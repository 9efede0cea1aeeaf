/*
 * Shows the Bluetooth scan screen: an app bar, a looping scan animation with a Bluetooth icon on
 * top, a list of the devices held by the view model, and a banner ad at the bottom. Device data
 * comes from the view model's flow, and tapping a row asks the view model to pair that device. In
 * previews there is no navigation controller or view model, so the list is empty and the banner is
 * allowed by default.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.enums.ConfigParam
import com.selnodor.apstanbluetooth.ui.components.AppBar
import com.selnodor.apstanbluetooth.ui.components.BindBanner
import com.selnodor.apstanbluetooth.ui.navs.LocalHomeNavController
import com.selnodor.apstanbluetooth.utils.getSdp
import com.selnodor.apstanbluetooth.viewModels.AppViewModel

/**
 * Renders in edit mode, so it skips navigation and the view model and shows only the static
 * layout.
 */
@Preview
@Composable
private fun PreviewView() {
    BluetoothScanScreen()
}

@Composable
fun BluetoothScanScreen() {
    val view = LocalView.current
    val context = LocalContext.current
    // Navigation and the view model are unavailable in edit mode (previews)
    val navController: NavController? = if (view.isInEditMode) null else LocalHomeNavController.current
    val viewModel: AppViewModel? = if (view.isInEditMode) null else hiltViewModel<AppViewModel>()
    // derivedStateOf re-runs only when Compose state read inside it changes, so if isAdEnable
    // reads no such state, the value from the first composition stays fixed. It is null when there
    // is no view model.
    val isAdsEnable = remember {
        derivedStateOf {
            viewModel?.isAdEnable(ConfigParam.BLUETOOTH_SCAN_BANNER)
        }
    }
    // Collection pauses while the lifecycle is below STARTED. This is null in previews, which the
    // list below treats as no devices.
    val devices = viewModel?.bluetoothDevices?.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = getSdp(12)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppBar(
            title = stringResource(R.string.scan_bluetooth),
            modifier = Modifier.padding(horizontal = getSdp(12)),
            onBackClick = { navController?.popBackStack() }
        )

        // Drawing order sets the layering: the animation fills the 130 box and the 30 icon, drawn
        // after it, sits centred on top.
        Box(
            modifier = Modifier
                .padding(top = getSdp(20))
                .size(getSdp(130))
                .align(Alignment.CenterHorizontally),
            contentAlignment = Alignment.Center,
        ) {
            // The composition loads asynchronously and stays null until ready, so the animation
            // area is blank at first.
            val lottieComposition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.scan_purple)
            )
            LottieAnimation(
                modifier = Modifier.fillMaxSize(),
                composition = lottieComposition,
                iterations = LottieConstants.IterateForever,
                isPlaying = true
            )

            Image(
                modifier = Modifier.size(getSdp(30)),
                painter = painterResource(R.drawable.ic_bluetooth),
                contentDescription = "",
                colorFilter = ColorFilter.tint(color = Color.White)
            )
        }

        // The weight takes whatever height is left after the app bar and the animation box, which
        // keeps the banner pinned to the bottom.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(horizontal = getSdp(12), vertical = getSdp(12)),
            verticalArrangement = Arrangement.spacedBy(getSdp(10)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Rows are keyed by MAC, so each deviceMac must be unique in the list, because
            // LazyColumn rejects duplicate keys.
            items(devices?.value ?: listOf(), key = { it.deviceMac }) {
                BluetoothDeviceItem(it, onClick = { viewModel?.pairDevice(it) })
            }
        }

        // A null ad flag, as in previews, falls back to allowing the banner.
        BindBanner(
            isAdAllowed = isAdsEnable.value ?: true,
            adId = view.context.getString(R.string.bluetooth_scan_banner)
        )
    }
}
