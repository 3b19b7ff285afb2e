/*
 * Closes the progress dialog after a list loads, and also closes the host's dialog when that list
 * is empty but not null.
 */
package app.beneficiary2

import com.zalmevex.apblib.util.DialogUtil

class DismissOnEmptyListLambda(private val host: AddBeneficiaryFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val list = p1 as java.util.ArrayList<*>?
        DialogUtil.dismissProgress()
        if (list != null) {
            if (list.size <= 0) {
                host.dialog!!.dismiss()
            }
        }
    }

}
