/*
 * Sends one test result through the repository once an API key is set, and reports the outcome
 * through statusMessageState. busyState is cleared on each path, and loadingState is cleared in
 * the finally block.
 */
package app.results

import com.lorbeno.app.data.models.TestResult
import com.lorbeno.app.ui.results.TestResultsViewModel

internal class SendResultsCoroutine(private val model: TestResultsViewModel, private val result: TestResult) {
    suspend fun run() {
        try {
            val apiKey = model.preferences.getApiKey()
            // orEmpty treats a null key like a blank one, and the early return still runs the
            // finally block.
            if (apiKey.orEmpty().isBlank()) {
                model.statusMessageState.value = "API key missing in settings"
                model.busyState.value = false
                return
            }
            val sendResult = model.repository.sendTestResult(result)
            // The message is set before busy ends, so the screen confirms only a successful send.
            if (sendResult.isFailure) {
                model.statusMessageState.value = "Error sending results: ${sendResult.exceptionOrNull()?.message}"
            } else model.statusMessageState.value = "Upload completed successfully"
            model.busyState.value = false
        } catch (e: Exception) {
            // Reached when getApiKey or sendTestResult throws, as opposed to returning a failed
            // Result.
            model.statusMessageState.value = "Error sending results: ${e.message}"
            model.busyState.value = false
        } finally {
            model.loadingState.value = false
        }
    }
}
