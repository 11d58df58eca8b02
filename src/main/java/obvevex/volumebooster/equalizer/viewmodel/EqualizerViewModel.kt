/*
 * Holds the equalizer screen's state. Band levels, switches, preset and reverb positions and app
 * options are saved through PreferenceHelper, and the five band levels are also cached in memory.
 * Audio effect objects come from App factories, and custom preset storage is passed on to
 * CustomPresetRepository.
 */
package obvevex.volumebooster.equalizer.viewmodel

import android.app.Application
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import obvevex.volumebooster.equalizer.App
import obvevex.volumebooster.equalizer.model.CustomPreset
import obvevex.volumebooster.equalizer.repository.CustomPresetRepository
import obvevex.volumebooster.equalizer.util.ConceptLevel
import obvevex.volumebooster.equalizer.util.PreferenceHelper

class EqualizerViewModel(val app: Application) : AndroidViewModel(app) {
    /**
     * Built on first use, so the repository exists only once a preset call or preset LiveData is
     * first touched.
     */
    private val mRepository: CustomPresetRepository by lazy { CustomPresetRepository(app) }

    /**
     * Null until setupViewModel runs; getters dereference it with !!, while setters use ?. and
     * silently store nothing if it is still null.
     */
    private var preferenceUtil: PreferenceHelper? = null

    /**
     * In-memory copy of bands 0..4, loaded at setup and kept in step by setSlider.
     */
    private var slider = IntArray(5)

    /**
     * Maps a band index to its preference key; any index outside 0..4 returns 0 without reading
     * preferences.
     */
    private fun getEqSlider(index: Int): Int {
        val name: String = when (index) {
            0 -> SLIDER0
            1 -> SLIDER1
            2 -> SLIDER2
            3 -> SLIDER3
            4 -> SLIDER4
            else -> return 0
        }
        return preferenceUtil!!.getInt(name, 0)
    }

    /**
     * An index outside 0..4 returns early, so nothing is stored.
     */
    private fun setEqSlider(value: Int, index: Int) {
        val name: String = when (index) {
            0 -> SLIDER0
            1 -> SLIDER1
            2 -> SLIDER2
            3 -> SLIDER3
            4 -> SLIDER4
            else -> return
        }
        preferenceUtil!!.putInt(name, value)
    }

    /**
     * Nullable because setupViewModel creates it; it starts out holding false.
     */
    @get:JvmName("getIsServiceStatus")
    var isServiceStatus: MutableLiveData<Boolean>? = null
        private set

    @get:JvmName("getIsPresetClicked")
    var isPresetClicked: MutableLiveData<Boolean>? = null
        private set

    /**
     * This and the four effect properties below have no backing field, so every read calls the
     * matching App factory again.
     */
    val bassBoost: BassBoost?
        get() = App.createBassBoost()

    val equalizer: Equalizer?
        get() = App.createEqualizer()

    val reverb: PresetReverb?
        get() = App.createPresetReverb()

    val virtualizer: Virtualizer?
        get() = App.createVirtualizer()

    val loud: LoudnessEnhancer?
        get() = App.createLoudnessEnhancer()

    /**
     * preferenceUtil must be assigned before the loop, because getEqSlider dereferences it with
     * !!.
     */
    private fun setupViewModel() {
        isPresetClicked = MutableLiveData()
        isPresetClicked!!.value = false
        isServiceStatus = MutableLiveData()
        isServiceStatus!!.value = false
        preferenceUtil = PreferenceHelper.getInstance(app)
        slider = IntArray(5)
        for (i in 0..4) {
            slider[i] = getEqSlider(i)
        }
    }

    /**
     * Runs after all field initializers above it; if it ran earlier, the later null initializers
     * of isServiceStatus and isPresetClicked would discard the LiveData created here.
     */
    init {
        setupViewModel()
    }

    fun delete(preset: CustomPreset) {
        mRepository.delete(preset)
    }

    fun insert(preset: CustomPreset) {
        mRepository.insert(preset)
    }

    /**
     * Passed straight through from the repository each time it is read.
     */
    val allEntry: LiveData<MutableList<CustomPreset>?>?
        get() = mRepository.presets
    val presetName: LiveData<MutableList<String?>?>?
        get() = mRepository.presetNames

    /**
     * Defaults to 0 when no position has been saved.
     */
    var presetPos: Int
        get() = preferenceUtil!!.getInt(PRESET_POS, 0)
        set(position) {
            preferenceUtil?.putInt(PRESET_POS, position)
        }
    var reverbPos: Int
        get() = preferenceUtil!!.getInt(REVERB_POS, 0)
        set(reverbPos) {
            preferenceUtil?.putInt(REVERB_POS, reverbPos)
        }
    @get:JvmName("getBBSwitch")
    @set:JvmName("setBBSwitch")
    var bbSwitch: Boolean
        get() = preferenceUtil!!.getBoolean(BBSWITCH, false)
        set(bbSwitch) {
            preferenceUtil?.putBoolean(BBSWITCH, bbSwitch)
        }
    @get:JvmName("getBBSlider")
    @set:JvmName("setBBSlider")
    var bbSlider: Int
        get() = preferenceUtil!!.getInt(BBSLIDER, 0) / 2
        set(bbSlider) {
            preferenceUtil?.putInt(BBSLIDER, bbSlider)
        }
    var virSwitch: Boolean
        get() = preferenceUtil!!.getBoolean(VIRSWITCH, false)
        set(virSwitch) {
            preferenceUtil?.putBoolean(VIRSWITCH, virSwitch)
        }
    var virSlider: Int
        get() = preferenceUtil!!.getInt(VIRSLIDER, 0) / 2
        set(virSlider) {
            preferenceUtil?.putInt(VIRSLIDER, virSlider)
        }
    var loudSlider: Float
        get() = preferenceUtil!!.getFloat(LOUD_SLIDER, 0f)
        set(loudSlider) {
            preferenceUtil?.putFloat(LOUD_SLIDER, loudSlider)
        }
    var eqSwitch: Boolean
        get() = preferenceUtil!!.getBoolean(EQSWITCH, true)
        set(eqSwitch) {
            preferenceUtil?.putBoolean(EQSWITCH, eqSwitch)
        }

    /**
     * Reads the cache rather than preferences; a band outside 0..4 throws an index exception.
     */
    fun getSlider(band: Int): Int {
        return slider[band]
    }

    /**
     * The array write comes first, so a band outside 0..4 throws before anything is persisted.
     */
    fun setSlider(value: Int, band: Int) {
        slider[band] = value
        setEqSlider(value, band)
    }

    fun setIsPresetClicked(presetClicked: Boolean) {
        // Does nothing if the LiveData does not exist yet; LiveData's setValue must be called on
        // the main thread.
        if (isPresetClicked != null) isPresetClicked!!.value = presetClicked
    }

    fun setIsServiceStatus(serviceStatus: Boolean) {
        if (isServiceStatus != null) isServiceStatus!!.value = serviceStatus
    }

    /**
     * Preference key strings; changing any string leaves previously saved values unreachable under
     * the new key.
     */
    companion object {
        private const val SLIDER0 = "slider0"
        private const val SLIDER1 = "slider1"
        private const val SLIDER2 = "slider2"
        private const val SLIDER3 = "slider3"
        private const val SLIDER4 = "slider4"
        private const val REVERB_POS = "reverbpos"
        private const val PRESET_POS = "spinnerpos"
        private const val BBSLIDER = "bbslider"
        private const val BBSWITCH = "bbswitch"
        private const val EQSWITCH = "eqswitch"
        private const val VIRSWITCH = "virswitch"
        private const val VIRSLIDER = "virslider"
        private const val LOUD_SLIDER = "loudslider"
        private const val IS_SHOW_ADS_CLICK_COUNT = "is_show_ads_click_count"
        private const val IS_SHOW_ADS_COUNT = "is_show_ads_count"
        private const val IS_SHOW_POP_UP = "is_show_pop_up"
        private const val IS_PURCHASED = "is_purchased"
        private const val IS_VIBRATE = "is_vibrate"
        private const val IS_THEME = "is_theme"
    }

    @get:JvmName("getIsPurchased")
    @set:JvmName("setIsPurchased")
    var isPurchased: Boolean
        get() = preferenceUtil?.getBoolean(IS_PURCHASED, false)!!

        set(value) {
            preferenceUtil?.putBoolean(IS_PURCHASED, value)
        }

    @get:JvmName("getIsShowPopup")
    @set:JvmName("setIsShowPopup")
    var isShowPopup: Boolean
        get() = preferenceUtil?.getBoolean(IS_SHOW_POP_UP, false)!!
        set(value) {
            preferenceUtil?.putBoolean(IS_SHOW_POP_UP, value)
        }

    @get:JvmName("getIsShowAdsCount")
    @set:JvmName("setIsShowAdsCount")
    var isShowAdsCount: Int
        get() = preferenceUtil?.getInt(IS_SHOW_ADS_COUNT, 0)!!
        set(value) {
            preferenceUtil?.putInt(IS_SHOW_ADS_COUNT, value)
        }

    @get:JvmName("getIsShowAdsClickCount")
    @set:JvmName("setIsShowAdsClickCount")
    var isShowAdsClickCount: Int
        get() = preferenceUtil?.getInt(IS_SHOW_ADS_CLICK_COUNT, 5)!!
        set(value) {
            preferenceUtil?.putInt(IS_SHOW_ADS_CLICK_COUNT, value)
        }

    @get:JvmName("getIsVibrate")
    @set:JvmName("setIsVibrate")
    var isVibrate: Boolean
        get() = preferenceUtil?.getBoolean(IS_VIBRATE, true)!!
        set(value) {
            preferenceUtil?.putBoolean(IS_VIBRATE, value)
        }

    @get:JvmName("getIsTheme")
    @set:JvmName("setIsTheme")
    var isTheme: Int
        get() = preferenceUtil?.getInt(IS_THEME, ConceptLevel.ConceptOne.value)!!
        set(value) {
            preferenceUtil?.putInt(IS_THEME, value)
        }
}
