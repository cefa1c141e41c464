package com.ellatec.database

import androidx.room.RoomDatabase
import recording.CountryDao
import recording.RecordingDao

/**
 * The app's Room database of recordings and countries. Room.databaseBuilder loads the
 * hand-written [EllatecDatabase_Impl] by its name.
 */
abstract class EllatecDatabase : RoomDatabase() {
    abstract fun recordingDao(): RecordingDao

    abstract fun countryDao(): CountryDao
}
