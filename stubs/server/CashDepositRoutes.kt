/*
 * Stand-in for the bank's cash deposit (see StandIn.kt): the cash-in that the retailer's OTP dialog sends
 * (doTransact.action), for the OTP that sendOTPRet sent to the depositor's number (RetailerProfileRoutes) and the
 * retailer's mPIN: the retailer's balance pays the customer's account for the cash taken; and the deposit's
 * details (notes, depositor, beneficiary) that the app records after it, for a deposit of the session's retailer. Held in memory for one run.
 */
package stubs.server

import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse

internal object CashDepositRoutes {
    /** the deposit details recorded, as the app sends them */
    val details = CopyOnWriteArrayList<Map<String, String?>>()

    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "doTransact.action" to ::cashIn,
        "cashdeposit/details" to { c -> StandIn.signedIn(c) { retailer ->
            val deposit = MerchantState.txns.find { it.id == c.field("txnId") && it.mobile == retailer.mobile && it.type == "DEBIT" }
                ?: return@signedIn StandIn.fail("CD03", "No such cash deposit")
            details.add(mapOf("txnId" to deposit.id, "depositorNumber" to c.field("depositorNumber"),
                "beneficiaryNumber" to deposit.counterparty, "amountDeposited" to c.field("amountDeposited")))
            StandIn.ok(mapOf("txnId" to deposit.id))
        } },
    )

    /** TransactionResponseDTO (flat code, errorCode, messageText): 2222 is a wrong OTP, which the dialog lets the user retype. */
    private fun cashIn(c: Call): MockResponse {
        val retailer = c.account ?: return StandIn.generic("1", "999998", "Your session has expired, please login again")
        val sent = MerchantState.otps[c.field("verificationToken").orEmpty()]
            ?: return StandIn.generic("1", "OTP410", "The OTP has expired, please resend")
        if (sent.otp != c.field("otp")) return StandIn.generic("1", "2222", "Incorrect OTP")
        if (c.field("mPIN") != retailer.mpin) return StandIn.generic("1", "9015", "Incorrect mPIN")
        val amount = StandIn.paise(c.field("amount"))
        if (amount <= 0) return StandIn.generic("1", "CD01", "Enter a valid amount")
        if (retailer.balance < amount) return StandIn.generic("1", "CD02", "Insufficient balance")
        MerchantState.otps.remove(c.field("verificationToken"))
        val customer = MerchantState.accounts[sent.mobile]!!
        val txn = MerchantState.transfer(retailer, amount, "DEBIT", customer.mobile)
        MerchantState.transfer(customer, amount, "CREDIT", retailer.mobile)
        return StandIn.json(mapOf("code" to "0", "errorCode" to "0", "messageText" to "Cash deposit successful",
            "tranId" to txn.id, "feSessionId" to c.field("feSessionId")))
    }
}
