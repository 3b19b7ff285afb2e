package app.listener

import android.view.View
import androidx.appcompat.widget.AppCompatButton

/**
 * The employer-account form's host: told of a tap on the form's IFSC view and of an account
 * submitted with the button that submitted it.
 */
interface AccountListener {
    fun onClick(v: View)

    fun submitAccount(btn: AppCompatButton, accNo: String, name: String, ifsc: String)
}
