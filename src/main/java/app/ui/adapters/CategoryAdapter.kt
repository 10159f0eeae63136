/*
 * Renders each CategoryResult as a card that shows a localized title, an icon on a tinted
 * background, a passed/total count and a pass or warning status icon. Lists given to the
 * ListAdapter are diffed with the companion's callback, which treats entries with the same id as
 * the same item and redraws them only when they are no longer equal. onCreateViewHolder inflates
 * one item binding per holder, and onBindViewHolder reads the entry at the position from
 * currentList and rewrites each view it touches. Because a recycled holder gets every one of those
 * views set again, nothing from its previous item carries over.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import viewbinding.ItemCategoryBinding
import com.lorbeno.app.R
import com.lorbeno.app.data.models.CategoryResult

class CategoryAdapter :
    ListAdapter<CategoryResult, CategoryAdapter.CategoryViewHolder>(diffCallback) {

    /**
     * The holder keeps the generated binding so binding code reaches views directly without
     * looking them up again.
     */
    inner class CategoryViewHolder(val binding: ItemCategoryBinding) : 
        RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Identity comes from id and content from equals. For example, if the entry with id
         * "key_security" comes back with a different passedTests, it is the same item with changed
         * contents, so it is rebound in place and not removed and reinserted.
         */
        val diffCallback = object : DiffUtil.ItemCallback<CategoryResult>() {
            override fun areContentsTheSame(oldItem: CategoryResult, newItem: CategoryResult): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: CategoryResult, newItem: CategoryResult): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // currentList is the list most recently committed by submitList, and RecyclerView only
        // asks for positions inside it.
        val category = currentList[position]
        
        // This context resolves both the localized strings and the color resources below.
        val context = holder.binding.root.context
        
        // Known category ids get a localized name
        val translatedName = when (category.id) {
            "boot_security" -> context.getString(R.string.boot_security_category_name)
            "key_security" -> context.getString(R.string.key_security_category_name)
            "biometric_security" -> context.getString(R.string.biometric_security_category_name)
            "network_security" -> context.getString(R.string.network_security_category_name)
            "data_protection" -> context.getString(R.string.data_protection_category_name)
            "auth_mechanism" -> context.getString(R.string.auth_mechanism_category_name)
            "hardware_security" -> context.getString(R.string.hardware_security_category_name)
            "security_processes" -> context.getString(R.string.security_processes_category_name)
            "activation_process" -> context.getString(R.string.activation_process_category_name)
            "secure_disposal" -> context.getString(R.string.secure_disposal_category_name)
            "tamper_resistance" -> context.getString(R.string.tamper_resistance_category_name)
            else -> category.name // fallback to original name if no translation exists
        }
        
        // Ids not matched above, such as "custom_check", show category.name unchanged.
        holder.binding.textCategoryTitle.text = translatedName
        
        // The description is cleared on every bind, so a recycled card never shows another item's
        // text.
        holder.binding.textCategoryDescription.text = ""
        
        // The icon is chosen from category.icon, separately from the id used for the title.
        // "refresh", "network" and any unknown value all share blue_light, and unknown values get
        // the shield icon.
        val (iconRes, colorRes) = when (category.icon) {
            "key" -> Pair(R.drawable.ic_key, R.color.red_light)
            "cpu" -> Pair(R.drawable.ic_cpu, R.color.green_light)
            "camera" -> Pair(R.drawable.ic_camera, R.color.purple_light)
            "database" -> Pair(R.drawable.ic_database, R.color.indigo_light)
            "refresh" -> Pair(R.drawable.ic_refresh, R.color.blue_light)
            "network" -> Pair(R.drawable.ic_network, R.color.blue_light)
            else -> Pair(R.drawable.ic_shield, R.color.blue_light)
        }
        
        holder.binding.imageCategory.setImageResource(iconRes)
        // setCardBackgroundColor needs a resolved ARGB value, not a resource id, so the color is
        // looked up through the context first.
        val backgroundColor = ContextCompat.getColor(holder.binding.root.context, colorRes)
        holder.binding.imageCategoryBg.setCardBackgroundColor(backgroundColor)
        
        // Set status text with passed/total tests
        val statusText = "${category.passedTests}/${category.totalTests}"
        // For example, passedTests 3 and totalTests 5 give "3/5". The color below depends only on
        // category.passed, not on this ratio.
        holder.binding.textCategoryStatus.text = statusText
        
        val statusIconRes: Int
        val statusColor: Int
        
        // Both branches set the icon, its tint and the status text color. This way a holder reused
        // from a passed item cannot keep green when it shows a failed one.
        if (category.passed) {
            statusIconRes = R.drawable.ic_check_circle
            statusColor = R.color.green
            
            holder.binding.imageStatus.setImageResource(statusIconRes)
            holder.binding.imageStatus.setColorFilter(ContextCompat.getColor(holder.binding.root.context, statusColor))
            holder.binding.textCategoryStatus.setTextColor(ContextCompat.getColor(holder.binding.root.context, statusColor))
        } else {
            statusIconRes = R.drawable.ic_alert_circle
            statusColor = R.color.amber
            
            holder.binding.imageStatus.setImageResource(statusIconRes)
            holder.binding.imageStatus.setColorFilter(ContextCompat.getColor(holder.binding.root.context, statusColor))
            holder.binding.textCategoryStatus.setTextColor(ContextCompat.getColor(holder.binding.root.context, statusColor))
        }
        
        // Disable clicking on cards
        holder.binding.root.isClickable = false
        // The root card takes neither clicks nor focus, so these rows do not react to taps.
        holder.binding.root.isFocusable = false
    }
}
