/*
 * Provides one Room database per process holding the custom_preset table, with IntArrayConverter
 * translating IntArray columns for storage.
 */
package obvevex.volumebooster.equalizer.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import obvevex.volumebooster.equalizer.model.CustomPreset
import obvevex.volumebooster.equalizer.util.IntArrayConverter

@Database(
    entities = [CustomPreset::class],
    version = 1
)
@TypeConverters(IntArrayConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun customPresetDao(): CustomPresetDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        @Synchronized
        fun getDatabase(context: Context): AppDatabase {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "custom_preset"
                ).build()


            }
            return INSTANCE as AppDatabase
        }
    }
}
