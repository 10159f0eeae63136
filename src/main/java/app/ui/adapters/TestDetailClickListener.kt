package app.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TestDetailClickListener(
    private val holder: TestDetailAdapter.TestDetailViewHolder,
    private val adapter: TestDetailAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Adapter position of the holder, or NO_POSITION when it is not attached
        val position = holder.absoluteAdapterPosition
        // A tap on a row that is detached or being removed is ignored instead of indexing with -1.
        if (position != RecyclerView.NO_POSITION) {
            val item = adapter.currentList[position]
            adapter.onResultClick(item.id)
        }
    }
}
