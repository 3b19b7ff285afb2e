/*
 * Stand-in for the merchant portal's help endpoint, popups and consents, and the retailer portal's logout (see
 * StandIn.kt): the FAQ sections that the help screen lists, the popups put before a merchant until the merchant
 * answers them (on the consent login, merchant-auth/v1/login-token, or notification-service/api/v1/consents), the
 * answers given, and the end of a retailer's session, held in memory for one run.
 */
package stubs.server

import com.google.gson.JsonElement
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse

internal object AccountRoutes {
    /** The FAQ sections, title to questions and answers, in the order they show. */
    val faqs: Map<String, List<Map<String, String>>> = linkedMapOf(
        "Payments" to listOf(
            mapOf("question" to "When is my money settled?",
                "answer" to "Payments received by QR are settled to your bank account on the next working day."),
            mapOf("question" to "Where do I see my payments?",
                "answer" to "Open Transaction history from the menu.")),
        "Account" to listOf(
            mapOf("question" to "How do I change my MPIN?", "answer" to "Open Change PIN from the menu.")))

    /** A merchant's mobile number to the popups put before it (PopUp's fields), and to the answers it gave (PopUpReq's). */
    val popups = ConcurrentHashMap<String, List<Map<String, Any?>>>()
    val consents = ConcurrentHashMap<String, CopyOnWriteArrayList<Map<String, Any?>>>()

    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "api/v1/faqs" to { c -> StandIn.signedIn(c) { StandIn.ok(faqs) } },
        "api/v1/popups" to ::popupList,
        "notification-service/api/v1/consents" to { c -> StandIn.signedIn(c) { consent(it.mobile, c.body.get("req")); StandIn.ok(c.body) } },
        "appLogOut.action" to { c -> StandIn.signedIn(c) { MerchantState.sessions.remove(c.header("x-access-token")); StandIn.ok(emptyMap<String, Any>()) } },
        "encRetCashOut.action" to ::cashOut,
        "getCRMFields.action" to { c -> StandIn.signedIn(c) { StandIn.json(mapOf("code" to 0, "messageText" to "Success", "response" to srTypes)) } },
        "distTxnCRM.action" to ::raiseCase,
        "emailRetCert.action" to { c -> emailCertificate(c, "CERTIFICATE") },
        "emailTrainingCertificate.action" to { c -> emailCertificate(c, "TRAINING") },
        // for the tests: the popups put before a merchant, {mobile, popupList}; the answers it gave, {mobile}
        "standin/popups" to { c ->
            popups[c.field("mobile")!!] = maps(c.body.get("popupList"))
            StandIn.ok(emptyMap<String, Any>())
        },
        "standin/consents" to { c -> StandIn.ok(consents[c.field("mobile")].orEmpty()) },
        // the service requests raised, {mobile}
        "standin/cases" to { c -> StandIn.ok(cases.filter { it["customerId"] == c.field("mobile") }) },
        // the mails that the bank sent, {mobile}: "kind address" each
        "standin/mails" to { c -> StandIn.ok(mails.filter { it.first == c.field("mobile") }.map { it.second }) },
    )

    /**
     * A bank customer's cash withdrawal at the retailer (RetTransactionResponseDTO, flat): txnType Profile asks for the
     * charges (none) and the shortfall of the customer's balance to sweep in; Aadhaar or NonAadhaar debits the
     * customer's account and credits the retailer's, who hands out the cash.
     */
    private fun cashOut(c: Call) = StandIn.signedIn(c) { retailer ->
        fun reply(code: Int, message: String, extra: Map<String, Any?> = emptyMap()) =
            StandIn.json(mapOf("code" to code, "errorCode" to if (code == 0) "0" else "CW01", "messageText" to message) + extra)
        val customer = MerchantState.accounts[c.field("custMsisdn")] ?: return@signedIn reply(1, "No account is held on this number")
        val amount = StandIn.paise(c.field("amount"))
        if (amount <= 0) return@signedIn reply(1, "Enter a valid amount")
        if (c.field("txnType") == "Profile") {
            return@signedIn reply(0, "Success", mapOf("charges" to "0.00", "aadharId" to "",
                "sweepInAmount" to StandIn.rupees(maxOf(0L, amount - customer.balance))))
        }
        if (customer.balance < amount) return@signedIn reply(1, "Insufficient balance in the customer's account")
        val txn = MerchantState.transfer(customer, amount, "DEBIT", retailer.mobile)
        MerchantState.transfer(retailer, amount, "CREDIT", customer.mobile)
        reply(0, "Cash withdrawal successful", mapOf("txnId" to txn.id))
    }

    /** The service request types, each with its categories and their sub-categories, as the SR form offers them. */
    val srTypes = listOf(
        mapOf("responseText" to "Transaction", "response" to listOf(
            mapOf("key" to "Cash withdrawal", "values" to listOf("Amount debited, cash not given", "Charged twice")),
            mapOf("key" to "Recharge", "values" to listOf("Recharge not received")))),
        mapOf("responseText" to "Account", "response" to listOf(
            mapOf("key" to "Balance", "values" to listOf("Balance not updated")))))

    /** The service requests raised, as the form sends them (ComplaintRequest), with the case number given. */
    val cases = CopyOnWriteArrayList<Map<String, Any?>>()

    /** A service request: its type, category and sub-category one the form offers, and a transaction id. */
    private fun raiseCase(c: Call) = StandIn.signedIn(c) { a ->
        val type = srTypes.firstOrNull { it["responseText"] == c.field("reference8") }
        @Suppress("UNCHECKED_CAST")
        val category = (type?.get("response") as List<Map<String, Any>>?)?.firstOrNull { it["key"] == c.field("reference9") }
        if (category == null || c.field("reference10") !in (category["values"] as List<*>) || c.field("transactionId").isNullOrEmpty()) {
            return@signedIn StandIn.json(mapOf("code" to 1, "errorCode" to "SR01", "messageText" to "Choose the request's type, category and sub-category"))
        }
        val number = "SR" + (100000 + cases.size)
        cases.add(StandIn.gson.fromJson(c.body, Map::class.java).mapKeys { it.key.toString() } + mapOf("caseNumber" to number, "customerId" to a.mobile))
        StandIn.json(mapOf("code" to 0, "errorCode" to "0", "messageText" to "Your service request $number has been raised"))
    }

    /** Mails sent: the retailer's mobile number and "kind address". */
    val mails = CopyOnWriteArrayList<Pair<String, String>>()

    /** A retailer's certificate (kind CERTIFICATE, or its training certificate) mailed to the address given, in the retailer portal's reply shape. */
    private fun emailCertificate(c: Call, kind: String) = StandIn.signedIn(c) { a ->
        val email = c.field("email").orEmpty()
        if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}"))) {
            return@signedIn StandIn.json(mapOf("code" to 1, "errorCode" to "EM01", "messageText" to "Please enter a valid email ID"))
        }
        mails.add(a.mobile to "$kind $email")
        StandIn.json(mapOf("code" to 0, "errorCode" to "0", "messageText" to "Your certificate has been sent to $email"))
    }

    /** The popups not yet answered, for the merchant of a session or of a login that waits for its consent (login-token). */
    private fun popupList(c: Call): MockResponse {
        val token = c.header("x-access-token")
        val mobile = token?.let { MerchantState.sessions[it] ?: MerchantState.loginTokens[it] } ?: return StandIn.expired()
        val answered = consents[mobile].orEmpty().map { it["popupId"] }
        return StandIn.ok(mapOf("popupList" to popups[mobile].orEmpty().filter { it["popupId"] !in answered }))
    }

    @Suppress("UNCHECKED_CAST")
    private fun maps(array: JsonElement): List<Map<String, Any?>> = StandIn.gson.fromJson(array, List::class.java) as List<Map<String, Any?>>

    /** The answers (a JSON array of PopUpReq) that a merchant gave. */
    fun consent(mobile: String, req: JsonElement?) {
        if (req == null || !req.isJsonArray) return
        consents.getOrPut(mobile) { CopyOnWriteArrayList() }
            .addAll(maps(req))
    }
}
