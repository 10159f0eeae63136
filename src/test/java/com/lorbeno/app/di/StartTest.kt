/*
 * Checks how the app starts under Robolectric through AppLaunch. On a first start the Hilt graph
 * is the generated singleton component and onboarding shows, in English. Stored preferences choose
 * the Dashboard and the locale. Navigation is sent back to onboarding until it is marked complete.
 * Every view model in the generated map comes out of the activity's Hilt-backed ViewModelProvider.
 */
package com.lorbeno.app.di

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponentImpl
import app.di.SingletonComponentImpl
import app.di.ViewModelComponentImpl
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorbeno.app.AppLaunch
import com.lorbeno.app.AppLaunch.idle
import com.lorbeno.app.AppLaunch.navController
import com.lorbeno.app.AppLaunch.shown
import com.lorbeno.app.LorbeNoApp
import com.lorbeno.app.R
import com.lorbeno.app.ui.dashboard.DashboardFragment
import com.lorbeno.app.ui.onboarding.OnboardingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The configuration's first locale is the one the app's resources use.
     */
    private fun locale(app: LorbeNoApp) = app.resources.configuration.locales[0]

    @Test
    fun firstStartLandsOnOnboardingThroughTheAppsOwnGraph() {
        val activity = AppLaunch.start()
        val app = activity.application as LorbeNoApp
        assertTrue(app.generatedComponent() is SingletonComponentImpl)
        assertTrue(activity.shown() is OnboardingFragment)
        // The bottom navigation stays visible even while onboarding shows.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_navigation).visibility)
        // With no stored language, the app uses English.
        assertEquals(Locale.ENGLISH.language, locale(app).language)
    }

    @Test
    fun storedStateGivesDashboardAndSavedLanguage() {
        val activity = AppLaunch.start("onboarding_completed" to true, "language" to "cs")
        assertTrue(activity.shown() is DashboardFragment)
        val app = activity.application as LorbeNoApp
        // The stored code "cs" becomes the locale cs_CZ.
        assertEquals(Locale("cs", "CZ"), locale(app))
        // "de" is not a supported choice, so the locale goes back to English.
        AppLaunch.start("language" to "de")
        assertEquals(Locale.ENGLISH, locale(app))
        AppLaunch.start("language" to "en")
        assertEquals(Locale.ENGLISH, locale(app))
    }

    @Test
    fun redirectsToOnboardingUntilItIsCompleted() {
        val activity = AppLaunch.start()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Selecting the About tab tries to leave onboarding before it is complete.
        nav.selectedItemId = R.id.aboutFragment
        idle()
        // The app sends navigation back to onboarding.
        assertEquals(R.id.onboardingFragment, activity.navController().currentDestination?.id)
        // Once the flag is stored, the same navigation is let through.
        AppLaunch.prefs().edit().putBoolean("onboarding_completed", true).commit()
        activity.navController().navigate(R.id.aboutFragment)
        idle()
        assertEquals(R.id.aboutFragment, activity.navController().currentDestination?.id)
    }

    @Test
    fun everyMappedViewModelComesFromTheActivitysHiltFactory() {
        val activity = AppLaunch.start("onboarding_completed" to true)
        val component = activity.generatedComponent() as ActivityComponentImpl
        // The map's keys are the full class names of the view models Hilt can build.
        val names = ViewModelComponentImpl(component.singletonComponent, component.retainedComponent).hiltViewModelMap.keys
        // The app maps exactly eight view models.
        assertEquals(8, names.size)
        // ViewModelProvider(activity) uses the activity's default factory, which Hilt supplies.
        val provider = ViewModelProvider(activity)
        for (name in names) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<ViewModel>
            // The default factory could not build these: their constructors take the graph's objects.
            assertSame(type, provider[type].javaClass)
        }
    }
}
