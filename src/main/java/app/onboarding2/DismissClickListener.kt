package app.onboarding2

import android.content.DialogInterface

internal class DismissClickListener(
    private val fragment: ShopPhotoFragment?,
    private val kind: Int
) : DialogInterface.OnClickListener {

    /** A dialog with no shop-photo screen behind it: the button only closes the dialog. */
    constructor(kind: Int) : this(null, kind)

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Every kind behaves the same: the dialog is dismissed first, then the shop-photo screen's
        // activity, when there is one, is finished.
        when (kind) {
            0 -> {
                dialog.dismiss()
                fragment?.finishActivity()
            }
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 -> {
                dialog.dismiss()
                fragment?.finishActivity()
            }
            else -> {
                dialog.dismiss()
                fragment?.finishActivity()
            }
        }
    }
}
