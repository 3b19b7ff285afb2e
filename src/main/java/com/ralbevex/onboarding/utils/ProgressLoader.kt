/*
 * Shows one loading dialog at a time from a single shared reference and dismisses it later. Only
 * the most recently created dialog is tracked, so showLoadingDialog and dismissLoadingDialog must
 * pair up.
 */
package com.ralbevex.onboarding.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.pridelor.merchant.R
import com.ralbevex.onboarding.analytics.FirebaseUtil

@StabilityInferred(parameters = 0)
object ProgressLoader {

    /**
     * Set by each shown dialog, and still pointing at the last one after dismissal.
     */
    private lateinit var alertDialog: Dialog

    fun showLoadingDialog(
        context: Context,
        msg: String? = ""
    ) {
        try {
            // A dialog that is still showing wins: a second call is ignored, even with a new
            // message.
            if (this::alertDialog.isInitialized) {
                if (alertDialog.isShowing) {
                    return
                }
            }

            alertDialog = Dialog(context)
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            alertDialog.setContentView(com.pridelor.merchant.R.layout.progress_loader)
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.setCancelable(false)
            alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            alertDialog.findViewById<TextView>(R.id.tvProgressMsg).text = msg

            // With a message the panel gets a rounded gray background and elevation 5, and with an
            // empty or null message it keeps the layout's own look.
            if (msg.isNullOrEmpty().not()) {
                alertDialog.findViewById<ConstraintLayout>(R.id.clParent).background =
                    ResourcesCompat.getDrawable(
                        context.resources,
                        com.pridelor.merchant.R.drawable.rounded_corner_gray_bg,
                        null
                    )
                alertDialog.findViewById<ConstraintLayout>(R.id.clParent).elevation = 5f
            }
            alertDialog.show()
        } catch (e: Exception) {
            FirebaseUtil.logException(ProgressLoader::class.java.name, "showLoadingDialog", e.message.toString())
        }
    }

    fun dismissLoadingDialog() {
        try {
            // Before the first show there is nothing to close.
            if (this::alertDialog.isInitialized) {
                // Dismiss the loading dialog
                alertDialog.dismiss()
                alertDialog.cancel()
            }
        } catch (exe: Exception) {
            FirebaseUtil.logException(ProgressLoader::class.java.name, "hideLoadingDialog", exe.toString())
        }
    }
}
