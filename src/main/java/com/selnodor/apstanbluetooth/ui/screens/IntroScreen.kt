/*
 * Shows a five-page intro carousel and leaves it for the premium destination. One PagerState
 * drives the pager, the page scale and fade, the dot indicators, the Next button and the
 * full-screen overlay condition. Skip, and Next on the last page, both navigate to
 * Destinations.Premium(false) and pop Intro off the back stack inclusively. An inline native ad
 * sits under the controls. A full-screen native overlay can cover the screen while page index 1 is
 * current. In edit mode the nav controller and view model are null, so navigation does nothing and
 * both ad flags are null.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.EaseInBounce
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.ads.enums.EnumAdType
import com.selnodor.apstanbluetooth.enums.ConfigParam
import com.selnodor.apstanbluetooth.sealdes.Destinations
import com.selnodor.apstanbluetooth.ui.components.BindNativeAd
import com.selnodor.apstanbluetooth.ui.navs.LocalHomeNavController
import com.selnodor.apstanbluetooth.ui.theme.colorOnPrimary
import com.selnodor.apstanbluetooth.ui.theme.colorSecondary
import com.selnodor.apstanbluetooth.ui.theme.typography
import com.selnodor.apstanbluetooth.utils.getSdp
import com.selnodor.apstanbluetooth.viewModels.AppViewModel
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Gives how far the given page is from the scroll position, in pages. It is current page minus
 * page plus the fraction scrolled past the current page. For example, with currentPage 2 and
 * fraction 0.25, page 2 gives 0.25 and page 3 gives -0.75.
 */
fun calculateCurrentOffsetForPage(page: Int, pagerState: PagerState): Float {
    return (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun IntroScreen() {
    val view = LocalView.current
    val context = LocalContext.current
    // Both lookups are skipped in edit mode, and every later use goes through ?., so navigation
    // and ad flags simply become no-ops or null there.
    val navController = if (view.isInEditMode) null else LocalHomeNavController.current
    val appViewModel = if (view.isInEditMode) null else hiltViewModel<AppViewModel>()
    // remember with no keys reads the flag once for this screen instance, so later recompositions
    // do not re-query the view model; the value is Boolean? and null in edit mode.
    val isIntroNativeEnabled = remember { appViewModel?.isAdEnable(ConfigParam.INTRO_NATIVE,false) }
    val isIntroFullNativeEnabled = remember { appViewModel?.isAdEnable(ConfigParam.FULL_SCREEN_INTRO_NATIVE) }
    // Set only by FullScreenNative's dismiss or fail path and never reset, so it gates the overlay
    // for the rest of this composition.
    val fullScreenNativeDismissed = remember { mutableStateOf(false) }

    // Built once and captured by the pager, the dots and the Next handler; its size sets the page
    // count, so adding or removing an entry changes all three together.
    val pages = remember {
        listOf(
            IntroModel(
                context.getString(R.string.locate_earbuds_bluetooth_devices),
                "Scan and Locate All Nearby Bluetooth Devices",
                R.drawable.img_intro_1
            ),
            IntroModel(
                context.getString(R.string.scan_and_find),
                context.getString(R.string.find_all_nearby_turn_on_bluetooth_devices),
                R.drawable.img_intro_2
            ),
            IntroModel(
                context.getString(R.string.connectivity),
                "Check which Bluetooth devices are currently connected.",
                R.drawable.img_intro_3
            ),
            IntroModel(
                context.getString(R.string.paired_devices),
                "Quickly access and monitor your paired devices anytime.",
                R.drawable.img_intro_4
            ),
            IntroModel(
                "Find Nearby Devices",
                "Find nearby devices and view signal strength and distance.",
                R.drawable.img_intro_5
            )
        )
    }
    // The count lambda returns pages.size, so pager indices always match indices into pages.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    // animateScrollToPage is a suspend function, so the click handlers launch it in this
    // composition-scoped scope; the scope is cancelled if the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(R.drawable.screen_bg),
            contentDescription = "",
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(getSdp(12))
        ) {
            // popUpTo Intro with inclusive = true removes the intro itself from the back stack, so
            // Back from Premium does not return here.
            TextButton(
                onClick = {
                    navController?.navigate(Destinations.Premium(false)) {
                        popUpTo(Destinations.Intro) {
                            inclusive = true
                        }
                    }
                },
                modifier = Modifier
                    .align(Alignment.End),
                content = {
                    Text(
                        text = "Skip",
                        style = typography.labelLarge.copy(
                            color = Color.White,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            )
            // weight(1f) gives the pager all height left after the Skip button, the control row
            // and the inline ad.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            ) { page ->
                val pageOffset = remember {
                    // derivedStateOf recomputes whenever the pager's current page or offset
                    // fraction changes, and only readers of pageOffset are notified.
                    derivedStateOf {
                        calculateCurrentOffsetForPage(page, pagerState)
                    }
                }
                // Scale shrinks linearly with distance: 1 at the centre, and 0.875 when the offset
                // is 0.25. It reaches 0.5 one full page away, for example offset -1.0 gives 1 -
                // 0.5 = 0.5.
                val scale = remember {
                    derivedStateOf {
                        (1f - (abs(pageOffset.value) * .5f))
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .graphicsLayer {
                            // These values are read inside the graphicsLayer block, so scrolling
                            // only updates the layer and does not recompose the page content.
                            scaleX = scale.value
                            scaleY = scale.value
                            // Alpha reuses the scale value, so a page one page away is also drawn
                            // at half opacity.
                            alpha = scale.value
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // pages[page] cannot go out of range because the pager's page count is
                    // pages.size.
                    Image(
                        modifier = Modifier
                            .fillMaxWidth(),
                        painter = painterResource(pages[page].icon),
                        contentDescription = "item.$page"
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = getSdp(30)),
                        verticalArrangement = Arrangement.spacedBy(getSdp(12))
                    ) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = pages[page].title,
                            textAlign = TextAlign.Center,
                            style = typography.headlineMedium.copy(
                                color = colorOnPrimary,
                                fontWeight = FontWeight.Bold
                            )
                        )

                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = pages[page].des,
                            textAlign = TextAlign.Center,
                            style = typography.labelSmall.copy(color = colorOnPrimary)
                        )
                    }
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = getSdp(10)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(getSdp(7))
                ) {
                    // Each dot animates toward 1.3x scale and full colour when its index is the
                    // current page, and otherwise toward 1x and colorSecondary at half alpha. Both
                    // animations retarget whenever currentPage changes.
                    pages.forEachIndexed { index, _ ->
                        val scale = animateFloatAsState(
                            targetValue = if (pagerState.currentPage == index) 1.3f else 1f,
                            animationSpec = tween(300, easing = EaseInBounce),
                            label = "Scale Animation"
                        )
                        val colors = animateColorAsState(
                            targetValue = if (pagerState.currentPage == index) colorSecondary
                            else colorSecondary.copy(.5f),
                            animationSpec = tween(300, easing = LinearEasing),
                            label = "Dot Color Animation"
                        )
                        // scale is applied before size and background, so the whole circle,
                        // background included, is drawn enlarged around its centre.
                        Box(
                            modifier = Modifier
                                .scale(scale.value)
                                .size(getSdp(11))
                                .background(colors.value, CircleShape)
                                .clickable {
                                    // Tapping a dot scrolls with animation straight to that index,
                                    // skipping over any pages in between.
                                    coroutineScope.launch {
                                        pagerState.animateScrollToPage(index)
                                    }
                                }
                        )
                    }
                }
                // The weighted spacer takes the free width, which pushes the Next button to the
                // end of the row.
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )
                // padding comes last in the chain, so the padded area lies inside the background
                // and the click target.
                Text(
                    modifier = Modifier
                        .clip(RoundedCornerShape(getSdp(5)))
                        .shadow(elevation = getSdp(3))
                        .background(
                            colorSecondary
                        )
                        .clickable {
                            // On the last index (4 with five pages) Next does the same navigation
                            // as Skip. Otherwise it scrolls to currentPage + 1, which in that
                            // branch is at most lastIndex.
                            if (pagerState.currentPage == pages.lastIndex) {
                                navController?.navigate(Destinations.Premium(false)) {
                                    popUpTo(Destinations.Intro) {
                                        inclusive = true
                                    }
                                }
                            } else {
                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                }
                            }

                        }
                        .padding(horizontal = getSdp(5), vertical = getSdp(3)),
                    text = stringResource(R.string.next),
                    style = typography.labelMedium.copy(color = colorOnPrimary)
                )
            }
            // != false treats a null flag as enabled, so in edit mode the inline ad is allowed.
            // This is the opposite of the full-screen check below, which needs exactly true.
            val isIntroNative: Boolean = isIntroNativeEnabled != false
            // Drawn as the last child of the Column, below the dot row and the Next button.
            BindNativeAd(
                isAdAllowed = isIntroNative,
                adId = view.context.getString(R.string.intro_native)
            )
        }


        // Shown only while page index 1 is current, and only when the flag is exactly true, so a
        // null flag in preview counts as disabled. Once dismissed or failed,
        // fullScreenNativeDismissed stays true and the overlay does not return for this screen
        // instance.
        if (pagerState.currentPage == 1 && !fullScreenNativeDismissed.value && isIntroFullNativeEnabled == true) {
            // As the last child of the outer Box, the overlay draws on top of the background
            // image, the pager and all controls.
            FullScreenNative(
                onDismiss = {
                    fullScreenNativeDismissed.value = true
                }
            )
        }



    }
}

/**
 * Declared on BoxScope so its children can use align inside the caller's full-size Box. It shows a
 * white backdrop and binds a full-screen native ad. A loading label is shown until onLoad fires,
 * and the close button appears only after that. Both the close button and the ad's onFail call
 * onDismiss, so a failed load removes the overlay the same way as closing it.
 */
@Composable
fun BoxScope.FullScreenNative(onDismiss: () -> Unit) {
    // False until the ad reports onLoad; this flag picks between the loading label and the close
    // button.
    val isFullScreenVisible = remember { mutableStateOf(false) }
    // The white backdrop is emitted before the ad, so it sits underneath the ad and hides the
    // intro while the ad loads.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    )
    val context = LocalContext.current
    // isAdAllowed is fixed at true because the caller already checked the enable flag before
    // composing this overlay.
    BindNativeAd(
        modifier = Modifier.fillMaxSize(),
        adType = EnumAdType.FullScreen,
        isAdAllowed = true,
        adId = context.getString(R.string.fullIntro_native),
        onFail = onDismiss,
        onLoad = {
            isFullScreenVisible.value = true
        }
    )


    // Drawn only before the ad reports onLoad, so the backdrop is not blank while loading.
    if (!isFullScreenVisible.value) {

        Text(
            text = "Loading ad",
            modifier = Modifier.align(Alignment.Center),
            style = MaterialTheme.typography.bodyLarge.copy(color = Color.Black)
        )
    }
    if (isFullScreenVisible.value) {
        // Because the close button is composed only after load, the user cannot dismiss the
        // overlay during loading; only a load failure ends it early.
        IconButton(
            onClick = { onDismiss() },
            modifier = Modifier
                .padding(15.dp)
                .align(Alignment.TopEnd)
                .background(Color.Black, CircleShape)
        ) {
            Icon(
                Icons.Default.Close,
                contentDescription = "Close full screen ad",
                tint = Color.White
            )
        }
    }


}


/**
 * IntroScreen takes no arguments. Its edit-mode branches avoid the nav controller and Hilt view
 * model, so nothing else is needed to render it here.
 */
@Composable
private fun PreviewView() {
    IntroScreen()
}
