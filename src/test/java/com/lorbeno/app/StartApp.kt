package com.lorbeno.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorbeno.app.AppLaunch.shown
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command, not a test: launches the real LorbeNoApp and MainActivity under
 * Robolectric and prints what the screen shows. -Dstart.prefs=key=value,key=value stores those
 * settings first (true/false as booleans), e.g. onboarding_completed=true,language=cs.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val values = System.getProperty("start.prefs").orEmpty().split(',').filter { '=' in it }.map {
            val (key, value) = it.split('=', limit = 2)
            key to (value.toBooleanStrictOrNull() ?: value)
        }
        val activity = AppLaunch.start(*values.toTypedArray())
        println("=== ${activity.title}: ${activity.shown()?.javaClass?.simpleName}, locale ${activity.resources.configuration.locales[0]}")
        print(activity.window.decorView, "")
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) {
            println("$indent${view.javaClass.simpleName}: ${view.text}${if (view.isEnabled) "" else " (disabled)"}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
