/*
 * Holds one price: display string, micro amount, currency code, optional id.
 */
package com.selnodor.apstanbluetooth.billings

data class PricesMenu(
    val price: String,
    val microPrice: Long,
    val currencyCode: String,
    val id: String = "",
)
