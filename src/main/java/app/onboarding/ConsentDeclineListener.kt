package app.onboarding

import android.view.View
import com.lorbeno.app.ui.onboarding.OnboardingFragment

class ConsentDeclineListener(val fragment: OnboardingFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Declining stores false and still finishes onboarding, so the dashboard's consent card shows.
        fragment.viewModel.completeOnboarding(false)
    }
}
