/*
 * Implements TestResultDao over Room for the test_results table: one insert, a full delete, three
 * Flow queries that run again whenever test_results changes, and a one-shot lookup by id. Writes
 * go through CoroutinesRoom.execute inside a transaction. Inserts use TestResultInsertAdapter to
 * bind the row, and the delete uses DeleteAllStatement. Every read maps cursor columns by name
 * into TestResult. It turns the stored testDate timestamp and the categoryResults text back into
 * objects through one AppTypeConverters instance, which the insert adapter also uses, so reading
 * and writing share the same conversions. Query objects come from RoomSQLiteQuery's pool and go
 * back to it at different points: after the single run in getById, but only when the Flow's
 * callable is finalized in the observe methods.
 */
package app.converters

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.lorbeno.app.data.models.CategoryResult
import com.lorbeno.app.data.models.TestResult
import java.util.Date
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Each instance is bound to the RoomDatabase passed in, and the statement helpers created in init
 * use that same database, so every read, write and invalidation signal goes through it.
 */
@Suppress("UNCHECKED_CAST", "WRONG_NULLABILITY_FOR_JAVA_OVERRIDE")
class TestResultDaoImpl(
  __db: RoomDatabase,
) : TestResultDao {
  /**
   * Target of every query, transaction and Flow in this class; createFlow watches this database's
   * invalidation tracker, so observers run again after inserts and deletes.
   */
  private val __db: RoomDatabase

  /**
   * Holds the INSERT OR REPLACE statement and the field binding that insert uses.
   */
  private val __insertAdapterOfTestResult: TestResultInsertAdapter

  /**
   * One converter instance serves both directions: the insert adapter writes testDate and
   * categoryResults with it, and every reader here turns them back, so changing a conversion
   * changes both sides together.
   */
  private val __converters: AppTypeConverters = AppTypeConverters()

  /**
   * Reused by every deleteAll call; each acquire must be followed by a release so the cached
   * compiled statement can be handed out again.
   */
  private val __preparedStmtOfDeleteAll: DeleteAllStatement

  /**
   * Runs after the __converters initializer because Kotlin runs property initializers and init
   * blocks top to bottom; placing this block above that field would give the insert adapter a
   * converter that isn't set yet.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfTestResult = TestResultInsertAdapter(__db, __converters)
    this.__preparedStmtOfDeleteAll = DeleteAllStatement(__db)
    // Created but not kept; no query here deletes by id.
    DeleteByIdStatement(__db)
  }

  /**
   * Runs through Room's transaction path (second argument true) and returns the row id reported by
   * insertAndReturnId; with INSERT OR REPLACE, a row that has the same non-zero id is replaced
   * instead of raising a conflict error.
   */
  public override suspend fun insert(testResult: TestResult): Long = CoroutinesRoom.execute(__db,
      true, object : Callable<Long> {
    public override fun call(): Long {
      // Unless setTransactionSuccessful runs before endTransaction, the insert is rolled back, so
      // a throw from binding or inserting leaves the table unchanged.
      __db.beginTransaction()
      try {
        // insertAndReturnId runs the statement from the adapter's createQuery after its bind fills
        // in the fields of testResult.
        val _result: Long = __insertAdapterOfTestResult.insertAndReturnId(testResult)
        __db.setTransactionSuccessful()
        // Returning from inside try still runs the finally block, and endTransaction commits there
        // because success was already marked.
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Empties test_results; because the write touches that table, every Flow from this class emits
   * again: observeAll and observeBetween give empty lists and observeLatest gives null.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      // Acquire sits outside the try so release only runs for a statement that was really taken;
      // the outer finally returns it even when the transaction throws, otherwise the shared
      // statement would stay checked out.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          // Commits when success was marked and rolls back otherwise, for example when
          // executeUpdateDelete throws.
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  /**
   * Emits every row, newest testDate first, and a fresh list after each change to test_results;
   * the query has no parameters, so nothing is bound.
   */
  public override fun observeAll(): Flow<List<TestResult>> {
    val _sql: String = "SELECT * FROM test_results ORDER BY testDate DESC"
    // Takes a pooled query object sized for the given argument count, here 0.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // false keeps each run outside a transaction; the table array names what Room watches to
    // decide when to run the callable again.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("test_results"), object : Callable<List<TestResult>> {
      public override fun call(): List<TestResult> {
        // A new cursor is opened for each emission and closed in finally, while _statement stays
        // alive for the next run.
        val __cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are looked up by name, so their order in SELECT * doesn't matter, and a
          // renamed or missing column throws instead of reading the wrong field.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(__cursor, "id")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(__cursor, "testDate")
          val _cursorIndexOfOverallScore: Int = getColumnIndexOrThrow(__cursor, "overallScore")
          val _cursorIndexOfPassedTests: Int = getColumnIndexOrThrow(__cursor, "passedTests")
          val _cursorIndexOfTotalTests: Int = getColumnIndexOrThrow(__cursor, "totalTests")
          val _cursorIndexOfDeviceModel: Int = getColumnIndexOrThrow(__cursor, "deviceModel")
          val _cursorIndexOfManufacturer: Int = getColumnIndexOrThrow(__cursor, "manufacturer")
          val _cursorIndexOfAndroidVersion: Int = getColumnIndexOrThrow(__cursor, "androidVersion")
          val _cursorIndexOfPatchLevel: Int = getColumnIndexOrThrow(__cursor, "patchLevel")
          val _cursorIndexOfDeviceId: Int = getColumnIndexOrThrow(__cursor, "deviceId")
          val _cursorIndexOfHardware: Int = getColumnIndexOrThrow(__cursor, "hardware")
          val _cursorIndexOfBoard: Int = getColumnIndexOrThrow(__cursor, "board")
          val _cursorIndexOfBrand: Int = getColumnIndexOrThrow(__cursor, "brand")
          val _cursorIndexOfDevice: Int = getColumnIndexOrThrow(__cursor, "device")
          val _cursorIndexOfProduct: Int = getColumnIndexOrThrow(__cursor, "product")
          val _cursorIndexOfCategoryResults: Int = getColumnIndexOrThrow(__cursor, "categoryResults")
          val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(__cursor, "notes")
          val _cursorIndexOfAppVersion: Int = getColumnIndexOrThrow(__cursor, "appVersion")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(__cursor, "timestamp")
          // Presized to the cursor's row count so the list doesn't grow while it fills.
          val _result: MutableList<TestResult> = ArrayList<TestResult>(__cursor.getCount())
          while (__cursor.moveToNext()) {
            val _item: TestResult
            val _tmpId: Long
            _tmpId = __cursor.getLong(_cursorIndexOfId)
            val _tmpDate: Date
            // testDate is read as a nullable Long and then converted; a NULL column, or a null
            // from fromTimestamp, reaches error, which throws IllegalStateException and fails that
            // emission.
            val _tmp: Long?
            if (__cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null
            } else {
              _tmp = __cursor.getLong(_cursorIndexOfDate)
            }
            val _tmp_1: Date? = __converters.fromTimestamp(_tmp)
            if (_tmp_1 == null) {
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
            } else {
              _tmpDate = _tmp_1
            }
            val _tmpOverallScore: Int
            _tmpOverallScore = __cursor.getInt(_cursorIndexOfOverallScore)
            val _tmpPassedTests: Int
            _tmpPassedTests = __cursor.getInt(_cursorIndexOfPassedTests)
            val _tmpTotalTests: Int
            _tmpTotalTests = __cursor.getInt(_cursorIndexOfTotalTests)
            val _tmpDeviceModel: String
            _tmpDeviceModel = __cursor.getString(_cursorIndexOfDeviceModel)
            val _tmpManufacturer: String
            _tmpManufacturer = __cursor.getString(_cursorIndexOfManufacturer)
            val _tmpAndroidVersion: String
            _tmpAndroidVersion = __cursor.getString(_cursorIndexOfAndroidVersion)
            val _tmpPatchLevel: String
            _tmpPatchLevel = __cursor.getString(_cursorIndexOfPatchLevel)
            val _tmpDeviceId: String
            _tmpDeviceId = __cursor.getString(_cursorIndexOfDeviceId)
            val _tmpHardware: String
            _tmpHardware = __cursor.getString(_cursorIndexOfHardware)
            val _tmpBoard: String
            _tmpBoard = __cursor.getString(_cursorIndexOfBoard)
            val _tmpBrand: String
            _tmpBrand = __cursor.getString(_cursorIndexOfBrand)
            val _tmpDevice: String
            _tmpDevice = __cursor.getString(_cursorIndexOfDevice)
            val _tmpProduct: String
            _tmpProduct = __cursor.getString(_cursorIndexOfProduct)
            val _tmpCategoryResults: List<CategoryResult>
            val _tmp_2: String
            _tmp_2 = __cursor.getString(_cursorIndexOfCategoryResults)
            // The stored text is turned back into a list by the shared converter. The insert side
            // writes this column with converters.fromCategoryResultList.
            _tmpCategoryResults = __converters.toCategoryResultList(_tmp_2)
            // notes is the only text column checked for NULL before it is read, which matches its
            // nullable type in TestResult.
            val _tmpNotes: String?
            if (__cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null
            } else {
              _tmpNotes = __cursor.getString(_cursorIndexOfNotes)
            }
            val _tmpAppVersion: String
            _tmpAppVersion = __cursor.getString(_cursorIndexOfAppVersion)
            val _tmpTimestamp: Long
            // timestamp is stored and read as a plain Long with no converter, unlike testDate.
            _tmpTimestamp = __cursor.getLong(_cursorIndexOfTimestamp)
            // Arguments are positional and follow TestResult's constructor order; any change to
            // that constructor has to be mirrored here and in the other three readers.
            _item = TestResult(_tmpId,_tmpDate,_tmpOverallScore,_tmpPassedTests,_tmpTotalTests,_tmpDeviceModel,_tmpManufacturer,_tmpAndroidVersion,_tmpPatchLevel,_tmpDeviceId,_tmpHardware,_tmpBoard,_tmpBrand,_tmpDevice,_tmpProduct,_tmpCategoryResults,_tmpNotes,_tmpAppVersion,_tmpTimestamp)
            _result.add(_item)
          }
          // An empty table gives an empty list, never null.
          return _result
        } finally {
          __cursor.close()
        }
      }

      // The Flow runs the callable again on every change, so the query object can't be released
      // after one run; it goes back to the pool only when the garbage collector finalizes this
      // callable.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * The descending sort plus LIMIT 1 picks the row with the greatest testDate; when several rows
   * share that date, the SQL doesn't fix which one is returned.
   */
  public override fun observeLatest(): Flow<TestResult?> {
    val _sql: String = "SELECT * FROM test_results ORDER BY testDate DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("test_results"), object : Callable<TestResult?> {
      public override fun call(): TestResult? {
        val __cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(__cursor, "id")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(__cursor, "testDate")
          val _cursorIndexOfOverallScore: Int = getColumnIndexOrThrow(__cursor, "overallScore")
          val _cursorIndexOfPassedTests: Int = getColumnIndexOrThrow(__cursor, "passedTests")
          val _cursorIndexOfTotalTests: Int = getColumnIndexOrThrow(__cursor, "totalTests")
          val _cursorIndexOfDeviceModel: Int = getColumnIndexOrThrow(__cursor, "deviceModel")
          val _cursorIndexOfManufacturer: Int = getColumnIndexOrThrow(__cursor, "manufacturer")
          val _cursorIndexOfAndroidVersion: Int = getColumnIndexOrThrow(__cursor, "androidVersion")
          val _cursorIndexOfPatchLevel: Int = getColumnIndexOrThrow(__cursor, "patchLevel")
          val _cursorIndexOfDeviceId: Int = getColumnIndexOrThrow(__cursor, "deviceId")
          val _cursorIndexOfHardware: Int = getColumnIndexOrThrow(__cursor, "hardware")
          val _cursorIndexOfBoard: Int = getColumnIndexOrThrow(__cursor, "board")
          val _cursorIndexOfBrand: Int = getColumnIndexOrThrow(__cursor, "brand")
          val _cursorIndexOfDevice: Int = getColumnIndexOrThrow(__cursor, "device")
          val _cursorIndexOfProduct: Int = getColumnIndexOrThrow(__cursor, "product")
          val _cursorIndexOfCategoryResults: Int = getColumnIndexOrThrow(__cursor, "categoryResults")
          val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(__cursor, "notes")
          val _cursorIndexOfAppVersion: Int = getColumnIndexOrThrow(__cursor, "appVersion")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(__cursor, "timestamp")
          val _result: TestResult?
          if (__cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = __cursor.getLong(_cursorIndexOfId)
            val _tmpDate: Date
            val _tmp: Long?
            if (__cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null
            } else {
              _tmp = __cursor.getLong(_cursorIndexOfDate)
            }
            val _tmp_1: Date? = __converters.fromTimestamp(_tmp)
            if (_tmp_1 == null) {
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
            } else {
              _tmpDate = _tmp_1
            }
            val _tmpOverallScore: Int
            _tmpOverallScore = __cursor.getInt(_cursorIndexOfOverallScore)
            val _tmpPassedTests: Int
            _tmpPassedTests = __cursor.getInt(_cursorIndexOfPassedTests)
            val _tmpTotalTests: Int
            _tmpTotalTests = __cursor.getInt(_cursorIndexOfTotalTests)
            val _tmpDeviceModel: String
            _tmpDeviceModel = __cursor.getString(_cursorIndexOfDeviceModel)
            val _tmpManufacturer: String
            _tmpManufacturer = __cursor.getString(_cursorIndexOfManufacturer)
            val _tmpAndroidVersion: String
            _tmpAndroidVersion = __cursor.getString(_cursorIndexOfAndroidVersion)
            val _tmpPatchLevel: String
            _tmpPatchLevel = __cursor.getString(_cursorIndexOfPatchLevel)
            val _tmpDeviceId: String
            _tmpDeviceId = __cursor.getString(_cursorIndexOfDeviceId)
            val _tmpHardware: String
            _tmpHardware = __cursor.getString(_cursorIndexOfHardware)
            val _tmpBoard: String
            _tmpBoard = __cursor.getString(_cursorIndexOfBoard)
            val _tmpBrand: String
            _tmpBrand = __cursor.getString(_cursorIndexOfBrand)
            val _tmpDevice: String
            _tmpDevice = __cursor.getString(_cursorIndexOfDevice)
            val _tmpProduct: String
            _tmpProduct = __cursor.getString(_cursorIndexOfProduct)
            val _tmpCategoryResults: List<CategoryResult>
            val _tmp_2: String
            _tmp_2 = __cursor.getString(_cursorIndexOfCategoryResults)
            _tmpCategoryResults = __converters.toCategoryResultList(_tmp_2)
            val _tmpNotes: String?
            if (__cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null
            } else {
              _tmpNotes = __cursor.getString(_cursorIndexOfNotes)
            }
            val _tmpAppVersion: String
            _tmpAppVersion = __cursor.getString(_cursorIndexOfAppVersion)
            val _tmpTimestamp: Long
            _tmpTimestamp = __cursor.getLong(_cursorIndexOfTimestamp)
            // Same mapping as in observeAll, applied to the single row.
            _result = TestResult(_tmpId,_tmpDate,_tmpOverallScore,_tmpPassedTests,_tmpTotalTests,_tmpDeviceModel,_tmpManufacturer,_tmpAndroidVersion,_tmpPatchLevel,_tmpDeviceId,_tmpHardware,_tmpBoard,_tmpBrand,_tmpDevice,_tmpProduct,_tmpCategoryResults,_tmpNotes,_tmpAppVersion,_tmpTimestamp)
          } else {
            _result = null
          }
          return _result
        } finally {
          __cursor.close()
        }
      }

      // Released on finalize for the same reason as in observeAll: every change runs this query
      // again.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Both bounds are converted and bound once, when observeBetween is called, so every later
   * emission keeps the same range. BETWEEN includes both ends: with converted bounds 1000 and
   * 2000, stored testDate values 1000, 1500 and 2000 match and 2001 does not. A start later than
   * the end matches nothing.
   */
  public override fun observeBetween(startDate: Date, endDate: Date): Flow<List<TestResult>> {
    val _sql: String = "SELECT * FROM test_results WHERE testDate BETWEEN ? AND ? ORDER BY testDate DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    val _tmp: Long? = __converters.dateToTimestamp(startDate)
    // A null from dateToTimestamp binds NULL, and BETWEEN with a NULL bound is never true, so the
    // Flow would then emit only empty lists.
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindLong(_argIndex, _tmp)
    }
    // Placeholders are numbered from 1 in SQL order: 1 is the start bound and 2 is the end bound.
    _argIndex = 2
    val _tmp_1: Long? = __converters.dateToTimestamp(endDate)
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindLong(_argIndex, _tmp_1)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("test_results"), object : Callable<List<TestResult>> {
      public override fun call(): List<TestResult> {
        val __cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(__cursor, "id")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(__cursor, "testDate")
          val _cursorIndexOfOverallScore: Int = getColumnIndexOrThrow(__cursor, "overallScore")
          val _cursorIndexOfPassedTests: Int = getColumnIndexOrThrow(__cursor, "passedTests")
          val _cursorIndexOfTotalTests: Int = getColumnIndexOrThrow(__cursor, "totalTests")
          val _cursorIndexOfDeviceModel: Int = getColumnIndexOrThrow(__cursor, "deviceModel")
          val _cursorIndexOfManufacturer: Int = getColumnIndexOrThrow(__cursor, "manufacturer")
          val _cursorIndexOfAndroidVersion: Int = getColumnIndexOrThrow(__cursor, "androidVersion")
          val _cursorIndexOfPatchLevel: Int = getColumnIndexOrThrow(__cursor, "patchLevel")
          val _cursorIndexOfDeviceId: Int = getColumnIndexOrThrow(__cursor, "deviceId")
          val _cursorIndexOfHardware: Int = getColumnIndexOrThrow(__cursor, "hardware")
          val _cursorIndexOfBoard: Int = getColumnIndexOrThrow(__cursor, "board")
          val _cursorIndexOfBrand: Int = getColumnIndexOrThrow(__cursor, "brand")
          val _cursorIndexOfDevice: Int = getColumnIndexOrThrow(__cursor, "device")
          val _cursorIndexOfProduct: Int = getColumnIndexOrThrow(__cursor, "product")
          val _cursorIndexOfCategoryResults: Int = getColumnIndexOrThrow(__cursor, "categoryResults")
          val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(__cursor, "notes")
          val _cursorIndexOfAppVersion: Int = getColumnIndexOrThrow(__cursor, "appVersion")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(__cursor, "timestamp")
          val _result: MutableList<TestResult> = ArrayList<TestResult>(__cursor.getCount())
          while (__cursor.moveToNext()) {
            val _item: TestResult
            val _tmpId: Long
            _tmpId = __cursor.getLong(_cursorIndexOfId)
            val _tmpDate: Date
            val _tmp_2: Long?
            if (__cursor.isNull(_cursorIndexOfDate)) {
              _tmp_2 = null
            } else {
              _tmp_2 = __cursor.getLong(_cursorIndexOfDate)
            }
            val _tmp_3: Date? = __converters.fromTimestamp(_tmp_2)
            if (_tmp_3 == null) {
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
            } else {
              _tmpDate = _tmp_3
            }
            val _tmpOverallScore: Int
            _tmpOverallScore = __cursor.getInt(_cursorIndexOfOverallScore)
            val _tmpPassedTests: Int
            _tmpPassedTests = __cursor.getInt(_cursorIndexOfPassedTests)
            val _tmpTotalTests: Int
            _tmpTotalTests = __cursor.getInt(_cursorIndexOfTotalTests)
            val _tmpDeviceModel: String
            _tmpDeviceModel = __cursor.getString(_cursorIndexOfDeviceModel)
            val _tmpManufacturer: String
            _tmpManufacturer = __cursor.getString(_cursorIndexOfManufacturer)
            val _tmpAndroidVersion: String
            _tmpAndroidVersion = __cursor.getString(_cursorIndexOfAndroidVersion)
            val _tmpPatchLevel: String
            _tmpPatchLevel = __cursor.getString(_cursorIndexOfPatchLevel)
            val _tmpDeviceId: String
            _tmpDeviceId = __cursor.getString(_cursorIndexOfDeviceId)
            val _tmpHardware: String
            _tmpHardware = __cursor.getString(_cursorIndexOfHardware)
            val _tmpBoard: String
            _tmpBoard = __cursor.getString(_cursorIndexOfBoard)
            val _tmpBrand: String
            _tmpBrand = __cursor.getString(_cursorIndexOfBrand)
            val _tmpDevice: String
            _tmpDevice = __cursor.getString(_cursorIndexOfDevice)
            val _tmpProduct: String
            _tmpProduct = __cursor.getString(_cursorIndexOfProduct)
            val _tmpCategoryResults: List<CategoryResult>
            val _tmp_4: String
            _tmp_4 = __cursor.getString(_cursorIndexOfCategoryResults)
            _tmpCategoryResults = __converters.toCategoryResultList(_tmp_4)
            val _tmpNotes: String?
            if (__cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null
            } else {
              _tmpNotes = __cursor.getString(_cursorIndexOfNotes)
            }
            val _tmpAppVersion: String
            _tmpAppVersion = __cursor.getString(_cursorIndexOfAppVersion)
            val _tmpTimestamp: Long
            _tmpTimestamp = __cursor.getLong(_cursorIndexOfTimestamp)
            _item = TestResult(_tmpId,_tmpDate,_tmpOverallScore,_tmpPassedTests,_tmpTotalTests,_tmpDeviceModel,_tmpManufacturer,_tmpAndroidVersion,_tmpPatchLevel,_tmpDeviceId,_tmpHardware,_tmpBoard,_tmpBrand,_tmpDevice,_tmpProduct,_tmpCategoryResults,_tmpNotes,_tmpAppVersion,_tmpTimestamp)
            _result.add(_item)
          }
          return _result
        } finally {
          __cursor.close()
        }
      }

      // Released only on finalize, as in observeAll, because every run reuses the bound dates.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Single suspend read: runs the query once and returns the row with this id, or null when there
   * is none.
   */
  public override suspend fun getById(id: Long): TestResult? {
    val _sql: String = "SELECT * FROM test_results WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    // The signal goes to CoroutinesRoom.execute, which cancels it when the calling coroutine is
    // cancelled.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // false: the read runs without a wrapping transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<TestResult?> {
      public override fun call(): TestResult? {
        val __cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(__cursor, "id")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(__cursor, "testDate")
          val _cursorIndexOfOverallScore: Int = getColumnIndexOrThrow(__cursor, "overallScore")
          val _cursorIndexOfPassedTests: Int = getColumnIndexOrThrow(__cursor, "passedTests")
          val _cursorIndexOfTotalTests: Int = getColumnIndexOrThrow(__cursor, "totalTests")
          val _cursorIndexOfDeviceModel: Int = getColumnIndexOrThrow(__cursor, "deviceModel")
          val _cursorIndexOfManufacturer: Int = getColumnIndexOrThrow(__cursor, "manufacturer")
          val _cursorIndexOfAndroidVersion: Int = getColumnIndexOrThrow(__cursor, "androidVersion")
          val _cursorIndexOfPatchLevel: Int = getColumnIndexOrThrow(__cursor, "patchLevel")
          val _cursorIndexOfDeviceId: Int = getColumnIndexOrThrow(__cursor, "deviceId")
          val _cursorIndexOfHardware: Int = getColumnIndexOrThrow(__cursor, "hardware")
          val _cursorIndexOfBoard: Int = getColumnIndexOrThrow(__cursor, "board")
          val _cursorIndexOfBrand: Int = getColumnIndexOrThrow(__cursor, "brand")
          val _cursorIndexOfDevice: Int = getColumnIndexOrThrow(__cursor, "device")
          val _cursorIndexOfProduct: Int = getColumnIndexOrThrow(__cursor, "product")
          val _cursorIndexOfCategoryResults: Int = getColumnIndexOrThrow(__cursor, "categoryResults")
          val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(__cursor, "notes")
          val _cursorIndexOfAppVersion: Int = getColumnIndexOrThrow(__cursor, "appVersion")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(__cursor, "timestamp")
          val _result: TestResult?
          if (__cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = __cursor.getLong(_cursorIndexOfId)
            val _tmpDate: Date
            val _tmp: Long?
            if (__cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null
            } else {
              _tmp = __cursor.getLong(_cursorIndexOfDate)
            }
            val _tmp_1: Date? = __converters.fromTimestamp(_tmp)
            if (_tmp_1 == null) {
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
            } else {
              _tmpDate = _tmp_1
            }
            val _tmpOverallScore: Int
            _tmpOverallScore = __cursor.getInt(_cursorIndexOfOverallScore)
            val _tmpPassedTests: Int
            _tmpPassedTests = __cursor.getInt(_cursorIndexOfPassedTests)
            val _tmpTotalTests: Int
            _tmpTotalTests = __cursor.getInt(_cursorIndexOfTotalTests)
            val _tmpDeviceModel: String
            _tmpDeviceModel = __cursor.getString(_cursorIndexOfDeviceModel)
            val _tmpManufacturer: String
            _tmpManufacturer = __cursor.getString(_cursorIndexOfManufacturer)
            val _tmpAndroidVersion: String
            _tmpAndroidVersion = __cursor.getString(_cursorIndexOfAndroidVersion)
            val _tmpPatchLevel: String
            _tmpPatchLevel = __cursor.getString(_cursorIndexOfPatchLevel)
            val _tmpDeviceId: String
            _tmpDeviceId = __cursor.getString(_cursorIndexOfDeviceId)
            val _tmpHardware: String
            _tmpHardware = __cursor.getString(_cursorIndexOfHardware)
            val _tmpBoard: String
            _tmpBoard = __cursor.getString(_cursorIndexOfBoard)
            val _tmpBrand: String
            _tmpBrand = __cursor.getString(_cursorIndexOfBrand)
            val _tmpDevice: String
            _tmpDevice = __cursor.getString(_cursorIndexOfDevice)
            val _tmpProduct: String
            _tmpProduct = __cursor.getString(_cursorIndexOfProduct)
            val _tmpCategoryResults: List<CategoryResult>
            val _tmp_2: String
            _tmp_2 = __cursor.getString(_cursorIndexOfCategoryResults)
            _tmpCategoryResults = __converters.toCategoryResultList(_tmp_2)
            val _tmpNotes: String?
            if (__cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null
            } else {
              _tmpNotes = __cursor.getString(_cursorIndexOfNotes)
            }
            val _tmpAppVersion: String
            _tmpAppVersion = __cursor.getString(_cursorIndexOfAppVersion)
            val _tmpTimestamp: Long
            _tmpTimestamp = __cursor.getLong(_cursorIndexOfTimestamp)
            _result = TestResult(_tmpId,_tmpDate,_tmpOverallScore,_tmpPassedTests,_tmpTotalTests,_tmpDeviceModel,_tmpManufacturer,_tmpAndroidVersion,_tmpPatchLevel,_tmpDeviceId,_tmpHardware,_tmpBoard,_tmpBrand,_tmpDevice,_tmpProduct,_tmpCategoryResults,_tmpNotes,_tmpAppVersion,_tmpTimestamp)
          } else {
            _result = null
          }
          return _result
        } finally {
          __cursor.close()
          // Released in finally, unlike in the Flow readers, because this query runs exactly once;
          // releasing it here returns the object to the pool even when mapping throws.
          _statement.release()
        }
      }
    })
  }

  public companion object {
    /**
     * AppTypeConverters is built here, not supplied to the builder, so Room has none to check.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
