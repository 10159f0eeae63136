/*
 * Finds the test detail whose id equals testId in the view model's current result and publishes it
 * to the detail state, or sets an error when no category contains it.
 */
package l6

import com.lorbeno.app.data.models.TestDetail
import com.lorbeno.app.data.models.TestResult
import com.lorbeno.app.ui.testdetail.TestDetailFragment

class TestDetailLookup(
    val fragment: TestDetailFragment,
    val testId: String
) : (TestResult?) -> Unit {
    override fun invoke(result: TestResult?) {
        if (result != null) {
            // Najít detail testu podle ID
            val categoryResults = fragment.viewModel.resultState.value?.categoryResults ?: return
            var found: TestDetail? = null
            for (category in categoryResults) {
                // Categories are searched in order and the first match wins.
                found = category.details.find { it.id == testId }
                if (found != null) break
            }
            if (found != null) {
                fragment.viewModel.detailState.value = found
            } else {
                fragment.viewModel.errorState.value = "Test s ID ${testId} nebyl nalezen"
            }
        }
    }
}
