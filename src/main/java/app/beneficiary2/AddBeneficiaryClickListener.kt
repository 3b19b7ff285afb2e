/*
 * Validates the add-beneficiary form when it is clicked. If every check passes, it copies the
 * trimmed inputs into the fragment and its beneficiary block, then submits a name-validation
 * request on a background pool. The action value picks what a click does: 0 opens an IfscFragment,
 * 1 hides the bank list and its close button, and any other value runs the form path. The form
 * path first needs location permission and enabled location, then both LocationChecks calls to
 * pass. It then checks the fields in a fixed order, stops at the first failure and reports it on
 * that field or in a dialog. A progress dialog is shown before submission, and this listener never
 * dismisses it.
 */
package app.beneficiary2

import android.Manifest
import android.view.View
import analytics.AnalyticsLogger
import app.callbacks3.NameValidationRequest
import app.dto2.NameValidationCheckDTO
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import java.util.Locale

/**
 * owner supplies the inputs and receives the state written on success, and action is fixed per
 * instance, so one class serves click targets with different action values.
 */
class AddBeneficiaryClickListener(val owner: AddBeneficiaryFragment, val action: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (action) {
      ACTION_ALWAYS -> owner.addFragment(IfscFragment(), owner.fragmentTag)
      ACTION_CLOSE_LIST_ALWAYS -> {
        owner.bankRecyclerView.visibility = View.GONE
        owner.closeListButton.visibility = View.GONE
      }
      else -> {
        // Without permission, or with location off, only owner.initiateLocation(true) runs and no
        // field is checked.
        if (PermissionUtils.isPermissionGranted(owner.activity, Manifest.permission.ACCESS_FINE_LOCATION) && AppUtil.isLocationEnabled(owner.activity)){
          if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
            // The stored mobile number, empty when unset; the same variable is reused further down
            // to hold userType.
            var customerPhoneNumber = AppUtils2.getPreference("mobileNo", "")
            // A customer id equal to the stored mobile number is refused with a dialog and sets
            // lockedFlag.
            if (owner.customerId == customerPhoneNumber) {
              owner.showErrorDialog("Sorry! Retailer and customer mobile number cannot be same for registration.")
              owner.lockedFlag = true
            } else {
              val accountNumberView = owner.accountInput
              // Input made only of whitespace trims to empty and counts as missing.
              if (AppUtil.isNotNullOrNull(accountNumberView.text.toString().trim { it <= ' ' })) {
                val ifscEditText = owner.ifscInput
                // The IFSC field is checked against a length of 11, with separate messages passed
                // for the empty case and the wrong-length case.
                if (AppUtil.validateEditTextLength(
                    ifscEditText,
                    "Enter beneficairy ifsc code",
                    "Enter 11 digit IFSC code",
                    11
                  )
                ) {
                  val beneNameEditText = owner.beneNameInput
                  val beneName = beneNameEditText.text.toString().trim { it <= ' ' }
                  if (AppUtil.isNotNullOrNull(beneName)) {
                    // A one-character name such as "A" fails, while "Al" passes.
                    if (beneName.length < 2) {
                      AppUtil.showEditTextError(beneNameEditText, "Enter a valid Name")
                    } else {
                      val mobileNoEdTxt = owner.phoneInput
                      if (AppUtil.validateEditTextLength(mobileNoEdTxt, "Enter valid mobile number", "Enter valid mobile number", 10)) {
                        val mobileNumber = mobileNoEdTxt.text
                        // Only numbers starting with 6, 7, 8 or 9 pass, so 5123456789 gets an
                        // error and 9123456789 clears it.
                        if (mobileNumber.isNotEmpty() && !mobileNumber.startsWith("6") && !mobileNumber.startsWith("7") && !mobileNumber.startsWith("8") && !mobileNumber.startsWith(
                            "9"
                          )
                        ) {
                          mobileNoEdTxt.error = "Enter valid mobile number"
                        } else {
                          mobileNoEdTxt.error = null
                          // The bank name is read from the search view's query, but the error is
                          // shown on bankEditText.
                          if (owner.bankSearchView.query.isBlank()) {
                            owner.bankEditText.error = "Empty bank Name"
                          } else {
                            val beneficiaryBlock = owner.beneficiaryBlock

                            // The minimum and maximum account-number lengths are read from the
                            // block's retryCount and attemptCount.
                            val accNoLength = beneficiaryBlock.retryCount
                            var maxLimit = beneficiaryBlock.attemptCount
                            val accNo = accountNumberView.text.toString().trim { it <= ' ' }
                            val accNoVerify: Boolean
                            // The account number must be all digits with a length in [accNoLength,
                            // maxLimit]; with bounds 9 and 18, 12 digits passes, 8 digits gets the
                            // "less" message and 20 digits gets the "greater" message.
                            accNoVerify = if (AppUtil.isNotNullOrNull(accNo)) {
                              if (accNo.matches("[0-9]+".toRegex())) {
                                if (accNo.length < accNoLength) {
                                  AppUtil.showEditTextError(accountNumberView, String.format("Account number cannot be less then %d digits", accNoLength))
                                  false
                                } else if (accNo.length <= maxLimit) {
                                  true
                                } else {
                                  AppUtil.showEditTextError(accountNumberView, String.format("Account number cannot be greater then %d digits", maxLimit))
                                  false
                                }
                              } else {
                                AppUtil.showEditTextError(accountNumberView, "Invalid Account Number")
                                false
                              }
                            } else {
                              AppUtil.showEditTextError(accountNumberView, "Enter beneficiary account number")
                              false
                            }
                            if (accNoVerify) {
                              AnalyticsLogger.logEventType(FirebaseEventType.SEND_MONEY_add_bene_add_click)

                              // Trimmed values go onto the owner first and are then copied into
                              // the block, where IFSC and bank name are upper-cased with
                              // Locale.ROOT so the result does not depend on the device language.
                              owner.bankAccountNumber = accountNumberView.text.toString().trim { it <= ' ' }
                              owner.ifscCode = ifscEditText.text.toString().trim { it <= ' ' }
                              owner.bankName = owner.bankSearchView.query.toString().trim { it <= ' ' }
                              owner.beneNumber = mobileNoEdTxt.text.toString().trim { it <= ' ' }
                              owner.beneName = beneNameEditText.text.toString().trim { it <= ' ' }
                              beneficiaryBlock.accountNumber = owner.bankAccountNumber
                              beneficiaryBlock.mobileNumber = owner.beneNumber
                              beneficiaryBlock.ifscCode = owner.ifscCode.uppercase(Locale.ROOT)
                              beneficiaryBlock.bankName = owner.bankName.uppercase(Locale.ROOT)
                              // Resets status to null before the new request is built.
                              beneficiaryBlock.status = null
                              beneficiaryBlock.beneficiaryName = owner.beneName
                              // For this bank type, a userType of "SB AFT" sets blockedFlag, shows
                              // a dialog and returns before any progress dialog or request.
                              if (beneficiaryBlock.isAirtelPaymentsBank) {
                                customerPhoneNumber = owner.userType
                                if (customerPhoneNumber == "SB AFT") {
                                  owner.blockedFlag = true
                                  owner.showErrorDialog("Money Transfer to Northwind Bank beneficiary account is not allowed via AFT. Please use cash deposit service.")
                                  return
                                }
                              }
                              // A fresh id is generated on each click, stored in the block and
                              // sent as feSessionId, which ties the block to this request.
                              val feSessionId = AppUtil.generateDeviceId()
                              beneficiaryBlock.feSessionId = feSessionId
                              // customerId!! throws if it is null, and the OTP, verification token
                              // and MPIN are sent empty at this stage.
                              val request = NameValidationCheckDTO(
                                feSessionId = feSessionId,
                                customerId = owner.customerId!!,
                                beneIfsc = owner.ifscCode,
                                otpCode = "",
                                verificationToken = "",
                                peneDropFlag = owner.penedropEnabled,
                                mpin = "",
                                nameValidationFlag = owner.nameValidationEnabled,
                                beneAccNum = owner.bankAccountNumber,
                                beneMobile = owner.beneNumber
                              )
                              DialogUtil.showProgress(owner.context)
                              // The request runs on the shared executor, so onClick returns right
                              // away.
                              ThreadPools.executor.submit(NameValidationRequest(request))
                            }
                          }
                        }
                      }
                    }
                  } else AppUtil.showEditTextError(beneNameEditText, "Enter a valid Name")
                }
              } else AppUtil.showEditTextError(accountNumberView, "Enter beneficiary account number")
            }
          } else AppUtil.showErrorDialog(owner.context, owner.getString(R.string.latlon_not_match))
        } else owner.initiateLocation(true)
      }
    }
  }

  /**
   * Only the values 0 and 1 have their own branch; any other action triggers form validation.
   */
  private companion object {
    const val ACTION_ALWAYS = 0
    const val ACTION_CLOSE_LIST_ALWAYS = 1
  }
}
