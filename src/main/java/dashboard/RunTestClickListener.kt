/*
 * Sets testRunning first, then runs runTest in viewModelScope, which outlives the fragment's view
 * and is cancelled when the view model is cleared.
 */
package dashboard

import android.view.View
import androidx.lifecycle.viewModelScope
import com.lorbeno.app.ui.dashboard.DashboardFragment
import kotlinx.coroutines.launch

class RunTestClickListener(val fragment: DashboardFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val model = fragment.viewModel
        model.testRunning.value = true
        model.viewModelScope.launch {
            runTest(model)
        }
    }
}
