/*
 * Stand-in for Firebase's Kotlin entry point. Firebase is not served, and the real SDK needs a
 * registered project and Google's servers. The real SDK learns the application from an init
 * provider that its manifest adds; this one asks the running process for it.
 */
package com.google.firebase.ktx

import android.content.Context

object Firebase {
    internal val application: Context
        get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}
