package app.ui.adapters

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.q_2
import androidx.recyclerview.widget.v_2
import viewbinding.ItemTestDetailBinding
import com.lorbeno.app.R
import com.lorbeno.app.data.models.TestDetail

class TestDetailAdapter(
    val onItemClick: (String) -> Unit
) : v_2<TestDetail, TestDetailAdapter.TestDetailViewHolder>(diffCallback) {

    /**
     * Each row has one click listener for its whole life and reports the item under it at tap
     * time.
     */
    inner class TestDetailViewHolder(val binding: ItemTestDetailBinding) : 
        RecyclerView.x_2(binding.root) {

        init {
            // The position is looked up on each click, so the listener stays correct after the row
            // is rebound or moved.
            binding.root.setOnClickListener(TestDetailClickListener(this, this@TestDetailAdapter))
        }
    }

    companion object {
        val diffCallback = object : q_2.d_2<TestDetail>() {
            // Full equality: any changed field makes the row rebind.
            override fun a(oldItem: TestDetail, newItem: TestDetail): Boolean {
                return oldItem == newItem
            }

            // Only the id matters here, so a test keeps its row while its result changes.
            override fun b(oldItem: TestDetail, newItem: TestDetail): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    override fun d(parent: RecyclerView): RecyclerView.x_2 {
        val binding = ItemTestDetailBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TestDetailViewHolder(binding)
    }

    override fun c(holder: RecyclerView.x_2, position: Int) {
        val holder = holder as TestDetailViewHolder
        // The cast throws if the entry at this position is not a TestDetail.
        val testDetail = c.f[position] as TestDetail
        
        holder.binding.textTestTitle.text = testDetail.name
        
        holder.binding.textTestCategory.text = testDetail.category
        
        // Every bind sets all three values, so a reused row never keeps the previous status
        // colours.
        val (statusIconRes, statusColor, bgColor) = when {
            testDetail.passed -> Triple(
                R.drawable.ic_check_circle, 
                R.color.green,
                R.color.green_light
            )
            else -> Triple(
                R.drawable.ic_alert_triangle, 
                R.color.amber,
                R.color.amber_light
            )
        }
        
        holder.binding.imageStatus.setImageResource(statusIconRes)
        holder.binding.imageStatus.setColorFilter(ContextCompat.getColor(holder.binding.root.context, statusColor))
        holder.binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(holder.binding.root.context, bgColor))
        
        // Show test details
        holder.binding.textTestDetails.text = testDetail.details
    }
}
