/*
 * Shows a full-screen, non-cancellable download dialog and hands its progress bar and two text
 * views to a listener that updates them. The shown Dialog is returned, and the caller must dismiss
 * it.
 */
package com.garnerex.aeps.feature.elralio.others.dialog

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.widget.TextView
import com.zalmevex.apblib.view.CircularProgressBar
import com.pridelor.merchant.R

class DownloadDialog {
    companion object {
        fun showFullDownloadDialog(
            context: Activity,
            listener: GetDownloadTextAndProgressBar
        ): Dialog {
            val dialog = Dialog(context)
            val inflater = context.layoutInflater
            val view = inflater.inflate(R.layout.dialog_matm_download_firmware, null)
            val downloadProgress =
                view.findViewById<CircularProgressBar>(R.id.download_progress)
            val tvPercentage = view.findViewById<TextView>(R.id.tv_percentage)
            val tvStatus = view.findViewById<TextView>(R.id.tv_status)
            // The listener gets the views before the content is set and the dialog is shown, so it
            // can fill in initial values first.
            listener.getTextAndProgressBar(downloadProgress, tvPercentage, tvStatus)
            dialog.setCancelable(false)
            dialog.setContentView(view)

            // The transparent background and match-parent size let the inflated layout alone
            // define what is drawn across the whole screen.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            dialog.show()
            return dialog
        }
    }
}
