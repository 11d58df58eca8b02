/*
 * Watches every settings change through a VolumeObserver and reports one audio stream's volume to
 * a listener. Only one observer is held. A second registerObserver call overwrites the field
 * without unregistering the earlier observer.
 */
package obvevex.volumebooster.equalizer.util.audiovolume

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.provider.Settings

class AudioVolumeMonitor(
    private val context: Context
) {
    private val audioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private var volumeObserver: VolumeObserver? = null

    fun registerObserver(
        streamType: Int,
        listener: VolumeChangeListener
    ) {
        // The no-argument Handler binds to the calling thread's Looper and throws if that thread
        // has none.
        val handler = Handler()
        volumeObserver = VolumeObserver(handler, audioManager, streamType, listener)
        context.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            volumeObserver!!
        )
    }

    fun unregisterObserver() {
        volumeObserver?.let {
            context.contentResolver.unregisterContentObserver(it)
            volumeObserver = null
        }
    }
}
