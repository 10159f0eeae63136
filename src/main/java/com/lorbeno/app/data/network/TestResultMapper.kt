/*
 * Turns the app's internal test-result models into upload DTOs. The tree is walked top-down: toDto
 * handles the TestResult, toCategoryDto each CategoryResult, toTestDetailDto each TestDetail and
 * toTestHistoryDto each history entry. Along the way, fixed Czech user-facing texts are swapped
 * for English through exact-match lookup tables, and any text not in a table passes through
 * unchanged. The raw device id is replaced by a freshly salted SHA-256 value, and the test date is
 * rendered as a UTC timestamp string. The only state kept between calls is the shared date
 * formatter, so the methods need no particular call order.
 */
package com.lorbeno.app.data.network

import hashing.DeviceIdHasher
import com.lorbeno.app.data.models.CategoryResult
import com.lorbeno.app.data.models.TestDetail
import com.lorbeno.app.data.models.TestHistory
import com.lorbeno.app.data.models.TestResult
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Mapper pro převod interních modelů na upload DTO.
 *
 * DeviceId se posílá jako salted SHA-256 hash (formát salt:hash).
 */
@Singleton
class TestResultMapper @Inject constructor(
    private val deviceIdHasher: DeviceIdHasher
) {

    /**
     * The 'Z' in the pattern is a quoted literal, not a zone field, so the formatter never prints
     * a real offset. For example, an instant 1500 ms past a whole minute renders its time part as
     * "…:01.500Z", with three-digit milliseconds always present.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        // This step must follow construction. Without it, the formatter would use the JVM default
        // zone, print local wall-clock time and still append the literal Z, so the string would
        // claim UTC while holding local time.
        timeZone = TimeZone.getTimeZone("UTC")
    }

    // ═══════════════════════════════════════════════════════════════════════
    // HLAVNÍ TRANSFORMACE
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Převede TestResult na TestResultDto pro upload.
     */
    fun toDto(testResult: TestResult): TestResultDto {
        // Salted hash — SecureRandom salt + SHA-256(salt + deviceId)
        val hashedDeviceId = if (testResult.deviceId.isBlank()) "" else {
            // Each call creates a new SecureRandom and fills 32 fresh bytes, so the salt differs
            // on every call. Two uploads from the same device therefore carry different deviceId
            // strings even though the underlying id is the same. The salt is turned into text by
            // DeviceIdHasher.toHex before it is used, because the text form is what gets
            // concatenated and sent.
            val salt = SecureRandom().let { rng ->
                DeviceIdHasher.toHex(ByteArray(32).also { rng.nextBytes(it) })
            }
            // The digest input is the salt's text followed directly by the raw device id, with no
            // separator, encoded as UTF-8. The salt travels in the clear in front of the colon, so
            // a receiver holding a candidate id can check it by repeating this concatenation and
            // hash. A blank id (empty or whitespace only) skips all of this and yields an empty
            // string instead.
            val hash = DeviceIdHasher.toHex(
                MessageDigest.getInstance("SHA-256")
                    .digest("$salt${testResult.deviceId}".toByteArray(Charsets.UTF_8))
            )
            "$salt:$hash"
        }

        // Most fields are copied one-to-one from the model. Only four are derived here: testDate
        // becomes the UTC string from dateFormat, deviceId becomes the salt:hash value (or empty),
        // categoryResults is rebuilt in its original order through toCategoryDto, and the two
        // trailing fields are not read from the model at all. appVersion is the fixed literal
        // "1.0.0", and createdAt is the wall-clock millis at the moment of mapping, not the time
        // the test ran.
        return TestResultDto(
            id = testResult.id,
            testDate = dateFormat.format(testResult.testDate),
            overallScore = testResult.overallScore,
            passedTests = testResult.passedTests,
            totalTests = testResult.totalTests,
            deviceModel = testResult.deviceModel,
            manufacturer = testResult.manufacturer,
            androidVersion = testResult.androidVersion,
            patchLevel = testResult.patchLevel,
            deviceId = hashedDeviceId,
            hardware = testResult.hardware,
            board = testResult.board,
            brand = testResult.brand,
            device = testResult.device,
            product = testResult.product,
            categoryResults = testResult.categoryResults.map { toCategoryDto(it) },
            notes = testResult.notes,
            appVersion = "1.0.0",
            createdAt = System.currentTimeMillis()
        )
    }

    // ═══════════════════════════════════════════════════════════════════════
    // ANGLICKÉ TEXTY
    // ═══════════════════════════════════════════════════════════════════════

    /** Vrátí anglický název kategorie */
    private fun convertCategoryNameToEnglish(localizedName: String): String {
        // Matching is exact string equality, so case, spacing and diacritics must match character
        // for character. Two Czech spellings can map to one English name; for example, "Aktivační
        // proces" and "Možnosti aktivačního procesu" both become "Activation process". Anything
        // else, including a name that is already English, falls to else and is returned as given.
        // This table is used both for CategoryResult.name and for TestDetail.category, which keeps
        // a category's name and its tests' category field in agreement.
        return when (localizedName) {
            "Ochrana dat" -> "Data protection"
            "Bezpečnostní procesy" -> "Security processes"
            "Bezpečná likvidace" -> "Secure disposal"
            "Možnosti aktivačního procesu", "Aktivační proces" -> "Activation process"
            "Síťová bezpečnost" -> "Network security"
            "Zabezpečení klíčů" -> "Key security"
            "Ochrana proti manipulaci" -> "Tamper resistance"
            "Hardwarová bezpečnost" -> "Hardware security"
            "Boot zabezpečení" -> "Boot security"
            "Bezpečnost autentizačního mechanismu", "Autentizační mechanismus" -> "Authentication mechanism"
            "Biometrická ochrana" -> "Biometric protection"
            else -> localizedName
        }
    }

    /** Anglický testName */
    private fun convertTestNameToEnglish(localizedName: String): String {
        // The test-name table is separate from the category table, so the same Czech text can
        // translate differently depending on which method receives it. For example, "Bezpečnost
        // autentizačního mechanismu" becomes "Authentication mechanism security" here, but
        // "Authentication mechanism" when passed through convertCategoryNameToEnglish. Unlisted
        // names are returned unchanged.
        return when (localizedName) {
            "Autentizace uživatele pro úložiště klíčů" -> "User authentication for keystore"
            "Procesy údržby bezpečnosti" -> "Security maintenance processes"
            "Bezpečnostní zámek" -> "Security lock"
            "Hardwarově chráněné úložiště klíčů" -> "Hardware-protected keystore"
            "Bezpečnostní procesy" -> "Security processes"
            "Bezpečná likvidace" -> "Secure disposal"
            "Bezpečný aktivační proces" -> "Secure activation process"
            "Ochrana proti downgrade" -> "Downgrade protection"
            "Integrita zařízení" -> "Device integrity"
            "Šifrování úložiště" -> "Storage encryption"
            "Podpora StrongBox" -> "StrongBox support"
            "Ověřený boot" -> "Verified boot"
            "Ověření klíčů" -> "Key verification"
            "Odolnost proti manipulaci" -> "Tamper resistance"
            "Biometrie třídy 3" -> "Class 3 biometrics"
            "Bezpečnost autentizačního mechanismu" -> "Authentication mechanism security"
            "Možnosti síťové bezpečnosti" -> "Network security capabilities"
            "Autentizační mechanismus" -> "Authentication mechanism"
            "Podpora TLS 1.2/1.3" -> "TLS 1.2/1.3 Support"
            "Možnosti bezpečné aktivace" -> "Secure activation capabilities"
            else -> localizedName
        }
    }

    /** Anglický testDescription */
    private fun convertTestDescriptionToEnglish(localizedName: String): String {
        // Keys are whole descriptions, so a single changed character in the source text, such as
        // punctuation or a shortened phrase, misses every branch. That description is then
        // uploaded in Czech through the else branch. Several entries embed API names such as
        // KeyInfo.isInsideSecureHardware(), and these are carried into the English text as-is.
        return when (localizedName) {
            "Zařízení má bezpečný aktivační proces s biometrií" -> "Device has secure activation process with biometrics"
            "Zařízení nepodporuje bezpečnou likvidaci dat" -> "Device does not support secure data disposal"
            "Testuje komponenty pro bezpečnou autentizaci: rate limiting (KeyguardManager), timestamp capability (System.currentTimeMillis), TLS komunikaci (SSLContext) a challenge-response mechanismus (EC signing)." -> "Tests components for secure authentication: rate limiting (KeyguardManager), timestamp capability (System.currentTimeMillis), TLS communication (SSLContext) and challenge-response mechanism (EC signing)."
            "Testuje bezpečnostní procesy: aktuální security patches (< 6 měsíců), monitoring šifrování (DevicePolicyManager), bootloader lock (system properties) a production mode (ApplicationInfo flags)." -> "Tests security processes: current security patches (< 6 months), encryption monitoring (DevicePolicyManager), bootloader lock (system properties) and production mode (ApplicationInfo flags)."
            "Kontroluje přítomnost StrongBox Secure Element a schopnost generovat klíče s setIsStrongBoxBacked(true). StrongBox poskytuje nejvyšší úroveň hardwarové ochrany." -> "Checks for the presence of StrongBox Secure Element and ability to generate keys with setIsStrongBoxBacked(true). StrongBox provides the highest level of hardware protection."
            "Kontroluje podporu moderních TLS protokolů (1.2/1.3) pomocí SSLContext a testuje SSL certificate validation pokusem o připojení k self-signed.badssl.com." -> "Checks support for modern TLS protocols (1.2/1.3) using SSLContext and tests SSL certificate validation by attempting connection to self-signed.badssl.com."
            "Testuje, zda zařízení má funkční Trusted Execution Environment (TEE) pro generování a ukládání kryptografických klíčů. Ověřuje KeyInfo.isInsideSecureHardware() a bezpečnostní úroveň klíčů." -> "Tests whether the device has a functional Trusted Execution Environment (TEE) for generating and storing cryptographic keys. Verifies KeyInfo.isInsideSecureHardware() and key security level."
            "Zařízení má nastaven bezpečnostní zámek" -> "Device has security lock set"
            "Zařízení má silnou biometrickou schopnost" -> "Device has strong biometric capability"
            "Zařízení podporuje klíče vyžadující autentizaci uživatele" -> "Device supports keys requiring user authentication"
            "Zařízení má vysokou odolnost proti manipulaci" -> "Device has high tamper resistance"
            "Zařízení má hardwarově chráněné úložiště klíčů (keys protected by TEE)" -> "Device has hardware-protected keystore (keys protected by TEE)"
            "Zařízení má silný autentizační mechanismus s Class 3 biometrií" -> "Device has strong authentication mechanism with Class 3 biometrics"
            "Systém nemá bezpečné procesy" -> "System does not have secure processes"
            "Testuje schopnosti bezpečné likvidace: kryptografické vymazání (DevicePolicyManager encryption), factory reset capability (device admin feature) a bezpečné mazání klíčů (Android Keystore)." -> "Tests secure disposal capabilities: cryptographic erase (DevicePolicyManager encryption), factory reset capability (device admin feature) and secure key deletion (Android Keystore)."
            "Ověřuje schopnost zařízení vytvořit kryptografické ověření (attestation) klíčů pomocí setAttestationChallenge(). Kontroluje přítomnost attestation extension v certifikátu." -> "Verifies the device's ability to create cryptographic attestation of keys using setAttestationChallenge(). Checks for presence of attestation extension in certificate."
            "Zařízení podporuje Rollback Protection proti downgrade útokům" -> "Device supports Rollback Protection against downgrade attacks"
            "Zařízení podporuje Key Attestation a klíče jsou ověřitelné" -> "Device supports Key Attestation and keys are verifiable"
            "Testuje ochranu proti downgrade útokům na Android 9+. Ověřuje, zda klíče generované v novější verzi systému nefungují ve starších verzích." -> "Tests protection against downgrade attacks on Android 9+. Verifies that keys generated in newer system versions don't work in older versions."
            "Zařízení má zapnutý verified boot a je locked" -> "Device has verified boot enabled and is locked"
            "Zařízení má problémy s integritou nebo bezpečností" -> "Device has integrity or security issues"
            "Testuje odolnost proti manipulaci: bootloader lock (system properties), root detection (su binary check) a debug mode detection (Settings.Global, ApplicationInfo flags)." -> "Tests tamper resistance: bootloader lock (system properties), root detection (su binary check) and debug mode detection (Settings.Global, ApplicationInfo flags)."
            "Úložiště zařízení je šifrováno pro každého uživatele" -> "Device storage is encrypted for each user"
            "Zařízení nepodporuje StrongBox Secure Element" -> "Device does not support StrongBox Secure Element"
            "Zařízení podporuje TLS 1.3 (nejnovější)" -> "Device supports TLS 1.3 (latest)"
            else -> localizedName
        }
    }

    /** Anglický technicalKey */
    private fun convertTechnicalDetailKeyToEnglish(localizedKey: String): String {
        // Some entries map a key to itself (for example "Root detection" or "Rate limiting"),
        // which has the same effect as the else branch. Translated keys differ in case in places:
        // "Bootloader zamčený" becomes "Bootloader Locked", while "Bootloader locked" stays
        // lower-case. The two therefore remain distinct keys in the resulting map.
        return when (localizedKey) {
            "Bezpečný systém" -> "Secure System"
            "Ochrana proti downgrade podporována" -> "Rollback protection supported"
            "TLS komunikace" -> "TLS communication"
            "Ověření ověřeno" -> "Attestation verified"
            "Integrita zařízení prošla" -> "Device integrity passed"
            "Integrita zařízení podporována" -> "Device integrity supported"
            "Monitoring šifrování" -> "Encryption monitoring"
            "Podpora autentizace uživatele" -> "User Auth Support"
            "Ověření podporováno" -> "Attestation supported"
            "Root detection" -> "Root detection"
            "Challenge-response mechanismus" -> "Challenge-response mechanism"
            "Bezpečnostní zámek" -> "Device Lock"
            "Biometrie dostupná" -> "Biometric Available"
            "Zařízení uzamčeno" -> "Device Locked"
            "Bezpečné mazání klíčů" -> "Secure key deletion"
            "Podporované protokoly" -> "Supported Protocols"
            "Tovární reset dostupný" -> "Factory Reset Available"
            "Uvnitř bezpečného hardwaru" -> "Inside secure hardware"
            "Bootloader locked" -> "Bootloader locked"
            "Kryptografické vymazání" -> "Cryptographic erase"
            "Timestamp capability" -> "Timestamp capability"
            "Metoda testu" -> "Test Method"
            "Podpora TLS 1.3" -> "TLS 1.3 Support"
            "Má existující klíče" -> "Has existing keys"
            "Zařízení zabezpečeno" -> "Device Secure"
            "Rate limiting" -> "Rate limiting"
            "Security patches" -> "Security patches"
            "Úroveň hardwarové bezpečnosti" -> "Hardware security level"
            "Production mode" -> "Production mode"
            "Bootloader lock" -> "Bootloader lock"
            "Factory reset capability" -> "Factory reset capability"
            "Silná biometrie" -> "Strong Biometric"
            "Podpora moderních TLS" -> "Modern TLS support"
            "Funkce StrongBox" -> "StrongBox feature"
            "SSL certificate validation" -> "SSL certificate validation"
            "Debug mode detection" -> "Debug mode detection"
            "TLS protokoly" -> "TLS protocols"
            "Bootloader zamčený" -> "Bootloader Locked"
            "Ochrana proti downgrade funguje" -> "Rollback protection working"
            "StrongBox podporováno" -> "StrongBox backed"
            "Stav šifrování" -> "Encryption Status"
            "Stav bootu" -> "Boot State"
            "Úložiště šifrováno" -> "Storage Encrypted"
            "Stav biometrie" -> "Biometric Status"
            else -> localizedKey
        }
    }

    /** Anglický technicalValue — známé hodnoty jsou již anglické a vrací se beze změny */
    private fun convertTechnicalDetailValueToEnglish(localizedValue: String): String {
        // Every listed branch returns exactly the string it matched, and else returns the input
        // too. The output of this method therefore always equals its input, whatever the value.
        return when (localizedValue) {
            "Build Properties + System Properties + Settings API + SELinux + Root Detection" -> "Build Properties + System Properties + Settings API + SELinux + Root Detection"
            "DevicePolicyManager.getStorageEncryptionStatus()" -> "DevicePolicyManager.getStorageEncryptionStatus()"
            "KeyGenParameterSpec + Android 9+ automatic rollback protection" -> "KeyGenParameterSpec + Android 9+ automatic rollback protection"
            "BiometricManager.canAuthenticate(BIOMETRIC_STRONG)" -> "BiometricManager.canAuthenticate(BIOMETRIC_STRONG)"
            "SECURITY_LEVEL_SOFTWARE" -> "SECURITY_LEVEL_SOFTWARE"
            "yellow" -> "yellow"
            "System Properties + su binary check + Settings.Global + ApplicationInfo flags" -> "System Properties + su binary check + Settings.Global + ApplicationInfo flags"
            "System Properties + Root Detection" -> "System Properties + Root Detection"
            "SSLContext.getDefault().supportedSSLParameters.protocols" -> "SSLContext.getDefault().supportedSSLParameters.protocols"
            "SSLContext protocols + Certificate validation" -> "SSLContext protocols + Certificate validation"
            "KeyGenParameterSpec.setUserAuthenticationRequired(true)" -> "KeyGenParameterSpec.setUserAuthenticationRequired(true)"
            "red" -> "red"
            "true" -> "true"
            "false" -> "false"
            "green" -> "green"
            "KeyguardManager + System.currentTimeMillis() + SSLContext + EC signing" -> "KeyguardManager + System.currentTimeMillis() + SSLContext + EC signing"
            "TLSv1.2, TLSv1.3" -> "TLSv1.2, TLSv1.3"
            "KeyGenParameterSpec.setIsStrongBoxBacked(true)" -> "KeyGenParameterSpec.setIsStrongBoxBacked(true)"
            "KeyGenParameterSpec.setAttestationChallenge() + Certificate validation" -> "KeyGenParameterSpec.setAttestationChallenge() + Certificate validation"
            "DevicePolicyManager + System Properties" -> "DevicePolicyManager + System Properties"
            "System Properties (ro.boot.verifiedbootstate, ro.boot.flash.locked)" -> "System Properties (ro.boot.verifiedbootstate, ro.boot.flash.locked)"
            "DevicePolicyManager encryption + Device admin feature + Android Keystore.deleteEntry()" -> "DevicePolicyManager encryption + Device admin feature + Android Keystore.deleteEntry()"
            "KeyInfo.isInsideSecureHardware()" -> "KeyInfo.isInsideSecureHardware()"
            "KeyguardManager + BiometricManager" -> "KeyguardManager + BiometricManager"
            "SECURITY_LEVEL_TRUSTED_ENVIRONMENT" -> "SECURITY_LEVEL_TRUSTED_ENVIRONMENT"
            "Build.VERSION.SECURITY_PATCH + DevicePolicyManager + System Properties + ApplicationInfo flags" -> "Build.VERSION.SECURITY_PATCH + DevicePolicyManager + System Properties + ApplicationInfo flags"
            "SECURITY_LEVEL_STRONGBOX" -> "SECURITY_LEVEL_STRONGBOX"
            else -> localizedValue
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // KONVERTORY
    // ═══════════════════════════════════════════════════════════════════════

    private fun toCategoryDto(category: CategoryResult): CategoryResultDto {
        // Only the name is translated. The id, icon, color, pass flag and both counters are copied
        // as they are. The details list is converted entry by entry through toTestDetailDto, in
        // the same order and with the same size.
        return CategoryResultDto(
            id = category.id,
            name = convertCategoryNameToEnglish(category.name),
            icon = category.icon,
            color = category.color,
            passed = category.passed,
            passedTests = category.passedTests,
            totalTests = category.totalTests,
            details = category.details.map { toTestDetailDto(it) }
        )
    }

    /**
     * The details text is translated first, and only afterwards, for one specific test id,
     * extended with extra text taken from the technical map. Name, description and category each
     * go through their own table; technicalDetails is rebuilt key by key, and history is mapped
     * entry by entry.
     */
    private fun toTestDetailDto(detail: TestDetail): TestDetailDto {
        // Pro device_integrity test - přidej verbose details jako [DEBUG: ...] tag
        var detailsText = convertTestDetailsToEnglish(detail.details)
        // The id comparison is exact, so only a detail whose id is precisely "device_integrity"
        // receives the extra text. Every other detail's text is left as
        // convertTestDetailsToEnglish returned it.
        if (detail.id == "device_integrity") {
            // The lookup uses the untranslated key "Integrity Details" on the model's own map. The
            // same entry still appears in technicalDetails below, unchanged, because the key table
            // has no branch for it.
            val verboseDetails = detail.technicalDetails["Integrity Details"]
            // If the key is missing, the map lookup returns null and the details text stays as
            // translated, with nothing appended.
            if (verboseDetails != null) {
                // The tag is appended after translation, so the regex in
                // convertTestDetailsToEnglish never sees it on this call. The format has a space
                // after the colon, for example "Device has integrity or security issues [DEBUG:
                // value]". If the source text already ended in its own tag, the result carries two
                // tags in a row.
                detailsText += " [DEBUG: $verboseDetails]"
            }
        }

        // The category field uses the category table rather than the test-name table, so it
        // matches the translated CategoryResult.name. The pass flag and categoryId are copied
        // as-is. details is the possibly extended text built above, and loaHighRequirement passes
        // through its converter without any change.
        return TestDetailDto(
            id = detail.id,
            name = convertTestNameToEnglish(detail.name),
            description = convertTestDescriptionToEnglish(detail.description),
            category = convertCategoryNameToEnglish(detail.category),
            categoryId = detail.categoryId,
            loaHighRequirement = convertLoaRequirementToEnglish(detail.loaHighRequirement),
            passed = detail.passed,
            details = detailsText,
            technicalDetails = convertTechnicalDetailsToEnglish(detail.technicalDetails),
            history = detail.history.map { toTestHistoryDto(it) }
        )
    }

    /** Anglický loaHighRequirement — vrací vstup beze změny */
    private fun convertLoaRequirementToEnglish(localizedName: String): String {
        // Whatever language the model's requirement text is in, the DTO receives that same text.
        return localizedName
    }

    /** Anglický details text; případný koncový [DEBUG:...] tag zůstává zachován */
    private fun convertTestDetailsToEnglish(localizedDetails: String): String {
        // 1. Odděl koncový tag ve formátu "text [DEBUG:value]"
        val tagPattern = "^(.*?)\\s*\\[DEBUG:(.*?)\\]$".toRegex()
        // The pattern is anchored at both ends, and its dot does not match line breaks. The tag
        // must therefore close the whole string, and a details text containing a line break never
        // matches. Because group 1 is lazy, the split happens at the first "[DEBUG:" in the
        // string. For example, "A [DEBUG:x] B [DEBUG:y]" gives group 1 "A" and group 2 "x] B
        // [DEBUG:y".
        val tagMatch = tagPattern.find(localizedDetails)
        // Group 1 is trimmed before lookup, but when there is no tag the original string is used
        // untrimmed. As a result, a known sentence with trailing spaces and no tag misses the
        // table and is returned unchanged.
        val detailsWithoutTag = tagMatch?.groupValues?.get(1)?.trim() ?: localizedDetails
        // The tag is rebuilt with exactly one leading space, whatever whitespace stood before the
        // bracket in the input, and its value is kept verbatim. For example, "Zařízení má nastaven
        // bezpečnostní zámek  [DEBUG:x]" becomes "Device has security lock set [DEBUG:x]". Without
        // a match, the tag is empty and nothing is appended.
        val tag = tagMatch?.let { " [DEBUG:${it.groupValues[2]}]" } ?: ""

        // 2. Přelož známé texty
        val localizedTranslated = when (detailsWithoutTag) {
            "Nedostatečné bezpečnostní procesy. Základní integrita (encryption) nebo aktuálnost patches nefunguje správně." -> "Insufficient security processes. Basic integrity (encryption) or patch currency doesn't work properly."
            "Zařízení má bezpečný aktivační proces s biometrií" -> "Device has secure activation process with biometrics"
            "Zařízení má všechny možnosti bezpečné likvidace: kryptografické vymazání (encryption), factory reset capability a bezpečné mazání klíčů z Keystore." -> "Device has all secure disposal options: cryptographic erasure (encryption), factory reset capability and secure key deletion from Keystore."
            "Device supports Rollback Protection. Keys generated in current OS version will be unusable when downgraded to older system version." -> "Device supports Rollback Protection. Keys generated in current OS version will be unusable when downgraded to older system version."
            "Zařízení nepodporuje hardwarově chráněné úložiště klíčů" -> "Device does not support hardware-protected keystore"
            "Zařízení nepodporuje bezpečnou likvidaci dat" -> "Device does not support secure data disposal"
            "Základní aktivační komponenty fungují (SecureRandom + Keystore), ale chybí komunikační/verifikační kanály." -> "Basic activation components work (SecureRandom + Keystore), but communication/verification channels missing."
            "Zařízení má nastaven bezpečnostní zámek (PIN, heslo, vzor nebo biometrie). KeyguardManager.isDeviceSecure() vrací true." -> "Device has security lock set (PIN, password, pattern or biometrics). KeyguardManager.isDeviceSecure() returns true."
            "Nedostatečná odolnost proti manipulaci" -> "Insufficient tamper resistance"
            "Kryptografické vymazání a mazání klíčů funguje, ale chybí factory reset capability (device admin feature)." -> "Cryptographic erase and key deletion work, but factory reset capability missing (device admin feature)."
            "Bootloader není locked - zařízení lze modifikovat. Nedostatečná ochrana proti manipulaci firmware." -> "Bootloader is not locked - device can be modified. Insufficient protection against firmware tampering."
            "Zařízení má funkční StrongBox Secure Element. Klíče mohou být generovány v samostatném bezpečnostním čipu s nejvyšší úrovní ochrany." -> "Device has functional StrongBox Secure Element. Keys can be generated in separate security chip with highest level of protection."
            "Zařízení nemá dostatečnou síťovou bezpečnost: chybí moderní TLS podpora nebo validace certifikátů nefunguje správně." -> "Device has insufficient network security: missing modern TLS support or certificate validation doesn't work properly."
            "Zařízení má nedostatečnou síťovou bezpečnost. Chybí podpora moderních TLS protokolů nebo SSL certificate validation nefunguje." -> "Device has insufficient network security. Missing support for modern TLS protocols or SSL certificate validation doesn't work."
            "Zařízení nepodporuje Key Attestation (Android < 7) nebo attestation zcela selhalo. Nelze kryptograficky prokázat hardwarový původ klíčů." -> "Device doesn't support Key Attestation (Android < 7) or attestation completely failed. Cannot cryptographically prove hardware origin of keys."
            "Zařízení má funkční TEE (Trusted Execution Environment). Klíče jsou generovány a ukládány v hardwarově chráněném prostředí izolovaném od hlavního OS." -> "Device has functional TEE (Trusted Execution Environment). Keys are generated and stored in hardware-protected environment isolated from main OS."
            "Zařízení nemá bezpečný aktivační proces" -> "Device does not have secure activation process"
            "Zařízení má nastaven bezpečnostní zámek" -> "Device has security lock set"
            "Zařízení má silnou biometrickou schopnost" -> "Device has strong biometric capability"
            "Zařízení podporuje klíče vyžadující autentizaci uživatele" -> "Device supports keys requiring user authentication"
            "Integrita systému je OK (šifrování + bootloader), ale chybí aktuální security patches nebo není production mode." -> "System integrity is OK (encryption + bootloader), but missing current security patches or not production mode."
            "TLS funguje, ale problém s ověřováním certifikátů" -> "TLS works, but certificate validation issue"
            "Všechny bezpečnostní procesy fungují: aktuální security patches (< 6 měsíců), monitoring šifrování, bootloader locked, production mode aktivní." -> "All security processes work: current security patches (< 6 months), encryption monitoring, bootloader locked, production mode active."
            "Základní autentizační komponenty fungují (rate limiting + TLS), ale chybí pokročilé funkce (timestamp nebo challenge-response)." -> "Basic authentication components work (rate limiting + TLS), but advanced features missing (timestamp or challenge-response)."
            "Zařízení nemá silný autentizační mechanismus" -> "Device does not have strong authentication mechanism"
            "Integrita systému je OK (encryption + bootloader), ale chybí aktuální security patches nebo není production mode." -> "System integrity is OK (encryption + bootloader), but missing current security patches or not production mode."
            "Zařízení má vysokou odolnost proti manipulaci" -> "Device has high tamper resistance"
            "Nedostatečná odolnost proti manipulaci. Bootloader není locked nebo základní ochrana nefunguje." -> "Insufficient tamper resistance. Bootloader is not locked or basic protection doesn't work."
            "Nedostatečné komponenty pro bezpečnou autentizaci. Základní rate limiting (device secure) nebo TLS komunikace nefunguje." -> "Insufficient components for secure authentication. Basic rate limiting (device secure) or TLS communication doesn't work."
            "Zařízení nepodporuje Rollback Protection (Android < 9). Klíče vygenerované v novější verzi mohou fungovat i po downgrade systému." -> "Device doesn't support Rollback Protection (Android < 9). Keys generated in newer version may work even after system downgrade."
            "Zařízení má plnou síťovou bezpečnost: podporuje moderní TLS protokoly (1.2/1.3) a SSL certificate validation funguje správně." -> "Device has full network security: supports modern TLS protocols (1.2/1.3) and SSL certificate validation works correctly."
            "Zařízení má všechny schopnosti bezpečné likvidace: kryptografické vymazání (šifrování), factory reset capability a bezpečné mazání klíčů z Keystore." -> "Device has all secure disposal capabilities: cryptographic erase (encryption), factory reset capability and secure key deletion from Keystore."
            "Zařízení má hardwarově chráněné úložiště klíčů (keys protected by TEE)" -> "Device has hardware-protected keystore (keys protected by TEE)"
            "Zařízení má funkční silnou biometrii (Class 3). BiometricManager vrací BIOMETRIC_SUCCESS pro BIOMETRIC_STRONG authenticator." -> "Device has functional strong biometrics (Class 3). BiometricManager returns BIOMETRIC_SUCCESS for BIOMETRIC_STRONG authenticator."
            "Pouze kryptografické vymazání dostupné (encryption), ale chybí správa klíčů nebo factory reset capability." -> "Only cryptographic erase available (encryption), but key management or factory reset capability missing."
            "Zařízení má silný autentizační mechanismus s Class 3 biometrií" -> "Device has strong authentication mechanism with Class 3 biometrics"
            "Zařízení podporuje Key Attestation, ale ověření attestation certifikátu selhalo. Možná chyba v attestation extension nebo neplatný certifikát." -> "Device supports Key Attestation, but attestation certificate verification failed. Possible error in attestation extension or invalid certificate."
            "Bootloader je locked, ale detekován root přístup nebo je aktivní debug mode. Částečná ochrana proti manipulaci." -> "Bootloader is locked, but root access detected or debug mode active. Partial tamper protection."
            "Zařízení má problémy s integritou: detekován root, vývojářské funkce aktivní nebo neoficiální build. Bezpečnost může být kompromitována." -> "Device has integrity issues: root detected, developer features active or unofficial build. Security may be compromised."
            "Device doesn't have StrongBox Secure Element or doesn't support it (Android < 9). Highest level of hardware key protection unavailable." -> "Device doesn't have StrongBox Secure Element or doesn't support it (Android < 9). Highest level of hardware key protection unavailable."
            "Systém nemá bezpečné procesy" -> "System does not have secure processes"
            "Úložiště zařízení je šifrováno per-user. DevicePolicyManager vrací ENCRYPTION_STATUS_ACTIVE_PER_USER." -> "Device storage is encrypted per-user. DevicePolicyManager returns ENCRYPTION_STATUS_ACTIVE_PER_USER."
            "Rate limiting funguje (zařízení je zabezpečeno), ale chybí TLS komunikace nebo pokročilé autentizační funkce." -> "Rate limiting works (device is secure), but TLS communication or advanced authentication features missing."
            "Zařízení nepodporuje klíče vyžadující autentizaci uživatele. Generování AES klíče s setUserAuthenticationRequired(true) selhalo." -> "Device does not support keys requiring user authentication. Generating AES key with setUserAuthenticationRequired(true) failed."
            "Moderní TLS podporován, ale test připojení selhal" -> "Modern TLS supported, but connection test failed"
            "Biometrický hardware existuje, ale nejsou zaregistrovány žádné biometrické údaje" -> "Biometric hardware exists but no biometric data is registered"
            "Zařízení nemá dostatečné komponenty pro bezpečnou aktivaci. SecureRandom nebo Keystore nefunguje správně." -> "Device does not have sufficient components for secure activation. SecureRandom or Keystore doesn't work properly."
            "Zařízení nemá StrongBox Secure Element nebo jej nepodporuje (Android < 9). Nedostupná nejvyšší úroveň hardwarové ochrany klíčů." -> "Device doesn't have StrongBox Secure Element or doesn't support it (Android < 9). Highest level of hardware key protection unavailable."
            "Device supports Key Attestation. Can create cryptographically verifiable proof that key was generated in TEE/StrongBox and never left it." -> "Device supports Key Attestation. Can create cryptographically verifiable proof that key was generated in TEE/StrongBox and never left it."
            "Zařízení má plnou síťovou bezpečnost: podporuje moderní TLS (1.2/1.3) a správně validuje SSL certifikáty (odmítá self-signed)." -> "Device has full network security: supports modern TLS (1.2/1.3) and correctly validates SSL certificates (rejects self-signed)."
            "Dostupné pouze kryptografické vymazání (šifrování), ale chybí správa klíčů nebo factory reset capability." -> "Only cryptographic erase available (encryption), but key management or factory reset capability missing."
            "Zařízení deklaruje StrongBox podporu, ale generování klíčů v StrongBox selhalo. Možná je čip nedostupný nebo má firmware problém." -> "Device declares StrongBox support, but key generation in StrongBox failed. Chip may be unavailable or have firmware issues."
            "Zařízení má vysokou odolnost proti manipulaci: bootloader locked, root detection funguje a debug mode je vypnutý." -> "Device has high tamper resistance: bootloader locked, root detection works and debug mode is disabled."
            "Základní procesy fungují (patches + encryption), ale vývojářské funkce jsou aktivní (debug mode nebo dev options)." -> "Basic processes work (patches + encryption), but developer features are active (debug mode or dev options)."
            "Zařízení nemá nastaven bezpečnostní zámek" -> "Device does not have security lock set"
            "Zařízení podporuje Rollback Protection proti downgrade útokům" -> "Device supports Rollback Protection against downgrade attacks"
            "Zařízení podporuje Key Attestation. Může vytvořit kryptograficky ověřitelný důkaz o tom, že klíč byl vygenerován v TEE/StrongBox a nikdy jej neopustil." -> "Device supports Key Attestation. Can create cryptographically verifiable proof that key was generated in TEE/StrongBox and never left it."
            "Všechny bezpečnostní procesy fungují: aktuální security patches (< 6 měsíců), encryption monitoring, bootloader locked, production mode aktivní." -> "All security processes work: current security patches (< 6 months), encryption monitoring, bootloader locked, production mode active."
            "Zařízení podporuje klíče vyžadující autentizaci uživatele. AES klíč s setUserAuthenticationRequired(true) byl úspěšně vygenerován." -> "Device supports keys requiring user authentication. AES key with setUserAuthenticationRequired(true) was successfully generated."
            "Rate limiting funguje (device je secure), ale chybí TLS komunikace nebo pokročilé autentizační funkce." -> "Rate limiting works (device is secure), but TLS communication or advanced authentication features missing."
            "Biometrický hardware funguje, ale nejsou zaregistrované žádné biometrické vzorky. BiometricManager vrací BIOMETRIC_ERROR_NONE_ENROLLED." -> "Biometric hardware works, but no biometric samples are registered. BiometricManager returns BIOMETRIC_ERROR_NONE_ENROLLED."
            "Device doesn't have functional TEE or keys are stored only in software. Cryptographic operations proceed without hardware protection." -> "Device doesn't have functional TEE or keys are stored only in software. Cryptographic operations proceed without hardware protection."
            "Zařízení nemá funkční TEE nebo klíče jsou ukládány pouze v softwaru. Kryptografické operace probíhají bez hardwarové ochrany." -> "Device doesn't have functional TEE or keys are stored only in software. Cryptographic operations proceed without hardware protection."
            "Nedostatečné schopnosti bezpečné likvidace. Základní kryptografické vymazání (šifrování) nefunguje nebo není dostupné." -> "Insufficient secure disposal capabilities. Basic cryptographic erase (encryption) doesn't work or isn't available."
            "Zařízení podporuje Key Attestation a klíče jsou ověřitelné" -> "Device supports Key Attestation and keys are verifiable"
            "Nedostatečné bezpečnostní procesy. Základní integrita (šifrování) nebo patch currency nefunguje správně." -> "Insufficient security processes. Basic integrity (encryption) or patch currency doesn't work properly."
            "Zařízení má všechny komponenty pro bezpečnou autentizaci: rate limiting (device secure), timestamp capability, TLS komunikaci a challenge-response mechanismus (EC signing)." -> "Device has all components for secure authentication: rate limiting (device secure), timestamp capability, TLS communication and challenge-response mechanism (EC signing)."
            "Zařízení podporuje generování klíčů s attestation, ale rollback protection možná nefunguje správně. Kontrola attestation certifikátu byla neúspěšná." -> "Device supports generating keys with attestation, but rollback protection may not work correctly. Attestation certificate check was unsuccessful."
            "Nedostatečné možnosti bezpečné likvidace. Základní kryptografické vymazání (encryption) nefunguje nebo není dostupné." -> "Insufficient secure disposal options. Basic cryptographic erase (encryption) doesn't work or isn't available."
            "Zařízení má zapnutý verified boot a je locked" -> "Device has verified boot enabled and is locked"
            "Zařízení má všechny komponenty pro bezpečnou autentizaci: rate limiting (zařízení zabezpečeno), timestamp capability, TLS komunikaci a challenge-response mechanismus (EC signing)." -> "Device has all components for secure authentication: rate limiting (device secure), timestamp capability, TLS communication and challenge-response mechanism (EC signing)."
            "Zařízení nemá nastaven bezpečnostní zámek. KeyguardManager.isDeviceSecure() vrací false - zařízení je nechráněno." -> "Device does not have security lock set. KeyguardManager.isDeviceSecure() returns false - device is unprotected."
            "Zařízení má problémy s integritou nebo bezpečností" -> "Device has integrity or security issues"
            "Základní procesy fungují (patches + šifrování), ale jsou aktivní vývojářské funkce (debug mode nebo dev options)." -> "Basic processes work (patches + encryption), but developer features are active (debug mode or dev options)."
            "Zařízení má vysokou odolnost proti manipulaci: bootloader je locked, žádný root přístup a debug mode je vypnutý." -> "Device has high tamper resistance: bootloader is locked, no root access and debug mode is disabled."
            "Verified Boot není aktivní nebo bootloader není uzamčen. Boot proces není dostatečně chráněn proti manipulaci firmware." -> "Verified Boot is not active or bootloader is not locked. Boot process is not sufficiently protected against firmware tampering."
            "Zařízení nemá zapnutý verified boot" -> "Device does not have verified boot enabled"
            "Bootloader je locked, ale chybí root detection nebo debug mode detection." -> "Bootloader is locked, but missing root detection or debug mode detection."
            "Zařízení má všechny komponenty pro bezpečnou aktivaci: SecureRandom, SMS/telephony, camera a funkční Keystore." -> "Device has all components for secure activation: SecureRandom, SMS/telephony, camera and functional Keystore."
            "Úložiště zařízení je šifrováno pro každého uživatele" -> "Device storage is encrypted for each user"
            "Nedostatečné komponenty pro bezpečnou autentizaci. Základní rate limiting (zařízení zabezpečeno) nebo TLS komunikace nefunguje." -> "Insufficient components for secure authentication. Basic rate limiting (device secure) or TLS communication doesn't work."
            "Základní ochrana funguje (bootloader locked), ale root detection nebo debug mode detection má problémy." -> "Basic protection works (bootloader locked), but root detection or debug mode detection has issues."
            "Verified Boot je aktivní (stav green/orange) a bootloader je uzamčen. Boot proces je kryptograficky ověřený a chráněný proti manipulaci." -> "Verified Boot is active (green/orange state) and bootloader is locked. Boot process is cryptographically verified and protected against tampering."
            "Zařízení nepodporuje klíče vyžadující autentizaci uživatele" -> "Device does not support keys requiring user authentication"
            "Zařízení nepodporuje StrongBox Secure Element" -> "Device does not support StrongBox Secure Element"
            "Zařízení podporuje Rollback Protection. Klíče generované v aktuální verzi OS budou nepoužitelné při downgrade na starší verzi systému." -> "Device supports Rollback Protection. Keys generated in current OS version will be unusable when downgraded to older system version."
            "Zařízení podporuje TLS 1.3 (nejnovější)" -> "Device supports TLS 1.3 (latest)"
            "Integrita zařízení je v pořádku: oficiální build, uzamčený bootloader, žádný root a vývojářské funkce jsou vypnuté." -> "Device integrity is intact: official build, locked bootloader, no root and developer features are off."
            "Zařízení nemá funkční silnou biometrii (Class 3). BiometricManager pro BIOMETRIC_STRONG nevrací BIOMETRIC_SUCCESS." -> "Device does not have functional strong biometrics (Class 3). BiometricManager does not return BIOMETRIC_SUCCESS for BIOMETRIC_STRONG authenticator."
            "Úložiště zařízení není šifrováno. DevicePolicyManager nevrací ENCRYPTION_STATUS_ACTIVE ani ENCRYPTION_STATUS_ACTIVE_PER_USER." -> "Device storage is not encrypted. DevicePolicyManager returns neither ENCRYPTION_STATUS_ACTIVE nor ENCRYPTION_STATUS_ACTIVE_PER_USER."
            // Neznámý text zůstává beze změny
            else -> detailsWithoutTag
        }

        // 3. Připoj tag zpět (formát "text [DEBUG:tag]")
        return localizedTranslated + tag
    }

    /**
     * Keys and values are translated independently, each with its own table. An empty input yields
     * an empty map.
     */
    private fun convertTechnicalDetailsToEnglish(technicalDetails: Map<String, String>): Map<String, String> {
        // The pairs are collected into a list before toMap, which keeps the source map's iteration
        // order. If two source keys translate to the same English key, the one later in that order
        // overwrites the earlier one.
        return technicalDetails.map { (key, value) ->
            convertTechnicalDetailKeyToEnglish(key) to convertTechnicalDetailValueToEnglish(value)
        }.toMap()
    }

    /**
     * Both fields are copied unchanged. The history date does not go through dateFormat, so it
     * keeps whatever representation the model holds rather than becoming a UTC string.
     */
    private fun toTestHistoryDto(history: TestHistory): TestHistoryDto {
        return TestHistoryDto(
            date = history.date,
            passed = history.passed
        )
    }
}
