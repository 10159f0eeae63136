/*
 * Stores data-collection consent as granted in the view model's preferences, hides the consent
 * card and confirms with a short toast.
 */
package dashboard

import android.view.View
import android.widget.Toast
import com.lorbeno.app.R
import com.lorbeno.app.ui.dashboard.DashboardFragment

class ConsentGrantedClickListener(val fragment: DashboardFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.preferences.setConsent(true)
        fragment.binding.cardGdprConsent.setVisibility(View.GONE)
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.data_collection_consent_granted), Toast.LENGTH_SHORT).show()
    }
}
