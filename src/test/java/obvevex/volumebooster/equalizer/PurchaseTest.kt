/*
 * Checks the purchase screen and PurchaseHelper against PlayStoreStandIn, whose products,
 * purchases and flags each test sets before opening the screen. openPurchase starts Home, presses
 * its premium button and builds PurchaseActivity from the intent Home started, then idles so the
 * store's first replies arrive. A purchase's result is read from the is_purchased preference, and
 * a Home opened afterwards must hide every ad and premium entry.
 */
package obvevex.volumebooster.equalizer

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PlayStoreStandIn
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import obvevex.volumebooster.equalizer.ui.eq.EqFragment
import obvevex.volumebooster.equalizer.ui.purchase.PurchaseActivity
import obvevex.volumebooster.equalizer.ui.purchase.PurchaseHelper
import obvevex.volumebooster.equalizer.ui.volume.VolumeFragment
import obvevex.volumebooster.equalizer.util.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PurchaseTest : AppTest() {
    private fun openPurchase(): PurchaseActivity {
        val home = startHome()
        home.findViewById<View>(R.id.imgPremiumButton).performClick()
        val intent = shadowOf(home).nextStartedActivity
        // idle lets the connection and the product query reply before the caller looks at the
        // price.
        return Robolectric.buildActivity(PurchaseActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun PurchaseActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /**
     * A getter, so each read goes to the preference again.
     */
    private val purchased get() = PreferenceHelper.getInstance(app).getBoolean("is_purchased", false)

    @Test
    fun unpaidStoreThenAPurchaseRemovesTheAds() {
        val unpaid = openPurchase()
        // With no products, the price stays empty and both buy and restore report failure by
        // toast.
        assertEquals("", unpaid.findViewById<TextView>(R.id.tvPrice).text.toString())
        unpaid.tap(R.id.btnBuy)
        assertEquals("The store cannot be reached now. Try again later.", ShadowToast.getTextOfLatestToast())
        unpaid.tap(R.id.tvRestorePurchase)
        assertEquals("No earlier purchase was found", ShadowToast.getTextOfLatestToast())
        assertFalse(purchased)

        // Adding the product and setting paysPurchase makes the next screen show the price and
        // complete the purchase.
        PlayStoreStandIn.products.add(SkuDetails("two_dollar", "$1.99"))
        PlayStoreStandIn.paysPurchase = true
        val store = openPurchase()
        assertEquals("$1.99", store.findViewById<TextView>(R.id.tvPrice).text.toString())
        store.tap(R.id.btnBuy)
        assertEquals("Thank you! The ads are removed.", ShadowToast.getTextOfLatestToast())
        // A finished purchase closes the screen, sets is_purchased and acknowledges the purchase.
        assertTrue(store.isFinishing)
        assertTrue(purchased)
        assertTrue(PlayStoreStandIn.purchases.single().isAcknowledged)

        // A Home opened after the purchase hides the premium and remove-ads entries, and leaves
        // each tab's banner container gone and empty.
        val home = startHome()
        assertEquals(View.GONE, home.findViewById<View>(R.id.imgPremiumButton).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.llRemoveAds).visibility)
        for (tab in home.supportFragmentManager.fragments.filter { it is EqFragment || it is VolumeFragment }) {
            val banner = tab.requireView().findViewById<RelativeLayout>(R.id.rvAdViewContainer)
            assertEquals(View.GONE, banner.visibility)
            assertEquals(0, banner.childCount)
        }
    }

    @Test
    fun restoreFindsAnEarlierPurchase() {
        // Restore looks for a purchase already on record in state PURCHASED.
        PlayStoreStandIn.purchases.add(Purchase(arrayListOf("two_dollar"), Purchase.PurchaseState.PURCHASED, "token"))
        openPurchase().tap(R.id.tvRestorePurchase)
        assertEquals("Your earlier purchase is restored", ShadowToast.getTextOfLatestToast())
        assertTrue(purchased)
    }

    /** Records what PurchaseHelper reports. */
    private class Reports : PurchaseHelper.PurchaseListener {
        /**
         * Only the error types are kept, in the order they were reported.
         */
        val errors = mutableListOf<String>()
        var completed = false
        override fun onProductsLoaded(skuDetailsList: List<SkuDetails>) {}
        override fun onPurchaseComplete() { completed = true }
        override fun onPurchaseError(errorType: String, errorCode: Int?, errorMessage: String) { errors += errorType }
        override fun onPurchasesFound(purchaseList: List<Purchase>?) {}
    }

    @Test
    fun helperReportsSetupFailureNoPurchasesCancelAndPending() {
        // With the service unavailable, the screen's own connection fails at once with the toast,
        // and a helper connected by the test reports SETUP.
        PlayStoreStandIn.serviceAvailable = false
        val activity = openPurchase()
        assertEquals("The store cannot be reached now. Try again later.", ShadowToast.getTextOfLatestToast())
        val reports = Reports()
        PurchaseHelper(activity, reports).startConnection()
        idle()
        assertEquals(listOf("SETUP"), reports.errors)

        PlayStoreStandIn.serviceAvailable = true
        reports.errors.clear()
        val helper = PurchaseHelper(activity, reports)
        helper.startConnection()
        idle()
        // Once connected, a helper that finds no earlier purchase reports ALREADYPROD.
        assertEquals(listOf("ALREADYPROD"), reports.errors)

        reports.errors.clear()
        // onPurchasesUpdated is called directly, with no purchase flow. A cancel reports
        // USER_CANCELED and a pending purchase reports PURCHASEUPDATE; neither counts as complete.
        helper.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        helper.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(
            Purchase(arrayListOf("two_dollar"), Purchase.PurchaseState.PENDING, "token")
        ))
        assertEquals(listOf("USER_CANCELED", "PURCHASEUPDATE"), reports.errors)
        assertFalse(reports.completed)
    }
}
