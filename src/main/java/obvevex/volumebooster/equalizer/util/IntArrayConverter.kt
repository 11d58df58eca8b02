/*
 * Room converter that stores an IntArray as JSON text and reads it back as exactly five Ints. For
 * example, [3,-2,7] is stored as "[3,-2,7]" and read back as [3,-2,7,0,0].
 */
package obvevex.volumebooster.equalizer.util

import androidx.room.TypeConverter

import com.google.android.gms.common.util.ArrayUtils

import org.json.JSONArray
import org.json.JSONException

class IntArrayConverter {
    @TypeConverter
    fun fromIntArray(bandLevels: IntArray): String {
        // The wrapper list is needed because JSONArray takes a collection of objects, not a
        // primitive array.
        val wrappedInt = ArrayUtils.toWrapperArray(bandLevels)
        val wrappedIntList = wrappedInt!!.toList()
        val json = JSONArray(wrappedIntList)
        return json.toString()
    }

    @TypeConverter
    fun toIntArray(bandLevelsString: String?): IntArray {
        var json: JSONArray? = null
        try {
            json = JSONArray(bandLevelsString)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The result always has length 5. Elements past the fifth are dropped, and missing,
        // non-numeric or unparsable entries read as 0.
        val count = 5
        val bandLevels = IntArray(count)
        for (i in 0 until count) {
            try {
                // Values are the array's own elements, as fromIntArray writes them.
                bandLevels[i] = if (json != null) json.getInt(i) else 0
            } catch (e: JSONException) {
                bandLevels[i] = 0
            }
        }
        return bandLevels
    }
}
