/*
 * Loads a stored test result by ID into the view model, then reads the stored results once to
 * publish the test taken just before it as latestResult. Errors become status messages.
 */
package app.results

import androidx.lifecycle.MutableLiveData
import com.lorbeno.app.data.models.TestResult
import com.lorbeno.app.ui.results.TestResultsViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

internal class LoadResultCoroutine(private val model: TestResultsViewModel, private val testId: Long) {
    suspend fun run() {
        try {
            val result = model.repository.testResultDao.getById(testId)
            if (result != null) {
                model.selectedResultState.value = result
            } else {
                // Even when the ID is not found, the method goes on to look for the previous test.
                model.statusMessageState.value = "Test s ID $testId nebyl nalezen"
            }

            // firstOrNull keeps only the first emitted list. If the flow fails, catch sets a
            // message and the flow ends empty, which gives null.
            val selectedResults = model.repository.testResultDao.observeAll()
                .catch { e ->
                    model.statusMessageState.value = "Error loading previous tests: ${e.message}"
                }.firstOrNull()

            if (selectedResults != null && selectedResults.size > 1) {
                // the test taken right before this one, with the newest tests first
                val previousTest = selectedResults
                    .sortedByDescending { it.testDate }
                    .indexOfFirst { it.id == testId }
                    .takeIf { it >= 0 && it < selectedResults.size - 1 }
                    ?.let { selectedResults.sortedByDescending { it2 -> it2.testDate }[it + 1] }
                if (previousTest != null) {
                    (model.latestResult as MutableLiveData<TestResult>).value = previousTest
                }
            }
        } catch (e: Exception) {
            model.statusMessageState.value = "Error loading test result: ${e.message}"
        } finally {
            // Runs on every path, including the not-found case and caught exceptions.
            model.loadingState.value = false
        }
    }
}
