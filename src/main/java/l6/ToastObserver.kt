/*
 * Shows each non-empty message as a long toast.
 */
package l6

import android.widget.Toast
import com.lorbeno.app.ui.testdetail.TestDetailFragment

class ToastObserver(val fragment: TestDetailFragment) : (String?) -> Unit {
    override fun invoke(message: String?) {
        // Null and empty strings are skipped, so clearing a message shows nothing.
        if (message != null && message.isNotEmpty()) {
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
        }
    }
}
