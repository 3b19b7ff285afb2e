/*
 * Intercepts Back on DistVerifyDialog and shows a BackConfirmDialog in that dialog's child
 * fragment manager instead.
 */
package ui.onboard

import android.content.DialogInterface
import android.view.KeyEvent
import app.onboarding4.BackConfirmDialog

class DialogKeyListener(
    val fragment: DistVerifyDialog
) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        // Only the release of Back is consumed; its press and all other keys return false and
        // continue through normal dispatch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                val dialogFragment = BackConfirmDialog()
                val childFragmentManager = fragment.childFragmentManager
                dialogFragment.show(childFragmentManager, "dailog")
                return true
            }
        }
        return false
    }
}
