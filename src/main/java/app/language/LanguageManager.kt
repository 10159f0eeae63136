package app.language

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LanguageManager @Inject constructor(
    @ApplicationContext val context: Context,
    private val preferences: AppPreferences
) {

    data class Language(
        val code: String,
        val displayName: String,
        val englishName: String
    )

    fun getLanguageCode(): String {
        // First check saved preference
        val savedLanguage = preferences.sharedPreferences.getString("language", null)
        /**
         * Any saved string is returned as stored, even one other than "cs" or "en"; only the
         * system fallback is limited to those two.
         */
        if (savedLanguage != null) {
            return savedLanguage
        }

        // If no saved preference, use system language
        val currentLocale = preferences.context.resources.configuration.locales[0]
        val systemLanguage = currentLocale.language

        // Default to Czech if system language is Czech, otherwise English
        return if (systemLanguage == "cs") "cs" else "en"
    }
}
