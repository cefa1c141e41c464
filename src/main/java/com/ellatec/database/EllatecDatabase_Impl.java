/*
 * The Room database class: it creates the recording and country tables on first open, keeps the
 * open database for Room's InvalidationTracker, and hands out one lazily built instance of each
 * DAO. Room calls createOpenHelper and createInvalidationTracker while the database is built,
 * before any DAO query runs.
 */
package com.ellatec.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import recording.CountryDao;
import recording.RecordingDao;

/** What room-compiler would generate for EllatecDatabase (no annotation processor here). */
public final class EllatecDatabase_Impl extends EllatecDatabase {
    /**
     * volatile so a DAO built under the lock is seen fully built by threads that skip the lock.
     */
    private volatile RecordingDao recordingDao;
    private volatile CountryDao countryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 1; the delegate creates the tables and opens the database.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Recordings are keyed by the text id; favorited is stored as an integer.
                db.execSQL("CREATE TABLE IF NOT EXISTS `recording` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `path` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, `favorited` INTEGER NOT NULL, `type` INTEGER NOT NULL, `transcribe_file_uri` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Countries are keyed by region, so two rows with the same region cannot both
                // exist.
                db.execSQL("CREATE TABLE IF NOT EXISTS `country` (`name` TEXT NOT NULL, `code` TEXT NOT NULL, `flag` TEXT NOT NULL, `continent` TEXT NOT NULL, `selected` INTEGER NOT NULL, `region` TEXT NOT NULL, PRIMARY KEY(`region`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `recording`");
                db.execSQL("DROP TABLE IF EXISTS `country`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The opened database is stored before the tracker is set up, which needs it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports every schema as valid, so existing tables are not checked against these
                // definitions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // The open helper uses the file name from the configuration; the identity hash is compared
        // with the one recorded in the database file on open.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new RoomOpenHelper(config, delegate, "ellatec-1", "ellatec-1"))
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers of these two table names are notified after writes to them.
        return new InvalidationTracker(this, "recording", "country");
    }

    @Override
    public void clearAllTables() {
        // Deletes every row but keeps the tables.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        db.execSQL("DELETE FROM `recording`");
        db.execSQL("DELETE FROM `country`");
    }

    @Override
    public RecordingDao recordingDao() {
        // Double-checked locking: the lock is taken only while the DAO is still null, and the
        // check is repeated inside so that two threads build only one instance.
        if (recordingDao == null) {
            synchronized (this) {
                if (recordingDao == null) recordingDao = new RecordingDao(this);
            }
        }
        return recordingDao;
    }

    @Override
    public CountryDao countryDao() {
        // Same double-checked pattern as recordingDao, on the same lock.
        if (countryDao == null) {
            synchronized (this) {
                if (countryDao == null) countryDao = new CountryDao(this);
            }
        }
        return countryDao;
    }
}
