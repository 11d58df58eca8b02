/*
 * Checks the volume tab. The quick buttons set the music stream volume and the loudness gain, the
 * knob sets the gain in steps of 500, and exactly one button is highlighted when the values match
 * it. openTab runs before each test, and again where a test wants the tab rebuilt, storing the
 * newest tab view in tab. audio, volume and gain are getters, so each read asks the AudioManager
 * or the loudness enhancer afresh. highlighted checks that selection and accent colour agree on
 * every button before it returns the selected one.
 */
package obvevex.volumebooster.equalizer

import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import obvevex.volumebooster.equalizer.ui.volume.VolumeFragment
import obvevex.volumebooster.equalizer.util.AdManager
import obvevex.volumebooster.equalizer.util.knobview.KnobView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

class VolumeTabTest : AppTest() {
    private lateinit var tab: View
    private val audio get() = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val volume get() = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
    private val gain get() = App.createLoudnessEnhancer()!!.targetGain.toInt()
    /**
     * Each image button paired with its label, from mute up to max.
     */
    private val buttons = listOf(
        R.id.imgMute to R.id.tvMute, R.id.img30 to R.id.tv30, R.id.img60 to R.id.tv60, R.id.img100 to R.id.tv100,
        R.id.img125 to R.id.tv125, R.id.img150 to R.id.tv150, R.id.img175 to R.id.tv175, R.id.imgMax to R.id.tvMax
    )

    @Before
    fun openTab() {
        val home = startHome()
        // The volume tab is the only VolumeFragment; its view is kept for the lookups below.
        tab = home.supportFragmentManager.fragments.filterIsInstance<VolumeFragment>().single().requireView()
    }

    private fun tap(id: Int) {
        tab.findViewById<View>(id).performClick()
        idle()
    }

    /** The one button shown as selected, its label in the theme's accent and the others not. */
    private fun highlighted(): Int? {
        // Each label's text colour must be the accent exactly when its image is selected, or the
        // assertion fails.
        val selected = buttons.filter { tab.findViewById<View>(it.first).isSelected }
        for ((image, label) in buttons) {
            val colour = tab.findViewById<TextView>(label).currentTextColor
            assertEquals(image in selected.map { it.first }, colour == ACCENT)
        }
        // null when no button, or more than one, is selected.
        return selected.singleOrNull()?.first
    }

    private fun button(dialog: android.app.Dialog, id: Int) = dialog.findViewById<View>(id)

    @Test
    fun quickButtonsSetVolumeAndBoost() {
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Worked: with a maximum of 15, the 30 button gives 15 / 3 = 5 and the 60 button gives 5 ×
        // 2 = 10, because the division rounds down before the multiply. 125 to 175 keep full
        // volume and add 2500 of gain per step.
        val expected = listOf(
            R.id.imgMute to (0 to 0), R.id.img30 to (max / 3 to 0), R.id.img60 to (max / 3 * 2 to 0),
            R.id.img100 to (max to 0), R.id.img125 to (max to 2500), R.id.img150 to (max to 5000),
            R.id.img175 to (max to 7500)
        )
        for ((id, volumeAndGain) in expected) {
            tap(id)
            assertEquals(volumeAndGain, volume to gain)
            assertEquals(id, highlighted())
        }
        assertEquals(max, tab.findViewById<SeekBar>(R.id.volumeProgress).progress)
        // The 175 tap is logged to analytics with its label.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg == "home_activity {volume_louder_click=175%}" })

        // Max asks first; going on applies it and the sheet is not asked for again.
        tap(R.id.imgMax)
        val sheet = ShadowDialog.getLatestDialog()
        button(sheet, R.id.btnSubmit).performClick()
        idle()
        assertEquals(10500, gain)
        assertEquals(R.id.imgMax, highlighted())
        tap(R.id.img100)
        tap(R.id.imgMax)
        // The same dialog as before means no new sheet was shown.
        assertSame(sheet, ShadowDialog.getLatestDialog())
        assertEquals(10500, gain)
    }

    @Test
    fun cancellingTheMaxSheetKeepsTheBoostAndAsksAgain() {
        tap(R.id.img125)
        tap(R.id.imgMax)
        val sheet = ShadowDialog.getLatestDialog()
        // Cancel closes the sheet and keeps the 125 boost, and the next Max tap shows a new sheet.
        button(sheet, R.id.btnCancel).performClick()
        idle()
        assertFalse(sheet.isShowing)
        assertEquals(2500, gain)
        tap(R.id.imgMax)
        assertNotSame(sheet, ShadowDialog.getLatestDialog())
    }

    @Test
    fun boostHighlightsFollowTheGainOnlyAtFullVolume() {
        val knob = tab.findViewById<KnobView>(R.id.louderProgress)
        tap(R.id.img100)
        // Gain is position × 500, and a button stays highlighted from its own gain up to the next
        // button's. So 2500 at 5 and 4500 at 9 show 125, 5500 at 11 shows 150, 10000 at 20 shows
        // 175 and 10500 at 21 shows Max, while 2000 at 4 shows none.
        for ((position, button) in listOf(4 to null, 5 to R.id.img125, 9 to R.id.img125, 11 to R.id.img150, 20 to R.id.img175, 21 to R.id.imgMax)) {
            knob.setProgress(position)
            assertEquals(position * 500, gain)
            assertEquals(button, highlighted())
        }
        // Below full volume a boost leaves every button unselected.
        tap(R.id.img60)
        knob.setProgress(15)
        assertEquals(null, highlighted())
    }

    @Test
    fun boostComesBackWhenTheTabIsCreatedAgain() {
        tap(R.id.img150)
        // openTab starts Home again and takes the new tab view.
        openTab()
        assertEquals(5000, gain)
        assertEquals(R.id.img150, highlighted())
    }

    @Test
    fun sliderFollowsOutsideVolumeChanges() {
        // The volume is changed outside the tab, and a system settings change is announced, which
        // makes the tab read the volume again.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        app.contentResolver.notifyChange(Settings.System.CONTENT_URI, null)
        idle()
        assertEquals(7, tab.findViewById<SeekBar>(R.id.volumeProgress).progress)
    }

    @Test
    fun touchesOfTheSliderAndTheKnobAreLogged() {
        // In the pager a slider starts tracking once the finger has moved.
        for (id in intArrayOf(R.id.volumeProgress, R.id.louderProgress)) {
            val view = tab.findViewById<View>(id)
            for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0.2f, MotionEvent.ACTION_MOVE to 0.8f)) {
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.width * x, view.height / 2f, 0))
            }
        }
        val events = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue("home_activity {touch=touch_volume_progress}" in events)
        assertTrue("home_activity {touch=touch_louder_progress}" in events)
    }

    @Test
    fun everyNthTapShowsAnAd() {
        // The shipped remote settings ask for an ad or a review every third tap.
        tap(R.id.img30)
        tap(R.id.img60)
        // After two taps the theme ad is still loaded; the third tap shows it, which clears the
        // loaded flag at once, without idling.
        assertTrue(AdManager.isThemeAdLoaded)
        tab.findViewById<View>(R.id.img100).performClick()
        assertFalse(AdManager.isThemeAdLoaded)
    }

    private companion object {
        // colorAccent of ConceptOne, Home's theme at first start.
        const val ACCENT = 0xFFD84315.toInt()
    }
}
