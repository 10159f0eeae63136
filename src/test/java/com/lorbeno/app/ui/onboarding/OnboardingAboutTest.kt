package com.lorbeno.app.ui.onboarding

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorbeno.app.MainActivity
import com.lorbeno.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OnboardingAboutTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(app.packageName + "_preferences", 0)

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private fun MainActivity.at() = Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id
    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs onboarding from a first start with one choice; returns whether the consent card shows. */
    private fun onboard(button: Int, consent: Boolean): Boolean {
        val activity = start()
        assertEquals(R.id.onboardingFragment, activity.at())
        activity.click(button)
        assertEquals(R.id.dashboardFragment, activity.at())
        assertEquals(consent, prefs.getBoolean("data_collection_enabled", !consent))
        assertTrue(prefs.getBoolean("onboarding_completed", false))
        assertEquals(R.id.dashboardFragment, start().at())
        return activity.findViewById<View>(R.id.card_gdpr_consent).visibility == View.VISIBLE
    }

    @Test
    fun acceptFinishesOnboardingWithoutConsentCard() = assertEquals(false, onboard(R.id.first_button, true))

    @Test
    fun declineFinishesOnboardingWithConsentCard() = assertEquals(true, onboard(R.id.second_button, false))

    @Test
    fun privacyPolicyOpensDialogAndStoresNothing() {
        val activity = start()
        activity.click(R.id.third_button)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.privacy_policy_text),
            dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(R.id.onboardingFragment, activity.at())
        assertEquals(false, prefs.contains("onboarding_completed"))
    }

    @Test
    fun aboutOpensFromBottomNavigation() {
        prefs.edit().putBoolean("onboarding_completed", true).commit()
        val activity = start()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.aboutFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.aboutFragment, activity.at())
        assertEquals(app.getString(R.string.app_name), activity.findViewById<TextView>(R.id.text_app_name).text.toString())
        assertEquals("Version 1.0.0", activity.findViewById<TextView>(R.id.text_app_version).text.toString())
    }
}
