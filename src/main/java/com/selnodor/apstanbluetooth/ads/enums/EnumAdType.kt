/*
 * Ad type choices passed as adType, such as SmallBanner for the home native slot.
 */
package com.selnodor.apstanbluetooth.ads.enums

enum class EnumAdType {
    Medium, MediaMedium, Large, Small, SmallBanner, FullScreen
}
