/*
 * Drives the subscription screen by opening a billing connection for the monthly and weekly
 * subscription products. It turns the helper's subscription price updates into a flat list of
 * plans and relays completed purchases as one-shot events. The plan chosen in the UI is held
 * separately in selectedPlan, and the billing connection is closed when the view model is cleared.
 */
package com.selnodor.apstanbluetooth.viewModels

import com.selnodor.apstanbluetooth.billings.BillingCallBack
import com.selnodor.apstanbluetooth.billings.BillingHelperNew
import com.selnodor.apstanbluetooth.billings.PricesMenu
import com.selnodor.apstanbluetooth.utils.TinyDB
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class PremiumViewModel @Inject constructor(
    tinyDB: TinyDB,
    remoteConfig: FirebaseRemoteConfig,
    val billingHelperNew: BillingHelperNew
) : BaseViewModel(tinyDB, remoteConfig) {

    /**
     * Plan identifier chosen in the UI; it keeps the weekly default until selectPlan is called.
     */
    private var _selectedPlan = MutableStateFlow("weekly-subscription")
    val selectedPlan: StateFlow<String> = _selectedPlan.asStateFlow()

    /**
     * Without replay, an event emitted with no collector is not kept. With a slow collector, one
     * event can wait in the buffer, and a further tryEmit while it is full returns false and that
     * event is lost.
     */
    private val _onPurchaseDone = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val onPurchaseDone: SharedFlow<Boolean> = _onPurchaseDone.asSharedFlow()

    private val _subs = MutableStateFlow<List<PricesMenu>>(emptyList())
    val subs: StateFlow<List<PricesMenu>> = _subs.asStateFlow()

    init {
        // Requests the two subscription product ids and no one-time products.
        billingHelperNew.initConnection(
            listOf("monthly_subscription", "weekly_subscription"), listOf()
        )
        billingHelperNew.setCallBack(object : BillingCallBack {
            override fun productUpdate(price: Map<String, PricesMenu>) {}

            // Flattens every plan list in the map into one list, in the map's iteration order. A
            // null or empty map clears the list so the screen shows no plans.
            override fun subscriptionUpdate(price: Map<String, List<PricesMenu>>?) {
                if (price == null) {
                    _subs.value = emptyList()
                    return
                }
                if (price.isNotEmpty()) {
                    val allPlans = ArrayList<PricesMenu>()
                    for (plans in price.entries) {
                        allPlans.addAll(plans.value)
                    }
                    _subs.value = allPlans
                } else {
                    _subs.value = emptyList()
                }
            }

            override fun onPurchaseDone() {
                _onPurchaseDone.tryEmit(true)
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Closes the billing connection opened in init, tying it to this view model's lifetime.
        billingHelperNew.terminateBillingConnection()
    }

    fun selectPlan(id: String) {
        _selectedPlan.value = id
    }

}
