package com.lorbeno.app

import android.content.SharedPreferences
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the real app under Robolectric: LorbeNoApp (from the manifest) and MainActivity. */
object AppLaunch {
    /** The preferences file AppPreferences reads. */
    fun prefs(): SharedPreferences {
        val app = RuntimeEnvironment.getApplication()
        return app.getSharedPreferences(app.packageName + "_preferences", 0)
    }

    /** Stores [values] (Boolean, String, Int or Long), then creates, starts and resumes MainActivity. */
    fun start(vararg values: Pair<String, Any>): MainActivity {
        val editor = prefs().edit()
        for ((key, value) in values) when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun MainActivity.navController(): NavController = navHost().navController

    /** The fragment the nav host shows now. */
    fun MainActivity.shown(): Fragment? = navHost().childFragmentManager.primaryNavigationFragment

    private fun MainActivity.navHost() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
}
