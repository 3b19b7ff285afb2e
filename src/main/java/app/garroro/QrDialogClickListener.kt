/*
 * Handles a dialog button press on the QR screen, with the action chosen by kind at construction
 * and not by the pressed button index. Every branch first cancels the dialog. Kind 0 then closes
 * the host activity, and kind 1 resumes the barcode scanner and clears the last scanned value so
 * that another scan can start.
 */
package app.garroro

import android.content.DialogInterface
import app.dto.GarroRoRequestDTO
import kotlin.jvm.internal.Intrinsics

class QrDialogClickListener(val owner: GarroRoFragment, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                val m = GarroRoFragment.DEFAULT_FLAG
                di.cancel()
                // Does nothing if the fragment has no activity attached.
                owner.activity?.finish()
            }
            1 -> {
                val m = GarroRoFragment.DEFAULT_FLAG
                di.cancel()
                // Skipped without error when there is no scanner.
                owner.barcodeScanner?.resume()
                owner.lastScannedValue = ""
            }
            else -> {
                val m = GarroRoFragment.DEFAULT_FLAG
                di.cancel()
                // The QR string is never set, so this branch always fails.
                Intrinsics.throwUninitializedPropertyAccessException("mGarroRoString")
                GarroRoRequestDTO("")
                throw NullPointerException()
            }
        }
    }
}
