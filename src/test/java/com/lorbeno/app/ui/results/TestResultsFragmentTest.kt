/*
 * Exercises the results screen for stored runs through the real activity. It opens from the
 * dashboard's results button and by navigating with a testId, colours each test row by its outcome
 * and opens a row's detail. The test then checks which earlier run the view model chooses and the
 * message for an unknown id. Last, it exports to CSV, JSON and TXT through a create-document
 * request, using text with commas, quotes, backslashes and control characters to check escaping.
 * Every stored run is deleted before each test.
 */
package com.lorbeno.app.ui.results

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lorbeno.app.AppLaunch
import com.lorbeno.app.AppLaunch.navController
import com.lorbeno.app.AppLaunch.shown
import com.lorbeno.app.MainActivity
import com.lorbeno.app.R
import com.lorbeno.app.data.db.AppDatabase
import com.lorbeno.app.data.models.CategoryResult
import com.lorbeno.app.data.models.TestDetail
import com.lorbeno.app.data.models.TestResult
import com.lorbeno.app.ui.dashboard.DashboardFragment
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TestResultsFragmentTest {
    /**
     * Both getters fetch again on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.getInstance(app).testResultDao()
    /**
     * Set by start(); it must be called before nav, screen or view are read.
     */
    private lateinit var activity: MainActivity

    @Before
    fun clear() = runBlocking { dao.deleteAll() }

    /**
     * The requirement and description contain commas and brackets, so CSV quoting is exercised.
     */
    private fun detail(id: String, passed: Boolean) =
        TestDetail(id, "Name $id", "Checks $id, then more", "Cat", "cat", "2.2.1(1) - high, strong", passed, "details $id")

    /**
     * Returns the id that insert assigns.
     */
    private fun store(date: Long) = runBlocking {
        // The first category's name holds a newline, a tab and quotes; its two tests pass and
        // fail, and the second category's one test passes.
        val cats = listOf(
            CategoryResult("c1", "One\n\t\"1\"", "key", "", false, 1, 2, listOf(detail("t1", true), detail("t2", false))),
            CategoryResult("c2", "Two", "cpu", "", true, 1, 1, listOf(detail("t3", true))))
        // The model name holds a comma, quotes and a backslash.
        dao.insert(TestResult(testDate = Date(date), overallScore = 67, passedTests = 2, totalTests = 3,
            deviceModel = "Pixel, \"8\" \\ Pro", manufacturer = "Google", androidVersion = "14", patchLevel = "2024-01-05",
            deviceId = "id1", hardware = "hw", board = "bd", brand = "br", device = "dv", product = "pr",
            categoryResults = cats))
    }

    private fun start() {
        activity = AppLaunch.start("onboarding_completed" to true)
    }

    private val nav get() = activity.navController()
    /**
     * The fragment now shown; !! fails if none is shown.
     */
    private val screen get() = activity.shown()!!
    private fun view(id: Int): View = screen.requireView().findViewById(id)
    private fun open(id: Long) {
        // The testId argument selects which run the screen loads.
        nav.navigate(R.id.testResultsFragment, bundleOf("testId" to id))
        idle()
    }
    /**
     * The view model is scoped to the shown fragment, so it is the instance the screen uses.
     */
    private fun model() = ViewModelProvider(screen)[TestResultsViewModel::class.java]

    private fun idle() = AppLaunch.idle()
    private fun waitFor(what: String, cond: () -> Boolean) {
        // Up to 300 rounds of 10 ms, then a failure that names what was awaited.
        repeat(300) { idle(); if (cond()) return; Thread.sleep(10) }
        fail("timed out: $what")
    }

    /**
     * Collects every TextView's text in the tree, depth first.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun resultsButtonShowsRunAndRowOpensItsTest() {
        val date = 1_700_000_000_000L
        store(date)
        start()
        val button = activity.findViewById<View>(R.id.button_view_details)
        // The button is pressed only after the dashboard knows a run id.
        waitFor("results button") { (screen as DashboardFragment).latestResultId > 0 }
        button.performClick()
        // Three rows, one per test across both categories.
        waitFor("run shown") { screen is TestResultsFragment && (view(R.id.item_list) as RecyclerView).childCount == 3 }
        // The subtitle is the run's date in Date.toString form.
        assertEquals(Date(date).toString(), (view(R.id.subtitle_text) as TextView).text.toString())
        assertEquals(app.getString(R.string.result_score, "67"), (view(R.id.title_text) as TextView).text.toString())
        assertEquals(67, (view(R.id.refresh_progress) as android.widget.ProgressBar).progress)
        val list = view(R.id.item_list) as RecyclerView
        // The status card colours, in row order.
        val colours = (0 until 3).map { list.getChildAt(it).findViewById<CardView>(R.id.card_status).cardBackgroundColor.defaultColor }
        val green = ContextCompat.getColor(app, R.color.green_light)
        val amber = ContextCompat.getColor(app, R.color.amber_light)
        // The failed t2 row is amber, and the passed rows are green.
        assertEquals(listOf(green, amber, green), colours)

        // Row 1 is t2.
        list.getChildAt(1).performClick()
        waitFor("detail of t2") { R.id.testDetailFragment == nav.currentDestination?.id && "Name t2" in texts(screen.requireView()) }
        // The detail screen receives the test id as a string argument.
        assertEquals("t2", screen.requireArguments().getString("testId"))
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("results again") { screen is TestResultsFragment }
        // The screen's own back button returns to the dashboard.
        view(R.id.back_button).performClick()
        idle()
        assertEquals(R.id.dashboardFragment, nav.currentDestination?.id)
    }

    @Test
    fun loadPicksPreviousTestAndReportsMissingId() {
        start()
        val oldest = store(1_000L)
        val middle = store(2_000L)
        store(3_000L)
        open(oldest)
        waitFor("oldest loaded") { model().selectedResult.value?.id == oldest && model().loading.value == false }
        // The oldest run has no earlier run, so latestResult stays null.
        assertNull(model().latestResult.value)
        open(middle)
        waitFor("middle loaded") { model().loading.value == false }
        // For the middle run, latestResult is the older run at 1000, not the newer one at 3000.
        assertEquals(oldest, model().latestResult.value?.id)
        open(9999L)
        // An id with no row shows this not-found message.
        waitFor("missing id") { "Test s ID 9999 nebyl nalezen" in texts(activity.window.decorView) }
    }

    @Test
    fun exportWritesEachFormatIntoPickedDocument() {
        start()
        open(store(5_000L))
        waitFor("run shown") { model().selectedResult.value != null }
        val shadow = shadowOf(activity)
        // Sets the format, presses export, answers the create-document request with a registered
        // URI and returns what was written to its stream.
        fun export(format: ExportFormat, document: OutputStream = ByteArrayOutputStream()): String {
            model().selectedExportFormat.value = format
            view(R.id.negative_button).performClick()
            val request = shadow.nextStartedActivityForResult
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
            // Each format gets its own URI.
            val uri = Uri.parse("content://docs/report." + format.name)
            shadowOf(activity.contentResolver).registerOutputStream(uri, document)
            // Delivering the chosen URI makes the screen write the export.
            shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
            idle()
            return document.toString()
        }

        // trim drops the final newline, leaving a header and one line per test.
        val csv = export(ExportFormat.CSV).trim().lines()
        assertEquals(4, csv.size)
        val header = csvFields(csv[0])
        // Every line splits into as many fields as the header, so quoted commas stay inside their
        // fields.
        csv.drop(1).map(::csvFields).forEach { assertEquals(header.size, it.size) }
        // The header has 18 columns.
        assertEquals(18, header.size)
        assertEquals(listOf("t2", "Name t2", "Cat", "false", "Checks t2, then more", "2.2.1(1) - high, strong", "Pixel, \"8\" \\ Pro"),
            csvFields(csv[2]).take(7))

        val json = JSONObject(export(ExportFormat.JSON))
        assertEquals("Pixel, \"8\" \\ Pro", json.getString("deviceModel"))
        val cats = json.getJSONArray("categoryResults")
        // The newline, tab and quotes in the category name survive the JSON round trip.
        assertEquals("One\n\t\"1\"", cats.getJSONObject(0).getString("categoryName"))
        val details = (0 until cats.length()).flatMap { c ->
            val d = cats.getJSONObject(c).getJSONArray("details"); (0 until d.length()).map { d.getJSONObject(it) } }
        // The details across both categories appear in order t1, t2, t3.
        assertEquals(listOf("t1", "t2", "t3"), details.map { it.getString("id") })
        assertEquals("2.2.1(1) - high, strong", details[0].getString("loaHighRequirement"))

        val txt = export(ExportFormat.TXT)
        assertTrue(txt, "- Passed Tests: 2" in txt && "- Total Tests: 3" in txt && "- Overall Score: 67%" in txt)
        // One line per test in order, each marked PASSED or FAILED.
        assertEquals(listOf("- Name t1: PASSED", "- Name t2: FAILED", "- Name t3: PASSED"), txt.lines().filter { it.startsWith("- Name") })

        // A stream that throws on every write, so the export fails.
        export(ExportFormat.TXT, object : OutputStream() { override fun write(b: Int) = throw IOException("disk full") })
        // The failure message includes the exception's text.
        assertTrue("Export failed: disk full" in texts(activity.window.decorView))
    }

    /**
     * Splits one CSV line into fields. A quote starts or ends a quoted field, two quotes inside
     * one give a literal quote, and a comma outside quotes ends a field. For example, a,"b,""c"""
     * gives a and b,"c".
     */
    private fun csvFields(line: String): List<String> {
        val out = mutableListOf<String>()
        val cur = StringBuilder()
        var quoted = false
        var i = 0
        while (i < line.length) {
            val c = line[i]
            when {
                // The i++ skips the second quote of the pair.
                quoted && c == '"' && line.getOrNull(i + 1) == '"' -> { cur.append('"'); i++ }
                c == '"' -> quoted = !quoted
                c == ',' && !quoted -> { out += cur.toString(); cur.clear() }
                else -> cur.append(c)
            }
            i++
        }
        // The last field is always added, so "a," gives a and an empty string.
        return out + cur.toString()
    }
}
