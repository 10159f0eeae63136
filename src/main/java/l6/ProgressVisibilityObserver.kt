package l6

import android.view.View
import com.lorbeno.app.ui.testdetail.TestDetailFragment

class ProgressVisibilityObserver(val fragment: TestDetailFragment) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        // Null input throws. False uses GONE, so the bar frees its layout space.
        val it = input as Boolean?
        fragment.binding!!.progressBar.visibility = if (it!!) View.VISIBLE else View.GONE
        return Unit
    }
}
