/*
 * Stores one saved effect setup as a row of custom_preset, with every setting column nullable.
 */
package obvevex.volumebooster.equalizer.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, an id of 0 makes Room let SQLite assign a new key on insert, while an
 * existing id plus the DAO's REPLACE overwrites that row; slider is stored through
 * IntArrayConverter.
 */
@Entity(tableName = "custom_preset")
data class CustomPreset(
    @field:PrimaryKey(autoGenerate = true) val id: Int,

    @ColumnInfo(name = "preset_name")
    val presetName: String?,

    @ColumnInfo(name = "vir_slider")
    val virSlider: Int?,

    @ColumnInfo(name = "bb_slider")
    val bbSlider: Int?,

    @ColumnInfo(name = "slider")
    val slider: IntArray?,

    @ColumnInfo(name = "preset_pos")
    val presetPos: Int?,

    @ColumnInfo(name = "reverb_pos")
    val reverbPos: Int?,

    @ColumnInfo(name = "vir_switch")
    val virSwitch: Boolean?,

    @ColumnInfo(name = "bb_switch")
    val bbSwitch: Boolean?,

    @ColumnInfo(name = "eq_switch")
    val eqSwitch: Boolean?
)
