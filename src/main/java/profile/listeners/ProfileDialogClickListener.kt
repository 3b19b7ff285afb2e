/*
 * Serves both buttons of the GST shop-name dialog. Variant 0 accepts the GST name and any other
 * value declines it. In both cases the dialog is dismissed, the activity's useGstShopName flag is
 * set, and applyGstShopName is called with that same value.
 */
package profile.listeners

import android.content.DialogInterface
import com.pridelor.merchant.feature.profile.viewprofile.ui.ViewProfileActivity

class ProfileDialogClickListener(
    private val activity: ViewProfileActivity,
    private val variant: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (variant) {
            0 -> {
                dialog?.dismiss()
                activity.useGstShopName = true
                activity.applyGstShopName(true)
            }
            else -> {
                dialog?.dismiss()
                activity.useGstShopName = false
                activity.applyGstShopName(false)
            }
        }
    }
}
