/*
 * Stand-in for the onboarding and QR-linking endpoints of the app's back-end servers (see StandIn.kt): the bank
 * branch directory that the IFSC search walks (bank, state, district, branch), and the QR stickers linked to a
 * merchant's number, by the onboarding flow (merchant-upi/v1/onboarding-link, onboarding-status) or by a
 * signed-in merchant (merchant-upi/v1/link), and a signed-in merchant's re-KYC: its start
 * (v1/onboarding/initiate-syrovex) and the Aadhaar OTP sent to the merchant's number (v1/onboarding/syrovex-details),
 * verified (v1/onboarding/aadhaar/otp-verification-request) and sent again (otp-resend-request), then the merchant's PAN,
 * shop (its PIN code looked up at api/v1/pincodes) and settlement account (syrovex-details with pan, shopDetails,
 * settlementDetails), the enquiry that takes the re-KYC (enquire-syroVex), and the close and create of the account
 * that a shop moved to another state needs (close-create-syrovex, enquiry-close-create-syrovex). Each answer is
 * computed from the request and the state below.
 */
package stubs.server

import com.google.gson.JsonObject
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.MockResponse

/** The bank's own IFSC, which the app sends for a settlement to the merchant's account with the bank. */
private const val OWN_IFSC = "AIRP0000001"

private fun JsonObject.text(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()

internal object OnboardingRoutes {

    class Branch(val bank: String, val bankCode: String, val state: String, val stateCode: String,
                 val district: String, val districtId: String, val name: String, val ifsc: String)

    /** The branch directory: a few branches of two banks. */
    val branches = listOf(
        Branch("State Bank", "SBIN", "Karnataka", "KA", "Bengaluru Urban", "572", "MG Road", "SBIN0000813"),
        Branch("State Bank", "SBIN", "Karnataka", "KA", "Bengaluru Urban", "572", "Jayanagar", "SBIN0001234"),
        Branch("State Bank", "SBIN", "Karnataka", "KA", "Mysuru", "577", "Mysuru Main", "SBIN0000850"),
        Branch("State Bank", "SBIN", "Kerala", "KL", "Ernakulam", "590", "Kochi", "SBIN0000861"),
        Branch("Canara Bank", "CNRB", "Karnataka", "KA", "Bengaluru Urban", "572", "Malleswaram", "CNRB0000409"),
    )

    /** A linked QR's VPA to the merchant's mobile number. */
    val linkedQrs = ConcurrentHashMap<String, String>()

    /** A re-KYC session token to the merchant's mobile number. */
    val reKycSessions = ConcurrentHashMap<String, String>()

    /** The Aadhaar OTP of a re-KYC to the reference number of its requester. */
    val reKycOtps = ConcurrentHashMap<String, PendingOtp>()
    /** the PAN that a merchant's re-KYC gave, by the merchant's number */
    val reKycPans = ConcurrentHashMap<String, String>()

    /** The shop and settlement account that a merchant's re-KYC gave, and the close and create asked, by the merchant's number. */
    class ReKyc(var shop: JsonObject? = null, var settlement: JsonObject? = null, var closeCreate: JsonObject? = null)
    val reKycs = ConcurrentHashMap<String, ReKyc>()

    /** The PIN codes known: city and state. */
    val pinCodes = mapOf("560001" to ("Bengaluru" to "Karnataka"), "570001" to ("Mysuru" to "Karnataka"),
        "682011" to ("Kochi" to "Kerala"))

    /** The PIN code of a merchant's account on file (its home branch's), by number; accounts open at 560001. */
    val homePins = ConcurrentHashMap<String, String>()

    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "api/v1/banks" to { _ ->
            StandIn.json(mapOf("data" to branches.distinctBy { it.bankCode }
                .map { mapOf("name" to it.bank, "bankCode" to it.bankCode) }))
        },
        "states" to { c ->
            val (bank) = segments(c, "banks")
            StandIn.json(mapOf("data" to mapOf("state" to branches.filter { it.bankCode == bank }
                .distinctBy { it.stateCode }.map { mapOf("stateName" to it.state, "stateCode" to it.stateCode) })))
        },
        "districts" to { c ->
            val (bank, _, state) = segments(c, "banks")
            StandIn.json(mapOf("data" to mapOf("district" to branches
                .filter { it.bankCode == bank && it.stateCode == state }
                .distinctBy { it.districtId }.map { mapOf("name" to it.district, "districtId" to it.districtId) })))
        },
        "branches" to { c ->
            val (bank, _, state, _, district) = segments(c, "banks")
            StandIn.json(mapOf("data" to mapOf("branches" to branches
                .filter { it.bankCode == bank && it.stateCode == state && it.districtId == district }
                .map { mapOf("branchName" to it.name, "ifsc" to it.ifsc) })))
        },
        "merchant-upi/v1/onboarding-link" to { c -> link(c, c.field("mobileNumber")) },
        "merchant-upi/v1/onboarding-status" to ::status,
        "merchant-upi/v1/link" to { c -> StandIn.signedIn(c) { a -> link(c, a.mobile) } },
        // the city also as localname, the name that the DMT customer registration's lookup (FetchPinCodeData) reads
        "api/v1/pincodes/*" to { c ->
            pinCodes[c.lastSegment]?.let { (city, state) ->
                StandIn.ok(mapOf("pincode" to c.lastSegment, "city" to city, "localname" to city, "state" to state,
                    "circle" to state))
            } ?: StandIn.fail("PIN404", "Please enter a valid PIN code")
        },
        "v1/onboarding/enquire-syroVex" to ::enquireReKyc,
        "v1/onboarding/close-create-syrovex" to ::closeCreate,
        "v1/onboarding/enquiry-close-create-syrovex" to { c -> reKyc(c) { a, _ ->
            val asked = reKycs[a.mobile]?.closeCreate
                ?: return@reKyc StandIn.fail("ONB012", "No close and create was asked for this account")
            // the account is closed and opened again at the shop's new home, its balance moved to the new one
            val shop = asked.getAsJsonObject("shopDetails")
            val account = MerchantState.register(a.mobile, a.name, shop.text("name"), a.mpin, a.balance)
            account.merCategory = shop.text("category")
            account.merSubCategory = shop.text("subCategory")
            homePins[a.mobile] = shop.text("pincode")
            reKycs.remove(a.mobile)
            StandIn.json(mapOf("meta" to StandIn.meta(0, "ONB011", "Your account is closed and opened again"),
                "data" to mapOf("custId" to account.custId)))
        } },
        "v1/onboarding/initiate-syrovex" to ::initiateReKyc,
        "v1/onboarding/syrovex-details" to ::reKycDetails,
        "v1/onboarding/aadhaar/otp-verification-request" to ::verifyReKycOtp,
        "v1/onboarding/aadhaar/otp-resend-request" to { c -> reKyc(c) { a, ref ->
            if (!reKycOtps.containsKey(ref)) return@reKyc StandIn.fail("OTP410", "No OTP was sent for this re-KYC")
            sendReKycOtp(a.mobile, ref)
            StandIn.json(mapOf("meta" to StandIn.meta(0, "000", "OTP sent again to your mobile number"), "data" to null))
        } },
    )

    /** The path's segments after the one named first: banks/{bank}/states/{state}/districts/{district}/... */
    private fun segments(c: Call, first: String): List<String> {
        val parts = c.request.requestUrl!!.pathSegments
        return parts.drop(parts.indexOf(first) + 1).map { URLDecoder.decode(it, "UTF-8") } + List(6) { "" }
    }

    /** The QR's text (URL-encoded, as the app sends it) is a UPI link; its payee address (pa) is the VPA linked. */
    private fun link(c: Call, mobile: String?): MockResponse {
        if (mobile.isNullOrEmpty()) return StandIn.fail("400", "mobileNumber missing")
        val qr = URLDecoder.decode(c.field("upiString").orEmpty(), "UTF-8")
        val vpa = Regex("[?&]pa=([^&]+)").find(qr)?.groupValues?.get(1)?.let { URLDecoder.decode(it, "UTF-8") }
        if (!qr.startsWith("upi://pay") || vpa == null) return StandIn.fail("QR400", "This is not a valid QR sticker")
        val owner = linkedQrs.putIfAbsent(vpa, mobile)
        if (owner != null && owner != mobile) return StandIn.fail("QR409", "This QR is already linked to another merchant")
        return StandIn.json(mapOf("meta" to StandIn.meta(0, "000", "QR $vpa is linked to your account"),
            "data" to mapOf("code" to "0", "vpa" to vpa)))
    }

    /** Validation, saving and registration of a linked QR: registered once the number has an account. */
    private fun status(c: Call): MockResponse {
        val vpa = c.field("vpa").orEmpty()
        val mobile = c.field("mobileNumber")
        fun step(order: Int, name: String, status: String, description: String) =
            mapOf("order" to order, "stepName" to name, "status" to status, "description" to description)
        val linked = linkedQrs[vpa] == mobile
        val registered = linked && MerchantState.accounts.containsKey(mobile)
        return StandIn.ok(mapOf("steps" to listOf(
            step(1, "QR validation", if (linked) "SUCCESS" else "FAILED", if (linked) "QR $vpa is valid" else "QR not linked"),
            step(2, "QR saved", if (linked) "SUCCESS" else "PENDING", if (linked) "Saved to $mobile" else "Not saved"),
            step(3, "QR registered", if (registered) "SUCCESS" else "PENDING",
                if (registered) "Ready to take payments" else "Waiting for the account to open"))))
    }

    /**
     * Re-KYC for the merchant named in the requester, while signed in: a re-KYC session and the profile on file,
     * with the ways the Aadhaar may be verified.
     */
    private fun initiateReKyc(c: Call): MockResponse {
        val mobile = c.body.getAsJsonObject("requester")?.get("msisdn")?.asString
        val a = MerchantState.accounts[mobile] ?: return StandIn.fail("MER404", "This mobile number is not registered")
        if (!MerchantState.sessions.containsValue(a.mobile)) return StandIn.expired()
        val session = MerchantState.newToken()
        reKycSessions[session] = a.mobile
        val names = a.name.trim().split(" ")
        return StandIn.ok(mapOf(
            "merchantProfile" to mapOf("firstName" to names.first(), "lastName" to names.drop(1).joinToString(" "),
                "nam_cust_full" to a.name, "shop_name" to a.shopName, "cod_prod" to a.productCode,
                "sett_acc_no" to a.acctNo, "txt_cust_zip" to homePins.getOrDefault(a.mobile, "560001"),
                "shopLat" to "12.97", "shopLang" to "77.59", "merTradeVal5" to a.merCategory, "merTradeVal6" to a.merSubCategory),
            "aadhaarDocModeList" to listOf("Aadhaar OTP", "Biometric"),
            "isMandateDisabilityConsent" to false,
            "sessionToken" to session, "sessionTime" to 600_000, "sessionTimeLeft" to 600,
            "sessionTimeoutMessage" to "Your re-KYC session has timed out"))
    }

    /** A step of the re-KYC whose session token (header sessionToken) is the merchant's, with its reference number. */
    private fun reKyc(c: Call, answer: (Account, String) -> MockResponse): MockResponse {
        val mobile = reKycSessions[c.header("sessionToken").orEmpty()] ?: return StandIn.expired()
        val ref = c.body.getAsJsonObject("requester")?.get("referenceNo")?.asString
            ?: return StandIn.fail("400", "requester.referenceNo missing")
        return answer(MerchantState.accounts.getValue(mobile), ref)
    }

    private fun sendReKycOtp(mobile: String, ref: String) {
        reKycOtps[ref] = MerchantState.sendOtp(mobile, "rekyc").second
    }

    /** The Aadhaar (12 digits, or a 16-digit VID) to verify by OTP, behind the captcha: the OTP goes to the merchant. */
    private fun reKycDetails(c: Call) = reKyc(c) { a, ref ->
        c.body.get("pan")?.takeIf { it.isJsonObject && it.asJsonObject.has("number") }?.let { pan -> return@reKyc reKycPan(c, a, pan) }
        c.body.getAsJsonObject("shopDetails")?.let { return@reKyc reKycShop(c, a, it) }
        c.body.getAsJsonObject("settlementDetails")?.let { return@reKyc reKycSettlement(c, a, it) }
        val aadhaar = c.body.getAsJsonObject("aadhaar")
        if (aadhaar?.get("mode")?.asString != "OTP") return@reKyc StandIn.fail("400", "This re-KYC step is not known")
        if (c.field("googleCaptchaToken").isNullOrEmpty()) return@reKyc StandIn.fail("AP010", "Captcha verification failed")
        if (aadhaar.get("number")?.asString.orEmpty().let { !it.matches(Regex("\\d{12}|\\d{16}")) })
            return@reKyc StandIn.fail("AD400", "Please enter a valid Aadhaar number")
        sendReKycOtp(a.mobile, ref)
        StandIn.ok(mapOf("maxRetryCount" to 3, "retryDuration" to 30))
    }

    /** The merchant's PAN behind the captcha: a PAN's form, with the merchant's name and a birth date (dd/MM/yyyy), kept as the merchant's. */
    private fun reKycPan(c: Call, a: Account, json: com.google.gson.JsonElement): MockResponse {
        val pan = json.asJsonObject
        if (c.field("googleCaptchaToken").isNullOrEmpty()) return StandIn.fail("AP010", "Captcha verification failed")
        val number = pan.get("number")?.asString.orEmpty()
        if (!number.matches(Regex("[A-Z]{5}[0-9]{4}[A-Z]"))) return StandIn.fail("PAN400", "Please enter a valid PAN")
        if (!pan.get("panFullName")?.asString.orEmpty().trim().equals(a.name.trim(), ignoreCase = true))
            return StandIn.fail("PAN401", "The name doesn't match the PAN's holder")
        if (runCatching { java.time.LocalDate.parse(pan.get("panDateOfBirth")?.asString, java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")) }.isFailure)
            return StandIn.fail("PAN402", "Please enter the date of birth on the PAN")
        reKycPans[a.mobile] = number
        return StandIn.ok(mapOf("panStatus" to "VALID"))
    }

    /** The shop behind the captcha: its name, address, a known PIN code and a category with its sub-category. */
    private fun reKycShop(c: Call, a: Account, shop: JsonObject): MockResponse {
        if (c.field("googleCaptchaToken").isNullOrEmpty()) return StandIn.fail("AP010", "Captcha verification failed")
        if (SelfOnboardingRoutes.categories[shop.text("category")]?.contains(shop.text("subCategory")) != true)
            return StandIn.fail("ONB400", "Please select the shop's category")
        if (shop.text("name").isBlank() || shop.text("addressLine1").isBlank() || shop.text("pincode") !in pinCodes)
            return StandIn.fail("ONB400", "Please enter the shop's name, address and PIN code")
        reKycs.getOrPut(a.mobile) { ReKyc() }.shop = shop
        return StandIn.ok(emptyMap<String, Any>())
    }

    /**
     * The settlement account behind the captcha: an account at a known branch, or the merchant's own with the bank (the
     * app sends the bank's IFSC in number and the merchant's number as vpa); the enquiry is to follow.
     */
    private fun reKycSettlement(c: Call, a: Account, settlement: JsonObject): MockResponse {
        if (c.field("googleCaptchaToken").isNullOrEmpty()) return StandIn.fail("AP010", "Captcha verification failed")
        val own = settlement.text("number") == OWN_IFSC && settlement.text("vpa") == a.mobile
        if (!own && !otherBank(settlement))
            return StandIn.fail("ONB400", "Please enter a valid bank account and IFSC code")
        reKycs.getOrPut(a.mobile) { ReKyc() }.settlement = settlement
        return StandIn.ok(mapOf("maxRetryCount" to 3, "retryDuration" to 1))
    }

    /** An account at another bank: a known branch's IFSC and an account number of 9 to 18 digits. */
    private fun otherBank(settlement: JsonObject) =
        branches.any { it.ifsc == settlement.text("ifsc") } && settlement.text("number").matches(Regex("\\d{9,18}"))

    /**
     * The re-KYC taken (SYROVEX031) once the PAN, shop and settlement account are given; a shop now in another state than
     * the account's home branch needs the account closed and opened again there (SYROVEX032, CB005).
     */
    private fun enquireReKyc(c: Call) = reKyc(c) { a, _ ->
        val reKyc = reKycs[a.mobile]
        val shop = reKyc?.shop
        if (shop == null || reKyc.settlement == null || !reKycPans.containsKey(a.mobile))
            return@reKyc StandIn.fail("SYROVEX001", "Your re-KYC is incomplete")
        val home = pinCodes.getValue(homePins.getOrDefault(a.mobile, "560001")).second
        val now = pinCodes.getValue(shop.text("pincode")).second
        if (home != now) return@reKyc StandIn.json(mapOf("meta" to StandIn.meta(1, "SYROVEX032", "Your account can't take this re-KYC"),
            "errors" to listOf(mapOf("code" to "CB005", "step" to "", "field" to "", "description" to
                "Your shop is now in $now, away from your account's home branch in $home: your account will be closed and opened again in $now"))))
        a.shopName = shop.text("name")
        a.merCategory = shop.text("category")
        a.merSubCategory = shop.text("subCategory")
        reKycs.remove(a.mobile)
        StandIn.json(mapOf("meta" to StandIn.meta(0, "SYROVEX031", "Your re-KYC is complete"), "data" to null))
    }

    /** The close and create of an account whose re-KYC needs it, with the merchant's three consents and a settlement account. */
    private fun closeCreate(c: Call) = reKyc(c) { a, _ ->
        val reKyc = reKycs[a.mobile] ?: return@reKyc StandIn.fail("CB404", "This account needs no close and create")
        if (listOf("closingConsent", "onboardingConsent", "balanceConsent").any { c.body.getAsJsonObject(it)?.get("consent")?.asBoolean != true })
            return@reKyc StandIn.fail("CB006", "Please give all the consents")
        val settlement = c.body.getAsJsonObject("settlementDetails") ?: JsonObject()
        val own = settlement.text("ifsc") == OWN_IFSC && settlement.text("number") == a.mobile
        if (!own && !otherBank(settlement))
            return@reKyc StandIn.fail("ONB400", "Please enter a valid bank account and IFSC code")
        // the shop given in the re-KYC, where the account opens again
        val body = c.body.deepCopy()
        body.add("shopDetails", reKyc.shop)
        reKyc.closeCreate = body
        StandIn.ok(mapOf("maxRetryCount" to 3, "retryDuration" to 1))
    }

    /** The OTP sent for the reference (referenceId): the Aadhaar holder's name as on file. */
    private fun verifyReKycOtp(c: Call) = reKyc(c) { a, _ ->
        val ref = c.field("referenceId").orEmpty()
        val pending = reKycOtps[ref] ?: return@reKyc StandIn.fail("OTP410", "The OTP has expired, please resend")
        if (pending.otp != c.field("otp")) return@reKyc StandIn.fail("OTP401", "Incorrect OTP")
        reKycOtps.remove(ref)
        val names = a.name.trim().split(" ")
        StandIn.ok(mapOf("firstName" to names.first(), "lastName" to names.drop(1).joinToString(" ")))
    }
}

/*
 * Merchant self-onboarding (the login tabs' Sign up, OnBoardingActivity): the OTP sent by v1/onboarding/otp checked at
 * v1/onboarding/initiate, which opens an application under an auth token (a promoter's boarding's too, at
 * v1/common/onboarding/initiate); the steps that collect-data, udyam and udyamConsent take into it; the IFSC checked
 * against the branch directory; the merchant's account with the bank (v1/onboarding/account); and the enquiry that
 * opens the merchant's account from the application, which the OTP login then signs in to. Each answer is computed
 * from the request and the state here and in MerchantState.
 */
internal object SelfOnboardingRoutes {

    /** What the merchant has given so far, under the number that the OTP was sent to. */
    class Application(val mobile: String) {
        var personal: JsonObject? = null
        var pan: JsonObject? = null
        var udyam: JsonObject? = null
        var shop: JsonObject? = null
        var settlement: JsonObject? = null
    }

    /** An application by the auth token that its initiate gave. */
    val applications = ConcurrentHashMap<String, Application>()

    /** The shop categories and their sub-categories (onboarding/get-category). */
    val categories = mapOf(
        "RETAIL" to listOf("General Stores", "Kirana", "Medical Store"),
        "FOOD" to listOf("Restaurant", "Tea Stall"))

    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        // v1/onboarding/initiate and v1/common/onboarding/initiate: the app fixes one for the process at its first onboarding (ApiService.kt:448)
        "onboarding/initiate" to ::initiate,
        "onboarding/collect-data" to { c -> application(c) { a -> collect(c, a) } },
        "v1/onboarding/udyam" to { c -> application(c) { a -> udyam(c, a) } },
        "v1/onboarding/udyamConsent" to { c -> application(c) { a -> udyamConsent(c, a) } },
        "onboarding/enquire" to { c -> application(c) { a -> enquire(c, a) } },
        "onboarding/get-category" to { _ ->
            StandIn.ok(mapOf("categoryList" to categories.map { (name, subs) ->
                mapOf("categoryName" to name, "subcategoryList" to subs) }))
        },
        "api/v1/banks/ifsc/*" to { c ->
            val ifsc = c.lastSegment.uppercase()
            val branch = OnboardingRoutes.branches.firstOrNull { it.ifsc == ifsc }
            if (branch == null && ifsc != OWN_IFSC) StandIn.fail("IFSC404", "Please enter a valid IFSC code")
            else StandIn.ok(mapOf("code" to "0", "impsEnable" to "Y",
                "messageText" to (branch?.let { "${it.bank}, ${it.name}" } ?: "Payments bank")))
        },
        "v1/onboarding/account" to { c ->
            val a = MerchantState.accounts[c.body.getAsJsonObject("requester")?.get("msisdn")?.asString]
            if (a == null) StandIn.fail("ONB404", "No account with the bank for this number")
            else StandIn.ok(mapOf("number" to a.acctNo, "ifsc" to OWN_IFSC, "type" to "SBA", "msisdn" to a.mobile))
        },
    )

    /**
     * The verification token (verToken) of the OTP sent for onboarding opens an application for its number: a promoter's
     * boarding, whose OTP config verified for msisdn (PromoterBoardingRoutes), with the ways the merchant's Aadhaar may be
     * verified; or a self-onboarding's OTP (otpCode), for a number with no account.
     */
    private fun initiate(c: Call): MockResponse {
        val verToken = c.field("verToken").orEmpty()
        val boarding = PromoterBoardingRoutes.verified[verToken]
        val mobile = if (boarding != null) {
            if (boarding != c.field("msisdn")) return StandIn.fail("ONB401", "Please verify the merchant's number again")
            boarding
        } else {
            val pending = MerchantState.otps[verToken] ?: return StandIn.fail("OTP410", "The OTP has expired, please resend")
            if (pending.otp != c.field("otpCode")) return StandIn.fail("OTP401", "Incorrect OTP")
            MerchantState.otps.remove(verToken)
            if (MerchantState.accounts.containsKey(pending.mobile))
                return StandIn.fail("MER409", "This mobile number is already registered")
            pending.mobile
        }
        val token = MerchantState.newToken()
        applications[token] = Application(mobile)
        return StandIn.ok(mapOf("authToken" to token, "sessionToken" to token,
            "aadhaarDocModeList" to if (boarding != null) listOf("otp", "biometric") else emptyList(),
            "isMandateDisabilityConsent" to false, "isMandateReOpenConsent" to false, "isShopPhotoRequired" to false,
            "isNewShopPhotoEnabled" to false, "thresholdShopName" to 3, "thresholdSubcategory" to 3,
            "sessionTimeoutMessage" to "Your onboarding session has timed out"))
    }

    /** A step of the application named by the body's authToken. */
    private fun application(c: Call, answer: (Application) -> MockResponse): MockResponse =
        applications[c.field("authToken").orEmpty()]?.let(answer)
            ?: StandIn.fail("ONB401", "Your onboarding session has expired, please start again")

    /**
     * One step of collect-data, told by what it carries: personal details (with the Aadhaar), the Aadhaar alone in OTP
     * mode (its OTP sent to the applicant's number, PromoterBoardingRoutes), PAN, shop or bank.
     */
    private fun collect(c: Call, a: Application): MockResponse {
        val personal = c.body.getAsJsonObject("personalDetails")
        val pan = c.body.getAsJsonObject("pan")
        val shop = c.body.getAsJsonObject("shopDetails")
        val settlement = c.body.getAsJsonObject("settlementDetails")
        when {
            personal != null -> {
                if (!c.body.getAsJsonObject("aadhaar")?.text("number").orEmpty().matches(Regex("\\d{12}")))
                    return StandIn.fail("AD400", "Please enter a valid Aadhaar number")
                if (personal.text("firstName").isBlank() || personal.text("dob").isBlank())
                    return StandIn.fail("ONB400", "Please enter your name and date of birth")
                a.personal = personal
            }
            c.body.getAsJsonObject("aadhaar")?.text("mode") == "OTP" -> {
                val aadhaar = c.body.getAsJsonObject("aadhaar")
                if (aadhaar.text("consent") != "true") return StandIn.fail("AD401", "Please give your consent to verify the Aadhaar")
                val holder = PromoterBoardingRoutes.holders[aadhaar.text("number")]
                    ?: return StandIn.fail("AD400", "Please enter a valid Aadhaar number")
                PromoterBoardingRoutes.sendAadhaarOtp(a.mobile, aadhaar.text("number"), holder.first, holder.second)
            }
            pan != null -> {
                if (!pan.text("number").matches(Regex("[A-Z]{3}P[A-Z]\\d{4}[A-Z]")))
                    return StandIn.fail("PAN400", "Please enter the PAN of an individual")
                a.pan = pan
            }
            shop != null -> {
                if (categories[shop.text("category")]?.contains(shop.text("subCategory")) != true)
                    return StandIn.fail("ONB400", "Please select the shop's category")
                if (shop.text("name").isBlank() || !shop.text("pincode").matches(Regex("\\d{6}")))
                    return StandIn.fail("ONB400", "Please enter the shop's name, address and PIN code")
                a.shop = shop
            }
            settlement != null -> {
                val ifsc = settlement.text("ifsc")
                if (ifsc != OWN_IFSC && (OnboardingRoutes.branches.none { it.ifsc == ifsc } || settlement.text("number").isBlank()))
                    return StandIn.fail("ONB400", "Please enter a valid bank account and IFSC code")
                a.settlement = settlement
                return StandIn.ok(mapOf("maxRetryCount" to 3, "retryDuration" to 1))
            }
            else -> return StandIn.fail("400", "This onboarding step is not known")
        }
        return StandIn.ok(emptyMap<String, Any>())
    }

    /** The Udyam registration (udyam.udyam: UDYAM-XX-00-0000000) and its unit: the enterprise that the applicant named. */
    private fun udyam(c: Call, a: Application): MockResponse {
        val udyam = c.body.getAsJsonObject("udyam")?.getAsJsonObject("udyam")
        val number = udyam?.text("number").orEmpty()
        if (!number.matches(Regex("UDYAM-[A-Z]{2}-\\d{2}-\\d{7}"))) return StandIn.fail("UDM400", "Please enter a valid Udyam number")
        val owner = a.personal?.text("firstName") ?: return StandIn.fail("ONB400", "Please enter your personal details first")
        return StandIn.ok(mapOf("shopUnits" to listOf(mapOf("sn" to "1", "unitName" to "$owner Stores",
            "pin" to udyam?.text("pinCode")))))
    }

    /** The applicant's consent to the unit chosen: the Udyam registration joins the application. */
    private fun udyamConsent(c: Call, a: Application): MockResponse {
        val udyam = c.body.getAsJsonObject("udyam")?.getAsJsonObject("udyam")
        if (udyam?.get("consent")?.asBoolean != true) return StandIn.fail("UDM401", "Consent is required to use the Udyam details")
        a.udyam = udyam
        return StandIn.ok(emptyMap<String, Any>())
    }

    /**
     * The application, once it holds personal, shop and bank details, opens the merchant's account (ONB011) with its
     * first MPIN sent by SMS, and ends; one that lacks a step is refused (ONB012).
     */
    private fun enquire(c: Call, a: Application): MockResponse {
        val personal = a.personal
        val shop = a.shop
        if (personal == null || shop == null || a.settlement == null)
            return StandIn.json(mapOf("meta" to StandIn.meta(1, "ONB012", "Your application is incomplete"), "data" to null))
        val name = listOf("firstName", "midName", "lastName").map { personal.text(it) }.filter { it.isNotBlank() }.joinToString(" ")
        val mpin = String.format("%04d", MerchantState.random.nextInt(10000))
        val account = MerchantState.register(a.mobile, name, shop.text("name"), mpin, 0)
        account.merCategory = shop.text("category")
        account.merSubCategory = shop.text("subCategory")
        MerchantState.outbox?.appendText("${a.mobile} $mpin MPIN\n")
        applications.remove(c.field("authToken"))
        return StandIn.json(mapOf("meta" to StandIn.meta(0, "ONB011", "Your merchant account is open"),
            "data" to mapOf("transactionlimits" to mapOf("category" to account.merCategory,
                "dailyLimit" to "100000", "monthlyLimit" to "1000000", "annualLimit" to "10000000"))))
    }
}
