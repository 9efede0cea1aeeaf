/*
 * Shows one paired device by reusing BluetoothDeviceItem with an Unpair text button in its
 * trailing slot. Under the last device of a list it also adds a pairing banner. Tapping the card
 * itself does nothing; only the button calls onUnpair. The banner's ad id is read from a string
 * resource through the Context passed in.
 */
package com.selnodor.apstanbluetooth.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.models.PairedModel
import com.selnodor.apstanbluetooth.ui.components.BindBanner
import com.selnodor.apstanbluetooth.ui.theme.colorPrimary
import com.selnodor.apstanbluetooth.ui.theme.typography
import com.selnodor.apstanbluetooth.utils.sdp

@Composable
fun PairedDeviceItem(
    device: PairedModel,
    isLast: Boolean,
    isAdEnabled: Boolean?,
    context: Context,
    onUnpair: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.sdp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The paired row is the scan row with an Unpair action.
        BluetoothDeviceItem(device, onClick = {}) {
            // onUnpair is handed straight to the button. Removing the device, and any list update
            // that follows, is up to the caller.
            TextButton(onClick = onUnpair) {
                Text(
                    stringResource(R.string.unpair),
                    style = typography.labelSmall.copy(
                        color = colorPrimary,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }

        // The pair banner sits under the last device only. A null flag counts as ads allowed.
        if (isLast) {
            // isLast is set by the caller. Every item passed true draws its own banner, so only
            // one item should get it.
            BindBanner(
                isAdAllowed = isAdEnabled ?: true,
                adId = context.getString(R.string.banner_pair)
            )
        }
    }
}
