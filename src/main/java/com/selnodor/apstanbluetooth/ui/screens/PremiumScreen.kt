/*
 * Shows the paid-plan screen, where the user picks the weekly or monthly plan, starts a purchase,
 * or closes the screen. PremiumScreen holds the state: it reads the selected plan, price list,
 * first-run flag and ad switches from PremiumViewModel, then hands them and callbacks to the
 * stateless PremiumScreenContent. Closing the screen, either with the close icon or the system
 * back button, goes through one local navigator function. The exit depends on whether this is the
 * first run or the screen was opened from splash, and may show an interstitial before going home.
 * A completed purchase always goes home and clears the back stack.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.toRoute
import androidx.compose.runtime.collectAsState
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.activities.MainActivity
import com.selnodor.apstanbluetooth.billings.PricesMenu
import com.selnodor.apstanbluetooth.enums.ConfigParam
import com.selnodor.apstanbluetooth.sealdes.Destinations
import com.selnodor.apstanbluetooth.ui.components.BindBanner
import com.selnodor.apstanbluetooth.ui.components.showOpenInter
import com.selnodor.apstanbluetooth.ui.navs.LocalHomeNavController
import com.selnodor.apstanbluetooth.ui.theme.colorPrimary
import com.selnodor.apstanbluetooth.ui.theme.typography
import com.selnodor.apstanbluetooth.utils.getSdp
import com.selnodor.apstanbluetooth.utils.getSsp
import com.selnodor.apstanbluetooth.utils.StoreLauncher
import com.selnodor.apstanbluetooth.viewModels.PremiumViewModel

@Composable
fun PremiumScreen() {

    val navController = LocalHomeNavController.current

    val context = LocalContext.current

    val viewModel = hiltViewModel<PremiumViewModel>()

    // collectAsState reads these flows even while the lifecycle is stopped, unlike the first-run
    // flag below, which uses the lifecycle-aware collector.
    val selectedPlan by viewModel.selectedPlan.collectAsState()
    val subscription by viewModel.subs.collectAsState()
    // Reads the route arguments once, from the back stack entry that is current at first
    // composition; args is null if there is no entry, and then the fromSplash check below counts
    // as false.
    val args = remember {
        navController.currentBackStackEntry?.toRoute<Destinations.Premium>()
    }

    val isFirstRun by viewModel.isFirst.collectAsStateWithLifecycle()
    // Remembered without keys, so the state object is created once for the life of this screen in
    // composition.
    val isNativeAllow = remember { derivedStateOf { viewModel.isAdEnable(ConfigParam.PREMIUM_AD) } }

    // Keyed on isFirstRun, so the derived state is rebuilt when the flag flips. On the first run
    // the cancel-ad switch decides whether the interstitial may show; otherwise the splash-ad
    // switch decides.
    val adAllowed = remember(isFirstRun) {
        derivedStateOf {
            viewModel.isAdEnable(if (isFirstRun) ConfigParam.PREMIUM_CANCEL_AD else ConfigParam.SPLASH_AD) }
    }

    // Leaves the screen: after the first run or from splash an interstitial is shown before going home
    fun navigator() {
        if (isFirstRun){
            // The flag is cleared before the ad shows, so a second close or back press during the
            // ad takes the non-first-run path.
            viewModel.updateIsFirst(false)
            // This branch passes a dedicated ad unit id; the fromSplash branch below passes none,
            // so it relies on the helper's default.
            context.showOpenInter(adAllowed.value, "inter", interAdId = R.string.premiumCancel_inter){
                navController.navigate(Destinations.Home) {
                    // Popping up to the start destination inclusively empties the stack under
                    // Home, so back from Home cannot return here or to splash.
                    popUpTo(navController.graph.findStartDestination().id) {
                        inclusive = true
                    }
                }
            }
        }else{
            if (args?.fromSplash == true){
                context.showOpenInter(adAllowed.value, "inter"){
                    navController.navigate(Destinations.Home) {
                        popUpTo(navController.graph.findStartDestination().id) {
                            inclusive = true
                        }
                    }
                }
            }else{
                // Opened from inside the app, closing simply returns to the previous screen
                // without an ad.
                navController.popBackStack()
            }
        }
    }

    // The constant key registers the callback once when the screen enters composition. onDispose
    // removes it again, so it never handles back presses after the screen has left.
    DisposableEffect(true) {

        // Passing true makes the callback enabled at once, so every back press while this screen
        // is shown goes to navigator instead of the default pop.
        val backPressListener = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigator()
            }
        }

        (context as MainActivity).onBackPressedDispatcher.addCallback(backPressListener)

        onDispose {
            backPressListener.remove()
        }

    }

    // A finished purchase leaves the screen for Home, as the close path does.
    LaunchedEffect(true) {
        // The collection runs for as long as the screen is in composition. Each emission clears
        // the first-run flag and replaces the whole stack with Home, as the first-run close path
        // does.
        viewModel.onPurchaseDone.collect {
            viewModel.updateIsFirst(false)
            navController.navigate(Destinations.Home) {
                popUpTo(navController.graph.findStartDestination().id) {
                    inclusive = true
                }
            }
        }
    }

    // Plan keys use hyphens, but the first argument to launchBilling uses underscores. For
    // example, "monthly-subscription" becomes "monthly_subscription", and any other selection,
    // including "weekly-subscription", becomes "weekly_subscription". The raw selected key is
    // passed as the third argument.
    PremiumScreenContent(
        selectedPackage = selectedPlan,
        subs = subscription,
        isAdEnable = isNativeAllow.value,
        onLaunchClick = {
            viewModel.billingHelperNew.launchBilling(
                context as ComponentActivity,
                if (selectedPlan == "monthly-subscription") "monthly_subscription" else "weekly_subscription",
                selectedPlan
            )
        },
        onClose = {
            navigator()
        },
        onCardClick = { viewModel.selectPlan(it) }
    )

}

/**
 * Stateless layout that depends only on its parameters and callbacks, which lets the preview
 * render it with an empty price list.
 */
@Composable
private fun PremiumScreenContent(
    selectedPackage: String,
    subs: List<PricesMenu>,
    isAdEnable: Boolean,
    onLaunchClick: () -> Unit,
    onClose: () -> Unit,
    onCardClick: (String) -> Unit
) {
    val context = LocalContext.current
    // The outer column stacks a header row, a title, a weighted scrolling area and a banner. The
    // banner sits outside the scroll, so it stays at the bottom while the plans scroll.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = getSdp(12)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = getSdp(12)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(R.drawable.ic_crown),
                contentDescription = "",
                modifier = Modifier.size(getSdp(35))
            )
            // The weighted spacer pushes the close icon to the far right edge of the header.
            Spacer(Modifier.weight(1f))

            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "",
                modifier = Modifier
                    .size(getSdp(25))
                    .clickable { onClose() }
            )
        }

        Text(
            stringResource(R.string.get_premium),
            modifier = Modifier
                .padding(top = getSdp(7))
                .padding(horizontal = getSdp(12)),
            style = typography.headlineLarge.copy(
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        )

        // weight(1f) gives the scrolling area all height left over between the title and the
        // banner.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .weight(1f)
                .padding(horizontal = getSdp(12))
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = getSdp(20)),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Pins(stringResource(R.string.no_more_ads))
            }

            // This box holds both plan cards, the renewal notes and the purchase button.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(top = getSdp(20))
            ) {

                Column(
                    verticalArrangement = Arrangement.spacedBy(getSdp(15)),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Prices fall back to "0" while the subscription list is empty or the plan is missing
                    PremiumCards(
                        isSelected = selectedPackage == "weekly-subscription",
                        model = PremiumModel(
                            stringResource(R.string.weekly),
                            subs.ifEmpty { null }?.find { it.id == "weekly-subscription" }?.price ?: "0",
                            "week",
                            "weekly-subscription",
                            true
                        ),
                        onCardClick = onCardClick
                    )

                    PremiumCards(
                        isSelected = selectedPackage == "monthly-subscription",
                        model = PremiumModel(
                            stringResource(R.string.monthly),
                            subs.ifEmpty { null }?.find { it.id == "monthly-subscription" }?.price ?: "0",
                            "month",
                            "monthly-subscription"
                        ),
                        onCardClick = onCardClick
                    )

                    Text(
                        stringResource(R.string.auto_renewable_cancel_any_time),
                        modifier = Modifier.fillMaxWidth(),
                        style = typography.labelSmall.copy(textAlign = TextAlign.Center)
                    )

                    // Tapping this opens the store's subscription management page for this app's
                    // own package name, built from context.packageName.
                    Text(
                        stringResource(R.string.already_subscribe_tap_here_to_restore),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                StoreLauncher.openUrl(
                                    context,
                                    "https://play.google.com/store/account/subscriptions?package=" + context.packageName
                                )
                            }
                            .padding(vertical = 5.dp),
                        style = typography.labelMedium.copy(
                            color = Color.Red,
                            textAlign = TextAlign.Center
                        )
                    )

                    // The button does nothing itself; the parent's onLaunchClick maps the selected
                    // plan to a product id and starts billing.
                    Button(
                        onClick = onLaunchClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally),
                        colors = ButtonDefaults.buttonColors(containerColor = colorPrimary)
                    ) {
                        Text(stringResource(R.string.get_premium))
                    }

                    Text(
                        stringResource(R.string.premium_text),
                        modifier = Modifier.fillMaxWidth(),
                        style = typography.labelSmall.copy(
                            fontSize = getSsp(10),
                            textAlign = TextAlign.Center
                        )
                    )
                }

            }
        }

        // isAdEnable comes from the premium ad switch, and the ad unit id is read from string
        // resources.
        BindBanner(Modifier, isAdEnable, context.getString(R.string.premium_banner))

    }
}

/**
 * Renders one plan card; a tap reports model.key to onCardClick, and the parent turns that into a
 * selectPlan call.
 */
@Composable
private fun PremiumCards(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    model: PremiumModel,
    onCardClick: (String) -> Unit
) {

    // Each selection change animates the border color to the new target over 500 ms at a constant
    // rate. Unselected cards get a white border on a white card, so only the selected card shows a
    // colored outline.
    val color by animateColorAsState(
        targetValue = if (isSelected) colorPrimary else Color.White,
        animationSpec = tween(500, easing = LinearEasing), label = "ColorAnimation"
    )

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {

        // The modifier parameter is applied to the card itself, not to the outer box that also
        // holds the badge.
        OutlinedCard(
            onClick = { onCardClick(model.key) },
            modifier = modifier
                .height(getSdp(80))
                .fillMaxWidth(),
            shape = RoundedCornerShape(20),
            colors = CardDefaults.cardColors(
                containerColor = Color.White,
            ),
            elevation = CardDefaults.cardElevation(getSdp(3)),
            border = BorderStroke(getSdp(1), color),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = getSdp(20)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                Text(
                    model.title, style = typography.labelLarge.copy(
                        fontWeight = FontWeight.Normal
                    )
                )
                // The spacer pushes the price and period to the right end of the row, for example
                // "0" followed by "/week" while prices are missing.
                Spacer(Modifier.weight(1f))
                Text(
                    model.price, modifier = Modifier.padding(top = getSdp(5)),
                    style = typography.labelLarge.copy(
                        fontWeight = FontWeight.Bold
                    )
                )
                Text(
                    "/" + model.sub, modifier = Modifier.padding(top = getSdp(5)),
                    style = typography.labelLarge
                )
            }
        }

        // The badge is drawn after the card in the same box, so it draws on top of the card at its
        // top-end corner.
        if (model.isPopular) {
            Image(
                painter = painterResource(R.drawable.ic_populate),
                contentDescription = "",
                modifier = Modifier
                    .size(getSdp(35))
                    .wrapContentSize(unbounded = true)
                    .align(Alignment.TopEnd)
                    .padding(end = getSdp(10), bottom = getSdp(35))
            )
        }
    }
}

/**
 * One benefit line: a green check icon followed by text that takes the rest of the row width.
 */
@Composable
private fun Pins(
    text: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(R.drawable.ic_check_green),
            contentDescription = "",
            modifier = Modifier.size(15.dp)
        )
        Text(
            text, modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp),
            style = typography.labelSmall.copy(fontSize = getSsp(14))
        )
    }

}

/**
 * With an empty price list, both cards show "0" as their price, and the weekly card is drawn as
 * selected.
 */
@Preview(showBackground = true)
@Composable
private fun PremiumPreview() {
    PremiumScreenContent(
        selectedPackage = "weekly-subscription",
        subs = emptyList(),
        isAdEnable = true,
        onLaunchClick = {},
        onClose = {},
        onCardClick = {}
    )
}
