/*
 * Shows a full-screen, non-cancelable dialog with a receipt bitmap and Print and Cancel buttons.
 * Only Print is reported, through the nested listener interface. showDialog keeps no reference to
 * the dialog, so its two buttons are the only way to close it.
 */
package com.garnerex.aeps.feature.elralio.others.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpButton
import com.pridelor.merchant.R

class ViewReceiptDialog {

    companion object {
        fun showDialog(
            context: Context,
            receipt: Bitmap,
            listener: ViewReceiptPrintClickListener
        ) {
            val dialog = Dialog(context)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_view_matm_receipt, null)
            dialog.setContentView(view)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            val receiptImage = view.findViewById<ImageView>(R.id.receiptImage)
            val cancel = view.findViewById<TondoCorpButton>(R.id.cancelButton)
            val print = view.findViewById<TondoCorpButton>(R.id.printButton)
            // The preview is dismissed first and onPrintClick is called afterwards.
            print.setOnClickListener {
                dialog.dismiss()
                listener.onPrintClick()
            }
            cancel.setOnClickListener {
                dialog.dismiss()
            }
            // The bitmap is set exactly as passed in, and the image view's layout settings decide
            // how it fits.
            receiptImage.setImageBitmap(receipt)
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * Callers implement this to act on Print. Cancel has no callback.
     */
    interface ViewReceiptPrintClickListener {
        fun onPrintClick()
    }
}
