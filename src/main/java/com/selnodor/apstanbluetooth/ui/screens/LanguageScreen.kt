/*
 * Shows a language picker made of a header with a Done action, a scrolling list of seven fixed
 * languages, and an ad slot at the bottom whose format comes from the view model. The choice is
 * kept in local state, seeded from the view model's selectedLanguage flow. Tapping Done saves the
 * choice through the view model and applies the locale on the activity. It then starts ads and
 * goes to Intro on first run, or back to Home otherwise. In edit mode the view model and nav
 * controller are null, so each value taken from them falls back to a default.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.activities.MainActivity
import com.selnodor.apstanbluetooth.ads.enums.EnumAdType
import com.selnodor.apstanbluetooth.enums.ConfigParam
import com.selnodor.apstanbluetooth.models.LanguageModel
import com.selnodor.apstanbluetooth.sealdes.Destinations
import com.selnodor.apstanbluetooth.ui.components.BindBanner
import com.selnodor.apstanbluetooth.ui.components.BindCollapseBanner
import com.selnodor.apstanbluetooth.ui.components.BindNativeAd
import com.selnodor.apstanbluetooth.ui.navs.LocalHomeNavController
import com.selnodor.apstanbluetooth.ui.theme.colorPrimary
import com.selnodor.apstanbluetooth.ui.theme.typography
import com.selnodor.apstanbluetooth.utils.sdp
import com.selnodor.apstanbluetooth.viewModels.AppViewModel

@Composable
fun LanguageScreen() {
    val view = LocalView.current
    // In edit mode both are left null, so the preview can compose without a nav host or Hilt graph
    // and every ?. call below does nothing.
    val navController =
        if (view.isInEditMode) null
        else LocalHomeNavController.current
    val viewModel = if (view.isInEditMode) null
    else hiltViewModel<AppViewModel>()
    // Null in preview; the ad composables below turn a null adEnable into true through ?: true.
    val adEnable by remember {
        derivedStateOf {
            viewModel?.isAdEnable(ConfigParam.LANG_AD)
        }
    }
    // The view-model default here is "banner", but a null result (preview) becomes "native" where
    // AnimatedContent reads it.
    val adType by remember { derivedStateOf { viewModel?.getAdType(ConfigParam.LANG_AD_TYPE, "banner") } }

    val selectedLanguage = viewModel?.selectedLanguage?.collectAsStateWithLifecycle()
    // Keyed on the flow's current value, so each new emission from the view model replaces the
    // local selection; taps on rows change only this local copy until Done saves it.
    val selectedLanguageState = remember(selectedLanguage?.value) {
        mutableStateOf( selectedLanguage?.value)
    }
    val isFirst = viewModel?.isFirst?.collectAsStateWithLifecycle()

    // Built once per composition lifetime, so list order and indices stay stable for LanguageItem.
    val languages = remember {
        listOf(
            LanguageModel(
                "English",
                "en",
                R.drawable.flg_en
            ),
            LanguageModel(
                "Arabic",
                "ar",
                R.drawable.flg_ar
            ),
            LanguageModel(
                "Chinese",
                "zh",
                R.drawable.flg_zh
            ),
            LanguageModel(
                "German",
                "de",
                R.drawable.flg_de
            ),
            LanguageModel(
                "Hindi",
                "hi",
                R.drawable.flg_hi
            ),
            LanguageModel(
                "Portuguese",
                "pt",
                R.drawable.flg_pt
            ),
            LanguageModel(
                "Russian",
                "ru",
                R.drawable.flg_ru
            )
        )
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(vertical = 12.sdp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.sdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Text(
                text = stringResource(R.string.change_language),
                modifier = Modifier.weight(1f),
                style = typography.headlineMedium.copy(fontWeight = FontWeight.Medium)
            )

            // The modifier order puts padding after clickable, so the padded area around the label
            // is also tappable and shares the primary background.
            Text(
                text = stringResource(R.string.done),
                modifier = Modifier
                    .clip(RoundedCornerShape(5.sdp))
                    .shadow(3.sdp)
                    .background(colorPrimary)
                    .clickable {
                        // Save and apply the chosen locale, then go to intro on first launch or home otherwise
                        viewModel?.updateLanguage(selectedLanguageState.value ?: "en")
                        MainActivity.setLocale(view.context,selectedLanguageState.value ?: "en")
                        (view.context as? MainActivity)?.initAds()
                        // A null isFirst (preview) counts as not first and takes the Home branch.
                        if (isFirst?.value == true)
                            navController?.navigate(Destinations.Intro) {
                                // Removing LanguageScreen from the back stack means pressing back
                                // on Intro does not return to this picker.
                                popUpTo(Destinations.LanguageScreen) { inclusive = true }
                            }
                        else {
                            // popUpTo(Home) clears entries above Home, and launchSingleTop reuses
                            // the Home entry on top instead of stacking a second copy.
                            navController?.navigate(Destinations.Home) {
                                launchSingleTop = true
                                popUpTo(Destinations.Home)
                            }
                        }

                    }.padding(horizontal = 5.sdp, vertical = 3.sdp),
                style = typography.labelMedium.copy(Color.White)
            )
        }

        // weight(1f) gives the list all height left after the header and the ad slot.
        Column(
            modifier = Modifier.padding(horizontal = 12.sdp).padding(top = 10.sdp).fillMaxWidth()
                .weight(1f).padding(bottom = 12.sdp),
            verticalArrangement = Arrangement.spacedBy(10.sdp),
            horizontalAlignment = Alignment.Start
        ) {

            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentPadding = PaddingValues(vertical = 10.sdp),
                verticalArrangement = Arrangement.spacedBy(10.sdp)
            ) {
                // Each row gets the whole list, its index, and the same MutableState that the Done
                // handler reads.
                items(languages.size) {
                    LanguageItem(languages, selectedLanguageState, it)
                }
            }

        }
        // Keyed on the ad-type string, so a change of type animates between formats; any value
        // other than the three handled strings shows nothing.
        AnimatedContent(
            adType ?: "native",
            label = ""
        ) { adType ->
            when(adType) {
                "native" -> {
                    // The native and banner slots use separate ad unit strings, and the
                    // collapsible banner reuses the banner unit.
                    BindNativeAd(modifier = Modifier.padding(horizontal = 12.sdp)
                        ,isAdAllowed = adEnable?:true,
                        adId = view.context.getString(R.string.lang_native),
                        adType = EnumAdType.Large)
                }
                "banner" -> {
                    BindBanner(isAdAllowed = adEnable?:true,
                        adId = view.context.getString(R.string.lang_banner))
                }
                "collaps" -> BindCollapseBanner(isAdAllowed = adEnable?:true,
                    adId = view.context.getString(R.string.lang_banner))
                else -> {}
            }
        }
    }
}

/**
 * The preview runs LanguageScreen in edit mode, so it shows the list and header with no view
 * model, navigation or locale change.
 */
@Preview(name = "LangScreenPrev", showBackground = true,
    device = Devices.PIXEL_4, showSystemUi = false)
@Composable
private fun LanguagePreview() {
    LanguageScreen()
}
