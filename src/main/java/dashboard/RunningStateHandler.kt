/*
 * Given true, shows the dashboard's progress row and disables the run-tests button; false hides
 * the row and re-enables the button.
 */
package dashboard

import android.view.View
import com.lorbeno.app.ui.dashboard.DashboardFragment

class RunningStateHandler(val fragment: DashboardFragment) : (Boolean) -> Unit {
    override fun invoke(running: Boolean) {
        fragment.binding.layoutProgress.setVisibility(if (running) View.VISIBLE else View.GONE)
        fragment.binding.buttonRunTests.setEnabled(!running)
    }
}
