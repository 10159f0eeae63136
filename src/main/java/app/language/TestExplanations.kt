/*
 * Builds localized explanation records for five checks, each pairing a loaRequirement string with
 * meaning, Android technique, detection method and criteria text. Every factory reads five string
 * resources from the passed Context, so the text follows that Context's current locale and
 * configuration. Nothing is cached, so each call yields a fresh record and picks up a language
 * change on the next call. The factories are independent and can be called in any order.
 */
package app.language

import android.content.Context
import com.lorbeno.app.R

object TestExplanations {

    /**
     * Plain holder of already-resolved text; it keeps no resource ids, so it must be rebuilt to
     * reflect a language change.
     */
    data class TestExplanation(
        val loaRequirement: String,
        val meaning: String,
        val androidTech: String,
        val detectionMethod: String,
        val criteria: String
    )

    /**
     * All five fields come from getString, which resolves against the Context's current locale and
     * otherwise falls back to the default resources.
     */
    fun secureActivationExplanation(context: Context): TestExplanation {
        return TestExplanation(
            loaRequirement = context.getString(R.string.loa_222),
            meaning = context.getString(R.string.secure_activation_meaning),
            androidTech = context.getString(R.string.secure_activation_android_tech),
            detectionMethod = context.getString(R.string.secure_activation_detection_method),
            criteria = context.getString(R.string.secure_activation_criteria)
        )
    }

    fun authMechanismExplanation(context: Context): TestExplanation {
        return TestExplanation(
            loaRequirement = context.getString(R.string.loa_231),
            meaning = context.getString(R.string.auth_mechanism_meaning),
            androidTech = context.getString(R.string.auth_mechanism_android_tech),
            detectionMethod = context.getString(R.string.auth_mechanism_detection_method),
            criteria = context.getString(R.string.auth_mechanism_criteria)
        )
    }

    fun secureDisposalExplanation(context: Context): TestExplanation {
        return TestExplanation(
            loaRequirement = context.getString(R.string.loa_246_5),
            meaning = context.getString(R.string.secure_disposal_meaning),
            androidTech = context.getString(R.string.secure_disposal_android_tech),
            detectionMethod = context.getString(R.string.secure_disposal_detection_method),
            criteria = context.getString(R.string.secure_disposal_criteria)
        )
    }

    fun securityProcessesExplanation(context: Context): TestExplanation {
        return TestExplanation(
            loaRequirement = context.getString(R.string.loa_246_4),
            meaning = context.getString(R.string.security_processes_meaning),
            androidTech = context.getString(R.string.security_processes_android_tech),
            detectionMethod = context.getString(R.string.security_processes_detection_method),
            criteria = context.getString(R.string.security_processes_criteria)
        )
    }

    /**
     * Same five-field pattern as the other factories; a new check needs its own five string
     * resources and a factory shaped like these.
     */
    fun tamperResistanceExplanation(context: Context): TestExplanation {
        return TestExplanation(
            loaRequirement = context.getString(R.string.loa_246_6),
            meaning = context.getString(R.string.tamper_resistance_meaning),
            androidTech = context.getString(R.string.tamper_resistance_android_tech),
            detectionMethod = context.getString(R.string.tamper_resistance_detection_method),
            criteria = context.getString(R.string.tamper_resistance_criteria)
        )
    }
}
