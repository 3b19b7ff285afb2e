package app.login

import android.content.DialogInterface

/**
 * The login screen's one handler of its error and location dialogs (kind 1): the dialog closes,
 * and in eCAF mode the flow exits (LoginCredentialsFragment.exitFlow does nothing otherwise).
 */
class BackPressHandler(private val fragment: LoginCredentialsFragment, private val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        fragment.exitFlow()
    }
}
