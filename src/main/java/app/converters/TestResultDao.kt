/*
 * Reads and writes test_results through Room; the observe queries return Flows that emit again
 * whenever the table changes, newest testDate first.
 */
package app.converters

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorbeno.app.data.models.TestResult
import kotlinx.coroutines.flow.Flow
import java.util.Date

/**
 * Room access to test_results; TestResultDaoImpl implements it.
 */
@Dao
interface TestResultDao {
    /**
     * On a clashing primary key the old row is replaced; the Long returned is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(testResult: TestResult): Long

    @Query("DELETE FROM test_results")
    suspend fun deleteAll()

    @Query("SELECT * FROM test_results ORDER BY testDate DESC")
    fun observeAll(): Flow<List<TestResult>>

    @Query("SELECT * FROM test_results ORDER BY testDate DESC LIMIT 1")
    fun observeLatest(): Flow<TestResult?>

    /**
     * BETWEEN includes both bounds, so a run dated exactly startDate or endDate is listed.
     */
    @Query("SELECT * FROM test_results WHERE testDate BETWEEN :startDate AND :endDate ORDER BY testDate DESC")
    fun observeBetween(startDate: Date, endDate: Date): Flow<List<TestResult>>

    @Query("SELECT * FROM test_results WHERE id = :id")
    suspend fun getById(id: Long): TestResult?
}
