/*
 * Shows a splash screen with a background image, a welcome title, a looping scan animation with an
 * icon on top, and an ads notice. After a fixed delay it chooses the next screen from the app view
 * model. On the first-run path the navigation runs inside the callback given to showOpenInter, so
 * leaving the splash depends on that callback. In editor previews no view model or nav controller
 * is fetched, so every use of them is null-safe.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.enums.ConfigParam
import com.selnodor.apstanbluetooth.sealdes.Destinations
import com.selnodor.apstanbluetooth.ui.components.showOpenInter
import com.selnodor.apstanbluetooth.ui.navs.LocalHomeNavController
import com.selnodor.apstanbluetooth.ui.theme.typography
import com.selnodor.apstanbluetooth.utils.sdp
import com.selnodor.apstanbluetooth.viewModels.AppViewModel
import kotlinx.coroutines.delay

@Composable
fun SplashScreen() {
    val view = LocalView.current
    // In edit mode this is null, so every navigate call below turns into a no-op.
    val navController= if (view.isInEditMode) null else LocalHomeNavController.current
    val viewModel = if (view.isInEditMode) null else hiltViewModel<AppViewModel>()
    // remember keeps each derived value across recompositions, and derivedStateOf recomputes it
    // only when snapshot state read inside it changes.
    val adEnabled by remember { derivedStateOf { viewModel?.isAdEnable(ConfigParam.SPLASH_AD)} }
    val adType by remember { derivedStateOf { viewModel?.getAdType(ConfigParam.SPLASH_AD_TYPE,"open")} }
    // This is a State, not a Boolean, and it is null in edit mode, which sends the effect down the
    // else branch.
    val first = viewModel?.isFirst?.collectAsStateWithLifecycle()
    val directHome by remember { derivedStateOf { viewModel?.directToHome()?:false } }

    // The key is the constant true, so the effect starts once when the screen enters composition.
    // If the screen leaves during the delay, the effect is cancelled and no navigation happens.
    LaunchedEffect(true){
        // The wait is 4000 ms. first.value is read only after it, so it reflects the latest
        // collected value rather than the value at launch.
        delay(4000)
        if (first!=null && first.value){
            // A null ad flag defaults to allowed and a null ad type to "open", the same default
            // passed to getAdType.
            view.context.showOpenInter(isAdAllowed = adEnabled?:true, adType = adType?:"open"){
                // When directHome is true the route goes to Home, otherwise to LanguageScreen. It
                // defaults to false when the view model is absent.
                if (directHome){
                    navController?.navigate(Destinations.Home) {
                        // Removing Splash itself (inclusive) from the back stack keeps Back from
                        // returning to this screen.
                        popUpTo(Destinations.Splash) { inclusive = true }
                    }
                }else {
                    navController?.navigate(Destinations.LanguageScreen) {
                        popUpTo(Destinations.Splash) { inclusive = true }
                    }
                }
            }
        }else{
            // Premium users go straight to Home. Everyone else, including the null view model in
            // edit mode, is routed to Premium(true).
            if (viewModel!=null && viewModel.isPremium()){
                navController?.navigate(Destinations.Home) {
                    popUpTo(Destinations.Splash) { inclusive = true }
                }
            }else {
                navController?.navigate(Destinations.Premium(true)) {
                    popUpTo(Destinations.Splash) { inclusive = true }
                }
            }
        }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (animationBox,col,adText) = createRefs()

            Image(painter = painterResource(R.drawable.screen_bg),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)

            Column(
                verticalArrangement = Arrangement.spacedBy(7.sdp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.constrainAs(col){
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Linking the bottom to the animation box's top centers the title column in
                    // the space above the animation.
                    bottom.linkTo(animationBox.top)
                }
            ) {
                Text(text = stringResource(R.string.welcome_to), style = typography.labelSmall)
                Text(text = stringResource(R.string.bluetooth_devices_finder_asd),
                    style = typography.labelLarge
                        .copy(
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )
                    )
            }

            // Because it is constrained on all four sides, the 200.sdp box sits in the center of
            // the screen.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(200.sdp)
                    .constrainAs(animationBox){
                        bottom.linkTo(parent.bottom)
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }) {

                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.scan_purple))
                // Int.MAX_VALUE iterations keep the scan animation repeating for as long as the
                // splash is shown.
                LottieAnimation(
                    composition =composition ,
                    modifier = Modifier.fillMaxSize(),
                    isPlaying = true, iterations = Int.MAX_VALUE
                )
                // Box draws its children in order, so this 100.sdp icon sits centered over the
                // animation.
                Image(painter = painterResource(R.drawable.ic_splash_),
                    contentDescription = "",
                    modifier = Modifier.size(100.sdp))
            }

            // Pinned only to the bottom and sides, with 20.sdp bottom padding, this text stays at
            // the foot of the screen.
            Text(
                text = stringResource(R.string.this_action_may_contains_ads),
                modifier = Modifier
                    .padding(bottom = 20.sdp)
                    .constrainAs(adText){
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                style = typography.labelSmall.copy(color = Color.LightGray)
            )
        }
    }
}

@Preview
@Composable
private fun SplashPreview() {
    // Editor previews run with isInEditMode true, so this renders the layout without Hilt or
    // navigation.
    SplashScreen()
}
