package handlers

import android.view.View
import com.lorbeno.app.ui.dashboard.DashboardFragment

class BusyStateHandler(val fragment: DashboardFragment) : (Boolean) -> Unit {
    override fun invoke(busy: Boolean) {
        // The progress row shows while the view model reports busy; a run in progress (testRunning)
        // keeps it shown, since this observer runs after testRunning's when the view is recreated.
        val running = busy || fragment.viewModel.testRunning.value == true
        fragment.binding.layoutProgress.setVisibility(if (running) View.VISIBLE else View.GONE)
    }
}
