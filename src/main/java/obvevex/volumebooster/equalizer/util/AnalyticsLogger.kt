/*
 * Sends one Firebase Analytics event carrying a single string parameter. The analytics instance is
 * fetched again on every call, so the lateinit field is always set before it is used.
 */
package obvevex.volumebooster.equalizer.util

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object AnalyticsLogger {

    lateinit var firebaseAnalytics: FirebaseAnalytics

    fun logEvent(name: String, bundleKey: String, bundleValue: String) {
        firebaseAnalytics = Firebase.analytics

        val bundle = Bundle()

        bundle.putString(bundleKey, bundleValue)

        firebaseAnalytics.logEvent(name, bundle)
    }
}
