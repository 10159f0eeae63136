/*
 * Saves and reads test runs through TestResultDao and uploads one through ApiService. Every member
 * is a suspend call, so callers run it from a coroutine. An upload reports its outcome as a Result
 * rather than by throwing.
 */
package net.jalvitra

import app.converters.TestResultDao
import app.language.AppPreferences
import com.lorbeno.app.data.models.TestResult
import com.lorbeno.app.data.network.ApiService
import com.lorbeno.app.data.network.TestResultMapper
import kotlinx.coroutines.flow.firstOrNull
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's single access to stored test runs and to the results server.
 */
@Singleton
class ResultRepository @Inject constructor(
    val testResultDao: TestResultDao,
    private val apiService: ApiService,
    private val mapper: TestResultMapper,
    private val preferences: AppPreferences
) {
    enum class Period { TODAY, MONTH, YEAR, ALL }

    suspend fun saveResult(result: TestResult): Long = testResultDao.insert(result)

    /**
     * Takes only the first value the DAO's flow emits and then stops collecting; a flow that
     * completes without emitting gives null.
     */
    suspend fun getLatestResult(): TestResult? = testResultDao.observeLatest().firstOrNull()

    suspend fun getResultById(id: Long): TestResult? = testResultDao.getById(id)

    /**
     * Maps the run with TestResultMapper and posts it; a failure carries the exception.
     */
    suspend fun sendTestResult(result: TestResult): Result<Unit> = try {
        // A missing API key is sent as an empty string.
        val response = apiService.uploadResult(preferences.getApiKey().orEmpty(), mapper.toDto(result))
        // Any non-2xx reply becomes an IOException carrying the status code and message, for
        // example "HTTP 500 Internal Server Error".
        if (response.isSuccessful) Result.success(Unit)
        else Result.failure(java.io.IOException("HTTP ${response.code()} ${response.message()}"))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
