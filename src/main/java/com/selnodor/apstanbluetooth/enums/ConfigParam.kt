/*
 * Gives each setting the string key it is read by. Keys for the ad JSON, interval, ad type and
 * splash navigation entries end in versionCode, and each has a _test twin; all other keys are
 * fixed strings.
 */
package com.selnodor.apstanbluetooth.enums

import com.selnodor.apstanbluetooth.utils.versionCode

/**
 * The key strings are not dictionary words, so spell-check warnings are silenced.
 */
@Suppress("SpellCheckingInspection")
enum class ConfigParam(val key: String) {
    /**
     * The string template builds this key, so the key changes whenever versionCode does.
     */
    ALL_ADS_JSON_TEST("ads_test$versionCode"),
    ALL_ADS_JSON("ads$versionCode"),
    INTER_INTERVAL("interval$versionCode"),
    INTER_INTERVAL_TEST("interval_test$versionCode"),
    ALL_ADS_TYPE_JSON("all_ads_type$versionCode"),
    ALL_ADS_TYPE_JSON_TEST("all_ads_type_test$versionCode"),

    OPEN_AD("open_ad"),
    SPLASH_AD("splash_ad"),
    PREMIUM_CANCEL_AD("premium_cancel_ad"),
    PAIRED_DEVICES("paired_devices"),
    DEVICE_INFO("device_info"),
    BLUETOOTH_STRENGTH("bluetooth_strength"),
    SCAN_BLUETOOTH("scan_bluetooth"),
    LANG_AD("lang_ad"),

    PREMIUM_AD("premium_ad"),
    INTRO_NATIVE("intro_native"),
    FULL_SCREEN_INTRO_NATIVE("full_screen_intro_native"),
    HOME_NATIVE("home_native"),
    PERMISSION_NATIVE("permission_native"),
    BLUETOOTH_SCAN_BANNER("bluetooth_scan_banner"),
    BLUETOOTH_STRENGTH_NATIVE("bluetooth_strength_native"),
    SETTINGS_NATIVE("settings_native"),
    BANNER_PAIR("banner_pair"),
    EXIT_NATIVE("exit_native"),

    SPLASH_AD_TYPE("splash_ad_typ"),
    LANG_AD_TYPE("lang_ad_typ"),
    SPLASH_NAVIGATION("direct_to_home_screen$versionCode"),
    SPLASH_NAVIGATION_TEST("direct_to_home_screen_test$versionCode"),
}
