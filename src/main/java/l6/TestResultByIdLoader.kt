package l6

import com.lorbeno.app.ui.testdetail.TestDetailViewModel

class TestResultByIdLoader(
    val viewModel: TestDetailViewModel,
    val testId: Long
) {
    suspend fun load() {
        try {
            val result = viewModel.repository.testResultDao.getById(testId)
            
            if (result != null) {
                viewModel._result.value = result
            } else {
                viewModel._error.value = "Test s ID $testId nebyl nalezen"
            }
        } catch (e: Exception) {
            // If e.message is null, the text reads "null".
            viewModel._error.value = "Error loading test result: ${e.message}"
        } finally {
            // Runs on the found, missing and exception paths alike.
            viewModel._loading.value = false
        }
        return Unit
    }
}
