/*
 * Reacts to an upload outcome by the integer given at construction: 0 always throws, 1 closes
 * progress, toasts a non-empty message and pops the back stack, and any other value closes
 * progress and shows an error dialog.
 */
package app.profile.ui

import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import kotlin.jvm.internal.Lambda

class UploadResultCallback(
    private val parent: AddNewDocumentFragment,
    private val i: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (i) {
            0 -> {
                // No value of the expected type is ever created, so any call fails
                throw if (p1 == null) NullPointerException("it") else ClassCastException()
            }

            1 -> {
                // A null or non-String p1 makes this cast throw before the progress dialog is
                // dismissed.
                val message = p1 as String
                DialogUtil.dismissProgress()
                if (message.isNotEmpty()) {
                    AppUtil.showErrorToast(message)
                }
                parent.parentFragmentManager.popBackStack()
            }

            else -> {
                val message = p1 as String
                DialogUtil.dismissProgress()
                DialogUtil.dismissProgress()
                AppUtil.showErrorDialog(
                    parent.context,
                    if (message.isEmpty()) parent.getString(R.string.server_error) else message
                )
            }
        }
    }
}
