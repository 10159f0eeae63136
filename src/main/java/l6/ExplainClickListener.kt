/*
 * Shows a dialog explaining one security test when a view is clicked, using the test detail
 * currently held by the fragment's view model. The click handler first picks a
 * TestExplanations.TestExplanation by the test's id and, for ids it does not list, falls back to
 * the test's category. The five fields of that explanation then fill a freshly inflated
 * explanation layout, together with the test name and an icon chosen from that name. The fragment
 * must be attached while the click runs, since the branches read its context, and a test with
 * neither a known id nor a known category gets a short toast instead of a dialog.
 */
package l6

import android.view.View
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorbeno.app.R
import com.lorbeno.app.databinding.DialogTestExplanationBinding
import com.lorbeno.app.ui.testdetail.TestDetailFragment
import app.language.TestExplanations

/**
 * Holds the fragment only to reach its view model, context, inflater and strings at click time, so
 * nothing is cached between clicks and each click builds a new explanation and a new dialog.
 */
class ExplainClickListener(private val fragment: TestDetailFragment) : View.OnClickListener {
    /**
     * Resolves the explanation in two stages, id first and then category, and ends in one of three
     * outcomes: a silent return, a dialog, or a toast.
     */
    override fun onClick(v: View?) {
        // When the view model holds no detail yet, the click does nothing at all; no toast is
        // shown, unlike the case where a detail exists but has no matching explanation.
        val detail = fragment.viewModel.detail.value ?: return

        // Look up the explanation by test id, falling back to the test category
        val explanation = when (detail.id) {
            "hardware_keystore" -> {
                // Id matching is exact and case-sensitive, so an id such as "Hardware_Keystore"
                // skips this branch and falls through to the category lookup. requireContext
                // throws IllegalStateException if the fragment is no longer attached to a context.
                val ctx = fragment.requireContext()
                // Named arguments keep each resource in its field regardless of parameter order.
                // The requirement resource loa_221_1 is shared with key_attestation, verified_boot
                // and device_integrity, so editing it changes all four dialogs.
                TestExplanations.TestExplanation(
                    loaRequirement = ctx.getString(R.string.loa_221_1),
                    meaning = ctx.getString(R.string.hardware_keystore_meaning),
                    androidTech = ctx.getString(R.string.hardware_keystore_android_tech),
                    detectionMethod = ctx.getString(R.string.hardware_keystore_detection_method),
                    criteria = ctx.getString(R.string.hardware_keystore_criteria)
                )
            }
            "strongbox" -> {
                // The strongbox id cites loa_246_6, the same requirement resource as
                // rollback_protection, while the plain hardware keystore case above cites
                // loa_221_1.
                val ctx = fragment.requireContext()
                TestExplanations.TestExplanation(
                    loaRequirement = ctx.getString(R.string.loa_246_6),
                    meaning = ctx.getString(R.string.strongbox_meaning),
                    androidTech = ctx.getString(R.string.strongbox_android_tech),
                    detectionMethod = ctx.getString(R.string.strongbox_detection_method),
                    criteria = ctx.getString(R.string.strongbox_criteria)
                )
            }
            "key_attestation" -> {
                val ctx = fragment.requireContext()
                TestExplanations.TestExplanation(
                    loaRequirement = ctx.getString(R.string.loa_221_1),
                    meaning = ctx.getString(R.string.key_attestation_meaning),
                    androidTech = ctx.getString(R.string.key_attestation_android_tech),
                    detectionMethod = ctx.getString(R.string.key_attestation_detection_method),
                    criteria = ctx.getString(R.string.key_attestation_criteria)
                )
            }
            "rollback_protection" -> {
                // rollback_protection shares loa_246_6 with strongbox; only the requirement line
                // is common, and the other four fields come from resources prefixed
                // rollback_protection.
                val ctx = fragment.requireContext()
                TestExplanations.TestExplanation(
                    loaRequirement = ctx.getString(R.string.loa_246_6),
                    meaning = ctx.getString(R.string.rollback_protection_meaning),
                    androidTech = ctx.getString(R.string.rollback_protection_android_tech),
                    detectionMethod = ctx.getString(R.string.rollback_protection_detection_method),
                    criteria = ctx.getString(R.string.rollback_protection_criteria)
                )
            }
            "verified_boot" -> {
                // verified_boot reads its text from resources, whereas the boot_security category
                // fallback below builds a similar explanation from fixed strings. A test matched
                // by this id can therefore show different text from one matched only by that
                // category.
                val ctx = fragment.requireContext()
                TestExplanations.TestExplanation(
                    loaRequirement = ctx.getString(R.string.loa_221_1),
                    meaning = ctx.getString(R.string.verified_boot_meaning),
                    androidTech = ctx.getString(R.string.verified_boot_android_tech),
                    detectionMethod = ctx.getString(R.string.verified_boot_detection_method),
                    criteria = ctx.getString(R.string.verified_boot_criteria)
                )
            }
            "device_integrity" -> {
                // No category below is named device_integrity, so a test with a different id
                // reaches an explanation only through whichever categoryId it carries.
                val ctx = fragment.requireContext()
                TestExplanations.TestExplanation(
                    loaRequirement = ctx.getString(R.string.loa_221_1),
                    meaning = ctx.getString(R.string.device_integrity_meaning),
                    androidTech = ctx.getString(R.string.device_integrity_android_tech),
                    detectionMethod = ctx.getString(R.string.device_integrity_detection_method),
                    criteria = ctx.getString(R.string.device_integrity_criteria)
                )
            }
            "device_lock" -> {
                // device_lock and biometric_class3 both cite loa_221_2, the same requirement that
                // the biometric_security category states as fixed text below; this branch reads it
                // from resources instead.
                val ctx = fragment.requireContext()
                TestExplanations.TestExplanation(
                    loaRequirement = ctx.getString(R.string.loa_221_2),
                    meaning = ctx.getString(R.string.device_lock_meaning),
                    androidTech = ctx.getString(R.string.device_lock_android_tech),
                    detectionMethod = ctx.getString(R.string.device_lock_detection_method),
                    criteria = ctx.getString(R.string.device_lock_criteria)
                )
            }
            "biometric_class3" -> {
                // The resources for this id use the class3_biometrics prefix rather than the id
                // itself, so a search by id will not find them.
                val ctx = fragment.requireContext()
                TestExplanations.TestExplanation(
                    loaRequirement = ctx.getString(R.string.loa_221_2),
                    meaning = ctx.getString(R.string.class3_biometrics_meaning),
                    androidTech = ctx.getString(R.string.class3_biometrics_android_tech),
                    detectionMethod = ctx.getString(R.string.class3_biometrics_detection_method),
                    criteria = ctx.getString(R.string.class3_biometrics_criteria)
                )
            }
            "storage_encryption" -> {
                // storage_encryption is the only id here that cites loa_246_1; the data_protection
                // category fallback states a different requirement.
                val ctx = fragment.requireContext()
                TestExplanations.TestExplanation(
                    loaRequirement = ctx.getString(R.string.loa_246_1),
                    meaning = ctx.getString(R.string.storage_encryption_meaning),
                    androidTech = ctx.getString(R.string.storage_encryption_android_tech),
                    detectionMethod = ctx.getString(R.string.storage_encryption_detection_method),
                    criteria = ctx.getString(R.string.storage_encryption_criteria)
                )
            }
            "keystore_auth" -> {
                // Resources for keystore_auth are prefixed user_auth_keystore, not with the id,
                // and cite loa_246_3.
                val ctx = fragment.requireContext()
                TestExplanations.TestExplanation(
                    loaRequirement = ctx.getString(R.string.loa_246_3),
                    meaning = ctx.getString(R.string.user_auth_keystore_meaning),
                    androidTech = ctx.getString(R.string.user_auth_keystore_android_tech),
                    detectionMethod = ctx.getString(R.string.user_auth_keystore_detection_method),
                    criteria = ctx.getString(R.string.user_auth_keystore_criteria)
                )
            }
            "tls_support" -> {
                // tls_support cites loa_246_2, the same resource the network_security category
                // fallback uses for its requirement line.
                val ctx = fragment.requireContext()
                TestExplanations.TestExplanation(
                    loaRequirement = ctx.getString(R.string.loa_246_2),
                    meaning = ctx.getString(R.string.tls_support_meaning),
                    androidTech = ctx.getString(R.string.tls_support_android_tech),
                    detectionMethod = ctx.getString(R.string.tls_support_detection_method),
                    criteria = ctx.getString(R.string.tls_support_criteria)
                )
            }
            "security_processes" -> {
                // For the last five ids, the explanation comes ready-made from a TestExplanations
                // factory that takes the context. The same five names also appear as category
                // values further down and call the same factories, so a test matches them by id or
                // by category with the same result.
                TestExplanations.securityProcessesExplanation(fragment.requireContext())
            }
            "activation_process" -> {
                TestExplanations.secureActivationExplanation(fragment.requireContext())
            }
            "auth_mechanism" -> {
                TestExplanations.authMechanismExplanation(fragment.requireContext())
            }
            "secure_disposal" -> {
                TestExplanations.secureDisposalExplanation(fragment.requireContext())
            }
            "tamper_resistance" -> {
                TestExplanations.tamperResistanceExplanation(fragment.requireContext())
            }
            else -> {
                // Try to get explanation by category
                when (detail.categoryId) {
                    "hardware_security" -> TestExplanations.TestExplanation(
                        "2.2.1(1) - The electronic identification means protects against duplication and unauthorized manipulation as well as against attackers with high attack potential.",
                        "This means that the means (e.g., digital identity in phone) cannot be copied or modified even if the attacker has very advanced capabilities and resources. In practice, identification data and cryptographic keys must be protected so that they cannot be duplicated to another device or extracted from the phone, and the device must resist sophisticated hardware or software attacks.",
                        "TEE/StrongBox, Secure Element, Verified Boot: Android uses isolated security environment TEE (Trusted Execution Environment) or dedicated security chip (StrongBox) to store cryptographic keys, preventing their extraction or cloning outside the device. Keys stored in Android Keystore in TEE/StrongBox are never exposed to application space or OS kernel in plaintext.",
                        "Key attestation, bootloader check: Application can use SafetyNet/Play Integrity API to verify device integrity - e.g., whether bootloader is locked and system is uncompromised (CTS profile match) - and thus indirectly determine that Verified Boot is active. Using Android Key Attestation, TEE/StrongBox can sign attestation proving that private key never left hardware.",
                        "Fulfilled if: device has locked bootloader and enabled Verified Boot (i.e., does not allow booting forged firmware) and eID cryptographic keys are stored in hardware (TEE or better StrongBox Secure Element). Device with unlocked bootloader, root or one that stores keys only in software does not meet LoA High."
                    )
                    "boot_security" -> TestExplanations.TestExplanation(
                        "2.2.1(1) - The electronic identification means protects against duplication and unauthorized manipulation as well as against attackers with high attack potential.",
                        "Verified Boot ensures that the system starts only if its integrity is correct - prevents booting modified or untrusted OS. This way attacker cannot upload modified OS that would e.g., allow access to keys.",
                        "Verified Boot: Android uses chain of trust during boot, where each phase verifies integrity of next phase. Unauthorized intervention is protected by non-modifiable Boot ROM and signature verification - device will not run any code that has not passed authorization.",
                        "Bootloader check: Application can use SafetyNet/Play Integrity API to verify device integrity - e.g., whether bootloader is locked and system is uncompromised (CTS profile match) - and thus indirectly determine that Verified Boot is active.",
                        "Fulfilled if: device has locked bootloader and enabled Verified Boot (i.e., does not allow booting forged firmware). Device with unlocked bootloader or root does not meet LoA High."
                    )
                    "biometric_security" -> TestExplanations.TestExplanation(
                        "2.2.1(2) - The electronic identification means is designed so that the person to whom it belongs can reliably protect it from misuse by a third party.",
                        "The means must allow the legitimate holder to secure it against use by someone else. In smartphone context, this means that the user has the option to lock the device or application so that no one else can access their digital identity. Practically, this involves deploying strong user authentication (PIN, password, biometrics) to unlock the device or application.",
                        "Device lock + strong biometrics (Class 3): Android requires user verification for using sensitive operations (e.g., unlocking keys). For LoA High, combination of factors is expected: typically knowledge factor (PIN/password) combined with biometrics. Modern Android devices support biometric authentication of various classes - Class 3 (formerly Strong) is highest and meets strict requirements (FAR < 0.002%).",
                        "Lock and biometric settings check: Application can determine whether user has set screen lock via KeyguardManager.isDeviceSecure(). Further via BiometricManager can verify whether registered strong biometrics exists (method canAuthenticate(BIOMETRIC_STRONG)).",
                        "Fulfilled if: phone uses strong user verification - i.e., secure lock is set (e.g., alphanumeric password or PIN of sufficient length) and ideally Class 3 biometrics is also active (e.g., certified fingerprint scanner / Face ID)."
                    )
                    "data_protection" -> TestExplanations.TestExplanation(
                        "2.4.6(1) - There are adequate technical controls for managing risks threatening service security, protecting confidentiality, integrity and availability of processed information.",
                        "This is a general requirement that eID provider should have implemented technical means covering the entire CIA triad (confidentiality, integrity, availability) appropriately for High level risks. In mobile context, this means that phone used for eID should protect data from unauthorized access (confidentiality), prevent unauthorized changes or system compromise (integrity) and ensure that legitimate user has data available when needed (availability).",
                        "Encryption, sandbox, updates: Android covers confidentiality by encrypting all user data on storage (from Android 10, storage encryption is mandatory for all new devices). Each application runs in isolated sandbox with its own UID, preventing unauthorized access to other application data.",
                        "Device state check: Application can verify storage encryption status via DevicePolicyManager.getStorageEncryptionStatus() - ENCRYPTION_STATUS_ACTIVE status is expected. Integrity and overall security can be verified via SafetyNet/Integrity API - this confirms that device has no root and passes Google SafetyNet test.",
                        "Fulfilled if: device has active data encryption (all sensitive data in storage is protected by encryption) and intact system sandbox (no root or unauthorized OS intervention). Device should also be regularly updated and have no known unpatched vulnerabilities."
                    )
                    "key_security" -> TestExplanations.TestExplanation(
                        "2.4.6(3) - If sensitive cryptographic materials are used for issuing electronic identification and authentication means, access to them is limited only to tasks and environments that are absolutely necessary.",
                        "When generating and storing sensitive keys and certificates (e.g., user certificate, electronic signature key, FIDO token, etc.) it is necessary to ensure that nothing and no one unauthorized gets access to them. In practice, this means that private keys and other secret values are stored in secure environment (e.g., hardware) and made available only to processes that actually need them for given purpose.",
                        "Separate and protected key storage: Android uses Hardware-Backed Keystore to fulfill this: sensitive cryptographic keys are generated and stored in TEE or StrongBox SE and never appear in system or application memory. Access to them is limited using ACL - e.g., each key has defined which application (UID) can use it, other processes do not get access to it.",
                        "Device detection: Application can verify whether keys are stored in secure storage: e.g., using KeyInfo.isInsideSecurityHardware() or getSecurityLevel() to determine if key is marked as Hardware or StrongBox. If yes, it is stored in TEE/SE and access to it is limited by hardware.",
                        "Fulfilled if: sensitive cryptographic keys are generated and stored in secure storage (hardware keystore - TEE/StrongBox) in device and never exported to application or user area. Only Keystore system process and called API have access to them; regular applications see only operation results (e.g., signature) and never the key itself."
                    )
                    "network_security" -> TestExplanations.TestExplanation(
                        fragment.requireContext().getString(R.string.loa_246_2),
                        fragment.requireContext().getString(R.string.network_security_meaning),
                        fragment.requireContext().getString(R.string.network_security_android_tech),
                        fragment.requireContext().getString(R.string.network_security_detection_method),
                        fragment.requireContext().getString(R.string.network_security_criteria)
                    )
                    "activation_process" -> {
                        // Unlike the id branches, the hardware_security, boot_security,
                        // biometric_security, data_protection and key_security categories above
                        // pass fixed English text by position rather than resources. Their
                        // arguments bind to the constructor's parameter order; all five are
                        // strings, so swapping two of them would still compile but put text in the
                        // wrong dialog field. network_security is the only category with a
                        // constructed explanation that reads resources.
                        TestExplanations.secureActivationExplanation(fragment.requireContext())
                    }
                    "auth_mechanism" -> {
                        // Category values are matched exactly and case-sensitively, just like the
                        // ids above.
                        TestExplanations.authMechanismExplanation(fragment.requireContext())
                    }
                    "security_processes" -> {
                        TestExplanations.securityProcessesExplanation(fragment.requireContext())
                    }
                    "tamper_resistance" -> {
                        TestExplanations.tamperResistanceExplanation(fragment.requireContext())
                    }
                    "secure_disposal" -> {
                        // For example, a detail with id "custom_boot" and categoryId
                        // "boot_security" misses every id branch and gets the fixed boot text,
                        // while the same id with categoryId "unknown" reaches else and yields
                        // null.
                        TestExplanations.secureDisposalExplanation(fragment.requireContext())
                    }
                    else -> null
                }
            }
        }

        // A null here means neither lookup stage produced an explanation, which sends control to
        // the toast below instead of a dialog.
        if (explanation != null) {
            // A new binding is inflated with the fragment's layoutInflater on every click, so text
            // and icon set here never carry over from a previous dialog.
            val binding = DialogTestExplanationBinding.inflate(fragment.layoutInflater)

            // Set test name
            binding.textTestName.text = detail.name

            // Set LoA requirement
            binding.textLoaRequirement.text = explanation.loaRequirement

            // Set meaning
            binding.textMeaning.text = explanation.meaning

            // Set Android tech explanation
            binding.textAndroidTech.text = explanation.androidTech

            // Set detection method
            binding.textDetectionMethod.text = explanation.detectionMethod

            // Set criteria
            binding.textCriteria.text = explanation.criteria

            // Set icon based on test name
            val iconRes = when {
                // Checks run top to bottom, ignore case, and the first substring hit wins. A name
                // such as "Hardware KeyStore" gets ic_shield from this check, not ic_key from the
                // KeyStore one, and a name with none of these words gets ic_info. The icon follows
                // the display name, not the id or category used for the text.
                detail.name.contains("Hardware", ignoreCase = true) -> R.drawable.ic_shield
                detail.name.contains("Boot", ignoreCase = true) -> R.drawable.ic_shield
                // Biometric and KeyStore names share ic_key; because of the ordering, a name like
                // "Biometric Encryption" shows ic_key, not ic_lock.
                detail.name.contains("Biometric", ignoreCase = true) -> R.drawable.ic_key
                detail.name.contains("Encryption", ignoreCase = true) -> R.drawable.ic_lock
                detail.name.contains("KeyStore", ignoreCase = true) -> R.drawable.ic_key
                // Network is checked last among the named cases, so a name that also contains an
                // earlier word takes that word's icon instead.
                detail.name.contains("Network", ignoreCase = true) -> R.drawable.ic_network
                else -> R.drawable.ic_info
            }
            binding.iconTest.setImageResource(iconRes)

            // The dialog's whole content is the inflated layout, and the builder adds no buttons,
            // so the layout's close button is the only dismiss control this code wires up.
            val dialog = MaterialAlertDialogBuilder(fragment.requireContext())
                .setView(binding.root)
                .create()

            // The listener is attached after create() because it needs the dialog instance it will
            // dismiss; before create() there is no dialog to pass.
            binding.buttonClose
                .setOnClickListener(DismissDialogListener(dialog))

            dialog.show()
        } else {
            // Reached when a detail exists but neither its id nor its category matched, e.g. id
            // "custom_x" with categoryId "unknown". The message comes from the
            // explanation_not_available string resource.
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.explanation_not_available), Toast.LENGTH_SHORT).show()
        }
    }
}
