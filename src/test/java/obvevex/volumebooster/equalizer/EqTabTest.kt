/*
 * Drives Home's equalizer tab through its views and checks what the audio effects from App report,
 * along with the preset spinner and the state saved for the tab. Each test starts Home, then works
 * the sliders, the spinner, the on/off buttons and the knobs, and compares each effect's level or
 * strength with what the views show. The extension functions on HomeActivity find the views by id.
 * choosePreset idles the main looper after setSelection so the spinner's listener has run before
 * anything is asserted. The effects are fetched only after Home is up, and each must hold the
 * values its views set.
 */
package obvevex.volumebooster.equalizer

import android.content.Context
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatSpinner
import obvevex.volumebooster.equalizer.ui.eq.EqFragment
import obvevex.volumebooster.equalizer.ui.home.HomeActivity
import obvevex.volumebooster.equalizer.ui.volume.VolumeFragment
import obvevex.volumebooster.equalizer.util.AdManager
import obvevex.volumebooster.equalizer.util.knobview.KnobView
import obvevex.volumebooster.equalizer.util.verticalseekbar.VerticalSeekBar
import obvevex.volumebooster.equalizer.viewmodel.EqualizerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class EqTabTest : AppTest() {
    /**
     * Ids of the five band sliders in band order, so the band index passed to touchSlider names
     * the same band as getBandLevel.
     */
    private val sliders = intArrayOf(R.id.mySeekBar0, R.id.mySeekBar1, R.id.mySeekBar2, R.id.mySeekBar3, R.id.mySeekBar4)

    private fun HomeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun HomeActivity.spinner() = findViewById<AppCompatSpinner>(R.id.spnPresets)

    /**
     * fromTop is the fraction of the slider's height, measured from its top edge, where the touch
     * lands; the top end is the highest level.
     */
    private fun HomeActivity.touchSlider(band: Int, fromTop: Float) = touch(findViewById(sliders[band]), fromTop)

    private fun HomeActivity.choosePreset(position: Int) {
        spinner().setSelection(position)
        idle()
    }

    @Test
    fun slidersPresetsAndKnobsDriveTheEffects() {
        val home = startHome()
        val equalizer = App.createEqualizer()!!
        assertTrue(equalizer.enabled)
        assertEquals("ON", home.text(R.id.eqSwitchStatus))
        assertEquals(listOf("60Hz", "230Hz", "910Hz", "3kHz", "14kHz"),
            listOf(R.id.centerFreq0, R.id.centerFreq1, R.id.centerFreq2, R.id.centerFreq3, R.id.centerFreq4).map { home.text(it) })
        val adapter = home.spinner().adapter
        // The three built-in presets come first and Custom is last, at position 3.
        assertEquals(listOf("Normal", "Classical", "Rock", "Custom"), (0 until adapter.count).map { adapter.getItem(it) })

        // A preset moves the sliders to its levels: Classical's 500 mB is progress 66 of -1500..1500.
        home.choosePreset(1)
        assertEquals(1, equalizer.currentPreset.toInt())
        assertEquals(66, home.findViewById<VerticalSeekBar>(R.id.mySeekBar0).progress)
        assertEquals("4dB", home.text(R.id.decibelFreq0))

        // Touching a slider selects Custom; its position sets the band level.
        home.touchSlider(0, 0.25f)
        home.touchSlider(3, 0.8f)
        // Position 3 is Custom; touching any slider moves the spinner there.
        assertEquals(3, home.spinner().selectedItemPosition)
        // Worked: the slider spans -1500..1500 mB from bottom to top, so a touch a quarter of the
        // way down gives 1500 - 0.25 × 3000 = 750, and one at 0.8 gives 1500 - 2400 = -900.
        assertEquals(750, equalizer.getBandLevel(0).toInt())
        assertEquals("7dB", home.text(R.id.decibelFreq0))
        assertEquals(-900, equalizer.getBandLevel(3).toInt())
        assertEquals("-9dB", home.text(R.id.decibelFreq3))

        // Bass boost and virtualizer: the switch enables the effect, the knob sets its strength.
        val bassBoost = App.createBassBoost()!!
        // The click turns the bass boost on, and the knob's setProgress then becomes the effect's
        // strength, read back as 600.
        home.findViewById<View>(R.id.btnObveVexOnOff).performClick()
        home.findViewById<KnobView>(R.id.bassSeekBar).setProgress(600)
        assertTrue(bassBoost.enabled)
        assertEquals(600, bassBoost.roundedStrength.toInt())
        val virtualizer = App.createVirtualizer()!!
        home.findViewById<View>(R.id.btnVirtualizerOnOff).performClick()
        home.findViewById<KnobView>(R.id.virtualizerSeekBar).setProgress(300)
        assertTrue(virtualizer.enabled)
        assertEquals(300, virtualizer.roundedStrength.toInt())

        // Switching the equalizer off shows the theme ad that the splash loaded.
        assertTrue(AdManager.isThemeAdLoaded)
        home.findViewById<View>(R.id.btnEqOnOff).performClick()
        assertFalse(AdManager.isThemeAdLoaded)
        assertFalse(equalizer.enabled)
        assertEquals("OFF", home.text(R.id.eqSwitchStatus))
        // Turning the equalizer off also disables the band sliders.
        assertFalse(home.findViewById<View>(R.id.mySeekBar0).isEnabled)
        // Switching it on again asks for a review, which the store-less host lets pass.
        home.findViewById<View>(R.id.btnEqOnOff).performClick()
        // idle lets the posted review request finish before the enabled state is checked.
        idle()
        assertTrue(equalizer.enabled)
    }

    @Test
    fun customRestoresTheSavedLevels() {
        val home = startHome()
        val equalizer = App.createEqualizer()!!
        // Rock puts the third band at -100 mB.
        home.choosePreset(2)
        assertEquals(-100, equalizer.getBandLevel(2).toInt())
        // Levels saved in the view model, as a loaded preset leaves them, come back with Custom.
        home.viewModels<EqualizerViewModel>().value.setSlider(1200, 2)
        home.choosePreset(3)
        assertEquals(1200, equalizer.getBandLevel(2).toInt())
        // Progress is (level + 1500) / 3000 × 100, so 1200 gives 2700 / 30 = 90.
        assertEquals(90, home.findViewById<VerticalSeekBar>(R.id.mySeekBar2).progress)
    }

    @Test
    fun stateComesBackWhenTheTabIsCreatedAgain() {
        // launch returns the activity controller, which this test needs to take Home through
        // pause, stop and destroy.
        val first = launch()
        val home = first.get()
        // A touch 0.3 from the top gives progress 70, the value expected after the rebuild.
        home.touchSlider(1, 0.3f)
        home.findViewById<View>(R.id.btnObveVexOnOff).performClick()
        home.findViewById<KnobView>(R.id.bassSeekBar).setProgress(800)
        // The level is read before Home goes away, so the rebuilt tab is compared with it rather
        // than with a fixed number.
        val level = App.createEqualizer()!!.getBandLevel(1)
        first.pause().stop().destroy()

        // The new Home must bring back Custom, the slider, the bass switch and the knob, and push
        // them into the effects again.
        val again = startHome()
        assertEquals(3, again.spinner().selectedItemPosition)
        assertEquals(70, again.findViewById<VerticalSeekBar>(R.id.mySeekBar1).progress)
        assertEquals(level, App.createEqualizer()!!.getBandLevel(1))
        assertTrue(again.findViewById<View>(R.id.btnObveVexOnOff).isSelected)
        assertEquals(800, again.findViewById<KnobView>(R.id.bassSeekBar).progress)
        assertEquals(800, App.createBassBoost()!!.roundedStrength.toInt())
    }

    @Test
    fun tabsWhoseViewsAreRecreatedKeepOnePresetListAndNoStaleObservers() {
        val home = startHome()
        val fragments = home.supportFragmentManager
        val tabs = fragments.fragments.filter { it is EqFragment || it is VolumeFragment }
        // Detaching destroys the tabs' views while the fragments stay in the manager; attaching
        // builds new views.
        tabs.forEach { fragments.beginTransaction().detach(it).commitNow() }
        // A preset loaded while neither tab has a view.
        home.viewModels<EqualizerViewModel>().value.setIsPresetClicked(true)
        tabs.forEach { fragments.beginTransaction().attach(it).commitNow() }
        idle()
        val adapter = home.spinner().adapter
        // Once the views are back, the spinner must still hold each preset once, as it did at
        // start.
        assertEquals(listOf("Normal", "Classical", "Rock", "Custom"), (0 until adapter.count).map { adapter.getItem(it) })
    }

    /** A finger put down at the knob's centre and moved in the direction of the given angle. */
    private fun drag(knob: KnobView, degrees: Double) {
        // The move ends a third of the knob's size away from the centre, along the angle; screen y
        // grows downward, so -90 degrees points up and 90 points down.
        val x = knob.width / 2f + knob.width / 3f * Math.cos(Math.toRadians(degrees)).toFloat()
        val y = knob.height / 2f + knob.height / 3f * Math.sin(Math.toRadians(degrees)).toFloat()
        // A down at the centre and then a single move; no up is sent, so the progress is read with
        // the finger still down.
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to (knob.width / 2f to knob.height / 2f), MotionEvent.ACTION_MOVE to (x to y))) {
            knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.first, at.second, 0))
        }
    }

    @Test
    fun knobDragsSetTheStrengthOnlyWhileSwitchedOn() {
        val home = startHome()
        val knob = home.findViewById<KnobView>(R.id.bassSeekBar)
        val bassBoost = App.createBassBoost()!!
        // While the switch is off, a drag leaves the knob at 0.
        drag(knob, -90.0)
        assertEquals(0, knob.progress)
        home.findViewById<View>(R.id.btnObveVexOnOff).performClick()
        // The track runs clockwise from the lower left (135 degrees) through the top to the lower right.
        for ((degrees, strength) in listOf(-90.0 to 500, 135.0 to 0, 45.0 to 1000, 100.0 to 0, 80.0 to 1000)) {
            // Worked: -90 is the top, halfway along the track, so 500 of 1000; 135 and 45 are the
            // two ends; 100 and 80 fall in the gap at the bottom and go to the nearer end, 0 on
            // the left and 1000 on the right.
            drag(knob, degrees)
            assertEquals(strength, knob.progress)
            assertEquals(strength, bassBoost.roundedStrength.toInt())
        }
    }

    @Test
    fun vibratesOnlyWhenVibrationIsOn() {
        val home = startHome()
        val vibrator = app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Vibration is on at start, so a slider touch vibrates.
        home.touchSlider(0, 0.5f)
        assertTrue(shadowOf(vibrator).isVibrating)
        // cancel clears the vibrating state, so the next check sees only the later touch.
        vibrator.cancel()
        // rvVibrator switches vibration off.
        home.findViewById<View>(R.id.rvVibrator).performClick()
        home.touchSlider(0, 0.2f)
        assertFalse(shadowOf(vibrator).isVibrating)
    }
}
