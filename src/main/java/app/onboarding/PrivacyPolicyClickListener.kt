/*
 * Shows the privacy policy text in a dialog whose close button has no listener, so pressing it
 * only dismisses.
 */
package app.onboarding

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.lorbeno.app.R
import com.lorbeno.app.ui.onboarding.OnboardingFragment

class PrivacyPolicyClickListener(val fragment: OnboardingFragment) : View.OnClickListener {
    /**
     * requireContext throws if the fragment is detached when the click lands.
     */
    override fun onClick(view: View) {
        // Only shows the policy; no choice is stored.
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.privacy_policy)
            .setMessage(R.string.privacy_policy_text)
            .setPositiveButton(R.string.close, null)
            .show()
    }
}
