/*
 * Stand-in for the Play Billing library's client (billing 4), which needs the Play Store's billing
 * service, not here. It answers as a store where nothing is paid: the connection comes up, there
 * are no purchases and no products, and a purchase flow ends without a payment. Only a test's own
 * call to PlayStoreStandIn lists a product, makes the next flow pay or takes the service away.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object PlayStoreStandIn {
    val products = mutableListOf<SkuDetails>()
    val purchases = mutableListOf<Purchase>()
    var paysPurchase = false
    var serviceAvailable = true

    fun reset() {
        products.clear()
        purchases.clear()
        paysPurchase = false
        serviceAvailable = true
    }
}

class BillingResult(val responseCode: Int)

class SkuDetails(val sku: String, val price: String)

class Purchase(val skus: ArrayList<String>, val purchaseState: Int, val purchaseToken: String) {
    var isAcknowledged = false
        internal set

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }

    class PurchasesResult(private val billingResult: BillingResult, val purchasesList: List<Purchase>?) {
        val responseCode: Int
            get() = billingResult.responseCode
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String) {
    class Builder internal constructor() {
        private var skus: List<String> = emptyList()
        private var type = BillingClient.SkuType.INAPP

        fun setSkusList(skusList: List<String>): Builder = apply { skus = skusList }

        fun setType(type: String): Builder = apply { this.type = type }

        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {
    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(skuDetails: SkuDetails): Builder = apply { this.skuDetails = skuDetails }

        fun build() = BillingFlowParams(skuDetails!!)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""

        fun setPurchaseToken(purchaseToken: String): Builder = apply { this.purchaseToken = purchaseToken }

        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener) {
    private val handler = Handler(Looper.getMainLooper())

    var isReady = false
        private set

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
    }

    object SkuType {
        const val INAPP = "inapp"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun enablePendingPurchases(): Builder = this

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        /**
         * This build checks only for a listener; the real Builder also throws unless
         * enablePendingPurchases was called first.
         */
        fun build() = BillingClient(listener!!)
    }

    fun startConnection(listener: BillingClientStateListener) {
        handler.post {
            if (PlayStoreStandIn.serviceAvailable) {
                isReady = true
                listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
            } else {
                listener.onBillingSetupFinished(BillingResult(BillingResponseCode.BILLING_UNAVAILABLE))
            }
        }
    }

    fun endConnection() {
        isReady = false
    }

    /**
     * skuType is ignored here and every stored purchase is returned; the real client returns only
     * purchases of the asked type.
     */
    fun queryPurchases(skuType: String): Purchase.PurchasesResult =
        Purchase.PurchasesResult(BillingResult(BillingResponseCode.OK), PlayStoreStandIn.purchases.toList())

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        // The type in params is not checked here, unlike the real client, which looks up only
        // products of that type.
        val found = PlayStoreStandIn.products.filter { it.sku in params.skusList }.toMutableList()
        handler.post { listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), found) }
    }

    /**
     * The flow ends as the viewer leaves it: paid when a test has set paysPurchase, else cancelled.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val sku = params.skuDetails.sku
        handler.post {
            if (PlayStoreStandIn.paysPurchase) {
                val purchase = Purchase(arrayListOf(sku), Purchase.PurchaseState.PURCHASED, "token-$sku")
                PlayStoreStandIn.purchases.add(purchase)
                purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(purchase))
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            }
        }
        // OK comes back even before startConnection has finished; the real client then answers
        // SERVICE_DISCONNECTED.
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        PlayStoreStandIn.purchases.filter { it.purchaseToken == params.purchaseToken }.forEach { it.isAcknowledged = true }
        handler.post { listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK)) }
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}
