/*
 * Runs the device security checks through runSecurityTests directly, through the dashboard's run
 * button, and through the background worker enabled by a setting. Before each test, `device`
 * builds a well-kept device. It writes boot properties to the getprop stub's file, points the
 * certificate probe at a local self-signed HTTPS server, and sets release tags and today's patch
 * date. It also sets a secure keyguard, active per-user encryption and strong biometrics. On that
 * baseline, nine of sixteen tests pass, for a score of 56. The state-change test flips one
 * condition at a time and asserts exactly which ids stop passing, restoring each condition
 * afterwards. The prop file, the shared preferences, the lazily started server and the database
 * carry state between calls.
 */
package dashboard

import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.hardware.biometrics.BiometricManager
import android.view.View
import androidx.work.impl.WorkManagerImpl
import app.di.SingletonComponentImpl
import app.language.AppPreferences
import com.lorbeno.app.AppLaunch
import com.lorbeno.app.AppLaunch.shown
import com.lorbeno.app.data.models.TestResult
import com.lorbeno.app.ui.dashboard.DashboardFragment
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import kotlin.concurrent.thread

/** The device is Robolectric's shadows plus stubs/getprop, which answers from $GETPROP_FILE. */
@RunWith(RobolectricTestRunner::class)
class SecurityTestsTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        /** Port of a self-signed HTTPS server on loopback, which the certificate probe must reject. */
        val probePort: Int by lazy {
            val file = File.createTempFile("probe", ".p12").apply { delete() }
            ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-keyalg", "RSA",
                "-alias", "s", "-dname", "CN=localhost", "-storetype", "PKCS12", "-keystore", file.path,
                "-storepass", "secret").start().waitFor()
            val store = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, "secret".toCharArray()) } }
            val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, "secret".toCharArray()) }
            val server = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
                .serverSocketFactory.createServerSocket(0, 5, InetAddress.getLoopbackAddress())
            thread(isDaemon = true) {
                // Each accepted connection handshakes on its own daemon thread and is then closed.
                // A handshake failure, such as the probe refusing the certificate, is swallowed.
                // Daemon threads do not keep the JVM alive.
                while (true) server.accept().let { s -> thread(isDaemon = true) { runCatching { (s as SSLSocket).startHandshake() }; s.close() } }
            }
            server.localPort
        }
    }

    /**
     * Replaces the whole file on each call, one key=value per line, so earlier properties
     * disappear. Fails at once if the environment variable is unset.
     */
    private fun props(vararg values: String) =
        File(System.getenv("GETPROP_FILE") ?: error("surefire must set GETPROP_FILE")).writeText(values.joinToString("\n"))

    /**
     * Ids expected to pass on the baseline device; the other seven of the sixteen fail.
     */
    private val passing = setOf("verified_boot", "device_integrity", "device_lock", "biometric_class3", "storage_encryption",
        "tls_support", "security_processes", "auth_mechanism", "tamper_resistance")

    /**
     * Green verified boot with a locked bootloader and vbmeta state; used again to restore the
     * baseline.
     */
    private val locked = arrayOf("ro.boot.verifiedbootstate=green", "ro.boot.flash.locked=1", "ro.boot.vbmeta.device_state=locked")

    /** A well kept device: locked green boot, screen lock, encryption, strong biometrics, fresh patch. */
    @Before
    fun device() {
        props(*locked)
        // commit() writes synchronously, so the URL is stored before any run reads it.
        AppLaunch.prefs().edit().putString("certificate_probe_url", "https://127.0.0.1:$probePort/").commit()
        ShadowBuild.setTags("release-keys")
        // Today's date in yyyy-MM-dd form, so the patch always counts as current.
        ShadowBuild.setVersionSecurityPatch(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()))
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        shadowOf(app.getSystemService(DevicePolicyManager::class.java))
            .setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER)
        biometrics(true)
    }

    private fun biometrics(strong: Boolean) =
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(strong)

    private fun run(): TestResult = runSecurityTests(AppPreferences(app))

    private fun TestResult.passedIds() = categoryResults.flatMap { it.details }.filter { it.passed }.map { it.id }.toSet()

    private fun waitFor(what: () -> Boolean) {
        // Up to 1000 polls of 20 ms, about 20 s. The final assertTrue checks once more, so a
        // success on the last poll still passes.
        repeat(1000) { AppLaunch.idle(); if (what()) return; Thread.sleep(20) }
        assertTrue("timed out", what())
    }

    @Test
    fun runButtonStoresOneRunThatTheDashboardShows() {
        val f = AppLaunch.start("onboarding_completed" to true).shown() as DashboardFragment
        val repository = f.viewModel.repository
        // Emptying the table makes the later count of one run refer only to this click.
        runBlocking { repository.testResultDao.deleteAll() }
        f.binding.buttonRunTests.performClick()
        AppLaunch.idle()
        // While tests run, the progress layout shows and the button is disabled; both revert once
        // the run is stored.
        assertEquals(View.VISIBLE, f.binding.layoutProgress.visibility)
        assertFalse(f.binding.buttonRunTests.isEnabled)

        // latestResultId stays at or below zero until a run has been stored.
        waitFor { f.latestResultId > 0 }
        val run = runBlocking { repository.getResultById(f.latestResultId) }!!
        assertEquals(listOf("hardware_security", "key_security", "boot_security", "biometric_security", "data_protection",
            "network_security", "security_processes", "activation_process", "auth_mechanism", "secure_disposal",
            "tamper_resistance"), run.categoryResults.map { it.id })
        val details = run.categoryResults.flatMap { it.details }
        assertEquals(16, details.map { it.id }.toSet().size)
        assertEquals(16, run.totalTests)
        assertEquals(9, run.passedTests)
        // 9 * 100 / 16 = 56.25, truncated to 56 by integer division.
        assertEquals(56, run.overallScore)
        assertEquals(android.os.Build.MODEL, run.deviceModel)
        assertEquals("9/16", f.binding.textPassedTests.text.toString())
        assertEquals("Tests finished: 56% (9/16)", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, f.binding.layoutProgress.visibility)
        assertTrue(f.binding.buttonRunTests.isEnabled)
        assertEquals(1, runBlocking { repository.testResultDao.observeAll().first() }.size)
    }

    @Test
    fun commandOutputLongerThanAPipeHoldsIsRead() {
        // 200,000 characters, more than a typical 64 KiB pipe buffer; the whole value must come
        // back unchanged.
        val digest = "ab".repeat(100_000)
        props("ro.boot.vbmeta.digest=$digest")
        assertEquals(digest, net.jalvitra.CommandRunner(arrayOf("getprop", "ro.boot.vbmeta.digest"), 3).run())
    }

    @Test
    fun deviceStateChangesExactlyTheAffectedTests() {
        val base = run()
        // Android Keystore is absent under Robolectric: the key tests fail from its exception.
        assertEquals(passing, base.passedIds())
        assertEquals(56, base.overallScore)
        // The first test of the first category is the hardware keystore test, whose technical
        // details record the key as not inside secure hardware.
        val keyTest = base.categoryResults[0].details[0]
        assertEquals("hardware_keystore", keyTest.id)
        assertEquals("false", keyTest.technicalDetails["Uvnitř bezpečného hardwaru"])

        // Reruns the suite and asserts that exactly the given ids stopped passing and no others
        // changed. It also checks the score: two ids give (9 - 2) * 100 / 16 = 43. Finally, it
        // checks that every category passes exactly when all of its tests pass.
        fun changed(vararg ids: String) {
            val now = run()
            assertEquals(ids.toSet(), base.passedIds() - now.passedIds())
            assertEquals(now.passedIds(), base.passedIds() - ids.toSet())
            assertEquals((9 - ids.size) * 100 / 16, now.overallScore)
            assertTrue(now.categoryResults.all { c -> c.details.all { it.passed } == c.passed })
        }

        // An insecure keyguard fails both the screen-lock test and auth_mechanism.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(false)
        changed("device_lock", "auth_mechanism")
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)

        // Inactive encryption fails security_processes as well as storage_encryption.
        shadowOf(app.getSystemService(DevicePolicyManager::class.java))
            .setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE)
        changed("storage_encryption", "security_processes")
        shadowOf(app.getSystemService(DevicePolicyManager::class.java))
            .setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER)

        biometrics(false)
        changed("biometric_class3")
        biometrics(true)

        // An unlocked, orange boot fails four tests. The last category's only test reports the
        // bootloader message shown below.
        props("ro.boot.verifiedbootstate=orange", "ro.boot.flash.locked=0", "ro.boot.vbmeta.device_state=unlocked")
        changed("verified_boot", "device_integrity", "security_processes", "tamper_resistance")
        assertEquals("Bootloader není locked - zařízení lze modifikovat. Nedostatečná ochrana proti manipulaci firmware.",
            run().categoryResults.last().details.single().details)
        props(*locked)

        // Once every condition is restored, the run matches the baseline, so no earlier change
        // lingers.
        assertEquals(base.passedIds(), run().passedIds())
    }

    @Test
    fun autoTestSettingMakesTheWorkerStoreARun() {
        // WorkManager keeps the app of the test that first asked for it; this test's app builds its own.
        WorkManagerImpl.setDelegate(null)
        // Clearing the cached default instance makes the next lookup build a WorkManager for this
        // test's app.
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        // Reads through the repository held by the app's generated Hilt singleton component.
        val repository = ((app as GeneratedComponentManager<*>).generatedComponent() as SingletonComponentImpl).repositoryProvider.get()
        runBlocking { repository.testResultDao.deleteAll() }
        // With auto_test set at launch, the worker stores a run without any click; waitFor polls
        // until one appears.
        AppLaunch.start("onboarding_completed" to true, "auto_test" to true)
        waitFor { runBlocking { repository.getLatestResult() } != null }
        val run = runBlocking { repository.getLatestResult() }!!
        assertEquals(11, run.categoryResults.size)
        // The worker's run has the same eleven categories and passing ids as a direct run.
        assertEquals(passing, run.passedIds())
    }
}
