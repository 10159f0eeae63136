/*
 * Binds a TestResult into one INSERT OR REPLACE on test_results, converting the date and the
 * category list through the AppTypeConverters it is given; TestResultDaoImpl.insert drives it
 * inside a transaction.
 */
package app.converters

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lorbeno.app.data.models.TestResult

internal class TestResultInsertAdapter(
  database: RoomDatabase,
  private val converters: AppTypeConverters,
) : EntityInsertionAdapter<TestResult>(database) {
  /**
   * nullif(?, 0) stores an id of 0 as NULL, which lets SQLite assign the key when id is the
   * table's integer primary key; any other id replaces the row that already holds it.
   */
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `test_results` (`id`,`testDate`,`overallScore`,`passedTests`,`totalTests`,`deviceModel`,`manufacturer`,`androidVersion`,`patchLevel`,`deviceId`,`hardware`,`board`,`brand`,`device`,`product`,`categoryResults`,`notes`,`appVersion`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Indexes 1 to 19 follow the column list in createQuery; moving one without the other writes
   * values into the wrong columns.
   */
  public override fun bind(statement: SupportSQLiteStatement, entity: TestResult) {
    statement.bindLong(1, entity.id)
    val _tmp: Long? = converters.dateToTimestamp(entity.testDate)
    if (_tmp == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmp)
    }
    statement.bindLong(3, entity.overallScore.toLong())
    statement.bindLong(4, entity.passedTests.toLong())
    statement.bindLong(5, entity.totalTests.toLong())
    statement.bindString(6, entity.deviceModel)
    statement.bindString(7, entity.manufacturer)
    statement.bindString(8, entity.androidVersion)
    statement.bindString(9, entity.patchLevel)
    statement.bindString(10, entity.deviceId)
    statement.bindString(11, entity.hardware)
    statement.bindString(12, entity.board)
    statement.bindString(13, entity.brand)
    statement.bindString(14, entity.device)
    statement.bindString(15, entity.product)
    val _tmp_1: String = converters.fromCategoryResultList(entity.categoryResults)
    statement.bindString(16, _tmp_1)
    // A null note binds SQL NULL; notes and testDate are the only columns this method can write as
    // NULL.
    val _tmp_2: String? = entity.notes
    if (_tmp_2 == null) {
      statement.bindNull(17)
    } else {
      statement.bindString(17, _tmp_2)
    }
    statement.bindString(18, entity.appVersion)
    statement.bindLong(19, entity.timestamp)
  }
}
