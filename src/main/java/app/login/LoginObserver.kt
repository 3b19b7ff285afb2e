package app.login

import androidx.lifecycle.Observer
import com.zalmevex.apblib.util.DialogUtil

/**
 * The login screen's view-model observers. Kinds 0 and 2 take the OTP and the device-validation
 * answers, which end the wait; kinds 1 and 3 take an error text, which the screen shows.
 */
class LoginObserver(private val fragment: LoginCredentialsFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        DialogUtil.dismissProgress()
        if (kind == 1 || kind == 3) {
            fragment.showErrorMessage(value as String?)
        }
    }
}
