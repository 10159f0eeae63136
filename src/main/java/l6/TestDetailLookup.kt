package l6

import com.lorbeno.app.data.models.TestDetail
import com.lorbeno.app.data.models.TestResult
import com.lorbeno.app.ui.testdetail.TestDetailFragment

class TestDetailLookup(
    val fragment: TestDetailFragment,
    val testId: String
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        // Input only gates the lookup. Details come from result, and nothing is set if it has
        // no category results.
        val it = input as TestResult?
        if (it != null) {
            // Najít detail testu podle ID
            val categoryResults = fragment.viewModel.result.value?.categoryResults ?: return Unit
            var found: TestDetail? = null
            // Categories are scanned in order. The first detail whose id matches wins.
            for (category in categoryResults) {
                found = category.details.find { it.id == testId }
                if (found != null) break
            }
            if (found != null) {
                fragment.viewModel._detail.value = found
            } else {
                fragment.viewModel._error.value = "Test s ID ${testId} nebyl nalezen"
            }
        }
        return Unit
    }
}
