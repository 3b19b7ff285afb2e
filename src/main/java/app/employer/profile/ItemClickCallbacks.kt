/*
 * Routes clicks and account submissions from the account list back to the fragment that owns it,
 * casting the held BaseFragment to a concrete host picked by type. For type 0, onClick opens a
 * registration form when the IFSC view is tapped. In the same case, submitAccount stores the
 * entered account on the host, wraps it in a one-item SaveAccountRequest and hands it to the
 * host's view model after showing progress. For any other type, onClick reads the name and mobile
 * number shown by the host and opens ValidateOtpFragment with them, while submitAccount does
 * nothing.
 */
package app.employer.profile

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.core.customview.RegulerTextView
import com.garnerex.retailer.feature.selvavio.model.AddAccountDto
import com.garnerex.retailer.feature.selvavio.model.AddAccountResult
import com.garnerex.retailer.feature.selvavio.model.SaveAccountRequest
import com.pridelor.merchant.R
import app.util.CommonUtils2
import app.listener.AccountListener
import ui.base.BaseFragment

/**
 * type picks the host: 0 expects an SelvaVioFragment, any other value an
 * EmployerHistoryDetailsFragment. The casts below throw ClassCastException on any other host.
 */
class ItemClickCallbacks(private val fragment: BaseFragment, private val type :Int) : AccountListener {
    override fun onClick(v: View) {
        if (type == 0) {
            // For type 0, only a click on the IFSC view reacts; any other view id is ignored.
            if (v.id == R.id.tv_ifsc) {
                val registrationFormFragment = EmployerRegistrationFormFragment()
                (fragment as SelvaVioFragment).showFragment(registrationFormFragment, "")
            }
        } else {
            val activity = fragment as EmployerHistoryDetailsFragment
            // The casts assume extraView and badgeView are RegulerTextView instances; their
            // displayed text becomes the name and mobile number passed on.
            val name = (activity.binding.extraView as RegulerTextView).text.toString()
            val mobileNumber = (activity.binding.badgeView as RegulerTextView).text.toString()

            // The bundle carries the two displayed strings plus the host's employer id and limits
            // under these literal keys, so the receiving fragment must read the same keys.
            val bundle = CommonUtils2.bundleWithString("NAME", name)
            bundle.putString("emp_id", activity.employerId)
            bundle.putString("MOBILE", mobileNumber)
            bundle.putInt("reject_limit", activity.rejectLimit)
            bundle.putInt("max", activity.maxAccounts)
            var validateOtp: ValidateOtpFragment = ValidateOtpFragment()
            validateOtp.arguments = bundle
            (activity).showFragment(validateOtp, EmployerHistoryDetailsFragment::class.java.name)
        }
    }

    /**
     * The account is stored on the host and the request built before the button is checked, so
     * both branches send the same single-account request.
     */
    override fun submitAccount(btn: AppCompatButton, accNo: String, name: String, ifsc: String) {
        if (type == 0){
            val registerFragment = fragment as SelvaVioFragment
            registerFragment.accountDetails = AddAccountDto(accNo, name, ifsc)
            val list = ArrayList<AddAccountResult>()
            list.clear()
            list.add(AddAccountResult(accNo, name, ifsc))
            val formRequest = SaveAccountRequest(registerFragment.employerId, list)

            when (btn.id){
                R.id.btn_next -> {
                    registerFragment.nextPressed = true
                    // Next proceeds when the host already holds accounts or allows only one. For
                    // example, multipleAllowed true with an empty accounts list gives the error
                    // toast, while multipleAllowed false proceeds whatever the list size.
                    if (registerFragment.accounts.size > 0 || !registerFragment.multipleAllowed) {

                        // The request is sent only if all three fields are non-empty. Otherwise a
                        // multi-account host opens the add-account form and a single-account host
                        // shows the toast.
                        if (name.isNotEmpty() && accNo.isNotEmpty() && ifsc.isNotEmpty()) {
                            DialogUtil.showProgress(registerFragment.requireContext())
                            registerFragment.viewModel.loadLocations(formRequest)
                        } else {
                            if (registerFragment.multipleAllowed)
                                registerFragment.openAddAccountForm()
                            else
                                AppUtil.showErrorToast(registerFragment.getString(R.string.add_atleast_one_account))
                        }
                    } else {
                        AppUtil.showErrorToast(registerFragment.getString(R.string.add_atleast_one_account))
                    }
                }
                else -> {
                    // Any button other than btn_next sends the request without checking for empty
                    // fields.
                    registerFragment.nextPressed = false
                    DialogUtil.showProgress(registerFragment.requireContext())
                    registerFragment.viewModel.loadLocations(formRequest)
                }
            }
        }
    }
}
