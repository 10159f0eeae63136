/*
 * Supplies Room's shared SQL statement that deletes the test_results row matching a bound id.
 */
package app.converters

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteByIdStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM test_results WHERE id = ?"
}
