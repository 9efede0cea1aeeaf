/*
 * Receives billing results: product prices, subscription price lists, and completed purchases.
 */
package com.selnodor.apstanbluetooth.billings

interface BillingCallBack {
    fun productUpdate(price: Map<String, PricesMenu>)
    fun subscriptionUpdate(price: Map<String, List<PricesMenu>>?)
    fun onPurchaseDone()
}
