/*
 * Tests the Room-backed result storage through the app's generated Hilt graph under Robolectric.
 * It covers repository and DAO round trips, the race of two first calls to
 * AppDatabase.getInstance, opening a hand-built version 2 file, and view models that read stored
 * runs and preferences. freshDatabase runs before and after each test, closing the static instance
 * and deleting the file so no rows carry over. View models are taken straight from the generated
 * ViewModelComponentImpl map, and their LiveData is polled through settlesTo because Room emits on
 * other threads.
 */
package com.lorbeno.app.data

import android.database.sqlite.SQLiteDatabase
import android.os.Looper.getMainLooper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.converters.AppTypeConverters
import app.di.SingletonComponentImpl
import app.di.ViewModelComponentImpl
import com.lorbeno.app.LorbeNoApp
import com.lorbeno.app.data.db.AppDatabase
import com.lorbeno.app.data.models.CategoryResult
import com.lorbeno.app.data.models.TestDetail
import com.lorbeno.app.data.models.TestHistory
import com.lorbeno.app.data.models.TestResult
import com.lorbeno.app.ui.compare.CompareViewModel
import com.lorbeno.app.ui.history.HistoryViewModel
import com.lorbeno.app.ui.settings.SettingsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.jalvitra.ResultRepository.Period
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class StoredRunsTest {
    /**
     * The Robolectric application is the app's real LorbeNoApp, so its generated Hilt component is
     * reachable.
     */
    private val app = RuntimeEnvironment.getApplication() as LorbeNoApp
    /**
     * The cast exposes repositoryProvider and preferencesProvider, which the tests call to reach
     * the same objects the app injects.
     */
    private val component = app.generatedComponent() as SingletonComponentImpl
    /**
     * One category holding two details, the first with a technical-details map and a history
     * entry, so the stored JSON covers nested lists and maps.
     */
    private val categories = listOf(CategoryResult("hw", "Hardware", "ic", "#00FF00", true, 1, 2, listOf(
        TestDetail("t1", "TEE", "desc", "Hardware", "hw", "2.3.1", true, "ok", mapOf("level" to "strongbox"),
            listOf(TestHistory("2024-01-01", false))),
        TestDetail("t2", "Root", "desc2", "Hardware", "hw", "2.3.2", false, "rooted"))))

    /**
     * Id 0 lets the database assign one, and passed tests are score / 10, so a score of 85 gives 8
     * of 10.
     */
    private fun run(date: Long, score: Int, notes: String? = null, timestamp: Long = 0) = TestResult(0, Date(date),
        score, score / 10, 10, "Pixel 8", "Google", "15", "2025-01-05", "abc", "tensor", "zuma", "google",
        "shiba", "shiba_eu", categories, notes, "2.1", timestamp)

    /** AppDatabase keeps its instance in a static that outlives each test's application. */
    private fun closeDatabase() = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        .let { (it.get(null) as AppDatabase?)?.close(); it.set(null, null) }

    /**
     * Runs on both sides of each test, so a test neither sees nor leaves rows or an open instance.
     */
    @Before
    @After
    fun freshDatabase() {
        // The instance is closed before its file is deleted, so the next getInstance opens a new
        // file.
        closeDatabase()
        app.deleteDatabase("lo_ahigh_tester_db")
    }

    /**
     * Reads a private field by reflection, and the cast to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    /**
     * The key is the view model's full class name, and !! throws if that name is not in the
     * generated map.
     */
    private fun <T : ViewModel> viewModel(name: String) =
        ViewModelComponentImpl(component, null).hiltViewModelMap["com.lorbeno.app.ui.$name"]!!.get() as T

    /** Room emits on its own threads and LiveData delivers on the main looper. */
    private fun <T> LiveData<T>.settlesTo(expected: T) {
        // An observer makes the LiveData active, so derived values are computed at all; it is
        // never removed.
        observeForever {}
        var tries = 0
        // Up to 300 rounds of idling the main looper and sleeping 10 ms, which is about three
        // seconds before giving up.
        while (value != expected && tries++ < 300) { shadowOf(getMainLooper()).idle(); Thread.sleep(10) }
        // Runs after the loop too, so a timeout fails with the last value seen.
        assertEquals(expected, value)
    }

    @Test
    fun runRoundTripsThroughRepositoryWithEveryField() = runBlocking {
        // The repository comes from the singleton graph, and its DAO is used directly for the
        // observe queries.
        val repository = component.repositoryProvider.get()
        val dao = repository.testResultDao
        // The copy takes the assigned id, so later equality checks compare every field, including
        // id.
        val older = run(1_000_000, 40).let { it.copy(id = repository.saveResult(it)) }
        val newer = run(2_000_000, 85, "note", 1234).let { it.copy(id = repository.saveResult(it)) }
        assertEquals(newer, repository.getResultById(newer.id))
        assertEquals(newer, repository.getLatestResult())
        assertEquals(newer, dao.observeLatest().first())
        // observeAll lists the newest date first.
        assertEquals(listOf(newer, older), dao.observeAll().first())
        // BETWEEN includes both ends
        assertEquals(listOf(older), dao.observeBetween(Date(0), Date(1_000_000)).first())
        // A window from 1,000,000 to 2,000,000 holds both runs, because each sits exactly on one
        // end.
        assertEquals(listOf(newer, older), dao.observeBetween(Date(1_000_000), Date(2_000_000)).first())
        // One past the newest id matches no row, so the lookup gives null.
        assertNull(repository.getResultById(newer.id + 1))
        dao.deleteAll()
        // After deleteAll, observeLatest emits null rather than waiting.
        assertNull(dao.observeLatest().first())
    }

    @Test
    fun concurrentFirstCallsShareOneDatabase() {
        // Each thread writes its own slot, so the two results can be compared afterwards.
        val got = arrayOfNulls<AppDatabase>(2)
        val callers = (0..1).map { i -> Thread { got[i] = AppDatabase.getInstance(app) } }
        // Both callers find no instance and wait for the lock before either builds one.
        synchronized(AppDatabase.Companion) {
            // The threads start while this thread holds the companion's monitor.
            callers.forEach { it.start() }
            // The loop exits only once each thread is BLOCKED on that monitor.
            while (callers.any { it.state != Thread.State.BLOCKED }) Thread.sleep(5)
        }
        callers.forEach { it.join() }
        // The second thread through the lock must get the instance the first one built.
        assertSame(got[0], got[1])
    }

    @Test
    fun versionTwoDatabaseIsMigratedKeepingItsRows() = runBlocking {
        // The app's own converter writes the category JSON, so the old column holds what that
        // converter reads back.
        val json = AppTypeConverters().fromCategoryResultList(categories)
        // The databases directory may not exist yet in a fresh Robolectric sandbox.
        val file = app.getDatabasePath("lo_ahigh_tester_db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE test_results (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, testDate INTEGER NOT NULL, overallScore INTEGER NOT NULL, passedTests INTEGER NOT NULL, totalTests INTEGER NOT NULL, deviceModel TEXT NOT NULL, androidVersion TEXT NOT NULL, patchLevel TEXT NOT NULL, categoryResults TEXT NOT NULL, notes TEXT)")
            // Builds Room's bookkeeping table by hand, as Room would have left it in a version 2
            // file.
            db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            db.execSQL("INSERT INTO room_master_table VALUES(42, 'version-2-hash')")
            // Row id 5 at 86400000 ms, one day after the epoch, with the category JSON bound as
            // the only argument.
            db.execSQL("INSERT INTO test_results VALUES(5, 86400000, 70, 7, 10, 'Pixel 6', '14', '2024-01-01', ?, NULL)", arrayOf(json))
            // Sets SQLite's user_version, which Room reads as the stored schema version before
            // deciding whether to migrate.
            db.version = 2
        }
        // The expected row after migration: the columns the old table lacks come back as empty
        // strings, null notes, "1.0.0" and timestamp 0.
        val migrated = TestResult(5, Date(86400000), 70, 7, 10, "Pixel 6", "", "14", "2024-01-01", "", "", "", "", "",
            "", categories, null, "1.0.0", 0)
        // The first getInstance opens the version 2 file, and the old row must survive it.
        assertEquals(migrated, AppDatabase.getInstance(app).testResultDao().getById(5))
        // AUTOINCREMENT continues after the migrated id 5.
        val added = run(2_000_000_000, 90).let { it.copy(id = AppDatabase.getInstance(app).testResultDao().insert(it)) }
        assertEquals(6L, added.id)
        // Opened again, the stored identity hash and schema must match version 3.
        closeDatabase()
        // The reopened database lists the newer run, dated 2,000,000,000, ahead of the migrated
        // one.
        assertEquals(listOf(added, migrated), AppDatabase.getInstance(app).testResultDao().observeAll().first())
    }

    @Test
    fun historyWindowsAndCompareFollowStoredRuns() {
        // Both view models are built from the generated map and read the same empty database.
        val history = viewModel<HistoryViewModel>("history.HistoryViewModel")
        val compare = viewModel<CompareViewModel>("compare.CompareViewModel")
        // With no rows, hasResults settles to false.
        history.hasResults.settlesTo(false)
        val hour = 3_600_000L
        val now = System.currentTimeMillis()
        // Newest saved first; timestamp stays 0, as on rows migrated from version 2.
        runBlocking {
            // Four runs dated 1 hour, 3 days, 60 days and 800 days before now, with scores 40, 30,
            // 20 and 10.
            listOf(now - hour to 40, now - 72 * hour to 30, now - 60 * 24 * hour to 20, now - 800 * 24 * hour to 10)
                .forEach { (date, score) -> component.repositoryProvider.get().saveResult(run(date, score)) }
        }
        // The saved rows reach the view model through Room's observation, so it is polled.
        history.hasResults.settlesTo(true)
        // With the starting period, scoreData holds all four runs, oldest first.
        history.scoreData.settlesTo(listOf(10, 20, 30, 40))
        // latestResults lists the same runs newest first.
        compare.latestResults.map { list -> list.map { it.overallScore } }.settlesTo(listOf(40, 30, 20, 10))
        // The private period source is set directly instead of through the UI.
        val period = history.field<MutableLiveData<Period>>("periodSource")
        // YEAR drops the 800-day run, MONTH also drops the 60-day run, and TODAY keeps only the
        // run from an hour ago.
        for ((p, scores) in listOf(Period.YEAR to listOf(20, 30, 40), Period.MONTH to listOf(30, 40), Period.TODAY to listOf(40))) {
            period.value = p
            history.scoreData.settlesTo(scores)
        }
    }

    @Test
    fun settingsAreReadFromStoredPreferences() {
        // commit writes synchronously, so the values are stored before the view model reads them.
        component.preferencesProvider.get().sharedPreferences.edit().putBoolean("auto_delete", true)
            .putInt("auto_delete_days", 7).putBoolean("auto_test", true).putBoolean("keep_history", false)
            .putString("export_format", "csv").putBoolean("data_collection_enabled", true).putString("language", "cs").commit()
        // The view model is created only after the commit, so it starts from the stored values.
        val settings = viewModel<SettingsViewModel>("settings.SettingsViewModel")
        // Private LiveData fields, listed in the same order as the expected values below.
        val names = listOf("_autoDelete", "_autoDeleteDays", "_autoTestEnabled", "_keepHistory", "_exportFormat",
            "_dataCollectionEnabled", "_currentLanguage")
        // Covers a boolean, an int and strings, including keep_history false and the language
        // "cs".
        assertEquals(listOf(true, 7, true, false, "csv", true, "cs"), names.map { settings.field<LiveData<*>>(it).value })
    }
}
