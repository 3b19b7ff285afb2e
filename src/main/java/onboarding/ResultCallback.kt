/*
 * Handles a result passed back to the retailer onboarding fragment, with kind choosing the branch.
 * Both branches dismiss the progress dialog. For other kinds, the value is an error message that
 * is shown as a toast, with a generic connection-failure string used when the value is null.
 */
package onboarding

import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R

internal class ResultCallback(
    private val fragment: RetailerOnboardKuaFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(`object`: Any?) {
        when (kind) {
            0 -> {
                // The expected type is never instantiated, so any non-null value fails the cast
                if (`object` != null) throw ClassCastException()
                DialogUtil.dismissProgress()
            }
            else -> {
                val data = `object` as String?
                DialogUtil.dismissProgress()
                // A null string is read as no server reply, so the fallback toast is shown.
                if (data != null) {
                    AppUtil.showErrorToast(data)
                } else {
                    AppUtil.showErrorToast(fragment.getString(R.string.unable_to_connect_servers))
                }
            }
        }
    }
}
