package com.selnodor.apstanbluetooth.billings

/**
 * Products map each key to one price; subscriptions map to a list.
 */
abstract class BillingCallBack {
    abstract fun productUpdate(price: MutableMap<String, PricesMenu>)
    abstract fun subscriptionUpdate(price: Map<String, List<PricesMenu>>)
    abstract fun onPurchaseDone()
}
