/*
 * Stores and reads equalizer presets in the custom_preset SQLite table through Room. Each preset's
 * ten columns are bound by position into prepared statements. Nullable booleans are stored as 0, 1
 * or NULL, and the slider int array is stored as text through IntArrayConverter; reading reverses
 * both mappings. The insert and delete each run inside a database transaction. The two reads
 * return LiveData that Room's invalidation tracker re-queries whenever custom_preset changes, so a
 * committed insert or delete reaches observers of both lists.
 */
package obvevex.volumebooster.equalizer.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import obvevex.volumebooster.equalizer.model.CustomPreset;
import obvevex.volumebooster.equalizer.util.IntArrayConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements CustomPresetDao over the RoomDatabase passed in; one instance holds the statement
 * adapters and the converter that all of its queries share.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PresetDaoImpl implements CustomPresetDao {
    // Every method queries this database or opens its transactions on it, and both adapters and
    // both LiveData queries are bound to it.
    public final RoomDatabase database;

    // Built once in the constructor and reused for every insert; it writes one preset per call
    // with the INSERT OR REPLACE statement below.
    public final EntityInsertionAdapter<CustomPreset> insertAdapter;

    // Used both when binding the slider column on insert and when reading it back in getPresets.
    // Field initialisers run before the constructor body, so it is already set when the adapters
    // are created.
    public final IntArrayConverter converter = new IntArrayConverter();

    // Built once in the constructor; it removes rows by id alone.
    public final EntityDeletionOrUpdateAdapter<CustomPreset> deleteAdapter;

    public PresetDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<CustomPreset>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL instead of an id of 0, so a preset with id 0 is not
                // written with the literal id 0. OR REPLACE makes a row that clashes on a unique
                // key, such as an existing id 5, be replaced rather than abort the insert.
                return "INSERT OR REPLACE INTO `custom_preset` (`id`,`preset_name`,`vir_slider`,`bb_slider`,`slider`,`preset_pos`,`reverb_pos`,`vir_switch`,`bb_switch`,`eq_switch`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CustomPreset value) {
                // Parameter numbers follow the column order of the INSERT above: id is 1 and
                // eq_switch is 10. Reordering either side would move values into the wrong
                // columns. The id is bound unconditionally, with no null check.
                statement.bindLong(1, value.getId());
                // Each nullable field is checked before binding because passing a null Integer to
                // bindLong would unbox it and throw a NullPointerException.
                if (value.getPresetName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPresetName());
                }
                if (value.getVirSlider() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getVirSlider());
                }
                if (value.getBbSlider() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getBbSlider());
                }
                // The slider array is converted to a string first; if the converter returns null,
                // the column is stored as NULL.
                final String _tmp = converter.fromIntArray(value.getSlider());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                if (value.getPresetPos() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getPresetPos());
                }
                if (value.getReverbPos() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getReverbPos());
                }
                // SQLite has no boolean type, so each switch is stored as 1 for true, 0 for false
                // and NULL when unset, which keeps all three states. For example, a null switch
                // binds NULL, not 0.
                final Integer _tmp_1 = value.getVirSwitch() == null ? null : (value.getVirSwitch() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp_1);
                }
                final Integer _tmp_2 = value.getBbSwitch() == null ? null : (value.getBbSwitch() ? 1 : 0);
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_2);
                }
                final Integer _tmp_3 = value.getEqSwitch() == null ? null : (value.getEqSwitch() ? 1 : 0);
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_3);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CustomPreset>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `custom_preset` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CustomPreset value) {
                // Only the id is bound, so the preset's other fields do not affect which row is
                // removed. A preset whose id matches no row deletes nothing and raises no error.
                statement.bindLong(1, value.getId());
            }
        };
        // The update adapter is built but never kept or used.
        new EntityDeletionOrUpdateAdapter<CustomPreset>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `custom_preset` SET `id` = ?,`preset_name` = ?,`vir_slider` = ?,`bb_slider` = ?,`slider` = ?,`preset_pos` = ?,`reverb_pos` = ?,`vir_switch` = ?,`bb_switch` = ?,`eq_switch` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CustomPreset value) {
                statement.bindLong(1, value.getId());
                if (value.getPresetName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPresetName());
                }
                if (value.getVirSlider() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getVirSlider());
                }
                if (value.getBbSlider() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getBbSlider());
                }
                final String _tmp = converter.fromIntArray(value.getSlider());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                if (value.getPresetPos() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getPresetPos());
                }
                if (value.getReverbPos() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getReverbPos());
                }
                final Integer _tmp_1 = value.getVirSwitch() == null ? null : (value.getVirSwitch() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp_1);
                }
                final Integer _tmp_2 = value.getBbSwitch() == null ? null : (value.getBbSwitch() ? 1 : 0);
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_2);
                }
                final Integer _tmp_3 = value.getEqSwitch() == null ? null : (value.getEqSwitch() ? 1 : 0);
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_3);
                }
                statement.bindLong(11, value.getId());
            }
        };
    }

    @Override
    public void insert(CustomPreset item) {
        // Throws if the current thread is inside a suspending transaction, where this blocking
        // write must not run.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(item);
            // Reached only if the insert did not throw; without this call, endTransaction rolls
            // the write back.
            database.setTransactionSuccessful();
        } finally {
            // Runs on success and failure alike, so the transaction is always closed. An exception
            // from the insert still reaches the caller after the rollback.
            database.endTransaction();
        }
    }

    @Override
    public void delete(CustomPreset item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds the id and runs the DELETE. It uses the same commit-or-rollback pattern
            // as insert, so a failing delete leaves the table unchanged.
            deleteAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<CustomPreset>> getPresets() {
        // SQLite sorts NULL before any text in ascending order, so presets without a name come
        // first in the list.
        final String _sql = "SELECT * FROM custom_preset ORDER BY preset_name ASC";
        // The query has no parameters, hence 0. The statement is taken from Room's pool and
        // returned in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The LiveData watches only custom_preset. After each committed change to that table it
        // runs call again and emits the new list. The false argument means the query is not
        // wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"custom_preset"}, false, new Callable<List<CustomPreset>>() {
            @Override
            public List<CustomPreset> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // SELECT * gives no fixed column order, so each index is looked up by name
                    // once per run instead of once per row. A missing column throws
                    // IllegalArgumentException.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPresetName = CursorUtil.getColumnIndexOrThrow(_cursor, "preset_name");
                    final int _cursorIndexOfVirSlider = CursorUtil.getColumnIndexOrThrow(_cursor, "vir_slider");
                    final int _cursorIndexOfBbSlider = CursorUtil.getColumnIndexOrThrow(_cursor, "bb_slider");
                    final int _cursorIndexOfSlider = CursorUtil.getColumnIndexOrThrow(_cursor, "slider");
                    final int _cursorIndexOfPresetPos = CursorUtil.getColumnIndexOrThrow(_cursor, "preset_pos");
                    final int _cursorIndexOfReverbPos = CursorUtil.getColumnIndexOrThrow(_cursor, "reverb_pos");
                    final int _cursorIndexOfVirSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "vir_switch");
                    final int _cursorIndexOfBbSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "bb_switch");
                    final int _cursorIndexOfEqSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "eq_switch");
                    // Presized to the row count; an empty table yields an empty list, not null.
                    final List<CustomPreset> _result = new ArrayList<CustomPreset>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CustomPreset _item;
                        final int _tmpPresetId;
                        // The id is read with no null check, matching the primitive int passed to
                        // the CustomPreset constructor.
                        _tmpPresetId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpPresetName;
                        // Each nullable column is tested with isNull first because getInt returns
                        // 0 for NULL, which would make an unset value look the same as a stored
                        // zero.
                        if (_cursor.isNull(_cursorIndexOfPresetName)) {
                            _tmpPresetName = null;
                        } else {
                            _tmpPresetName = _cursor.getString(_cursorIndexOfPresetName);
                        }
                        final Integer _tmpVirSlider;
                        if (_cursor.isNull(_cursorIndexOfVirSlider)) {
                            _tmpVirSlider = null;
                        } else {
                            _tmpVirSlider = _cursor.getInt(_cursorIndexOfVirSlider);
                        }
                        final Integer _tmpBbSlider;
                        if (_cursor.isNull(_cursorIndexOfBbSlider)) {
                            _tmpBbSlider = null;
                        } else {
                            _tmpBbSlider = _cursor.getInt(_cursorIndexOfBbSlider);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfSlider)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfSlider);
                        }
                        // The stored text, null included, goes back through the converter; what a
                        // null becomes is decided by the converter.
                        final int[] _tmpSlider = converter.toIntArray(_tmp);
                        final Integer _tmpPresetPos;
                        if (_cursor.isNull(_cursorIndexOfPresetPos)) {
                            _tmpPresetPos = null;
                        } else {
                            _tmpPresetPos = _cursor.getInt(_cursorIndexOfPresetPos);
                        }
                        final Integer _tmpReverbPos;
                        if (_cursor.isNull(_cursorIndexOfReverbPos)) {
                            _tmpReverbPos = null;
                        } else {
                            _tmpReverbPos = _cursor.getInt(_cursorIndexOfReverbPos);
                        }
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfVirSwitch)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfVirSwitch);
                        }
                        final Boolean _tmpVirSwitch;
                        if (_tmp_1 == null) {
                            _tmpVirSwitch = null;
                        } else {
                            // Any nonzero value reads as true, so a stored 2 would become true as
                            // well as a stored 1.
                            _tmpVirSwitch = _tmp_1 != 0;
                        }
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfBbSwitch)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfBbSwitch);
                        }
                        final Boolean _tmpBbSwitch;
                        if (_tmp_2 == null) {
                            _tmpBbSwitch = null;
                        } else {
                            _tmpBbSwitch = _tmp_2 != 0;
                        }
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfEqSwitch)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfEqSwitch);
                        }
                        final Boolean _tmpEqSwitch;
                        if (_tmp_3 == null) {
                            _tmpEqSwitch = null;
                        } else {
                            _tmpEqSwitch = _tmp_3 != 0;
                        }
                        // The argument order must match the CustomPreset constructor; the slider
                        // and switch values arrive here already converted.
                        _item = new CustomPreset(_tmpPresetId, _tmpPresetName, _tmpVirSlider, _tmpBbSlider, _tmpSlider, _tmpPresetPos, _tmpReverbPos, _tmpVirSwitch, _tmpBbSwitch, _tmpEqSwitch);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so that an exception while mapping rows does not leave the
                    // cursor open.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled statement is released only when this callable is garbage-collected,
                // because the LiveData may run the same statement many times before then.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<String>> getPresetNames() {
        // Only one column is selected, so it is read at index 0 without a name lookup. NULL names
        // stay as null entries, and duplicate names appear once per row.
        final String _sql = "SELECT preset_name FROM custom_preset ORDER BY preset_name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"custom_preset"}, false, new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getString(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the pooled statement once this callable is collected, as in getPresets.
                _statement.release();
            }
        });
    }

    // Reports no converter classes for Room to supply; the converter used in this class is created
    // directly by the field above.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
