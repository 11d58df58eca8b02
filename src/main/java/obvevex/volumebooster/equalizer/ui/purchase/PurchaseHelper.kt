/*
 * Wraps a Play Billing client for one in-app product: it connects, looks up owned purchases and
 * the product's details, launches the purchase flow, acknowledges completed purchases and reports
 * every outcome through PurchaseListener. startConnection must run first because it creates the
 * lateinit billingClient that every other method uses. The two queries run only after setup
 * reports OK. The helper registers itself as the client's PurchasesUpdatedListener, so results of
 * launchPurchase come back to onPurchasesUpdated. Failures are reported with an ErrorType name, a
 * response code when one exists and a message.
 */
package obvevex.volumebooster.equalizer.ui.purchase

import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

class PurchaseHelper(
    private val activity: AppCompatActivity,
    private val purchaseHelperListener: PurchaseListener
) : PurchasesUpdatedListener {

    /**
     * The only product id ever queried, which is why the activity reads just the first returned
     * detail.
     */
    private val productId ="two_dollar"
    private val logTag ="PurchaseHelper ------>"
    /**
     * Assigned in startConnection; as with any lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    interface PurchaseListener {
        fun onProductsLoaded(skuDetailsList: List<SkuDetails>)
        fun onPurchaseComplete()
        fun onPurchaseError(errorType: String, errorCode: Int?, errorMessage: String)
        fun onPurchasesFound(purchaseList: List<Purchase>?)
     }

    /**
     * Listeners receive the enum name through toString(), for example "SETUP", not the value
     * string, and the activity compares against that same name.
     */
    enum class ErrorType(val value: String) {
        SETUP("SETUP_ERR"),
        ALREADYPROD("ALREADYPROD_ERR"),
        PRODLIST("PRODLIST_ERR"),
        PURCHASEUPDATE("PURCHASEUPDATE_ERR"),
        USER_CANCELED("USER_CANCELED")
    }

    fun startConnection() {
        // Pending purchases can therefore reach onPurchasesUpdated, which treats them as not yet
        // complete.
        billingClient = BillingClient.newBuilder(activity)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        billingClient.startConnection( object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.d(logTag,"Step One : ${billingResult.responseCode}")
                // Purchases and product details are queried only after a successful setup; any
                // other response becomes a SETUP error that carries the code.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPurchases()
                    queryProducts()
                    Log.d(logTag,"Bağlantı Aşama 1 -------->")
                } else {
                 Log.d(logTag,"onBillingSetupFinished ERROR")
                 purchaseHelperListener.onPurchaseError(ErrorType.SETUP.toString(), billingResult.responseCode, "onBillingSetupFinished ERROR")
                }
            }

            // Reports a SETUP error with a null code, which the activity shows with the same toast
            // as a failed setup.
            override fun onBillingServiceDisconnected() {
                purchaseHelperListener.onPurchaseError(ErrorType.SETUP.toString(), null, "Step Two Billing client disconnected from service")
                Log.d(logTag," Step Two Billing client disconnected from service")
                 }
        })
    }

    private fun queryPurchases() {
        billingClient.isReady
        // Synchronous query of the in-app purchases known to the client; its response code decides
        // which callback fires.
        val result = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            val list = result.purchasesList
            // An empty list is reported as an ALREADYPROD error rather than through
            // onPurchasesFound, and the activity ignores that error, so its purchased flag stays
            // false.
            if (list.isNullOrEmpty()) {
                purchaseHelperListener.onPurchaseError(ErrorType.ALREADYPROD.toString(), result.responseCode, "Not found products")
            }
            else {
                purchaseHelperListener.onPurchasesFound(result.purchasesList)
                Log.d(logTag, "satın alınan ürünlerin sayısı : ${result.purchasesList!!.size}")
            }
        } else {
            purchaseHelperListener.onPurchaseError(ErrorType.ALREADYPROD.toString(), result.responseCode, "Exist Product List Error")
        }
    }

    private fun queryProducts() {
        val params = SkuDetailsParams.newBuilder()

        val skuList = mutableListOf<String>().apply { add(productId) }

        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
        // Runs asynchronously, and the answer is handed to onProductListResponse.
        billingClient.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
            onProductListResponse(billingResult,skuDetailsList)
         }
    }

    private fun onProductListResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        // An OK response with a null list counts as a PRODLIST error, while an OK response with an
        // empty list is passed on unchanged.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            purchaseHelperListener.onProductsLoaded(skuDetailsList)
        } else {
            purchaseHelperListener.onPurchaseError(ErrorType.PRODLIST.toString(), billingResult.responseCode, "Product List Error")
        }
    }

    /**
     * Receives the outcome of the flow started by launchPurchase, and also any purchase updates
     * the client delivers later.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {

        when (billingResult.responseCode) {

            BillingClient.BillingResponseCode.OK -> {
                if (purchases.isNullOrEmpty()) {
                    purchaseHelperListener.onPurchaseError(ErrorType.PURCHASEUPDATE.toString(), billingResult.responseCode, "purchase not found")
                } else  {
                    var isPurchased = false
                    // Every purchase goes to acknowledgePurchase, which does its own filtering. A
                    // list holding only a PENDING purchase ends in the "purchase pending" error,
                    // while one PURCHASED entry triggers onPurchaseComplete once the loop has
                    // finished.
                    for (purchase in purchases) {
                        acknowledgePurchase(purchase)
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            isPurchased = true
                            Log.d(logTag, "onPurchasesUpdated() - Success for SKU ${purchase.skus}")
                        }
                    }
                    if (isPurchased) {
                        purchaseHelperListener.onPurchaseComplete()
                    } else {
                        purchaseHelperListener.onPurchaseError(ErrorType.PURCHASEUPDATE.toString(), billingResult.responseCode, "purchase pending")
                    }
                }

            }

            // A cancellation gets its own error type, so the activity can tell it apart from other
            // failures.
            BillingClient.BillingResponseCode.USER_CANCELED ->
                purchaseHelperListener.onPurchaseError(ErrorType.USER_CANCELED.toString(), billingResult.responseCode, "onPurchasesUserCanceled")

            else ->
                purchaseHelperListener.onPurchaseError(ErrorType.PURCHASEUPDATE.toString(), billingResult.responseCode, "onPurchasesUpdated")

        }
    }

    /**
     * The response code of the launch is only logged; the real result arrives in
     * onPurchasesUpdated.
     */
    fun launchPurchase(skuDetails: SkuDetails) {
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()

        val responseCode = billingClient.launchBillingFlow(activity, flowParams).responseCode
        Log.d(logTag,"buy : $responseCode")
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        // Only completed purchases that are not yet acknowledged are sent, so a pending purchase
        // is acknowledged on a later update, once it is PURCHASED.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                onAcknowledgeResponse(billingResult)
             }
        }
    }

    private fun onAcknowledgeResponse(billingResult: BillingResult) {

     }

    /**
     * The client is closed only when it reports that it is ready.
     */
    fun endConnection() {
        if (billingClient != null && billingClient.isReady) {
            billingClient.endConnection()
        }
    }
}
