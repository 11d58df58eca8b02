/*
 * Wraps the DAO for callers, exposing its LiveData lists directly and running writes in background
 * coroutines.
 */
package obvevex.volumebooster.equalizer.repository

import android.app.Application

import androidx.lifecycle.LiveData

import obvevex.volumebooster.equalizer.db.AppDatabase
import obvevex.volumebooster.equalizer.db.CustomPresetDao
import obvevex.volumebooster.equalizer.model.CustomPreset

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CustomPresetRepository(application: Application) {
    /**
     * Both are lazy, so the database singleton is not looked up or built until a list or write is
     * first used.
     */
    private val database: AppDatabase by lazy { AppDatabase.getDatabase(application) }
    private val dao: CustomPresetDao by lazy { database.customPresetDao() }

    val presets: LiveData<MutableList<CustomPreset>?>?
        get() = dao.presets
    val presetNames: LiveData<MutableList<String?>?>?
        get() = dao.presetNames

    /**
     * Launched on GlobalScope, so it returns before the write finishes; the change reaches callers
     * through the presets LiveData.
     */
    fun insert(customPreset: CustomPreset) {
        GlobalScope.launch { dao.insert(customPreset) }
    }

    fun delete(customPreset: CustomPreset) {
        GlobalScope.launch { dao.delete(customPreset) }
    }
}
