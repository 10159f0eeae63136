/*
 * Shows each non-empty message as a long toast and ignores null or empty strings.
 */
package dashboard

import android.widget.Toast
import com.lorbeno.app.ui.dashboard.DashboardFragment

class ToastMessageHandler(val fragment: DashboardFragment) : (String?) -> Unit {
    override fun invoke(msg: String?) {
        if (!(msg == null || msg.isEmpty())) {
            Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_LONG).show()
        }
    }
}
