package app.employer.profile

import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil

class MessageLambda(private val fragment: EmployerProfileDetailsFragment, private val type: Int) : (Any?) -> Unit {
    override fun invoke(message: Any?) {
        when (type) {
            0 -> {
                // No value of the expected type is ever produced, so this cast always fails.
                message as Nothing
            }
            else -> {
                // A non-String message throws here, before the progress dialog is dismissed.
                val error = message as String
                DialogUtil.dismissProgress()
                AppUtils2.showErrorDialog2(fragment.context, error)
            }
        }
    }
}
