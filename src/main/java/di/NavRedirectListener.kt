package di

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.lorbeno.app.MainActivity
import com.lorbeno.app.R

/**
 * Sends every destination but onboarding itself back to onboarding while onboarding_completed is
 * not set.
 */
class NavRedirectListener(val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        if (destination.id != R.id.onboardingFragment &&
            !activity.preferences.getBoolean("onboarding_completed", false)
        ) {
            controller.navigate(R.id.onboardingFragment)
        }
    }
}
