package obvevex.volumebooster.equalizer

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.room.RoomDatabase
import com.android.billingclient.api.PlayStoreStandIn
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import obvevex.volumebooster.equalizer.db.AppDatabase
import obvevex.volumebooster.equalizer.ui.home.HomeActivity
import obvevex.volumebooster.equalizer.util.AdManager
import obvevex.volumebooster.equalizer.util.PreferenceHelper
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app as its launcher does. The app keeps effects, settings and the store in statics,
 * which outlive Robolectric's application between tests, so each test starts with them cleared.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected val app: App
        get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun clearStatics() {
        for ((type, names) in STATICS) {
            for (name in names) {
                val field = type.getDeclaredField(name).apply { isAccessible = true }
                (field.get(null) as? RoomDatabase)?.close()
                field.set(null, null)
            }
        }
        AdManager.splashInterstitialAd = null
        AdManager.themeInterstitialAd = null
        AdManager.adFree = false
        PlayStoreStandIn.reset()
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Creates the manifest's launcher activity, as the launcher does; nothing it posts has run yet.
     */
    protected fun splash(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(launcher, intent).create().start().resume().get()
    }

    /**
     * Runs the launcher activity to its end and starts the activity it opens.
     */
    protected fun launch(): ActivityController<HomeActivity> {
        val splash = splash()
        idle()
        val next = shadowOf(splash).nextStartedActivity
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup().also { idle() }
    }

    protected fun startHome(): HomeActivity = launch().get()

    protected fun goOffline() =
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

    /**
     * A finger put on the view at a fraction of its height from the top, then lifted.
     */
    protected fun touch(view: View, fromTop: Float) {
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, view.width / 2f, view.height * fromTop, 0))
        }
        idle()
    }

    /**
     * Waits for work that the app runs off the main thread, such as the preset store's.
     */
    protected fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("condition not met")
    }

    private companion object {
        val STATICS = listOf(
            App::class.java to listOf("bassBoost", "equalizer", "loudnessEnhancer", "presetReverb", "virtualizer", "audioManager"),
            PreferenceHelper::class.java to listOf("instance"),
            AppDatabase::class.java to listOf("INSTANCE"),
            FirebaseRemoteConfig::class.java to listOf("instance"),
            // Play's update manager, whose install broadcasts go to the first application it saw.
            Class.forName("com.google.android.play.core.appupdate.zzb") to listOf("zza"),
            // Hands each view model the application it was first made with.
            ViewModelProvider.AndroidViewModelFactory::class.java to listOf("sInstance")
        )
    }
}
