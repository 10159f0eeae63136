/*
 * Sends a stored run to a local HttpServer through the real results screen and checks the status
 * text shown after each attempt. The server accepts only the X-API-Key "good", keeps the body of
 * each accepted request and answers 401 to the rest. The test presses send four times: with no
 * key, with a rejected key, with an accepted key and after the server has stopped. The one
 * recorded body is then parsed to check the mapped JSON: the UTC date, the device id as salt and
 * SHA-256 hash, and the Czech texts turned into English.
 */
package com.lorbeno.app.data.network

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.lorbeno.app.AppLaunch
import com.lorbeno.app.AppLaunch.navController
import com.lorbeno.app.R
import com.lorbeno.app.data.db.AppDatabase
import com.lorbeno.app.data.models.CategoryResult
import com.lorbeno.app.data.models.TestDetail
import com.lorbeno.app.data.models.TestResult
import com.sun.net.httpserver.HttpServer
import hashing.DeviceIdHasher
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.Duration
import java.util.HexFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SendResultsTest {
    /**
     * Only accepted requests add a body, so a rejected send leaves the list unchanged.
     */
    private val bodies = mutableListOf<String>()
    /**
     * Port 0 lets the system pick a free port, which is read back later from server.address.
     */
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/api/results") { ex ->
            val ok = ex.requestHeaders.getFirst("X-API-Key") == "good"
            if (ok) bodies += ex.requestBody.readBytes().decodeToString()
            // A length of -1 sends the status with no response body.
            ex.sendResponseHeaders(if (ok) 200 else 401, -1)
            ex.close()
        }
        start()
    }
    /**
     * Czech texts, a doubled space before a debug marker and two technical keys give the mapper
     * something to translate and merge.
     */
    private val detail = TestDetail(
        "device_integrity", "Integrita zařízení", "Zařízení má problémy s integritou nebo bezpečností",
        "Ochrana dat", "data", "req", false, "Systém nemá bezpečné procesy  [DEBUG:42]",
        mapOf("Stav bootu" to "green", "Integrity Details" to "x")
    )
    /**
     * Only the fields this test checks are given; the rest take the model's defaults.
     */
    private val run = TestResult(
        testDate = Date(90061001), overallScore = 50, passedTests = 0, totalTests = 1,
        deviceModel = "M", manufacturer = "F", androidVersion = "15", patchLevel = "p", deviceId = "dev-1",
        hardware = "h", board = "b", brand = "br", device = "d", product = "pr",
        categoryResults = listOf(CategoryResult("data", "Ochrana dat", "i", "c", false, 0, 1, listOf(detail)))
    )

    /**
     * Stops the server after each test.
     */
    @After fun stop() = server.stop(0)

    /**
     * Walks the whole view tree and matches by prefix, so a message with more text after it still
     * counts.
     */
    private fun Activity.shows(text: String): Boolean {
        // True if this view is a TextView starting with the text, or any child does.
        fun View.has(): Boolean = (this is TextView && this.text.startsWith(text)) ||
            (this is ViewGroup && (0 until childCount).any { getChildAt(it).has() })
        return window.decorView.has()
    }

    /** Clicks send and confirms the dialog, then waits for the screen to show [expected]. */
    private fun Activity.send(expected: String) {
        // The send button only opens a confirmation dialog; the send itself follows the dialog's
        // positive button.
        findViewById<View>(R.id.positive_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Up to 100 rounds of advancing the main looper by 50 ms and sleeping 20 ms, so the
        // request on another thread has time to finish.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (shows(expected)) return
            Thread.sleep(20)
        }
        // Reached only when the text never appeared.
        throw AssertionError("not shown: $expected")
    }

    @Test
    fun sendsMappedRunAndReportsEachOutcome() {
        val app = RuntimeEnvironment.getApplication()
        // The same preferences the app reads, so editing them between sends changes the key the
        // next send uses.
        val prefs = AppLaunch.prefs()
        // The run is stored before launch, and its returned id is passed to the results screen.
        val id = runBlocking { AppDatabase.getInstance(app).testResultDao().insert(run) }
        // The server URL ends in a slash and carries the port the system picked.
        val activity = AppLaunch.start("onboarding_completed" to true,
            "server_url" to "http://127.0.0.1:${server.address.port}/")
        // Opens the results screen directly for the stored run.
        activity.navController().navigate(R.id.testResultsFragment, Bundle().apply { putLong("testId", id) })
        AppLaunch.idle()

        // No api_key is stored yet.
        activity.send("API key missing in settings")
        // commit writes synchronously, so the next send already reads the bad key.
        prefs.edit().putString("api_key", "bad").commit()
        activity.send("Error sending results: HTTP 401")
        // Neither the missing-key send nor the 401 send left a body.
        assertTrue(bodies.isEmpty())

        prefs.edit().putString("api_key", "good").commit()
        activity.send(app.getString(R.string.message_data_sent_success))
        assertEquals(1, bodies.size)
        val dto = JsonParser.parseString(bodies[0]).asJsonObject
        // 90061001 ms is one day, one hour, one minute, one second and one millisecond after the
        // epoch, and it is written in UTC.
        assertEquals("1970-01-02T01:01:01.001Z", dto["testDate"].asString)
        // The device id is sent as salt and hash joined by one colon.
        val (salt, hash) = dto["deviceId"].asString.split(":")
        // The hash is SHA-256 over the salt text followed by the raw id "dev-1", written as
        // lowercase hex.
        val digest = MessageDigest.getInstance("SHA-256").digest("${salt}dev-1".toByteArray())
        assertEquals(HexFormat.of().formatHex(digest), hash)
        // The salt is 64 characters long.
        assertEquals(64, salt.length)
        val category = dto["categoryResults"].asJsonArray[0].asJsonObject
        // The Czech category name is sent in English.
        assertEquals("Data protection", category["name"].asString)
        val test = category["details"].asJsonArray[0].asJsonObject
        assertEquals("Device integrity", test["name"].asString)
        assertEquals("Device has integrity or security issues", test["description"].asString)
        assertEquals("Data protection", test["category"].asString)
        // The doubled space is reduced to one, and the "Integrity Details" value is added to the
        // end as "[DEBUG: x]".
        assertEquals("System does not have secure processes [DEBUG:42] [DEBUG: x]", test["details"].asString)
        // Technical detail keys are translated too, so "Stav bootu" arrives as "Boot State".
        assertEquals("green", test["technicalDetails"].asJsonObject["Boot State"].asString)
        // A blank device id maps to an empty string.
        assertEquals("", TestResultMapper(DeviceIdHasher()).toDto(run.copy(deviceId = " ")).deviceId)

        // With the server stopped, the next send cannot connect.
        server.stop(0)
        activity.send("Error sending results: Failed to connect")
    }
}
