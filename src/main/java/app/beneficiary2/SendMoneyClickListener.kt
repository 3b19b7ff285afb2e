/*
 * Handles button clicks for SendMoneyDetailFragment, choosing the action from the type code given
 * at construction so that one listener class serves several buttons. The registration type checks
 * the entered amount against the stored balance and limits, then fills the fragment's amount,
 * sendMoneyBlock and session id. It then queues a charges or cash-in request on
 * ThreadPools.cpuBoundExecutor. The confirm type reads the PIN and relies on the amountFloat and
 * amountValue that the registration path stored. Other types open the bio-auth or bank-alert
 * fragment or go back. All state lives in the fragment, and the listener keeps nothing but its
 * type.
 */
package app.beneficiary2

import analytics.AppHelpers
import android.Manifest
import android.view.View
import android.widget.Toast
import analytics.AnalyticsLogger
import app.callbacks3.AirCashInRequest
import app.config.MerchantOptions
import app.dto2.AuthVerifyMpinRequest
import app.dto2.AuthVerifyMpinScope
import app.dto2.SendMoneyRequest
import app.dto2.SplitTxnRequest
import app.sendmoney.BankAlertFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R

/**
 * The fragment supplies every view, field and helper that the branches read and write, and type is
 * matched against the companion constants in onClick.
 */
class SendMoneyClickListener(
    private val fragment: SendMoneyDetailFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        // Any type not matched below, including SEND_MONEY_DONE_CLICK_LISTENER (4), falls to the
        // else branch and triggers a back press.
        when (type) {

            CONFIRM_BUTTON -> {

                fragment.disableButton(fragment.sendMoneyBttn)

                // Only the length of the PIN text is checked, so any four characters pass on to
                // submitMpin or verifyMpin.
                fragment.retailerMPin = fragment.mPinInput.text.toString()

                // The first matching condition wins, so the checks run in this order: PIN length,
                // location permission and setting, LocationChecks, balance, then high-limit
                // routing.
                when {
                    fragment.retailerMPin.length != 4 -> {
                        Toast.makeText(
                            fragment.requireContext(),
                            "Please enter four digit PIN",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    // If the ACCESS_FINE_LOCATION permission is missing or location is disabled,
                    // initiateLocation(true) is started and this click submits nothing.
                    !PermissionUtils.checkPermission(
                        fragment.activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) || !AppUtil.isLocationEnabled(fragment.activity) -> {
                        fragment.initiateLocation(true)
                    }
                    // Both LocationChecks.i() and j() must return true, otherwise the
                    // latlon_not_match dialog is shown and the PIN is not submitted.
                    !(com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) -> {
                        AppUtil.showErrorDialog(
                            fragment.context,
                            fragment.getString(R.string.latlon_not_match)
                        )
                        return
                    }

                    (fragment.sendMoneyBlock!!.totalTxnCharge.toFloat() + fragment.amountFloat) > fragment.amountValue -> {
                        // Reached when totalTxnCharge parsed as a float plus amountFloat exceeds
                        // amountValue, the balance read during registration; for example a charge
                        // of 15 plus an amount of 1000 is 1015, which is above a balance of 1010
                        // and blocks the send.
                        fragment.showErrorDialog(
                            "Retailer balance or available limit is less than amount to be transferred",
                            false
                        )
                        return
                    }
                    // With high limit on, "SB AFT" users go straight to submitMpin, while all
                    // other users first have the PIN verified through kycViewModel.verifyMpin.
                    fragment.highLimitEnabled -> {
                        if (fragment.userType == "SB AFT") {
                            fragment.submitMpin(fragment.retailerMPin)
                        } else {
                            val mpin = fragment.retailerMPin
                            DialogUtil.showProgress(fragment.context)
                            // The first argument is otpValue only when isAirtelPair matches the
                            // beneficiary's bank name and IFSC code, and is empty otherwise. The
                            // request carries the client credentials, a getAadhaarTimeStamp value,
                            // retailerID, the PIN and customerID in its scope, and is sent to
                            // "dmt/v1/auth/mpin".
                            fragment.kycViewModel.verifyMpin(
                                if (AppUtil.isAirtelPair(
                                        fragment.sendMoneyBlock!!.beneficiary.bankName(),
                                        fragment.sendMoneyBlock!!.beneficiary.ifscCode()
                                    )
                                ) fragment.otpValue else "",
                                AuthVerifyMpinRequest(
                                    "payments.dmt.multiple.txn",
                                    fragment.clientID,
                                    fragment.clientSecret,
                                    AppUtil.getAadhaarTimeStamp(),
                                    fragment.retailerID,
                                    mpin,
                                    AuthVerifyMpinScope(fragment.customerID)
                                ),
                                "dmt/v1/auth/mpin"
                            )
                        }

                    }
                    else -> {
                        // With high limit off, every user type submits the PIN directly.
                        fragment.submitMpin(fragment.retailerMPin)
                    }
                }
            }


            REGISTRATION_BUTTON -> {
                when {
                    // Matching retailer and customer IDs stop registration with a dialog before
                    // any button is disabled or the session id changes.
                    fragment.customerID == fragment.retailerID -> {
                        fragment.showErrorDialog(
                            "Sorry! Retailer and customer mobile number cannot be same for registration.",
                            false
                        )
                    }
                    else -> {
                        // All three action buttons are disabled and the PIN field is cleared and
                        // hidden, so the confirm step later starts from an empty PIN.
                        fragment.disableButton(fragment.getChargesBttn)
                        fragment.disableButton(fragment.sendMoneyBttn)
                        fragment.disableButton(fragment.bioMetricBttn)
                        fragment.mPinInput.text?.clear()
                        fragment.mPinLayout.visibility = View.GONE

                        // A new session id is made on every registration tap, even one that later
                        // fails validation, and it is sent as feSessionId in whichever request is
                        // built.
                        fragment.fesessionid = AppUtil.sessionId()

                        if (!PermissionUtils.checkPermission(
                                fragment.activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) || !AppUtil.isLocationEnabled(
                                fragment.activity
                            )
                        ) {
                            fragment.initiateLocation(true)
                            return
                        } else if (!(com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j())) {
                            AppUtil.showErrorDialog(
                                fragment.context,
                                fragment.getString(R.string.latlon_not_match)
                            )
                            return
                        }


                        // Returns early when validateNotEmpty fails for amountLayout.
                        if (!AppUtil.validateNotEmpty(
                                fragment.amountLayout,
                                "Enter amount"
                            )
                        ) {
                            return
                        } else {
                            // If editText is null, the safe call yields null and toString gives
                            // "null", which fails toFloat and is handled by the
                            // NumberFormatException catch.
                            val x = fragment.amountLayout.editText?.text
                                .toString()

                            // an empty amount is treated as "0"
                            val amount =
                                if (x.trim { it <= ' ' }.isEmpty()) "0" else x.trim { it <= ' ' }


                            // One try block covers parsing of the amount, the stored balance and
                            // every stored limit, so any value that cannot be parsed shows
                            // "Something went wrong!!" and stops the flow.
                            try {
                                fragment.amountFloat =
                                    amount.toFloat()

                                // The minimum is 10: "9.99" parses to 9.99f and is rejected, while
                                // "10" passes.
                                if (fragment.amountFloat < 10.0f) {
                                    AppUtil.showLayoutError(
                                        fragment.amountLayout,
                                        "Entered amount cannot be less than ?10"
                                    )
                                    return
                                }

                                // When isAirtelPair matches, 5000 is the cap whatever the
                                // high-limit setting: 5000 passes and 5000.01 fails.
                                if (AppUtil.isAirtelPair(
                                        fragment.sendMoneyBlock!!.beneficiary.bankName(),
                                        fragment.sendMoneyBlock!!.beneficiary.ifscCode()
                                    ) && fragment.amountFloat > 5000.0f
                                ) {
                                    AppUtil.showLayoutError(
                                        fragment.amountLayout,
                                        "For Airtel transactions amount can't be more than 5000"
                                    )
                                    return
                                }
                                // Only with high limit off does "New DMT" get the 5000 cap, and
                                // other user types have no fixed cap at this point.
                                if (!fragment.highLimitEnabled) {
                                    if (fragment.userType == "New DMT" && fragment.amountFloat > 5000.0f) {
                                        AppUtil.showLayoutError(
                                            fragment.amountLayout,
                                            "Entered amount cannot be higher than 5000"
                                        )
                                        return
                                    }
                                }


                                // amountValue is set from the stored "Retailer Balance" string and
                                // is reused later by the confirm branch's balance check.
                                val walletAmount = AppUtils2.getString("Retailer Balance", "0")

                                fragment.amountValue = walletAmount.toFloat()


                                // The wallet check is skipped whenever the stored "endChannel"
                                // contains "ECAF_OR"; otherwise a balance of 800 with an amount of
                                // 1000, for example, is rejected.
                                if (!AppUtils2.getString("endChannel", "")
                                        .contains("ECAF_OR") && (fragment.amountValue < fragment.amountFloat)
                                ) {
                                    AppUtil.showLayoutError(
                                        fragment.amountLayout,
                                        "Entered amount exceed your WALLET amount"
                                    )
                                    return
                                }
                                // Limit checks run only when "sendMoneyAvailableLimit" is stored
                                // and not empty; otherwise the amount goes through without any
                                // limit check.
                                if (AppUtils2.getString("sendMoneyAvailableLimit", "").isNotEmpty()) {

                                    // chargesFloat holds the available limit, not a charge, and is
                                    // compared against the amount below.
                                    fragment.chargesFloat =
                                        AppUtils2.getString("sendMoneyAvailableLimit", "0").toFloat()


                                    val dailyLimitAmount =
                                        AppUtils2.getString("daily_limit", "0").toFloat()
                                    val yearlyLimitAmount =
                                        AppUtils2.getString(
                                            "sendMoneyAvailableYearlyLimit",
                                            "0"
                                        ).toFloat()

                                    // "SB AFT" amounts must fit under all three limits. For
                                    // example, with daily 2000, available 5000 and yearly 10000,
                                    // an amount of 2500 is rejected because of the daily limit.
                                    if (fragment.userType == "SB AFT") {
                                        val amountFloat = fragment.amountFloat
                                        if (dailyLimitAmount < amountFloat || fragment.chargesFloat < amountFloat || yearlyLimitAmount < amountFloat) {
                                            AppUtil.showLayoutError(
                                                fragment.amountLayout,
                                                "Entered amount cannot be more than available limit"
                                            )
                                            return
                                        }
                                    } else if (fragment.userType == "New DMT") {
                                        // "New DMT" is checked against the available and yearly
                                        // limits only; the daily limit is read but not applied.
                                        val chargesFloat = fragment.chargesFloat
                                        val amountFloat = fragment.amountFloat
                                        if (chargesFloat < amountFloat || yearlyLimitAmount < amountFloat) {
                                            AppUtil.showLayoutError(
                                                fragment.amountLayout,
                                                "Entered amount cannot be more than available limit"
                                            )
                                            return
                                        }
                                    } else {
                                        // Any other user type gets the same two-limit check as
                                        // "New DMT".
                                        val chargesFloat = fragment.chargesFloat
                                        val amountFloat = fragment.amountFloat
                                        if (chargesFloat < amountFloat || yearlyLimitAmount < amountFloat) {
                                            AppUtil.showLayoutError(
                                                fragment.amountLayout,
                                                "Entered amount cannot be more than available limit"
                                            )
                                            return
                                        }
                                    }
                                }
                            } catch (nfe: NumberFormatException) {
                                AppUtil.showLayoutError(
                                    fragment.amountLayout,
                                    "Something went wrong!!"
                                )

                                return
                            }

                            // Reached only when every check has passed. The trimmed amount string,
                            // not the float, is stored on sendMoneyBlock and put into the request.
                            fragment.sendMoneyBlock!!.amount = amount
                            // The click is logged as an analytics event only after validation, so
                            // rejected amounts produce no event.
                            AnalyticsLogger.logEventType(FirebaseEventType.SEND_MONEY_send_money_detail_send_clicked)

                            // The beneficiary's bank name and IFSC code choose the request: a
                            // match in isAirtelPair sends a SendMoneyRequest through
                            // AirCashInRequest, and anything else sends a SplitTxnRequest.
                            if (AppUtil.isAirtelPair(
                                    fragment.sendMoneyBlock!!.beneficiary.bankName(),
                                    fragment.sendMoneyBlock!!.beneficiary.ifscCode()
                                )
                            ) {
                                val creToken = fragment.credentialToken

                                // mpin is sent empty in this request, because the PIN is read only
                                // in the confirm branch.
                                val request = SendMoneyRequest().apply {

                                    setVer(MerchantOptions.versionName)
                                    setAmount(amount)
                                    setFeSessionId(fragment.fesessionid)
                                    setChannelRapp()
                                    setReference1(fragment.sendMoneyBlock!!.beneficiary.accountNumber())
                                    setMpin("")
                                    setPartnerIdRetapp()
                                    setReference2(fragment.sendMoneyBlock!!.customerId)
                                    setType("PROFILE")
                                    setTranTypeSendmoney()
                                    setAftRegistered(fragment.userType == "SB AFT")
                                }
                                // The progress dialog is shown before the request is queued on the
                                // executor, so onClick returns while the request runs in the
                                // background.
                                DialogUtil.showProgress(fragment.context)

                                // cashInRetailer's newUrl is used when matchesCurrentUrl accepts
                                // it for "airCashInRet"; otherwise the literal "airCashInRet" is
                                // passed. Both paths carry credentialToken.
                                if (fragment.cashInRetailer != null && AppHelpers.matchesCurrentUrl(
                                        fragment.cashInRetailer!!, "airCashInRet"
                                    )
                                )
                                    ThreadPools.cpuBoundExecutor
                                        .submit(
                                            AirCashInRequest(
                                                request,
                                                fragment.cashInRetailer!!.newUrl,
                                                creToken
                                            )
                                        )
                                else
                                    ThreadPools.cpuBoundExecutor
                                        .submit(
                                            AirCashInRequest(
                                                request,
                                                "airCashInRet",
                                                creToken
                                            )
                                        )

                            } else {

                                // This request uses the same session id, amount and empty mpin,
                                // takes customerId and txnType from sendMoneyBlock, and takes
                                // premiumDmtFlag from stored settings.
                                val request = SplitTxnRequest().apply {

                                    channel = "RAPP"
                                    feSessionId = fragment.fesessionid
                                    appVersion = AppUtils2.getAppVersion(fragment.context)
                                    langId = "001"
                                    customerId = fragment.sendMoneyBlock!!.customerId
                                    txnType = fragment.sendMoneyBlock!!.txnType
                                    setAmount(amount)
                                    partnerIdRetapp()
                                    setMpin("")
                                    setAftRegistered(fragment.userType == "SB AFT")
                                    setPremiumDmtFlag(AppUtils2.getString("premiumDmtFlag", ""))
                                }

                                DialogUtil.showProgress(fragment.context)

                                // "SB AFT" always uses "remittance/v2/transaction-charges" and
                                // ignores dmtRetailer. Other users get dmtRetailer's newUrl when
                                // matchesCurrentUrl accepts it for "splitTxnRet", and
                                // "splitTxnRet" itself otherwise.
                                if (fragment.userType == "SB AFT")
                                    ThreadPools.cpuBoundExecutor
                                        .submit(
                                            app.callbacks3.SplitTxnRequest(
                                                request,
                                                "remittance/v2/transaction-charges"
                                            )
                                        )

                                else if (fragment.dmtRetailer != null && AppHelpers.matchesCurrentUrl(
                                        fragment.dmtRetailer!!,
                                        "splitTxnRet"
                                    )
                                ) {
                                    ThreadPools.cpuBoundExecutor
                                        .submit(
                                            app.callbacks3.SplitTxnRequest(
                                                request,
                                                fragment.dmtRetailer!!.newUrl
                                            )
                                        )
                                } else {
                                    ThreadPools.cpuBoundExecutor
                                        .submit(app.callbacks3.SplitTxnRequest(request, "splitTxnRet"))

                                }
                            }
                        }
                    }
                }

            }

            GET_CHARGES_BUTTON -> {
                // requires an active session
                fragment.fesessionid

                // Opens AftBioAuthFragment under the name "AFT Bio Authentication".
                fragment.addFragment(
                    AftBioAuthFragment().apply {
                        // requireArguments returns the host fragment's own bundle, so the keys
                        // written here also change the host's arguments, and the same bundle
                        // object is handed to the new fragment.
                        this.arguments = fragment.requireArguments().apply {
                            // "SB AFT" gets an empty bio_auth_token and other users get otpValue.
                            // Both get amountFloat as the fragment currently holds it, which the
                            // registration branch sets as soon as the amount parses, even if a
                            // later check rejects it.
                            if (fragment.userType == "SB AFT") {
                                putString("bio_auth_token", "")
                                putFloat("bio_auth_amount", fragment.amountFloat)
                            } else {
                                putString("bio_auth_token", fragment.otpValue)
                                putFloat("bio_auth_amount", fragment.amountFloat)
                            }
                        }
                    }, "AFT Bio Authentication"
                )
            }
            // The bank-alert type only adds BankAlertFragment and changes no other fragment state.
            FRAGMENT_BANK_ALERT -> fragment.addFragment(BankAlertFragment(), "Bank Alert")
            else -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * These are the type codes passed to the constructor. Code 4 has no branch in onClick, so it
     * behaves like any unknown code and triggers a back press.
     */
    companion object {
        const val CONFIRM_BUTTON: Int = 0
        const val GET_CHARGES_BUTTON: Int = 1
        const val REGISTRATION_BUTTON: Int = 2

        const val FRAGMENT_BANK_ALERT: Int = 3

        const val SEND_MONEY_DONE_CLICK_LISTENER: Int = 4
    }
}
