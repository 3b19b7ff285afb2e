package app.onboarding2

import android.content.DialogInterface

internal class DismissClickListener(
    private val fragment: ShopPhotoFragment,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Every kind behaves the same: the dialog is dismissed first, then the hosting activity is
        // finished.
        when (kind) {
            0 -> {
                dialog.dismiss()
                fragment.finishActivity()
            }
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 -> {
                dialog.dismiss()
                fragment.finishActivity()
            }
            else -> {
                dialog.dismiss()
                fragment.finishActivity()
            }
        }
    }
}
