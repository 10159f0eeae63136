package dashboard

import android.view.View
import com.lorbeno.app.ui.dashboard.DashboardFragment

class ConsentVisibilityHandler(val fragment: DashboardFragment) : (Boolean) -> Unit {
    override fun invoke(consent: Boolean) {
        // While true, progress is shown and the run button is disabled, so a second run cannot
        // start.
        fragment.binding.layoutProgress.setVisibility(if (consent) View.VISIBLE else View.GONE)
        fragment.binding.buttonRunTests.setEnabled(!consent)
    }
}
