/*
 * Callback that receives a stream's new volume along with its maximum.
 */
package obvevex.volumebooster.equalizer.util.audiovolume

interface VolumeChangeListener {
    fun onAudioVolumeChanged(volume: Int, maxVolume: Int)
}
