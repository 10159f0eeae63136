/*
 * Runs onboarding from a first start and opens About from the bottom navigation, with each test
 * launched through AppLaunch. Accepting or declining both finish onboarding on the dashboard and
 * store the choice, and a later launch goes straight to the dashboard. The privacy policy dialog
 * stores nothing. About shows the app name and version.
 */
package com.lorbeno.app.ui.onboarding

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorbeno.app.AppLaunch
import com.lorbeno.app.AppLaunch.navController
import com.lorbeno.app.MainActivity
import com.lorbeno.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OnboardingAboutTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The id of the current navigation destination, or null.
     */
    private fun MainActivity.at() = navController().currentDestination?.id
    /**
     * Idles after the click, so navigation has finished before the next check.
     */
    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        AppLaunch.idle()
    }

    /** Runs onboarding from a first start with one choice; returns whether the consent card shows. */
    private fun onboard(button: Int, consent: Boolean): Boolean {
        val activity = AppLaunch.start()
        assertEquals(R.id.onboardingFragment, activity.at())
        activity.click(button)
        assertEquals(R.id.dashboardFragment, activity.at())
        // The default passed is the opposite of the expected value, so the check fails if nothing
        // was stored.
        assertEquals(consent, AppLaunch.prefs().getBoolean("data_collection_enabled", !consent))
        assertTrue(AppLaunch.prefs().getBoolean("onboarding_completed", false))
        // A new launch now starts on the dashboard.
        assertEquals(R.id.dashboardFragment, AppLaunch.start().at())
        // Read from the activity that ran onboarding.
        return activity.findViewById<View>(R.id.card_gdpr_consent).visibility == View.VISIBLE
    }

    @Test
    fun acceptFinishesOnboardingWithoutConsentCard() = assertEquals(false, onboard(R.id.accept_button, true))

    @Test
    fun declineFinishesOnboardingWithConsentCard() = assertEquals(true, onboard(R.id.decline_button, false))

    @Test
    fun privacyPolicyOpensDialogAndStoresNothing() {
        val activity = AppLaunch.start()
        activity.click(R.id.privacy_policy_button)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog's message is the privacy policy text.
        assertEquals(app.getString(R.string.privacy_policy_text),
            dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(R.id.onboardingFragment, activity.at())
        // Opening the policy writes no flag at all, not even false.
        assertEquals(false, AppLaunch.prefs().contains("onboarding_completed"))
    }

    @Test
    fun aboutOpensFromBottomNavigation() {
        val activity = AppLaunch.start("onboarding_completed" to true)
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.aboutFragment
        AppLaunch.idle()
        assertEquals(R.id.aboutFragment, activity.at())
        assertEquals(app.getString(R.string.app_name), activity.findViewById<TextView>(R.id.text_app_name).text.toString())
        // The version text shown on the About screen.
        assertEquals("Version 1.0.0", activity.findViewById<TextView>(R.id.text_app_version).text.toString())
    }
}
