/*
 * Routes clicks on the registration screen's buttons by the action code set at construction. Code
 * 0 goes back, 1 disables the first proceed button and validates the form, and 2 opens a web view
 * with the profile-update URL. Any other code validates the customer's mobile number, which must
 * differ from the retailer's. When the fragment's sbaNumberIdentical flag is set, a
 * client-credentials request goes through the view model's repository and its result reaches a
 * MultiStepResponseObserver; otherwise the fragment submits directly.
 */
package app.beneficiary2

import android.os.Bundle
import android.view.View
import androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.webview.CommonWebViewFragment
import app.config.LabelStrings
import app.dto2.ClientCredentialsRequest
import app.dto2.MobileNumberScope
import io.reactivex.internal.operators.single.SingleCreate
import reactive.DeferredResult
import sendmoney.viewmodel.MultiStepResponseObserver

class AadhaarClickListener(private val fragment: AftRegistrationFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {  // back button
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                // The button is disabled before validateAndSubmit runs, so it is already unusable
                // while the fragment handles the submission.
                fragment.disableView(fragment.proceedBttnOne)
                fragment.validateAndSubmit()
            }
            2 -> {
                val webViewBundle = Bundle()
                val getHelpFragment = CommonWebViewFragment()
                webViewBundle.putString("url", ApblApplication.getUpdateProfileUrl())
                webViewBundle.putInt("whichFragmentToLoad", 1604)
                fragment.showWebViewFragment(webViewBundle, LabelStrings.sbaOnboard, getHelpFragment)
            }
            else -> {
                // validate button
                if(fragment.aadhaarMobileInput.editText?.text.toString() == fragment.mobileNo) {
                    fragment.showErrorDialog("Sorry! Retailer and customer mobile number cannot be same for registration.", false)
                }else{
                    fragment.disableView(fragment.proceedBttnTwo)
                    val validateCustomerMobileNo: Boolean = fragment.sbaNumberIdentical
                    if (validateCustomerMobileNo) {
                        val mobileNumber = fragment.aadhaarMobileInput.editText?.text.toString()
                        DialogUtil.showProgress(fragment.requireContext())
                        // The request holds the fragment's client ID and secret, the current time
                        // in ISO form, and the entered number as its scope.
                        val brm = ClientCredentialsRequest(
                            fragment.clientID,
                            fragment.clientSecret,
                            AppUtil.getCurrentDateTimeIso(),
                            MobileNumberScope(mobileNumber)
                        )
                        val viewModel = fragment.mValidateCustomerViewModel
                        val repository = viewModel.repository
                        // Request the customer's status; the view model's observer handles the result
                        val request: DeferredResult = SingleCreate(MobileNumberAndRequestSource(24, brm, repository))
                        // Nothing is sent until subscribe is called; the observer receives the
                        // view model and the value 1.
                        request.subscribe(MultiStepResponseObserver(viewModel, 1))
                    } else {
                        fragment.validateAndSubmit()
                    }
                }
            }
        }
    }

}
