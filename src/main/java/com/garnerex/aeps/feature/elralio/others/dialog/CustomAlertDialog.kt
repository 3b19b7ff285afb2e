package com.garnerex.aeps.feature.elralio.others.dialog

import android.content.Context
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog

class CustomAlertDialog {
    companion object {

        /**
         * Its useful to show alert dialog to user
         * @param context Context the dialog is shown in
         * @param alertDialogData object of AlertDialogData
         * @param listener Notified with the clicked button
         * @exception RuntimeException This will be thrown if header, message or button 1 is not set in dialog data
         */
        fun showAlertDialogButtonClicked(
            context: Context,
            alertDialogData: AlertDialogData,
            listener: CustomDialogClickListener?
        ): AlertDialog {
            // Reading header, message or button1 when unset throws
            // UninitializedPropertyAccessException, so pass data from
            // CustomAlertDialogBuilder.build().
            val builder = AlertDialog.Builder(context)

            builder.setTitle(alertDialogData.header)
            builder.setMessage(alertDialogData.message)

            // button1 is always the positive button; button2 maps to neutral and button3 to
            // negative, each added only when non-null.
            builder.setPositiveButton(alertDialogData.button1) { dialog, _ ->
                dialog.dismiss()
                // Each handler dismisses the dialog before notifying the listener.
                listener?.onClick(AlertButtonClicked.One)
            }
            if (alertDialogData.button2 != null) {
                builder.setNeutralButton(alertDialogData.button2) { dialog, _ ->
                    dialog.dismiss()
                    listener?.onClick(AlertButtonClicked.Two)
                }
            }
            if (alertDialogData.button3 != null) {
                builder.setNegativeButton(alertDialogData.button3) { dialog, _ ->
                    dialog.dismiss()
                    listener?.onClick(AlertButtonClicked.Three)
                }
            }
            // Width is overridden after show(), stretching the dialog to the full screen width in
            // pixels with height wrapping content.
            val alertDialog = builder.create()
            alertDialog.show()
            val lp = WindowManager.LayoutParams()
            // Throws if the dialog has no window.
            lp.copyFrom(alertDialog.window!!.attributes)
            val width = context.resources.displayMetrics.widthPixels
            lp.width = width
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            alertDialog.window?.attributes = lp
            return alertDialog
        }
    }
}
