package app.insurance

import android.content.DialogInterface

/** No of the history's get-SMS confirmation: closes the dialog and sends nothing. */
class PolicySmsCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
