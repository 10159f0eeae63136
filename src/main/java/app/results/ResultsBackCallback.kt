/*
 * Acts as a back-press handler for TestResultsFragment that pops the fragment's navigation back
 * stack and ignores the callback argument.
 */
package app.results

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.lorbeno.app.ui.results.TestResultsFragment

internal class ResultsBackCallback(private val fragment: TestResultsFragment) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        fragment.findNavController().popBackStack()
    }
}
