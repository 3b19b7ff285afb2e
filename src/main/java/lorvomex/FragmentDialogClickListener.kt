/*
 * Button handler for dialogs shown over AddDeviceQrFragment. With position 0 it cancels the dialog
 * and pops the back stack to leave the screen; with any other value it cancels and restarts the
 * scanner.
 */
package lorvomex

import android.content.DialogInterface

class FragmentDialogClickListener: DialogInterface.OnClickListener {

    var fragment: AddDeviceQrFragment
    var position: Int

    constructor(fragment: AddDeviceQrFragment, position: Int){
        this.fragment = fragment
        this.position = position
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (position) {
            0 -> {
                dialog.cancel()
                // If no fragment manager is set, nothing is popped.
                fragment.fragmentManager?.popBackStack()
            }
            else -> {
                dialog.cancel()
                fragment.startScanner()
            }
        }
    }
}
