/*
 * Shows each TestDetail as a card with its name, category, details and a status icon on a colored
 * badge, and reports taps as the tapped item's id through onResultClick. Each holder gets one
 * click listener when it is created, not on every bind. At tap time that listener reads the
 * holder's current adapter position and fetches the item from currentList, so it follows items
 * that list updates have moved. Diffing matches entries by id and compares their contents with
 * equals.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import viewbinding.ItemTestDetailBinding
import com.lorbeno.app.R
import com.lorbeno.app.data.models.TestDetail

/**
 * The callback receives the id of the tapped test, not its position or the whole object.
 */
class TestDetailAdapter(
    val onResultClick: (String) -> Unit
) : ListAdapter<TestDetail, TestDetailAdapter.TestDetailViewHolder>(diffCallback) {

    inner class TestDetailViewHolder(val binding: ItemTestDetailBinding) : 
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener holds this holder and the outer adapter so it can work out the item
            // when tapped, instead of storing an item that rebinding would make stale.
            binding.root.setOnClickListener(TestDetailClickListener(this, this@TestDetailAdapter))
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<TestDetail>() {
            override fun areContentsTheSame(oldItem: TestDetail, newItem: TestDetail): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: TestDetail, newItem: TestDetail): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestDetailViewHolder {
        val binding = ItemTestDetailBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TestDetailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TestDetailViewHolder, position: Int) {
        val testDetail = currentList[position]
        
        holder.binding.textTestTitle.text = testDetail.name
        
        holder.binding.textTestCategory.text = testDetail.category
        
        // A passed test gets a green check on a green_light badge. Any other test gets an amber
        // triangle on an amber_light badge. All three values are resource ids that are resolved
        // below.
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
        // The icon tint and the badge background are set again on each bind, so recycled cards
        // take on the new item's status colors.
        holder.binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(holder.binding.root.context, bgColor))
        
        // Show test details
        holder.binding.textTestDetails.text = testDetail.details
    }
}
