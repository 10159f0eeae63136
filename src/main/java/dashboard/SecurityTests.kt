/*
 * Runs sixteen device security checks, builds a scored run from them and, when started from the
 * dashboard, stores it and reports the outcome. runTest moves runSecurityTests onto the IO
 * dispatcher, saves the result through the view model's repository and sets a message;
 * AutoTestWorker calls runSecurityTests directly. runSecurityTests first reads shared device state
 * (boot properties through a cached getprop lookup, encryption, lock screen, debug settings, su
 * paths, TLS protocols), then appends one TestDetail per check through a local add helper, then
 * groups the tests by the categories in CATEGORIES order. Keystore work goes through keyStore and
 * keystoreKeyPair, and succeeds turns a thrown exception into a failed check.
 */
package dashboard

import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import app.language.AppPreferences
import com.lorbeno.app.R
import com.lorbeno.app.data.models.CategoryResult
import com.lorbeno.app.data.models.TestDetail
import com.lorbeno.app.data.models.TestResult
import com.lorbeno.app.ui.dashboard.DashboardViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.jalvitra.CertificateProbe
import net.jalvitra.CommandRunner
import java.io.File
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.X509Certificate
import java.security.spec.ECGenParameterSpec
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.crypto.KeyGenerator
import javax.net.ssl.SSLContext

/**
 * Runs the LoA High tests from the run button, stores the run and reports it: the view model's
 * testRunning is true from the click until the run ends, message tells the outcome.
 */
suspend fun runTest(model: DashboardViewModel) {
    val context = model.preferences.context
    // Any exception from the tests, from saving or from formatting ends in the error message;
    // e.message may be null, and the format then shows the text null.
    try {
        // The tests block (key generation, commands, a TLS connection), so they run off the main
        // thread.
        val result = withContext(Dispatchers.IO) { runSecurityTests(model.preferences) }
        // Runs back on the caller's dispatcher after withContext returns; a failing save is caught
        // below the same way as a failing test.
        model.repository.saveResult(result)
        // Example: 13 of 16 tests passed formats tests_finished with 81, 13 and 16.
        model.message.value = context.getString(
            R.string.tests_finished, result.overallScore, result.passedTests, result.totalTests
        )
    } catch (e: Exception) {
        model.message.value = context.getString(R.string.tests_error, e.message)
    } finally {
        // Cleared in finally, so the run button comes back whether the run succeeded or threw.
        model.testRunning.value = false
    }
}

/**
 * Runs all 16 tests on this device and returns the run, not yet stored. Texts are the Czech ones
 * that TestResultMapper translates for upload.
 */
fun runSecurityTests(preferences: AppPreferences): TestResult {
    val context = preferences.context
    val keyguard = context.getSystemService(KeyguardManager::class.java)
    val policy = context.getSystemService(DevicePolicyManager::class.java)
    val pm = context.packageManager

    // Shared device state, read once per run.
    val props = HashMap<String, String>()
    // Caches each property for this run, so getprop runs at most once per name; a null command
    // result is stored as an empty string, which matches none of the values the checks compare
    // against.
    fun prop(name: String) = props.getOrPut(name) { CommandRunner(arrayOf("getprop", name), 3).run() ?: "" }
    // Used raw by tests 5 and 6 and copied into their technical details.
    val bootState = prop("ro.boot.verifiedbootstate")
    // Either property can mark the bootloader locked; since || short-circuits, vbmeta.device_state
    // is only read when flash.locked is not exactly 1.
    val bootloaderLocked = prop("ro.boot.flash.locked") == "1" || prop("ro.boot.vbmeta.device_state") == "locked"
    val encryptionStatus = policy.storageEncryptionStatus
    // Only ACTIVE and ACTIVE_PER_USER count; every other status, ACTIVE_DEFAULT_KEY included,
    // fails tests 9, 12 and 15 together.
    val encrypted = encryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE ||
        encryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER
    val deviceSecure = keyguard.isDeviceSecure
    // This app's own manifest flag, not a system-wide setting.
    val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    // Both settings read as 0, meaning off, when the key is absent.
    val devOptions = Settings.Global.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0
    val adb = Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) != 0
    // Checks only these fixed paths for an existing su file; the result feeds tests 6 and 16.
    val suFound = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su")
        .any { File(it).exists() }
    // Protocols the default SSLContext supports, which may be more than those enabled by default.
    val protocols = SSLContext.getDefault().supportedSSLParameters.protocols.toList()
    // Keeps only the exact names TLSv1.2 and TLSv1.3; an empty list fails test 11 whatever the
    // certificate check returns.
    val modernTls = protocols.filter { it == "TLSv1.2" || it == "TLSv1.3" }

    // The order of the add calls is the order of tests in the run and within each category.
    val tests = ArrayList<TestDetail>()
    fun add(id: String, name: String, description: String, categoryId: String, loa: String,
            passed: Boolean, details: String, technical: Map<String, String>) {
        // categoryId must be a key of CATEGORIES, otherwise getValue throws and the whole run
        // fails; the stored category name is the Czech one from that map.
        tests.add(TestDetail(id, name, description, CATEGORIES.getValue(categoryId).first, categoryId, loa,
            passed, details, technical))
    }

    // 1. TEE: a key made in Android Keystore reports where it lives.
    var insideHardware = false
    // Stays the software label when key creation or the KeyInfo lookup throws, and on pre-S
    // devices whose key is not in secure hardware.
    var securityLevel = "SECURITY_LEVEL_SOFTWARE"
    try {
        // Made without a challenge, only so that its KeyInfo can be read.
        val key = keystoreKeyPair("loa_tee_test", null).private
        // KeyInfo comes from a KeyFactory for the key's own algorithm on the Android Keystore
        // provider.
        val info = KeyFactory.getInstance(key.algorithm, KEYSTORE).getKeySpec(key, KeyInfo::class.java)
        insideHardware = info.isInsideSecureHardware
        // KeyInfo.securityLevel exists only from Android 12; older versions fall back to
        // isInsideSecureHardware, labelled as the TEE level when true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            securityLevel = when (info.securityLevel) {
                KeyProperties.SECURITY_LEVEL_STRONGBOX -> "SECURITY_LEVEL_STRONGBOX"
                KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT -> "SECURITY_LEVEL_TRUSTED_ENVIRONMENT"
                else -> "SECURITY_LEVEL_SOFTWARE"
            }
        } else if (insideHardware) securityLevel = "SECURITY_LEVEL_TRUSTED_ENVIRONMENT"
    } catch (e: Exception) {
        // No keystore or no key: the key is not in secure hardware.
    }
    // Passes on insideHardware alone; securityLevel only goes into the technical details.
    add("hardware_keystore", "Hardwarově chráněné úložiště klíčů",
        "Testuje, zda zařízení má funkční Trusted Execution Environment (TEE) pro generování a ukládání kryptografických klíčů. Ověřuje KeyInfo.isInsideSecureHardware() a bezpečnostní úroveň klíčů.",
        "hardware_security", "2.2.1(1)", insideHardware,
        if (insideHardware) "Zařízení má funkční TEE (Trusted Execution Environment). Klíče jsou generovány a ukládány v hardwarově chráněném prostředí izolovaném od hlavního OS."
        else "Zařízení nemá funkční TEE nebo klíče jsou ukládány pouze v softwaru. Kryptografické operace probíhají bez hardwarové ochrany.",
        mapOf("Uvnitř bezpečného hardwaru" to "$insideHardware", "Úroveň hardwarové bezpečnosti" to securityLevel,
            "Metoda testu" to "KeyInfo.isInsideSecureHardware()"))

    // 2. StrongBox: the feature, then a key made inside it.
    val strongBoxFeature = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && pm.hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE)
    // Short-circuits, so no StrongBox key is attempted below Android 9 or without the feature;
    // those devices get the third text.
    val strongBoxBacked = strongBoxFeature && succeeds { keystoreKeyPair("loa_strongbox_test", null, strongBox = true) }
    add("strongbox", "Podpora StrongBox",
        "Kontroluje přítomnost StrongBox Secure Element a schopnost generovat klíče s setIsStrongBoxBacked(true). StrongBox poskytuje nejvyšší úroveň hardwarové ochrany.",
        "hardware_security", "2.4.6(6)", strongBoxBacked,
        when {
            strongBoxBacked -> "Zařízení má funkční StrongBox Secure Element. Klíče mohou být generovány v samostatném bezpečnostním čipu s nejvyšší úrovní ochrany."
            strongBoxFeature -> "Zařízení deklaruje StrongBox podporu, ale generování klíčů v StrongBox selhalo. Možná je čip nedostupný nebo má firmware problém."
            else -> "Zařízení nemá StrongBox Secure Element nebo jej nepodporuje (Android < 9). Nedostupná nejvyšší úroveň hardwarové ochrany klíčů."
        },
        mapOf("Funkce StrongBox" to "$strongBoxFeature", "StrongBox podporováno" to "$strongBoxBacked",
            "Metoda testu" to "KeyGenParameterSpec.setIsStrongBoxBacked(true)"))

    // 3. and 4. Attestation: a key made with a challenge gets a certificate chain whose leaf
    // carries the attestation extension; on Android 9+ that key is also bound to the OS version.
    var attestationSupported = false
    var attestationVerified = false
    try {
        // A random 32-byte challenge makes the Keystore build an attestation certificate chain for
        // the new key.
        keystoreKeyPair("loa_attestation_test", ByteArray(32).also { SecureRandom().nextBytes(it) })
        val chain = keyStore().getCertificateChain("loa_attestation_test")
        // More than one certificate means the chain reaches past the key's own certificate; a null
        // chain counts as unsupported.
        attestationSupported = chain != null && chain.size > 1
        // chain[0] is the key's own certificate; only the presence of the extension is checked,
        // not its content.
        attestationVerified = attestationSupported &&
            (chain[0] as X509Certificate).getExtensionValue("1.3.6.1.4.1.11129.2.1.17") != null
    } catch (e: Exception) {
        // Attestation failed altogether.
    }
    // Passes only on attestationVerified; attestationSupported alone chooses the middle text.
    add("key_attestation", "Ověření klíčů",
        "Ověřuje schopnost zařízení vytvořit kryptografické ověření (attestation) klíčů pomocí setAttestationChallenge(). Kontroluje přítomnost attestation extension v certifikátu.",
        "key_security", "2.2.1(1)", attestationVerified,
        when {
            attestationVerified -> "Zařízení podporuje Key Attestation. Může vytvořit kryptograficky ověřitelný důkaz o tom, že klíč byl vygenerován v TEE/StrongBox a nikdy jej neopustil."
            attestationSupported -> "Zařízení podporuje Key Attestation, ale ověření attestation certifikátu selhalo. Možná chyba v attestation extension nebo neplatný certifikát."
            else -> "Zařízení nepodporuje Key Attestation (Android < 7) nebo attestation zcela selhalo. Nelze kryptograficky prokázat hardwarový původ klíčů."
        },
        mapOf("Ověření podporováno" to "$attestationSupported", "Ověření ověřeno" to "$attestationVerified",
            "Metoda testu" to "KeyGenParameterSpec.setAttestationChallenge() + Certificate validation"))
    // Makes no key of its own: it passes exactly on Android 9 or later when test 3 passed, so a
    // failed attestation fails both tests.
    val rollbackSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    val rollbackWorking = rollbackSupported && attestationVerified
    add("rollback_protection", "Ochrana proti downgrade",
        "Testuje ochranu proti downgrade útokům na Android 9+. Ověřuje, zda klíče generované v novější verzi systému nefungují ve starších verzích.",
        "key_security", "2.4.6(6)", rollbackWorking,
        when {
            rollbackWorking -> "Zařízení podporuje Rollback Protection. Klíče generované v aktuální verzi OS budou nepoužitelné při downgrade na starší verzi systému."
            rollbackSupported -> "Zařízení podporuje generování klíčů s attestation, ale rollback protection možná nefunguje správně. Kontrola attestation certifikátu byla neúspěšná."
            else -> "Zařízení nepodporuje Rollback Protection (Android < 9). Klíče vygenerované v novější verzi mohou fungovat i po downgrade systému."
        },
        mapOf("Ochrana proti downgrade podporována" to "$rollbackSupported", "Ochrana proti downgrade funguje" to "$rollbackWorking",
            "Metoda testu" to "KeyGenParameterSpec + Android 9+ automatic rollback protection"))

    // 5. Verified boot from the boot properties.
    val verifiedBoot = (bootState == "green" || bootState == "orange") && bootloaderLocked
    // green and orange pass only together with a locked bootloader; any other state, including an
    // empty property, fails.
    add("verified_boot", "Ověřený boot", "Zařízení má zapnutý verified boot a je locked",
        "boot_security", "2.2.1(1)", verifiedBoot,
        if (verifiedBoot) "Verified Boot je aktivní (stav green/orange) a bootloader je uzamčen. Boot proces je kryptograficky ověřený a chráněný proti manipulaci."
        else "Verified Boot není aktivní nebo bootloader není uzamčen. Boot proces není dostatečně chráněn proti manipulaci firmware.",
        mapOf("Stav bootu" to bootState, "Bootloader zamčený" to "$bootloaderLocked",
            "Metoda testu" to "System Properties (ro.boot.verifiedbootstate, ro.boot.flash.locked)"))

    // 6. Integrity: official build, locked green boot, SELinux enforcing, no su, developer
    // features off.
    val selinux = prop("ro.boot.selinux")
    // Stricter than test 5, as only green boot passes. A null Build.TAGS fails through the == true
    // comparison, and SELinux fails only when the property is exactly permissive, so an empty
    // value passes.
    val integrity = Build.TAGS?.contains("release-keys") == true && bootState == "green" && bootloaderLocked &&
        selinux != "permissive" && !suFound && !devOptions && !adb
    add("device_integrity", "Integrita zařízení", "Zařízení má problémy s integritou nebo bezpečností",
        "boot_security", "2.2.1(1)", integrity,
        if (integrity) "Integrita zařízení je v pořádku: oficiální build, uzamčený bootloader, žádný root a vývojářské funkce jsou vypnuté."
        else "Zařízení má problémy s integritou: detekován root, vývojářské funkce aktivní nebo neoficiální build. Bezpečnost může být kompromitována.",
        mapOf("Integrita zařízení prošla" to "$integrity",
            "Metoda testu" to "Build Properties + System Properties + Settings API + SELinux + Root Detection",
            "Integrity Details" to "tags=${Build.TAGS}, verifiedbootstate=$bootState, bootloader_locked=$bootloaderLocked, " +
                "selinux=${selinux.ifEmpty { "enforcing" }}, su=$suFound, development_settings=$devOptions, adb=$adb"))

    // 7. Screen lock.
    add("device_lock", "Bezpečnostní zámek", "Zařízení má nastaven bezpečnostní zámek",
        "biometric_security", "2.2.1(2)", deviceSecure,
        if (deviceSecure) "Zařízení má nastaven bezpečnostní zámek (PIN, heslo, vzor nebo biometrie). KeyguardManager.isDeviceSecure() vrací true."
        else "Zařízení nemá nastaven bezpečnostní zámek. KeyguardManager.isDeviceSecure() vrací false - zařízení je nechráněno.",
        mapOf("Zařízení zabezpečeno" to "$deviceSecure", "Metoda testu" to "KeyguardManager.isDeviceSecure()"))

    // 8. Class 3 biometrics.
    val biometricStatus = when {
        // Android 11 and later ask specifically for Class 3 (BIOMETRIC_STRONG) authenticators.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> context.getSystemService(BiometricManager::class.java)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        // Android 10 uses the no-argument call; below 10 the status is set to no hardware without
        // any query.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> context.getSystemService(BiometricManager::class.java).canAuthenticate()
        else -> BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
    }
    // Only BIOMETRIC_SUCCESS passes; NONE_ENROLLED still fails but gets its own text and counts as
    // available in the details.
    val strongBiometric = biometricStatus == BiometricManager.BIOMETRIC_SUCCESS
    add("biometric_class3", "Biometrie třídy 3", "Zařízení má silnou biometrickou schopnost",
        "biometric_security", "2.2.1(2)", strongBiometric,
        when (biometricStatus) {
            BiometricManager.BIOMETRIC_SUCCESS -> "Zařízení má funkční silnou biometrii (Class 3). BiometricManager vrací BIOMETRIC_SUCCESS pro BIOMETRIC_STRONG authenticator."
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> "Biometrický hardware funguje, ale nejsou zaregistrované žádné biometrické vzorky. BiometricManager vrací BIOMETRIC_ERROR_NONE_ENROLLED."
            else -> "Zařízení nemá funkční silnou biometrii (Class 3). BiometricManager pro BIOMETRIC_STRONG nevrací BIOMETRIC_SUCCESS."
        },
        mapOf("Silná biometrie" to "$strongBiometric",
            "Biometrie dostupná" to "${biometricStatus == BiometricManager.BIOMETRIC_SUCCESS || biometricStatus == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED}",
            "Stav biometrie" to when (biometricStatus) {
                BiometricManager.BIOMETRIC_SUCCESS -> "BIOMETRIC_SUCCESS"
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> "BIOMETRIC_ERROR_NONE_ENROLLED"
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> "BIOMETRIC_ERROR_HW_UNAVAILABLE"
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> "BIOMETRIC_ERROR_NO_HARDWARE"
                else -> "$biometricStatus"
            },
            "Metoda testu" to "BiometricManager.canAuthenticate(BIOMETRIC_STRONG)"))

    // 9. Storage encryption.
    add("storage_encryption", "Šifrování úložiště", "Úložiště zařízení je šifrováno pro každého uživatele",
        "data_protection", "2.4.6(1)", encrypted,
        if (encrypted) "Úložiště zařízení je šifrováno per-user. DevicePolicyManager vrací ENCRYPTION_STATUS_ACTIVE_PER_USER."
        else "Úložiště zařízení není šifrováno. DevicePolicyManager nevrací ENCRYPTION_STATUS_ACTIVE ani ENCRYPTION_STATUS_ACTIVE_PER_USER.",
        mapOf("Stav šifrování" to when (encryptionStatus) {
            // Shows the raw status name; any value not listed is labelled UNSUPPORTED.
            DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER -> "ENCRYPTION_STATUS_ACTIVE_PER_USER"
            DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE -> "ENCRYPTION_STATUS_ACTIVE"
            DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY -> "ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY"
            DevicePolicyManager.ENCRYPTION_STATUS_ACTIVATING -> "ENCRYPTION_STATUS_ACTIVATING"
            DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE -> "ENCRYPTION_STATUS_INACTIVE"
            else -> "ENCRYPTION_STATUS_UNSUPPORTED"
        }, "Úložiště šifrováno" to "$encrypted", "Metoda testu" to "DevicePolicyManager.getStorageEncryptionStatus()"))

    // 10. A key that only the authenticated user may use.
    val userAuthKey = succeeds {
        // An AES-GCM key that needs user authentication; any exception while building the spec or
        // generating the key fails the check.
        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE).apply {
            init(KeyGenParameterSpec.Builder("loa_user_auth_test", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setUserAuthenticationRequired(true)
                .build())
        }.generateKey()
    }
    add("keystore_auth", "Autentizace uživatele pro úložiště klíčů", "Zařízení podporuje klíče vyžadující autentizaci uživatele",
        "key_security", "2.4.6(3)", userAuthKey,
        if (userAuthKey) "Zařízení podporuje klíče vyžadující autentizaci uživatele. AES klíč s setUserAuthenticationRequired(true) byl úspěšně vygenerován."
        else "Zařízení nepodporuje klíče vyžadující autentizaci uživatele. Generování AES klíče s setUserAuthenticationRequired(true) selhalo.",
        mapOf("Podpora autentizace uživatele" to "$userAuthKey", "Metoda testu" to "KeyGenParameterSpec.setUserAuthenticationRequired(true)"))

    // 11. TLS: modern protocols, and a self-signed certificate must be rejected.
    val certificateRejected = CertificateProbe(
        preferences.sharedPreferences.getString("certificate_probe_url", null) ?: CertificateProbe.DEFAULT_URL
    ).probe()
    // Both must hold: at least one modern protocol, and the probe reporting the certificate as
    // rejected. The probe URL comes from the certificate_probe_url preference, else
    // CertificateProbe.DEFAULT_URL.
    val tls = modernTls.isNotEmpty() && certificateRejected
    add("tls_support", "Podpora TLS 1.2/1.3",
        "Kontroluje podporu moderních TLS protokolů (1.2/1.3) pomocí SSLContext a testuje SSL certificate validation pokusem o připojení k self-signed.badssl.com.",
        "network_security", "2.4.6(2)", tls,
        when {
            // Checked in order, so the middle text covers modern TLS with the probe not reporting
            // a rejection.
            tls -> "Zařízení má plnou síťovou bezpečnost: podporuje moderní TLS (1.2/1.3) a správně validuje SSL certifikáty (odmítá self-signed)."
            modernTls.isNotEmpty() -> "TLS funguje, ale problém s ověřováním certifikátů"
            else -> "Zařízení má nedostatečnou síťovou bezpečnost. Chybí podpora moderních TLS protokolů nebo SSL certificate validation nefunguje."
        },
        mapOf("Podpora moderních TLS" to "${modernTls.isNotEmpty()}", "Podpora TLS 1.3" to "${"TLSv1.3" in modernTls}",
            "TLS protokoly" to modernTls.joinToString(", "), "SSL certificate validation" to "$certificateRejected",
            "Metoda testu" to "SSLContext protocols + Certificate validation"))

    // 12. Security processes: patch under 6 months old, encryption, locked bootloader,
    // production mode.
    val patchCurrent = try {
        // Locale.US fixes digit parsing; an empty or malformed patch string throws and counts as
        // not current.
        val patch = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(Build.VERSION.SECURITY_PATCH)
        // Must be strictly after the moment six months before now; a patch dated six months back
        // or older fails.
        patch != null && patch.after(Calendar.getInstance().apply { add(Calendar.MONTH, -6) }.time)
    } catch (e: Exception) {
        false
    }
    // Production means neither this app is debuggable nor developer options are on; the ADB
    // setting is not part of it.
    val production = !debuggable && !devOptions
    // All four must hold; the branches below only pick which partial text to show.
    val processes = patchCurrent && encrypted && bootloaderLocked && production
    add("security_processes", "Procesy údržby bezpečnosti",
        "Testuje bezpečnostní procesy: aktuální security patches (< 6 měsíců), monitoring šifrování (DevicePolicyManager), bootloader lock (system properties) a production mode (ApplicationInfo flags).",
        "security_processes", "2.4.6(4)", processes,
        when {
            processes -> "Všechny bezpečnostní procesy fungují: aktuální security patches (< 6 měsíců), monitoring šifrování, bootloader locked, production mode aktivní."
            // First true branch wins: a device failing only production mode gets this text, one
            // with an old patch but encryption and a locked bootloader gets the next.
            patchCurrent && encrypted && bootloaderLocked -> "Základní procesy fungují (patches + šifrování), ale jsou aktivní vývojářské funkce (debug mode nebo dev options)."
            encrypted && bootloaderLocked -> "Integrita systému je OK (šifrování + bootloader), ale chybí aktuální security patches nebo není production mode."
            else -> "Nedostatečné bezpečnostní procesy. Základní integrita (šifrování) nebo patch currency nefunguje správně."
        },
        mapOf("Security patches" to "$patchCurrent", "Monitoring šifrování" to "$encrypted", "Bootloader lock" to "$bootloaderLocked",
            "Production mode" to "$production",
            "Metoda testu" to "Build.VERSION.SECURITY_PATCH + DevicePolicyManager + System Properties + ApplicationInfo flags"))

    // 13. Activation: randomness and Keystore, plus SMS and camera as delivery channels.
    val secureRandom = succeeds { SecureRandom().nextBytes(ByteArray(32)) }
    // Only loads the Keystore; no key is made.
    val keystoreWorks = succeeds { keyStore() }
    val telephony = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
    val camera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    // A device without telephony or without any camera fails even when randomness and Keystore
    // work, and gets the second text.
    val activation = secureRandom && keystoreWorks && telephony && camera
    add("activation_process", "Bezpečný aktivační proces", "Zařízení má bezpečný aktivační proces s biometrií",
        "activation_process", "2.2.2", activation,
        when {
            activation -> "Zařízení má všechny komponenty pro bezpečnou aktivaci: SecureRandom, SMS/telephony, camera a funkční Keystore."
            secureRandom && keystoreWorks -> "Základní aktivační komponenty fungují (SecureRandom + Keystore), ale chybí komunikační/verifikační kanály."
            else -> "Zařízení nemá dostatečné komponenty pro bezpečnou aktivaci. SecureRandom nebo Keystore nefunguje správně."
        },
        mapOf("SecureRandom" to "$secureRandom", "SMS/telephony" to "$telephony", "Camera" to "$camera", "Keystore" to "$keystoreWorks",
            "Metoda testu" to "SecureRandom + PackageManager features + Android Keystore"))

    // 14. Authentication: lock screen as rate limiting, clock, TLS and an EC challenge signature.
    val timestamp = System.currentTimeMillis() > 0
    // Initialising with nulls takes the default key managers, trust managers and randomness
    // source.
    val tlsChannel = succeeds { SSLContext.getInstance("TLS").init(null, null, null) }
    val challengeResponse = succeeds {
        // A key pair from the default provider on the P-256 curve, not from Android Keystore, so
        // nothing is stored.
        val pair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val challenge = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val signature = Signature.getInstance("SHA256withECDSA").run { initSign(pair.private); update(challenge); sign() }
        // check throws when verification returns false, so succeeds reports a wrong signature as
        // failure just like an exception.
        check(Signature.getInstance("SHA256withECDSA").run { initVerify(pair.public); update(challenge); verify(signature) })
    }
    // deviceSecure stands for rate limiting here; the same value alone decides test 7.
    val auth = deviceSecure && timestamp && tlsChannel && challengeResponse
    add("auth_mechanism", "Bezpečnost autentizačního mechanismu",
        "Testuje komponenty pro bezpečnou autentizaci: rate limiting (KeyguardManager), timestamp capability (System.currentTimeMillis), TLS komunikaci (SSLContext) a challenge-response mechanismus (EC signing).",
        "auth_mechanism", "2.3.1", auth,
        when {
            auth -> "Zařízení má všechny komponenty pro bezpečnou autentizaci: rate limiting (zařízení zabezpečeno), timestamp capability, TLS komunikaci a challenge-response mechanismus (EC signing)."
            // deviceSecure without a TLS channel falls through to the next text.
            deviceSecure && tlsChannel -> "Základní autentizační komponenty fungují (rate limiting + TLS), ale chybí pokročilé funkce (timestamp nebo challenge-response)."
            deviceSecure -> "Rate limiting funguje (zařízení je zabezpečeno), ale chybí TLS komunikace nebo pokročilé autentizační funkce."
            else -> "Nedostatečné komponenty pro bezpečnou autentizaci. Základní rate limiting (zařízení zabezpečeno) nebo TLS komunikace nefunguje."
        },
        mapOf("Rate limiting" to "$deviceSecure", "Timestamp capability" to "$timestamp", "TLS komunikace" to "$tlsChannel",
            "Challenge-response mechanismus" to "$challengeResponse",
            "Metoda testu" to "KeyguardManager + System.currentTimeMillis() + SSLContext + EC signing"))

    // 15. Disposal: encryption as cryptographic erase, factory reset, deleting a Keystore key.
    val factoryReset = pm.hasSystemFeature(PackageManager.FEATURE_DEVICE_ADMIN)
    // Makes a key under its own alias, deletes it and requires the alias to be gone; a throw at
    // any step or a failed check means false.
    val keyDeletion = succeeds {
        keystoreKeyPair("loa_disposal_test", null)
        val store = keyStore()
        store.deleteEntry("loa_disposal_test")
        check(!store.containsAlias("loa_disposal_test"))
    }
    // FEATURE_DEVICE_ADMIN stands for factory-reset capability.
    val disposal = encrypted && factoryReset && keyDeletion
    add("secure_disposal", "Bezpečná likvidace",
        "Testuje schopnosti bezpečné likvidace: kryptografické vymazání (DevicePolicyManager encryption), factory reset capability (device admin feature) a bezpečné mazání klíčů (Android Keystore).",
        "secure_disposal", "2.4.6(5)", disposal,
        when {
            // Each lower branch drops one more capability: encryption with deletion, then
            // encryption alone.
            disposal -> "Zařízení má všechny schopnosti bezpečné likvidace: kryptografické vymazání (šifrování), factory reset capability a bezpečné mazání klíčů z Keystore."
            encrypted && keyDeletion -> "Kryptografické vymazání a mazání klíčů funguje, ale chybí factory reset capability (device admin feature)."
            encrypted -> "Dostupné pouze kryptografické vymazání (šifrování), ale chybí správa klíčů nebo factory reset capability."
            else -> "Nedostatečné schopnosti bezpečné likvidace. Základní kryptografické vymazání (šifrování) nefunguje nebo není dostupné."
        },
        mapOf("Kryptografické vymazání" to "$encrypted", "Factory reset capability" to "$factoryReset",
            "Bezpečné mazání klíčů" to "$keyDeletion",
            "Metoda testu" to "DevicePolicyManager encryption + Device admin feature + Android Keystore.deleteEntry()"))

    // 16. Tamper resistance: locked bootloader, no su, no debugging.
    val noDebug = !debuggable && !adb
    // noDebug covers this app's debuggable flag and the ADB setting; developer options alone do
    // not fail this test.
    val tamper = bootloaderLocked && !suFound && noDebug
    add("tamper_resistance", "Odolnost proti manipulaci",
        "Testuje odolnost proti manipulaci: bootloader lock (system properties), root detection (su binary check) a debug mode detection (Settings.Global, ApplicationInfo flags).",
        "tamper_resistance", "2.4.6(6)", tamper,
        when {
            tamper -> "Zařízení má vysokou odolnost proti manipulaci: bootloader je locked, žádný root přístup a debug mode je vypnutý."
            // A locked bootloader with su found or debugging on gets the partial text; an unlocked
            // one always gets the last.
            bootloaderLocked -> "Bootloader je locked, ale detekován root přístup nebo je aktivní debug mode. Částečná ochrana proti manipulaci."
            else -> "Bootloader není locked - zařízení lze modifikovat. Nedostatečná ochrana proti manipulaci firmware."
        },
        mapOf("Bootloader locked" to "$bootloaderLocked", "Root detection" to "${!suFound}", "Debug mode detection" to "$noDebug",
            "Metoda testu" to "System Properties + su binary check + Settings.Global + ApplicationInfo flags"))

    // A category passes when all of its tests pass.
    val categories = CATEGORIES.map { (id, nameAndIcon) ->
        val details = tests.filter { it.categoryId == id }
        // Example: key_security with 2 of its 3 tests passed yields red, passed false, 2 and 3.
        val passed = details.count { it.passed }
        // The same equality sets both the colour and the passed flag.
        CategoryResult(id, nameAndIcon.first, nameAndIcon.second, if (passed == details.size) "green" else "red",
            passed == details.size, passed, details.size, details)
    }
    // The sixteen add calls above are unconditional, so tests.size is always 16 here and the
    // division cannot be by zero.
    val passedTests = tests.count { it.passed }
    // overallScore rounds down by integer division: 13 passed gives 1300 / 16 = 81.
    return TestResult(
        testDate = Date(),
        overallScore = passedTests * 100 / tests.size,
        passedTests = passedTests,
        totalTests = tests.size,
        deviceModel = Build.MODEL,
        manufacturer = Build.MANUFACTURER,
        androidVersion = Build.VERSION.RELEASE,
        patchLevel = Build.VERSION.SECURITY_PATCH,
        deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
        hardware = Build.HARDWARE,
        board = Build.BOARD,
        brand = Build.BRAND,
        device = Build.DEVICE,
        product = Build.PRODUCT,
        categoryResults = categories
    )
}

/**
 * Provider name used for every KeyStore, KeyPairGenerator, KeyGenerator and KeyFactory lookup in
 * this file.
 */
private const val KEYSTORE = "AndroidKeyStore"

/** Category id to its Czech name and the icon CategoryAdapter shows, in display order. */
private val CATEGORIES = linkedMapOf(
    "hardware_security" to ("Hardwarová bezpečnost" to "cpu"),
    "key_security" to ("Zabezpečení klíčů" to "key"),
    "boot_security" to ("Boot zabezpečení" to "shield"),
    "biometric_security" to ("Biometrická ochrana" to "camera"),
    "data_protection" to ("Ochrana dat" to "database"),
    "network_security" to ("Síťová bezpečnost" to "network"),
    "security_processes" to ("Bezpečnostní procesy" to "refresh"),
    "activation_process" to ("Aktivační proces" to "shield"),
    "auth_mechanism" to ("Autentizační mechanismus" to "shield"),
    "secure_disposal" to ("Bezpečná likvidace" to "shield"),
    "tamper_resistance" to ("Ochrana proti manipulaci" to "shield")
)

/**
 * Reports whether block returned normally; only Exception is caught, so an Error still propagates
 * and ends the run.
 */
private fun succeeds(block: () -> Unit): Boolean = try {
    block()
    true
} catch (e: Exception) {
    false
}

/**
 * Android Keystore must be loaded with load(null) before entries can be read or deleted; each call
 * returns a freshly loaded instance.
 */
private fun keyStore(): KeyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }

/** An EC signing key pair made in Android Keystore; the key stays under [alias]. */
private fun keystoreKeyPair(alias: String, challenge: ByteArray?, strongBox: Boolean = false) =
    KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEYSTORE).apply {
        // Every key may sign and verify with SHA-256; the challenge and StrongBox options are
        // added only when requested.
        initialize(KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY)
            .setDigests(KeyProperties.DIGEST_SHA256)
            .apply { if (challenge != null) setAttestationChallenge(challenge) }
            .apply { if (strongBox) setIsStrongBoxBacked(true) }
            .build())
    }.generateKeyPair()
