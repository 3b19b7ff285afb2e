package app.popup

import android.content.DialogInterface
import com.pridelor.merchant.feature.soundbox.activation.ui.activity.SoundBoxScanImeiActivity
import com.pridelor.merchant.feature.staff.ui.RegisterStaffActivity

/**
 * kind chooses the target type: 1 is SoundBoxScanImeiActivity, anything else RegisterStaffActivity
 * (kind 0, a PopupDialog, is in DismissListenerUnusedKinds). A mismatch throws on dismiss.
 */
class DismissListener(target: Any, kind: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            1 -> {
                val activity = target as SoundBoxScanImeiActivity
                activity.dismissSheet()
            }
            else -> {
                val activity = target as RegisterStaffActivity
                activity.dismissBottomSheet()
                // Dismissing this sheet also closes the staff registration screen.
                activity.finish()
            }
        }

    }

    private val target: Any
    private val kind: Int

    init {
        this.target = target
        this.kind = kind
    }
}
