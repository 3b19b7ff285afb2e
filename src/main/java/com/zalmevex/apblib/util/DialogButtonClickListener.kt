package com.zalmevex.apblib.util

import android.app.Dialog
import android.content.DialogInterface
import android.view.View

/**
 * The OK button of a custom error dialog: a tap is handed to the screen's dialog listener as a
 * positive click on that dialog, and the listener decides whether to close it.
 */
class DialogButtonClickListener(
    private val dialog: Dialog,
    private val listener: DialogInterface.OnClickListener,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
    }
}
