/*
 * Stand-in for the merchant portal's service endpoints behind the merchant home's features (see StandIn.kt):
 * recharge and cashback history, Prime's benefits and monthly cashback, store staff, and the soundbox (the payment speaker) with its rental history and its
 * replacement by a promoter (soundbox-infra/api/replace/v1: the merchant verified by its OTP),
 * which can't be had here. Each answer is computed from the request, from MerchantState's accounts and
 * transactions (a merchant's recharges are its RECHARGE transactions, its cashback its CASHBACK ones) and from
 * the staff and soundboxes held here, which tests set through its standin/ routes.
 */
package stubs.server

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse
import stubs.server.StandIn.day
import stubs.server.StandIn.fail
import stubs.server.StandIn.ok
import stubs.server.StandIn.rupees
import stubs.server.StandIn.signedIn

class Staff(val mobile: String, val name: String, val added: Long)

/** A soundbox linked to a merchant; rent is what each month's rental takes, in paise. */
class Soundbox(val imei: String, val label: String, var languageId: String, val activated: Long, val rent: Long)

internal object MerchantServicesRoutes {
    /** merchant mobile to its store staff */
    val staff = ConcurrentHashMap<String, CopyOnWriteArrayList<Staff>>()
    /** merchant mobile to the start of its Prime subscription (ms) */
    val prime = ConcurrentHashMap<String, Long>()
    /** merchant mobile to the payment request of a soundbox it has paid for and not yet activated */
    val orders = ConcurrentHashMap<String, String>()
    /** merchant mobile to its soundbox */
    val soundboxes = ConcurrentHashMap<String, Soundbox>()
    val languages = linkedMapOf("1" to "English", "2" to "Hindi", "3" to "Tamil")

    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        // the world outside the app, for the tests: a merchant's transactions of a type, its staff, its Prime
        // subscription, its paid soundbox order and its soundbox, each set (and read) by the merchant's mobile
        "standin/transactions" to ::addTransaction,
        "standin/staff" to ::setStaff,
        "standin/prime" to ::setPrime,
        "standin/soundbox-orders" to { c -> merchantOf(c) { a -> orders[a.mobile] = c.field("payReqId")!!; ok(null) } },
        "standin/soundboxes" to ::setSoundbox,
        "recharges/history" to { c -> history(c, "RECHARGE", "txns", "dd-MMM-yyyy hh:mm a") },
        "merchant/api/v2/cashback/history" to { c -> history(c, "CASHBACK", "txnRecord", "yyyy-MM-dd HH:mm:ss") },
        "merchant/api/v3/configs" to ::staffConfig,
        "merchant-auth/v1/staff-list" to ::staffList,
        "merchant-auth/v1/store-staff" to ::storeStaff,
        "merchant-auth/v1/store-staff/disable" to ::disableStaff,
        "soundbox-infra/api/v1/fetchSoundboxDetails" to ::soundboxDetails,
        "soundbox-infra/api/v1/fetchBatteryAndSimInfo" to ::batteryAndSim,
        "soundbox-infra/api/v1/changeSoundboxLanguage" to ::changeLanguage,
        "soundbox-infra/api/v1/fetchSimDetailsFromDeviceImei" to ::simByImei,
        "soundbox-infra/api/v1/linkDeviceAndActivateSim" to ::linkDevice,
        "soundbox-infra/api/v1/enquireSoundboxActivationStatus" to ::enquireActivation,
        "merchant-soa/v1/rental-history" to ::rentalHistory,
        "merchant/utl/frontend/merchant/transaction/detail/*" to ::billDetails,
        "api/v2/benefits" to ::primeBenefits,
        "merchant-soa/v1/primeCashbackDetails" to ::primeCashback,
        "utl/frontend/resendReceiptData/*" to ::resendReceipt,
        "soundbox-infra/api/replace/v1/checkReplaceEligibility" to ::replaceEligibility,
        "soundbox-infra/api/replace/v1/fetchSoundboxReplacementDetails" to ::replacementDetails,
        "soundbox-infra/api/replace/v1/replaceSoundboxAndActivateSim" to ::replaceDevice,
        "soundbox-infra/api/replace/v1/enquireSoundboxReplacementStatus" to ::enquireReplacement,
    )

    private fun merchantOf(c: Call, answer: (Account) -> MockResponse) =
        MerchantState.accounts[c.field("mobile")]?.let(answer) ?: fail("MER404", "No such merchant")

    /** {mobile, amount (rupees), type, counterparty}: a transaction of the merchant, such as a RECHARGE. */
    private fun addTransaction(c: Call) = merchantOf(c) { a ->
        ok(mapOf("txnId" to MerchantState.transfer(a, StandIn.paise(c.field("amount")), c.field("type")!!,
            c.field("counterparty").orEmpty()).id))
    }

    /** {mobile, staffMobile, name}: a staff member of the merchant; the staff as they stand. */
    private fun setStaff(c: Call) = merchantOf(c) { a ->
        val list = staff.getOrPut(a.mobile) { CopyOnWriteArrayList() }
        c.field("staffMobile")?.let { list.add(Staff(it, c.field("name").orEmpty(), System.currentTimeMillis())) }
        ok(list.map { mapOf("mobile" to it.mobile, "name" to it.name) })
    }

    /** {mobile, monthsAgo}: the merchant's Prime subscription, begun monthsAgo months ago (none: now). */
    private fun setPrime(c: Call) = merchantOf(c) { a ->
        prime[a.mobile] = java.util.Calendar.getInstance().apply { add(java.util.Calendar.MONTH, -(c.field("monthsAgo")?.toInt() ?: 0)) }.timeInMillis
        ok(null)
    }

    /** {mobile, imei, languageId, monthsAgo (activated), rent (rupees)}: the merchant's soundbox; the soundbox as it stands. */
    private fun setSoundbox(c: Call) = merchantOf(c) { a ->
        c.field("imei")?.let {
            val activated = java.util.Calendar.getInstance().apply { add(java.util.Calendar.MONTH, -c.field("monthsAgo")!!.toInt()) }
            soundboxes[a.mobile] = Soundbox(it, "Soundbox 2.0", c.field("languageId")!!, activated.timeInMillis,
                StandIn.paise(c.field("rent")))
        }
        ok(soundboxes[a.mobile]?.let { mapOf("imei" to it.imei, "languageId" to it.languageId) })
    }

    private fun format(pattern: String, ms: Long) = SimpleDateFormat(pattern, Locale.ENGLISH).format(Date(ms))

    /** The merchant's transactions of a type between fromDate and toDate (yyyy-MM-dd), newest first, one page. */
    private fun history(c: Call, type: String, key: String, timeFormat: String) = signedIn(c) { a ->
        val from = c.field("fromDate") ?: return@signedIn fail("400", "fromDate missing")
        val to = c.field("toDate") ?: from
        val size = c.field("noOfRecords")?.toInt() ?: 20
        val page = c.field("page")?.toInt() ?: 0
        val found = MerchantState.txns.filter { it.mobile == a.mobile && it.type == type && day(it.time) in from..to }
            .sortedByDescending { it.time }
        val records = found.drop(page * size).take(size).map {
            mapOf("txnId" to it.id, "ampTxnId" to it.id, "amount" to rupees(it.amount), "status" to it.status,
                "narration" to it.counterparty, "description" to it.counterparty, "txnType" to type,
                "txnTime" to format(timeFormat, it.time), "dateTime" to format(timeFormat, it.time))
        }
        ok(mapOf(key to records.ifEmpty { null }, "cashbackSum" to found.sumOf { it.amount } / 100))
    }

    // ---- store staff ----

    private const val MAX_STAFF = 5

    private fun staffConfig(c: Call) = signedIn(c) {
        ok(mapOf("data" to listOf(mapOf("heading" to "Add your store staff",
            "subHeading" to "Staff can see the payments that your shop receives")),
            "buttonLabel" to "Add staff", "maxStaffCount" to MAX_STAFF.toString(),
            "headerText" to "Staff members of your store",
            "consentText" to "I agree that my staff member may see my shop's payments"))
    }

    /** MPIN-gated: the staff of the merchant. */
    private fun staffList(c: Call) = signedIn(c) { a ->
        if (c.field("customerAuthValue") != a.mpin) return@signedIn fail("9015", "Incorrect MPIN")
        ok(mapOf("staffList" to staff[a.mobile].orEmpty().map {
            mapOf("msisdn" to it.mobile, "name" to it.name, "lastLogin" to format("dd-MM-yyyy HH:mm", it.added))
        }))
    }

    /** A staff member, with the OTP sent to the staff number (merchant-auth/v1/otp) and its verification token. */
    private fun storeStaff(c: Call) = signedIn(c) { a ->
        val number = c.field("staffNumber").orEmpty()
        val pending = MerchantState.otps[c.field("verToken")] ?: return@signedIn fail("OTP410", "The OTP has expired, please resend")
        if (pending.mobile != number || pending.otp != c.field("otpCode")) return@signedIn fail("OTP401", "Incorrect OTP")
        if (c.field("consent") != "true") return@signedIn fail("400", "Consent missing")
        MerchantState.otps.remove(c.field("verToken"))
        val list = staff.getOrPut(a.mobile) { CopyOnWriteArrayList() }
        if (list.any { it.mobile == number }) return@signedIn fail("409", "This staff member is already added")
        if (list.size >= MAX_STAFF) return@signedIn fail("422", "You can add up to $MAX_STAFF staff members")
        list.add(Staff(number, c.field("staffName").orEmpty(), System.currentTimeMillis()))
        ok("Staff member added")
    }

    private fun disableStaff(c: Call) = signedIn(c) { a ->
        val removed = staff[a.mobile]?.removeIf { it.mobile == c.field("staffNumber") } ?: false
        if (removed) ok("Staff member removed") else fail("404", "No such staff member")
    }

    // ---- soundbox ----

    private fun soundboxDetails(c: Call) = signedIn(c) { a ->
        val box = soundboxes[a.mobile]
        ok(mapOf(
            "activeSoundboxList" to listOfNotNull(box?.let {
                mapOf("deviceImei" to it.imei, "soundboxLabel" to it.label, "activeLanguageId" to it.languageId,
                    "activeLanguage" to languages[it.languageId], "payReqId" to "PR" + it.imei.takeLast(6),
                    "vendorId" to "V1", "soundboxActivationDate" to format("yyyy-MM-dd'T'hh:mm:ss.SSS", it.activated),
                    "languageList" to languages.map { (id, name) -> mapOf("id" to id, "title" to name, "subTitle" to "Payments announced in $name") })
            }),
            "pendingActivationList" to listOfNotNull(orders[a.mobile]?.takeIf { box == null }?.let {
                mapOf("payReqId" to it, "availableSoundboxList" to listOf(mapOf("planId" to PLAN_ID,
                    "soundboxTitle" to "Soundbox 2.0", "price" to "499")),
                    "languageList" to languages.map { (id, name) -> mapOf("id" to id, "title" to name, "subTitle" to "Payments announced in $name") })
            }),
            "subscriptionStatus" to if (box == null) "NO_SUBSCRIPTION" else "ACTIVE",
            "soundboxOptions" to PLANS,
            "deviceImeiMinLengthValue" to 15, "deviceImeiMaxLengthValue" to 15))
    }

    /** The soundbox plans offered to a merchant without one (SoundBoxPlansActivity). */
    private val PLANS = listOf(
        mapOf("name" to "SOUND_BOX_STAND_ALONE", "title" to "Soundbox", "buttonTitle" to "Buy now",
            "description" to listOf("Hear every payment as it arrives", "Rs 99 a month rental")),
        mapOf("name" to "PRIME_WITH_SOUND_BOX", "title" to "Prime with Soundbox", "buttonTitle" to "Buy now",
            "description" to listOf("A soundbox with Prime benefits", "Insurance cover for your shop")))

    private fun boxOf(c: Call, a: Account): Soundbox? =
        soundboxes[a.mobile]?.takeIf { c.field("payReqId") == null || c.field("payReqId") == "PR" + it.imei.takeLast(6) }

    private fun batteryAndSim(c: Call) = signedIn(c) { a ->
        val box = boxOf(c, a) ?: return@signedIn fail("404", "No soundbox is linked to your account")
        ok(mapOf("batteryInfo" to mapOf("batteryLevel" to "HIGH", "batteryPercentage" to "100", "deviceOnCharging" to true),
            "simInfo" to mapOf("networkLevel" to "Strong", "deviceStatus" to "ONLINE"),
            "lastUpdatedTime" to format("dd-MM-yyyy HH:mm:ss", System.currentTimeMillis()),
            "soundboxLanguageEntity" to mapOf("language_id" to box.languageId, "language_title" to languages[box.languageId])))
    }

    private fun changeLanguage(c: Call) = signedIn(c) { a ->
        val box = boxOf(c, a) ?: return@signedIn fail("404", "No soundbox is linked to your account")
        val id = c.field("languageId")
        if (id !in languages) return@signedIn fail("400", "This language is not offered")
        box.languageId = id!!
        ok(mapOf("description" to "Your soundbox will now speak ${languages[id]}"))
    }

    /** One rental a month since activation; selectedMonth (MMM yyyy) gives that month's alone. */
    private fun rentalHistory(c: Call) = signedIn(c) { a ->
        val box = soundboxes[a.mobile] ?: return@signedIn ok(mapOf("rentalHistory" to emptyList<Any>()))
        val months = mutableListOf<Long>()
        val cal = java.util.Calendar.getInstance().apply { timeInMillis = box.activated }
        while (cal.timeInMillis <= System.currentTimeMillis()) {
            months.add(cal.timeInMillis)
            cal.add(java.util.Calendar.MONTH, 1)
        }
        val selected = c.field("selectedMonth")
        ok(mapOf("rentalHistory" to months.reversed().filter { selected == null || format("MMM yyyy", it) == selected }.map {
            mapOf("month" to format("MMM yyyy", it), "monthTitle" to format("MMMM yyyy", it),
                "txnId" to "RN" + format("yyyyMM", it) + box.imei.takeLast(4), "txnDate" to format("dd-MM-yyyy", it),
                "txnAmount" to rupees(box.rent), "rentalAmount" to rupees(box.rent), "rentPaid" to "true",
                "soundBoxId" to box.imei)
        }))
    }

    // ---- BBPS bills that the merchant collected (BBPS transactions; counterparty is the bill's CA number) ----

    private fun bill(c: Call, a: Account) =
        MerchantState.txns.firstOrNull { it.mobile == a.mobile && it.type == "BBPS" && it.id == c.lastSegment }

    private fun billDetails(c: Call) = signedIn(c) { a ->
        val t = bill(c, a) ?: return@signedIn fail("404", "No such transaction")
        val refundBy = t.time + 7 * 86_400_000L
        ok(mapOf("bbpsTxnId" to "BB" + t.id, "caNumber" to t.counterparty, "paymentMode" to "Cash",
            "refundExpiryDate" to format("dd-MM-yyyy", refundBy), "refundFlag" to (System.currentTimeMillis() < refundBy)))
    }

    /** The receipt goes by SMS (the outbox) to the customer's number in the mobileno header. */
    private fun resendReceipt(c: Call) = signedIn(c) { a ->
        val t = bill(c, a) ?: return@signedIn fail("404", "No such transaction")
        val to = c.header("mobileno")?.takeIf { it.length >= 10 } ?: return@signedIn fail("400", "mobileno missing")
        MerchantState.outbox?.appendText("$to ${t.id} RECEIPT ${rupees(t.amount)}\n")
        ok(mapOf("message" to "The receipt has been sent to $to"))
    }

    // ---- Prime ----

    /** A Prime merchant views its bundle's shop insurance, valid a year from the start; any other is offered Prime. */
    private fun primeBenefits(c: Call) = signedIn(c) { a ->
        val start = prime[a.mobile] ?: return@signedIn ok(mapOf("benefitFlowIdentifier" to "BUY"))
        val end = java.util.Calendar.getInstance().apply { timeInMillis = start; add(java.util.Calendar.YEAR, 1) }.timeInMillis
        ok(mapOf("benefitFlowIdentifier" to "VIEW", "insuranceBenefitReponse" to mapOf("bundleCardList" to listOf(
            mapOf("subsriptionName" to "Prime", "insuranceCardList" to listOf(mapOf(
                "insurerName" to "Shop Cover Insurance", "insuranceName" to "Shop insurance",
                "policyStartDate" to format("dd-MM-yyyy", start), "policyEndDate" to format("dd-MM-yyyy", end),
                "policyStatus" to if (System.currentTimeMillis() < end) "ACTIVE" else "EXPIRED",
                "policyNumber" to "PRM" + a.custId))))),
            "cashBackBenefitResponse" to null))
    }

    /** Prime's monthly cashback: CASHBACK_PAYMENTS payments received in a month earn CASHBACK_RUPEES. */
    private const val CASHBACK_PAYMENTS = 10
    private const val CASHBACK_RUPEES = 50

    /**
     * A Prime merchant's cashback (CashBackDetailsDto) for the month that selectedMonth names (its key, MMM yyyy), else for
     * this month with the months since its Prime began before it, newest first: the payments it received that month
     * against the threshold.
     */
    private fun primeCashback(c: Call) = signedIn(c) { a ->
        val start = prime[a.mobile] ?: return@signedIn fail("404", "Prime cashback is for Prime merchants")
        val titles = linkedMapOf<String, String>()  // each month's key (MMM yyyy) to its name (MMMM yyyy), oldest first
        val cal = java.util.Calendar.getInstance().apply { timeInMillis = start }
        while (titles.keys.lastOrNull() != format("MMM yyyy", System.currentTimeMillis())) {
            titles[format("MMM yyyy", cal.timeInMillis)] = format("MMMM yyyy", cal.timeInMillis)
            cal.add(java.util.Calendar.MONTH, 1)
        }
        val months = titles.keys.toList()
        val month = c.field("selectedMonth") ?: months.last()
        if (month !in months) return@signedIn fail("404", "No Prime cashback for $month")
        val begins = java.util.Calendar.getInstance().apply { time = SimpleDateFormat("MMM yyyy", Locale.ENGLISH).parse(month)!! }
        val title = titles[month]
        val paid = MerchantState.txns.count {
            it.mobile == a.mobile && it.type == "CREDIT" && it.status == "SUCCESS" && format("MMM yyyy", it.time) == month
        }
        val availed = paid >= CASHBACK_PAYMENTS
        val current = month == months.last()
        val today = java.util.Calendar.getInstance()
        ok(mapOf(
            "cashback" to mapOf("amount" to if (availed) CASHBACK_RUPEES else 0, "availed" to availed,
                "month" to begins.get(java.util.Calendar.MONTH) + 1, "threshold" to CASHBACK_PAYMENTS,
                "year" to begins.get(java.util.Calendar.YEAR)),
            "daysLeft" to if (current) today.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) - today.get(java.util.Calendar.DAY_OF_MONTH) + 1 else 0,
            "transaction" to mapOf("count" to paid, "left" to maxOf(0, CASHBACK_PAYMENTS - paid)),
            "text" to mapOf(
                "benefitText" to when {
                    availed -> "₹$CASHBACK_RUPEES cashback earned in $title"
                    current -> "Receive $CASHBACK_PAYMENTS payments this month to earn ₹$CASHBACK_RUPEES cashback"
                    else -> "No cashback in $title"
                },
                "descriptionText" to "$paid of $CASHBACK_PAYMENTS payments received",
                "cbCreditText" to "Cashback earned in $title", "daysToGoText" to "days to go",
                "txnLeftText" to "payments to go"),
            "historyMonths" to if (c.field("selectedMonth") != null) null else
                months.dropLast(1).reversed().map { mapOf("key" to it, "value" to titles[it]) }))
    }

    // ---- soundbox activation: an IMEI linked to a paid order ----

    private const val PLAN_ID = "SB2"

    private fun imeiFree(imei: String?) =
        imei != null && imei.matches(Regex("\\d{15}")) && soundboxes.values.none { it.imei == imei }

    private fun simByImei(c: Call) = signedIn(c) { a ->
        if (c.field("payReqId") == null) return@signedIn replacementSim(c)
        if (orders[a.mobile] != c.field("payReqId")) return@signedIn fail("404", "No soundbox order to activate")
        val imei = c.field("deviceImei")
        if (!imeiFree(imei)) return@signedIn fail("SB409", "This device can't be linked, check its IMEI")
        ok(mapOf("isAvailbelToSell" to true, "simNumber" to "8991" + imei!!.takeLast(12), "vendorId" to "V1"))
    }

    private fun linkDevice(c: Call) = signedIn(c) { a ->
        val payReqId = orders[a.mobile]?.takeIf { it == c.field("payReqId") }
            ?: return@signedIn fail("404", "No soundbox order to activate")
        val imei = c.field("deviceImei")
        if (!imeiFree(imei) || c.field("simNumber") != "8991" + imei!!.takeLast(12)) {
            return@signedIn fail("SB409", "This device can't be linked, check its IMEI")
        }
        soundboxes[a.mobile] = Soundbox(imei, "Soundbox 2.0", c.field("soundboxLanguageId") ?: "1", System.currentTimeMillis(), 99_00)
        orders.remove(a.mobile, payReqId)
        ok(mapOf("status" to "SUCCESS", "enquiryInterval" to "0"))
    }

    private fun enquireActivation(c: Call) = signedIn(c) { a ->
        val box = soundboxes[a.mobile]
        val done = box != null && orders[a.mobile] == null
        ok(mapOf("overallStatus" to if (done) "SUCCESS" else "PENDING", "enquiryInterval" to "0",
            "msisdn" to a.mobile, "deviceImei" to box?.imei, "simNumber" to box?.imei?.let { "8991" + it.takeLast(12) },
            "monthlyRental" to "99", "soundboxType" to "Soundbox 2.0"))
    }

    // ---- soundbox replacement by a promoter: the merchant verified by its OTP, a new device for its soundbox ----

    /** A replacement of the merchant's soundbox (old IMEI); the new device's IMEI and the session key once linked. */
    class Replacement(val oldImei: String, var newImei: String? = null, var sessionKey: String? = null)

    /** merchant mobile to its soundbox replacement, opened by the merchant's OTP */
    val replacements = ConcurrentHashMap<String, Replacement>()

    private fun sim(imei: String) = "8991" + imei.takeLast(12)

    /** The OTP sent to the merchant (msisdn); the merchant's soundbox as MerVerifyProfileResponseDto's replaceInfo reads it. */
    private fun replaceEligibility(c: Call) = signedIn(c) { _ ->
        val pending = MerchantState.otps[c.field("verToken").orEmpty()]
        if (pending == null || pending.mobile != c.field("msisdn")) return@signedIn fail("OTP410", "The OTP has expired, please resend")
        if (pending.otp != c.field("otpCode")) return@signedIn fail("OTP401", "Incorrect OTP")
        val a = MerchantState.accounts[pending.mobile] ?: return@signedIn fail("MER404", "This mobile number is not registered")
        val box = soundboxes[a.mobile] ?: return@signedIn fail("SB404", "The merchant has no soundbox to replace")
        MerchantState.otps.remove(c.field("verToken"))
        replacements[a.mobile] = Replacement(box.imei)
        ok(mapOf("replaceInfo" to listOf(mapOf("currentDeviceImei" to box.imei, "currentSimNumber" to sim(box.imei),
            "merchantName" to a.shopName, "planId" to 1, "replaceUseCase" to "REPLACEMENT"))))
    }

    /** The replacement of the merchant's soundbox (oldDeviceImei): to be initiated, or in progress under its session key. */
    private fun replacementDetails(c: Call) = signedIn(c) { _ ->
        val r = replacements[c.field("msisdn")]?.takeIf { it.oldImei == c.field("oldDeviceImei") }
            ?: return@signedIn fail("SB404", "No soundbox replacement for this merchant")
        ok(mapOf("deviceImeiMinLengthValue" to 15, "deviceImeiMaxLengthValue" to 15, "enquiryInterval" to "0",
            "flowidentifier" to if (r.sessionKey == null) "REPLACEMENT_TO_BE_INITIATED" else "REPLACEMENT_IN_PROGRESS",
            "soundboxReplacementSessionKey" to r.sessionKey,
            "languageList" to languages.map { (id, title) -> mapOf("id" to id, "title" to title) }))
    }

    /** The SIM of a new device (deviceImei) for the merchant's (msisdn) replacement. */
    private fun replacementSim(c: Call): MockResponse {
        if (replacements[c.field("msisdn")] == null) return fail("SB404", "No soundbox replacement for this merchant")
        val imei = c.field("deviceImei")
        if (!imeiFree(imei)) return fail("SB409", "This device can't be linked, check its IMEI")
        return ok(mapOf("simNumber" to sim(imei!!), "vendorId" to "V1"))
    }

    /** The new device (deviceImei, its simNumber) takes the place of the merchant's soundbox, keeping its language and rent. */
    private fun replaceDevice(c: Call) = signedIn(c) { _ ->
        val mobile = c.field("msisdn").orEmpty()
        val r = replacements[mobile] ?: return@signedIn fail("SB404", "No soundbox replacement for this merchant")
        val imei = c.field("deviceImei")
        if (!imeiFree(imei) || c.field("simNumber") != sim(imei!!)) return@signedIn fail("SB409", "This device can't be linked, check its IMEI")
        val old = soundboxes[mobile] ?: return@signedIn fail("SB404", "The merchant has no soundbox to replace")
        soundboxes[mobile] = Soundbox(imei, old.label, old.languageId, System.currentTimeMillis(), old.rent)
        r.newImei = imei
        r.sessionKey = MerchantState.newToken()
        ok(mapOf("status" to "SUCCESS", "statusDescription" to "Soundbox replaced, SIM activated",
            "soundboxReplacementSessionKey" to r.sessionKey, "enquiryInterval" to "0"))
    }

    /** The replacement under soundboxReplacementSessionKey: done once the merchant's soundbox is the new device. */
    private fun enquireReplacement(c: Call) = signedIn(c) { _ ->
        val mobile = c.field("msisdn").orEmpty()
        val r = replacements[mobile]?.takeIf { it.sessionKey != null && it.sessionKey == c.field("soundboxReplacementSessionKey") }
            ?: return@signedIn fail("SB404", "No soundbox replacement under this key")
        val done = soundboxes[mobile]?.imei == r.newImei
        ok(mapOf("overallStatus" to if (done) "SUCCESS" else "IN_PROGRESS", "enquiryInterval" to "0", "msisdn" to mobile,
            "deviceImei" to r.newImei, "simNumber" to r.newImei?.let(::sim),
            "currentStepInProgress" to if (done) "SIM activated" else "Linking the device",
            "currentStepInProgressDisplayMessage" to if (done) "The new soundbox is linked to the merchant" else ""))
    }
}
