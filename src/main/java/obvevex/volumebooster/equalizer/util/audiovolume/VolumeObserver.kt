/*
 * Re-reads one stream's volume on every settings change and calls the listener only when that
 * volume differs from the last value seen. The baseline is read at construction, so the first
 * change is compared against the volume at that moment.
 */
package obvevex.volumebooster.equalizer.util.audiovolume

import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler

class VolumeObserver(
    handler: Handler,
    private val audioManager: AudioManager,
    private val streamType: Int,
    private val listener: VolumeChangeListener
) : ContentObserver(handler) {

    private var currentVolume: Int = audioManager.getStreamVolume(streamType)

    override fun onChange(selfChange: Boolean) {
        val max = audioManager.getStreamMaxVolume(streamType)
        val current = audioManager.getStreamVolume(streamType)

        // Settings changes that leave this stream untouched fail this check and produce no
        // callback.
        if (current != currentVolume) {
            currentVolume = current
            listener.onAudioVolumeChanged(current, max)
        }
    }
}
