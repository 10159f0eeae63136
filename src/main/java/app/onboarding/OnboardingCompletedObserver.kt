package app.onboarding

import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.lorbeno.app.R
import com.lorbeno.app.ui.onboarding.OnboardingFragment

class OnboardingCompletedObserver(val fragment: OnboardingFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        // null means no choice yet. Once either choice is stored the dashboard replaces onboarding
        // and the dashboard below it, so back does not return here.
        if (value == null) return
        fragment.findNavController().navigate(
            R.id.dashboardFragment, null,
            NavOptions.Builder().setPopUpTo(R.id.dashboardFragment, true).build()
        )
    }
}
