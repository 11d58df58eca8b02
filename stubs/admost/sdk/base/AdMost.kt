/*
 * Stand-in for the AdMost ad SDK's entry point, which is not served and needs its ad networks. There
 * is nothing to set up here, so init always completes.
 */
package admost.sdk.base

import admost.sdk.listener.AdMostInitListener

import android.app.Activity

class AdMost private constructor() {

    fun init(configuration: AdMostConfiguration, listener: AdMostInitListener) {
        listener.onInitCompleted()
    }

    companion object {
        private val instance = AdMost()

        @JvmStatic
        fun getInstance(): AdMost = instance
    }
}

class AdMostConfiguration private constructor() {

    class Builder(activity: Activity, appId: String) {
        fun showUIWarningsForDebuggableBuild(show: Boolean): Builder = this

        fun build(): AdMostConfiguration = AdMostConfiguration()
    }
}
