/*
 * Stores consent as false in the view model's preferences, hides the consent card and shows a
 * short local-usage toast.
 */
package dashboard

import android.view.View
import android.widget.Toast
import com.lorbeno.app.R
import com.lorbeno.app.ui.dashboard.DashboardFragment

class LocalUsageClickListener(val fragment: DashboardFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.preferences.setConsent(false)
        fragment.binding.cardGdprConsent.setVisibility(View.GONE)
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.app_local_usage), Toast.LENGTH_SHORT).show()
    }
}
