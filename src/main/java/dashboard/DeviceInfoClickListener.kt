/*
 * Builds and shows a dialog listing this device's build properties and its Settings.Secure
 * ANDROID_ID. The dialog_device_info layout is inflated and its required views are checked. Each
 * label and value pair becomes a TextView in layout_device_info, and the close button dismisses
 * the dialog through DismissDialogClickListener.
 */
package dashboard

import android.app.Dialog
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.lorbeno.app.R
import com.lorbeno.app.ui.dashboard.DashboardFragment

class DeviceInfoClickListener(val fragment: DashboardFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val dialog = Dialog(fragment.requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With a null parent and attachToRoot false, the inflated root is returned unattached, so
        // setContentView can take it.
        val dialogView = fragment.getLayoutInflater().inflate(R.layout.dialog_device_info, null, false)
        val buttonClose = dialogView.findViewById<ImageButton>(R.id.button_close)
        // A missing view fails at once with a NullPointerException naming the resource, before the
        // dialog is shown.
        if (buttonClose == null) {
            throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.button_close)))
        }
        val layoutDeviceInfo = dialogView.findViewById<LinearLayout>(R.id.layout_device_info)
        if (layoutDeviceInfo == null) {
            throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.layout_device_info)))
        }
        // text_title is checked for presence but not otherwise used here.
        if (dialogView.findViewById<TextView>(R.id.text_title) == null) {
            throw NullPointerException("Missing required view with ID: ".plus(dialogView.getResources().getResourceName(R.id.text_title)))
        }
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        dialog.setContentView(dialogView as androidx.constraintlayout.widget.ConstraintLayout)
        // List order is display order, and each pair becomes one "label: value" line.
        val items = listOf(
            Pair(fragment.getString(R.string.device_model), Build.MODEL),
            Pair(fragment.getString(R.string.device_manufacturer), Build.MANUFACTURER),
            Pair(fragment.getString(R.string.device_android_version), Build.VERSION.RELEASE),
            Pair(fragment.getString(R.string.device_patch_level), Build.VERSION.SECURITY_PATCH),
            Pair(fragment.getString(R.string.device_id), Settings.Secure.getString(fragment.requireContext().getContentResolver(), Settings.Secure.ANDROID_ID)),
            Pair(fragment.getString(R.string.device_hardware), Build.HARDWARE),
            Pair(fragment.getString(R.string.device_board), Build.BOARD),
            Pair(fragment.getString(R.string.device_brand), Build.BRAND),
            Pair(fragment.getString(R.string.device_device), Build.DEVICE),
            Pair(fragment.getString(R.string.device_product), Build.PRODUCT)
        )
        // Clears any children the layout itself puts in layout_device_info, so only the generated
        // rows appear.
        layoutDeviceInfo.removeAllViews()
        for ((key, value) in items) {
            val tv = TextView(fragment.requireContext())
            tv.text = "$key: $value"
            // setPadding takes pixels, so the 8 px top and bottom spacing does not scale with
            // screen density.
            tv.setPadding(0, 8, 0, 8)
            tv.setTextAppearance(R.style.TextAppearance_LorbeNo_BodyMedium)
            layoutDeviceInfo.addView(tv)
        }
        buttonClose.setOnClickListener(DismissDialogClickListener(dialog))
        dialog.show()
        // Width is 90% of the screen, e.g. 1080 px gives 972; the height wraps the content.
        dialog.getWindow()?.setLayout((fragment.getResources().getDisplayMetrics().widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
