package app.employer.profile

import androidx.lifecycle.Observer
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.feature.selvavio.model.ApiResponse

/**
 * type picks the branch: 1 appends to stateList and 2 to cityList from the response data. 0 and
 * any other value throw.
 */
class ListObserver(regFormFragment: EmployerRegistrationFormFragment,
    private val type: Int
) : Observer<Any?> {

    private val context : EmployerRegistrationFormFragment = regFormFragment

    override fun onChanged(it: Any?) {
            when (type) {
                0 -> {
                    // Any non-null value fails the cast here and the bank list is never filled
                    if (it != null) throw ClassCastException()
                    DialogUtil.dismissProgress()
                    throw NullPointerException()
                }
                1 -> {
                    // A null or non-ApiResponse value throws here, before the progress dialog is
                    // dismissed.
                    val response = it as ApiResponse
                    DialogUtil.dismissProgress()
                    // addAll appends. The list is cleared only when SelectionListener sees a
                    // different bank.
                    context.stateList.addAll(response.data)
                }
                2 -> {
                    val response = it as ApiResponse
                    DialogUtil.dismissProgress()
                    context.cityList.addAll(response.data)
                }
                else -> {
                    // Any non-null value fails the cast here and the branch list is never filled
                    if (it != null) throw ClassCastException()
                    DialogUtil.dismissProgress()
                    throw NullPointerException()
                }
            }
    }
}
