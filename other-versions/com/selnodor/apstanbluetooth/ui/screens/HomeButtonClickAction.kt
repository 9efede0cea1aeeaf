/*
 * Click handler for a home button, run as a no-argument function. When Bluetooth is reported on,
 * it stores the pressed button in nextDes. If permissions are missing, it then routes to the
 * permission screen with the button's id. Otherwise it hands off to moveToNext with the shared
 * dialog state and view model. When Bluetooth is off, it only raises shouldShowMessage.
 */
package com.selnodor.apstanbluetooth.ui.screens

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.selnodor.apstanbluetooth.sealdes.Destinations
import com.selnodor.apstanbluetooth.utils.PermissionUtils
import com.selnodor.apstanbluetooth.viewModels.AppViewModel

internal class HomeButtonClickAction(
    private val isBluetoothOn: State<Boolean>?,
    private val nextDes: MutableState<HomeButton?>,
    private val value: HomeButton,
    private val localView: View,
    private val navController: NavController?,
    private val shouldShowMessage: MutableState<Boolean>,
    private val context: Context?,
    private val shouldShowLocationDialog: MutableState<Boolean>,
    private val viewModel: AppViewModel,
) : () -> Unit {
    override fun invoke() {
        // A null isBluetoothOn counts as off, because null == true is false, so a missing state
        // ends in the message branch.
        if (isBluetoothOn?.value == true) {
            nextDes.value = value
            // Permissions are checked through the view's context, which is never null, rather than
            // the nullable context field.
            if (!PermissionUtils.isAllPermissionAllowed(localView.context))
                navController?.navigate(
                    route = Destinations.PermissionScreen(
                        value.id,
                    ),
                )
            else moveToNext(
                context = context,
                nextDes = nextDes,
                shouldShowLocationDialog = shouldShowLocationDialog,
                viewModel = viewModel,
                navController = navController,
            )
        } else shouldShowMessage.value = true
    }
}
