package com.selnodor.apstanbluetooth

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selnodor.apstanbluetooth.enums.ConfigParam
import com.selnodor.apstanbluetooth.viewModels.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** BaseViewModel's Remote Config rules: ad flags from ads_16, ad types from all_ads_type_16, premium users get no ads. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigRulesTest {
    private val config = FirebaseRemoteConfig.getInstance()
    private val viewModel = object : BaseViewModel(tinyDB(), config) {}

    /** Flags come from ads_16; a missing key, bad JSON or no config gives the default; premium turns every ad off. */
    @Test
    fun adFlags() {
        config.setDefaultsAsync(mapOf("ads_16" to """{"splash_ad":false,"lang_ad":true}"""))
        assertFalse(viewModel.isAdEnable(ConfigParam.SPLASH_AD))
        assertTrue(viewModel.isAdEnable(ConfigParam.LANG_AD, false))
        assertTrue(viewModel.isAdEnable(ConfigParam.HOME_NATIVE))
        tinyDB().putBoolean("isPremium", true)
        assertFalse(viewModel.isAdEnable(ConfigParam.LANG_AD))
        tinyDB().putBoolean("isPremium", false)

        config.setDefaultsAsync(mapOf("ads_16" to "{splash_ad:"))
        assertTrue(viewModel.isAdEnable(ConfigParam.SPLASH_AD))
        config.setDefaultsAsync(emptyMap())
        assertFalse(viewModel.isAdEnable(ConfigParam.LANG_AD, false))
    }

    /** Types come from all_ads_type_16; an empty value, missing key or bad JSON gives the default. */
    @Test
    fun adTypes() {
        config.setDefaultsAsync(mapOf("all_ads_type_16" to """{"splash_ad_typ":"inter","lang_ad_typ":""}"""))
        assertEquals("inter", viewModel.getAdType(ConfigParam.SPLASH_AD_TYPE, "open"))
        assertEquals("banner", viewModel.getAdType(ConfigParam.LANG_AD_TYPE, "banner"))
        assertEquals("native", viewModel.getAdType(ConfigParam.HOME_NATIVE, "native"))

        config.setDefaultsAsync(mapOf("all_ads_type_16" to "[\"inter\"]"))
        assertEquals("open", viewModel.getAdType(ConfigParam.SPLASH_AD_TYPE, "open"))
    }
}
