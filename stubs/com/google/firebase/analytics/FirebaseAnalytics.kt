/*
 * Stand-in for Firebase Analytics, which is not served and needs a registered project and Google's
 * servers: each event goes to the log, with its parameters.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        val values = params?.keySet()?.associateWith { params.getString(it) }
        Log.i(TAG, "$name $values")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
