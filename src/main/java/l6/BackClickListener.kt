package l6

import android.view.View
import androidx.navigation.fragment.findNavController
import com.lorbeno.app.ui.testdetail.TestDetailFragment

/**
 * Leaves the detail screen through the fragment's nav controller; the clicked view is ignored.
 */
class BackClickListener(private val fragment: TestDetailFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findNavController().navigateUp()
    }
}
