/*
 * Runs the equalizer screen: five vertical band sliders, a preset spinner, two knobs for bass
 * boost and virtualizer strength, and an on/off button for each effect. The Equalizer, BassBoost
 * and Virtualizer objects come from the activity-scoped view model. That model also keeps every
 * switch, band level, knob value and preset position, so the screen can be rebuilt from it at any
 * time. onViewCreated calls setupUI, which binds views, reads the band range and preset names, and
 * restores saved state through setupPresetInterface before the button listeners are attached.
 * Slider moves pass through onProgressChanged into both the equalizer and the view model. Picking
 * a platform preset writes band levels back onto the sliders, which sends them down that same
 * path.
 */
package obvevex.volumebooster.equalizer.ui.eq

import android.annotation.SuppressLint
import android.content.Context
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import obvevex.volumebooster.equalizer.App
import obvevex.volumebooster.equalizer.R
import obvevex.volumebooster.equalizer.util.AdManager
import obvevex.volumebooster.equalizer.util.AppUtils
import obvevex.volumebooster.equalizer.util.knobview.KnobView
import obvevex.volumebooster.equalizer.util.verticalseekbar.VerticalSeekBar
import obvevex.volumebooster.equalizer.viewmodel.EqualizerViewModel

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.gms.tasks.Task

/**
 * Fragment that maps slider, knob and spinner input onto the audio effects held by the view model,
 * and acts as the listener for the band sliders itself.
 */
@Suppress("DEPRECATION")
class EqFragment : Fragment(), SeekBar.OnSeekBarChangeListener {
    private val equalizerViewModel: EqualizerViewModel by activityViewModels()
    /**
     * Local handles to the view model's effects, assigned in setupUI; the catch blocks may later
     * replace them with new instances from App.
     */
    private var equalizer: Equalizer? = null
    private var bassBoost: BassBoost? = null
    private var virtualizer: Virtualizer? = null
    /**
     * Band level range in millibels, as reported by Equalizer.bandLevelRange. It is used to
     * convert between a slider's 0–100 progress and a band level, and stays at 0..100 until
     * setupUI reads the real range.
     */
    private var minLevel: Int = 0
    private var maxLevel: Int = 100
    /**
     * Number of bands the equalizer reports; only the first five, at most, get labels and
     * listeners.
     */
    private var numSliders: Int = 0
    private var spinnerPos: Int = 0
    /**
     * Fixed slots for the five slider, frequency-label and dB-label views in the layout, filled by
     * index in setupUI.
     */
    private val sliders = arrayOfNulls<VerticalSeekBar>(5)
    private val sliderLabels = arrayOfNulls<AppCompatTextView>(5)
    private val decibelLabels = arrayOfNulls<AppCompatTextView>(5)
    /**
     * Backing list for the spinner adapter: platform preset names followed by one custom entry.
     */
    private val eqPreset: MutableList<String> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_eq, container, false)
    }

    /**
     * The banner is loaded only after setupUI and clickButtons have run; both need the inflated
     * view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        clickButtons()
        val frAd = requireView().findViewById<RelativeLayout>(R.id.rvAdViewContainer)
        AdManager.loadBanner300x50(frAd)
    }

    /**
     * Each handler flips its button's selected state first, then treats that new state as the
     * effect's on/off value.
     */
    private fun clickButtons() {
        requireView().findViewById<AppCompatImageButton>(R.id.btnEqOnOff).setOnClickListener {

            try {
                requireView().findViewById<AppCompatImageButton>(R.id.btnEqOnOff).isSelected =
                    !requireView().findViewById<AppCompatImageButton>(R.id.btnEqOnOff).isSelected
                // The new state goes to the effect and controls, the status text and the view
                // model, in that order.
                eqOnOffStatu(requireView().findViewById<AppCompatImageButton>(R.id.btnEqOnOff).isSelected)
                eqTextStatus(requireView().findViewById<AppCompatImageButton>(R.id.btnEqOnOff).isSelected)
                equalizerViewModel.setIsServiceStatus(
                    requireView().findViewById<AppCompatImageButton>(R.id.btnEqOnOff).isSelected
                )

                // Turning the equalizer off shows an ad; turning it on asks for a store review.
                if (!requireView().findViewById<AppCompatImageButton>(R.id.btnEqOnOff).isSelected) {
                    AdManager.showThemeAd()
                } else {
                    showRateApp()
                }
            } catch (e: Exception) {
                // Any failure in the toggle path swaps in a new equalizer from App; the button
                // keeps its flipped state.
                equalizer = App.createEqualizer()
            }
        }


        // The icon and the row around it both just open the preset spinner's dropdown.
        requireView().findViewById<AppCompatImageButton>(R.id.imgSelectPresetsButton)
            .setOnClickListener {
                requireView().findViewById<AppCompatSpinner>(R.id.spnPresets).performClick()
            }
        requireView().findViewById<LinearLayoutCompat>(R.id.rvSelectPresetsButton)
            .setOnClickListener {
                requireView().findViewById<AppCompatSpinner>(R.id.spnPresets).performClick()
            }


        // Bass boost toggle; bbSwitch is saved only if setting the effect's enabled flag did not
        // throw.
        requireView().findViewById<AppCompatImageButton>(R.id.btnObveVexOnOff)
            .setOnClickListener {
                requireView().findViewById<AppCompatImageButton>(R.id.btnObveVexOnOff).isSelected =
                    !requireView().findViewById<AppCompatImageButton>(R.id.btnObveVexOnOff).isSelected
                if (!requireView().findViewById<AppCompatImageButton>(R.id.btnObveVexOnOff).isSelected) {
                    AdManager.showThemeAd()
                }
                try {
                    bassBoost?.enabled =
                        requireView().findViewById<AppCompatImageButton>(R.id.btnObveVexOnOff).isSelected
                    equalizerViewModel.bbSwitch =
                        requireView().findViewById<AppCompatImageButton>(R.id.btnObveVexOnOff).isSelected
                } catch (e: Exception) {
                    bassBoost = App.createBassBoost()
                }
                // Reinstalling the knob listener also refreshes whether the knob is touchable and
                // how it is coloured for the new switch state.
                progressObveVex()
            }

        // Virtualizer toggle; unlike bass boost, virSwitch is saved even when setting the effect
        // fails and a new virtualizer is created.
        requireView().findViewById<AppCompatImageButton>(R.id.btnVirtualizerOnOff)
            .setOnClickListener {
                requireView().findViewById<AppCompatImageButton>(R.id.btnVirtualizerOnOff).isSelected =
                    !requireView().findViewById<AppCompatImageButton>(R.id.btnVirtualizerOnOff).isSelected
                if (!requireView().findViewById<AppCompatImageButton>(R.id.btnVirtualizerOnOff).isSelected) {
                    AdManager.showThemeAd()
                }
                try {
                    virtualizer?.enabled =
                        requireView().findViewById<AppCompatImageButton>(R.id.btnVirtualizerOnOff).isSelected
                } catch (e: Exception) {
                    virtualizer = App.createVirtualizer()
                }
                equalizerViewModel.virSwitch =
                    requireView().findViewById<AppCompatImageButton>(R.id.btnVirtualizerOnOff).isSelected
                progressVirtualizer()
            }
    }

    /**
     * Applies the equalizer on/off state to the effect, all five sliders and the preset controls,
     * and stores it in the view model.
     */
    private fun eqOnOffStatu(pOnOff: Boolean) {
        equalizerViewModel.eqSwitch = pOnOff
        if (equalizer != null)
            equalizer!!.enabled = pOnOff
        // All five slots are touched whatever numSliders is, so every slot must hold a view, which
        // setupUI guarantees.
        for (i in 0 until 5) {
            val seekBar = sliders[i]
            seekBar!!.isEnabled = pOnOff
        }
        requireView().findViewById<AppCompatSpinner>(R.id.spnPresets).isEnabled = pOnOff
        requireView().findViewById<AppCompatImageButton>(R.id.imgSelectPresetsButton).isEnabled =
            pOnOff
        requireView().findViewById<LinearLayoutCompat>(R.id.rvSelectPresetsButton).isEnabled =
            pOnOff
        // Half opacity marks the preset panel as inactive while the equalizer is off.
        if (pOnOff)
            requireView().findViewById<RelativeLayout>(R.id.rvPresets).alpha = 1.0F
        else
            requireView().findViewById<RelativeLayout>(R.id.rvPresets).alpha = 0.5F
    }

    private fun eqTextStatus(pOnOff: Boolean) {
        if (pOnOff) {
            requireView().findViewById<AppCompatTextView>(R.id.eqSwitchStatus).text =
                requireContext().resources.getString(R.string.tv_on)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.eqSwitchStatus).text =
                requireContext().resources.getString(R.string.tv_off)
        }
    }

    /**
     * Turns an Android center frequency, given in milliHertz, into a label using integer division.
     * For example, 60000 gives "60Hz", 14000000 gives "14kHz", and 3600000 gives "3kHz". Values
     * under 1000 give an empty label.
     */
    private fun milliHzToString(milliHz: Int): String {
        return if (milliHz < 1000) {
            ""
        } else if (milliHz < 1000000) {
            "${milliHz / 1000}Hz"
        } else {
            "${milliHz / 1000000}kHz"
        }
    }

    /**
     * Installs the bass knob listener, then syncs the knob's touchability and colour with the
     * saved bass switch.
     */
    private fun progressObveVex() {
        requireView().findViewById<KnobView>(R.id.bassSeekBar).setProgressChangeListener(object :
            KnobView.ProgressChangeListener {
            // The progress value is used directly as the BassBoost strength, which matches the
            // knob's 0–1000 maximum set in setupUI.
            override fun onProgressChanged(progressColor: Boolean, progress: Int) {
                try {
                    // The saved knob value is updated only when it differs from the effect's
                    // current rounded strength. The strength itself is always reapplied. The view
                    // model keeps twice the knob value, as its getter halves it.
                    if (bassBoost != null && bassBoost!!.roundedStrength == progress.toShort()) {

                    } else {
                        equalizerViewModel.bbSlider = progress * 2
                    }
                    bassBoost?.setStrength(progress.toShort())
                    vibrate()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            override fun onKnobStart(knobView: KnobView, value: Int) {

            }

            // A knob value of zero is pushed back onto the knob so it settles exactly at zero.
            override fun onKnobProgress(knobView: KnobView, value: Int) {
                if (value == 0) {
                    requireView().findViewById<KnobView>(R.id.bassSeekBar).setProgress(0)
                }
            }
        })

        // When bass boost is off, the knob cannot be turned and is drawn in its off colour.
        requireView().findViewById<KnobView>(R.id.bassSeekBar).setTouchable(equalizerViewModel.bbSwitch)
        requireView().findViewById<KnobView>(R.id.bassSeekBar).setProgressColor(equalizerViewModel.bbSwitch)
        // Each knob setup reports its own switch as the service status. In setupPresetInterface
        // the virtualizer runs last, so its switch is the value left there.
        equalizerViewModel.setIsServiceStatus(equalizerViewModel.bbSwitch)
    }

    /**
     * Mirror of progressObveVex for the virtualizer knob, its strength and virSlider.
     */
    private fun progressVirtualizer() {
        requireView().findViewById<KnobView>(R.id.virtualizerSeekBar).setProgressChangeListener(object :
            KnobView.ProgressChangeListener {

            override fun onProgressChanged(progressColor: Boolean, progress: Int) {

                try {
                    if (virtualizer != null && virtualizer!!.roundedStrength == progress.toShort()) {

                    } else {
                        equalizerViewModel.virSlider = progress * 2
                    }

                    virtualizer?.setStrength(progress.toShort())
                    vibrate()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            override fun onKnobStart(knobView: KnobView, value: Int) {

            }

            override fun onKnobProgress(knobView: KnobView, value: Int) {
                if (value == 0) {
                    requireView().findViewById<KnobView>(R.id.virtualizerSeekBar).setProgress(0)
                }
            }
        })
        requireView().findViewById<KnobView>(R.id.virtualizerSeekBar)
            .setTouchable(equalizerViewModel.virSwitch)
        requireView().findViewById<KnobView>(R.id.virtualizerSeekBar)
            .setProgressColor(equalizerViewModel.virSwitch)
        equalizerViewModel.setIsServiceStatus(equalizerViewModel.virSwitch)
    }

    /**
     * Restores the whole screen from the view model: effect switches and knobs first, then spinner
     * selection, buttons, knob values and band sliders.
     */
    private fun setupPresetInterface() {
        eqOnOffStatu(equalizerViewModel.eqSwitch)
        progressObveVex()
        progressVirtualizer()
        try {
            // Selecting the saved position reaches the spinner listener set in setupUI, which
            // reloads sliders for that preset or for the custom levels.
            requireView().findViewById<AppCompatSpinner>(R.id.spnPresets)
                .setSelection(equalizerViewModel.presetPos)

            requireView().findViewById<AppCompatImageButton>(R.id.btnEqOnOff).isSelected =
                equalizerViewModel.eqSwitch
            eqTextStatus(equalizerViewModel.eqSwitch)

            requireView().findViewById<AppCompatImageButton>(R.id.btnObveVexOnOff).isSelected =
                equalizerViewModel.bbSwitch

            requireView().findViewById<AppCompatImageButton>(R.id.btnVirtualizerOnOff).isSelected =
                equalizerViewModel.virSwitch

            requireView().findViewById<KnobView>(R.id.bassSeekBar)
                .setProgress(equalizerViewModel.bbSlider)
            requireView().findViewById<KnobView>(R.id.virtualizerSeekBar)
                .setProgress(equalizerViewModel.virSlider)
            // Saved band levels become 0–100 progress. For example, with a range of -1500..1500, a
            // level of 300 gives (300+1500)*100/3000 = 60.
            for (i in 0 until 5) {
                val level = equalizerViewModel.getSlider(i)
                // Integer arithmetic truncates, so a level between two steps rounds down to the
                // lower progress value.
                val position = (level - minLevel) * 100 / (maxLevel - minLevel)
                val seekBar = sliders[i]
                seekBar!!.progress = position
            }


        } catch (e: Exception) {
            Toast.makeText(
                requireContext(), getString(R.string.tv_fail_eq), Toast.LENGTH_LONG
            ).show()
        }
    }


    /**
     * Binds all views and builds the preset list. It attaches the spinner listener, restores
     * state, and subscribes to preset refresh requests, in that order.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupUI() {
        sliders[0] = requireView().findViewById(R.id.mySeekBar0)
        sliders[1] = requireView().findViewById(R.id.mySeekBar1)
        sliders[2] = requireView().findViewById(R.id.mySeekBar2)
        sliders[3] = requireView().findViewById(R.id.mySeekBar3)
        sliders[4] = requireView().findViewById(R.id.mySeekBar4)

        sliderLabels[0] = requireView().findViewById(R.id.centerFreq0)
        sliderLabels[1] = requireView().findViewById(R.id.centerFreq1)
        sliderLabels[2] = requireView().findViewById(R.id.centerFreq2)
        sliderLabels[3] = requireView().findViewById(R.id.centerFreq3)
        sliderLabels[4] = requireView().findViewById(R.id.centerFreq4)

        decibelLabels[0] = requireView().findViewById(R.id.decibelFreq0)
        decibelLabels[1] = requireView().findViewById(R.id.decibelFreq1)
        decibelLabels[2] = requireView().findViewById(R.id.decibelFreq2)
        decibelLabels[3] = requireView().findViewById(R.id.decibelFreq3)
        decibelLabels[4] = requireView().findViewById(R.id.decibelFreq4)

        // 1000 is the strength scale used by BassBoost and Virtualizer, so knob progress maps
        // straight onto effect strength.
        requireView().findViewById<KnobView>(R.id.bassSeekBar).setMax(1000)
        requireView().findViewById<KnobView>(R.id.virtualizerSeekBar).setMax(1000)

        // The adapter shares the eqPreset list, so names added below still appear in the spinner.
        val dataAdapter = ArrayAdapter(
            requireContext(), R.layout.spinner_style, eqPreset
        )
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        equalizer = equalizerViewModel.equalizer
        bassBoost = equalizerViewModel.bassBoost
        virtualizer = equalizerViewModel.virtualizer

        try {
            // Band count and level range must be read before any slider or preset conversion; the
            // formulas below depend on minLevel and maxLevel.
            numSliders = equalizer!!.numberOfBands.toInt()
            val levelRange = equalizer!!.bandLevelRange
            minLevel = levelRange[0].toInt()
            maxLevel = levelRange[1].toInt()


            // At most five bands get a listener and labels, because the layout has only five
            // sliders.
            for (i in 0 until numSliders.coerceAtMost(5)) {
                val freq = equalizer!!.getCenterFreq(i.toShort())
                val mySeek = sliders[i]
                mySeek!!.setOnSeekBarChangeListener(this)
                sliderLabels[i]!!.text = milliHzToString(freq)
                // Converts the slider's current progress back to millibels for the dB label. For
                // example, progress 50 in -1500..1500 gives 0, shown as "0dB".
                val position = (maxLevel - minLevel) * sliders[i]!!.progress / 100 + minLevel
                decibelLabels[i]?.text = "${position / 100}dB"
            }
            val presets = equalizer!!.numberOfPresets
            // The list outlives the view, so a recreated view starts it again.
            eqPreset.clear()
            for (i in 0 until presets) {
                eqPreset.add(equalizer!!.getPresetName(i.toShort()))
            }
            // The last spinner entry holds the user's own band levels
            eqPreset.add("Custom")

            requireView().findViewById<AppCompatSpinner>(R.id.spnPresets).adapter = dataAdapter

        } catch (e: Exception) {
            // If reading the equalizer fails, a new one is created and the level range is zeroed.
            equalizer = App.createEqualizer()
            minLevel = 0
            maxLevel = 0
        }


        // The last spinner index is the custom entry; every lower index is a platform preset
        // index.
        requireView().findViewById<AppCompatSpinner>(R.id.spnPresets).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long
                ) {

                    if (position < eqPreset.size - 1) {
                        try {
                            // Applying a platform preset changes band levels inside the effect, so
                            // they are read back below to move the sliders.
                            equalizer?.usePreset(position.toShort())
                            equalizerViewModel.presetPos = position

                            // Each progress assignment fires onProgressChanged, which writes the
                            // same level back to the equalizer and the view model.
                            for (i in 0 until 5) {
                                val level = equalizer!!.getBandLevel(i.toShort()).toInt()
                                val calculatedProgress =
                                    (level - minLevel) * 100 / (maxLevel - minLevel)
                                sliders[i]!!.progress = calculatedProgress
                            }
                        } catch (e: Throwable) {
                            // If the preset cannot be applied, the whole preset panel is hidden.
                            val hideRVPreset = requireView().findViewById<RelativeLayout>(R.id.rvPresets)
                            AppUtils.hide(hideRVPreset)
                        }
                    } else {
                        // Custom selection restores the band levels last saved in the view model
                        // instead of using a preset.
                        equalizerViewModel.presetPos = position
                        for (i in 0 until 5) {
                            val level = equalizerViewModel.getSlider(i)
                            val calculatedProgress = (level - minLevel) * 100 / (maxLevel - minLevel)
                            sliders[i]!!.progress = calculatedProgress
                        }
                    }
                }
            }

        // Runs after the spinner listener is set, so the restored selection reaches it.
        setupPresetInterface()
        // Observing with the view lifecycle ties the subscription to this view. Resetting the flag
        // after handling makes each request rebuild the screen once.
        viewLifecycleOwner.let { equalizerViewModel.isPresetClicked!!.observe(it) {
            if (it) {
                setupPresetInterface()
                equalizerViewModel.setIsPresetClicked(false)
            }
        } }
    }

    /**
     * Asks Play for review info and, if that succeeds, starts the in-app review flow; the flow's
     * result is not used.
     */
    private fun showRateApp() {
        var reviewManager = ReviewManagerFactory.create(requireActivity())
        var reviewRequest = reviewManager.requestReviewFlow()
        reviewRequest.addOnCompleteListener {
            if (it.isSuccessful) {
                var reviewInfo: ReviewInfo? = it.result
                val flow: Task<Void> = reviewManager.launchReviewFlow(requireActivity(), reviewInfo!!)
                flow.addOnCompleteListener { it.isSuccessful }
            }
        }
    }

    /**
     * When a drag starts, all five current slider levels are saved before the spinner is switched
     * to the custom entry. Selecting that entry runs the spinner's custom branch, which resets
     * every slider from the saved levels, so saving first keeps the sliders where they are.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        for (i in 0 until 5) {
            val position = (maxLevel - minLevel) * sliders[i]!!.progress / 100 + minLevel
            equalizerViewModel.setSlider(position, i)
        }
        requireView().findViewById<AppCompatSpinner>(R.id.spnPresets).setSelection(eqPreset.size - 1)
        spinnerPos = eqPreset.size - 1
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onResume() {
        super.onResume()
        if (equalizerViewModel.isPurchased) {
            AppUtils.hide(requireView().findViewById<RelativeLayout>(R.id.rvAdViewContainer))
        }
    }

    /**
     * Finds which band the changed slider belongs to by identity, then applies the new level to
     * the effect, the view model and the dB label.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        for (i in 0 until 5) {
            if (sliders[i] == seekBar) {
                try {
                    // Progress to millibels. For example, progress 60 in -1500..1500 gives -1500 +
                    // 3000*60/100 = 300, labelled "3dB".
                    val newLevel = minLevel + (maxLevel - minLevel) * progress / 100
                    equalizer?.setBandLevel(i.toShort(), newLevel.toShort())
                    equalizerViewModel.setSlider(newLevel, i)
                    decibelLabels[i]?.text = "${newLevel / 100}dB"
                    // Stops after the matching slider succeeds; if it threw, the loop continues
                    // but no other slot will match.
                    break
                } catch (e: Exception) {
                    // A failed band update replaces the equalizer with a new one from App.
                    equalizer = App.createEqualizer()
                }
            }
        }
        // Runs for every progress change, including changes set from code such as preset loading.
        vibrate()
    }

    /**
     * A 200 ms one-shot vibration, only when the view model's vibrate setting is on.
     */
    private fun vibrate() {
        if (equalizerViewModel.isVibrate) {
            val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            val timeMillis = 200L

            // VibrationEffect exists only from API 26; older devices use the duration-only call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API >= 26
                vibrator.vibrate(VibrationEffect.createOneShot(timeMillis, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                // API < 26
                @Suppress("DEPRECATION")
                vibrator.vibrate(timeMillis)
            }
        }
    }

}
