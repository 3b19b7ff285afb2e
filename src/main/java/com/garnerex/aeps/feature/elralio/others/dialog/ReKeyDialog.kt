/*
 * Shows a non-cancelable confirmation dialog inflated from a layout, with an optional title,
 * message and cancel button. Only the OK choice is reported back to the caller. The static
 * showDialog builds, configures and shows the Dialog in one call and keeps no reference to it, so
 * only its own buttons can close it.
 */
package com.garnerex.aeps.feature.elralio.others.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpButton
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpTextView
import com.pridelor.merchant.R

class ReKeyDialog {

    companion object {
         fun showDialog(
            context: Context,
            title: String,
            message: String,
            withCancelButton: Boolean,
            listener: ReKeyDialogClickListener
        ) {
            val dialog = Dialog(context)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_matm_re_key, null)
            dialog.setContentView(view)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val titleTv = view.findViewById<TondoCorpTextView>(R.id.matmDdialogHeader)
            val messageTv = view.findViewById<TondoCorpTextView>(R.id.matmDdialogMessage)
            val cancel = view.findViewById<TondoCorpButton>(R.id.cancelButton)
            if (withCancelButton) {
                cancel.visibility = View.VISIBLE
            } else {
                cancel.visibility = View.GONE
            }
            // An empty string hides the view entirely. For example, a title of "" with the message
            // "Retry?" shows only the message and the buttons.
            if (title.isEmpty()) {
                titleTv.visibility = View.GONE
            } else {
                titleTv.visibility = View.VISIBLE
                titleTv.text = title
            }
            if (message.isEmpty()) {
                messageTv.visibility = View.GONE
            } else {
                messageTv.visibility = View.VISIBLE
                messageTv.text = message
            }
            val ok = view.findViewById<TondoCorpButton>(R.id.okButton)
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closed and can open another dialog.
            ok.setOnClickListener {
                dialog.dismiss()
                listener.onClick()
            }
            // Cancel only dismisses, and the listener gets no call, so the caller receives no
            // signal for this choice.
            cancel.setOnClickListener {
                dialog.dismiss()
            }
            // Back presses and outside touches are ignored, so the buttons are the only way out.
            // When withCancelButton is false, only OK closes the dialog.
            dialog.setCancelable(false)
            dialog.show()
        }
    }
}
