package obvevex.volumebooster.equalizer

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import obvevex.volumebooster.equalizer.ui.home.HomeActivity
import obvevex.volumebooster.equalizer.ui.purchase.PurchaseActivity
import obvevex.volumebooster.equalizer.ui.theme.SelectThemeActivity
import obvevex.volumebooster.equalizer.util.AdManager
import obvevex.volumebooster.equalizer.viewmodel.EqualizerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class DrawerThemesTest : AppTest() {
    private fun HomeActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    /** Draws frames, which move the drawer's slide on, until it comes to rest. */
    private fun HomeActivity.settle() {
        val root = window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        repeat(60) {
            root.draw(canvas)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }

    private fun HomeActivity.started(): Intent = shadowOf(this).nextStartedActivity


    private fun iconHighlight(home: HomeActivity) =
        TypedValue().also { home.theme.resolveAttribute(R.attr.colorIconHighlight, it, true) }.data

    @Test
    fun drawerRowsDoWhatTheySay() {
        val home = startHome()
        val drawer = home.findViewById<DrawerLayout>(R.id.drawerLayout)
        home.click(R.id.imgDrawerButton)
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT))
        home.onBackPressed()
        home.settle()
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT))

        val viewModel = home.viewModels<EqualizerViewModel>().value
        home.click(R.id.rvVibrator)
        assertFalse(viewModel.isVibrate)
        assertFalse(home.findViewById<View>(R.id.imgVibrator).isSelected)
        home.click(R.id.imgVibrator)
        assertTrue(viewModel.isVibrate)

        home.click(R.id.rvRateUs)
        val store = home.started()
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=obvevex.volumebooster.equalizer", store.dataString)

        home.click(R.id.llRemoveAds)
        assertEquals(PurchaseActivity::class.java.name, home.started().component!!.className)
        goOffline()
        home.click(R.id.llRemoveAds)
        assertEquals("Connect to the internet to remove ads", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(home).nextStartedActivity)

        home.click(R.id.rvChangeTheme)
        assertEquals(SelectThemeActivity::class.java.name, home.started().component!!.className)
    }

    /** Opens the theme grid, checks which theme it marks and taps another. */
    private fun chooseTheme(marked: Int, number: Int): Intent? {
        val screen = Robolectric.buildActivity(SelectThemeActivity::class.java).setup().get()
        val grid = screen.findViewById<RecyclerView>(R.id.rvItemThemesList)
        grid.measure(0, 0)
        grid.layout(0, 0, 1000, 5000)
        assertEquals(listOf(marked - 1), (0 until grid.childCount).filter {
            grid.getChildAt(it).findViewById<View>(R.id.imgSelectedTheme).visibility == View.VISIBLE
        })
        grid.findViewHolderForAdapterPosition(number - 1)!!.itemView.findViewById<View>(R.id.imgThemeImage).performClick()
        idle()
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun aChosenThemeRestartsHomeInIt() {
        val before = iconHighlight(startHome())
        // Online and unpaid, the theme ad runs first (and a fresh one loads); then Home restarts
        // in the new theme.
        val themeAd = AdManager.themeInterstitialAd
        val restart = chooseTheme(1, 3)!!
        assertNotSame(themeAd, AdManager.themeInterstitialAd)
        assertEquals(HomeActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg == "select_theme_activity {select_theme=3}" })
        val home = Robolectric.buildActivity(HomeActivity::class.java, restart).setup().get()
        assertEquals(0xFFE8F5E9.toInt(), iconHighlight(home))
        assertTrue(before != iconHighlight(home))

        // Offline the choice applies at once.
        goOffline()
        val loadedAd = AdManager.themeInterstitialAd
        val offline = chooseTheme(3, 10)!!
        assertSame(loadedAd, AdManager.themeInterstitialAd)
        assertEquals(0xFFECEFF1.toInt(), iconHighlight(Robolectric.buildActivity(HomeActivity::class.java, offline).setup().get()))
    }

    @Test
    fun eachThemeNumberHasItsStyle() {
        val highlights = listOf(0xFFE3F2FD, 0xFFFFEBEE, 0xFFE8F5E9, 0xFFF3E5F5, 0xFFE0F2F1, 0xFFFFF3E0, 0xFFE8EAF6, 0xFFEFEBE9, 0xFFFCE4EC, 0xFFECEFF1)
        val home = startHome()
        for ((index, colour) in highlights.withIndex()) {
            home.viewModels<EqualizerViewModel>().value.isTheme = index + 1
            assertEquals(colour.toInt(), iconHighlight(Robolectric.buildActivity(HomeActivity::class.java).create().get()))
        }
    }
}
