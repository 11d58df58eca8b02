package obvevex.volumebooster.equalizer.util

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object AnalyticsLogger {

    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * The analytics instance is fetched on every call, so no setup is needed. Each event carries
     * one string parameter.
     */
    fun logEvent(name: String, bundleKey: String, bundleValue: String) {
        firebaseAnalytics = Firebase.analytics

        val task = Bundle()

        task.putString(bundleKey, bundleValue)

        firebaseAnalytics.logEvent(name, task)

        val msg1 = "NAME:$name"
        val msg2 = "BUNDLE_KEY:$bundleKey"
        val msg3 = "BUNDLE_VALUE:$bundleValue"
        val str = "$msg1 - $msg2 - $msg3"
    }
}
