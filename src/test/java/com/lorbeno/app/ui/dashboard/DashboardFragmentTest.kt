/*
 * Exercises the dashboard inside a MainActivity built directly by Robolectric. It covers the
 * device card before any run and after stored runs, the category rows, the device info dialog, the
 * consent card, the results button and the progress view after recreation. Before each test,
 * onboarding is marked complete, Build values are faked and stored runs are deleted, because the
 * database instance outlives each test. Stored runs reach the fragment asynchronously, so waitFor
 * idles the main looper and sleeps between checks.
 */
package com.lorbeno.app.ui.dashboard

import android.content.Context
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.CategoryAdapter
import com.lorbeno.app.MainActivity
import com.lorbeno.app.R
import com.lorbeno.app.data.db.AppDatabase
import com.lorbeno.app.data.models.CategoryResult
import com.lorbeno.app.data.models.TestResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DashboardFragmentTest {
    /**
     * The application context of the current test.
     */
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * The app's default preferences file, fetched again on each use.
     */
    private val prefs get() = app.getSharedPreferences("com.lorbeno.app_preferences", Context.MODE_PRIVATE)

    @Before
    fun onboarded() {
        prefs.edit().putBoolean("onboarding_completed", true).commit()
        // These faked Build values show on the device card until a stored run replaces them.
        ShadowBuild.setModel("LT-Phone 7")
        ShadowBuild.setVersionRelease("14")
        ShadowBuild.setVersionSecurityPatch("2024-05-05")
        // The database instance is static and outlives each test's application.
        runBlocking { AppDatabase.getInstance(app).testResultDao().deleteAll() }
    }

    /**
     * setup drives the activity through create, start and resume, so the start destination is in
     * place.
     */
    private fun open() = dashboard(Robolectric.buildActivity(MainActivity::class.java).setup())

    /**
     * The shown screen is the NavHost's primary navigation fragment; the cast fails if the
     * dashboard is not the one shown.
     */
    private fun dashboard(c: ActivityController<MainActivity>): DashboardFragment {
        idle()
        val host = c.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as DashboardFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: () -> Boolean) {
        // Up to 300 rounds of 10 ms, then one last check whose failure reads "timed out".
        repeat(300) { idle(); if (what()) return; Thread.sleep(10) }
        assertTrue("timed out", what())
    }

    private fun text(v: TextView) = v.text.toString()

    /**
     * Saves through the fragment's own repository, so the dashboard's observer sees the new row.
     */
    private fun store(f: DashboardFragment, score: Int, passed: Int, cats: List<CategoryResult>): Long {
        // Local time 15 March 2024 10:30, which the date text shows in that form.
        val date = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 15, 10, 30) }.time
        val id = runBlocking {
            f.viewModel.repository.saveResult(TestResult(testDate = date, overallScore = score,
                passedTests = passed, totalTests = 16, deviceModel = "Stored $score",
                manufacturer = "M", androidVersion = "13", patchLevel = "2023-01-01", deviceId = "d",
                hardware = "h", board = "b", brand = "br", device = "dv", product = "p",
                categoryResults = cats))
        }
        // Waits until the fragment has taken in the stored run, so the assertions after this call
        // see it.
        waitFor { f.latestResultId == id }
        return id
    }

    @Test
    fun showsDeviceWithoutRunThenTheLatestRun() {
        val f = open()
        val b = f.binding
        // A non-empty date text means the first state, with no runs, has been shown.
        waitFor { text(b.textTestDate).isNotEmpty() }
        assertEquals("LT-Phone 7", text(b.textDeviceModel))
        assertEquals("Android 14, security patch 2024-05-05", text(b.textAndroidVersion))
        assertEquals("Test not run yet", text(b.textTestDate))
        // With no run, the counts read 0/0 and the status is Failed in red.
        assertEquals("0/0", text(b.textPassedTests))
        assertEquals("Failed", text(b.textStatus))
        assertEquals(app.getColor(R.color.red), b.textStatus.currentTextColor)
        assertEquals(View.VISIBLE, b.textNoCategories.visibility)
        assertEquals("Run the first test to see the categories", text(b.textNoCategories))
        assertFalse(b.buttonViewDetails.isEnabled)

        // A known id gets an English title and the key icon, while the unknown id keeps its own
        // name and falls back to the shield icon.
        store(f, 85, 14, listOf(
            CategoryResult("key_security", "Klíče", "key", "", true, 3, 3, emptyList()),
            CategoryResult("other", "Own name", "unknown", "", false, 1, 2, emptyList())))
        assertEquals("Stored 85", text(b.textDeviceModel))
        assertEquals("Android 13, security patch 2023-01-01", text(b.textAndroidVersion))
        // The stored date shown as day, month name, year and 24-hour time.
        assertEquals("15. March 2024, 10:30", text(b.textTestDate))
        // Score 85 with 14 of 16 tests passed.
        assertEquals("Score: 85% (14/16)", text(b.textTestScore))
        assertEquals(85, b.progressScore.progress)
        assertEquals("14/16", text(b.textPassedTests))
        // A run with score 85 shows "LoA High" in green.
        assertEquals("LoA High", text(b.textStatus))
        assertEquals(app.getColor(R.color.green), b.textStatus.currentTextColor)
        assertEquals(View.GONE, b.textNoCategories.visibility)
        assertTrue(b.buttonViewDetails.isEnabled)
        val rows = (0..1).map { row(b.recyclerViewCategories, it) }
        assertEquals(listOf("Key security", "Own name"), rows.map { text(it.textCategoryTitle) })
        assertEquals(listOf("3/3", "1/2"), rows.map { text(it.textCategoryStatus) })
        assertEquals(R.drawable.ic_key, shadowOf(rows[0].imageCategory.drawable).createdFromResId)
        assertEquals(R.drawable.ic_shield, shadowOf(rows[1].imageCategory.drawable).createdFromResId)
        // A category passing 1 of 2 tests shows its count in amber.
        assertEquals(app.getColor(R.color.amber), rows[1].textCategoryStatus.currentTextColor)

        // A newer run with score 60 and no categories shows Failed in red, and the no-categories
        // text shows again.
        store(f, 60, 9, emptyList())
        assertEquals("Failed", text(b.textStatus))
        assertEquals(app.getColor(R.color.red), b.textStatus.currentTextColor)
        assertEquals(View.VISIBLE, b.textNoCategories.visibility)
    }

    /**
     * Waits until the row at position i has a view holder bound.
     */
    private fun row(list: RecyclerView, i: Int): viewbinding.ItemCategoryBinding {
        waitFor { list.findViewHolderForAdapterPosition(i) != null }
        return (list.findViewHolderForAdapterPosition(i) as CategoryAdapter.CategoryViewHolder).binding
    }

    @Test
    fun deviceCardOpensInfoDialogAndCloseDismissesIt() {
        // The device ID row shows the stored android_id.
        Settings.Secure.putString(app.contentResolver, "android_id", "a1b2c3")
        ShadowBuild.setBrand("LT-Brand")
        val f = open()
        f.binding.cardDeviceInfo.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<LinearLayout>(R.id.layout_device_info)
        val texts = (0 until rows.childCount).map { text(rows.getChildAt(it) as TextView) }
        // The dialog lists ten rows, checked at known positions.
        assertEquals(10, texts.size)
        assertEquals("Model: LT-Phone 7", texts[0])
        assertEquals("Android version: 14", texts[2])
        assertEquals("Security patch: 2024-05-05", texts[3])
        assertEquals("Device ID: a1b2c3", texts[4])
        assertEquals("Brand: LT-Brand", texts[7])
        // Product is not faked, so the row shows Build.PRODUCT as it is.
        assertEquals("Product: ${Build.PRODUCT}", texts[9])
        dialog.findViewById<View>(R.id.button_close).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun consentChoiceIsStoredAndHidesTheCardWhileGiven() {
        var f = open()
        assertEquals(View.VISIBLE, f.binding.cardGdprConsent.visibility)
        f.binding.buttonDeclineData.performClick()
        // The default passed here is true, so false proves the decline was stored.
        assertFalse(prefs.getBoolean("data_collection_enabled", true))
        assertEquals(View.GONE, f.binding.cardGdprConsent.visibility)
        assertEquals("Results stay on this device only", ShadowToast.getTextOfLatestToast())

        // A new activity shows the card again after a decline.
        f = open()
        assertEquals(View.VISIBLE, f.binding.cardGdprConsent.visibility)
        f.binding.buttonAcceptData.performClick()
        // The default passed here is false, so true proves the accept was stored.
        assertTrue(prefs.getBoolean("data_collection_enabled", false))
        assertEquals(View.GONE, f.binding.cardGdprConsent.visibility)
        assertEquals("Thank you, anonymous results will be shared", ShadowToast.getTextOfLatestToast())
        // After an accept, a newly opened dashboard keeps the card hidden.
        assertEquals(View.GONE, open().binding.cardGdprConsent.visibility)
    }

    @Test
    fun resultsButtonOpensTheShownRunOrAsksForARun() {
        val f = open()
        waitFor { text(f.binding.textTestDate).isNotEmpty() }
        f.binding.buttonViewDetails.performClick()
        // With no stored run, the button only shows a toast.
        assertEquals("Run a test first", ShadowToast.getTextOfLatestToast())

        // Storing a run gives the button an id to open.
        val id = store(f, 90, 15, emptyList())
        f.binding.buttonViewDetails.performClick()
        idle()
        val nav = f.findNavController()
        assertEquals(R.id.testResultsFragment, nav.currentDestination?.id)
        // The results screen receives the stored id as its testId argument.
        assertEquals(id, nav.currentBackStackEntry?.arguments?.getLong("testId"))
    }

    @Test
    fun progressStaysShownWhileARunIsUnderwayWhenTheViewIsRecreated() {
        // The controller is kept so the same activity can be recreated.
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A running test is marked in the view model directly, with no test started.
        dashboard(c).viewModel.testRunning.value = true
        c.recreate()
        // The fragment after recreation keeps its view model, so its new view shows the running
        // state.
        val b = dashboard(c).binding
        assertEquals(View.VISIBLE, b.layoutProgress.visibility)
        assertFalse(b.buttonRunTests.isEnabled)
    }
}
