/*
 * Stand-in for the endpoints below (see StandIn.kt): the soundbox FAQs that the soundbox screens list,
 * held in memory and given to a signed-in merchant; a bank customer's new mPIN, asked for by a signed-in retailer
 * with the customer's fingerprint (a PID block from the RD service) and sent to the customer by SMS; the retailer's
 * commission report, its COMMISSION transactions in the range asked for, and their total; on a customer's fingerprint,
 * the customer's account details by SMS, and the customer's statement (the last five transactions by SMS, or a
 * financial year's by mail); the retailer's statements of account, each asked for a range of days and kept for one run,
 * listing the retailer's transactions in it.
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
        // customer account management: a customer's account details and statement;
        // my earnings: the retailer's statements of account
        "custAccDetails.action" to ::customerDetails,
        "customerSOAWeb.action" to ::customerStatement,
        "api/v1/rnm-soa/submitRequest" to ::requestStatement,
        "api/v1/rnm-soa/view" to { c -> StandIn.signedIn(c) { a -> StandIn.ok(statements.filter { it.first == a.mobile }.reversed().map { (_, range) -> statement(a, range) }) } },
    )

    /** The retailers' statements of account asked for: the retailer's number, and the range's first and last moment. */
    val statements = java.util.concurrent.CopyOnWriteArrayList<Pair<String, LongRange>>()

    private fun line(t: Txn) = "${day().format(Date(t.time))}  ${t.type}  ₹${StandIn.rupees(t.amount)} ${if (t.type == "CREDIT") "Cr" else "Dr"}"

    /** A statement as the SOA screen lists it: its range, then each of the account's transactions in it. */
    private fun statement(a: Account, range: LongRange) = (listOf("Statement ${day().format(Date(range.first))} to ${day().format(Date(range.last))}") +
        MerchantState.txns.filter { it.mobile == a.mobile && it.time in range }.map(::line).ifEmpty { listOf("No transactions") }).joinToString("\n")

    /** {startDate, endDate} in epoch milliseconds (SubmitPayload): the retailer's statement for those days, up to now. */
    private fun requestStatement(c: Call) = StandIn.signedIn(c) { a ->
        val start = c.field("startDate")?.toLongOrNull()
        val end = c.field("endDate")?.toLongOrNull()
        if (start == null || end == null || start > end || start > System.currentTimeMillis()) return@signedIn StandIn.fail("SOA400", "Choose a range of past days")
        statements.add(a.mobile to start..end)
        StandIn.ok(mapOf("message" to "Your statement is being prepared"))
    }

    /** {custMsisdn, biometricData, skey, ...} (CustomerAccountDetailRequestDTO): the account's number and balance, by SMS to the customer. */
    private fun customerDetails(c: Call): MockResponse {
        if (c.account == null) return generic("1", "999998", "Your session has expired, please login again")
        val customer = MerchantState.accounts[c.field("custMsisdn")] ?: return generic("1", "CUST404", "No account is held on this number")
        if (c.field("biometricData").isNullOrEmpty() || c.field("skey").isNullOrEmpty()) return generic("1", "3501-E", "The customer's fingerprint is missing")
        MerchantState.outbox?.appendText("${customer.mobile} ${customer.acctNo} ACCOUNT ${StandIn.rupees(customer.balance)}\n")
        return generic("0", null, "The account details have been sent to the customer's mobile number")
    }

    /**
     * {customerNumber, deliveryMode, fromTime, toTime (yyyy-MM-dd), email, fbiometric, skey} (StatementRequestDTO), meta
     * answer: by sms the account's last five transactions to the customer's number (id:type:amount, comma-joined), by
     * email the transactions of the range, mailed.
     */
    private fun customerStatement(c: Call) = StandIn.signedIn(c) {
        val customer = MerchantState.accounts[c.field("customerNumber")] ?: return@signedIn StandIn.fail("CUST404", "No account is held on this number")
        if (c.field("fbiometric").isNullOrEmpty() || c.field("skey").isNullOrEmpty()) return@signedIn StandIn.fail("3501-E", "The customer's fingerprint is missing")
        val txns = MerchantState.txns.filter { it.mobile == customer.mobile }
        if (c.field("deliveryMode") == "sms") {
            val last = txns.takeLast(5).joinToString(",") { "${it.id}:${it.type}:${StandIn.rupees(it.amount)}" }
            MerchantState.outbox?.appendText("${customer.mobile} ${last.ifEmpty { "-" }} STATEMENT\n")
            return@signedIn StandIn.ok(mapOf("message" to "The last 5 transactions have been sent to the customer's mobile number"))
        }
        val iso = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val from = runCatching { iso.parse(c.field("fromTime")!!).time }.getOrNull()
        val to = runCatching { iso.parse(c.field("toTime")!!).time + 86_399_999 }.getOrNull()
        if (from == null || to == null) return@signedIn StandIn.fail("SOA400", "Choose the statement's period")
        AccountRoutes.mails.add(customer.mobile to "STATEMENT ${c.field("email")} " + txns.filter { it.time in from..to }.joinToString(",") { it.id })
        StandIn.ok(mapOf("message" to "The statement has been mailed to ${c.field("email")}"))
    }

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
