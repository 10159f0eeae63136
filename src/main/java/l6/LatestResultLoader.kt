/*
 * Loads the most recent test result into the view model's states, reporting an empty result or a
 * thrown error through the error state and always ending the loading state.
 */
package l6

import com.lorbeno.app.ui.testdetail.TestDetailViewModel
import kotlinx.coroutines.flow.firstOrNull

class LatestResultLoader(val viewModel: TestDetailViewModel) {
    suspend fun load() {
        try {
            // firstOrNull suspends until the flow emits once, then stops collecting; a flow that
            // completes without emitting gives null.
            val result = viewModel.repository.testResultDao.observeLatest().firstOrNull()
            if (result != null) {
                viewModel.resultState.value = result
            } else {
                viewModel.errorState.value = "No test was found"
            }
        } catch (e: Exception) {
            viewModel.errorState.value = "Error loading test result: ${e.message}"
        } finally {
            // The finally block clears loading on success, on no result and on error alike.
            viewModel.loadingState.value = false
        }
    }
}
