/*
 * Click handler for the unsecure-network dialog. Its behaviour is fixed by the action given at
 * construction, not by the button that was pressed.
 */
package base

import android.content.DialogInterface
import app.prefs.PrefsHelper
import base.BaseUpdateActivity.Companion.dismissDialogSafely
import com.pridelor.merchant.R
import com.ralbevex.onboarding.utils.ProgressLoader
import kotlin.system.exitProcess

class DialogButtonListener(
    context: BaseUpdateActivity, private val action: Int
) : DialogInterface.OnClickListener {
    val activity: BaseUpdateActivity = context

    /**
     * Action 0 dismisses the dialog and, when PrefsHelper.editor is non-null, commits
     * isAgreeWithPublicNetwork as true. Any other action dismisses the dialog, finishes every
     * activity in the task and ends the process with status 0. The button label and the
     * ProgressLoader class name serve only as log labels if dismissal throws.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                dismissDialogSafely(
                    dialog,
                    activity.getString(R.string.showNetworkDialogCancelBtn),
                    activity,
                    ProgressLoader::class.java.name
                )
                PrefsHelper.editor?.putBoolean("isAgreeWithPublicNetwork", true)
                PrefsHelper.editor?.commit()
            }
            else -> {
                dismissDialogSafely(
                    dialog,
                    activity.getString(R.string.showNetworkDialogOkBtn),
                    activity,
                    ProgressLoader::class.java.name
                )
                activity.apply {
                    finishAffinity()
                    exitProcess(0)
                }

            }
        }

    }

}
