/*
 * Provides shared Compose widgets for the app's screens: a tick-ring progress gauge, a pill
 * switch, a radio dot, an app bar and a settings card. It also has helpers that scope a Hilt
 * ViewModel to a parent navigation entry, and helpers that show ads. The ad helpers pass ids and
 * flags to SelnodorAd, BannerAd, CollapseBannerAd and NativeAdsUtil. Ad views are embedded through
 * AndroidView, with a FrameLayout as the host. showOpenInter runs the caller's work block right
 * after its request, while showInterAndGo runs it from ad callbacks, or at once when the context
 * is not an Activity.
 */
package com.selnodor.apstanbluetooth.ui.components

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import com.selnodor.apstanbluetooth.AppClass
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.ads.SelnodorAd
import com.selnodor.apstanbluetooth.ads.bannerAds.BannerAd
import com.selnodor.apstanbluetooth.ads.collapsBannerAd.CollapseBannerAd
import com.selnodor.apstanbluetooth.ads.enums.EnumAdType
import com.selnodor.apstanbluetooth.ads.interfaces.AdCallBack
import com.selnodor.apstanbluetooth.ads.nativeAds.NativeAdsUtil
import com.selnodor.apstanbluetooth.ui.navs.LocalHomeNavController
import com.selnodor.apstanbluetooth.ui.navs.LocalSharedParent
import com.selnodor.apstanbluetooth.ui.theme.colorGray
import com.selnodor.apstanbluetooth.ui.theme.colorOnPrimary
import com.selnodor.apstanbluetooth.ui.theme.colorPrimary
import com.selnodor.apstanbluetooth.ui.theme.typography
import com.selnodor.apstanbluetooth.utils.getSdp
import com.selnodor.apstanbluetooth.utils.isRussia
import com.google.android.gms.ads.AdSize
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.roundToInt

/**
 * Draws a ring of 70 ticks and prints the percentage and the distance inside it. The first (70 *
 * progress) ticks use colorPrimary and the rest use the other color. progress is read as a 0..1
 * fraction: values above 1 fill every tick and print more than 100, and negative values fill none.
 */
@Composable
fun CircularProgressBar(
    modifier: Modifier = Modifier,
    progress: Float,
    meters: Double,
) {
    val totalTicks = 70
    // toInt truncates toward zero, so progress 0.5 fills 35 ticks and 0.509 (35.63) also fills 35.
    val filledTicks = (totalTicks * progress).toInt()

    Box(
        modifier = modifier.size(200.dp),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // At the 200dp size, minDimension is 200dp, so radius is 80dp and each 20dp tick runs
            // from 60dp to 80dp out from the center.
            val radius = size.minDimension / 2.5f
            val center = this.center
            val tickLength = 20.dp.toPx()
            val tickWidth = 2.dp.toPx()
            // 360 / 70 gives about 5.14 degrees between neighbouring ticks.
            val gapAngle = 360f / totalTicks

            for (i in 0 until totalTicks) {
                // Subtracting 90 degrees puts tick 0 at the top. Screen y grows downward, so
                // larger angles run clockwise. Tick 17 lands at 87.4 - 90 = -2.6 degrees, just
                // above the right edge.
                val angle = Math.toRadians((gapAngle * i - 90).toDouble())
                val startRadius = radius - tickLength
                val endRadius = radius

                // Start and end share one angle, so each tick is a radial segment from startRadius
                // out to radius.
                val startX = (center.x + cos(angle) * startRadius).toFloat()
                val startY = (center.y + sin(angle) * startRadius).toFloat()
                val endX = (center.x + cos(angle) * endRadius).toFloat()
                val endY = (center.y + sin(angle) * endRadius).toFloat()

                drawLine(
                    color = if (i < filledTicks) colorPrimary else Color(0xFFE94E1B),
                    start = Offset(startX, startY),
                    end = Offset(endX, endY),
                    strokeWidth = tickWidth,
                    cap = StrokeCap.Round
                )
            }
        }

        // Centered Text
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = colorPrimary,
                            fontSize = 40.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    ) {
                        // This is truncated like the tick count, so 0.756 shows 75.
                        append((progress * 100).toInt().toString())
                    }
                    withStyle(
                        style = SpanStyle(
                            color = Color.Gray,
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        append("%")
                    }
                }
            )
            Text(
                text = "${String.format(Locale.getDefault(), "%.2f", meters)} meter",
                color = Color.Gray,
                fontSize = 16.sp
            )
        }
    }
}

/**
 * This switch holds no checked state of its own. It shows isPermissionAllowed, and a tap reports
 * the opposite value through onClick, so the caller must pass the new value back in for the thumb
 * to move.
 */
@Composable
fun AppCheckBox(isPermissionAllowed: Boolean, modifier: Modifier = Modifier, onClick: (Boolean) -> Unit) {
    // The thumb color fades linearly over 600 ms each time isPermissionAllowed flips, while its
    // position jumps at once.
    val thumbColor by animateColorAsState(
        targetValue = if (isPermissionAllowed) colorPrimary else Color.White,
        animationSpec = tween(durationMillis = 600, easing = LinearEasing),
        label = ""
    )

    // Track and thumb sizes come from the placed height. Both are 0 on the first composition and
    // change only after onPlaced has run.
    var checkHeight by remember { mutableIntStateOf(0) }
    var thumbHeight by remember { mutableIntStateOf(0) }

    Box(
        modifier = modifier.onPlaced {
            // The placed height is in pixels and is divided by 5; the thumb is that value over
            // 1.2, rounded. A 120 px box gives 24 for the track and 20 for the thumb, and both are
            // then passed through getSdp.
            checkHeight = it.size.height / 5
            thumbHeight = (checkHeight / 1.2).roundToInt()
        },
        contentAlignment = Alignment.Center
    ) {
        // The whole track is the click target, and it sends the negated state.
        Card(
            onClick = { onClick(!isPermissionAllowed) },
            modifier = Modifier.fillMaxWidth().height(getSdp(checkHeight)),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFFD9D1D6)
            ),
            shape = RoundedCornerShape(50),
        ) {

            Box(
                modifier = Modifier.fillMaxSize().padding(horizontal = getSdp(3)),
                contentAlignment = Alignment.TopStart
            ) {
                // The thumb sits at CenterEnd when allowed and at CenterStart otherwise, inside
                // the 3-unit horizontal padding above.
                Box(
                    modifier = Modifier
                        .size(getSdp(thumbHeight))
                        .align(if (isPermissionAllowed) Alignment.CenterEnd else Alignment.CenterStart)
                        .background(
                            color = thumbColor,
                            shape = CircleShape
                        )
                )
            }
        }
    }
}

/**
 * The title takes all the width left after the fixed 40dp close button, and that button calls
 * onBackClick.
 */
@Composable
fun AppBar(title: String, modifier: Modifier = Modifier, onBackClick: () -> Unit) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(text = title, modifier = Modifier.weight(1f), style = typography.headlineMedium)

        IconButton(onClick = onBackClick, modifier = Modifier.size(40.dp)) {
            // contentDescription is null, so accessibility services read no label for this button.
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
    }
}

/**
 * Draws an outlined circle colored by isSelected, with a filled inner dot that enters and leaves
 * through AnimatedVisibility. Selection is kept by the caller, and onClick defaults to doing
 * nothing.
 */
@Composable
fun AppRadio(modifier: Modifier = Modifier, onClick: () -> Unit = {}, isSelected: Boolean) {
    Box(
        modifier = modifier.size(getSdp(15)),
        contentAlignment = Alignment.Center
    ) {
        OutlinedCard(
            onClick = onClick,
            modifier = Modifier.fillMaxSize(),
            shape = CircleShape,
            colors = CardDefaults.outlinedCardColors(
                containerColor = Color.Transparent
            ),
            border = BorderStroke(
                width = getSdp(1),
                color = if (isSelected) colorPrimary else colorGray,
            )
        ) {
            // AnimatedVisibility uses its default enter and exit transitions, so the dot animates
            // in and out instead of popping.
            AnimatedVisibility(isSelected) {
                // The 3dp padding keeps the dot inside the outline stroke.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(3.dp)
                        .background(color = colorPrimary, shape = CircleShape)
                )
            }
        }
    }
}

/**
 * A full-width card whose content is stacked in a column with a fixed gap. The end padding is
 * narrower than the other three sides.
 */
@Composable
fun SettingCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(5),
        colors = CardDefaults.cardColors(
            containerColor = colorOnPrimary
        )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(start = getSdp(15), top = getSdp(15), end = getSdp(7), bottom = getSdp(15)),
            verticalArrangement = Arrangement.spacedBy(getSdp(5)),
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    }
}

/**
 * Looks up the back stack entry for LocalSharedParent's route in the home NavController and
 * returns the Hilt ViewModel scoped to that entry. Every screen composed under the same parent
 * therefore gets the same instance. Returns null when the route is null.
 */
@Composable
inline fun <reified T : ViewModel> sharedViewModel(): T? {
    val homeNavController = LocalHomeNavController.current
    val sharedParentNavBackStackEntry = LocalSharedParent.current.route ?: return null
    // getBackStackEntry throws IllegalArgumentException when that route is not on the back stack,
    // so this must only be called beneath the parent destination.
    val backStackEntry = homeNavController.getBackStackEntry(sharedParentNavBackStackEntry)
    return hiltViewModel<T>(backStackEntry)
}

/**
 * Requests an app-open ad when adType is "open", or an interstitial when it is "inter". Either
 * request happens only when isAdAllowed is true and the receiver is an Activity; any other adType
 * string requests neither.
 */
inline fun Context.showOpenInter(
    isAdAllowed: Boolean, adType: String,
    openAdId: Int = R.string.app_open_splash,
    interAdId: Int = R.string.splash_inter,
    work: () -> Unit,
) {
    if (this is Activity) {
        // Both ad ids are read from string resources. The callback object overrides nothing, so no
        // ad event reaches the caller.
        SelnodorAd.showOpenOrInterstitialAd(
            openAd = getString(openAdId),
            interAd = getString(interAdId),
            showOpenAd = isAdAllowed && adType == "open",
            showInterAd = isAdAllowed && adType == "inter",
            activity = this,
            adCallBack = object : AdCallBack {}
        )
    }
    // work runs straight after the request, without waiting for any ad event, and also runs for
    // contexts that are not an Activity.
    work()
}

/**
 * Shows an interstitial and runs work once the flow should continue. onDismiss decides when that
 * happens after a successful show: false runs it as soon as the ad is shown, and true waits until
 * it is dismissed. A load or show failure runs work either way.
 */
fun Context.showInterAndGo(
    adId: String,
    adAllowed: Boolean,
    onDismiss: Boolean = false,
    work: () -> Unit
) {
    // Outside an Activity no ad is attempted and work runs immediately.
    if (this is Activity) {
        SelnodorAd.showInterstitial(
            adId = adId,
            isAdAllowed = adAllowed,
            canReload = true,
            showShimmer = true,
            interval = AppClass.interInterval,
            context = this,
            adCallBack = object : AdCallBack {
                // This path acts only when onDismiss is true, which keeps work from running both
                // here and in onAdShown.
                override fun onAdDismiss() {
                    super.onAdDismiss()
                    if (onDismiss) {
                        work()
                    }
                }

                override fun onAdShown() {
                    super.onAdShown()
                    if (!onDismiss) {
                        work()
                    }
                }

                // Failures run work unconditionally, so a missing ad still lets the caller
                // proceed.
                override fun onAdFailToLoad(error: Exception) {
                    super.onAdFailToLoad(error)
                    work()
                }

                override fun onAdFailToShow(error: Exception) {
                    super.onAdFailToShow(error)
                    work()
                }
            }
        )
    } else {
        work()
    }
}

/**
 * Embeds a banner in a FrameLayout. AndroidView calls factory once when it creates the view, and
 * there is no update block, so later changes to isAdAllowed, adId or size do not reload the
 * banner.
 */
@Composable
fun BindBanner(modifier: Modifier = Modifier, isAdAllowed: Boolean, adId: String, size: AdSize? = null) {
    val view = LocalView.current
    // In previews, or when the view's context is not an Activity, nothing is composed and no space
    // is taken.
    if (!view.isInEditMode && view.context is Activity) {
        AndroidView(
            factory = { context ->
                FrameLayout(context).apply {
                    // Passes the hosting view's context rather than the factory's context,
                    // alongside this FrameLayout as the container and a callback with no
                    // overrides.
                    BannerAd.showBanner(
                        isAdAllowed,
                        this,
                        adId,
                        view.context,
                        object : AdCallBack {},
                        size
                    )
                }
            },
            modifier = modifier.fillMaxWidth()
        )
    }
}

/**
 * Works like BindBanner but loads a collapsible banner. The Activity cast relies on the is-check
 * on the line before.
 */
@Composable
fun BindCollapseBanner(modifier: Modifier = Modifier, isAdAllowed: Boolean, adId: String) {
    val view = LocalView.current
    if (!view.isInEditMode && view.context is Activity) {
        AndroidView(
            factory = { context ->
                FrameLayout(context).apply {
                    CollapseBannerAd.loadCollapseBanner(
                        view.context as Activity,
                        isAdAllowed,
                        this,
                        adId,
                        object : AdCallBack {}
                    )
                }
            },
            modifier = modifier.fillMaxWidth()
        )
    }
}

/**
 * Picks a content layout and a shimmer layout from adType and isRussia, then has NativeAdsUtil
 * fill a FrameLayout. Results come back through onLoad and onFail.
 */
@Composable
fun BindNativeAd(
    modifier: Modifier = Modifier,
    adType: EnumAdType = EnumAdType.Medium,
    isAdAllowed: Boolean,
    adId: String,
    onLoad: () -> Unit = {},
    onFail: () -> Unit = {}
) {

    val view = LocalView.current

    // With isRussia true and adType other than FullScreen, the Medium, MediaMedium and Large types
    // share one layout, and Small and SmallBanner share another. Otherwise each type has its own
    // layout; for example, Small gives native_small. FullScreen gives full_native in both
    // branches.
    val contentLayout by remember {
        derivedStateOf {
            val isRussia = view.context.isRussia()
            if (isRussia && adType != EnumAdType.FullScreen) {
                when (adType) {
                    EnumAdType.Medium, EnumAdType.MediaMedium, EnumAdType.Large -> R.layout.yandex_native_ad_layout
                    EnumAdType.Small, EnumAdType.SmallBanner -> R.layout.yandex_small_native_layout
                    EnumAdType.FullScreen -> R.layout.full_native
                }
            } else {
                when (adType) {
                    EnumAdType.Medium -> R.layout.medium_native
                    EnumAdType.MediaMedium -> R.layout.medium_media_native
                    EnumAdType.Large -> R.layout.large_native
                    EnumAdType.Small -> R.layout.native_small
                    EnumAdType.SmallBanner -> R.layout.native_banner
                    EnumAdType.FullScreen -> R.layout.full_native
                }
            }
        }
    }

    // This check covers FullScreen as well, though both branches give full_native_shimmer for it.
    // As with the content layout, the three larger types and the two small types each share one
    // shimmer when isRussia is true.
    val loadingLayout by remember {
        derivedStateOf {
            val isRussia = view.context.isRussia()
            if (isRussia) {
                when (adType) {
                    EnumAdType.Medium, EnumAdType.MediaMedium, EnumAdType.Large -> R.layout.yandex_shimmer_native_ad_layout
                    EnumAdType.Small, EnumAdType.SmallBanner -> R.layout.yandex_shimmer_small_native_ad_layout
                    EnumAdType.FullScreen -> R.layout.full_native_shimmer
                }
            } else {
                when (adType) {
                    EnumAdType.Medium -> R.layout.medium_shimmer
                    EnumAdType.MediaMedium -> R.layout.medium_media_shimmer
                    EnumAdType.Large -> R.layout.large_native_shimmer
                    EnumAdType.Small -> R.layout.native_small_shimmer
                    EnumAdType.SmallBanner -> R.layout.native_banner_shimmer
                    EnumAdType.FullScreen -> R.layout.full_native_shimmer
                }
            }
        }
    }

    // Only edit mode is checked here. Unlike the banners, the view's context is cast to Activity
    // without an is-check.
    if (!view.isInEditMode) {
        AndroidView(
            factory = { context ->
                FrameLayout(context).apply {
                    // Hands over isAdAllowed, the shimmer layout, the content layout, this
                    // FrameLayout as the host, the ad id and the Activity, in that order.
                    NativeAdsUtil.populateNativeAd(
                        isAdAllowed,
                        loadingLayout,
                        contentLayout,
                        this,
                        adId,
                        view.context as Activity,
                        object : AdCallBack {
                            // super is called first so the default AdCallBack behaviour still runs
                            // before the caller is notified.
                            override fun onAdLoaded() {
                                super.onAdLoaded()
                                // The caller's onLoad and onFail fire only from these
                                // callbacks. Nothing is reported when the view is skipped in edit
                                // mode.
                                onLoad()
                            }

                            override fun onAdFailToLoad(error: Exception) {
                                super.onAdFailToLoad(error)
                                onFail()
                            }
                        }
                    )
                }
            },
            modifier = modifier.fillMaxWidth()
        )
    }
}
