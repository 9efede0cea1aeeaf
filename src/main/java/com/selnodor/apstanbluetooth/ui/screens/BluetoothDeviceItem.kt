/*
 * Draws one Bluetooth device as a tappable white card with a round tinted icon, the device's title
 * above its "Mac:" line, and an optional trailing slot at the end of the row. The card keeps no
 * state. What it shows comes from the PairedModel, and what a tap does comes from the lambdas the
 * caller passes in. Every size goes through sdp, so padding, corners and icon size scale with the
 * screen's smallest width.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.selnodor.apstanbluetooth.models.PairedModel
import com.selnodor.apstanbluetooth.ui.theme.colorPrimary
import com.selnodor.apstanbluetooth.ui.theme.colorTextGARY
import com.selnodor.apstanbluetooth.ui.theme.typography
import com.selnodor.apstanbluetooth.utils.sdp

/**
 * trailing defaults to an empty composable, so a caller can leave the end of the row blank.
 * PairedDeviceItem uses the slot for its Unpair button.
 */
@Composable
fun BluetoothDeviceItem(device: PairedModel, onClick: () -> Unit, trailing: @Composable () -> Unit = {}) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.sdp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.sdp
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.sdp),
            horizontalArrangement = Arrangement.spacedBy(7.sdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The modifiers run in order. The image is sized to 40 sdp, then the 10%
            // primary-colour circle is painted at that size, then 8 sdp of padding goes inside it.
            // That leaves the drawable about 24 sdp. Moving padding before background would shrink
            // the circle instead of the icon.
            Image(
                painter = painterResource(device.deviceIcon),
                contentDescription = "",
                modifier = Modifier
                    .size(40.sdp)
                    .background(colorPrimary.copy(alpha = 0.1f), CircleShape)
                    .padding(8.sdp)
            )
            // weight(1f) gives the text column whatever width the icon and the trailing slot leave
            // over. A long title is squeezed here rather than pushing the trailing content off the
            // card.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.sdp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    device.deviceTitle,
                    style = typography.labelMedium.copy(fontWeight = FontWeight.Medium)
                )
                Text(
                    "Mac: ${device.deviceMac}",
                    style = typography.labelSmall.copy(color = colorTextGARY)
                )
            }
            // trailing is called inside the Row, so its content sits after the weighted column and
            // is centred vertically like the icon.
            trailing()
        }
    }
}
