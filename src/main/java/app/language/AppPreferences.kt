package app.language

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's settings, kept in the default shared preferences file of the package.
 */
@Singleton
class AppPreferences @Inject constructor(
    @ApplicationContext val context: Context
) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        sharedPreferences.getBoolean(key, defaultValue)

    fun getApiKey(): String? = sharedPreferences.getString("api_key", null)

    /** Base URL of the results server; by default the stand-in server on this machine. */
    fun getServerUrl(): String =
        sharedPreferences.getString("server_url", null) ?: "http://127.0.0.1:8080/"

    fun isAutoDeleteEnabled(): Boolean = sharedPreferences.getBoolean("auto_delete", false)

    fun getAutoDeleteDays(): Int = sharedPreferences.getInt("auto_delete_days", 30)

    /**
     * Stores the data-collection choice; the consent card shows while it is false.
     */
    fun setConsent(enabled: Boolean) {
        sharedPreferences.edit().putBoolean("data_collection_enabled", enabled).apply()
    }
}
