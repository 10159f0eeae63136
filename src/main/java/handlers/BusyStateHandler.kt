package handlers

import android.view.View
import com.lorbeno.app.ui.dashboard.DashboardFragment

class BusyStateHandler(val fragment: DashboardFragment) : (Boolean) -> Unit {
    override fun invoke(busy: Boolean) {
        // The progress row shows while the view model reports busy; the first value is false.
        fragment.binding.layoutProgress.setVisibility(if (busy) View.VISIBLE else View.GONE)
    }
}
