/*
 * Loads one test result by ID into the view model, setting an error for a missing ID or a thrown
 * exception.
 */
package l6

import com.lorbeno.app.ui.testdetail.TestDetailViewModel

class TestResultByIdLoader(
    val viewModel: TestDetailViewModel,
    val testId: Long
) {
    suspend fun load() {
        try {
            // A null result means no row matched the ID.
            val result = viewModel.repository.testResultDao.getById(testId)
            
            if (result != null) {
                viewModel.resultState.value = result
            } else {
                viewModel.errorState.value = "Test s ID $testId nebyl nalezen"
            }
        } catch (e: Exception) {
            viewModel.errorState.value = "Error loading test result: ${e.message}"
        } finally {
            // Loading ends whichever branch ran.
            viewModel.loadingState.value = false
        }
    }
}
