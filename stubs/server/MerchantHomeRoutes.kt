/*
 * Stand-in for the merchant portal's home, QR and report endpoints (see StandIn.kt): the transaction history
 * that the home's recent payments, the reports and the transaction list read, the merchant's QR and VPAs (its
 * own and its linked QR stickers', which a delete unlinks), its UPI merchant settings, the settlements view,
 * summary and Settle now, the statement request, and the push token and delay reports (fcmAnalytics, kept for
 * tests to read back). Each answer is computed from the signed-in merchant's transactions in MerchantState.
 */
package stubs.server

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse
import stubs.server.StandIn.day
import stubs.server.StandIn.ok
import stubs.server.StandIn.rupees
import stubs.server.StandIn.signedIn

internal object MerchantHomeRoutes {
    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "merchant-soa/v2/transactions/history" to ::reportHistory,
        "merchant/api/v2/transactions/history" to ::txnHistory,
        "merchant-upi/v1/show-qr" to ::showQr,
        "merchant-upi/v1/show-vpa" to ::showVpa,
        "merchant-upi/v1/vpa" to ::updateVpas,
        "merchant/api/v2/settlement/view" to ::settlements,
        "merchant-upi/v1/status" to { c -> if (c.field("verificationToken") != null) PromoterRoutes.vpaStatus(c) else linkStatus(c) },
        "settlementhistory" to ::settlementHistory,
        "merchant-notification/api/v1/token" to ::pushToken,
        "merchant-notification/api/v1/fcmAnalytics" to ::delayReport,
        "notifications-service/api/v2/fcmAnalytics" to ::delayReportByCustomer,
        "merchant/api/v2/settlementSummary" to ::settlementSummary,
        "settleNow" to ::settleNow,
        "merchant-upi/merchant/fetch" to ::upiMerchant,
        "merchant-upi/merchant/update" to ::updateUpiMerchant,
        "merchant-soa/v1/generate-soa-mpin" to ::generateStatement,
        // the world outside the app, for the tests: the bank settles to the merchant; where alerts would go; the delay reports
        "standin/settlements" to ::settle,
        "standin/push-token" to { c -> StandIn.ok(mapOf("token" to pushTokens[c.field("mobile")])) },
        "standin/delay-reports" to { c -> ok(delayReports[c.field("mobile")].orEmpty()) },
    )

    /** Each merchant's payer account type that its UPI merchant settings take (CREDIT: no Rupay credit card above the limit), by mobile number. */
    val payerAccTypes = ConcurrentHashMap<String, String>()

    /** Each merchant's push (FCM) token, by mobile number: where payment alerts would be sent. */
    val pushTokens = ConcurrentHashMap<String, String>()

    /** Each merchant's push delay reports (fcmAnalytics), by mobile number, as they came: the API version and the fields. */
    val delayReports = ConcurrentHashMap<String, MutableList<Map<String, String?>>>()

    private fun time(ms: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date(ms))

    private fun vpa(a: Account) = a.mobile + "@merchant"

    /** The merchant's transactions from fromDate to toDate (yyyy-MM-dd), newest first, one page. */
    private fun page(c: Call, a: Account, keep: (Txn) -> Boolean): List<Txn> {
        val today = day(System.currentTimeMillis())
        val from = c.field("fromDate") ?: today
        val to = c.field("toDate") ?: today
        val size = c.field("noOfRecords")?.toIntOrNull() ?: 20
        val page = c.field("page")?.toIntOrNull() ?: 0
        return MerchantState.txns.filter { it.mobile == a.mobile && day(it.time) in from..to && keep(it) }
            .sortedByDescending { it.time }.drop(page * size).take(size)
    }

    private fun crDr(t: Txn) = if (t.type == "CREDIT") "CR" else "DR"

    /** TxnReportResponseDTO; filters.txnType CR or DR keeps those, ALL (or none) keeps all. */
    private fun reportHistory(c: Call) = signedIn(c) { a ->
        val type = c.body.getAsJsonObject("filters")?.get("txnType")?.asString ?: "ALL"
        ok(mapOf("txnRecord" to page(c, a) { type == "ALL" || crDr(it) == type }.map {
            mapOf("name" to it.counterparty, "amount" to rupees(it.amount), "dateTime" to time(it.time),
                "description" to if (it.type == "CREDIT") "Payment from ${it.counterparty}" else it.type,
                "txnStatus" to it.status, "paymentRefNo" to it.id, "txnType" to crDr(it),
                "vpa" to vpa(a), "ampTxnId" to it.id)
        }))
    }

    /** TxnResponseDTO: the records and the sum of the payments received among them. */
    private fun txnHistory(c: Call) = signedIn(c) { a ->
        val txns = page(c, a) { true }
        ok(mapOf("salesSum" to rupees(txns.filter { it.type == "CREDIT" }.sumOf { it.amount }),
            "cashbackSum" to rupees(0),
            "txnRecord" to txns.map {
                mapOf("description" to if (it.type == "CREDIT") "Payment from ${it.counterparty}" else it.type,
                    "txnType" to crDr(it), "ampTxnId" to it.id, "status" to it.status,
                    "dateTime" to time(it.time), "amount" to rupees(it.amount))
            }))
    }

    /** MerchantQRCodeResponseDto: the UPI QR of the merchant's VPA. */
    private fun showQr(c: Call) = signedIn(c) { a ->
        ok(mapOf("merchantId" to a.custId, "shopName" to a.shopName,
            "qrString" to "upi://pay?pa=${vpa(a)}&pn=${a.shopName}&mc=5411&cu=INR",
            "vpas" to vpas(a)))
    }

    /** The VPAs of the QR stickers linked to the merchant (OnboardingRoutes), beside its own. */
    private fun linked(a: Account) = OnboardingRoutes.linkedQrs.filterValues { it == a.mobile }.keys.sorted()

    private fun vpas(a: Account) =
        listOf(mapOf("vpa" to vpa(a), "isPrimary" to true)) + linked(a).map { mapOf("vpa" to it, "isPrimary" to false) }

    /** The same after an update of the merchant's VPAs: each of data's with status DELETE is unlinked; its own stays. */
    private fun updateVpas(c: Call) = signedIn(c) { a ->
        val deleted = c.body.getAsJsonArray("data")?.map { it.asJsonObject }.orEmpty()
            .filter { it.get("status")?.asString == "DELETE" }.mapNotNull { it.get("vpa")?.asString }
        if (deleted.isEmpty() || deleted.any { it !in linked(a) }) return@signedIn StandIn.fail("VPA404", "This VPA is not linked to your account")
        deleted.forEach { OnboardingRoutes.linkedQrs.remove(it) }
        StandIn.json(mapOf("meta" to StandIn.meta(0, "000", "VPA ${deleted.joinToString()} deleted"),
            "data" to mapOf("merchantId" to a.custId, "vpas" to vpas(a))))
    }

    /** The same, for the MPIN that the merchant enters (customerAuthValue). */
    private fun showVpa(c: Call) = signedIn(c) { a ->
        if (c.field("customerAuthValue") != a.mpin) StandIn.fail("9015", "Incorrect MPIN") else showQr(c)
    }

    /**
     * MerchantEnquiryResponseDto: the steps of linking a VPA to the merchant. The merchant's own VPA has passed
     * all three; any other fails validation and goes no further.
     */
    private fun linkStatus(c: Call) = signedIn(c) { a ->
        val own = c.field("vpa")?.trim() == vpa(a)
        fun step(order: Int, name: String, status: String, description: String) =
            mapOf("stepName" to name, "status" to status, "order" to order.toString(), "description" to description)
        ok(mapOf("steps" to listOf(
            if (own) step(1, "Validation", "SUCCESS", "VPA validated")
            else step(1, "Validation", "FAILED", "This VPA is not linked to your account"),
            step(2, "Save", if (own) "SUCCESS" else "PENDING", if (own) "VPA saved" else ""),
            step(3, "Register", if (own) "SUCCESS" else "PENDING", if (own) "VPA registered" else ""))))
    }

    /** SettlementHistoryResponseDTO: the settlements from startDate to endDate (yyyy-MM-dd), a page at a time. */
    private fun settlementHistory(c: Call) = signedIn(c) { a ->
        val today = day(System.currentTimeMillis())
        val size = c.field("pageSize")?.toIntOrNull() ?: 20
        val page = c.field("pageNo")?.toIntOrNull() ?: 0
        val txns = MerchantState.txns.filter {
            it.mobile == a.mobile && it.type == "SETTLEMENT" &&
                day(it.time) in (c.field("startDate") ?: today)..(c.field("endDate") ?: today)
        }.sortedByDescending { it.time }.drop(page * size).take(size)
        ok(mapOf("merchantId" to a.custId, "settlementHistoryResponses" to txns.map {
            mapOf("settlementDate" to time(it.time), "settlementStatus" to it.status,
                "settlementAmount" to rupees(it.amount), "settlementStatusReason" to "Settled to ${it.counterparty}")
        }))
    }

    private fun pushToken(c: Call) = signedIn(c) { a ->
        val token = c.field("token")
        if (token.isNullOrEmpty()) StandIn.fail("400", "token missing")
        else { pushTokens[a.mobile] = token; ok(emptyMap<String, Any>()) }
    }

    /** Keeps a payment alert's delay report (NotificationRepository): the source and lag window, the payment, and whether its alert was shown. */
    private fun keepDelayReport(c: Call, a: Account, version: String): Boolean {
        if (c.field("txnId").isNullOrEmpty()) return false
        delayReports.getOrPut(a.mobile) { CopyOnWriteArrayList() }.add(
            listOf("notificationAppSource", "notificationDelaySource", "txnTime", "txnId", "delay", "status")
                .associateWith { c.field(it) } + ("version" to version))
        return true
    }

    private fun delayReport(c: Call) = signedIn(c) { a ->
        if (keepDelayReport(c, a, "v1")) ok(mapOf("code" to "0", "messageText" to "Report received"))
        else StandIn.fail("400", "txnId missing")
    }

    /** v2, without a session: the merchant that codCustId names; GenericResponseDto, not wrapped in meta and data. */
    private fun delayReportByCustomer(c: Call): MockResponse {
        val a = MerchantState.accounts.values.firstOrNull { it.custId == c.field("codCustId") }
            ?: return StandIn.generic("1", "MER404", "No such merchant")
        return if (keepDelayReport(c, a, "v2")) StandIn.generic("0", null, "Report received")
        else StandIn.generic("1", "400", "txnId missing")
    }

    /** {mobile, amount (rupees), bank}: the merchant's money settled to the bank account, which lowers the balance. */
    private fun settle(c: Call): MockResponse {
        val a = MerchantState.accounts[c.field("mobile")] ?: return StandIn.fail("MER404", "No such merchant")
        val txn = MerchantState.transfer(a, StandIn.paise(c.field("amount")), "SETTLEMENT", c.field("bank").orEmpty())
        return ok(mapOf("txnId" to txn.id, "balance" to rupees(a.balance)))
    }

    /** SettlementReportResponseDTO: the merchant's settlements to the bank account, a page at a time. */
    private fun settlements(c: Call) = signedIn(c) { a ->
        val size = c.field("pageSize")?.toIntOrNull() ?: 20
        val page = c.field("pageNo")?.toIntOrNull() ?: 0
        val all = MerchantState.txns.filter { it.mobile == a.mobile && it.type == "SETTLEMENT" }
            .sortedByDescending { it.time }
        val txns = all.drop(page * size).take(size)
        ok(mapOf("txns" to txns.map {
            mapOf("transactionType" to it.type, "status" to it.status, "txnId" to it.id,
                "txnTime" to time(it.time), "amount" to rupees(it.amount))
        }, "pageNo" to page, "nextPageExists" to (all.size > (page + 1) * size), "noOfTxns" to txns.size))
    }

    /** SettlementSummaryResponseDto: from fromDate to toDate the payments received and the money settled; the balance not yet settled can be settled now. */
    private fun settlementSummary(c: Call) = signedIn(c) { a ->
        val today = day(System.currentTimeMillis())
        val txns = MerchantState.txns.filter {
            it.mobile == a.mobile && day(it.time) in (c.field("fromDate") ?: today)..(c.field("toDate") ?: today)
        }
        ok(mapOf("totalSales" to rupees(txns.filter { it.type == "CREDIT" }.sumOf { it.amount }),
            "totalSettlement" to rupees(txns.filter { it.type == "SETTLEMENT" }.sumOf { it.amount }),
            "currentBalance" to rupees(a.balance), "showSettleNow" to true, "settlementAllowed" to (a.balance > 0),
            "settlementText" to "Settle now", "hasSoundBox" to false))
    }

    /** The whole balance not yet settled goes to the merchant's bank account at once. */
    private fun settleNow(c: Call) = signedIn(c) { a ->
        if (a.balance <= 0) return@signedIn StandIn.fail("SET01", "There is no balance to settle")
        val amount = a.balance
        MerchantState.transfer(a, amount, "SETTLEMENT", "bank")
        StandIn.json(mapOf("meta" to StandIn.meta(0, "000", "Rs ${rupees(amount)} will be settled to your bank account"),
            "data" to emptyMap<String, Any>()))
    }

    /** CCStatusResponsesDTO (its fields beside the meta): the merchant's UPI merchant settings. */
    private fun upiMerchant(c: Call) = signedIn(c) { a -> ccStatus(a, "Merchant fetched") }

    /** Sets the payer account type of the merchant whose id (merchantId) the fetch handed out. */
    private fun updateUpiMerchant(c: Call) = signedIn(c) { a ->
        if (c.field("merchantId") != a.custId) return@signedIn StandIn.fail("MID01", "Unknown merchant id")
        payerAccTypes[a.mobile] = c.field("payerAccType").orEmpty()
        ccStatus(a, "Your payment settings are updated")
    }

    private fun ccStatus(a: Account, message: String) = StandIn.json(mapOf("meta" to StandIn.meta(0, "000", "Success"), "code" to "0", "status" to "SUCCESS",
        "messageText" to message, "MerchantDetail" to mapOf("uniquemid" to a.custId, "payerAccType" to payerAccTypes[a.mobile].orEmpty())))

    /** GenerateReportDTO: the statement of startDate to endDate that the merchant asks for with its MPIN (authValue), under a reference to enquire with. */
    private fun generateStatement(c: Call) = signedIn(c) { a ->
        if (c.field("authValue") != a.mpin) StandIn.fail("9015", "Incorrect MPIN")
        else ok(mapOf("referenceNumber" to MerchantState.newToken(), "enquireInterval" to "5", "enquireCount" to "3"))
    }
}
