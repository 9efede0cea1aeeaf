/*
 * Hosts the app's navigation graph. MainNav creates one NavController and passes it, along with a
 * shared ParentProvider, through composition locals, so the screens in the NavHost can read both
 * without parameters. The graph starts at Splash and maps each Destinations type to a screen
 * composable. One fade-and-slide pair serves both forward and back transitions. The locals can
 * only be read inside MainNav's content, because their defaults throw.
 */
package com.selnodor.apstanbluetooth.ui.navs

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.selnodor.apstanbluetooth.sealdes.Destinations
import com.selnodor.apstanbluetooth.ui.screens.*

val LocalHomeNavController = compositionLocalOf<NavController> { error("NavController not provided") }
val LocalSharedParent = compositionLocalOf<ParentProvider> { error("Parent not provided") }

/**
 * Declared as a getter, so each read builds a fresh transition instance.
 */
val enterAnimation: EnterTransition
    get() = fadeIn() + slideInHorizontally()
val exitAnimation: ExitTransition
    get() = fadeOut() + slideOutHorizontally()

@Composable
fun MainNav(
    innerPaddingValues: PaddingValues
) {
    // Remembered, so recomposition keeps the same controller and back stack.
    val navController = rememberNavController()
    CompositionLocalProvider(
        LocalHomeNavController provides navController,
        LocalSharedParent provides ParentProvider(),
    ) {
    // Routes are types, so navigating to a Destinations value that is not registered below fails
    // at runtime.
    NavHost(
        navController = navController,
        startDestination = Destinations.Splash,
        enterTransition = { enterAnimation },
        exitTransition = { exitAnimation },
        popEnterTransition = { enterAnimation },
        popExitTransition = { exitAnimation },
    ) {

        // No entry reads route arguments, so screens get shared data from the composition locals
        // instead.
        composable<Destinations.Splash> { SplashScreen() }
        composable<Destinations.Home> { HomeScreen() }
        composable<Destinations.LanguageScreen> { LanguageScreen() }
        composable<Destinations.Intro> { IntroScreen() }
        composable<Destinations.PremiumAsk> { PremiumAskScreen() }
        composable<Destinations.Premium> { PremiumScreen() }
        composable<Destinations.PermissionScreen> { PermissionScreen() }
        composable<Destinations.GetStartScreen> { GetStartScreen() }
        composable<Destinations.Settings> { SettingsScreen() }
        composable<Destinations.Privacy> { PrivacyScreen() }
        composable<Destinations.PairedDevices> { PairedDevicesScreen() }
        composable<Destinations.DeviceInfo> { DeviceInfoScreen() }
        composable<Destinations.BluetoothStrength> { BluetoothStrengthScreen() }
        composable<Destinations.BluetoothItemStrength> { BluetoothItemStrengthScreen() }
        composable<Destinations.ScanBluetooth> { BluetoothScanScreen() }

    }
}
}
