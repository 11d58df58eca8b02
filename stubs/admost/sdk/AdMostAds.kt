/*
 * Stand-in for the AdMost ad SDK's interstitial and banner, which is not served and needs its ad
 * networks. No ad is fetched and nothing goes over the network: each call reports back, a moment
 * later on the main thread, as a loaded, shown and closed ad would, and a banner is a plain
 * placeholder view.
 */
package admost.sdk

import admost.sdk.listener.AdMostAdListener
import admost.sdk.listener.AdMostViewListener

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView

private const val NETWORK = "placeholder"

class AdMostInterstitial(
    activity: Activity,
    zoneId: String,
    private val listener: AdMostAdListener
) {
    private val handler = Handler(Looper.getMainLooper())

    var isLoaded = false
        private set

    fun refreshAd(showWhenReady: Boolean) {
        handler.post {
            isLoaded = true
            listener.onReady(NETWORK, 0)
            if (showWhenReady) show()
        }
    }

    /**
     * The viewer closes the ad at once: onShown, then onDismiss.
     */
    fun show() {
        isLoaded = false
        listener.onShown(NETWORK)
        handler.post { listener.onDismiss(NETWORK) }
    }
}

class AdMostView(
    private val activity: Activity,
    zoneId: String,
    private val listener: AdMostViewListener,
    viewBinder: Any?
) {
    fun load() {
        Handler(Looper.getMainLooper()).post {
            val placeholder = TextView(activity).apply {
                text = "Ad"
                gravity = Gravity.CENTER
                setTextColor(Color.BLACK)
                setBackgroundColor(Color.LTGRAY)
            }
            listener.onReady(NETWORK, 0, placeholder)
        }
    }
}
