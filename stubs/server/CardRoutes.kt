/*
 * Stand-in for the bank's physical card service (the retailer's debit card stock; see StandIn.kt): the
 * card orders that a retailer has placed, held in memory for one run, and their history by financial quarter and page
 * (api/physicalCard/v1/retailer/order/order/history), in the shape OrderHistoryResponse reads. A test places an
 * order as the world outside the app does (POST standin/card-orders, JSON mobile, quantity, amount in rupees); its
 * cards (16-digit proxy numbers, given back in the answer) are the retailer's stock.
 * The issuance of a card of that stock to a bank customer (api/physicalCard/v1/issuance/..., suraksha/...), step by
 * step on the feSessionId that the app makes for it: the retailer's MPIN, the customer checked (an account held on the
 * number), the card's charges, the customer's Suraksha
 * cover offered (a customer already covered is not eligible) and its nominee, the customer's OTP, the payment on the
 * customer's fingerprint (the plan's price debited from the customer's account) and the order's fulfilment (the card
 * the customer's).
 */
package stubs.server

import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse

internal object CardRoutes {
    class Order(val number: String, val time: Long, val quantity: Int, val paise: Long)

    val orders = ConcurrentHashMap<String, CopyOnWriteArrayList<Order>>()

    /** A card of a retailer's stock, by its proxy number; the customer it went to once issued. */
    class Card(val proxy: String, val retailer: String, var customer: String? = null, var covered: Boolean = false)

    val cards = ConcurrentHashMap<String, Card>()

    /** An issuance by the retailer, as far as its steps have come. */
    class Issuance(val retailer: String) {
        var customer: String? = null
        var card: Card? = null
        var otpToken: String? = null
        var sessionToken: String? = null
        var nominee: String? = null
        var orderId: String? = null
    }

    val issuances = ConcurrentHashMap<String, Issuance>()

    /** The Suraksha plan that the bank offers with a card: its price in rupees, what it covers, its terms. */
    private val plan = mapOf("id" to "SUR1", "backendId" to "SURAKSHA", "name" to "Suraksha", "price" to "99",
        "information" to listOf("Accidental death cover of Rs 2,00,000", "Cover for the nominee for one year"),
        "tnc" to "I agree to the terms & condition of the Suraksha cover", "tncLink" to "https://retailer.merchanthub.example/suraksha/tnc",
        "tncSI" to "I agree to a standing instruction on my account for the yearly renewal", "minAge" to 18, "maxAge" to 70, "priority" to 1)

    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "api/physicalCard/v1/retailer/order/order/history" to ::history,
        "standin/card-orders" to ::place,
        "api/physicalCard/v1/issuance/retailer/mpin/validate" to ::validateMpin,
        "api/physicalCard/v1/issuance/validate/customer" to ::validateCustomer,
        "api/physicalCard/v1/issuance/getCharges" to ::charges,
        "api/physicalCard/v1/suraksha/eligibilityCheck" to ::surakshaEligibility,
        "api/physicalCard/v1/suraksha/storeNominee" to ::storeNominee,
        "api/physicalCard/v1/issuance/otp/send" to ::sendOtp,
        "api/physicalCard/v1/issuance/otp/verify" to ::verifyOtp,
        "api/physicalCard/v1/issuance/customer/payment" to ::payment,
        "api/physicalCard/v1/issuance/fulfilment" to ::fulfilment,
    )

    /** The year and the quarter of the bank's financial year (April to June is 1, January to March 4). */
    private fun quarterOf(time: Long) = Calendar.getInstance().apply { timeInMillis = time }
        .let { "${it.get(Calendar.YEAR)}/${(it.get(Calendar.MONTH) + 9) % 12 / 3 + 1}" }

    /** The retailer's orders of the asked quarter (this one when none is asked), newest first, one page of them. */
    private fun history(c: Call) = StandIn.signedIn(c) { a ->
        val quarter = c.field("year")?.let { y -> c.field("quarter")?.takeIf { it != "0" }?.let { "$y/$it" } }
            ?: quarterOf(System.currentTimeMillis())
        val inQuarter = orders[a.mobile].orEmpty().filter { quarterOf(it.time) == quarter }.sortedByDescending { it.time }
        val rows = c.field("noOfRowsPerPage")?.toInt() ?: 10
        val page = inQuarter.drop(((c.field("pageNumber")?.toInt() ?: 1) - 1) * rows).take(rows)
        StandIn.ok(mapOf("totalOrderCountInQuarter" to inQuarter.sumOf { it.quantity },
            "retailerOrderHistoryRecords" to page.map {
                mapOf("orderNumber" to it.number, "dateOfOrder" to orderTime(it.time), "transactionStatus" to "SUCCESS",
                    "paymentRefNo" to "P" + it.number, "deliveryStatus" to "ORDERED",
                    "inventorySDPaid" to it.paise / 100.0, "amountRefunded" to 0.0)
            }))
    }

    /** An order's date and time, ISO 8601 with no zone, as OrderHistoryViewHolder parses it. */
    private fun orderTime(ms: Long) = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ENGLISH).format(java.util.Date(ms))

    private fun place(c: Call): MockResponse {
        val mobile = c.field("mobile") ?: return StandIn.fail("400", "mobile missing")
        val order = Order(MerchantState.newToken().take(10).uppercase(), System.currentTimeMillis(),
            c.field("quantity")?.toInt() ?: 1, StandIn.paise(c.field("amount")))
        orders.getOrPut(mobile) { CopyOnWriteArrayList() }.add(order)
        val stock = List(order.quantity) { Card((1..16).joinToString("") { "${MerchantState.random.nextInt(10)}" }, mobile) }
        stock.forEach { cards[it.proxy] = it }
        return StandIn.ok(mapOf("orderNumber" to order.number, "cards" to stock.map { it.proxy }))
    }

    /** The signed-in retailer's issuance of the request's feSessionId, or its refusal. */
    private fun issuance(c: Call, step: (Issuance) -> MockResponse) = StandIn.signedIn(c) { a ->
        c.field("feSessionId")?.let { issuances[it] }?.takeIf { it.retailer == a.mobile }?.let(step)
            ?: StandIn.fail("DC401", "This issuance has not been started, please start again")
    }

    /** The retailer's MPIN opens an issuance on the app's feSessionId. */
    private fun validateMpin(c: Call) = StandIn.signedIn(c) { a ->
        val session = c.field("feSessionId") ?: return@signedIn StandIn.fail("400", "feSessionId missing")
        if (c.field("mpin") != a.mpin) return@signedIn StandIn.fail("DC402", "Incorrect mPIN")
        issuances[session] = Issuance(a.mobile)
        StandIn.ok(mapOf("feSessionId" to session))
    }

    /** DebitCardMobileResponse: a customer who holds an account on the number, with their name. */
    private fun validateCustomer(c: Call) = issuance(c) { i ->
        val customer = c.field("customerNumber")?.let { MerchantState.accounts[it] }
            ?: return@issuance StandIn.fail("DC404", "No account is held on this number")
        i.customer = customer.mobile
        StandIn.ok(mapOf("data" to customer.name))
    }

    /** GetChargesResponse: a card of the retailer's stock, not yet issued, for a customer who holds an account. */
    private fun charges(c: Call) = issuance(c) { i ->
        val customer = c.field("customerNumber")?.takeIf { MerchantState.accounts.containsKey(it) }
            ?: return@issuance StandIn.fail("DC404", "No account is held on this number")
        val card = cards[c.field("cardProxyNumber")]?.takeIf { it.retailer == i.retailer && it.customer == null }
            ?: return@issuance StandIn.fail("DC405", "This card is not in your stock")
        i.customer = customer
        i.card = card
        // the retailer paid the card's deposit with the order: the customer pays nothing for it
        StandIn.ok(mapOf("cardIssuanceCost" to "0", "cardAmcCost" to "0",
            "termsAndConditionsText" to "I accept the debit card's Terms & Conditions"))
    }

    /** SurakshaPlansDTO: the plan for a customer of the issuance not yet covered; status 1 for one who is. */
    private fun surakshaEligibility(c: Call) = issuance(c) { i ->
        if (c.field("customerId") != i.customer) return@issuance StandIn.fail("DC406", "Customer mismatch")
        if (cards.values.any { it.customer == i.customer && it.covered })
            return@issuance StandIn.fail("SR409", "The customer already holds a Suraksha cover")
        StandIn.ok(mapOf("heading1" to "Suraksha", "heading2" to "Cover with the card", "buttonText" to "Proceed",
            "accountType" to listOf(plan)))
    }

    /** NomineeStoreDTO: the cover's nominee (and guardian, for a minor) kept on the issuance; code A101 refuses them. */
    private fun storeNominee(c: Call) = issuance(c) { i ->
        val name = c.field("nomineeName").orEmpty()
        val born = runCatching { java.time.LocalDate.parse(c.field("nomineeDob")) }.getOrNull()
        val minor = born != null && born.plusYears(18).isAfter(java.time.LocalDate.now())
        if (c.field("mobileNumber") != i.customer || name.isBlank() || born == null || c.field("nomineeRelation").isNullOrBlank()
            || minor && c.field("guardianName").isNullOrBlank())
            return@issuance StandIn.fail("A101", "Invalid nominee details")
        i.nominee = name.takeIf { c.field("isSurakshaOpted") == "true" }
        StandIn.ok(mapOf("isDetailsSaved" to true, "customerId" to i.customer))
    }

    /** GenerateOtp: an OTP sent by SMS to the issuance's customer. */
    private fun sendOtp(c: Call) = issuance(c) { i ->
        if (c.field("mobileNumber") != i.customer) return@issuance StandIn.fail("DC406", "Customer mismatch")
        i.otpToken = MerchantState.sendOtp(i.customer!!, "DEBIT_CARD_ISSUANCE").first
        StandIn.ok(mapOf("verificationToken" to i.otpToken))
    }

    /** VerifyOtp: the customer's OTP for the last one sent gives the issuance's session token. */
    private fun verifyOtp(c: Call) = issuance(c) { i ->
        val sent = MerchantState.otps[c.field("verificationToken")]?.takeIf { c.field("verificationToken") == i.otpToken }
            ?: return@issuance StandIn.fail("OTP410", "The OTP has expired, please resend")
        if (sent.mobile != c.field("mobileNumber") || sent.otp != c.field("otpCode"))
            return@issuance StandIn.fail("OTP401", "Incorrect OTP")
        i.sessionToken = MerchantState.newToken()
        StandIn.ok(mapOf("sessionToken" to i.sessionToken))
    }

    /** AuthDetail: on the customer's biometric data, the Suraksha price (when opted) debited; the order's id. */
    private fun payment(c: Call) = issuance(c) { i ->
        if (i.sessionToken == null || c.field("sessionToken") != i.sessionToken || c.field("mobileNumber") != i.customer)
            return@issuance StandIn.fail("DC407", "The customer's OTP is not verified")
        if (c.field("bioMetricData").isNullOrEmpty()) return@issuance StandIn.fail("DC408", "The customer's biometric is required")
        val customer = MerchantState.accounts[i.customer]!!
        val price = if (i.nominee != null) StandIn.paise(plan["price"] as String) else 0
        if (customer.balance < price) return@issuance StandIn.fail("DC409", "Insufficient balance in the customer's account")
        if (price > 0) MerchantState.transfer(customer, price, "DEBIT", "SURAKSHA")
        i.orderId = MerchantState.newToken().take(12).uppercase()
        StandIn.ok(mapOf("orderId" to i.orderId, "sessionToken" to i.sessionToken))
    }

    /** The paid order fulfilled: the card the customer's, with the cover when opted. */
    private fun fulfilment(c: Call) = StandIn.signedIn(c) { a ->
        val i = issuances.values.firstOrNull { it.orderId != null && it.orderId == c.field("orderId") && it.retailer == a.mobile }
            ?: return@signedIn StandIn.fail("AH004", "No such order")
        i.card!!.customer = i.customer
        i.card!!.covered = i.nominee != null
        StandIn.ok(mapOf("orderId" to i.orderId))
    }
}
