/*
 * Stand-in for the bank's retailer services (see StandIn.kt): prepaid mobile recharge (the service's switch, the
 * operator and circle of a number, its plans, the recharge paid from the retailer's balance against the MPIN), the
 * retailer's balance top-up requests to its distributor, and sweep-in's check of a bank customer by an OTP sent
 * to the customer's number and its withdrawal on the customer's fingerprint, and the retailer's Aadhaar Pay merchant check (its balance) and Aadhaar validation,
 * the utility billers by state (a small directory) and a customer's due bill, held in memory for one run, its convenience
 * fee quoted and the bill paid from the retailer's balance against the mPIN. A number's operator and
 * circle come from its series, as the operators' number plans give them out.
 */
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse

internal object RetailerServicesRoutes {
    class TopUpRequest(val id: String, val retailer: String, val distributor: String, val amount: Long)

    /** the retailer's mobile number to its distributor's */
    val distributors = ConcurrentHashMap<String, String>()
    val topUpRequests = CopyOnWriteArrayList<TopUpRequest>()
    /** the bills due, by biller code and consumer number (reference1), in paise */
    val bills = ConcurrentHashMap<String, Long>()
    /** the electricity billers of each state: code, name and the consumer number's length */
    private val billers = mapOf("DELHI" to listOf(Triple("BSESR0000DEL01", "BSES Rajdhani Power", 9)),
        "MAHARASHTRA" to listOf(Triple("MAHA00000MAH01", "Maharashtra State Electricity", 12)))

    /** the retailers onboarded as Aadhaar Pay merchants, their Aadhaar validated for it */
    val aadhaarPayMerchants: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val operators = mapOf('6' to "JIO", '7' to "VI", '8' to "BSNL", '9' to "AIRTEL")
    private val circles = listOf("AP", "DL", "KA", "MH", "TN", "UE", "WB", "GJ", "RJ", "KL")

    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "recharge/api/v1/mobile" to { c -> StandIn.signedIn(c) { StandIn.ok(mapOf("enabled" to true)) } },
        "apb/utilities/recharges/v1/circle-operator" to ::circleOperator,
        "api/v1/recharge/packs/MOBILE/*/*" to ::packs,
        "prepaidRechargeWithoutOTP.action" to ::recharge,
        "rettopup/api/v1/distnumber" to ::distributor,
        "rettopup/api/v1/retailer/request/money" to ::requestMoney,
        "rettopup/api/v1/payments/requests" to ::requestUpiPayment,
        // for the tests: a retailer's UPI top-up requests, {mobile}
        "standin/upi-topup-requests" to { c ->
            StandIn.ok(upiRequests.filter { it.retailer == c.field("mobile") }.map { mapOf("requestId" to it.id, "amount" to StandIn.rupees(it.amount)) })
        },
        "ret-sweep-in/api/v1/customers/*/otp" to ::sweepInOtp,
        "ret-sweep-in/api/v1/customers/*" to ::sweepInVerify,
        "ret-sweep-in/api/v1/customers/*/withdrawal" to ::sweepInWithdrawal,
        "aadhaarPay/fetchMerchant" to ::aadhaarPayMerchant,
        "aadhaarPay/validate" to { c ->
            StandIn.signedIn(c) { a ->
                val validated = a.mobile in aadhaarPayMerchants
                StandIn.ok(mapOf("isAadhaarValidateFlag" to validated, "isValidated" to validated))
            }
        },
        "retFetchBillers.action" to ::utilityBillers,
        "fetchBill.action" to ::fetchBill,
        // utility bill payment: the bill's convenience fee, and the bill paid
        "fetchCCF.action" to ::convenienceFee,
        "retPayBill.action" to ::payBill,
        // for the tests: a bill due to a biller, {biller, reference1, amount}
        "standin/bills" to { c -> bills[c.field("biller") + "/" + c.field("reference1")] = StandIn.paise(c.field("amount")); StandIn.ok(null) },
        // for the tests: a retailer onboarded as an Aadhaar Pay merchant, {mobile}
        "standin/aadhaar-pay-merchants" to { c -> aadhaarPayMerchants.add(c.field("mobile")!!); StandIn.ok(null) },
        // for the tests: a retailer's top-up requests, {mobile}
        "standin/topup-requests" to { c ->
            StandIn.ok(topUpRequests.filter { it.retailer == c.field("mobile") }
                .map { mapOf("distributor" to it.distributor, "amount" to StandIn.rupees(it.amount)) })
        },
    )

    private fun customer(c: Call) = c.request.requestUrl!!.pathSegments.let { it[it.indexOf("customers") + 1] }

    /** An OTP by SMS to a bank customer's number, for sweep-in; otpType 3: to an agent applicant's own number, before any sign-in. */
    private fun sweepInOtp(c: Call): MockResponse = if (c.field("otpType") == "3") {
        MerchantState.sendOtp(customer(c), "RET_ONBOARD")
        StandIn.ok(mapOf("messageText" to "OTP sent to your mobile number"))
    } else StandIn.signedIn(c) {
        val number = customer(c)
        if (!MerchantState.accounts.containsKey(number)) return@signedIn StandIn.fail("SI404", "No account is held on this number")
        MerchantState.sendOtp(number, "SWEEP_IN")
        StandIn.ok(mapOf("messageText" to "OTP sent to the customer's mobile number"))
    }

    /** The customer's OTP, once; a right one lets the retailer go on to the customer's sweep-in. */
    private fun sweepInVerify(c: Call) = StandIn.signedIn(c) {
        val number = customer(c)
        val sent = MerchantState.otps.entries.lastOrNull { it.value.mobile == number && it.value.purpose == "SWEEP_IN" }
            ?: return@signedIn StandIn.fail("OTP410", "The OTP has expired, please resend")
        if (sent.value.otp != c.field("otpCode")) return@signedIn StandIn.fail("OTP401", "Incorrect OTP")
        MerchantState.otps.remove(sent.key)
        StandIn.ok(mapOf("customerId" to number, "name" to MerchantState.accounts[number]!!.name))
    }

    /** The customer's withdrawal on the customer's fingerprint (PID block): the account debited, the retailer credited for the cash. */
    private fun sweepInWithdrawal(c: Call) = StandIn.signedIn(c) { retailer ->
        val customer = MerchantState.accounts[customer(c)] ?: return@signedIn StandIn.fail("SI404", "No account is held on this number")
        val amount = StandIn.paise(c.field("amount"))
        if (c.field("biometricData").isNullOrEmpty()) return@signedIn StandIn.fail("SI401", "The customer's fingerprint is required")
        if (amount <= 0 || customer.balance < amount) return@signedIn StandIn.fail("SI402", "Insufficient balance in the customer's account")
        val txn = MerchantState.transfer(customer, amount, "DEBIT", retailer.mobile)
        MerchantState.transfer(retailer, amount, "CREDIT", customer.mobile)
        StandIn.ok(mapOf("txnId" to txn.id))
    }

    /** RetFetchBillStateResponse: each state's billers, each with its consumer number as reference1. */
    private fun utilityBillers(c: Call): MockResponse {
        if (c.account == null) return StandIn.generic("1", "999998", "Your session has expired, please login again")
        return StandIn.json(mapOf("code" to "0", "messageText" to "", "billers" to billers.mapValues { (_, list) ->
            list.map { (code, name, length) -> mapOf("billerCode" to code, "billerName" to name, "isOnlineBillFetch" to true,
                "isBbps" to true, "isPartialPay" to true,
                "reference1" to com.google.gson.Gson().toJson(mapOf("id" to "CA", "label" to "Consumer Number",
                    "validation" to mapOf("type" to "N", "fixed" to length.toString())))) }
        }))
    }

    /** FetchBillResponse: the bill due to the biller for the consumer number, with the convenience fee of paying it whole. */
    private fun fetchBill(c: Call): MockResponse {
        if (c.account == null) return StandIn.generic("1", "999998", "Your session has expired, please login again")
        val amount = bills[c.field("biller") + "/" + c.field("reference1")]
            ?: return StandIn.generic("1", "BF404", "No bill is due for this consumer number")
        return StandIn.json(mapOf("code" to 0, "messageText" to "", "billAmount" to StandIn.rupees(amount),
            "billNumber" to c.field("reference1"), "billDueDate" to StandIn.day(System.currentTimeMillis() + 15 * 86_400_000L),
            "totalConvFee" to StandIn.rupees(fee(amount))))
    }

    /** The BBPS customer convenience fee of paying amount (paise): 1% of it, rounded to the paisa. */
    private fun fee(amount: Long) = (amount + 50) / 100

    /** FetchCCFResponse (flat): the convenience fee of paying paymentAmt to a listed biller. */
    private fun convenienceFee(c: Call): MockResponse {
        if (c.account == null) return StandIn.generic("1", "999998", "Your session has expired, please login again")
        if (billers.values.flatten().none { it.first == c.field("biller") }) return StandIn.generic("1", "CF404", "No such biller")
        val amount = runCatching { StandIn.paise(c.field("paymentAmt")) }.getOrDefault(0L)
        if (amount <= 0) return StandIn.generic("1", "CF400", "Enter a valid amount")
        return StandIn.json(mapOf("code" to 0, "messageText" to "", "totalConvFee" to StandIn.rupees(fee(amount))))
    }

    /**
     * RetPayBillResponse (flat): against the retailer's mPIN, paymentAmt (up to the bill due to the biller for
     * reference1) and its fee leave the retailer's balance, and what is left of the bill stays due; the transaction's id
     * and time.
     */
    private fun payBill(c: Call): MockResponse {
        val a = c.account ?: return StandIn.generic("1", "999998", "Your session has expired, please login again")
        if (c.field("customerAuthValue") != a.mpin) return StandIn.generic("1", "99105", "Incorrect mPIN")
        val bill = c.field("biller") + "/" + c.field("reference1")
        val due = bills[bill] ?: return StandIn.generic("1", "BF404", "No bill is due for this consumer number")
        val amount = runCatching { StandIn.paise(c.field("paymentAmt")) }.getOrDefault(0L)
        if (amount <= 0 || amount > due) return StandIn.generic("1", "BP400", "Enter an amount up to the bill due")
        if (amount + fee(amount) > a.balance) return StandIn.generic("1", "BP402", "Insufficient balance")
        val txn = MerchantState.transfer(a, amount + fee(amount), "BILLPAY", bill)
        if (amount == due) bills.remove(bill) else bills[bill] = due - amount
        return StandIn.json(mapOf("code" to 0, "messageText" to "Bill paid", "voltTxnId" to txn.id,
            "txnDateTime" to java.text.SimpleDateFormat("dd-MM-yyyy HH:mm:ss", java.util.Locale.ENGLISH).format(java.util.Date(txn.time))))
    }

    /** MerchantProfileResponse: the Aadhaar Pay merchant's balance; a retailer not onboarded is refused. */
    private fun aadhaarPayMerchant(c: Call): MockResponse {
        val a = c.account ?: return StandIn.generic("1", "999998", "Your session has expired, please login again")
        if (a.mobile !in aadhaarPayMerchants) return StandIn.generic("1", "AP404", "You are not an Aadhaar Pay merchant yet")
        return StandIn.json(mapOf("code" to 0, "messageText" to "", "currBal" to StandIn.rupees(a.balance)))
    }

    /** OperatorCircleResponse: code, and data's operator and circle, from the number's series. */
    private fun circleOperator(c: Call): MockResponse {
        if (c.account == null) return StandIn.generic("1", "999998", "Your session has expired, please login again")
        val number = c.field("mobNumber") ?: c.field("mobileNumber") ?: ""
        val operator = operators[number.firstOrNull()]
        if (!number.matches(Regex("\\d{10}")) || operator == null) {
            return StandIn.generic("1", "RC404", "No operator serves this number")
        }
        return StandIn.json(mapOf("code" to 0, "messageText" to "", "data" to mapOf(
            "operator" to operator, "circle" to circles[number.substring(1, 4).toInt() % circles.size])))
    }

    /** PackResultsDTO: the operator's prepaid plans in the circle (the path's last two segments), by category. */
    private fun packs(c: Call): MockResponse = StandIn.signedIn(c) {
        val (circle, operator) = c.request.requestUrl!!.pathSegments.takeLast(2)
        StandIn.ok(listOf("Unlimited" to listOf(199 to "28 days", 479 to "56 days"), "Data" to listOf(19 to "1 day")).map { (category, plans) ->
            mapOf("operatorAlias" to operator, "circleAlias" to circle, "packCategoryName" to category, "pack" to plans.map { (amount, validity) ->
                mapOf("amount" to amount, "validity" to validity, "description" to "$operator $category Rs $amount", "packId" to amount) })
        })
    }

    /** GenericResponseDTO: the amount leaves the retailer's balance when the MPIN is right and it is enough. */
    private fun recharge(c: Call): MockResponse {
        val a = c.account ?: return StandIn.generic("1", "999998", "Your session has expired, please login again")
        if (c.field("mpin") != a.mpin) return StandIn.generic("1", "99105", "Incorrect mPIN")
        val amount = runCatching { StandIn.paise(c.field("amount")) }.getOrDefault(0L)
        if (amount <= 0) return StandIn.generic("1", "RC400", "Enter a valid amount")
        if (amount > a.balance) return StandIn.generic("1", "RC402", "Insufficient balance")
        val txn = MerchantState.transfer(a, amount, "RECHARGE", c.field("reference1").orEmpty())
        return StandIn.generic("0", null, "Recharge of Rs ${StandIn.rupees(amount)} done, reference ${txn.id}")
    }

    private fun distributorOf(mobile: String) = distributors.getOrPut(mobile) {
        "9" + String.format("%09d", MerchantState.random.nextInt(1_000_000_000))
    }

    private fun distributor(c: Call) = StandIn.signedIn(c) { a -> StandIn.ok(mapOf("distributorNumber" to distributorOf(a.mobile))) }

    /** A request to the retailer's distributor for balance, 100 to 50,000 rupees, against the MPIN. */
    private fun requestMoney(c: Call) = StandIn.signedIn(c) { a ->
        val distributor = distributorOf(a.mobile)
        if (c.field("mpin") != a.mpin) return@signedIn StandIn.fail("99105", "Incorrect mPIN")
        val amount = runCatching { StandIn.paise(c.field("amount")) }.getOrDefault(0L)
        if (amount !in 100_00L..50_000_00L) return@signedIn StandIn.fail("TU400", "Enter an amount from 100 to 50000")
        val request = TopUpRequest(MerchantState.newToken().take(10), a.mobile, distributor, amount)
        topUpRequests.add(request)
        StandIn.ok(mapOf("requestId" to request.id, "status" to "PENDING"))
    }

    /** the retailers' top-ups of their balance by UPI (distributor "UPI"), each awaiting its payment */
    val upiRequests = CopyOnWriteArrayList<TopUpRequest>()

    /**
     * UpiModeRequest: a top-up of the retailer's balance by UPI (useCaseId 1), 100 to 50,000 rupees, as the distributor
     * request takes: the request's id and amount, awaiting the retailer's payment.
     */
    private fun requestUpiPayment(c: Call) = StandIn.signedIn(c) { a ->
        if (c.field("useCaseId") != "1") return@signedIn StandIn.fail("TU401", "Unknown use case")
        val amount = runCatching { StandIn.paise(c.field("amount")) }.getOrDefault(0L)
        if (amount !in 100_00L..50_000_00L) return@signedIn StandIn.fail("TU400", "Enter an amount from 100 to 50000")
        val request = TopUpRequest(MerchantState.newToken().take(10), a.mobile, "UPI", amount)
        upiRequests.add(request)
        StandIn.ok(mapOf("requestId" to request.id, "amount" to StandIn.rupees(amount), "status" to "INITIATED"))
    }
}
