/*
 * Stores one test run in the database, launches the main activity past onboarding, then navigates
 * to the detail screen by test id, the same way the results screen opens it. `start` must come
 * before `show`, because the fragment looks the id up in the stored run. `show` then polls until
 * the view model's loading flag turns false. The tests check the bound texts, the icon and its
 * tint, the technical key/value rows, the not-found toast and back navigation. They also check the
 * explanation dialog opened from the details card, its close button and its fallback toast.
 */
package com.lorbeno.app.ui.testdetail

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lorbeno.app.AppLaunch
import com.lorbeno.app.AppLaunch.idle
import com.lorbeno.app.AppLaunch.navController
import com.lorbeno.app.AppLaunch.shown
import com.lorbeno.app.MainActivity
import com.lorbeno.app.R
import com.lorbeno.app.data.db.AppDatabase
import com.lorbeno.app.data.models.CategoryResult
import com.lorbeno.app.data.models.TestDetail
import com.lorbeno.app.data.models.TestResult
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TestDetailFragmentTest {
    private val ctx = RuntimeEnvironment.getApplication()

    /**
     * Derives every text field from the id and category key, so assertions can rebuild them:
     * detail("a", "b") gives name "Name a", description "Desc a", shown category "Cat b", category
     * key "b", requirement "Req a" and details "Details a".
     */
    private fun detail(id: String, cat: String, passed: Boolean = true, tech: Map<String, String> = emptyMap()) =
        TestDetail(id, "Name $id", "Desc $id", "Cat $cat", cat, "Req $id", passed, "Details $id", tech)

    /** Stores a run holding the given tests and starts the app past onboarding. */
    private fun start(details: List<TestDetail>): MainActivity {
        // All details go into a single category; these tests read none of the other run fields.
        val run = TestResult(0, Date(), 50, 1, 2, "m", "m", "15", "p", "d", "h", "b", "b", "d", "p",
            listOf(CategoryResult("c", "C", "key", "green", false, 1, 2, details)))
        // runBlocking makes the insert finish before the activity starts and the fragment queries
        // the database.
        runBlocking { AppDatabase.getInstance(ctx).testResultDao().insert(run) }
        return AppLaunch.start("onboarding_completed" to true)
    }

    /**
     * Polls up to 250 times, idling the main looper and then sleeping 20 ms, so it waits about 5 s
     * at most. The sleep gives work on other threads time to finish before the next check.
     */
    private fun until(cond: () -> Boolean) {
        repeat(250) { idle(); if (cond()) return; Thread.sleep(20) }
        throw AssertionError("timed out")
    }

    /** Opens the detail as the results screen does, waiting until the run has been looked up. */
    private fun show(a: MainActivity, testId: String): TestDetailFragment {
        a.navController().navigate(R.id.testDetailFragment, Bundle().apply { putString("testId", testId) })
        // The fragment is shown before its lookup ends. Waiting for loading == false means the
        // detail, or the not-found toast, is settled, and the extra idle() lets observers push the
        // final values into the views.
        until { (a.shown() as? TestDetailFragment)?.viewModel?.loading?.value == false }
        idle()
        return a.shown() as TestDetailFragment
    }

    /**
     * Resolves a string resource by its name at runtime, so names such as "loa_221_1" can be built
     * from test data.
     */
    private fun str(name: String) = ctx.getString(ctx.resources.getIdentifier(name, "string", ctx.packageName))

    @Test
    fun detailShowsTheTestOfTheLatestRun() {
        val a = start(listOf(detail("device_lock", "biometric_security", true, mapOf("Device Secure" to "true", "Test Method" to "KeyguardManager")),
            detail("strongbox", "hardware_security", false)))
        for ((id, ok) in listOf("device_lock" to true, "strongbox" to false)) {
            val b = show(a, id).binding
            // The details text is expected in both the main and the secondary details view.
            assertEquals(listOf("Name $id", str(if (ok) "test_passed" else "test_failed"), if (ok) "Cat biometric_security" else "Cat hardware_security",
                "Desc $id", "Details $id", "Details $id", "Req $id"),
                listOf(b.name, b.statusText, b.category, b.description, b.details, b.detailsSecondary, b.loaRequirement).map { it.text.toString() })
            assertEquals(if (ok) R.drawable.ic_check_circle else R.drawable.ic_alert_circle, shadowOf(b.icon.drawable).createdFromResId)
            // The icon tint is a SRC_ATOP filter: green on a pass, warning_color on a fail.
            assertEquals(PorterDuffColorFilter(ctx.getColor(if (ok) R.color.green else R.color.warning_color), PorterDuff.Mode.SRC_ATOP), b.icon.colorFilter)
            // One row per technicalDetails entry, in map order; the failing test has an empty map,
            // so its container stays empty.
            assertEquals(if (ok) listOf("Device Secure=true", "Test Method=KeyguardManager") else emptyList<String>(),
                (0 until b.technicalContainer.childCount).map { b.technicalContainer.getChildAt(it) }
                    .map { "${it.findViewById<TextView>(R.id.text_key).text}=${it.findViewById<TextView>(R.id.text_value).text}" })
        }
        // Unknown id "x": a toast reports it. Back then returns to the previously shown strongbox
        // detail, which is a different fragment instance.
        val f = show(a, "x")
        assertEquals("Test s ID x nebyl nalezen", ShadowToast.getTextOfLatestToast())
        f.binding.buttonBack.performClick()
        idle()
        assertEquals("strongbox", (a.shown() as TestDetailFragment).viewModel.detail.value?.id)
        assertNotEquals(f, a.shown())
    }

    @Test
    fun detailsCardExplainsEachTestAndCategory() {
        // Each entry is "testId:loaSuffix"; splitting on ':' yields [id, suffix], e.g.
        // "strongbox:246_6" expects the string loa_246_6.
        val ids = ("hardware_keystore:221_1 strongbox:246_6 key_attestation:221_1 rollback_protection:246_6 verified_boot:221_1 " +
            "device_integrity:221_1 device_lock:221_2 biometric_class3:221_2 storage_encryption:246_1 keystore_auth:246_3 tls_support:246_2 " +
            "security_processes:246_4 activation_process:222 auth_mechanism:231 secure_disposal:246_5 tamper_resistance:246_6").split(" ").map { it.split(":") }
        // Three ids whose explanation strings use another prefix; every other id uses itself as
        // the prefix.
        val prefix = mapOf("biometric_class3" to "class3_biometrics", "keystore_auth" to "user_auth_keystore", "activation_process" to "secure_activation")
        // Extra tests "x", "n" and "y" have ids without their own explanation strings and differ
        // only by category, which exercises the fallbacks checked at the end.
        val a = start(ids.map { detail(it[0], "none") } + detail("x", "boot_security") + detail("n", "network_security") + detail("y", "none"))
        // Order in which the dialog's text views are compared: name, LoA, meaning, Android
        // technology, detection method, criteria.
        val fields = listOf(R.id.text_test_name, R.id.text_loa_requirement, R.id.text_meaning, R.id.text_android_tech, R.id.text_detection_method, R.id.text_criteria)
        fun explain(id: String): Pair<AlertDialog, List<String>> {
            show(a, id).binding.cardDetails.performClick()
            val d = ShadowDialog.getLatestDialog() as AlertDialog
            return d to fields.map { d.findViewById<TextView>(it)!!.text.toString() }
        }
        for ((id, loa) in ids) {
            val p = prefix[id] ?: id
            // E.g. biometric_class3 expects loa_221_2 and class3_biometrics_meaning through
            // class3_biometrics_criteria.
            assertEquals(listOf("Name $id", str("loa_$loa")) + listOf("meaning", "android_tech", "detection_method", "criteria").map { str("${p}_$it") }, explain(id).second)
        }
        // For "n", the expected text comes from the network_security category strings; only the
        // first three fields are compared.
        assertEquals(listOf("Name n", str("loa_246_2"), str("network_security_meaning")), explain("n").second.take(3))
        val (d, t) = explain("x")
        // For "x" in boot_security, only the starts of the LoA, meaning and criteria texts are
        // checked.
        assertTrue(t[1].startsWith("2.2.1(1)") && t[2].startsWith("Verified Boot ensures") && t[5].startsWith("Fulfilled if"))
        d.findViewById<TextView>(R.id.button_close)!!.performClick()
        idle()
        assertFalse(d.isShowing)
        // "y" has no explanation by id or category. No new dialog opens, so the latest dialog is
        // still the closed one, and a toast appears instead.
        show(a, "y").binding.cardDetails.performClick()
        assertEquals(d, ShadowDialog.getLatestDialog())
        assertEquals(str("explanation_not_available"), ShadowToast.getTextOfLatestToast())
    }
}
