/*
 * Keeps process-wide audio effect objects and the audio service for the rest of the app, and
 * starts Firebase when the process starts. attachBaseContext stores the Application in a static
 * field, which the companion's context and audManager getters depend on, so neither works before
 * that point. Each create method builds its effect on the first call, caches it in a companion
 * field, and returns that same instance on later calls.
 */
package obvevex.volumebooster.equalizer

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.media.AudioManager
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging

class App : Application() {
   /**
    * Requests the messaging registration token asynchronously; the listener runs later on
    * completion and acts only on failure, logging the exception under ContentValues.TAG.
    */
   fun fetchFcmToken() {
       FirebaseMessaging.getInstance().token
           .addOnCompleteListener { task ->
               if (!task.isSuccessful) {
                   Log.w(
                       ContentValues.TAG,
                       "Fetching FCM registration token failed",
                       task.exception
                   )
                   return@addOnCompleteListener
               }
           }
   }


   /**
    * Runs before onCreate, so instance is set early enough for anything that reads context during
    * startup.
    */
   override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)

        FirebaseAnalytics.getInstance(this)
        instance = this
    }
    companion object {
        private var instance: App? = null
        private var bassBoost: BassBoost? = null
        private var equalizer: Equalizer? = null
        private var loudnessEnhancer: LoudnessEnhancer? = null
        private var presetReverb: PresetReverb? = null

        private var virtualizer: Virtualizer? = null
        // Passed to the effect constructors as their priority; the effects attach to session 0
        private var audioSessionId = Int.MAX_VALUE

        /**
         * If the constructor throws, the field stays null and null is returned, so the next call
         * tries again instead of caching the failure; the other create methods follow the same
         * pattern.
         */
        fun createBassBoost(): BassBoost? {
            if (bassBoost == null) {
                try {
                    bassBoost = BassBoost(audioSessionId, 0)
                } catch (e: RuntimeException) {
                    bassBoost = null
                    e.printStackTrace()
                }
            }
            return bassBoost
        }

        fun createEqualizer(): Equalizer? {
            if (equalizer == null) {
                try {
                    equalizer = Equalizer(audioSessionId, 0)
                } catch (e: RuntimeException) {
                    equalizer = null
                    e.printStackTrace()
                }
            }
            return equalizer
        }


        fun createLoudnessEnhancer(): LoudnessEnhancer? {
            if (loudnessEnhancer == null) {
                try {
                    // This constructor takes only a session id, so it gets no audioSessionId
                    // priority and attaches to session 0.
                    loudnessEnhancer = LoudnessEnhancer(0)
                } catch (e: RuntimeException) {
                    loudnessEnhancer = null
                    e.printStackTrace()
                }
            }
            return loudnessEnhancer
        }

        fun createPresetReverb(): PresetReverb? {
            if (presetReverb == null) {
                try {
                    // Both arguments are 0, so this effect gets priority 0 instead of
                    // audioSessionId.
                    presetReverb = PresetReverb(0,0)
                } catch (e: RuntimeException) {
                    presetReverb = null
                    e.printStackTrace()
                }
            }
            return presetReverb
        }

        fun createVirtualizer(): Virtualizer? {
            if (virtualizer == null) {
                try {
                    virtualizer = Virtualizer(audioSessionId, 0)
                } catch (e: RuntimeException) {
                    virtualizer = null
                    e.printStackTrace()
                }
            }
            return virtualizer
        }



        private var audioManager: AudioManager? = null

        /**
         * Fetched through context on the first read and cached for later reads.
         */
        val audManager: AudioManager?
            get() {
                if (audioManager == null) {
                    audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                }
                return audioManager
            }

        /**
         * Recomputed on every read; throws NullPointerException if attachBaseContext has not yet
         * set instance.
         */
        val context: Context
            get()  = instance!!.applicationContext

    }

    /**
     * fetchFcmToken only registers a listener, so calling it before super.onCreate does not wait
     * for the token.
     */
    override fun onCreate() {
        fetchFcmToken()
        super.onCreate()
    }
}
