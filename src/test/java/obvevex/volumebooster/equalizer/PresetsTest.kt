/*
 * Checks saving, loading and deleting custom presets through Home's bottom sheets, and the preset
 * store behind them. stored reads the store's LiveData by observing it until a value arrives and
 * then removing the observer, so each call gets a fresh snapshot. Store writes go through write,
 * which runs them on another thread and joins it before the test reads. save types a name into the
 * save sheet and presses save; presetRows opens the load sheet and waits for its rows.
 */
package obvevex.volumebooster.equalizer

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import kotlin.concurrent.thread
import obvevex.volumebooster.equalizer.db.AppDatabase
import obvevex.volumebooster.equalizer.model.CustomPreset
import obvevex.volumebooster.equalizer.ui.home.HomeActivity
import obvevex.volumebooster.equalizer.util.IntArrayConverter
import obvevex.volumebooster.equalizer.util.knobview.KnobView
import obvevex.volumebooster.equalizer.viewmodel.EqualizerViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class PresetsTest : AppTest() {
    /**
     * A getter, so each use asks AppDatabase for the database again.
     */
    private val dao get() = AppDatabase.getDatabase(app).customPresetDao()

    /** The store's list, as the app observes it. */
    private fun stored(): List<CustomPreset> {
        var presets: List<CustomPreset>? = null
        val live = dao.presets!!
        val observer = androidx.lifecycle.Observer<MutableList<CustomPreset>?> { presets = it }
        live.observeForever(observer)
        waitFor { presets != null }
        // The observer is removed after the first value, so later calls start fresh and leave no
        // observer behind.
        live.removeObserver(observer)
        return presets!!
    }

    private fun HomeActivity.touchSlider(id: Int, fromTop: Float) = touch(findViewById(id), fromTop)

    private fun HomeActivity.save(name: String) {
        findViewById<View>(R.id.imgSaveButton).performClick()
        idle()
        // After the button click, the save sheet is the latest dialog.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.etPresetName).setText(name)
        sheet.findViewById<View>(R.id.btnSave).performClick()
        idle()
    }

    private fun HomeActivity.presetRows(): ViewGroup {
        // The dialog shown before the click is kept so the wait can tell when the load sheet has
        // appeared; its rows fill in later, so a second wait follows.
        val before = ShadowDialog.getLatestDialog()
        findViewById<View>(R.id.imgLoadButton).performClick()
        waitFor { ShadowDialog.getLatestDialog() !== before }
        val rows = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.llPresetList)
        waitFor { rows.childCount > 0 }
        return rows
    }

    /**
     * single fails unless exactly one row carries the name.
     */
    private fun ViewGroup.row(name: String) = (0 until childCount).map { getChildAt(it) }
        .single { it.findViewById<TextView>(R.id.tvPresetName).text == name }

    @Test
    fun savedPresetsLoadIntoBothTabsAndCanBeDeleted() {
        val home = startHome()
        val equalizer = App.createEqualizer()!!
        val bassBoost = App.createBassBoost()!!
        home.findViewById<View>(R.id.imgLoadButton).performClick()
        // With an empty store, load shows a toast instead of a sheet.
        waitFor { ShadowToast.getTextOfLatestToast() == "No saved presets yet" }

        home.touchSlider(R.id.mySeekBar0, 0.25f)
        home.findViewById<View>(R.id.btnObveVexOnOff).performClick()
        home.findViewById<KnobView>(R.id.bassSeekBar).setProgress(600)
        // A blank name is refused with a toast, and the sheet stays open for another try.
        home.save("  ")
        assertEquals("Enter a preset name first", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        home.save("Bright")
        assertEquals("Preset saved", ShadowToast.getTextOfLatestToast())
        waitFor { stored().size == 1 }

        // 0.75 from the top of -1500..1500 gives 1500 - 2250 = -750, and the second click turns
        // the bass boost off, so Dark differs from Bright on both tabs.
        home.touchSlider(R.id.mySeekBar0, 0.75f)
        home.findViewById<View>(R.id.btnObveVexOnOff).performClick()
        home.save("Dark")
        waitFor { stored().size == 2 }
        assertEquals(-750, equalizer.getBandLevel(0).toInt())
        assertFalse(bassBoost.enabled)

        // Loading Bright puts its band level, bass switch and strength back into the view model,
        // the effects and the views.
        home.presetRows().row("Bright").findViewById<View>(R.id.tvPresetName).performClick()
        idle()
        val viewModel = home.viewModels<EqualizerViewModel>().value
        assertEquals(750, viewModel.getSlider(0))
        assertEquals(750, equalizer.getBandLevel(0).toInt())
        assertTrue(viewModel.bbSwitch)
        assertTrue(home.findViewById<View>(R.id.btnObveVexOnOff).isSelected)
        assertEquals(600, bassBoost.roundedStrength.toInt())

        home.presetRows().row("Dark").findViewById<View>(R.id.tvPresetName).performClick()
        idle()
        assertEquals(-750, equalizer.getBandLevel(0).toInt())
        assertFalse(viewModel.bbSwitch)

        val rows = home.presetRows()
        assertEquals(listOf("Bright", "Dark"), stored().map { it.presetName })
        // Deleting removes the row from the open sheet and the entry from the store.
        rows.row("Bright").findViewById<View>(R.id.btnDeletePreset).performClick()
        waitFor { rows.childCount == 1 }
        assertEquals(listOf("Dark"), stored().map { it.presetName })
    }

    /**
     * Every field except id, name and the band levels is fixed; the levels default to five zeros.
     */
    private fun preset(id: Int, name: String?, levels: IntArray = IntArray(5)) =
        CustomPreset(id, name, 0, 0, levels, 3, 0, false, false, true)

    /**
     * Runs a store call on a new thread and waits for it to end, so the write is done before
     * stored reads.
     */
    private fun write(action: () -> Unit) = thread { action() }.join()

    @Test
    fun storeReplacesOnTheSameIdAndDeletesById() {
        // Id 0 lets the store assign an id, which is read back for the next insert to reuse.
        write { dao.insert(preset(0, "First")) }
        val id = stored().single().id
        // Inserting with an existing id replaces that entry instead of adding one.
        write { dao.insert(preset(id, "Renamed")) }
        assertEquals(listOf(id to "Renamed"), stored().map { it.id to it.presetName })
        write { dao.insert(preset(0, "Second")) }
        // Delete matches on the id alone; the name here is null and the Renamed row still goes.
        write { dao.delete(preset(id, null)) }
        assertEquals(listOf("Second"), stored().map { it.presetName })
    }

    @Test
    fun storeListsByNameWithUnnamedFirstAndKeepsTheLevels() {
        val levels = intArrayOf(300, 0, -200, 0, 500)
        write {
            dao.insert(preset(0, "b"))
            dao.insert(preset(0, null, levels))
            dao.insert(preset(0, "a"))
        }
        val presets = stored()
        // The list is ordered by name, with the unnamed preset first.
        assertEquals(listOf(null, "a", "b"), presets.map { it.presetName })
        assertArrayEquals(levels, presets.first().slider)
        // The converter writes the levels as bracketed, comma-separated text, and a shorter list
        // read back is padded with zeros to five bands.
        assertEquals("[300,0,-200,0,500]", IntArrayConverter().fromIntArray(levels))
        assertArrayEquals(intArrayOf(300, 0, -200, 0, 0), IntArrayConverter().toIntArray("[300,0,-200,0]"))
    }
}
