/*
 * Renders the home screen: a header with premium and settings actions, an optional banner ad, an
 * image that reflects whether Bluetooth is on, and a two-column grid of four feature tiles. A tile
 * tap passes through gates in a fixed order: Bluetooth must be on, all permissions must be
 * granted, and location must be enabled. Only then does it hand off to showInterAndGo, whose
 * callback navigates to the tile's destination. When location is off, the tile is parked as
 * pending and LocationDialog opens the system location settings through a launcher owned by
 * HomeScreen; on return, moveToNext resumes the parked tile. A back callback registered while the
 * screen is composed replaces the default back action with ExitDialog, which can finish the
 * activity.
 */
package com.selnodor.apstanbluetooth.ui.screens

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.EaseInBounce
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.ads.openAd.OpenAdConfig
import com.selnodor.apstanbluetooth.enums.ConfigParam
import com.selnodor.apstanbluetooth.sealdes.Destinations
import com.selnodor.apstanbluetooth.ui.components.AdaptiveBanner
import com.selnodor.apstanbluetooth.ui.components.showInterAndGo
import com.selnodor.apstanbluetooth.ui.navs.LocalHomeNavController
import com.selnodor.apstanbluetooth.ui.theme.colorPrimary
import com.selnodor.apstanbluetooth.ui.theme.typography
import com.selnodor.apstanbluetooth.utils.PermissionUtils
import com.selnodor.apstanbluetooth.utils.isLocationEnable
import com.selnodor.apstanbluetooth.utils.sdp
import com.selnodor.apstanbluetooth.viewModels.AppViewModel
import kotlinx.coroutines.delay

@Composable
@Preview
@OptIn(ExperimentalMaterial3Api::class)
fun HomeScreen() {
    // In the layout preview, isInEditMode is true, so controller and model are null; every model
    // and navigation call below then becomes a no-op through safe calls.
    val view = LocalView.current
    val context = LocalContext.current
    val controller = if (view.isInEditMode) null else LocalHomeNavController.current
    val model: AppViewModel? =
        if (view.isInEditMode) null else hiltViewModel<AppViewModel>()
    // Remembered without keys, so the titles are resolved with getString once per composition
    // lifetime. Later code reads each tile's id, destination, title, icon, resStringId and
    // configParam.
    val homeButtons = remember {
        listOf(
            HomeButton(
                1,
                Destinations.PairedDevices,
                context.getString(R.string.paired_devices),
                R.drawable.ic_paired_devices,
                R.string.inter_paired_device,
                ConfigParam.PAIRED_DEVICES
            ), HomeButton(
                2,
                Destinations.DeviceInfo,
                context.getString(R.string.device_info),
                R.drawable.ic_device_info,
                R.string.inters_device_info,
                ConfigParam.DEVICE_INFO
            ), HomeButton(
                3,
                Destinations.BluetoothStrength,
                context.getString(R.string.bluetooth_strength),
                R.drawable.ic_bluetooth_strength,
                R.string.inters_bluetooth_strength,
                ConfigParam.BLUETOOTH_STRENGTH
            ), HomeButton(
                4,
                Destinations.ScanBluetooth,
                context.getString(R.string.scan_bluetooth),
                R.drawable.ic_scan_bluetooth,
                R.string.inters_scan_bluetooth,
                ConfigParam.SCAN_BLUETOOTH
            )
        )
    }

    // Both values are null when model is null, and every `state?.value == true` check treats that
    // as Bluetooth off.
    val bluetoothOn = model?.isBluetoothOn
    val state = bluetoothOn?.collectAsStateWithLifecycle()

    // The constant key makes this run once when the screen enters composition and dispose once
    // when it leaves, so the Bluetooth listener is only registered while the home screen is shown.
    DisposableEffect(true) {
        model?.checkBluetoothListener()
        onDispose {
            model?.removeBluetoothListener()
        }
    }

    // Drives the red "please enable Bluetooth" text in the snackbar slot; the flag only changes
    // the text's scale, never whether it is composed.
    val shouldShowMessage = remember { mutableStateOf(false) }
    // Scale goes to 1f when the flag is set and back to 0f when it clears, over 300 ms each way.
    // At 0f the text is still laid out but draws at zero size.
    val scaleAnimation = animateFloatAsState(
        targetValue = if (shouldShowMessage.value) 1f else 0f,
        animationSpec = tween(
            durationMillis = 300,
            easing = EaseInBounce
        ), label = "Scale Animation"
    )
    // Keyed on the flag: setting it true waits 1200 ms, then resets it, which animates the message
    // away. A second tap during the wait sets true again, but the key does not change, so the
    // timer is neither restarted nor extended.
    LaunchedEffect(shouldShowMessage.value) {
        if (shouldShowMessage.value) {
            delay(1200)
            shouldShowMessage.value = false
        }
    }
    // Yields null when model is null, and the banner is shown only on an exact true, so both null
    // and false hide it. The derived value only updates if isAdEnable reads snapshot state.
    val adAllowed by remember {
        derivedStateOf {
            model?.isAdEnable(
                param = ConfigParam.HOME_NATIVE
            )
        }
    }

    // The tile waiting for location to be enabled. It is set only by a tile tap that reaches the
    // location check, and it is not cleared after navigation, so a later moveToNext reuses the
    // last parked tile.
    val nextDes = remember {
        mutableStateOf<HomeButton?>(null)
    }
    val shouldShowLocationDialog = remember {
        mutableStateOf(false)
    }

    // Opens the pending destination, or asks to enable location first
    fun moveToNext() {
        // Location is rechecked rather than assumed. If it is still off the dialog reopens; if it
        // is on but no tile is parked, nothing happens.
        val locationEnable = isLocationEnable(context)
        if (locationEnable) {
            nextDes.value?.let { btn ->
                val des = context.getString(btn.resStringId)
                // A missing model falls back to an ad flag of true.
                context.showInterAndGo(
                    des,
                    model?.isAdEnable(btn.configParam) ?: true
                ) {
                    controller?.navigate(btn.destination)
                }
            }
        } else {
            shouldShowLocationDialog.value = true
        }
    }

    // The result code is ignored and the real location state is read after returning from
    // settings. If location is still off, moveToNext is not called, so the dialog stays closed and
    // the tap is simply dropped.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (isLocationEnable(context)) {
                moveToNext()
            }
        }

    // The dialog stays composed while the flag is true; dismissing it, including through its
    // Enable button, clears the flag.
    if (shouldShowLocationDialog.value) {
        LocationDialog(
            onDismissRequest = {
                shouldShowLocationDialog.value = false
            }, locationIntentLauncher = launcher
        )
    }

    val showExitDialog = remember {
        mutableStateOf(false)
    }
    // When no dispatcher owner is provided, the callback below is never added and back keeps its
    // default behaviour.
    val current = LocalOnBackPressedDispatcherOwner.current
    // An enabled callback intercepts every back press while this screen is composed. Removing it
    // on dispose restores normal back handling for other screens.
    DisposableEffect(true) {
        // Back press shows the exit dialog instead of leaving the screen
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitDialog.value = true
            }
        }
        current?.onBackPressedDispatcher?.addCallback(backPressedCallback)
        onDispose {
            backPressedCallback.remove()
        }
    }
    if (showExitDialog.value) {
        ExitDialog {
            showExitDialog.value = false
        }
    }
    // The snackbar slot holds plain Text rather than a SnackbarHost, so visibility depends
    // entirely on scaleAnimation.
    Scaffold(modifier = Modifier.fillMaxSize(), snackbarHost = {
        Text(
            text = stringResource(R.string.please_enable_bluetooth),
            modifier = Modifier
                .padding(bottom = 30.sdp)
                .scale(scaleAnimation.value)
                .shadow(
                    elevation = 5.sdp,
                    shape = RoundedCornerShape(10.sdp)
                )
                .clip(RoundedCornerShape(10.sdp))
                .background(Color.Red)
                .padding(
                    horizontal = 15.sdp, vertical = 7.sdp
                ), style = typography.labelSmall.copy(color = Color.White)
        )
    }) { contentPadding ->
        Column(
            modifier = Modifier.padding(contentPadding),
            horizontalAlignment = CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.sdp), verticalAlignment = CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.app_name),
                    modifier = Modifier.weight(1f),
                    style = typography.headlineMedium.copy(
                        fontWeight = FontWeight.SemiBold
                    )
                )
                // Header actions navigate directly, with no Bluetooth, permission or ad checks.
                IconButton(onClick = { controller?.navigate(Destinations.Premium()) }) {
                    Icon(
                        imageVector = Icons.Rounded.WorkspacePremium,
                        contentDescription = "",
                        tint = colorPrimary,
                        modifier = Modifier.size(30.sdp)
                    )
                }
                IconButton(onClick = { controller?.navigate(Destinations.Settings) }) {
                    Icon(
                        imageVector = Icons.Rounded.Settings,
                        contentDescription = "",
                        tint = colorPrimary,
                        modifier = Modifier.size(30.sdp)
                    )
                }
            }
            // The weight gives the constraint area all the height left under the header row.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // The refs fix the vertical order: banner, then image, then grid.
                val (adView, gifImage, buttonsGrid) = createRefs()

                // When this branch is skipped, adView has no composable bound to it, which is why
                // the image constraints below pick the parent top instead.
                if (adAllowed == true) {
                    AdaptiveBanner(
                        modifier = Modifier
                            .fillMaxWidth()
                            .constrainAs(adView) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                    )
                }
                // Edit mode forces the Bluetooth-on image so the preview shows it even though
                // state is null.
                if (view.isInEditMode || state?.value == true) {
                    AsyncImage(
                        model = "file:///android_asset/wifi-animation.gif",
                        contentDescription = "",
                        contentScale = ContentScale.Inside,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(250.sdp)
                            .constrainAs(gifImage) {
                                // With the banner, the image sits directly below it; without the
                                // banner, it anchors to the top of the constraint area.
                                top.linkTo(if (adAllowed == true) adView.bottom else parent.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                    )
                } else {
                    AsyncImage(
                        model = "file:///android_asset/bluetooth-off.gif",
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(250.sdp)
                            .constrainAs(gifImage) {
                                // Same anchoring rule as the Bluetooth-on image, so swapping
                                // images never shifts the layout.
                                top.linkTo(if (adAllowed == true) adView.bottom else parent.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                    )
                }
                // Two fixed columns with four tiles give two rows. Scrolling is disabled, so the
                // grid is a static block placed under the image.
                LazyVerticalGrid(columns = GridCells.Fixed(2),
                    userScrollEnabled = false,
                    verticalArrangement = Arrangement.spacedBy(10.sdp),
                    horizontalArrangement = Arrangement.spacedBy(10.sdp),
                    contentPadding = PaddingValues(horizontal = 15.dp, vertical = 10.dp),
                    modifier = Modifier.constrainAs(buttonsGrid) {
                        top.linkTo(gifImage.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }) {
                    // Each tile's index is unused; tile behaviour depends only on its HomeButton.
                    itemsIndexed(homeButtons) { _, btn ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color(0xffF2F2F2), RoundedCornerShape(10.dp))
                                .padding(
                                    vertical = 10.dp, horizontal = 12.dp
                                )
                        ) {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(5.dp),
                                modifier = Modifier.clickable {
                                    // Order of gates: Bluetooth first, then permissions, then
                                    // location. For example, with Bluetooth on and a permission
                                    // missing, the app goes to PermissionScreen even if location
                                    // is off.
                                    if (state?.value == true) {
                                        if (!PermissionUtils.isAllPermissionAllowed(context)) {
                                            // The tile's id goes to the permission screen,
                                            // identifying which tile started the request.
                                            controller?.navigate(Destinations.PermissionScreen(btn.id))
                                        } else if (isLocationEnable(context)) {
                                            // Happy path: same hand-off as moveToNext, but taken
                                            // immediately because location is already on.
                                            context.showInterAndGo(
                                                context.getString(btn.resStringId),
                                                model?.isAdEnable(btn.configParam) ?: true
                                            ) {
                                                controller?.navigate(btn.destination)
                                            }
                                        } else {
                                            // The tile must be parked before the dialog opens, so
                                            // the launcher callback can resume it through
                                            // moveToNext.
                                            nextDes.value = btn
                                            shouldShowLocationDialog.value = true
                                        }
                                    } else {
                                        // With Bluetooth off, the tap plays a sound and raises the
                                        // message flag, and no navigation happens.
                                        model?.playSound()
                                        shouldShowMessage.value = true
                                    }
                                }) {
                                // Color.Unspecified keeps the drawable's own colours instead of
                                // tinting it.
                                Icon(
                                    painter = painterResource(btn.icon),
                                    contentDescription = "",
                                    modifier = Modifier.size(50.dp),
                                    tint = Color.Unspecified
                                )
                                Text(
                                    text = btn.title,
                                    modifier = Modifier.fillMaxWidth(),
                                    style = typography.labelMedium.copy(fontWeight = FontWeight.Bold)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows a prompt offering to open the system location settings through the launcher supplied by
 * HomeScreen, so the result returns to HomeScreen's callback.
 */
@Composable
fun LocationDialog(
    onDismissRequest: () -> Unit,
    locationIntentLauncher: ActivityResultLauncher<Intent>
) {
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
                .padding(15.dp), horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Icon(
                imageVector = Icons.Default.LocationOn,
                contentDescription = "",
                modifier = Modifier
                    .size(50.dp)
                    .background(colorPrimary, CircleShape)
                    .padding(8.dp),
                tint = Color.White
            )
            Text(
                text = "Find all nearby devices with bluetooth enabled",
                style = typography.labelSmall
            )
            // The dialog is dismissed and OpenAdConfig.openActionDisable runs before the settings
            // intent is launched.
            Button(
                onClick = {
                    onDismissRequest()
                    OpenAdConfig.openActionDisable()
                    try {
                        // ACTION_LOCATION_SOURCE_SETTINGS is the standard Android settings screen
                        // for location providers.
                        locationIntentLauncher.launch(
                            Intent(
                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
                            )
                        )
                    } catch (exception: ActivityNotFoundException) {
                        // When no activity handles the intent, the error is only logged. The
                        // dialog is already gone and the launcher callback never fires, so the
                        // parked tile stays pending.
                        exception.printStackTrace()
                    }
                }, modifier = Modifier.align(Alignment.End)
            ) {
                Text(text = stringResource(R.string.enable))
            }
        }
    }
}

/**
 * Confirms leaving the app. Cancel only runs onDismissRequest; Exit finishes the hosting activity.
 */
@Composable
fun ExitDialog(onDismissRequest: () -> Unit) {
    val context = LocalContext.current
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
                .padding(15.dp), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.exit_ic),
                contentDescription = "",
                modifier = Modifier.size(80.dp)
            )
            Text(
                text = "Are you sure, You want to exit ?",
                modifier = Modifier.padding(top = 30.dp),
                style = typography.labelMedium
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Cancel closes the dialog through the caller's callback, which resets
                // showExitDialog.
                Button(
                    onClick = {
                        onDismissRequest()
                    },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(contentColor = Color.White)
                ) {
                    Text(text = "CANCEL")
                }
                // With weights 1 : 0.5 : 1 out of 2.5, each button takes 40% of the row width and
                // the gap takes 20%.
                Spacer(modifier = Modifier.weight(0.5f))
                // The safe cast means that if the composition's context is not a
                // ComponentActivity, for example a wrapping context, Exit does nothing.
                Button(
                    onClick = {
                        (context as? ComponentActivity)?.finish()
                    },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(contentColor = Color.White)
                ) {
                    Text(
                        text = "EXIT"
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun HomePreview() {
    // Renders through HomeScreen's edit-mode paths, with no view model, no navigation controller
    // and no banner.
    HomeScreen()
}
