/*
 * Reacts to values from an observed LiveData on the QR linking screen, with kind, fixed at
 * construction, choosing what happens. Each branch that shows a dialog first dismisses the
 * progress indicator and then opens an icon dialog on the owner's activity. The click handler
 * comes from the owner: onFlashlightClick after a successful link, and onScanResultClick after a
 * failure or warning. Kind 1 and any kind above 2 expect a String value.
 */
package app.garroro

import androidx.lifecycle.Observer
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import kotlin.jvm.internal.Intrinsics

class QrLinkObserver(val owner: GarroRoFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                // Any non-null value has a type that is never created here.
                if (o != null) {
                    throw ClassCastException()
                }
                val m = GarroRoFragment.DEFAULT_FLAG
                Intrinsics.checkNotNullParameter(null, "it")
                DialogUtil.dismissProgress()
                // The success dialog shows fixed markup text with the green tick icon.
                DialogUtil.showIconDialog(
                    owner.activity,
                    R.drawable.apb_vector_tick_green,
                    true,
                    "<font color=#000000>Your QR Linked </font> <font color=#008300>Successfully",
                    "",
                    owner.onFlashlightClick,
                    null,
                )
            }
            1 -> {
                // A null or non-String value fails this cast before the progress indicator is
                // dismissed.
                val s = o as String
                val m = GarroRoFragment.DEFAULT_FLAG
                DialogUtil.dismissProgress()
                DialogUtil.showIconDialog(
                    owner.activity,
                    R.drawable.vector_transaction_failure_icon,
                    true,
                    "<font color=#000000>Your QR Linking </font> <font color=#E50019>Failed</font>",
                    "",
                    owner.onScanResultClick,
                    null,
                )
            }
            2 -> {
                if (o != null) {
                    throw ClassCastException()
                }
                val m = GarroRoFragment.DEFAULT_FLAG
                Intrinsics.checkNotNullParameter(null, "dataDTO")
                DialogUtil.dismissProgress()
                throw NullPointerException()
            }
            else -> {
                // The received text itself becomes the warning dialog's message.
                val s = o as String
                val m = GarroRoFragment.DEFAULT_FLAG
                DialogUtil.dismissProgress()
                DialogUtil.showIconDialog(owner.activity, R.drawable.ic_warning, true, s, "", owner.onScanResultClick, null)
            }
        }
    }
}
