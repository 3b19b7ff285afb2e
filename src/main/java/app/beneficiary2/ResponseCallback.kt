/*
 * Handles one step of the multiple-transaction authentication flow, where type, fixed at
 * construction, decides how the untyped response is cast. A successful MPIN check stores the
 * session token and requests an OTP for the current transaction. A successful OTP check submits
 * the multiple transaction through the view model. A sent OTP makes the current item's send-money
 * control visible. Each branch dismisses the progress dialog, and failures show the meta
 * description in an error dialog.
 */
package app.beneficiary2

import app.dto2.AuthSendOtpResponse
import app.dto2.AuthVerifyMpinResponse
import app.dto2.AuthVerifyOtpResponse
import app.favourite.FavouriteItem
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import sendmoneyrequest.CustomerInfo
import sendmoneyrequest.MultipleTransactionRequest
import sendmoneyviewmodel.SendMoneyMultipleViewModel

class ResponseCallback(val owner: SendMoneyMultipleFragment, val type: Int) :
    (Any?) -> Unit {
  override fun invoke(response: Any?) {
    when (type) {
      TYPE_VERIFY_MPIN -> {
        // The cast throws ClassCastException if the response does not match the type.
        val body = response as AuthVerifyMpinResponse
        DialogUtil.dismissProgress()
        if (body.meta?.status == STATUS_OK) {
          // The answer's session token authorises the OTP request; without one it stays empty.
          owner.mPinToken = body.data?.sessionToken.orEmpty()
          owner.requestOtpForTxn(owner.currentTxnIndex)
        } else {
          owner.showErrorDialog(body.meta?.description, false)
        }
      }
      TYPE_VERIFY_OTP -> {
        val body = response as AuthVerifyOtpResponse
        DialogUtil.dismissProgress()
        if (body.meta?.status == STATUS_OK) {
          // A verified OTP sends the transaction, whose answer comes back as a SendMoneyDoneEvent.
          DialogUtil.showProgress(owner.context)
          SendMoneyMultipleViewModel.submitMultipleTransaction(
            owner.sendMoneyMultipleViewModel,
            MultipleTransactionRequest("payments.dmt.multiple.txn", owner.clientID, owner.clientSecret,
              AppUtil.getAadhaarTimeStamp(), owner.retailerID, owner.referenceId, CustomerInfo(owner.customerID))
          )
        } else {
          DialogUtil.dismissProgress()
          // Only this OTP failure passes true to showErrorDialog; every other failure passes
          // false.
          owner.showErrorDialog(body.meta?.description, true)
        }
      }
      TYPE_SEND_OTP -> {
        val body = response as AuthSendOtpResponse
        DialogUtil.dismissProgress()
        if (body.meta?.status == STATUS_OK) {
          // The item at currentTxnIndex must be a FavouriteItem, or the cast throws.
          val favouriteItem = owner.txnItems[owner.currentTxnIndex] as FavouriteItem
          favouriteItem.sendMoneyVisible = true
          owner.transactionAdapter.notifyDataSetChanged()
          // mpinHint is set to the literal string "null", not to a null reference.
          owner.mpinHint = "null"
        } else {
          owner.showErrorDialog(body.meta?.description, false)
        }
      }
      // Every other type carries an error message, which may be null
      else -> {
        DialogUtil.dismissProgress()
        owner.showErrorDialog(response as String?, false)
      }
    }
  }

  /**
   * The type values are 0, 2 and 4; any other value takes the error branch, and STATUS_OK is the
   * meta status that means success.
   */
  private companion object {
    const val TYPE_VERIFY_OTP = 4
    const val TYPE_VERIFY_MPIN = 2
    const val TYPE_SEND_OTP = 0
    const val STATUS_OK = 0
  }
}
