/*
 * Handles clicks for several views of AftBeneficiaryFragment, with the integer action given at
 * construction choosing the behaviour. All state is read from the owning fragment: action 0 either
 * opens the add-beneficiary flow or explains why it is blocked, action 1 acts as back, action 2
 * sends an account upgrade request whose result goes to the fragment's view model, and any other
 * code swaps in a web view for onboarding.
 */
package app.beneficiary2

import android.os.Bundle
import android.view.View
import androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource
import analytics.AnalyticsLogger
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.webview.CommonWebViewFragment
import com.pridelor.merchant.R
import app.config.LabelStrings
import app.dto2.SbaOnboardingPayload
import app.dto2.UpgradeAftRequest
import com.google.gson.Gson
import io.reactivex.internal.operators.single.SingleCreate
import sendmoney.viewmodel.MultiStepResponseObserver

internal class AftBeneficiaryClickListener(
    private val owner: AftBeneficiaryFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {

            0 -> {
                // A non-null alertDialog blocks adding, and a limit message is picked instead;
                // only when it is null is the click logged and the add screen opened.
                if (owner.alertDialog != null) {
                    // A missing "bene_allowed" flag reads as false, so it also leads to the
                    // exhausted message.
                    if (!AppUtils2.getBoolean("bene_allowed", false)) {
                        owner.showMaxBeneAlert(
                            "Your beneficiary limit is exhausted. Please delete the existing beneficiary to proceed."
                        )
                    } else {
                        // With the flag set, zero retries still means the limit is exhausted; any
                        // other count reports that the customer lacks sufficient limit.
                        if (owner.retryCount == 0) {
                            owner.showMaxBeneAlert(
                                "Your beneficiary limit is exhausted. Please delete the existing beneficiary to proceed."
                            )
                        } else {
                            if (owner.userType == "SB AFT") {
                                val msg = "Customer doesn't have sufficient limit"
                                owner.showMaxBeneAlert(msg)
                            } else {
                                val msg = "Customer doesn't have sufficient limit"
                                owner.showMaxBeneAlert(msg)
                            }
                        }
                    }
                } else {
                    AnalyticsLogger.logEventType(
                        FirebaseEventType.SEND_MONEY_favourites_add_bene_clicked
                    )
                    owner.openAddBeneficiary()
                }
            }

            1 -> {
                // Routing through the dispatcher lets any registered back callbacks run, as for a
                // system back press.
                owner.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            2 -> {
                // With no account status nothing is sent and the click does nothing; this check is
                // also what the !! below relies on.
                if (owner.sbaAccountStatus != null) {
                    // The progress dialog is shown here but is not dismissed anywhere in this
                    // listener.
                    DialogUtil.showProgress(owner.requireContext())
                    val request = UpgradeAftRequest(
                        sbaAccountStatus = owner.sbaAccountStatus!!,
                        feSessionId = AppUtil.sessionId(),
                        customerId = owner.customerID,
                        curAccountStatus = owner.curAccountStatus,
                        sbaCustomer = owner.sbaCustomer
                    )
                    // The same view model supplies the repository and, through the observer with
                    // step 2, receives the result.
                    val viewModel = owner.mValidateCustomerViewModel
                    val repository = viewModel.repository
                    // Runs the upgrade request on the repository and reports the result to the view model
                    SingleCreate(MobileNumberAndRequestSource(27, request, repository))
                        .subscribe(MultiStepResponseObserver(viewModel, 2))
                }
            }

            else -> {
                // An empty customer ID cannot build the onboarding payload, so an error dialog is
                // shown instead.
                if (owner.customerID.isNotEmpty()) {
                    val json = Gson().toJson(
                        SbaOnboardingPayload(owner.customerID, "")
                    )
                    val bundle = Bundle()
                    bundle.putString("url", ApblApplication.getSbaOnboardingUrl())
                    bundle.putInt("whichFragmentToLoad", 552)
                    bundle.putString("dmt_payload", json)
                    val tag = LabelStrings.SBA_NEW_ONBOARD
                    val fragment = CommonWebViewFragment()
                    fragment.arguments = bundle
                    // The current back stack entry is popped and the web view takes its place
                    // without a new entry; commitAllowingStateLoss avoids an exception if the
                    // activity has already saved its state.
                    owner.requireActivity().supportFragmentManager.popBackStack()
                    owner.requireActivity().supportFragmentManager.beginTransaction()
                        .replace(R.id.frag_container, fragment, tag)
                        .commitAllowingStateLoss()
                } else {
                    owner.showErrorDialog("Something went wrong!!")
                }
            }
        }
    }
}
