package obvevex.volumebooster.equalizer

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import obvevex.volumebooster.equalizer.ui.eq.EqFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start, and README's start command: the launcher activity runs to its end and opens
 * Home, whose screen is saved to target/screenshots/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : AppTest() {
    @Test
    fun launcherReachesHome() {
        val home = startHome()
        assertTrue(home.supportFragmentManager.fragments.any { it is EqFragment && it.isResumed })

        val root = home.window.decorView
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screen))
        val file = File("target/screenshots/home.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
