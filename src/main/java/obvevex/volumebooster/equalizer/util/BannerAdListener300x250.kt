/*
 * Puts a loaded 300x250 banner into the given container, which may be null. A failure only logs
 * and leaves the container unchanged.
 */
package obvevex.volumebooster.equalizer.util

import admost.sdk.listener.AdMostViewListener

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

class BannerAdListener300x250(private val layout: RelativeLayout?) : AdMostViewListener {

    override fun onClick(network: String) {}

    override fun onFail(i: Int) {
        AppUtils.logAdStatus("Ads_Status_Banner_300_250_onFail :  $i")
    }

    override fun onReady(network: String, i: Int, adView: View) {
        AppUtils.logAdStatus("Ads_Status_Banner_300_250_onReady : $network - $i")

        layout?.removeAllViews()

        // addView throws if the view still has a parent, so the old parent is cleared first, and
        // that drops all of its children, not just the banner.
        if (adView.parent != null && adView.parent is ViewGroup) {
            (adView.parent as ViewGroup).removeAllViews()
        }

        layout?.addView(adView)
    }
}
