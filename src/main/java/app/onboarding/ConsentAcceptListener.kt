package app.onboarding

import android.view.View
import com.lorbeno.app.ui.onboarding.OnboardingFragment

class ConsentAcceptListener(val fragment: OnboardingFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Stores consent and finishes onboarding; OnboardingCompletedObserver then leaves for the dashboard.
        fragment.viewModel.completeOnboarding(true)
    }
}
