package app.language

import android.app.Dialog
import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R

/**
 * Listener to set the background transparent when the bottom sheet dialog is shown.
 */
class TransparentSheetListener(private val dialog: Dialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // Looked up only once the dialog is shown; the typed non-null assignment throws if the
        // dialog has no design_bottom_sheet view.
        val bottomSheet: FrameLayout = dialog.findViewById(R.id.design_bottom_sheet)
        bottomSheet.setBackgroundResource(android.R.color.transparent)
    }
}
