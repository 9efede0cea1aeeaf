/*
 * Wraps the Play Billing client: it opens a connection, loads subscription and one-time product
 * details, sends their prices to a BillingCallBack, launches purchase flows and keeps premium
 * state in tiny under the keys "isPremium" and "purchased". A caller sets the callback and then
 * calls initConnection. That builds the client and, once setup reports OK, starts both detail
 * queries. Their results also fill productDetails, which launchBilling searches, so launchBilling
 * can only find a product after those queries have returned. setIsPremium builds a fresh client
 * and only refreshes "isPremium" from owned subscriptions, while purchase results arrive in
 * purchaseUpdateListener, which stores the key and acknowledges.
 */
package com.selnodor.apstanbluetooth.billings

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.selnodor.apstanbluetooth.utils.TinyDB
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class BillingHelperNew @Inject constructor(@ApplicationContext private val context: Context, private val tiny: TinyDB){

    private val TAG = "mPurchaseTag"
    /**
     * Null until initConnection or setIsPremium runs; each of them replaces it, so later queries
     * and launches use whichever client was built last.
     */
    var billingClient: BillingClient? = null
    /**
     * Every result is delivered through safe calls on this field, so while it is null, prices and
     * purchase notices are dropped without error.
     */
    var mListener: BillingCallBack? = null
    /**
     * Both detail queries append here and the shown code never clears it, so repeated queries add
     * duplicates; launchBilling's find takes the first match.
     */
    var productDetails = mutableListOf<ProductDetails>()

    fun setCallBack(listener: BillingCallBack) {
        mListener = listener
    }

    fun isPurchasedKey(key: String): Boolean {
        // True only when the stored "purchased" value equals key exactly; when nothing is stored,
        // the null result falls through to false.
        return tiny.getString("purchased", null)?.let { it == key } ?: false
    }

    /**
     * Accepts null, which is what the purchase listener passes when a purchase lists no products.
     */
    fun setPurchasedKey(key: String?) {
        tiny.putString("purchased", key)
    }

    // Purchase Listener
    private val purchaseUpdateListener = PurchasesUpdatedListener { billingResult, list ->
        if (billingResult.responseCode == BillingResponseCode.OK && list != null) {
            // Only the first purchase in PURCHASED state is handled; for [pending A, purchased B]
            // just B is processed, and pending entries are skipped.
            val purchaseInfo = list.firstOrNull { it.purchaseState == PurchaseState.PURCHASED }

            purchaseInfo?.let { purchase ->
                if (!purchase.isAcknowledged) {
                    // Only unacknowledged purchases go on; an already acknowledged one yields no
                    // callback and no toast. The first product id is stored, or null if none, and
                    // premium is set before acknowledging, so the flag is on even if
                    // acknowledgement fails.
                    setPurchasedKey(purchase.products.takeIf { it.isNotEmpty() }?.first())
                    tiny.putBoolean("isPremium", true)
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    // Acknowledge purchase and offer the item to user
                    billingClient?.acknowledgePurchase(acknowledgePurchaseParams) {
                        // On a successful acknowledgement the same two writes are repeated with
                        // the same values.
                        if (it.responseCode == BillingResponseCode.OK) {
                            setPurchasedKey(
                                purchase.products.takeIf { it.isNotEmpty() }?.first()
                            )
                            tiny.putBoolean("isPremium", true)
                        }
                    }
                    // Runs right after the acknowledge request is issued, not after its result, so
                    // the callback can fire before acknowledgement completes.
                    mListener?.onPurchaseDone()
                }
            } ?: run {
                // Reached when the result is OK but no entry is PURCHASED, e.g. only a pending
                // one; a non-OK result or null list skips both branches silently.
                showToast(context, "No purchase found")
            }
        }
    }

    private val acknowledgePurchaseResponseListener =
        AcknowledgePurchaseResponseListener { billing ->
            if (billing.responseCode == BillingResponseCode.OK) {
                tiny.putBoolean("isPremium", true)
                mListener?.onPurchaseDone()
            }
        }

    fun initConnection(subscriptions: List<String>, products: List<String>) {
        // Attaching purchaseUpdateListener here means every flow launched through this client
        // reports its outcome to that listener; pending one-time purchases are enabled.
        billingClient = BillingClient.newBuilder(context).setListener(purchaseUpdateListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        // The detail queries are issued only from the setup callback, after the connection reports
        // OK.
        startBillingConnection(subscriptions, products)
    }

    fun setIsPremium() {
        // Same client setup as initConnection, but only subscription ownership is checked
        // afterwards; no details are loaded, so launchBilling finds nothing through this path
        // alone.
        billingClient = BillingClient.newBuilder(context).setListener(purchaseUpdateListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        startPremiumConnection()
    }

    private fun startPremiumConnection() {
        try {
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {}
                // A failed setup or a disconnect does nothing, so "isPremium" keeps whatever value
                // was stored before.
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        querySubPurchases()
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    private fun handlePurchase(purchase: Purchase?) {
        if (purchase?.purchaseState == PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken).build()
                billingClient?.acknowledgePurchase(
                    acknowledgePurchaseParams, acknowledgePurchaseResponseListener
                )
            } else {
                showToast(context, "Already subscribe")
            }
        }
    }

    private fun showToast(ctx: Context, message: String) {
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
    }

    private fun startBillingConnection(subscriptions: List<String>, products: List<String>) {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
            }

            // Both queries start from this callback and run independently, so their results may
            // reach the listener in either order.
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    querySubscriptionPurchases(subscriptions)
                    queryProductPurchases(products)
                }
            }
        })
    }

    private fun querySubPurchases() {
        // Returns only when a client exists but is not ready; with a null client it falls through
        // and the safe call below does nothing.
        if (billingClient != null && billingClient?.isReady == false) {
            return
        }
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { billingResult: BillingResult, purchases: List<Purchase?> ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                // The flag is rewritten for each purchase, so the last entry decides:
                // [acknowledged, unacknowledged] ends as false.
                if (purchases.isNotEmpty()) {
                    for (purchase in purchases) {
                        if (purchase != null && purchase.isAcknowledged) {
                            tiny.putBoolean("isPremium", true)
                        } else {
                            tiny.putBoolean("isPremium", false)
                        }
                    }
                } else {
                    // An empty list clears the flag, while a non-OK response leaves it unchanged.
                    tiny.putBoolean("isPremium", false)
                }
            }
        }
    }

    private fun queryProductPurchases() {
        if (billingClient != null && billingClient?.isReady == false) {
            return
        }
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .build()
        ) { billingResult: BillingResult, purchases: List<Purchase?> ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                if (purchases.isNotEmpty()) {
                    for (purchase in purchases) {
                        if (purchase != null && purchase.isAcknowledged) {
                            tiny.putBoolean("isPremium", true)
                        } else {
                            tiny.putBoolean("isPremium", false)
                        }
                    }
                } else {
                    tiny.putBoolean("isPremium", false)
                }
            }
        }
    }

    private fun querySubscriptionPurchases(subscriptions: List<String>) {
        if (billingClient != null && billingClient?.isReady == false) {
            return
        }
        // The flow is collected in a new scope on Main; flowOn moves the producer block to IO, so
        // callbacks reach mListener on Main.
        CoroutineScope(Dispatchers.Main).launch {
            callbackFlow<Map<String, List<PricesMenu>>> {
                val productList = ArrayList<QueryProductDetailsParams.Product>()
                for (productId in subscriptions) {
                    val product = QueryProductDetailsParams
                        .Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                    productList.add(product)
                }
                // Converts each details response into a map from product id to its list of
                // PricesMenu entries and sends it down the flow.
                val listener = ProductDetailsResponseListener { billingresult: BillingResult, productDetailsList: List<ProductDetails?> ->
                    if (billingresult.responseCode == BillingResponseCode.OK) {
                        if (productDetailsList.isNotEmpty()) {
                            val resultMap = mutableMapOf<String, List<PricesMenu>>()
                            for (productDetails in productDetailsList) {
                                // Also appends to productDetails so launchBilling can find the
                                // item; a null entry makes the !! throw inside the callback.
                                this@BillingHelperNew.productDetails.add(productDetails!!)
                                val productId: String = productDetails.productId
                                // Seeding the key first means a product with no subscription
                                // offers still appears, mapped to an empty list.
                                resultMap[productId] = emptyList()
                                productDetails.subscriptionOfferDetails?.let { offerDetails ->
                                    for (subscription in offerDetails) {
                                        // Only the pricing phase at index 0 is read, so later
                                        // phases of an offer are not reported; an empty phase list
                                        // would throw here.
                                        val price = subscription.pricingPhases.pricingPhaseList[0]?.formattedPrice
                                        val price1 = subscription.pricingPhases.pricingPhaseList[0]?.priceAmountMicros
                                        val priceCurrencyCode = subscription.pricingPhases.pricingPhaseList[0]?.priceCurrencyCode
                                        val menuOfferId = subscription.basePlanId
                                        // Copies the current list and appends one entry per offer;
                                        // base plans "monthly" then "yearly" give two entries in
                                        // that order, with missing values defaulting to "" or 0L.
                                        resultMap[productId] = resultMap[productId]?.toMutableList()?.apply {
                                            this.add(
                                                PricesMenu(
                                                    price ?: "",
                                                    price1 ?: 0L,
                                                    priceCurrencyCode ?: "",
                                                    menuOfferId ?: ""
                                                )
                                            )
                                        } ?: emptyList()
                                    }
                                }
                            }
                            // trySend does not suspend, so the map is offered to the flow directly
                            // from the billing callback.
                            trySend(resultMap)
                        } else {
                            // An empty map stands for both "no details" and a failed response, so
                            // the callback always receives the same shape.
                            trySend(mutableMapOf())
                        }
                    } else {
                        trySend(mutableMapOf())
                    }
                }
                val params = QueryProductDetailsParams.newBuilder().setProductList(productList)
                billingClient?.queryProductDetailsAsync(params.build(), listener)
                awaitClose {
                    billingClient?.queryProductDetailsAsync(params.build(), listener)
                }
            }.flowOn(Dispatchers.IO)
                .catch { mListener?.subscriptionUpdate(mutableMapOf()) }
                .collectLatest {
                    // collectLatest hands each received map to subscriptionUpdate on the Main
                    // dispatcher.
                    mListener?.subscriptionUpdate(it)
                }
        }
    }

    private fun queryProductPurchases(products: List<String>) {
        if (billingClient != null && billingClient?.isReady == false) {
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            callbackFlow<Map<String, PricesMenu>> {
                val productList = ArrayList<QueryProductDetailsParams.Product>()
                for (productId in products) {
                    val product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP).build()
                    productList.add(product)
                }
                val listener = ProductDetailsResponseListener { billingresult: BillingResult, productDetailsList: List<ProductDetails?> ->
                    if (billingresult.responseCode == BillingResponseCode.OK) {
                        if (productDetailsList.isNotEmpty()) {
                            val resultMap = mutableMapOf<String, PricesMenu>()
                            for (productDetails in productDetailsList) {
                                this@BillingHelperNew.productDetails.add(productDetails!!)
                                val productId = productDetails.productId
                                val price = productDetails.oneTimePurchaseOfferDetails?.formattedPrice
                                val price1 = productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros
                                val priceCurrencyCode =
                                    productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode
                                // Map keys swap hyphens for underscores, so "pro-pack" becomes
                                // "pro_pack", while productDetails keeps the original id that
                                // launchBilling matches on. The price!! below throws when a
                                // product has no one-time offer details.
                                resultMap[if (productId.contains('-')) productId.replace('-', '_') else productId] =
                                    PricesMenu(
                                        price!!,
                                        price1 ?: 0L,
                                        priceCurrencyCode ?: ""
                                    )
                            }
                            trySend(resultMap)
                        } else {
                            trySend(mutableMapOf())
                        }
                    } else {
                        trySend(mutableMapOf())
                    }
                }
                val params = QueryProductDetailsParams.newBuilder().setProductList(productList)
                billingClient?.queryProductDetailsAsync(params.build(), listener)
                awaitClose {
                    billingClient?.queryProductDetailsAsync(params.build(), listener)
                }
            }.flowOn(Dispatchers.IO)
                .catch { mListener?.productUpdate(mutableMapOf()) }
                .collectLatest {
                    // One-time product prices reach the callback through productUpdate, keyed by
                    // the rewritten ids.
                    mListener?.productUpdate(it)
                }
        }
    }

    fun terminateBillingConnection() {
        // Ends the current client's connection; the reference is not cleared, so initConnection or
        // setIsPremium must build a new client before further queries.
        billingClient?.endConnection()
    }

    fun launchBilling(activity: Activity, id: String, planId: String) {
        // An empty list means details never loaded and shows a toast; a non-empty list with no
        // matching id does nothing at all.
        if (productDetails.isNotEmpty()) {
            val productDetail = try {
                productDetails.find { it.productId == id }
            } catch (e: Exception) {
                null
            }
            if (productDetail != null) {
                val products = listOfNotNull(
                    if (productDetail.productType == BillingClient.ProductType.SUBS) {
                        // Subscriptions need the offer token of the base plan matching planId;
                        // with no match listOfNotNull drops the entry, products is empty and no
                        // flow starts. One-time products ignore planId.
                        val offerParam = productDetail.subscriptionOfferDetails?.find {
                            it.basePlanId == planId
                        }?.offerToken
                        offerParam?.let { token ->
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetail).setOfferToken(token)
                                .build()
                        }
                    } else {
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetail).build()
                    }
                )
                if (products.isNotEmpty()) {
                    val billingParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(products).build()
                    // The outcome is not returned here; it arrives later in
                    // purchaseUpdateListener, attached when the client was built.
                    billingClient?.launchBillingFlow(activity, billingParams)
                }
            }
        } else {
            showToast(activity, "Products not found")
        }
    }
}
