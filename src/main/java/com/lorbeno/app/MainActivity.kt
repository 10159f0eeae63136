/*
 * Sets the app's locale from the stored language code, inflates the bottom-navigation layout and
 * hands navigation to the nav host's controller. The locale goes onto both the language manager's
 * context and the activity's own resources before inflation, so the layout is built with the
 * chosen language. The onboarding redirect runs before the bottom bar is wired up. After that, a
 * listener reacts to each later destination change.
 */
package com.lorbeno.app

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.di.HiltMainActivityBase
import di.NavRedirectListener
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import viewbinding.BottomNavBinding

@AndroidEntryPoint
class MainActivity : HiltMainActivityBase() {

    @Inject
    lateinit var preferences: app.language.AppPreferences

    @Inject
    lateinit var languageManager: app.language.LanguageManager

    private lateinit var binding: BottomNavBinding
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Aktivně aplikuj jazyk při startu
        val lang = languageManager.getLanguageCode()
        // Only "cs" maps to a Czech locale; "en" and any other or unknown code fall back to
        // English.
        val locale = when (lang) {
            "cs" -> java.util.Locale("cs", "CZ")
            "en" -> java.util.Locale.ENGLISH
            else -> java.util.Locale.ENGLISH
        }
        // Copies the current configuration so the locale is set on a copy, which
        // updateConfiguration then applies.
        val config = android.content.res.Configuration(languageManager.context.resources.configuration)
        config.setLocale(locale)
        languageManager.context.resources.updateConfiguration(config, languageManager.context.resources.displayMetrics)
        // The activity's own resources take the locale too, before its layout is inflated.
        resources.updateConfiguration(config, resources.displayMetrics)
        binding = BottomNavBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // --- Redirect na onboarding, pokud není hotovo ---
        if (!preferences.getBoolean("onboarding_completed", false)) {
            // A missing flag reads as false, so onboarding opens on every start until the flag is
            // stored as true.
            navController.navigate(R.id.onboardingFragment)
        }

        // Setup Bottom Navigation
        binding.bottomNavigation.setupWithNavController(navController)

        // Reaguje na změny cíle navigace
        navController.addOnDestinationChangedListener(
            NavRedirectListener(this)
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        // Defers to the default up handling only when the nav controller has nothing to navigate
        // up to.
        val up = navController.navigateUp()
        return if (up) true else super.onSupportNavigateUp()
    }
}
