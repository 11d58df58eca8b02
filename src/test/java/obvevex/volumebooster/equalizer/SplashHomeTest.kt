/*
 * Checks the path from splash to Home: the remote settings that reach the view model, the banners
 * in each tab and in the exit sheet, the splash ads, the offline case and the in-app update
 * prompt. banner reads the first child of an ad container as a TextView, the form the banner takes
 * in these tests. Most tests reach Home with startHome; the ones that inspect the splash itself
 * use splash and step the looper with idle.
 */
package obvevex.volumebooster.equalizer

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import obvevex.volumebooster.equalizer.ui.eq.EqFragment
import obvevex.volumebooster.equalizer.ui.home.HomeActivity
import obvevex.volumebooster.equalizer.ui.volume.VolumeFragment
import obvevex.volumebooster.equalizer.util.AdManager
import obvevex.volumebooster.equalizer.util.AppOpenAdListener
import obvevex.volumebooster.equalizer.viewmodel.EqualizerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SplashHomeTest : AppTest() {

    private fun banner(container: RelativeLayout) = (container.getChildAt(0) as TextView).text.toString()

    @Test
    fun splashReachesHomeWithRemoteSettingsAndBanners() {
        val home = startHome()
        // The shipped remote settings set the click count to 3.
        assertEquals(3, home.viewModels<EqualizerViewModel>().value.isShowAdsClickCount)
        for (tab in home.supportFragmentManager.fragments.filter { it is EqFragment || it is VolumeFragment }) {
            assertEquals("Ad", banner(tab.requireView().findViewById(R.id.rvAdViewContainer)))
        }
        val tabs = home.findViewById<TabLayout>(R.id.homeTabs)
        // The selected tab's icon carries the first tint and the other tab's icon the second;
        // after tab 1 is selected, tab 0 takes the second tint.
        assertEquals(PorterDuffColorFilter(0xFFE3F2FD.toInt(), PorterDuff.Mode.SRC_IN), tabs.getTabAt(0)!!.icon!!.colorFilter)
        assertEquals(PorterDuffColorFilter(0xFF64B5F6.toInt(), PorterDuff.Mode.SRC_IN), tabs.getTabAt(1)!!.icon!!.colorFilter)
        tabs.getTabAt(1)!!.select()
        assertEquals(PorterDuffColorFilter(0xFF64B5F6.toInt(), PorterDuff.Mode.SRC_IN), tabs.getTabAt(0)!!.icon!!.colorFilter)
    }

    @Test
    fun anAbsentAdsSettingKeepsTheCountAndReachesHome() {
        // The fetched settings lack AdsSettings: nothing is kept of the defaults that the splash hands in.
        FirebaseRemoteConfig::class.java.getDeclaredField("defaults").apply { isAccessible = true }
            .set(FirebaseRemoteConfig.getInstance(app), object : HashMap<String, String>() {
                // put returns null and stores nothing, so no default is kept.
                override fun put(key: String, value: String): String? = null
            })
        val home = startHome()
        // With the setting absent, the count stays at 5.
        assertEquals(5, home.viewModels<EqualizerViewModel>().value.isShowAdsClickCount)
    }

    @Test
    fun offlineSplashShowsTheIconAndStillReachesHome() {
        // Offline, the splash shows the static icon instead of the animation.
        goOffline()
        val splash = splash()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.llAppIcon).visibility)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.animationView).visibility)
        // idle runs the splash's pending work, after which it has started Home and is finishing.
        idle()
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashWaitsForItsAdThenLoadsTheNext() {
        val splash = splash()
        // Before the looper runs, the splash has not moved on, because it waits for its ad.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        val first = AdManager.splashInterstitialAd
        idle()
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // After the splash, AdManager holds a new, loaded splash ad for the next time.
        assertNotSame(first, AdManager.splashInterstitialAd)
        assertTrue(AdManager.isSplashAdLoaded)
    }

    @Test
    fun aFailedSplashAdReleasesTheSplashOnlyWhenItWaited() {
        val splash = splash()
        // The flag given to AppOpenAdListener says whether the splash waited on the ad; only a
        // failure with true starts Home.
        AppOpenAdListener(false).onFail(1)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        AppOpenAdListener(true).onFail(1)
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun backShowsTheExitSheet() {
        val home = startHome()
        // Back opens the exit sheet, which carries its own banner, instead of finishing Home.
        home.onBackPressed()
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("Ad", banner(sheet.findViewById(R.id.adContainer)))
        sheet.findViewById<View>(R.id.btnCancel).performClick()
        idle()
        assertFalse(sheet.isShowing)
        assertFalse(home.isFinishing)

        home.onBackPressed()
        idle()
        // Exit finishes Home at once, without idling.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnExit).performClick()
        assertTrue(home.isFinishing)
    }

    @Test
    fun anUpdateDownloadedAfterTheUserCameBackOffersRestart() {
        val controller = launch()
        // Home is taken to stopped and brought back before the install-state broadcast arrives.
        controller.pause().stop().restart().resume()
        // The broadcast carries the app's package name and the install status that Home answers
        // with a restart snackbar.
        app.sendBroadcast(Intent("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
            .putExtra("package.name", app.packageName).putExtra("install.status", 11))
        idle()
        val snackbar = controller.get().findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("An update has been downloaded.", snackbar?.text?.toString())
        assertEquals("Restart", controller.get().findViewById<TextView>(com.google.android.material.R.id.snackbar_action).text.toString())
    }
}
