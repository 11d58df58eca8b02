package obvevex.volumebooster.equalizer

import android.media.audiofx.AudioEffect
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Optional
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioEffect
import org.robolectric.shadows.ShadowEqualizer

/*
 * The host device's audio effects. Robolectric's own answer 0 for every parameter that has not been
 * set, as an int even where the effect reads a short, which throws. These answer as a device does.
 */

/**
 * A five-band equalizer with a -15..15 dB range and three presets; applying a preset sets its band
 * levels. Robolectric's own reports a range of 0..0, no centre frequencies and no presets.
 */
@Implements(Equalizer::class)
class ShadowDeviceEqualizer : ShadowEqualizer() {

    override fun getDefaultParameter(parameter: ByteBuffer): Optional<ByteBuffer> {
        val key = parameter.duplicate().order(ByteOrder.nativeOrder())
        val index = if (key.capacity() >= 8) key.getInt(4) else 0
        val value = when (key.getInt(0)) {
            Equalizer.PARAM_LEVEL_RANGE -> shorts(MIN_LEVEL, MAX_LEVEL)
            Equalizer.PARAM_CENTER_FREQ -> AudioEffect.intToByteArray(CENTER_FREQUENCIES[index])
            Equalizer.PARAM_GET_NUM_OF_PRESETS -> shorts(PRESETS.size.toShort())
            Equalizer.PARAM_GET_PRESET_NAME -> PRESETS.keys.elementAt(index).toByteArray() + 0
            Equalizer.PARAM_BAND_LEVEL -> shorts(0)
            else -> return super.getDefaultParameter(parameter)
        }
        return Optional.of(ByteBuffer.wrap(value))
    }

    @Implementation
    override fun native_setParameter(psize: Int, param: ByteArray, vsize: Int, value: ByteArray): Int {
        val result = super.native_setParameter(psize, param, vsize, value)
        if (AudioEffect.byteArrayToInt(param) == Equalizer.PARAM_CURRENT_PRESET) {
            PRESETS.values.elementAt(AudioEffect.byteArrayToShort(value).toInt()).forEachIndexed { band, level ->
                val bandParam = AudioEffect.concatArrays(
                    AudioEffect.intToByteArray(Equalizer.PARAM_BAND_LEVEL), AudioEffect.intToByteArray(band)
                )
                super.native_setParameter(bandParam.size, bandParam, 2, shorts(level))
            }
        }
        return result
    }

    companion object {
        const val MIN_LEVEL: Short = -1500
        const val MAX_LEVEL: Short = 1500
        val CENTER_FREQUENCIES = intArrayOf(60000, 230000, 910000, 3600000, 14000000)
        val PRESETS = linkedMapOf(
            "Normal" to shortArrayOf(300, 0, 0, 0, 300),
            "Classical" to shortArrayOf(500, 300, -200, 400, 400),
            "Rock" to shortArrayOf(500, 300, -100, 300, 500)
        )
    }
}

/**
 * Bass boost and virtualizer: strength is supported and starts at 0.
 */
open class ShadowStrengthEffect : ShadowAudioEffect() {
    override fun getDefaultParameter(parameter: ByteBuffer): Optional<ByteBuffer> =
        when (parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0)) {
            BassBoost.PARAM_STRENGTH_SUPPORTED -> Optional.of(ByteBuffer.wrap(AudioEffect.intToByteArray(1)))
            BassBoost.PARAM_STRENGTH -> Optional.of(ByteBuffer.wrap(shorts(0)))
            else -> super.getDefaultParameter(parameter)
        }
}

@Implements(BassBoost::class)
class ShadowDeviceBassBoost : ShadowStrengthEffect()

@Implements(Virtualizer::class)
class ShadowDeviceVirtualizer : ShadowStrengthEffect()

private fun shorts(vararg values: Short) = AudioEffect.concatArrays(*values.map { AudioEffect.shortToByteArray(it) }.toTypedArray())
