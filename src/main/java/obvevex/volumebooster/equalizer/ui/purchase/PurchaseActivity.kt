/*
 * Shows the price of one in-app product and lets the user buy it or restore an earlier purchase,
 * marking the shared EqualizerViewModel as purchased on success. onCreate creates a PurchaseHelper
 * with the listener object below and starts its connection. The helper then calls back
 * asynchronously, filling skuDetails and isAlreadyPurchased, and the buttons read these later.
 * Buying works only once product details have arrived, and restoring works only if the
 * connection-time query found a completed purchase. The billing connection is closed in onDestroy.
 */
package obvevex.volumebooster.equalizer.ui.purchase

import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import obvevex.volumebooster.equalizer.R
import obvevex.volumebooster.equalizer.viewmodel.EqualizerViewModel

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

class PurchaseActivity : AppCompatActivity() {
    private var purchaseHelper: PurchaseHelper? = null
    /**
     * Stays null until product details load, and Buy checks it before launching the flow.
     */
    private var skuDetails: SkuDetails? = null
    /**
     * Set only by onPurchasesFound and never reset; the restore button reads it instead of
     * querying again.
     */
    private var isAlreadyPurchased = false
    private lateinit var equalizerViewModel: EqualizerViewModel

    private val purchaseHelperListener = object : PurchaseHelper.PurchaseListener {
        override fun onPurchasesFound(purchaseList: List<Purchase>?) {
            // A null list does nothing. One PURCHASED entry is enough to set the flag, while
            // pending entries leave it false.
            purchaseList?.forEach {
                if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    isAlreadyPurchased = true
                }
                Log.d("PurchaseActivity","satın alınan ürünlerin sayısı : ${purchaseList.size}")

            }
        }

        override fun onProductsLoaded(skuDetailsList: List<SkuDetails>) {
            // Only the first entry is used because the helper asks for a single product id; an
            // empty list leaves the price text and skuDetails unchanged.
            if (skuDetailsList.isNotEmpty()) {
                findViewById<AppCompatTextView>(R.id.tvPrice).text = skuDetailsList[0].price.toString()
                skuDetails = skuDetailsList[0]
            }
        }

        override fun onPurchaseComplete() {
            equalizerViewModel.isPurchased = true
            Toast.makeText(this@PurchaseActivity, getString(R.string.purchase_success), Toast.LENGTH_LONG).show()
            onBackPressed()
        }

        // Only SETUP and PURCHASEUPDATE errors show a toast, so ALREADYPROD, PRODLIST and
        // USER_CANCELED pass silently; for example, cancelling the payment dialog shows nothing.
        override fun onPurchaseError(errorType: String, errorCode: Int?, errorMessage: String) {
            if (errorType == PurchaseHelper.ErrorType.SETUP.toString()) {
                Toast.makeText(this@PurchaseActivity, getString(R.string.init_purchase_error), Toast.LENGTH_LONG).show()
            } else if (errorType == PurchaseHelper.ErrorType.PURCHASEUPDATE.toString()){
                Toast.makeText(this@PurchaseActivity, getString(R.string.init_purchase_error), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase)

        // The helper must exist before startConnection, and the connection result arrives later
        // through the listener.
        purchaseHelper = PurchaseHelper(this,purchaseHelperListener)
        purchaseHelper!!.startConnection()
        equalizerViewModel = ViewModelProvider(this).get(EqualizerViewModel::class.java)

        buttonClick()
    }

    private fun buttonClick() {

        findViewById<AppCompatImageButton>(R.id.imgPreviousPageButton).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatButton>(R.id.btnBuy).setOnClickListener {
            // Covers both product details that have not loaded yet and details whose load failed.
            if (skuDetails == null) {
                Toast.makeText(this, getString(R.string.init_purchase_error), Toast.LENGTH_LONG).show()
            } else if (skuDetails != null) {
                purchaseHelper!!.launchPurchase(skuDetails!!)
            }
        }

        findViewById<AppCompatButton>(R.id.tvRestorePurchase).setOnClickListener {
            // Uses only the result of the purchase query made when the connection was set up.
            if (isAlreadyPurchased) {
                Toast.makeText(this, getString(R.string.purchase_prev), Toast.LENGTH_LONG).show()
                equalizerViewModel.isPurchased = true
                onBackPressed()
            } else {
                Toast.makeText(this, getString(R.string.no_purchase), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        purchaseHelper?.endConnection()
    }
}
