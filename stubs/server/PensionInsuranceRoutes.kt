/*
 * Stand-in for the bank's fineserve services that a retailer's pension and insurance enrolments use (see StandIn.kt):
 * the OTP sent to a bank customer's number for the customer's consent (APY, PMJJBY), and the Atal Pension Yojana
 * customer check by that OTP, which gives the customer's details from the customer's account, and the PMJJBY enrolment
 * that the PMJJBY check opens: its nominee (and a minor nominee's guardian) and the consents that the customer's OTP
 * confirms; and the APY subscription: the names checked for junk, the subscriber's profile with the pension chosen from
 * the contribution chart for their age (the bank's records of their birth date and gender, which a test sets), and its
 * first contribution, taken from the customer's account on their fingerprint and the retailer's MPIN, through the
 * payment hub or, for a retailer that a test takes off it, by a payment request id and the assisted payment. Held in memory
 * for one run; a customer is an account opened on the stand-in.
 */
package stubs.server

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter

/** An APY subscription by its purpose reference: the profile sent, then the first contribution's payment. */
internal class ApySubscription(val purposeRef: String, val customer: Account, val profile: JsonObject, val amount: Int) {
    /** the payment request id: the assisted payment's, asked before it; the payment hub's, given by it */
    var prId: String? = null
    var paidOn: LocalDate? = null
}

/** A PMJJBY enrolment that a confirmed customer was offered, under its insurance id. */
internal class PmjjbyEnrolment(val insuranceId: String, val customer: Account) {
    var nominee: JsonObject? = null
    var guardian: JsonObject? = null
    /** consentType to the consent's text, once the customer's OTP confirmed them */
    val consents = LinkedHashMap<String, String>()
}

internal object PensionInsuranceRoutes {
    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "v3/otp/send" to ::sendOtp,
        "api/v1/apy/validateCustomer" to ::apyValidateCustomer,
        "v1/dalnovan/customer/validation" to ::pmjjbyValidateCustomer,
        "v1/dalnovan/customer/update" to ::pmjjbyUpdateCustomer,
        "v1/pmjjby/saveConsent" to ::pmjjbySaveConsent,
        "api/v1/apy/junkNameValidation" to ::apyJunkNames,
        "api/v1/apy/profileUpdate" to ::apyProfileUpdate,
        "api/v1/apy/initiatePayment" to ::apyInitiatePayment,
        "api/v1/apy/fulfillmentStatus" to ::apyFulfillmentStatus,
        "assisted-payment/api/v1/assisted-payment-requests" to ::paymentRequest,
        "assisted-payment/api/v1/assisted-payment" to ::assistedPayment,
        "standin/payment-hub" to { c ->
            if (c.field("on") == "false") offHub.add(c.field("mobile")!!) else offHub.remove(c.field("mobile"))
            StandIn.ok(null)
        },
        "standin/kyc" to { c ->
            kyc[c.field("mobile")!!] = LocalDate.parse(c.field("dob")!!, DAY) to c.field("gender")!!
            StandIn.ok(null)
        },
        "standin/apy" to { c -> StandIn.ok(apy.values.filter { it.customer.mobile == c.field("mobile") }.map {
            mapOf("pension" to it.profile.get("pension")?.asString, "plan" to it.profile.get("plan")?.asString,
                "nomineeName" to it.profile.get("nomineeName")?.asString, "amount" to it.amount, "prId" to it.prId)
        }) },
        "standin/pmjjby" to { c -> StandIn.ok(pmjjby.values.filter { it.customer.mobile == c.field("mobile") }
            .map { mapOf("insuranceId" to it.insuranceId, "nominee" to it.nominee, "consents" to it.consents) }) },
    )

    /** The scheme's yearly premium in rupees, paid now and renewed by standing instruction. */
    private const val PMJJBY_PREMIUM = 436
    val pmjjby = HashMap<String, PmjjbyEnrolment>()
    private val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
    /** the bank's records of a customer's birth date and gender ("M", "F"), by number */
    val kyc = HashMap<String, Pair<LocalDate, String>>()
    val apy = HashMap<String, ApySubscription>()
    /** the retailers whose APY contributions are not paid through the payment hub */
    private val offHub = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
    private val APY_FREQUENCIES = listOf("Monthly" to 1, "Quarterly" to 3, "Half-Yearly" to 6)

    /** An OTP by SMS to a bank customer's number, for the product named in requestType. */
    private fun sendOtp(c: Call) = StandIn.signedIn(c) {
        val number = c.field("customerId").orEmpty()
        if (!MerchantState.accounts.containsKey(number)) return@signedIn StandIn.fail("INS_CUS_SBA_002", "No savings account is held on this number")
        val (verToken, _) = MerchantState.sendOtp(number, c.field("requestType") ?: "CONSENT")
        StandIn.ok(mapOf("verificationToken" to verToken))
    }

    /** The customer that the OTP against its token confirms, once; null for a wrong or spent OTP. */
    private fun confirmed(c: Call): Account? {
        val pending = MerchantState.otps[c.field("verToken")] ?: return null
        if (pending.mobile != c.field("customerId") || pending.otp != c.field("otpCode")) return null
        MerchantState.otps.remove(c.field("verToken"))
        return MerchantState.accounts[pending.mobile]
    }

    /** The customer's details for the APY enrolment, for a right OTP: the chart of contributions for their age. */
    private fun apyValidateCustomer(c: Call) = StandIn.signedIn(c) {
        val customer = confirmed(c) ?: return@signedIn StandIn.fail("OTP401", "Incorrect or expired OTP")
        val (dob, gender) = kyc[customer.mobile] ?: return@signedIn StandIn.fail("INS_CUS_SBA_003", "No KYC held for this account")
        val age = Period.between(dob, LocalDate.now()).years
        if (age !in 18..39) return@signedIn StandIn.fail("INS_CUS_AGE_001", "APY is open to customers aged 18 to 39")
        StandIn.ok(mapOf("customerName" to customer.name, "customerBankAccountNumber" to customer.acctNo, "gender" to gender,
            "customerDob" to dob.format(DAY), "customerAge" to "$age",
            "nomineeRelationshipList" to listOf("SPOUSE", "FATHER", "MOTHER", "SON", "DAUGHTER", "BROTHER", "SISTER"),
            "minGauranteedPensions" to apyChart(age),
            "localAddress" to mapOf("line1" to customer.shopName), "permanentAddress" to mapOf("line1" to customer.shopName),
            "blockUserRegistration" to false, "showFatcaOption" to false))
    }

    /**
     * The contributions for each guaranteed pension (1000 to 5000 rupees a month) and frequency at an entry age: 42
     * rupees a month for each 1000 at 18, growing to 291 at 40.
     */
    private fun apyChart(age: Int) = (1..5).flatMap { thousands ->
        val monthly = Math.round(42 * Math.pow(291.0 / 42, (age - 18) / 22.0)) * thousands
        APY_FREQUENCIES.mapIndexed { i, (frequency, months) ->
            mapOf("minGauranteedPension" to thousands * 1000, "frequency" to frequency, "amount" to monthly * months,
                "contributionId" to thousands * 10 + i, "vestingPeriod" to 60 - age, "corpusAmount" to thousands * 170000)
        }
    }

    /**
     * The names that are junk: not words of letters, without a vowel, or a letter three times running. The app sends
     * this check unsealed, without the session's token.
     */
    private fun apyJunkNames(c: Call) =
        StandIn.ok(mapOf("junkValues" to listOf("nomineeName", "guardianName", "spouseName").mapNotNull { key ->
            val name = c.field(key)?.trim() ?: return@mapNotNull null
            val junk = !name.matches(Regex("[A-Za-z]+( [A-Za-z]+)*")) || !name.contains(Regex("[AEIOUaeiou]")) ||
                name.lowercase().contains(Regex("(.)\\1\\1"))
            if (junk) mapOf("key" to key, "errorMessage" to "Enter the real name") else null
        }))

    /** The subscriber's profile and the chosen pension, kept for its payment when the contribution is the chart's. */
    private fun apyProfileUpdate(c: Call) = StandIn.signedIn(c) { retailer ->
        val customer = MerchantState.accounts[c.field("mobileNumber")] ?: return@signedIn StandIn.fail("INS_CUS_SBA_002", "No savings account is held on this number")
        val (dob, _) = kyc[customer.mobile] ?: return@signedIn StandIn.fail("INS_CUS_SBA_003", "No KYC held for this account")
        val row = apyChart(Period.between(dob, LocalDate.now()).years).firstOrNull { it["contributionId"] == c.field("contributionId")?.toIntOrNull() }
        if (row == null || "${row["minGauranteedPension"]}" != c.field("pension") || "${row["amount"]}" != c.field("amount"))
            return@signedIn StandIn.fail("APY_400", "Choose a pension and frequency from the chart")
        val amount = row["amount"] as Long
        if (customer.balance < amount * 100) return@signedIn StandIn.fail("INS_CUS_BAL_003", "Insufficient balance in the customer's account")
        val subscription = ApySubscription(MerchantState.newToken(), customer, c.body, amount.toInt())
        apy[subscription.purposeRef] = subscription
        StandIn.ok(mapOf("txnAmount" to amount, "purposeCode" to "APY", "purposeRefNumber" to subscription.purposeRef,
            "usePHFlow" to (retailer.mobile !in offHub)))
    }

    /** The first contribution, from the customer's account on their fingerprint (a PID block) and the retailer's MPIN. */
    private fun apyInitiatePayment(c: Call) = StandIn.signedIn(c) { retailer ->
        val subscription = apy[c.field("purposeRefNo")] ?: return@signedIn StandIn.fail("APY_404", "No such subscription")
        if (subscription.customer.mobile != c.field("customerId")) return@signedIn StandIn.fail("APY_404", "No such subscription")
        pay(subscription, retailer, c.field("retailerMpin"), c.field("bioMetricData"))?.let { return@signedIn it }
        subscription.prId = MerchantState.newToken()
        StandIn.ok(mapOf("prId" to subscription.prId))
    }

    /** The contribution taken on the retailer's MPIN and the customer's capture; a refusal, or null once paid. */
    private fun pay(subscription: ApySubscription, retailer: Account, mpin: String?, capture: String?): MockResponse? {
        if (subscription.paidOn != null) return StandIn.fail("INS_TXN_ALRDY_SUC_001", "The contribution is already paid")
        if (retailer.mpin != mpin) return StandIn.fail("MPIN401", "Incorrect MPIN")
        if (capture.let { it.isNullOrBlank() || it == "null" }) return StandIn.fail("BIO401", "Fingerprint not captured")
        if (subscription.customer.balance < subscription.amount * 100L) return StandIn.fail("INS_CUS_BAL_003", "Insufficient balance in the customer's account")
        subscription.customer.balance -= subscription.amount * 100L
        subscription.paidOn = LocalDate.now()
        return null
    }

    /** A payment request id for a subscription's contribution, its amount and customer as the profile gave them. */
    private fun paymentRequest(c: Call) = StandIn.signedIn(c) {
        val subscription = apy[c.field("purposeRefNumber")]?.takeIf { it.customer.mobile == c.body.getAsJsonObject("customer")?.get("msisdn")?.asString }
            ?: return@signedIn StandIn.fail("APY_404", "No such subscription")
        if (c.field("txnAmount")?.toDoubleOrNull() != subscription.amount.toDouble()) return@signedIn StandIn.fail("APY_400", "The amount is not the contribution's")
        if (subscription.paidOn != null) return@signedIn StandIn.fail("INS_TXN_ALRDY_SUC_001", "The contribution is already paid")
        subscription.prId = MerchantState.newToken()
        StandIn.ok(mapOf("prId" to subscription.prId))
    }

    /** The assisted payment of a payment request id: the contribution paid, its transaction. */
    private fun assistedPayment(c: Call) = StandIn.signedIn(c) { retailer ->
        val subscription = apy[c.field("purposeRefNumber")]?.takeIf { it.prId != null && it.prId == c.field("prId") && it.customer.mobile == c.field("custMsisdn") }
            ?: return@signedIn StandIn.fail("APY_404", "No such payment request")
        pay(subscription, retailer, c.field("mPin"), c.field("bioMetricData"))?.let { return@signedIn it }
        StandIn.ok(mapOf("transactionId" to subscription.prId, "transactionDate" to subscription.paidOn!!.format(DAY),
            "totalTxnAmount" to subscription.amount.toString(), "purposeCode" to "APY", "purposeRefNo" to subscription.purposeRef))
    }

    /** Where the contribution's payment stands. */
    private fun apyFulfillmentStatus(c: Call) = StandIn.signedIn(c) {
        val subscription = apy[c.field("purposeRefNo")]?.takeIf { it.paidOn != null && it.prId == c.field("prId") }
            ?: return@signedIn StandIn.fail("APY_404", "No such payment")
        StandIn.ok(mapOf("status" to "PAYMENT_SUCCESS", "retryNeeded" to false, "amount" to subscription.amount,
            "txnDate" to subscription.paidOn!!.format(DAY)))
    }

    /** The customer's details and the PMJJBY cover offered (an enrolment opened for them), for a right OTP. */
    private fun pmjjbyValidateCustomer(c: Call) = StandIn.signedIn(c) {
        val customer = confirmed(c) ?: return@signedIn StandIn.fail("OTP401", "Incorrect or expired OTP")
        val enrolment = PmjjbyEnrolment(MerchantState.newToken(), customer)
        pmjjby[enrolment.insuranceId] = enrolment
        StandIn.ok(pmjjbyDetails(enrolment))
    }

    /** The nominee (and a minor nominee's guardian) for the enrolment that insuranceDetails names. */
    private fun pmjjbyUpdateCustomer(c: Call) = StandIn.signedIn(c) {
        val enrolment = pmjjby[c.body.getAsJsonObject("insuranceDetails")?.get("insuranceId")?.asString]
            ?: return@signedIn StandIn.fail("INS_ERR_101", "No such enrolment")
        val details = c.body.getAsJsonObject("customerDetails")
        val nominee = details?.getAsJsonObject("nominee")
        if (nominee?.get("nomineeName")?.asString.isNullOrBlank() || nominee?.get("nomineedateOfBirth")?.asString.isNullOrBlank())
            return@signedIn StandIn.fail("INS_ERR_103", "Nominee name and date of birth are required")
        enrolment.nominee = nominee
        enrolment.guardian = details.getAsJsonObject("guardian")
        StandIn.ok(pmjjbyDetails(enrolment))
    }

    /** The consents given for an enrolment, which the OTP sent to its customer confirms. */
    private fun pmjjbySaveConsent(c: Call) = StandIn.signedIn(c) {
        val enrolment = pmjjby[c.field("insuranceId")] ?: return@signedIn StandIn.fail("INS_ERR_101", "No such enrolment")
        if (enrolment.nominee == null) return@signedIn StandIn.fail("INS_ERR_103", "The nominee is not given yet")
        val customer = confirmed(c) ?: return@signedIn StandIn.fail("OTP401", "Incorrect or expired OTP")
        if (customer !== enrolment.customer) return@signedIn StandIn.fail("INS_ERR_101", "No such enrolment")
        c.body.getAsJsonArray("consentData")?.map { it.asJsonObject }?.forEach {
            enrolment.consents[it.get("consentType").asString] = it.get("content")?.takeIf { t -> !t.isJsonNull }?.asString.orEmpty()
        }
        StandIn.ok(mapOf("insuranceId" to enrolment.insuranceId))
    }

    /** The enrolment as the app reads it: the customer with the nominee given so far, and the cover. */
    private fun pmjjbyDetails(e: PmjjbyEnrolment): Map<String, Any?> {
        val today = LocalDate.now()
        val coverEnds = if (today.monthValue >= 6) today.year + 1 else today.year
        return mapOf(
            "customerDetails" to mapOf("name" to mapOf("firstName" to e.customer.name), "mobileNumber" to e.customer.mobile,
                "dob" to "", "address" to mapOf("line1" to e.customer.shopName), "nominee" to e.nominee, "guardian" to e.guardian),
            "insuranceDetails" to mapOf("insuranceId" to e.insuranceId, "purposeCode" to "DALNOVAN",
                "amount" to PMJJBY_PREMIUM, "premiumAmount" to PMJJBY_PREMIUM, "siAmount" to "$PMJJBY_PREMIUM",
                "sumAssured" to "200000", "commission" to "${PMJJBY_PREMIUM / 10}", "periodOfInsurance" to "Till 31/05/$coverEnds"))
    }
}
