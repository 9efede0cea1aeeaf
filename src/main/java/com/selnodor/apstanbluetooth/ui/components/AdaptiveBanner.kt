package com.selnodor.apstanbluetooth.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.ads.enums.EnumAdType

/**
 * The home slot: a banner-shaped native ad on the home_native id. The caller shows it only when
 * HOME_NATIVE is enabled, so it is always allowed here.
 */
@Composable
fun AdaptiveBanner(modifier: Modifier = Modifier) {
    BindNativeAd(
        modifier = modifier,
        adType = EnumAdType.SmallBanner,
        isAdAllowed = true,
        adId = stringResource(R.string.home_native)
    )
}
