/*
 * Fills the detail screen's views from one TestDetail, choosing the status icon, tint and text
 * from the passed flag. It then rebuilds the technical-details list as one inflated row per map
 * entry.
 */
package l6

import android.view.LayoutInflater
import android.widget.TextView
import com.lorbeno.app.R
import com.lorbeno.app.data.models.TestDetail
import com.lorbeno.app.ui.testdetail.TestDetailFragment

class TestDetailBinder(val fragment: TestDetailFragment) : (TestDetail?) -> Unit {
    override fun invoke(testDetail: TestDetail?) {
        // A null detail leaves whatever the views already show.
        if (testDetail != null) {
            val binding = fragment.binding
            
            // Nastavit základní informace
            binding.name.text = testDetail.name
            // The passed flag picks the icon, its tint colour and the status string together, so a
            // passed test gets the check icon, green tint and test_passed text.
            val statusIconResId = if (testDetail.passed) R.drawable.ic_check_circle else R.drawable.ic_alert_circle
            val statusTextResId = if (testDetail.passed) R.color.green else R.color.warning_color
            val statusText = if (testDetail.passed) fragment.getString(R.string.test_passed) else fragment.getString(
                R.string.test_failed
            )
            
            binding.icon.setImageResource(statusIconResId)
            // getColor turns the colour resource ID into a colour value before it is used as the
            // tint.
            binding.icon.setColorFilter(fragment.requireContext().getColor(statusTextResId))
            binding.statusText.text = statusText
            binding.details.text = testDetail.details
            binding.category.text = testDetail.category
            
            // Nastavit detailní informace
            binding.description.text = testDetail.description
            // The same details text fills both the summary and the secondary view.
            binding.detailsSecondary.text = testDetail.details
            binding.loaRequirement.text = testDetail.loaHighRequirement
            
            // Nastavit technické detaily
            val detailsMap = testDetail.technicalDetails
            // The container is cleared first so each call replaces the rows rather than adding
            // more.
            binding.technicalContainer.removeAllViews()
            // Rows follow the map's iteration order.
            detailsMap.forEach { (key, value) ->
                val detailView = LayoutInflater.from(fragment.requireContext())
                    .inflate(R.layout.item_technical_detail, binding.technicalContainer, false)
                
                detailView.findViewById<TextView>(R.id.text_key).text = key
                detailView.findViewById<TextView>(R.id.text_value).text = value
                
                binding.technicalContainer.addView(detailView)
            }
        }
    }
}
