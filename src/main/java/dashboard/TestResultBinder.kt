/*
 * Fills the dashboard card from a TestResult. A result with a positive id fills every field and
 * stores its id in fragment.latestResultId, which ResultsClickListener reads to decide whether to
 * navigate. Anything else resets the card to the view model's own device model and version, a zero
 * score and a disabled details button.
 */
package dashboard

import android.view.View
import com.lorbeno.app.R
import com.lorbeno.app.data.models.TestResult
import com.lorbeno.app.ui.dashboard.DashboardFragment
import java.text.SimpleDateFormat

class TestResultBinder(val fragment: DashboardFragment) : (TestResult?) -> Unit {
    override fun invoke(result: TestResult?) {
        // A result whose id is 0 or below is treated like null and takes the reset branch.
        if (result != null && result.id > 0L) {
            fragment.latestResultId = result.id
            fragment.binding.textDeviceModel.setText(result.deviceModel)
            fragment.binding.textAndroidVersion.setText(
                fragment.getString(R.string.android_patch_level, result.androidVersion, result.patchLevel)
            )
            // The pattern is fixed, but month names follow the first locale of the resources'
            // configuration, and a new formatter is made on each call.
            val sdf = SimpleDateFormat("d. MMMM yyyy, HH:mm", fragment.getResources().getConfiguration().locales.get(0))
            fragment.binding.textTestDate.setText(sdf.format(result.testDate))
            fragment.binding.textTestScore.setText(
                fragment.getString(R.string.test_score_format,
                    result.overallScore, result.passedTests, result.totalTests)
            )
            // The score is passed unscaled, so how much of the bar it fills depends on the
            // ProgressBar's max.
            fragment.binding.progressScore.setProgress(result.overallScore)
            fragment.binding.textPassedTests.setText("${result.passedTests}/${result.totalTests}")
            // 80 is the threshold for both the text and the colour: a score of 80 shows
            // high_loa_status in green, while 79 shows failed in red.
            val statusText = if (result.overallScore >= 80)
                R.string.high_loa_status else R.string.failed
            fragment.binding.textStatus.setText(fragment.getString(statusText))
            val statusColor = if (result.overallScore >= 80)
                fragment.requireContext().getColor(R.color.green)
            else fragment.requireContext().getColor(R.color.red)
            fragment.binding.textStatus.setTextColor(statusColor)
            fragment.categoryAdapter.submitList(result.categoryResults)
            // isNullOrEmpty treats a null category list like an empty one and shows the
            // no-categories text.
            val noCategories = result.categoryResults.isNullOrEmpty()
            fragment.binding.textNoCategories.setText(fragment.getString(R.string.no_category_results))
            fragment.binding.textNoCategories.setVisibility(
                if (noCategories) View.VISIBLE else View.GONE
            )
            fragment.binding.buttonViewDetails.setEnabled(true)
            fragment.binding.buttonViewDetails.setAlpha(1.0f)
        } else {
            // Resetting to 0 makes ResultsClickListener show the run-test hint instead of
            // navigating.
            fragment.latestResultId = 0L
            fragment.binding.textDeviceModel.setText(fragment.viewModel.deviceModel)
            fragment.binding.textAndroidVersion.setText(fragment.getString(R.string.android_patch_level, fragment.viewModel.androidVersion, fragment.viewModel.patchLevel))
            fragment.binding.textTestDate.setText(fragment.getString(R.string.test_not_run_yet))
            fragment.binding.textTestScore.setText(
                fragment.getString(R.string.test_score_format, 0, 0, 0)
            )
            fragment.binding.progressScore.setProgress(0)
            fragment.binding.textPassedTests.setText(fragment.getString(R.string.test_score_0_of_0))
            fragment.binding.textStatus.setText(fragment.getString(R.string.failed))
            fragment.binding.textStatus.setTextColor(fragment.requireContext().getColor(R.color.red))
            // The details button stays disabled and dimmed to half alpha until a real result is
            // bound.
            fragment.binding.buttonViewDetails.setEnabled(false)
            fragment.binding.buttonViewDetails.setAlpha(0.5f)
            fragment.categoryAdapter.submitList(emptyList())
            fragment.binding.textNoCategories.setVisibility(View.VISIBLE)
            fragment.binding.textNoCategories.setText(fragment.getString(R.string.run_first_test_categories))
        }
    }
}
