package obvevex.volumebooster.equalizer.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The implementation that Room.databaseBuilder looks up by name for AppDatabase. It creates the
 * custom_preset table with CustomPreset's columns and hands out PresetDaoImpl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Room keeps this in room_master_table and refuses to open a file that holds another one, so it
    // changes whenever the table does, together with the version in AppDatabase.
    private static final String IDENTITY_HASH = "custom_preset-v1";

    private volatile CustomPresetDao customPresetDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column names and types follow CustomPreset: Integer and Boolean as INTEGER, the
                // band levels as TEXT through IntArrayConverter.
                db.execSQL("CREATE TABLE IF NOT EXISTS `custom_preset` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `preset_name` TEXT, `vir_slider` INTEGER, `bb_slider` INTEGER, `slider` TEXT, `preset_pos` INTEGER, `reverb_pos` INTEGER, `vir_switch` INTEGER, `bb_switch` INTEGER, `eq_switch` INTEGER)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `custom_preset`");
            }

            // AppDatabase registers no RoomDatabase.Callback, so there is nobody to tell of the
            // creation or the opening.
            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                // The tracker needs the open database before any LiveData query can observe it.
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "custom_preset");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `custom_preset`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> converters = new HashMap<Class<?>, List<Class<?>>>();
        converters.put(CustomPresetDao.class, PresetDaoImpl.getRequiredConverters());
        return converters;
    }

    @Override
    public CustomPresetDao customPresetDao() {
        if (customPresetDao != null) {
            return customPresetDao;
        }
        synchronized (this) {
            if (customPresetDao == null) {
                customPresetDao = new PresetDaoImpl(this);
            }
            return customPresetDao;
        }
    }
}
