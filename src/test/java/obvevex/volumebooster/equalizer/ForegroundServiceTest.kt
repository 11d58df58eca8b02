/*
 * Checks that Home starts and stops ForegroundService depending on which effects are on, and what
 * the service's notification shows and opens. lastStarted drains Robolectric's queue of started
 * service intents, so each call sees only the intents started since the previous one. The service
 * is built from the captured start intent and later fed the captured stop intent, so the test
 * follows exactly the intents the app sent.
 */
package obvevex.volumebooster.equalizer

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import obvevex.volumebooster.equalizer.service.ForegroundService
import obvevex.volumebooster.equalizer.ui.home.HomeActivity
import obvevex.volumebooster.equalizer.util.AdManager
import obvevex.volumebooster.equalizer.viewmodel.EqualizerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ForegroundServiceTest : AppTest() {
    /** The last service intent that the app started since the previous call. */
    private fun lastStarted(): Intent? {
        var last: Intent? = null
        // nextStartedService removes the intent it returns and gives null once the queue is empty,
        // which ends the loop with the last intent taken.
        while (true) last = shadowOf(app).nextStartedService ?: return last
    }

    @Test
    fun effectsKeepTheServiceInTheForeground() {
        val home = startHome()
        val start = lastStarted()!!
        assertEquals(ForegroundService::class.java.name, start.component!!.className)
        assertEquals(START, start.action)
        // The first command uses startId 1; the later stop uses 2.
        val service = Robolectric.buildService(ForegroundService::class.java, start).create().startCommand(0, 1)
        val notification = shadowOf(service.get()).lastForegroundNotification
        assertEquals("Volume Booster Equalizer", shadowOf(notification).contentTitle)

        // The notification opens Home with the action that shows the splash ad.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, open.component!!.className)
        assertEquals("obvevex.volumebooster.equalizer.action.home", open.action)
        val splashAd = AdManager.splashInterstitialAd!!
        assertTrue(splashAd.isLoaded)
        // Opening Home with the notification's intent uses up the splash ad, so it no longer
        // counts as loaded.
        Robolectric.buildActivity(HomeActivity::class.java, open).setup()
        assertFalse(splashAd.isLoaded)

        // With the equalizer off, no effect is on, so Home asks the service to stop.
        home.findViewById<View>(R.id.btnEqOnOff).performClick()
        idle()
        val stop = lastStarted()!!
        assertEquals(STOP, stop.action)
        service.withIntent(stop).startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isForegroundStopped)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun anyEffectOnStartsTheServiceAndAllOffStopIt() {
        val home = startHome()
        val viewModel = home.viewModels<EqualizerViewModel>().value
        // Sets the three switches and the loudness in the view model, then raises the service
        // status flag so Home decides again. Returns the action of the last service intent started
        // since the previous call, or null if there was none.
        fun actionFor(eq: Boolean, bass: Boolean, virtualizer: Boolean, loudness: Float): String? {
            viewModel.eqSwitch = eq
            viewModel.bbSwitch = bass
            viewModel.virSwitch = virtualizer
            viewModel.loudSlider = loudness
            viewModel.setIsServiceStatus(true)
            idle()
            return lastStarted()?.action
        }
        assertEquals(START, actionFor(eq = true, bass = false, virtualizer = false, loudness = 0f))
        assertEquals(START, actionFor(eq = false, bass = true, virtualizer = false, loudness = 0f))
        assertEquals(START, actionFor(eq = false, bass = false, virtualizer = true, loudness = 0f))
        assertEquals(START, actionFor(eq = false, bass = false, virtualizer = false, loudness = 500f))
        // Only when every effect is off and loudness is 0 does Home send the stop action.
        assertEquals(STOP, actionFor(eq = false, bass = false, virtualizer = false, loudness = 0f))
    }

    /**
     * Action strings, compared with the actions on the captured intents.
     */
    private companion object {
        const val START = "obvevex.volumebooster.foregroundservice.action.startforeground"
        const val STOP = "obvevex.volumebooster.foregroundservice.action.stopforeground"
    }
}
