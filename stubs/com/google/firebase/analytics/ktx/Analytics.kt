/*
 * Stand-in for the Kotlin entry point of Firebase Analytics (see FirebaseAnalytics in stubs/).
 */
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(application)
