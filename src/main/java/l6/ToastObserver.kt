package l6

import android.widget.Toast
import com.lorbeno.app.ui.testdetail.TestDetailFragment

class ToastObserver(val fragment: TestDetailFragment) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        // Null and empty strings are skipped, so a cleared message shows no toast.
        val it = input as String?
        if (it != null && it.isNotEmpty()) {
            Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_LONG).show()
        }
        return Unit
    }
}
