/*
 * Declares Room's reads and writes on custom_preset; the two LiveData properties are sorted by
 * preset name and emit again whenever the table changes.
 */
package obvevex.volumebooster.equalizer.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import obvevex.volumebooster.equalizer.model.CustomPreset

@Dao
interface CustomPresetDao {
    /**
     * Inserting a preset with an existing id overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(customPreset: CustomPreset?)

    /**
     * Removes the row whose primary key matches; like insert it is a blocking call, so Room
     * rejects it on the main thread.
     */
    @Delete
    fun delete(customPreset: CustomPreset?)

    @get:Query("SELECT * FROM custom_preset ORDER BY preset_name ASC")
    val presets: LiveData<MutableList<CustomPreset>?>?

    @get:Query("SELECT preset_name FROM custom_preset ORDER BY preset_name ASC")
    val presetNames: LiveData<MutableList<String?>?>?
}
