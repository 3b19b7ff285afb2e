/*
 * Handles the response to an mPin check on the send money detail screen. On status 0 it takes the
 * session token from the response and routes the transfer: an own-bank beneficiary goes to the
 * cash-in request, a high-limit "New DMT" user moves to SendMoneyMultipleFragment, and every other
 * case calls sendMoneyRequest; any other status shows the response description.
 */
package app.beneficiary2

import android.os.Bundle
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import app.dto2.AuthVerifyMpinResponse

internal class VerifyResultHandler(
    private val owner: SendMoneyDetailFragment
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // A payload that is not an AuthVerifyMpinResponse makes the cast throw.
        val response = p1 as AuthVerifyMpinResponse
        DialogUtil.dismissProgress()
        val success = response.meta?.status == 0
        if (success) {

            // The answer's session token authorises the transfer that follows
            val mpinToken = response.data?.sessionToken.orEmpty()
            // The !! throws if the fragment has no pending send money block when the response
            // arrives.
            val block = owner.sendMoneyBlock!!
            val ifsc = block.beneData.beneIfscCode
            val bankName = block.beneData.beneBankName
            if (AppUtil.isOwnBankAccount(ifsc, bankName)) {
                owner.airCashInRequest(owner.retailerMPin, mpinToken)
            } else {

                // Both conditions must hold; a high-limit user of any other type still takes the
                // single sendMoneyRequest path.
                if (owner.highLimitEnabled &&
                    owner.userType == "New DMT"
                ) {
                    val bundle = Bundle()
                    bundle.putParcelable("sendMoneyBlock", owner.sendMoneyBlock)
                    bundle.putString(
                        "retailer_mpin",
                        owner.retailerMPin
                    )
                    bundle.putString("sendMoneyCustomerID", owner.customerID)
                    bundle.putString("mPin_token", mpinToken)
                    val fragment = SendMoneyMultipleFragment()
                    fragment.arguments = bundle
                    // The detail screen is replaced without a back stack entry, and commit throws
                    // IllegalStateException if the activity state has already been saved.
                    val transaction = owner.requireActivity().supportFragmentManager
                        .beginTransaction()
                    transaction.replace(
                        R.id.frag_container,
                        fragment,
                        "SendMoneyMultiple"
                    )
                    transaction.commit()
                } else {
                    val txnCount = owner.mCount.toString()
                    owner.sendMoneyRequest(owner.retailerMPin, mpinToken)
                }
            }
        } else {
            val description = response.meta?.description
            owner.showErrorDialog(description, false)
        }
        return Unit
    }
}
