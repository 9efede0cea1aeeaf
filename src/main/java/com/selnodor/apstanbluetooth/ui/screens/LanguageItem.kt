/*
 * Draws one row of a language picker as a card holding a flag, the language name and a radio.
 * Tapping it writes that language's langCode into a MutableState the caller owns. No item stores
 * the selection itself: each one compares the shared state with its own code. Writing the state
 * from one item therefore recomposes every item that reads it, and only items whose code matches
 * draw the primary-colour border and a selected radio.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.selnodor.apstanbluetooth.models.LanguageModel
import com.selnodor.apstanbluetooth.ui.components.AppRadio
import com.selnodor.apstanbluetooth.ui.theme.colorPrimary
import com.selnodor.apstanbluetooth.ui.theme.typography
import com.selnodor.apstanbluetooth.utils.sdp

@Composable
fun LanguageItem(languages: List<LanguageModel>, selected: MutableState<String?>, index: Int) {
    // The item receives the whole list plus an index and reads the entry itself. index must lie in
    // 0 until languages.size, or this read throws.
    val language = languages[index]
    // While selected holds null, no item whose langCode is non-null is highlighted.
    val isSelected = selected.value == language.langCode

    // The card and the radio write the same code, so tapping either one selects the row. The
    // border is always 1 sdp wide and only its colour changes, white on the white card when
    // unselected. The card's size therefore stays the same when the selection moves.
    Card(
        onClick = { selected.value = language.langCode },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.sdp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.sdp
        ),
        border = BorderStroke(1.sdp, if (isSelected) colorPrimary else Color.White)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.sdp),
            horizontalArrangement = Arrangement.spacedBy(10.sdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(language.flag),
                contentDescription = "",
                modifier = Modifier.size(30.sdp)
            )
            // weight(1f) gives the name the width left after the flag and the radio, which keeps
            // the radio pinned to the end of the row.
            Text(
                text = language.language,
                modifier = Modifier.weight(1f),
                style = typography.labelMedium.copy(fontWeight = FontWeight.Medium)
            )
            AppRadio(
                onClick = { selected.value = language.langCode },
                isSelected = isSelected
            )
        }
    }
}
