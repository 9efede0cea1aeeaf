/*
 * Builds the settings screen: an app bar, a scrolling list of three fixed rows (change language,
 * privacy policy, share app), and a medium native ad slot pinned below the list. Each row's
 * numeric id picks its action in onSettingClick. Ids 1 and 2 navigate through the home nav
 * controller, and id 3 opens the system share chooser with the app's store link. In edit mode the
 * nav controller and the Hilt view model are skipped, so the screen renders in a preview and the
 * null-safe navigation calls simply do nothing there.
 */
package com.selnodor.apstanbluetooth.ui.screens

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.ads.enums.EnumAdType
import com.selnodor.apstanbluetooth.ads.openAd.OpenAdConfig
import com.selnodor.apstanbluetooth.enums.ConfigParam
import com.selnodor.apstanbluetooth.sealdes.Destinations
import com.selnodor.apstanbluetooth.ui.components.AppBar
import com.selnodor.apstanbluetooth.ui.components.BindNativeAd
import com.selnodor.apstanbluetooth.ui.components.SettingCard
import com.selnodor.apstanbluetooth.ui.navs.LocalHomeNavController
import com.selnodor.apstanbluetooth.ui.theme.typography
import com.selnodor.apstanbluetooth.utils.sdp
import com.selnodor.apstanbluetooth.viewModels.AppViewModel

@Composable
fun SettingsScreen() {
    // view serves two purposes: the edit-mode check and, at the bottom, the context the native ad
    // id is read from.
    val view = LocalView.current
    val context = LocalContext.current
    // In edit mode (previews) there is no nav controller or Hilt graph, so both stay null.
    val navController = if (view.isInEditMode) null else LocalHomeNavController.current
    val viewModel = if (view.isInEditMode) null else hiltViewModel<AppViewModel>()

    // remember keeps one derived state object across recompositions. derivedStateOf recomputes
    // only when snapshot state read during isAdEnable changes. Otherwise it keeps the value from
    // its first read.
    val isAdEnable = remember {
        derivedStateOf {
            viewModel?.isAdEnable(ConfigParam.SETTINGS_NATIVE)
        }
    }

    // The list is built once and kept across recompositions, with titles read from the context at
    // that time. The ids 1 to 3 serve both as LazyColumn keys and as the values onSettingClick
    // switches on, so they must stay unique and match the when branches.
    val settings = remember {
        listOf(
            SettingsModel(1, context.getString(R.string.change_language), R.drawable.ic_languages),
            SettingsModel(2, context.getString(R.string.privacy_policy), R.drawable.ic_privacy),
            SettingsModel(3, context.getString(R.string.share_app), R.drawable.ic_share)
        )
    }

    // Opens the screen or action of the tapped row
    fun onSettingClick(setting: SettingsModel) {
        // An id with no branch does nothing. A new row therefore needs both an entry in the list
        // above and a branch here.
        when (setting.id) {
            1 -> navController?.navigate(Destinations.LanguageScreen)
            2 -> navController?.navigate(Destinations.Privacy)
            3 -> {
                // Called just before leaving the app for the share sheet.
                OpenAdConfig.openActionDisable()
                // createChooser wraps the ACTION_SEND intent, so the system picker appears with
                // the share_app title. The shared text is the store link followed by this app's
                // own package name.
                context.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).apply {
                            // The text/plain type lets any app that accepts plain text receive the
                            // link.
                            type = "text/plain"
                            putExtra(
                                Intent.EXTRA_TEXT,
                                "https://play.google.com/store/apps/details?id=" + context.packageName
                            )
                        },
                        context.getString(R.string.share_app)
                    )
                )
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.sdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppBar(
            title = stringResource(R.string.settings),
            onBackClick = { navController?.popBackStack() }
        )

        // weight(1f) gives the list the height left after the app bar and the ad. The rows scroll
        // while the ad stays at the bottom.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(vertical = 12.sdp),
            verticalArrangement = Arrangement.spacedBy(10.sdp)
        ) {
            // Keying rows by id keeps each row's identity stable across recompositions. Each click
            // lambda captures its own setting for onSettingClick.
            items(settings, key = { it.id }) { setting ->
                SettingCard(modifier = Modifier.clickable { onSettingClick(setting) }) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.sdp)
                    ) {
                        Image(
                            painter = painterResource(setting.icon),
                            contentDescription = "",
                            modifier = Modifier.size(25.sdp)
                        )
                        Text(
                            text = setting.title,
                            style = typography.labelMedium.copy(fontWeight = FontWeight.Medium)
                        )
                    }
                }
            }
        }

        // A null ad flag, as in preview, is treated as ads on.
        BindNativeAd(
            adType = EnumAdType.Medium,
            isAdAllowed = isAdEnable.value ?: true,
            adId = view.context.getString(R.string.setting_native)
        )
    }
}

/**
 * The preview calls SettingsScreen in edit mode, so it takes the branch with a null nav controller
 * and a null view model.
 */
@Preview
@Composable
private fun PreviewView() {
    SettingsScreen()
}
