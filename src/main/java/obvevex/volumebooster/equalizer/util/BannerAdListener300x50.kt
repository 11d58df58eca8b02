/*
 * Puts a loaded 300x50 banner into a non-null container. The container is emptied first, so
 * repeated loads never stack banners.
 */
package obvevex.volumebooster.equalizer.util

import admost.sdk.listener.AdMostViewListener

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

class BannerAdListener300x50(private val layout: RelativeLayout) : AdMostViewListener {

    override fun onClick(network: String) {}

    override fun onFail(i: Int) {
        AppUtils.logAdStatus("Ads_Status_Banner_300_50_onFail :  $i")
    }

    override fun onReady(network: String, i: Int, adView: View) {
        AppUtils.logAdStatus("Ads_Status_Banner_300_50_onReady : $network - $i")

        layout.removeAllViews()

        // addView throws if the view is still attached elsewhere, so every child of the former
        // parent is removed first.
        if (adView.parent != null && adView.parent is ViewGroup) {
            (adView.parent as ViewGroup).removeAllViews()
        }

        layout.addView(adView)

    }
}
