/*
 * Declares the Room database that holds test results at schema version 3 and hands out one shared
 * instance per process. The instance is built lazily on the first getInstance call. Opening a
 * version 2 file runs the migration below, which adds the device and build columns that version 3
 * expects.
 */
package com.lorbeno.app.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.converters.AppTypeConverters
import app.converters.TestResultDao
import com.lorbeno.app.data.models.TestResult

@Database(
    entities = [TestResult::class],
    version = 3,
    exportSchema = true
)
/**
 * These converters apply to every DAO and entity in this database.
 */
@TypeConverters(AppTypeConverters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun testResultDao(): TestResultDao

    companion object {
        // Migrace z verze 2 na 3
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE test_results ADD COLUMN manufacturer TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE test_results ADD COLUMN deviceId TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE test_results ADD COLUMN hardware TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE test_results ADD COLUMN board TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE test_results ADD COLUMN brand TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE test_results ADD COLUMN device TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE test_results ADD COLUMN product TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE test_results ADD COLUMN appVersion TEXT NOT NULL DEFAULT '1.0.0'")
                database.execSQL("ALTER TABLE test_results ADD COLUMN timestamp INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Volatile makes an instance written inside the lock visible to threads that read it
         * outside the lock.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null
        fun getInstance(context: Context): AppDatabase {
            // The first call builds under the lock. Once INSTANCE is set, calls return it without
            // locking; a caller that waited for the lock takes the instance built meanwhile.
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                // Built from the application context, so the shared instance keeps no reference to
                // an activity.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "lo_ahigh_tester_db"
                )
                    .addMigrations(MIGRATION_2_3)
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
