/*
 * Shows the progress bar while loading is true and hides it otherwise.
 */
package l6

import android.view.View
import com.lorbeno.app.ui.testdetail.TestDetailFragment

class ProgressVisibilityObserver(val fragment: TestDetailFragment) : (Boolean?) -> Unit {
    override fun invoke(loading: Boolean?) {
        // GONE also removes the bar's layout space.
        fragment.binding.progressBar.visibility = if (loading!!) View.VISIBLE else View.GONE
    }
}
