/*
 * Stand-in for the bank's form builder services on the CMS host (see StandIn.kt): the forms that the app renders
 * (`<context>/forms/<id>`: fields with their kinds, checks and the submit's action, in the plainest kinds the app's
 * renderer shows), the OTP sent to a customer's number for a request (`v3/cms/otp/send`); the direct debit (e-mandate)
 * requests: a mandate asked for a customer's account, by the customer's OTP and the retailer's mPIN, kept awaiting
 * the customer's consent, the billers that take mandates (the merchants with an account here) and a customer's
 * mandates listed by the customer's OTP; and the cash collection for a partner (CMS, and its cash pickup, `v3/cms/submit`): the cash that
 * the retailer takes from the partner's customer, by the depositor's OTP and the retailer's mPIN, paid from the
 * retailer's balance to the partner's account (the merchant here whose shop name the form names), or its denial by
 * the partner's customer (`v3/cms/cashDenial`: the reasons offered, the depositor's OTP, the denial recorded for the
 * partner). Held in memory for one run.
 */
package stubs.server

import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse

internal object FormBuilderRoutes {
    /** the mandates asked, as the app sends them */
    val mandates = CopyOnWriteArrayList<Map<String, String?>>()

    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "v3/debit_mandate/forms/1" to { _ -> form("1", mandateForm) },
        "v3/debit_mandate/datasource/1" to { _ ->
            StandIn.ok(MerchantState.accounts.values.map { mapOf("id" to it.mobile, "label" to it.shopName) })
        },
        "v3/debit_mandate/submit" to ::submitMandate,
        "v3/debit_mandate/view" to ::viewMandates,
        "v3/cms/otp/send" to ::sendOtp,
        "v3/cms/forms/1" to { _ -> form("1", collectionForm) },
        "v3/cms/forms/SyroLioFirstForm" to { _ -> form("SyroLioFirstForm", collectionForm) },
        "v3/cms/submit" to ::collect,
        "v3/cms/cashDenial/getCashDenialOption" to { c -> StandIn.signedIn(c) {
            StandIn.ok(mapOf("denialReasons" to denialReasons.map { (code, text) -> mapOf("reasonCode" to code, "reasonText" to text) },
                "otpTriggerOptions" to denialReasons.keys.filter { it != "4" }))
        } },
        "v3/cms/cashDenial/sendOtp" to ::sendOtp,
        "v3/cms/cashDenial" to ::deny,
        // for the tests: the cash denials recorded for a partner, {partner}
        "standin/cash-denials" to { c -> StandIn.ok(denials.filter { it["partner"] == c.field("partner") }) },
    )

    /** A text field of the form: label, the key it is posted under, kind (AN, N, SUBMIT) and its checks. */
    private fun field(id: String, label: String, postKey: String, type: String, validation: Map<String, Any> = emptyMap(),
                      actionUrl: String? = null) = mapOf("id" to id, "orderId" to id, "label" to label, "postKey" to postKey,
        "type" to type, "isVisible" to "true", "isEditable" to "true", "validation" to validation, "actionUrl" to actionUrl)

    private val mandateForm = listOf(
        field("1", "Customer Mobile Number", "mobile", "N", mapOf("fixed" to "10", "regex" to "^[6-9][0-9]{9}$")),
        field("2", "Biller Name", "billerName", "AN", mapOf("regex" to ".+")),
        field("3", "Amount", "amount", "N", mapOf("regex" to "^[1-9][0-9]*$", "minValue" to 1, "maxValue" to 100000)),
        field("4", "Purpose", "purpose", "AN", mapOf("regex" to ".+")),
        field("5", "Submit", "submit", "SUBMIT", actionUrl = "v3/debit_mandate/submit"),
    )

    private val collectionForm = listOf(
        field("1", "Partner", "billerName", "AN", mapOf("regex" to ".+")),
        field("2", "Loan Account Number", "accountNo", "AN", mapOf("regex" to ".+")),
        field("3", "Amount", "amount", "N", mapOf("regex" to "^[1-9][0-9]*$", "minValue" to 1, "maxValue" to 50000)),
        field("4", "Depositor Mobile Number", "depositorNo", "N", mapOf("fixed" to "10", "regex" to "^[6-9][0-9]{9}$")),
        field("5", "Submit", "submit", "SUBMIT", actionUrl = "/submit"),
    )

    private fun form(id: String, fields: List<Map<String, Any?>>) =
        StandIn.json(mapOf("meta" to StandIn.meta(0, "000", "Success"), "formId" to id, "data" to fields))

    /** An OTP by SMS to the customer's number named in customerId, for the request in requestType. */
    private fun sendOtp(c: Call) = StandIn.signedIn(c) {
        val number = c.field("customerId").orEmpty()
        if (!number.matches(Regex("[6-9][0-9]{9}"))) return@signedIn StandIn.fail("CMS_OTP_01", "Enter a valid mobile number")
        StandIn.ok(mapOf("verificationToken" to MerchantState.sendOtp(number, c.field("requestType") ?: "CMS").first))
    }

    /** Whether the OTP against its token is the one sent to number; a right one is spent. */
    private fun confirmed(c: Call, number: String?, token: String?): Boolean {
        val pending = MerchantState.otps[token.orEmpty()] ?: return false
        if (pending.mobile != number || pending.otp != c.field("otpCode")) return false
        MerchantState.otps.remove(token)
        return true
    }

    /** The cash taken from the partner's customer: paid from the retailer's balance into the partner's account. */
    private fun collect(c: Call) = StandIn.signedIn(c) { retailer ->
        if (c.field("custAuthValue") != retailer.mpin) return@signedIn StandIn.fail("9015", "Incorrect mPIN")
        if (!confirmed(c, c.field("assistCustId"), c.field("verToken"))) return@signedIn StandIn.fail("OTP401", "Incorrect or expired OTP")
        val partner = MerchantState.accounts.values.firstOrNull { it.shopName == c.field("billerName") }
            ?: return@signedIn StandIn.fail("CMS02", "No partner of this name")
        val amount = StandIn.paise(c.field("amount"))
        if (retailer.balance < amount) return@signedIn StandIn.fail("CMS03", "Insufficient balance")
        val txn = MerchantState.transfer(retailer, amount, "DEBIT", partner.mobile)
        MerchantState.transfer(partner, amount, "CREDIT", retailer.mobile)
        StandIn.ok(listOf(mapOf("label" to "Success!", "isVisible" to true, "type" to "AN",
            "value" to "Rs ${StandIn.rupees(amount)} collected for ${partner.shopName} (${c.field("accountNo")}), transaction ${txn.id}"),
            mapOf("label" to "merchantName", "isVisible" to false, "type" to "AN", "value" to partner.shopName)))
    }

    /** The mandate asked on the customer's account: kept awaiting the customer's consent, whose page data carries. */
    private fun submitMandate(c: Call) = StandIn.signedIn(c) { retailer ->
        if (c.field("custAuthValue") != retailer.mpin) return@signedIn StandIn.fail("9015", "Incorrect mPIN")
        if (!confirmed(c, c.field("assistCustId"), c.field("verToken"))) return@signedIn StandIn.fail("OTP401", "Incorrect or expired OTP")
        val customer = MerchantState.accounts[c.field("assistCustId")]
            ?: return@signedIn StandIn.fail("DM01", "No savings account is held on this number")
        val mandate = mapOf("mandateId" to MerchantState.newToken().substring(0, 12).uppercase(), "customerId" to customer.mobile,
            "billerName" to c.field("billerName"), "amount" to c.field("amount"), "purpose" to c.field("purpose"),
            "status" to "AWAITING_CONSENT")
        mandates.add(mandate)
        StandIn.ok(listOf(mandate))
    }

    /** The customer's mandates, for the customer's OTP. */
    private fun viewMandates(c: Call) = StandIn.signedIn(c) {
        if (!confirmed(c, c.field("customerId"), c.field("verificationToken"))) return@signedIn StandIn.fail("OTP401", "Incorrect or expired OTP")
        StandIn.ok(mandates.filter { it["customerId"] == c.field("customerId") })
    }

    /** The reasons a partner's customer may give for not paying the cash that the retailer came to collect, by code. */
    private val denialReasons = linkedMapOf("1" to "Customer not available", "2" to "Customer refused to pay",
        "3" to "Customer asked for more time", "4" to "Others")

    /** the cash denials recorded: partner, account, reason, depositor, retailer */
    val denials = CopyOnWriteArrayList<Map<String, String?>>()

    /** A cash collection denied by the partner's customer, by the depositor's OTP and the retailer's mPIN: recorded for the partner, no money moved. */
    private fun deny(c: Call) = StandIn.signedIn(c) { retailer ->
        if (c.field("custAuthValue") != retailer.mpin) return@signedIn StandIn.fail("9015", "Incorrect mPIN")
        if (!confirmed(c, c.field("assistCustId"), c.field("verToken"))) return@signedIn StandIn.fail("OTP401", "Incorrect or expired OTP")
        val partner = MerchantState.accounts.values.firstOrNull { it.shopName == c.field("companyName") }
            ?: return@signedIn StandIn.fail("CMS02", "No partner of this name")
        val reason = c.field("remarks")?.takeIf { it in denialReasons.values && it != "Others" }
            ?: return@signedIn StandIn.fail("CMS04", "Choose the reason for the denial")
        val id = MerchantState.newToken().substring(0, 12).uppercase()
        denials.add(mapOf("id" to id, "partner" to partner.shopName, "accountNo" to c.field("accountNo"), "reason" to reason,
            "depositor" to c.field("assistCustId"), "retailer" to retailer.mobile))
        StandIn.json(mapOf("meta" to StandIn.meta(0, "000",
            "Cash denial recorded for ${partner.shopName} (${c.field("accountNo")}): $reason, reference $id")))
    }
}
