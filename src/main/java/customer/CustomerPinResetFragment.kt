/*
 * Collects a customer mobile number, checks it, and opens FingerVerificationFragment with the
 * number and a PIN-reset flag. onCreateView inflates the form, registers this fragment with
 * MainThreadHolder.mainThreadConsumer and routes the proceed button through onClick to
 * proceedWithPinReset. onDestroyView unregisters it, so each created view has exactly one matching
 * registration. onCustDetailFetched receives CustomerDetailEvent only while that registration is
 * active.
 */
package customer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.fragment.app.Fragment
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import customerdetails.CustomerDetailEvent
import com.zalmevex.apblib.util.AppUtils2
import org.greenrobot.eventbus.Subscribe
import app.sendmoney.FragmentCallback2
import app.ui3.FingerVerificationFragment

class CustomerPinResetFragment : Fragment(), View.OnClickListener {

    lateinit var rootView: View
    lateinit var emailLayout: TextInputLayout

    init {
        FragmentCallback2(this, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set on the hosting activity's window, not on this fragment's view. Passing
        // it as both value and mask changes only that bit. FLAG_SECURE stops the window's contents
        // from appearing in screenshots and on non-secure displays.
        this.requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.frag_customer_layout, null)
        // Registration is tied to the view, not to the fragment. A fragment kept on the back stack
        // loses its view and stops receiving events until its view is created again.
        MainThreadHolder.mainThreadConsumer.register(this)
        val customFont = AppUtil.getInputTypeface(context)
        emailLayout =
            rootView.findViewById(R.id.input_layout_customer_mobile)
        AppUtil.applyLayoutTypefaceWithWatcher(emailLayout, customFont)
        val button =
            rootView.findViewById<View>(R.id.btn_customer_proceed) as Button
        button.typeface = customFont
        button.setOnClickListener(this)
        return rootView
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_customer_proceed -> proceedWithPinReset()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    /**
     * Two checks run in order, and each one shows its own error on emailLayout and returns. First,
     * the input must be exactly 10 characters. Second, it must start with 6, 7, 8 or 9. For
     * example, "9123456789" passes, while "5123456789" gets "invalid mobile number".
     */
    fun proceedWithPinReset() {
        if (!AppUtil.validateExactLength(
                emailLayout,
                "enter customer number",
                "enter 10 digit customer number", 10
            )
        ) {
            return
        }
        val enteredCustNUm = AppUtils2.getInputText(emailLayout)
        // The empty branch is the accepted case; only the else branch acts.
        if (enteredCustNUm.startsWith("6") || enteredCustNUm.startsWith("7") || enteredCustNUm.startsWith(
                "8"
            ) || enteredCustNUm.startsWith("9")
        ) {
        } else {
            AppUtil.showLayoutError(emailLayout, "invalid mobile number")
            return
        }

        var fragment: Fragment? = FingerVerificationFragment()
        val args = Bundle()
        args.putBoolean("customerverficationformpinreset", true)
        // The number is read again from the EditText rather than taken from enteredCustNUm, so it
        // is the same text that was just validated.
        args.putString("customerNumber", emailLayout.editText!!.text.toString())
        // These argument keys and values must match what FingerVerificationFragment reads.
        args.putInt("whichFragmentToLoad", 3001)
        fragment!!.arguments = args
        val backStateName = "Customer mPIN Reset"
        val fragmentManager = activity!!.supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        // The back-stack name and the fragment tag are both "Customer mPIN Reset", so pressing
        // back returns to this form.
        ft.addToBackStack(backStateName)
        ft.replace(R.id.frag_container, fragment, backStateName)
        ft.commit()
    }

    @Subscribe
    fun onCustDetailFetched(responseEvent: CustomerDetailEvent) {
        // A progress dialog shown through DialogUtil is dismissed as soon as the event arrives.
        DialogUtil.dismissProgress()
        throw NullPointerException()
    }

    companion object {
        const val defaultMode = 0
    }
}
