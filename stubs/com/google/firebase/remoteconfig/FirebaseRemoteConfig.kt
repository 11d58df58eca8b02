/*
 * Stand-in for Firebase Remote Config, which is not served and needs a registered project and
 * Google's servers. There is no server, so fetchAndActivate activates the in-app defaults, read
 * from the XML resource handed to setDefaultsAsync.
 */
package com.google.firebase.remoteconfig

import android.content.Context

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

class FirebaseRemoteConfig internal constructor(private val context: Context) {
    private val defaults = HashMap<String, String>()
    private val activated = HashMap<String, String>()

    /**
     * The settings only pace the fetches from the server, and there is none.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    /**
     * Reads a defaults file of the form <defaultsMap><entry><key/><value/></entry></defaultsMap>.
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        // The file is parsed at once on the calling thread and the task returned is already
        // complete; the real client sets defaults in the background.
        val parser = context.resources.getXml(resourceId)
        var tag: String? = null
        var key = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text
                    "value" -> defaults[key] = parser.text
                }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    /**
     * Completes with true when the activated values changed.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val changed = activated != defaults
        activated.clear()
        activated.putAll(defaults)
        return Tasks.forResult(changed)
    }

    fun getString(key: String): String = activated[key] ?: defaults[key] ?: ""

    companion object {
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        fun getInstance(context: Context): FirebaseRemoteConfig =
            instance ?: FirebaseRemoteConfig(context.applicationContext).also { instance = it }
    }
}
