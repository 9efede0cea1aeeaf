/*
 * Shows a permission screen and moves on to the next screen once the required permissions are
 * granted and location services are on. Three activity-result launchers cover the system
 * permission dialog, the app's settings page and the location settings page. Each one re-checks
 * its own condition when the user returns and then calls moveToNext, as the checkbox does when
 * permissions are already held. moveToNext either navigates to the screen chosen by the route's
 * des value or sets showLocationDialog so LocationDialog appears. The choice between the system
 * dialog and the settings page depends on a rationale check and an "isPermissionAsked" flag stored
 * in tinyDB.
 */
package com.selnodor.apstanbluetooth.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.toRoute
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.activities.MainActivity
import com.selnodor.apstanbluetooth.ads.enums.EnumAdType
import com.selnodor.apstanbluetooth.ads.openAd.OpenAdConfig
import com.selnodor.apstanbluetooth.enums.ConfigParam
import com.selnodor.apstanbluetooth.sealdes.Destinations
import com.selnodor.apstanbluetooth.ui.components.AppCheckBox
import com.selnodor.apstanbluetooth.ui.components.BindNativeAd
import com.selnodor.apstanbluetooth.ui.navs.LocalHomeNavController
import com.selnodor.apstanbluetooth.ui.theme.typography
import com.selnodor.apstanbluetooth.utils.PermissionUtils
import com.selnodor.apstanbluetooth.utils.isLocationEnable
import com.selnodor.apstanbluetooth.utils.sdp
import com.selnodor.apstanbluetooth.viewModels.AppViewModel

@Composable
fun PermissionScreen() {

    val view = LocalView.current
    val ctx = LocalContext.current
    // In the layout preview the nav controller stays null, so every navigation below is skipped
    // through safe calls.
    val homeNavController = if (view.isInEditMode) null else LocalHomeNavController.current

    // Decodes the typed route of the current back-stack entry to get its des value. This is null
    // when there is no controller, and moveToNext then navigates nowhere.
    val screenDestination =
        homeNavController?.currentBackStackEntry?.toRoute<Destinations.PermissionScreen>()

    // No view model is created in edit mode, so the ad and tinyDB lookups below become null
    // instead.
    val viewModel: AppViewModel? = if (view.isInEditMode) null else hiltViewModel()

    // The result is nullable: with no view model the lookup yields null, which the ad call below
    // turns into true.
    val nativeAdEnable = remember {
        derivedStateOf {
            viewModel?.isAdEnable(ConfigParam.PERMISSION_NATIVE)
        }
    }

    // Set by moveToNext when location services are off, and cleared only through the dialog's
    // dismiss callback.
    val showLocationDialog = remember {
        mutableStateOf(false)
    }


    // Returning from location settings carries no usable result, so the location state is queried
    // again. Navigation happens only if location is now on.
    val locationSetResultLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = {
                if (isLocationEnable(ctx)) {
                    // Permissions are not checked here; this path is reached only after they were
                    // granted.
                    moveToNext( ctx , screenDestination , showLocationDialog , homeNavController )
                }
            }
    )

    // The callback gets a map from each requested permission to whether it was granted.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->

        // Handle the Map<String, Boolean>
        val allGranted = permissions.values.all { it }

        // A single denied entry blocks navigation. An empty map makes all() true, so moveToNext
        // would still run.
        if (allGranted){
            moveToNext( ctx , screenDestination , showLocationDialog , homeNavController )
        }

    }


    // The settings page returns nothing meaningful, so permission state is re-queried from the
    // system on return.
    val permissionOpenSettingResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            if (PermissionUtils.isAllPermissionAllowed(view.context)) {
                // Runs only if every required permission is now allowed.
                moveToNext(ctx, screenDestination, showLocationDialog, homeNavController)
            }
        }
    )


    // The dialog is given the location launcher so its result comes back through the re-check
    // above.
    if (showLocationDialog.value)
        LocationDialog(
                onDismissRequest = { showLocationDialog.value = false },
                locationIntentLauncher = locationSetResultLauncher
        )


    Box(modifier = Modifier.fillMaxSize()) {

        Image(
                painter = painterResource(id = R.drawable.screen_bg),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
        )


        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(12.sdp)
        ) {

            Row(verticalAlignment = Alignment.CenterVertically) {

                Text(
                        modifier = Modifier
                                .weight(1f),
                        text = stringResource(id = R.string.permission),
                        style = typography.labelLarge.copy(color = Color.White)
                )


            }


            Image(
                painter = painterResource(id = R.drawable.img_permission),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 30.sdp)
                    .fillMaxWidth()
                    .fillMaxHeight(.30f)
            )

            Text(
                text = "Why location permission required?",
                modifier = Modifier
                    .padding(
                        top = 10.sdp
                    )
                    .fillMaxWidth(),
                style = typography.labelLarge.copy(
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold
                )
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.sdp)
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.sdp)
                ) {

                    // isPermissionAllowed is a plain call evaluated at composition, not observed
                    // state. The checkbox therefore updates only when something else recomposes
                    // the screen.
                    AppCheckBox(
                        isPermissionAllowed = PermissionUtils.isAllPermissionAllowed(view.context),
                        modifier = Modifier.size(45.dp),
                        onClick = { isAllowed ->
                            if (isAllowed) {

                                // Tapping while everything is already allowed skips the request
                                // and goes straight to the location check.
                                if (!PermissionUtils.isAllPermissionAllowed(view.context)) {
                                    // The view's context is cast to MainActivity for the rationale
                                    // query, so this screen must be hosted in that activity.
                                    val isAnyRationalPermission =
                                        PermissionUtils.isAnyRationalPermission(view.context as MainActivity)
                                    // Once asked, no rationale means "don't ask again": the system
                                    // request would be denied at once without a dialog.
                                    val isPermissionAsked =
                                        viewModel?.tinyDB?.getBoolean("isPermissionAsked", false) == true

                                    // When the rationale check is true, or the request was refused for
                                    // good, the user is sent to the app's settings page rather than
                                    // shown the system request dialog.
                                    if (isAnyRationalPermission || isPermissionAsked) {
                                        OpenAdConfig.openActionDisable()
                                        permissionOpenSettingResultLauncher.launch(
                                            Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                            ).apply {
                                                // The "package:" URI points the details settings
                                                // page at this app rather than the generic app list.
                                                data = Uri.parse("package:${view.context.packageName}")
                                            }
                                        )
                                    } else {
                                        // The flag is stored before the first request. A later tap
                                        // with no rationale then goes to settings, because the
                                        // system dialog would no longer appear.
                                        viewModel?.tinyDB?.putBoolean("isPermissionAsked", true)
                                        permissionLauncher.launch(PermissionUtils.getRequiredPermission())
                                    }

                                } else {
                                    // Reached when permissions are already granted, for example
                                    // after they were allowed outside this screen.
                                    moveToNext( ctx , screenDestination , showLocationDialog , homeNavController )
                                }
                            }

                        }
                    )

                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.grant_permission),
                        style = typography.labelLarge.copy(
                            color = Color.White,
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.sdp)
                ) {
                    // The checkbox is fully transparent and does nothing; it only takes up space
                    // so this row's text lines up with the row above.
                    AppCheckBox(
                        isPermissionAllowed = true,
                        onClick = {
                        }, modifier = Modifier
                            .alpha(0f)
                            .size(45.sdp),
                    )
                    Text(
                        modifier = Modifier.weight(1f),
                        text = "According to Android documentation, Bluetooth scan requires location permission to search nearby devices. Please provide location permission whenever asked. If location permission is not granted then this app may not be able to discover nearby devices. Also, this app does not use the location of users in any way.",
                        style = typography.labelMedium.copy(
                            color = Color.White
                        )
                    )
                }
            }

            // When the ad-config lookup is unavailable, the ad is allowed by default.
            BindNativeAd(
                modifier = Modifier.padding(15.dp),
                adType = EnumAdType.Medium,
                isAdAllowed = nativeAdEnable.value ?: true,
                adId = view.context.getString(R.string.permission_native)
            )


        }

    }

}


/**
 * Navigation happens only when location services are on and the route carries a des value.
 * Location off shows the dialog instead, and a null des does nothing.
 */
private fun moveToNext(
    context: Context,
    directionScreenInfo: Destinations.PermissionScreen?,
    showLocationDialog: MutableState<Boolean>,
    homeNavController: NavController?
) {
    if (isLocationEnable(context)) {
        val des = directionScreenInfo?.des
        if (des != null) {
            // For example, des 3 goes to BluetoothStrength; any value outside 1 to 4, such as 0 or
            // 7, falls back to PairedDevices.
            val nextRoute = when (des) {
                1 -> Destinations.PairedDevices
                2 -> Destinations.DeviceInfo
                3 -> Destinations.BluetoothStrength
                4 -> Destinations.ScanBluetooth
                else -> Destinations.PairedDevices
            }
            homeNavController?.navigate(
                route = nextRoute
            ) {
                // Popping up to this screen's own route, inclusive, removes it from the back
                // stack, so Back from the next screen does not return here.
                popUpTo(
                    route = Destinations.PermissionScreen(des)
                ) {
                    inclusive = true
                }
            }
        }
    } else {
        // The launchers call this only when location is on, so this branch is reached only from
        // the permission launcher and checkbox paths.
        showLocationDialog.value = true
    }
}

/**
 * The preview renders in edit mode, where the nav controller and view model are null and the
 * screen draws without navigation or stored flags.
 */
@Composable
@Preview
private fun PermissionPreview() {
    PermissionScreen()
}
