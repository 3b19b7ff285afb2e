/*
 * Stand-in for the endpoints of part P00's jobs (see StandIn.kt): the soundbox FAQs that the soundbox screens list,
 * held in memory and given to a signed-in merchant; a bank customer's new mPIN, asked for by a signed-in retailer
 * with the customer's fingerprint (a PID block from the RD service) and sent to the customer by SMS; the retailer's
 * commission report, its COMMISSION transactions in the range asked for, and their total.
 */
package stubs.server

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.mockwebserver.MockResponse
import stubs.server.StandIn.generic

internal object CoreRoutes {
    /** The soundbox FAQs, question to answer, in the order they show. */
    val soundboxFaqs = linkedMapOf(
        "How do I activate my soundbox?" to "Enter the IMEI printed on the box and follow the steps on screen.",
        "What does the soundbox announce?" to "Each payment received by QR, with its amount.")

    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "soundbox-infra/api/v1/fetchSoundboxFaqs" to { c ->
            StandIn.signedIn(c) { StandIn.ok(soundboxFaqs.map { (q, a) -> mapOf("question" to q, "answer" to a) }) }
        },
        "co-sba/api/v1/secured/mpin/generate" to ::customerMpin,
        "commissions/v1/commissionsReports" to ::commissions,
        "commissions/v1/partner/totalcommission" to ::totalCommission,
    )

    /** {fromDate, toDate} (TotalCommissionBody): the total of the retailer's commissions in the range. */
    private fun totalCommission(c: Call) = StandIn.signedIn(c) { a ->
        val rows = commissionsIn(a, c::field) ?: return@signedIn StandIn.fail("400", "fromDate and toDate are required")
        StandIn.ok(mapOf("totalCommission" to StandIn.rupees(rows.sumOf { it.amount })))
    }

    /** Headers fromDate and toDate, pageNo and pageSize: that page of the retailer's commissions in the range. */
    private fun commissions(c: Call) = StandIn.signedIn(c) { a ->
        val rows = commissionsIn(a, c::header) ?: return@signedIn StandIn.fail("400", "fromDate and toDate are required")
        val size = c.header("pageSize")?.toIntOrNull() ?: 20
        StandIn.ok(mapOf("totalCommission" to StandIn.rupees(rows.sumOf { it.amount }),
            "commissions" to rows.drop((c.header("pageNo")?.toIntOrNull() ?: 0) * size).take(size).map {
                mapOf("txnId" to it.id, "amount" to StandIn.rupees(it.amount), "date" to day().format(Date(it.time)))
            }))
    }

    private fun day() = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)

    /**
     * The retailer's COMMISSION transactions from the day fromDate to the day toDate (dd-MMM-yyyy, as read gives them);
     * null where either is missing.
     */
    private fun commissionsIn(a: Account, read: (String) -> String?): List<Txn>? {
        val from = runCatching { day().parse(read("fromDate")!!).time }.getOrNull() ?: return null
        val to = runCatching { day().parse(read("toDate")!!).time + 86_400_000 }.getOrNull() ?: return null
        return MerchantState.txns.filter { it.mobile == a.mobile && it.type == "COMMISSION" && it.time in from until to }
    }

    /** {custMsisdn, biometricData, skey, ...} (CustomerMPINResetRequestDTO): a new mPIN for the customer, by SMS. */
    private fun customerMpin(c: Call): MockResponse {
        if (c.account == null) return generic("1", "999998", "Your session has expired, please login again")
        val customer = MerchantState.accounts[c.field("custMsisdn")]
            ?: return generic("1", "CUST404", "No account is held on this number")
        if (c.field("biometricData").isNullOrEmpty() || c.field("skey").isNullOrEmpty()) {
            return generic("1", "3501-E", "The customer's fingerprint is missing")
        }
        customer.mpin = String.format("%04d", MerchantState.random.nextInt(10000))
        MerchantState.outbox?.appendText("${customer.mobile} ${customer.mpin} MPIN\n")
        return generic("0", null, "A new mPIN has been sent to the customer's mobile number")
    }
}
