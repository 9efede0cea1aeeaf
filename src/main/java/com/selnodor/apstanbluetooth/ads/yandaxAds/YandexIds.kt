/*
 * Holds the Yandex ad unit ids, one for each ad format.
 */
package com.selnodor.apstanbluetooth.ads.yandaxAds

class YandexIds(val banner: String, val inter: String, val native: String, val open: String)
