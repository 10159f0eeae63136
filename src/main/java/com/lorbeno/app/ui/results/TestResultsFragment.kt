/*
 * Shows one stored test result and lets the user export or send it. The test id from the arguments
 * starts a load in the view model, and each non-null result it publishes fills the header texts,
 * the score bar and one flat list of every category's details. That latest result is kept in a
 * field, and the three export writers and the send dialog all read it from there. Export opens the
 * system create-document picker with a name built from the result's date, and its callback writes
 * the file in the format the view model holds at that moment.
 */
package com.lorbeno.app.ui.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.results.ResultsBaseFragment
import app.ui.adapters.TestDetailAdapter
import com.lorbeno.app.R
import com.lorbeno.app.data.models.TestResult
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.io.OutputStream
import viewbinding.ListScreenBinding

@AndroidEntryPoint
class TestResultsFragment : ResultsBaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! below may run only
     * while the view exists.
     */
    private var binding: ListScreenBinding? = null
    private val testResultsViewModel: TestResultsViewModel by viewModels()
    private lateinit var testDetailAdapter: TestDetailAdapter
    /**
     * Stays null until the first non-null result arrives, so the export button does nothing before
     * then.
     */
    private var reportName: String? = null
    /**
     * Also null until a result arrives; the send button and all three writers skip their work
     * while it is null.
     */
    private var testResult: TestResult? = null

    /**
     * A null uri means the picker was cancelled. A null stream also skips the write, so neither
     * case reports anything. A document that can't be opened or written reports the failure.
     */
    private val filePickerLauncher =
            registerForActivityResult(ActivityResultContracts.CreateDocument()) { uri ->
                uri?.let { exportUri ->
                    try {
                        val outputStream = requireContext().contentResolver.openOutputStream(exportUri)
                        // use closes the stream after writing, even when a writer throws, and the
                        // format is read now rather than at launch, so a format matched by no
                        // branch leaves the new document empty.
                        outputStream?.use { stream ->
                            when (testResultsViewModel.selectedExportFormat.value) {
                                ExportFormat.CSV -> writeCsv(stream)
                                ExportFormat.JSON -> writeJson(stream)
                                ExportFormat.TXT -> writeText(stream)
                                else -> {}
                            }
                        }
                    } catch (e: IOException) {
                        binding?.root?.showSnackbar(getString(R.string.export_failed, e.message))
                    }
                }
            }

    companion object {
        const val DEFAULT_TEST_ID = 0
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val bindingTemp = ListScreenBinding.inflate(inflater, container, false)
        binding = bindingTemp
        return bindingTemp.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the destroyed view from being held until the fragment
        // itself goes away.
        binding = null
        // Hide the up button in the action bar again once this screen's view is gone
        (requireActivity() as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(
                false
        )
    }

    /**
     * Any item other than the up button returns false, so other handlers still get it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            findNavController().navigateUp()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getLong gives 0 when the key is missing, so a missing id, 0 or a negative id loads
        // nothing and the screen stays empty with its buttons inactive.
        val testId = arguments?.getLong("testId") ?: 0L
        if (testId > 0) {
            testResultsViewModel.loadResult(testId)
        }

        // The click passes the detail's id, which is a text, as the argument to the detail screen.
        testDetailAdapter =
                TestDetailAdapter(
                        onResultClick = { detailId ->
                            val bundle = Bundle().apply {
                                // The clicked row's test id; the detail screen finds it in the
                                // latest run, which is the run this screen shows.
                                putString(Constants.ARG_TEST_ID, detailId)
                            }
                            findNavController().navigate(R.id.testDetailFragment, bundle)
                        }
                )

        binding!!.itemList.layoutManager = LinearLayoutManager(requireContext())
        binding!!.itemList.adapter = testDetailAdapter

        // Null results are ignored, so whatever was shown before stays on screen.
        testResultsViewModel.selectedResult.observe(viewLifecycleOwner) { testResult ->
            testResult?.let {
                this.testResult = it
                // Used as the suggested file name in the picker, so each export of the same result
                // offers the same name.
                reportName = "${Constants.REPORT_PREFIX}${it.testDate}"
                binding!!.subtitleText.text = it.testDate.toString()
                binding!!.titleText.text =
                        getString(R.string.result_score, (it.overallScore).toString())
                // The bar takes the same score as the title; the text report prints it as a
                // percent.
                binding!!.refreshProgress.progress = it.overallScore

                // Rows follow category order and then detail order within each category; a
                // category with no details adds no rows.
                val allDetails = it.categoryResults.flatMap { category -> category.details }
                testDetailAdapter.submitList(allDetails)
            }
        }

        testResultsViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding!!.loadingProgress.isVisible = isLoading
        }

        // A null or empty message shows nothing, so clearing the status does not raise a snackbar.
        testResultsViewModel.statusMessage.observe(viewLifecycleOwner) { message ->
            if (!message.isNullOrEmpty()) {
                binding!!.root.showSnackbar(message)
            }
        }

        // Fires only when busy turns false, not on true or null, and only if the current status
        // text contains "successfully" at that moment.
        testResultsViewModel.busy.observe(viewLifecycleOwner) { isBusy ->
            if (isBusy == false && testResultsViewModel.statusMessage.value?.contains("successfully") == true) {
                binding!!.root.showSnackbar(R.string.message_data_sent_success)
            }
        }

        binding!!.negativeButton.setOnClickListener {
            // Export button
            reportName?.let { filePickerLauncher.launch(it) }
        }

        binding!!.positiveButton.setOnClickListener {
            // Only opens the confirmation dialog; nothing is sent until its positive button is
            // pressed.
            testResult?.let { showSendResultsDialog(it) }
        }

        binding!!.backButton.setOnClickListener { findNavController().navigateUp() }

        // Tied to viewLifecycleOwner, so the callback is removed with the view, and while the view
        // exists, back always navigates up.
        requireActivity()
                .onBackPressedDispatcher
                .addCallback(
                        viewLifecycleOwner,
                        object : OnBackPressedCallback(true) {
                            override fun handleOnBackPressed() {
                                findNavController().navigateUp()
                            }
                        }
                )

        // Receive options menu callbacks so the up button is handled here
        setHasOptionsMenu(true)

        // Show back button in action bar for this fragment
        (requireActivity() as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    @Throws(IOException::class)
    fun writeCsv(outputStream: OutputStream) {
        // With no result loaded it returns without writing, so the chosen document stays empty.
        val testResult = this.testResult ?: return
        // Every text is quoted, with its quotes doubled, so commas inside it stay in one column.
        fun q(text: String) = "\"" + text.replace("\"", "\"\"") + "\""
        // One header row with 18 columns, then one row per detail with the device fields repeated
        // on every row. passed and timestamp are written unquoted. For example, a name a"b becomes
        // "a""b".
        val csvContent = buildString {
            appendLine(
                    "Test ID,Name,Category,Passed,Description,LoA High Requirement,Device Model,Manufacturer,Android Version,Patch Level,Device ID,Hardware,Board,Brand,Device,Product,App Version,Timestamp"
            )
            // Categories with no details add no rows, so a result with no details gives a file
            // with only the header.
            testResult.categoryResults.forEach { category ->
                category.details.forEach { detail ->
                    appendLine(
                            "${q(detail.id)},${q(detail.name)},${q(detail.category)},${detail.passed},${q(detail.description)},${q(detail.loaHighRequirement)},${q(testResult.deviceModel)},${q(testResult.manufacturer)},${q(testResult.androidVersion)},${q(testResult.patchLevel)},${q(testResult.deviceId)},${q(testResult.hardware)},${q(testResult.board)},${q(testResult.brand)},${q(testResult.device)},${q(testResult.product)},${q(testResult.appVersion)},${testResult.timestamp}"
                    )
                }
            }
        }
        // Kotlin's toByteArray encodes as UTF-8.
        outputStream.write(csvContent.toByteArray())
    }

    @Throws(IOException::class)
    fun writeJson(outputStream: OutputStream) {
        // Like the CSV writer, it writes nothing when no result is loaded.
        val testResult = this.testResult ?: return
        // Quotes a text with JSON's escapes, so quotes, backslashes and newlines stay inside it.
        fun j(text: String) = org.json.JSONObject.quote(text)
        // The JSON is built as a text template. id, the counts, the score, timestamp and passed go
        // in as bare values; testDate goes between plain quotes using its own toString.
        // joinToString puts commas only between elements, so an empty list gives an empty array.
        val jsonContent =
                """
        {
            "id": ${testResult.id},
            "deviceModel": ${j(testResult.deviceModel)},
            "manufacturer": ${j(testResult.manufacturer)},
            "androidVersion": ${j(testResult.androidVersion)},
            "patchLevel": ${j(testResult.patchLevel)},
            "deviceId": ${j(testResult.deviceId)},
            "hardware": ${j(testResult.hardware)},
            "board": ${j(testResult.board)},
            "brand": ${j(testResult.brand)},
            "device": ${j(testResult.device)},
            "product": ${j(testResult.product)},
            "testDate": "${testResult.testDate}",
            "passedTests": ${testResult.passedTests},
            "totalTests": ${testResult.totalTests},
            "overallScore": ${testResult.overallScore},
            "appVersion": ${j(testResult.appVersion)},
            "timestamp": ${testResult.timestamp},
            "categoryResults": [
                ${testResult.categoryResults.joinToString(",") { category ->
                    """
                    {
                        "categoryName": ${j(category.name)},
                        "passedTests": ${category.passedTests},
                        "totalTests": ${category.totalTests},
                        "details": [
                            ${category.details.joinToString(",") { detail ->
                        """
                                {
                                    "id": ${j(detail.id)},
                                    "name": ${j(detail.name)},
                                    "category": ${j(detail.category)},
                                    "passed": ${detail.passed},
                                    "description": ${j(detail.description)},
                                    "loaHighRequirement": ${j(detail.loaHighRequirement)}
                                }
                            """.trimIndent()
                    }}
                        ]
                    }
                    """
                }}
            ]
        }
        """.trimIndent()
        outputStream.write(jsonContent.toByteArray())
    }

    @Throws(IOException::class)
    fun writeText(outputStream: OutputStream) {
        // Returns before writing when no result is loaded, leaving the document empty.
        val testResult = this.testResult ?: return
        val txtContent = buildString {
            appendLine("Test Results Report")
            appendLine("==================")
            appendLine()
            // The first Device line shows the model; the later Device line shows the device field.
            appendLine("Device: ${testResult.deviceModel}")
            appendLine("Manufacturer: ${testResult.manufacturer}")
            appendLine("Android Version: ${testResult.androidVersion}")
            appendLine("Patch Level: ${testResult.patchLevel}")
            appendLine("Device ID: ${testResult.deviceId}")
            appendLine("Hardware: ${testResult.hardware}")
            appendLine("Board: ${testResult.board}")
            appendLine("Brand: ${testResult.brand}")
            appendLine("Device: ${testResult.device}")
            appendLine("Product: ${testResult.product}")
            appendLine("App Version: ${testResult.appVersion}")
            appendLine("Timestamp: ${testResult.timestamp}")
            appendLine("Test Date: ${testResult.testDate}")
            appendLine()
            appendLine("Summary:")
            appendLine("- Passed Tests: ${testResult.passedTests}")
            appendLine("- Total Tests: ${testResult.totalTests}")
            // The score is printed with a percent sign, just as the bar shows it out of its
            // maximum.
            appendLine("- Overall Score: ${testResult.overallScore}%")
            appendLine()
            appendLine("Detailed Results:")
            // Each category gets a blank line and its name before its details, so an empty
            // category still shows its heading.
            testResult.categoryResults.forEach { category ->
                appendLine()
                appendLine("${category.name}:")
                // Each detail gets one line, marked PASSED when passed is true and FAILED
                // otherwise.
                category.details.forEach { detail ->
                    appendLine("- ${detail.name}: ${if (detail.passed) "PASSED" else "FAILED"}")
                }
            }
        }
        outputStream.write(txtContent.toByteArray())
    }

    /**
     * The positive button asks the view model to send the result by its id. The negative button
     * only closes the dialog.
     */
    fun showSendResultsDialog(result: TestResult) {
        AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.send_results_title))
                .setMessage(getString(R.string.send_results_message))
                .setPositiveButton(getString(R.string.send_results)) { _, _ ->
                    testResultsViewModel.sendResults(result.id)
                }
                .setNegativeButton(getString(R.string.cancel), null)
                .show()
    }
}
