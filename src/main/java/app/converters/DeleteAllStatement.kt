/*
 * Supplies Room's shared SQL statement that removes every row from test_results.
 */
package app.converters

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteAllStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM test_results"
}
