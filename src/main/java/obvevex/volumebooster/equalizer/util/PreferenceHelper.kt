/*
 * Reads and writes Int, Float and Boolean values in the default SharedPreferences through one
 * shared instance.
 */
package obvevex.volumebooster.equalizer.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class PreferenceHelper(context: Context) {

    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    companion object {
        // Built from the application context, so the cached instance never holds an activity.
        // Calling the public constructor directly bypasses the cache.
        private var instance: PreferenceHelper? = null
        fun getInstance(context: Context) =
            instance ?: PreferenceHelper(context.applicationContext).also { instance = it }
    }

    /**
     * The default is returned when the key is absent. A key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    fun getInt(key: String, default: Int) = preferences.getInt(key, default)

    fun getFloat(key: String, default: Float) = preferences.getFloat(key, default)

    fun getBoolean(key: String, default: Boolean) = preferences.getBoolean(key, default)

    fun putInt(key: String, value: Int) {
        val editor = preferences.edit()
        editor.putInt(key, value)
        // apply updates memory at once and writes to disk in the background, so a following read
        // sees the new value.
        editor.apply()
    }

    fun putFloat(key: String, value: Float) {
        val editor = preferences.edit()
        editor.putFloat(key, value)
        editor.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }
}
