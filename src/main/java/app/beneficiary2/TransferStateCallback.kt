/*
 * Drives the add-beneficiary fragment through either customer validation or a beneficiary fetch,
 * then turns the results and errors into dialogs. Mode 0 starts the work and registers observers
 * whose callbacks are new TransferStateCallback instances with other modes, so those modes run
 * when the view models publish. Mode 2 copies per-service RetailerResponse entries from an
 * MAtmResult into the host, and mode 4 reads a ValidateCustomerV3Response. The remaining modes
 * pass a plain error string through the private overload to an error dialog.
 */
package app.beneficiary2

import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import app.bridge2.EmitterTask
import app.dto2.ValidateCustomerV3Response
import reactive.DeferredResult
import sendmoney.viewmodel.SbaResponseObserver
import app.debitcard.ui2.FunctionObserver
import app.fcm.FcmActionLambda

class TransferStateCallback(
    private val host: AddBeneficiaryFragment,
    private val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                DialogUtil.dismissProgress()
                // Any open progress dialog is closed before a fresh one is shown.
                DialogUtil.showProgress(host.context)
                // Only a userType of "New DMT" or "SB AFT" goes through customer validation; any
                // other value, including null, fetches beneficiaries for the customer id.
                val hasUserType =
                    host.userType ==
                        "New DMT" ||
                        host.userType ==
                        "SB AFT"

                if (hasUserType) {
                    // A missing credential_token reads as an empty string and is still sent.
                    val credentialToken = AppUtils2.getPrefString("credential_token", "")
                    if (!host.aftPhaseTwoEnabled) {
                        host.mValidateCustomerViewModel.checkEligibility(credentialToken)
                        // Progress is dismissed right after the eligibility call is made, before
                        // any result arrives, and mode 1, its error handler, shows its dialog
                        // without dismissing again.
                        DialogUtil.dismissProgress()
                        // The observers are attached after the calls start. LiveData gives an
                        // active observer the latest value, so a result posted before this point
                        // is still delivered.
                        host.mValidateCustomerViewModel.checkEligibilityLiveData.observe(
                            host.viewLifecycleOwner,
                            FunctionObserver(CallbackDispatcher(0, host, "NEW_KYC"), 5),
                        )
                        host.mValidateCustomerViewModel.checkEligibilityErrorLiveData.observe(
                            host.viewLifecycleOwner,
                            FunctionObserver(TransferStateCallback(host, 1), 5),
                        )
                    } else {
                        // Phase two validates with the session id alongside the token. Mode 4
                        // handles the response and mode 5 the error.
                        val uid = AppUtil.sessionId()
                        host.mValidateCustomerViewModel.validateCustomerV3(credentialToken, uid)
                        host.mValidateCustomerViewModel.validateCustomerLiveData.observe(
                            host.viewLifecycleOwner,
                            FunctionObserver(TransferStateCallback(host, 4), 5),
                        )
                        host.mValidateCustomerViewModel.validateCustomerErrorLiveData.observe(
                            host.viewLifecycleOwner,
                            FunctionObserver(TransferStateCallback(host, 5), 5),
                        )
                    }
                } else {
                    val mFetchBeneViewModel =
                        host.mFetchBeneViewModel
                    // A null customerId throws here, before any request starts.
                    val string = host.customerId!!
                    val repository = mFetchBeneViewModel.repository
                    // The fetch runs through a DeferredResult whose result SbaResponseObserver
                    // pushes into the view model; the observers below then react to that view
                    // model's LiveData.
                    DeferredResult.create(EmitterTask(string, repository, 1))
                        .subscribe(SbaResponseObserver(mFetchBeneViewModel))
                    mFetchBeneViewModel.sbaResponse.observe(
                        host.viewLifecycleOwner,
                        FunctionObserver(AftResponseHandler(host), 5),
                    )
                    mFetchBeneViewModel.sbaMessage.observe(
                        host.viewLifecycleOwner,
                        FunctionObserver(FcmActionLambda.instanceCase3, 5),
                    )
                    mFetchBeneViewModel.beneficiaryError.observe(
                        host.viewLifecycleOwner,
                        FunctionObserver(TransferStateCallback(host, 3), 5),
                    )
                }
            }

            // Modes 1, 3, 5 and any mode above 5 need a non-null String; any other value,
            // including null, throws at the cast.
            1 -> invoke(p1 as String)
            2 -> {
                val result = p1 as MAtmResult<*>
                val output = result.data as Map<*, *>?
                if (output != null) {
                    host.sendMoneyRetailerResponse =
                        output["FETCH_BANK_BRANCH_MITRA"] as RetailerResponse?
                    host.bankListRetailerResponse =
                        output["GET_BANK_DETAILS_WIH_CITY_MITRA"] as RetailerResponse?
                    host.ifscImpsRetailerResponse =
                        output["IFSC_CHECK_FOR_IMPS_MITRA"] as RetailerResponse?
                    host.beneRetailerResponse =
                        output["SEND_OTP_MITRA"] as RetailerResponse?
                    val splitTxnBeneRetailerResponse =
                        output["SPLIT_TXN_BENE_MITRA"] as RetailerResponse?
                    host.retailerResponse =
                        output["VERIFY_BENE_MITRA"] as RetailerResponse?
                    val enquiryRetailerResponse =
                        output["ENQUIRY_MITRA"] as RetailerResponse?
                    host.verifyRetailerResponse =
                        output["APB_BENE_VERIFY_MITRA"] as RetailerResponse?
                }
            }

            3 -> invoke(p1 as String)
            4 -> {
                val validEntityResponse = p1 as ValidateCustomerV3Response
                DialogUtil.dismissProgress()
                val validEntityMeta = validEntityResponse.meta
                // The description is shown only when meta has both status and code, whatever the
                // status value; otherwise the dialog gets an empty message.
                if (validEntityMeta?.status != null) {
                    if (validEntityMeta.code != null) {
                        val statusCode = validEntityMeta.status?.toInt()
                        if ((validEntityMeta.status == 1)) {
                            invoke(
                                validEntityMeta.description
                            )
                        } else {
                            invoke(
                                validEntityMeta.description
                            )
                        }
                    } else {
                        invoke("")
                    }
                } else {
                    invoke("")
                }
                return
            }

            else -> invoke(p1 as String)
        }
    }

    private operator fun invoke(str: String?) {
        when (mode) {
            // Mode 1 shows the dialog without closing progress, while modes 3, 4, 5 and all others
            // close progress first.
            1 -> {
                host.showErrorDialog(str)
            }

            3 -> {
                DialogUtil.dismissProgress()
                host.showErrorDialog(str)
            }

            else -> {
                DialogUtil.dismissProgress()
                host.showErrorDialog(str)
            }
        }
    }
}
