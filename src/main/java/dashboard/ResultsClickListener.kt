package dashboard

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.lorbeno.app.R
import com.lorbeno.app.ui.dashboard.DashboardFragment

class ResultsClickListener(val fragment: DashboardFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // latestResultId is the id of the bound result; 0 means no result, so a hint is shown
        // instead of navigating.
        if (fragment.latestResultId > 0L) {
            val args = Bundle()
            args.putLong("testId", fragment.latestResultId)
            fragment.findNavController().navigate(R.id.testResultsFragment, args, null)
        } else {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.run_test_first), Toast.LENGTH_SHORT).show()
        }
    }
}
