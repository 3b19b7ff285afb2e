package com.zalmevex.apblib.util

import android.app.Activity
import android.content.DialogInterface
import app.auth.session.KeyboardUtils

/**
 * The button of the keyboard warning that the lifecycle hooks show on resume (kind 2, the one kind
 * the code makes): it closes the warning and opens the input method settings, where the user picks a
 * secure keyboard.
 */
class AadhaarRegistrationFragment(private val activity: Activity, private val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        KeyboardUtils.openKeyboardSettings(activity)
    }
}
