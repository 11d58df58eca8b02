/*
 * Drives a screen that sets the device music-stream volume with a seek bar and adds extra loudness
 * with a knob that sets the target gain of a shared LoudnessEnhancer. Eight preset buttons move
 * both controls at once. Setup runs in onViewCreated and again in onResume, and a volume monitor
 * reports outside volume changes between onResume and onPause. Each control change goes to its
 * listener, which writes to AudioManager or the enhancer, vibrates, and recolors the buttons
 * through changeButtonColor. The enhancer, the stored knob gain, the ad click counter and the
 * popup flag live in the activity-scoped EqualizerViewModel, so they outlast this fragment.
 */
package obvevex.volumebooster.equalizer.ui.volume

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.audiofx.LoudnessEnhancer
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import obvevex.volumebooster.equalizer.App
import obvevex.volumebooster.equalizer.R
import obvevex.volumebooster.equalizer.util.AdManager
import obvevex.volumebooster.equalizer.util.AnalyticsLogger
import obvevex.volumebooster.equalizer.util.AppUtils
import obvevex.volumebooster.equalizer.util.audiovolume.AudioVolumeMonitor
import obvevex.volumebooster.equalizer.util.audiovolume.VolumeChangeListener
import obvevex.volumebooster.equalizer.util.knobview.KnobView
import obvevex.volumebooster.equalizer.viewmodel.EqualizerViewModel

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewManagerFactory

import kotlinx.android.synthetic.main.fragment_volume.*

class VolumeFragment : Fragment(), VolumeChangeListener, View.OnClickListener {

    // Maximum of STREAM_MUSIC, refreshed by setupVolume; the preset levels and the button
    // highlighting are derived from it, so it is 0 until setupVolume has run.
    private var maxVolume = 0
    // Level read in setupVolume and copied into the seek bar; later changes go through the seek
    // bar, not this field.
    private var volumeLevel = 0
    // Created on the first resume and reused after that; registered in onResume and unregistered
    // in onPause.
    private var audioVolumeObserver: AudioVolumeMonitor? = null
    private val equalizerViewModel: EqualizerViewModel by activityViewModels()
    // Taken from the activity-scoped view model in setupUI; until then it is null and the safe
    // calls in the knob listener do nothing.
    private var loudnessEnhancer: LoudnessEnhancer? = null
    private var audioManager: AudioManager? = null
    // Last knob position seen by the knob listener; no position equals -1, so the first callback
    // always counts as a change.
    private var louderProgressTemp = -1

    /*
    * Check action when user change volume and update UI again
    */
    override fun onAudioVolumeChanged(currentVolume: Int, maxVolume: Int) {
        // Setting the seek bar fires its listener, which writes the same level back to the stream,
        // vibrates and refreshes the button highlighting.
        volumeProgress.progress = currentVolume
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_volume, container, false)
    }

    // Stops outside volume callbacks while the fragment is not in front; onResume registers again.
    override fun onPause() {
        super.onPause()
        if (audioVolumeObserver != null) {
            audioVolumeObserver!!.unregisterObserver()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: setupUI sets loudnessEnhancer and the knob maximum before setupInterface
        // pushes the stored gain into the knob.
        super.onViewCreated(view, savedInstanceState)
        //UI
        setupUI()

        // Custom volume
        setupInterface()

        //Ads
        AdManager.loadBanner300x50(rvAdViewContainer)

    }

    override fun onResume() {
        super.onResume()
        // Re-reads the stream maximum and level on every return, since the volume may have changed
        // while paused, then starts watching for changes.
        setupVolume()
        registerAudioVolumeObserver()
        if (equalizerViewModel.isPurchased) {
            // Only the container is hidden; the banner was still requested in onViewCreated.
            AppUtils.hide(rvAdViewContainer)
        }
    }

    // The knob moves in steps of 500 gain units; the three values below are knob positions, not
    // gains: 2500/500 = 5, 5000/500 = 10, 7500/500 = 15.
    private val louder500 = 500
    private val louder2500 = 2500 / louder500
    private val louder5000 = 5000 / louder500
    private val louder7500 = 7500 / louder500
    // (500 + 10000) / 500 = 21, used as the knob maximum; the knob listener turns position 21 into
    // a gain of 21 * 500 = 10500.
    private val louder10000 = (louder500 + 10000) / louder500

    override fun onClick(v: View?) {
        // Integer thirds of the stream range: with maxVolume 15, 30% sets 5 and 60% sets 10; with
        // maxVolume 7 they set 2 and 4. Boost presets set full volume and knob positions 5, 10 or
        // 15.
        val volumeMid = maxVolume / 3
        when (v?.id) {
            R.id.imgMute -> {
                setupClickButtonAfter(0, 0, "0%")
            }
            R.id.img30 -> {
                setupClickButtonAfter(volumeMid, 0, "30%")
            }
            R.id.img60 -> {
                setupClickButtonAfter(volumeMid * 2, 0, "60%")
            }
            R.id.img100 -> {
                setupClickButtonAfter(maxVolume, 0, "100%")
            }
            R.id.img125 -> {
                setupClickButtonAfter(maxVolume, louder2500, "125%")
            }
            R.id.img150 -> {
                setupClickButtonAfter(maxVolume, louder5000, "150%")
            }
            R.id.img175 -> {
                setupClickButtonAfter(maxVolume, louder7500, "175%")
            }
            R.id.imgMax -> {
                // Max does not apply directly; it goes through the warning sheet unless that was
                // already confirmed.
                showWarningAlertDialog(R.id.imgMax)
            }
        }
    }

    //Function call when user choice other from slider
    private fun setupClickButtonAfter(volume: Int, louder: Int, message: String) {
        // Setting the seek bar fires its listener, which applies the stream volume.
        volumeProgress.progress = volume
        // Setting the knob fires its listener, which turns the position into an enhancer gain.
        louderProgress.setProgress(louder)
        // Each preset tap adds one to a counter kept in the view model; when it reaches
        // isShowAdsClickCount, a theme ad is shown if one is loaded, otherwise the review flow
        // starts, and the counter goes back to 0.
        val adsCount = equalizerViewModel.isShowAdsCount + 1
        equalizerViewModel.isShowAdsCount = adsCount
        if (adsCount >= equalizerViewModel.isShowAdsClickCount) {
            if (AdManager.isThemeAdLoaded) {
                AdManager.showThemeAd()
            } else {
                showRateApp()
            }
            equalizerViewModel.isShowAdsCount = 0
        }
        AnalyticsLogger.logEvent("home_activity", "volume_louder_click", message)
    }

    //Function change button when use change value of slider
    private fun changeButtonColor(volume: Int, louder: Int) {
        // Clears all highlighting first, then lights at most one button. With no boost, the volume
        // must equal a preset level exactly, so 7 of 15 lights nothing. With boost, a button
        // lights only while the seek bar is at its maximum.
        selectVolumeButton()
        selectVolumeButtonText()
        if (louder == 0) {
            if (volume == 0) {
                val imageView: ImageView = requireView().findViewById(R.id.imgMute)
                selectVolumeButton(imageView)
                val textView: TextView = requireView().findViewById(R.id.tvMute)
                selectVolumeButtonText(textView)
            } else if (volume == maxVolume / 3 * 1) {
                val imageView: ImageView = requireView().findViewById(R.id.img30)
                selectVolumeButton(imageView)
                val textView: TextView = requireView().findViewById(R.id.tv30)
                selectVolumeButtonText(textView)
            } else if (volume == maxVolume / 3 * 2) {
                val imageView: ImageView = requireView().findViewById(R.id.img60)
                selectVolumeButton(imageView)
                val textView: TextView = requireView().findViewById(R.id.tv60)
                selectVolumeButtonText(textView)
            } else if (volume == maxVolume) {
                val imageView: ImageView = requireView().findViewById(R.id.img100)
                selectVolumeButton(imageView)
                val textView: TextView = requireView().findViewById(R.id.tv100)
                selectVolumeButtonText(textView)
            }
        } else {
            if (volumeProgress.progress == maxVolume) {
                // Each band is 500 wide below its preset gain: above 10000 or exactly 10500 lights
                // Max, then 7000/7500, 4500/5000 and 2000/2500 in turn; for example 3000 lights
                // 125%, 10000 lights 175% and 1500 lights nothing.
                if (louder10000 * louder500 - louder500 < louder || louder10000 * louder500 == louder) {
                    val imageView: ImageView = requireView().findViewById(R.id.imgMax)
                    selectVolumeButton(imageView)
                    val textView: TextView = requireView().findViewById(R.id.tvMax)
                    selectVolumeButtonText(textView)
                } else if (louder7500 * louder500 - louder500 < louder || louder7500 * louder500 == louder) {
                    val imageView: ImageView = requireView().findViewById(R.id.img175)
                    selectVolumeButton(imageView)
                    val textView: TextView = requireView().findViewById(R.id.tv175)
                    selectVolumeButtonText(textView)
                } else if (louder5000 * louder500 - louder500 < louder || louder5000 * louder500 == louder) {
                    val imageView: ImageView = requireView().findViewById(R.id.img150)
                    selectVolumeButton(imageView)
                    val textView: TextView = requireView().findViewById(R.id.tv150)
                    selectVolumeButtonText(textView)
                } else if (louder2500 * louder500 - louder500 < louder || louder2500 * louder500 == louder) {
                    val imageView: ImageView = requireView().findViewById(R.id.img125)
                    selectVolumeButton(imageView)
                    val textView: TextView = requireView().findViewById(R.id.tv125)
                    selectVolumeButtonText(textView)
                }
            }
        }
    }

    private fun setupInterface() {
        // Re-reads the device volume and attaches both listeners before the knob is restored, so
        // the restore already runs through the knob listener; the preset observer calls this
        // again.
        setupVolume()
        volumeOnProgress()
        louderOnProgress()

        try {
            // Maps a stored gain back to a knob position, the inverse of onProgressChanged. For
            // example, a stored 2500 becomes position 5. Setting it fires the knob listener, so
            // audioManager and loudnessEnhancer must already be set.
            louderProgress.setProgress(equalizerViewModel.loudSlider.toInt() / louder500)
        } catch (e: java.lang.Exception) {
            // Any failure while restoring the knob is shown as a long toast instead of being
            // thrown.
            Toast.makeText(requireContext(), getString(R.string.has_error), Toast.LENGTH_LONG).show()
        }
    }

    private fun setupUI() {
        // All eight buttons share onClick, which tells them apart by view id.
        imgMute.setOnClickListener(this)
        img30.setOnClickListener(this)
        img60.setOnClickListener(this)
        img100.setOnClickListener(this)
        img125.setOnClickListener(this)
        img150.setOnClickListener(this)
        img175.setOnClickListener(this)
        imgMax.setOnClickListener(this)

        // The knob spans positions 0 to 21, each worth 500 gain units.
        louderProgress.setMax(louder10000)
        loudnessEnhancer = equalizerViewModel.loud
        // Enabled on every view creation, before the stored gain is restored into the knob.
        loudnessEnhancer?.enabled = true

        //Observer preset to update volume and louder progress, while this view lives
        viewLifecycleOwner.let {
            // The flag is set back to false after handling, so a true value that is delivered
            // again does not run setup a second time.
            equalizerViewModel.isPresetClicked!!.observe(it) { isClicked ->
                if (isClicked) {
                    setupInterface()
                    equalizerViewModel.setIsPresetClicked(false)
                }
            }
        }

    }

    private fun louderButtonClick(buttonId: Int) {
        // Only imgMax is handled here, and any other id does nothing; Max sets full volume and
        // knob position 21, a gain of 10500.
        when (buttonId) {
            R.id.imgMax -> {
                setupClickButtonAfter(maxVolume, louder10000, "200%")
            }
        }
    }

    private fun vibrate() {
        // Does nothing unless vibration is turned on in the view model; gives one 200 ms pulse,
        // with VibrationEffect on API 26 and above and the older call below that.
        if (equalizerViewModel.isVibrate) {
            (requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrate(200)
                }
            }
        }
    }

    //Function show alert dialog if louder progress value equal MAX VALUE
    private fun showWarningAlertDialog(buttonId: Int) {

        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val dialogView = View.inflate(context, R.layout.custom_dialog_warning, null)
        bottomSheetDialog.setContentView(dialogView)
        // The dialog wraps the inflated view in its own container; making that parent transparent
        // lets the layout's own background show.
        val bottomSheet = dialogView.parent as View
        bottomSheet.setBackgroundColor(resources.getColor(android.R.color.transparent))

        val btnSubmit = bottomSheetDialog.findViewById<Button>(R.id.btnSubmit)
        val btnCancel = bottomSheetDialog.findViewById<Button>(R.id.btnCancel)

        btnSubmit?.setOnClickListener {
            // Confirming applies Max and records in the view model that the warning was accepted.
            louderButtonClick(buttonId)
            equalizerViewModel.isShowPopup = true
            bottomSheetDialog.dismiss()
        }

        btnCancel?.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        bottomSheetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Not cancelable, so the sheet closes only through one of its two buttons.
        bottomSheetDialog.setCancelable(false)

        // Once confirmed, isShowPopup stays true in the view model, and later Max taps apply at
        // once without the sheet.
        if (!equalizerViewModel.isShowPopup) {
            bottomSheetDialog.show()
        } else {
            louderButtonClick(buttonId)
        }
    }

    //Function update state of button for volume
    private fun selectVolumeButton(imageView: ImageView? = null) {
        // Clears the selected state of all eight buttons, then selects the one passed in; with no
        // argument it only clears.
        imgMute.isSelected = false
        img30.isSelected = false
        img60.isSelected = false
        img100.isSelected = false
        img125.isSelected = false
        img150.isSelected = false
        img175.isSelected = false
        imgMax.isSelected = false

        imageView?.isSelected = true
    }

    //Function update state of button text for volume
    private fun selectVolumeButtonText(textView: TextView? = null) {
        // Same pattern for the labels: all get the theme's primaryDarkColor, then the one passed
        // in gets colorAccent.
        tvMute?.setTextColor(AppUtils.resolveThemeAttribute(requireContext(), R.attr.primaryDarkColor))
        tv30?.setTextColor(AppUtils.resolveThemeAttribute(requireContext(), R.attr.primaryDarkColor))
        tv60?.setTextColor(AppUtils.resolveThemeAttribute(requireContext(), R.attr.primaryDarkColor))
        tv100?.setTextColor(AppUtils.resolveThemeAttribute(requireContext(), R.attr.primaryDarkColor))
        tv125?.setTextColor(AppUtils.resolveThemeAttribute(requireContext(), R.attr.primaryDarkColor))
        tv150?.setTextColor(AppUtils.resolveThemeAttribute(requireContext(), R.attr.primaryDarkColor))
        tv175?.setTextColor(AppUtils.resolveThemeAttribute(requireContext(), R.attr.primaryDarkColor))
        tvMax?.setTextColor(AppUtils.resolveThemeAttribute(requireContext(), R.attr.primaryDarkColor))

        textView?.setTextColor(AppUtils.resolveThemeAttribute(requireContext(), R.attr.colorAccent))
    }

    //Function get value from slider to set to device Louder
    private fun louderOnProgress() {
        louderProgress.setProgressChangeListener(object : KnobView.ProgressChangeListener {
            override fun onTouchStart(knobView: KnobView, progress: Int) {
                AnalyticsLogger.logEvent("home_activity", "touch", "touch_louder_progress")
            }

            override fun onProgressChanged(fromUser: Boolean, progress: Int) {
                //region STEPPING PROGRESS

                if (louderProgressTemp != progress) {
                    // Vibration and the zero handling run only when the position actually changes,
                    // not on repeated callbacks at the same position.
                    louderProgressTemp = progress
                    // At position 0 the knob is set to 0 again and the device volume is re-read
                    // into the seek bar; the stored position already equals 0, so that second
                    // callback does not repeat this step.
                    if (progress == 0) {
                        louderProgress.setProgress(0)
                        setupVolume()
                    }
                    vibrate()
                }
                //endregion

                val gain = if (progress > 1) {
                    (progress * louder500)
                } else {
                    // Positions 0 and 1 both give no boost; from 2 upward gain is position * 500,
                    // so 2 gives 1000 and 21 gives 10500.
                    0
                }


                try {
                    // A gain that differs from the enhancer's current target marks the service
                    // status as active in the view model.
                    if (loudnessEnhancer?.targetGain != gain.toFloat()) {
                        equalizerViewModel.setIsServiceStatus(true)
                    }

                    loudnessEnhancer?.setTargetGain(gain)
                    // The gain is stored rather than the knob position; setupInterface divides it
                    // by 500 to restore the knob.
                    equalizerViewModel.loudSlider = gain.toFloat()
                    changeButtonColor(audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC), gain)
                } catch (e: Throwable) {
                    // Any throw in this block is printed and the callback returns normally.
                    e.printStackTrace()
                }
            }

            override fun onReset(knobView: KnobView, progress: Int) {
                // Only a reset to 0 is acted on, by setting the knob to 0 again.
                if (progress == 0) {
                    louderProgress.setProgress(0)
                }
            }
        })
    }

    //Function get data from device and setup values
    private fun setupVolume() {
        // Must run before any control change, because both listeners use audioManager and the
        // presets use maxVolume. Setting the seek bar progress fires its listener, which writes
        // the same level back to the stream.
        audioManager = App.audManager
        maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        volumeLevel = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        volumeProgress.max = maxVolume
        volumeProgress.progress = volumeLevel
    }

    //Function get value from slider to set to device VOLUME
    private fun volumeOnProgress() {
        volumeProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs for user and code changes alike, since fromUser is not checked; flags 0 set
                // the level without showing the system volume panel.
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)!!
                vibrate()
                changeButtonColor(progress, louderProgress.progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                AnalyticsLogger.logEvent("home_activity", "touch", "touch_volume_progress")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    private fun registerAudioVolumeObserver() {
        // Creates the monitor once and registers it again on each resume, with this fragment as
        // the listener.
        if (audioVolumeObserver == null) {
            audioVolumeObserver = AudioVolumeMonitor(requireContext())
        }
        audioVolumeObserver!!.registerObserver(AudioManager.STREAM_MUSIC, this)
    }

    private fun showRateApp() {
        // IN-APP REVIEW
        val manager = ReviewManagerFactory.create(requireActivity())
        // Uses Play in-app review: asks for a ReviewInfo and launches the flow only if that
        // request succeeded; if it fails, nothing is shown.
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(requireActivity(), reviewInfo)
                flow.addOnCompleteListener {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                    if (it.isSuccessful) {
                    }
                }
            }
        }
    }
}
