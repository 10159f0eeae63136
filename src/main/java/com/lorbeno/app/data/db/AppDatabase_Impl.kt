/*
 * Implements the abstract database by supplying the SQLite open helper, change tracking for the
 * test_results table and a lazily created DAO. Room calls createOpenHelper while the database is
 * built. The callback given to RoomOpenHelper creates the tables on a fresh file, validates the
 * schema after migrations, and on open records the connection and starts invalidation tracking.
 * The identity hash written into room_master_table is compared on later opens with the hash passed
 * alongside the callback. The remaining overrides report the required type converters and an empty
 * set of auto-migrations.
 */
package com.lorbeno.app.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.converters.TestResultDao
import app.converters.TestResultDaoImpl

class AppDatabase_Impl : AppDatabase() {
  /**
   * Created on the first testResultDao() call and reused afterwards; Kotlin's default lazy is
   * synchronized, so concurrent first calls get one instance.
   */
  private val _testResultDao: Lazy<TestResultDao> = lazy {
    TestResultDaoImpl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(3) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // These 19 columns must equal the expected set in onValidateSchema and the table left by
        // MIGRATION_2_3; otherwise a new or migrated file fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `test_results` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `testDate` INTEGER NOT NULL, `overallScore` INTEGER NOT NULL, `passedTests` INTEGER NOT NULL, `totalTests` INTEGER NOT NULL, `deviceModel` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `androidVersion` TEXT NOT NULL, `patchLevel` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `hardware` TEXT NOT NULL, `board` TEXT NOT NULL, `brand` TEXT NOT NULL, `device` TEXT NOT NULL, `product` TEXT NOT NULL, `categoryResults` TEXT NOT NULL, `notes` TEXT, `appVersion` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row id 42 holds the identity hash that RoomOpenHelper reads back on each later open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2b61375bcb107a2035c1cff00ebc7dd0')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Drops the only table, then tells any registered callbacks about the destructive
        // migration; mCallbacks is null when none were added.
        db.execSQL("DROP TABLE IF EXISTS `test_results`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The connection is recorded and tracking is started before the user callbacks run, so
        // those callbacks see a fully opened database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Removes any full-text-search sync triggers before migrations change the tables.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Expected shape of test_results: each entry gives the column's type, its not-null flag
        // and its primary-key position. Only id has position 1, and only notes is nullable.
        val _columnsTestResults: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(19)
        _columnsTestResults.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("testDate", TableInfo.Column("testDate", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("overallScore", TableInfo.Column("overallScore", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("passedTests", TableInfo.Column("passedTests", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("totalTests", TableInfo.Column("totalTests", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("deviceModel", TableInfo.Column("deviceModel", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("manufacturer", TableInfo.Column("manufacturer", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("androidVersion", TableInfo.Column("androidVersion", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("patchLevel", TableInfo.Column("patchLevel", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("deviceId", TableInfo.Column("deviceId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("hardware", TableInfo.Column("hardware", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("board", TableInfo.Column("board", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("brand", TableInfo.Column("brand", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("device", TableInfo.Column("device", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("product", TableInfo.Column("product", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("categoryResults", TableInfo.Column("categoryResults", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("appVersion", TableInfo.Column("appVersion", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTestResults.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTestResults: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTestResults: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTestResults: TableInfo = TableInfo("test_results", _columnsTestResults,
            _foreignKeysTestResults, _indicesTestResults)
        val _existingTestResults: TableInfo = TableInfo.read(db, "test_results")
        // Compares the expected table with the one read from the file; any difference in columns,
        // foreign keys or indices fails, and the message prints both sides.
        if (!_infoTestResults.equals(_existingTestResults)) {
          return RoomOpenHelper.ValidationResult(false, """
              |test_results(com.lorbeno.app.data.models.TestResult).
              | Expected:
              |""".trimMargin() + _infoTestResults + """
              |
              | Found:
              |""".trimMargin() + _existingTestResults)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "2b61375bcb107a2035c1cff00ebc7dd0", "832938bd3e84a2453fb8fca32fba4106")
    // Opens the file under the configured name with the callback above; the factory from the
    // config picks the SQLite implementation.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only test_results is observed; there are no shadow tables or views to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "test_results")
  }

  public override fun clearAllTables() {
    // Throws when called on the main thread, because the delete and the VACUUM block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The finally block always ends the transaction, which rolls it back if
      // setTransactionSuccessful was not reached.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `test_results`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A full WAL checkpoint runs first, then VACUUM reclaims the freed space. VACUUM is skipped
      // while an outer transaction is still open, since it cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Maps the DAO class to the converter classes it requires, so Room can check that they were
    // supplied to the builder.
    _typeConvertersMap.put(TestResultDao::class.java, TestResultDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations exist, so whatever specs are passed in, the list is empty and upgrades rely
   * on the manual migrations added to the builder.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
    return _autoMigrations
  }

  /**
   * Returns the same DAO instance on every call.
   */
  public override fun testResultDao(): TestResultDao = _testResultDao.value
}
