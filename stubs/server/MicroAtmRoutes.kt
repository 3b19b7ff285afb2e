/*
 * Stand-in for the bank's micro-ATM service (matm/v1/, MAtmApiInterface; see StandIn.kt): the retailer's second
 * factor (an OTP to the retailer's number; the answer's hash header is SHA-512 of "user#request id#status#code#salt"
 * with the salt of the retailer Keys, matmSaltKey, from the keys file made on this machine), the service's settings,
 * the retailer's card terminal (registered by its serial number with a key made for it, activated, re-keyed), the
 * retailer's mPIN for a transaction, a balance enquiry and a cash withdrawal from the card's account (a test opens it with
 * standin/card-accounts: card number, PIN, balance), paid out of the retailer's balance in cash and credited to it,
 * and its receipt acknowledged; the check of a customer's number against the bank's blacklist (a test adds to it with
 * standin/matm-blacklist); set PIN: the card's holder (the card account's mobile number, name and Aadhaar) found by
 * number and masked card, their fingerprint with the consent app-config gives, and the card's new PIN on the retailer's mPIN;
 * the retailer's activity log of those transactions, and a transaction's receipt, drawn as a PNG image.
 * Held in memory for one run.
 */
package stubs.server

import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import okhttp3.mockwebserver.MockResponse

internal object MicroAtmRoutes {
    /** the reference of the consent text that app-config gives for a customer's fingerprint */
    private const val SET_PIN_CONSENT = "MATM-SETPIN-CONSENT-1"

    class Terminal(val serial: String, val mac: String?, val name: String?, val model: String?, val firmware: String?,
                   val retailer: String, var active: Boolean = false, var key: String = MerchantState.newToken())

    /** A bank customer's card account: the card, its PIN and balance, and its holder (mobile number, name, Aadhaar number). */
    class CardAccount(val card: String, var pin: String, var balance: Long, val mobile: String?, val name: String?, val aadhaar: String?)

    /** the second factor's OTP token to the number and OTP; a verified factor's token to its retailer */
    private val otps = ConcurrentHashMap<String, Pair<String, String>>()
    private val factors = ConcurrentHashMap<String, String>()
    val terminals = ConcurrentHashMap<String, Terminal>()
    val cards = ConcurrentHashMap<String, CardAccount>()
    /** a transaction's reference to the retailer whose mPIN allowed it */
    private val mpins = ConcurrentHashMap<String, String>()
    /** the activity log: a sale's request id to when it was made, for which customer's number, and its answer */
    class Logged(val at: Long, val mobile: String, val approved: Boolean, val data: Map<String, Any?>)
    private val log = ConcurrentHashMap<String, Logged>()
    /** a customer's fingerprint token (set PIN) to the retailer who asked it and the customer's number */
    private val biometrics = ConcurrentHashMap<String, Pair<String, String>>()
    /** the customers' numbers that the bank bars from micro-ATM transactions */
    private val blacklist = ConcurrentHashMap.newKeySet<String>()

    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "matm/v1/auth/otp" to ::sendOtp,
        "matm/v1/auth/otp/verify" to ::verifyOtp,
        "matm/v1/app-config" to { c -> signedIn(c) { StandIn.ok(mapOf("transactionMinLimit" to 100, "transactionMaxLimit" to 10000,
            "transactionMinLimitMessage" to "Enter at least 100 rupees", "transactionMaxLimitMessage" to "Enter at most 10,000 rupees",
            "batteryThreshold" to 10, "enableSetPin" to "1", "consentRefKey" to SET_PIN_CONSENT,
            "consentDetails" to "I agree that the bank checks my fingerprint against my Aadhaar to let me set my card's PIN.",
            "termsAndCondition" to "The terminal is registered to you: keep it safe and use it only at your shop.")) } },
        "matm/v1/terminals" to ::terminal,
        "matm/v1/terminals/activation" to { c -> signedIn(c) { r -> mine(c, r)?.let { it.active = true; details(it) } ?: noTerminal() } },
        "matm/v1/terminals/rekey" to { c -> signedIn(c) { r -> mine(c, r)?.let { it.key = MerchantState.newToken(); keys(it) } ?: noTerminal() } },
        "matm/v1/auth/mpin" to ::mpin,
        "matm/v1/transactions" to ::sale,
        "matm/v1/transactions/acknowledge" to { c -> signedIn(c) {
            log[c.field("orgTransactionRequestId").orEmpty()]?.let { StandIn.ok(it.data) } ?: fail(404, "TX404", "No such transaction") } },
        // set PIN: the card's holder found by number and masked card, their fingerprint, then the PIN keyed on the terminal
        "matm/v1/customers/validate" to { c -> signedIn(c) {
            holder(c.field("mobileNo"))?.takeIf { masked(it.card) == c.field("maskCardNo") }?.let {
                StandIn.ok(mapOf("name" to it.name, "maskAadhaarNo" to it.aadhaar?.takeLast(4), "maskCardNo" to it.card.takeLast(4)))
            } ?: fail(404, "CU404", "This card isn't the customer's") } },
        "matm/v1/auth/biometric" to ::biometric,
        "matm/v1/customers/pin" to ::setPin,
        "matm/v1/checkBlacklistStatus" to { c -> signedIn(c) {
            val mobile = c.field("mobileNo").orEmpty()
            if (mobile in blacklist) StandIn.json(mapOf("meta" to StandIn.meta(1, "MA803", "This customer can't make micro-ATM transactions")))
            else StandIn.ok(mapOf("customerName" to MerchantState.accounts[mobile]?.name.orEmpty()))
        } },
        // the world outside the app, for the tests: a bank customer's card and its account
        "standin/card-accounts" to { c ->
            cards[c.field("card")!!] = CardAccount(c.field("card")!!, c.field("pin")!!, StandIn.paise(c.field("balance")),
                c.field("mobile"), c.field("name"), c.field("aadhaar"))
            StandIn.ok(mapOf("card" to c.field("card")))
        },
        "standin/matm-blacklist" to { c -> blacklist.add(c.field("mobile")!!); StandIn.ok(null) },
        "matm/v1/logs" to { c -> signedIn(c) { r -> activityLog(c, r) } },
        "matm/v1/transaction-receipt" to { c -> signedIn(c) { r ->
            log[c.request.requestUrl!!.queryParameter("requestId").orEmpty()]?.takeIf { it.data["agentId"] == r.mobile }
                ?.let { StandIn.ok(mapOf("receipt" to receipt(it))) } ?: fail(404, "TX404", "No such transaction") } },
    )

    private fun fail(http: Int, code: String, description: String) =
        StandIn.json(mapOf("meta" to StandIn.meta(1, code, description))).setResponseCode(http)

    /** the signed-in retailer (x-access-token) whose second factor or mPIN gave the token in Authorization */
    private fun signedIn(c: Call, answer: (Account) -> MockResponse): MockResponse {
        val retailer = c.account ?: return fail(401, "999998", "Your session has expired, please login again")
        val bearer = c.header("Authorization").orEmpty().removePrefix("Bearer ")
        if (factors[bearer] != retailer.mobile && mpins[bearer] != retailer.mobile && biometrics[bearer]?.first != retailer.mobile)
            return fail(401, "AH005", "Please verify again")
        return answer(retailer)
    }

    private fun salt(): String = Properties().apply {
        File(System.getenv("MERCHANT_KEYS") ?: "target/keys.properties").inputStream().use { load(it) }
    }.getProperty("matmSaltKey")

    private fun sha512(text: String) =
        MessageDigest.getInstance("SHA-512").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun sendOtp(c: Call): MockResponse {
        val retailer = c.account ?: return fail(401, "999998", "Your session has expired, please login again")
        if (c.field("userId") != retailer.mobile) return fail(400, "AH001", "Enter your registered number")
        val (token, sent) = MerchantState.sendOtp(retailer.mobile, "MATM")
        otps[token] = retailer.mobile to sent.otp
        return StandIn.json(mapOf("meta" to StandIn.meta(0, "000", "OTP sent to your number"),
            "data" to mapOf("token" to token, "tokenType" to "Bearer", "expiresIn" to "180")))
    }

    private fun verifyOtp(c: Call): MockResponse {
        val sent = otps[c.header("Authorization").orEmpty().removePrefix("Bearer ")]
        if (sent == null || sent.first != c.field("userId")) return fail(400, "AH002", "The OTP has expired, please resend")
        if (sent.second != c.field("otp")) return fail(400, "AH003", "Incorrect OTP")
        otps.values.remove(sent)
        val token = MerchantState.newToken()
        factors[token] = sent.first
        return StandIn.json(mapOf("meta" to StandIn.meta(0, "000", "Verified"),
            "data" to mapOf("token" to token, "tokenType" to "Bearer", "expiresIn" to "1800")))
            .setHeader("hash", sha512("${sent.first}#${c.header("X-Request-Id")}#0#000#${salt()}"))
    }

    private fun mine(c: Call, retailer: Account) = terminals[c.field("serialNumber").orEmpty()]?.takeIf { it.retailer == retailer.mobile }

    private fun noTerminal() = fail(404, "TM404", "This terminal is not registered to you")

    private fun details(t: Terminal) = StandIn.ok(mapOf("id" to t.serial, "name" to t.name, "macAddress" to t.mac,
        "model" to t.model, "serialNumber" to t.serial, "firmwareVersion" to t.firmware, "active" to t.active,
        "terminalState" to if (t.active) "ACTIVE" else "REGISTERED", "terminalUpdateStatus" to "NONE"))

    private fun keys(t: Terminal) = StandIn.ok(mapOf("id" to t.serial, "model" to t.model, "firmwareVersion" to t.firmware,
        "active" to t.active, "ipek" to t.key, "iksn" to "FFFF" + t.serial.takeLast(6).padStart(10, '0') + "E00000", "kcv" to t.key.take(6)))

    /** GET: the retailer's terminal; POST: a terminal registered to the retailer by its serial number (one another holds is refused). */
    private fun terminal(c: Call): MockResponse = signedIn(c) { r ->
        if (c.request.method == "GET")
            return@signedIn terminals.values.firstOrNull { it.retailer == r.mobile }?.let(::details) ?: noTerminal()
        val serial = c.field("serialNumber") ?: return@signedIn fail(400, "TM400", "The terminal's serial number is missing")
        val held = terminals[serial]
        if (held != null && held.retailer != r.mobile) return@signedIn fail(409, "TM409", "This terminal is registered to another retailer")
        val t = Terminal(serial, c.field("macAddress"), c.field("name"), c.field("model"), c.field("firmwareVersion"), r.mobile)
        terminals[serial] = t
        keys(t)
    }

    private fun mpin(c: Call): MockResponse = signedIn(c) { r ->
        if (c.field("mpin") != r.mpin) return@signedIn fail(400, "9015", "Incorrect mPIN")
        val reference = c.body.getAsJsonObject("scope")?.get("referenceId")?.asString ?: MerchantState.newToken()
        mpins[reference] = r.mobile
        StandIn.ok(mapOf("tokenType" to "Bearer", "token" to reference, "expiresIn" to 120))
    }

    private fun holder(mobile: String?) = cards.values.firstOrNull { mobile != null && it.mobile == mobile }

    /** A card number as the terminal masks it: its first six and last four digits. */
    private fun masked(card: String) = card.take(6) + "X".repeat(card.length - 10) + card.takeLast(4)

    /** The card holder's fingerprint (a PID block from a registered device) given with the consent that app-config asked, on the retailer's session alone. */
    private fun biometric(c: Call): MockResponse {
        val r = c.account ?: return fail(401, "999998", "Your session has expired, please login again")
        val customer = c.field("userId").orEmpty()
        val pid = c.body.getAsJsonObject("pidBlock")
        if (holder(customer) == null) return fail(404, "CU404", "No card holder with this number")
        if (c.body.getAsJsonObject("scope")?.get("consent")?.asString != SET_PIN_CONSENT) return fail(400, "BM401", "The customer's consent is missing")
        if (pid?.get("pid")?.asString.isNullOrEmpty() || pid?.get("registeredDeviceCode")?.asString.isNullOrEmpty())
            return fail(400, "BM400", "The fingerprint could not be read, please try again")
        val token = MerchantState.newToken()
        biometrics[token] = r.mobile to customer
        return StandIn.ok(mapOf("token" to token, "tokenType" to "Bearer", "expiresIn" to "300", "authChallengeURI" to ""))
    }

    /** The card's new PIN (in the clear, as the stand-in terminal gives it), on the retailer's mPIN for this request on the retailer's active terminal. */
    private fun setPin(c: Call): MockResponse = signedIn(c) { r ->
        if (mpins[c.field("requestId").orEmpty()] != r.mobile) return@signedIn fail(401, "AH005", "Please verify again")
        terminals[c.field("terminalId").orEmpty()]?.takeIf { it.retailer == r.mobile && it.active }
            ?: return@signedIn fail(400, "TM403", "This terminal is not active")
        val account = cards[c.field("cardNo").orEmpty()]?.takeIf { it.mobile == c.field("customerNo") }
            ?: return@signedIn fail(404, "CU404", "This card isn't the customer's")
        val pin = c.field("pinData").orEmpty()
        if (pin.length != 4 || !pin.all(Char::isDigit)) return@signedIn fail(400, "SP400", "The PIN must be 4 digits")
        account.pin = pin
        StandIn.json(mapOf("meta" to StandIn.meta(0, "000", "The card's PIN is set")))
    }

    /** A cash withdrawal or balance enquiry (tranType BE): the card's PIN (in the clear, as the stand-in terminal gives it) and balance; the cash leaves the retailer's till, so its balance is credited. */
    private fun sale(c: Call): MockResponse = signedIn(c) { r ->
        val requestId = c.field("requestId").orEmpty()
        val terminal = terminals[c.field("terminalId").orEmpty()]?.takeIf { it.retailer == r.mobile && it.active }
            ?: return@signedIn fail(400, "TM403", "This terminal is not active")
        val card = c.body.getAsJsonObject("cardDetails")
        val account = cards[card?.get("cardNo")?.asString.orEmpty()]
        val amount = StandIn.paise(c.field("amount"))
        val enquiry = c.field("tranType") == "BE"
        val (code, text) = when {
            account == null -> "14" to "Invalid card"
            card!!.get("pinData")?.asString != account.pin -> "55" to "Incorrect PIN"
            enquiry -> "00" to "Approved"
            amount <= 0 -> "13" to "Invalid amount"
            account.balance < amount -> "51" to "Insufficient funds"
            else -> "00" to "Approved"
        }
        val txnId = MerchantState.newToken().substring(0, 12).uppercase()
        if (code == "00" && !enquiry) {
            account!!.balance -= amount
            MerchantState.transfer(r, amount, "CREDIT", "MATM " + account.card.takeLast(4))
        }
        val data = mapOf("customerName" to "", "createdDateTime" to StandIn.day(System.currentTimeMillis()),
            "maskCardNo" to card?.get("maskCardNo")?.asString, "agentId" to r.mobile, "terminalId" to terminal.serial,
            "tranId" to txnId, "partnerId" to c.field("partnerId"), "stan" to txnId.takeLast(6), "rrn" to txnId,
            "tranType" to c.field("tranType"), "shopName" to r.shopName, "shopLocation" to "", "agentAcctNo" to r.acctNo,
            "cardAcptIdenCode" to terminal.serial, "issuerBankName" to "", "emvChipData" to "8A02" + code.toByteArray().joinToString("") { "%02X".format(it) },
            "responseDesc" to text, "orgRequestId" to requestId, "accAvailbBalance" to StandIn.rupees(account?.balance ?: 0),
            "amount" to amount / 100.0, "availableBalance" to (account?.balance ?: 0) / 100.0)
        log[requestId] = Logged(System.currentTimeMillis(), c.field("mobileNo").orEmpty(), code == "00", data)
        StandIn.json(mapOf("meta" to StandIn.meta(if (code == "00") 3 else 1, code, text), "data" to data))
    }

    private fun typeName(code: Any?) = if (code == "BE") "Balance Enquiry" else "Cash Withdrawal"

    /** One page (zero-based, of limit rows) of the retailer's transactions, newest first: made from fromDate to toDate (yyyy-MM-dd, both days in), of tranType (CW, BE or ALL) and tranState (0 approved, 1 failed, -1 both). */
    private fun activityLog(c: Call, r: Account): MockResponse {
        val type = c.field("tranType") ?: "ALL"
        val state = c.field("tranState")?.toInt() ?: -1
        val rows = log.values.filter { it.data["agentId"] == r.mobile && StandIn.day(it.at) in c.field("fromDate").orEmpty()..c.field("toDate").orEmpty()
                && (type == "ALL" || it.data["tranType"] == type) && (state < 0 || it.approved == (state == 0)) }
            .sortedByDescending { it.at }
        val limit = c.field("limit")?.toInt() ?: 10
        val page = rows.drop((c.field("page")?.toInt() ?: 0) * limit).take(limit).map { t ->
            mapOf("tranType" to typeName(t.data["tranType"]), "requestId" to t.data["orgRequestId"], "rrn" to t.data["rrn"],
                "tranDateTime" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH).format(Date(t.at)),
                "bankName" to t.data["issuerBankName"], "state" to if (t.approved) "SUCCESS" else "FAILED",
                "amount" to String.format(Locale.ENGLISH, "%.2f", t.data["amount"]), "customerNo" to t.mobile,
                "responseDescription" to t.data["responseDesc"], "maskedCardNo" to t.data["maskCardNo"])
        }
        return StandIn.ok(mapOf("totalCountOfRecords" to rows.size, "recordList" to page))
    }

    /** The transaction's receipt: its lines drawn in black on a white slip as wide as a card terminal's paper, a PNG in Base64. */
    private fun receipt(t: Logged): String {
        val d = t.data
        val lines = listOf(d["shopName"].toString(), "Micro ATM - " + typeName(d["tranType"]),
            SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(Date(t.at)), "Terminal: ${d["terminalId"]}",
            "Card: ${d["maskCardNo"]}", "Customer: ${t.mobile}", "RRN: ${d["rrn"]}", "STAN: ${d["stan"]}",
            "Amount: Rs " + String.format(Locale.ENGLISH, "%.2f", d["amount"]), "Balance: Rs ${d["accAvailbBalance"]}",
            "Result: ${d["responseDesc"]}")
        val image = BufferedImage(384, 40 + 28 * lines.size, BufferedImage.TYPE_INT_RGB)
        with(image.createGraphics()) {
            color = Color.WHITE
            fillRect(0, 0, image.width, image.height)
            color = Color.BLACK
            font = Font(Font.MONOSPACED, Font.PLAIN, 18)
            lines.forEachIndexed { i, line -> drawString(line, 12, 36 + 28 * i) }
            dispose()
        }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }
        return Base64.getEncoder().encodeToString(png.toByteArray())
    }
}
