/*
 * Builds a non-cancelable AlertDialog in code, with no layout file, and returns it without showing
 * it. The dialog holds an indeterminate spinner beside a black 14sp message. The instance stores
 * the last built dialog and its message TextView in public fields, so a caller can later change
 * the text or dismiss the dialog through the same object. Each call replaces both fields.
 */
package com.garnerex.aeps.feature.elralio.others.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class ProgressDialog {

    var dialog: AlertDialog? = null
    var tvText: TextView? = null
    fun setProgressDialog(context: Context, message: String): AlertDialog {
        // This single pixel value pads all four sides of the row and also sets the gap to the
        // right of the spinner.
        val llPadding = 30
        val llLL = LinearLayout(context)
        llLL.orientation = LinearLayout.HORIZONTAL
        llLL.setPadding(llPadding, llPadding, llPadding, llPadding)
        llLL.gravity = Gravity.CENTER
        // The spinner below shares this params object. The variable is then pointed at a new
        // object for the TextView, so the two views never share one instance.
        var llParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        llParam.gravity = Gravity.CENTER
        llLL.layoutParams = llParam
        val progressBar = ProgressBar(context)
        progressBar.isIndeterminate = true
        progressBar.setPadding(0, 0, llPadding, 0)
        progressBar.layoutParams = llParam
        llParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        llParam.gravity = Gravity.CENTER
        tvText = TextView(context)
        tvText!!.text = message
        tvText!!.setTextColor(Color.parseColor("#000000"))
        tvText!!.textSize = 14f
        tvText!!.layoutParams = llParam
        llLL.addView(progressBar)
        llLL.addView(tvText)
        val builder = AlertDialog.Builder(context)
        // Back presses and outside touches won't close the dialog, so the caller must dismiss it.
        builder.setCancelable(false)
        builder.setView(llLL)
        dialog = builder.create()
        val window: Window? = dialog?.window
        // The size is set before the dialog is shown, and the safe call skips this step if there
        // is no window.
        window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        return dialog as AlertDialog
    }



}
