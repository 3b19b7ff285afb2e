package app.home

import android.widget.Toast
import com.zalmevex.apblib.util.DialogUtil
import kotlin.jvm.internal.Lambda

/**
 * Result callbacks of [MitraHomeFragment]:
 *
 *  - `0` — ignores the result.
 *  - `1` — hides the progress dialog.
 *  - any other — hides the progress dialog and shows the message as a toast.
 */
class ToastLambda(
    val host: MitraHomeFragment,
    val kind: Int,
) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * Only the default branch reads result, which must be a String or null, or the cast throws.
     */
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {}
            1 -> DialogUtil.dismissProgress()
            else -> {
                val message = result as String?
                DialogUtil.dismissProgress()
                // A null message still dismisses progress but shows no toast.
                if (message != null) {
                    Toast.makeText(host.requireActivity(), message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
