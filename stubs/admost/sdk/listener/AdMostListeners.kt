/*
 * Stand-in for the listener interfaces of the AdMost ad SDK, which is not served and needs its ad
 * networks. Only the members that the app implements are here.
 */
package admost.sdk.listener

import android.view.View

interface AdMostInitListener {
    fun onInitCompleted()

    fun onInitFailed(i: Int)
}

interface AdMostAdListener {
    fun onReady(network: String, ecpm: Int)

    fun onFail(errorCode: Int)

    fun onDismiss(message: String)

    fun onShown(network: String)

    fun onClicked(network: String)

    fun onComplete(network: String)

    fun onStatusChanged(statusCode: Int)
}

interface AdMostViewListener {
    fun onReady(network: String, ecpm: Int, adView: View)

    fun onFail(errorCode: Int)

    fun onClick(network: String)
}
