/*
 * Stand-in for the app's back-end servers (the merchant portal behind BuildConfig.DOMAIN_MERCHANT_APP and the
 * other hosts under .example that the app names), which can't be had here. OkHttp's MockWebServer serves
 * HTTPS on the ports that the app's URLs name (443 and a few others) of the loopback address that
 * build/android.py's hosts file (target/server/hosts) gives the app's host names, with the key and
 * certificate made there on this machine; the certificate is the one the app bundles and pins. The app's
 * URLs stay as they are: the test JVM resolves them through that hosts file (-Djdk.net.hosts.file) and
 * trusts the certificate through its trust store (pom.xml, surefire).
 * Each answer is computed from the request and from MerchantState; an endpoint is found by the end of its
 * path, so any of the app's base URLs reaches it. A payload that the app seals (form fields data and key) is
 * opened with the private half of the key pair made there too.
 * Started by StandInListener before the tests run, or by hand: main (README, "Stand-ins").
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.security.KeyFactory
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.CertificateFactory
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/** One request as the endpoints read it: its headers, and its body's fields (JSON or form). */
class Call(val request: RecordedRequest) {
    val body: JsonObject = parseBody(request.body.readUtf8())

    fun header(name: String): String? = request.getHeader(name)
    val lastSegment: String get() = request.requestUrl!!.pathSegments.last()
    fun field(name: String): String? = body.get(name)?.takeIf { !it.isJsonNull }?.let {
        if (it.isJsonPrimitive) it.asString else it.toString()
    }
    /** The signed-in merchant: the session token travels in x-access-token. */
    val account: Account? get() = MerchantState.session(header("x-access-token"))

    private fun parseBody(text: String): JsonObject {
        val t = text.trim()
        if (t.startsWith("{")) return JsonParser.parseString(t).asJsonObject
        val o = JsonObject()
        for (pair in t.split('&')) {
            if (pair.isEmpty()) continue
            val i = pair.indexOf('=')
            val k = URLDecoder.decode(if (i < 0) pair else pair.substring(0, i), "UTF-8")
            o.addProperty(k, if (i < 0) "" else URLDecoder.decode(pair.substring(i + 1), "UTF-8"))
        }
        if (o.has("data") && o.has("key")) return JsonParser.parseString(open(o)).asJsonObject
        return o
    }

    /**
     * A sealed payload: key is {"aesKey","aesIv"} under RSA-OAEP (SHA-256) to the app's apbpublic.key, data the
     * payload under AES-CBC with that key and IV, both Base64. MGF1's digest is SHA-1 under the JDK's provider and
     * SHA-256 under Conscrypt, so either is taken. A bank payload (getEncryptedBankPayload) seals the bare AES key,
     * its data under AES-ECB.
     */
    private fun open(form: JsonObject): String {
        val sealed = Base64.getMimeDecoder().decode(form.get("key").asString)
        val plain = listOf(MGF1ParameterSpec.SHA1, MGF1ParameterSpec.SHA256).firstNotNullOf { mgf ->
            runCatching {
                val rsa = Cipher.getInstance("RSA/ECB/OAEPPadding", "SunJCE")
                rsa.init(Cipher.DECRYPT_MODE, StandIn.payloadKey,
                    OAEPParameterSpec("SHA-256", "MGF1", mgf, PSource.PSpecified.DEFAULT))
                String(rsa.doFinal(sealed), Charsets.UTF_8)
            }.getOrNull()
        }
        if (!plain.startsWith("{")) return Cipher.getInstance("AES/ECB/PKCS5Padding", "SunJCE").run {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(plain.toByteArray(), "AES"))
            String(doFinal(Base64.getMimeDecoder().decode(form.get("data").asString)), Charsets.UTF_8)
        }
        val keys = JsonParser.parseString(plain).asJsonObject
        val aes = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE")
        aes.init(Cipher.DECRYPT_MODE, SecretKeySpec(keys.get("aesKey").asString.toByteArray(), "AES"),
            IvParameterSpec(keys.get("aesIv").asString.toByteArray()))
        return String(aes.doFinal(Base64.getMimeDecoder().decode(form.get("data").asString)), Charsets.UTF_8)
    }
}

object StandIn : Dispatcher() {
    internal val gson = Gson()
    private val servers = mutableListOf<MockWebServer>()

    /** Starts the stand-in once; dir holds key.pem, cert.pem and hosts (build/android.py server). */
    @Synchronized
    fun start(dir: File) {
        if (servers.isNotEmpty()) return
        val hosts = File(dir, "hosts").readLines().map { it.trim().split(Regex("\\s+")) }
        val address = hosts.first { "retailer.merchanthub.example" in it }[0]
        val ports = hosts.first { it[0] == "#" && it[1] == "ports" }.drop(2).map { it.toInt() }
        val cert = CertificateFactory.getInstance("X.509").generateCertificate(File(dir, "cert.pem").inputStream())
        val key = privateKey(File(dir, "key.pem"))
        payloadKey = privateKey(File(dir, "payload-key.pem"))
        val store = KeyStore.getInstance("PKCS12")
        store.load(null, null)
        store.setKeyEntry("standin", key, CharArray(0), arrayOf(cert))
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(store, CharArray(0))
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(kmf.keyManagers, null, null)
        // the JDK's TLS classes set up their EC groups once, before Robolectric puts Conscrypt first among the
        // security providers (its EC parameters don't take every group the JDK lists)
        ssl.createSSLEngine()
        MerchantState.outbox = File(dir, "sms.txt").apply { writeText("") }
        for (port in ports) {
            val s = MockWebServer()
            s.useHttps(ssl.socketFactory, false)
            s.protocols = listOf(Protocol.HTTP_1_1)
            s.dispatcher = this
            s.start(InetAddress.getByName(address), port)
            servers.add(s)
        }
    }

    /** The private half of the key that the app seals its payloads to (assets apbpublic.key, public_key.der). */
    lateinit var payloadKey: PrivateKey

    private fun privateKey(pem: File): PrivateKey {
        val der = Base64.getDecoder().decode(pem.readText().replace(Regex("-----[A-Z ]+-----|\\s"), ""))
        return KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(der))
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start(File(args.firstOrNull() ?: "target/server"))
        println("stand-in serving on " + servers.joinToString { "https://" + it.hostName + ":" + it.port })
        Thread.currentThread().join()
    }

    /** The endpoints: these, and each area's own, joined as `.plus(<Area>Routes.routes)`, one a line (a line that starts with `+` would stand alone in Kotlin). */
    private val routes: Map<String, (Call) -> MockResponse> by lazy {
        coreRoutes
            .plus(ProfileRoutes.routes)
            .plus(SegmentRoutes.routes)
            .plus(OnboardingRoutes.routes)
            .plus(SelfOnboardingRoutes.routes)
            .plus(DmtRoutes.routes)
            .plus(MerchantHomeRoutes.routes)
            .plus(MerchantServicesRoutes.routes)
            .plus(PartnerServicesRoutes.routes)
            .plus(AccountRoutes.routes)
            .plus(RetailerServicesRoutes.routes)
            .plus(AppConfigRoutes.routes)
            .plus(CoreRoutes.routes)
            .plus(RetailerProfileRoutes.routes)
            .plus(PromoterRoutes.routes)
            .plus(RetailerToolsRoutes.routes)
            .plus(CardRoutes.routes)
            .plus(PensionInsuranceRoutes.routes)
            .plus(CashDepositRoutes.routes)
            .plus(PromoterBoardingRoutes.routes)
            .plus(RetailerHomeRoutes.routes)
            .plus(FormBuilderRoutes.routes)
            .plus(EmployerRoutes.routes)
            .plus(RetailerLoginRoutes.routes)
            .plus(MicroAtmRoutes.routes)
    }

    private val coreRoutes: Map<String, (Call) -> MockResponse> = mapOf(
        "merchant-auth/v1/getAppConfig" to ::appConfig,
        "merchant-auth/v1/getAppConfigLogin" to { c -> signedIn(c) { appConfig(c) } },
        "featurecontrol" to ::consentMessage,
        "merchant-auth/v1/validate/integrity-token" to ::integrity,
        "merchant-auth/v1/otp" to ::sendOtp,
        "v1/onboarding/otp" to ::sendOtp,
        "merchant-auth/v1/login" to ::login,
        "merchant-auth/v1/login-token" to ::loginWithToken,
        "merchant-auth/v1/fetch-merchant" to { c -> signedIn(c) { ok(merchant(it, true)) } },
        "merchant-auth/v1/logout" to ::logout,
        "changeMerMPIN.action" to { c -> changeMpin(c, "repeatNewMPIN", "MPIN", ::mpinReply) },
        "regenerateMerMPIN.action" to ::regenerateMpin,
        "merchant/api/v2/salesSnapshot" to ::salesSnapshot,
        "merchant/last-settlement-details" to ::lastSettlement,
        "merchant/api/v1/transactions" to ::limitsAndCharges,
        // the world outside the app, for the tests: a merchant opens an account; a customer pays a merchant
        "standin/accounts" to ::openAccount,
        "standin/payments" to ::receivePayment,
    )

    /** The routes whose key has a `*`, which stands for one path segment (such as a customer's number), as patterns. */
    private val wildcardRoutes by lazy {
        routes.filterKeys { '*' in it }.map { (key, handler) -> Regex(".*/" + key.replace("*", "[^/]+")) to handler }
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath
        val route = routes.entries.firstOrNull { path.endsWith("/" + it.key) }?.value
            ?: wildcardRoutes.firstOrNull { it.first.matches(path) }?.second
            ?: return json(mapOf("meta" to meta(1, "404", "No such endpoint: $path"))).setResponseCode(404)
        val call = runCatching { Call(request) }.getOrElse {
            return json(mapOf("meta" to meta(1, "400", "Unreadable request: $it"))).setResponseCode(400)
        }
        return route(call)
    }

    // ---- answers ----

    internal fun json(body: Any): MockResponse =
        MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    internal fun meta(status: Int, code: String, description: String) =
        mapOf("status" to status, "code" to code, "description" to description)

    /** MetaAndData: meta status 0 and the data. */
    internal fun ok(data: Any?): MockResponse = json(mapOf("meta" to meta(0, "000", "Success"), "data" to data))

    internal fun fail(code: String, description: String): MockResponse = json(mapOf(
        "meta" to meta(1, code, description),
        "errors" to listOf(mapOf("code" to code, "description" to description, "field" to "", "step" to ""))))

    /** 999998: the session has expired (or never was); the app clears its token. */
    internal fun expired() = fail("999998", "Your session has expired, please login again")

    internal fun signedIn(c: Call, answer: (Account) -> MockResponse) = c.account?.let(answer) ?: expired()

    internal fun rupees(paise: Long) = String.format(Locale.ENGLISH, "%d.%02d", paise / 100, paise % 100)

    // ---- start ----

    private fun appConfig(c: Call): MockResponse {
        if (c.header("app").isNullOrEmpty()) return fail("400", "app header missing")
        val nonce = MerchantState.newToken()
        MerchantState.nonces.add(nonce)
        return ok(mapOf(
            "configs" to AppConfigRoutes.configs(),
            "invokeGetSegmentsApi" to true,
            "invokePopupApi" to true,
            "nonce" to nonce,
            "proceedFurtherCallingIntegrityApi" to true))
    }

    private fun consentMessage(c: Call) = json(mapOf(
        "credit_card_charges" to "A charge applies to payments made by credit card.",
        "credit_card_payment_consent" to "I agree to pay the credit card charge on this payment."))

    /** The integrity verdict holds only for a token that carries a nonce this stand-in gave out, once. */
    private fun integrity(c: Call): MockResponse {
        val token = c.header("integrityToken").orEmpty()
        val nonce = MerchantState.nonces.firstOrNull { token.contains(it) }
        if (nonce != null) MerchantState.nonces.remove(nonce)
        return ok(mapOf("proceedFurtherOnApp" to (nonce != null).toString()))
    }

    // ---- merchant login ----

    /**
     * An OTP by SMS: for a login (merchant-auth/v1/otp, or v1/onboarding/otp with a LOGIN request type) to a
     * registered number only; for onboarding to any number. The answer suits SendOtpForStaffResponseDto and
     * GenerateOtpResponseDto.
     */
    private fun sendOtp(c: Call): MockResponse {
        val mobile = (c.field("customerId") ?: c.field("msisdn"))?.trim()
        if (mobile.isNullOrEmpty()) return fail("400", "customerId missing")
        val purpose = c.field("requestType") ?: "MERCHANT_LOGIN_OTP"
        // merchant-auth/v1/otp from a signed-in merchant: the OTP to a staff member's number (RegisterStaffActivity)
        val login = "LOGIN" in purpose || c.request.requestUrl!!.encodedPath.endsWith("merchant-auth/v1/otp") && c.account == null
        if (login && !MerchantState.accounts.containsKey(mobile)) {
            return fail("MER404", "This mobile number is not registered")
        }
        val (verToken, pending) = MerchantState.sendOtp(mobile, purpose)
        val sent = mapOf("code" to "0", "messageText" to "OTP sent to your mobile number",
            "fesessionid" to pending.feSessionId, "verificationToken" to verToken)
        // the promoter's Volley tasks (GenerateOtpTask, APBResponse) read the same fields flat, beside meta and data
        return json(mapOf("meta" to meta(0, "000", "Success"), "data" to sent) + sent)
    }

    /** The OTP against its verification token; a right one gives the token that login-token takes. */
    private fun login(c: Call): MockResponse {
        val verToken = c.field("verToken") ?: return fail("400", "verToken missing")
        val pending = MerchantState.otps[verToken] ?: return fail("OTP410", "The OTP has expired, please resend")
        if (pending.otp != c.field("otpCode")) return fail("OTP401", "Incorrect OTP")
        MerchantState.otps.remove(verToken)
        val jwt = MerchantState.newToken()
        MerchantState.loginTokens[jwt] = pending.mobile
        return ok(mapOf("token" to jwt))
    }

    private fun loginWithToken(c: Call): MockResponse {
        val jwt = c.header("x-access-token") ?: c.field("jwtToken")
        val mobile = jwt?.let { MerchantState.loginTokens.remove(it) } ?: return expired()
        val account = MerchantState.accounts[mobile]!!
        AccountRoutes.consent(mobile, c.body.get("req"))
        val session = MerchantState.newToken()
        MerchantState.sessions[session] = mobile
        return ok(merchant(account, false) + mapOf("token" to session, "codCustId" to account.custId))
    }

    /** The merchant as FetchMerchantResponseDto and VerifyOtpResponseDto read it. */
    private fun merchant(a: Account, balance: Boolean): Map<String, Any?> {
        val m = mutableMapOf<String, Any?>(
            "code" to "0", "name" to a.name, "shopName" to a.shopName, "merCategory" to a.merCategory,
            "custType" to a.custType, "productCode" to a.productCode, "codAcctNo" to a.acctNo,
            "primeMerchant" to false,
            "settings" to mapOf("merNotification" to a.notification,
                "merFullScreenNotification" to a.fullScreenNotification))
        if (balance) m["currentBal"] = rupees(a.balance)
        return m
    }

    /** Ends the session; one that has ended already has nothing left to end (the app logs out on 999998). */
    private fun logout(c: Call): MockResponse {
        c.header("x-access-token")?.let { MerchantState.sessions.remove(it) }
        return ok(emptyMap<String, Any>())
    }

    // ---- MPIN (GenericResponseDto, no meta wrapper) ----

    internal fun generic(code: String, errorCode: String?, messageText: String) =
        json(mapOf("code" to code, "errorCode" to errorCode, "messageText" to messageText))

    /**
     * The new PIN (the merchant's MPIN, the retailer's mPIN: word) replaces the current one when that is right and the
     * new one matches its repeat (repeatField); reply gives each answer its shape.
     */
    internal fun changeMpin(c: Call, repeatField: String, word: String, reply: (String, String?, String) -> MockResponse): MockResponse {
        val a = c.account ?: return reply("1", "999998", "Your session has expired, please login again")
        if (c.field("currentMPIN") != a.mpin) return reply("1", "9015", "Incorrect $word")
        val newMpin = c.field("newMPIN").orEmpty()
        if (newMpin != c.field(repeatField)) return reply("1", "9016", "The new ${word}s don't match")
        if (!newMpin.matches(Regex("\\d{4}")) || newMpin == a.mpin) return reply("1", "9017", "Choose another $word")
        a.mpin = newMpin
        return reply("0", null, "Your $word has been changed")
    }

    /** A new MPIN, sent by SMS, for the last six digits of the merchant's bank account. */
    private fun regenerateMpin(c: Call): MockResponse {
        val a = c.account ?: return mpinReply("1", "999998", "Your session has expired, please login again")
        if (c.field("bankAccNum") != a.acctNo.takeLast(6)) return mpinReply("1", "9015", "Incorrect account number")
        a.mpin = String.format("%04d", MerchantState.random.nextInt(10000))
        MerchantState.outbox?.appendText("${a.mobile} ${a.mpin} MPIN\n")
        return mpinReply("0", null, "A new MPIN has been sent to your registered mobile number")
    }

    /** GenericResponseDto, as the merchant Retrofit client reads it: the reply's meta says it was answered, code "0" says the change was made. */
    private fun mpinReply(code: String, errorCode: String?, messageText: String) = json(mapOf("meta" to meta(0, "000", "Success"),
        "code" to code, "errorCode" to errorCode, "messageText" to messageText))

    // ---- home ----

    internal fun day(ms: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date(ms))

    private fun salesSnapshot(c: Call) = signedIn(c) { a ->
        val from = c.field("fromDate") ?: day(System.currentTimeMillis())
        val to = c.field("toDate") ?: from
        val sales = MerchantState.txns.filter {
            it.mobile == a.mobile && it.type == "CREDIT" && it.status == "SUCCESS" && day(it.time) in from..to
        }
        ok(mapOf("count" to sales.size, "amount" to rupees(sales.sumOf { it.amount })))
    }

    /** LastSettlementDetailsDto: the merchant's last settlement to the bank; a message would stand in place of one (the app then shows none). */
    private fun lastSettlement(c: Call) = signedIn(c) { a ->
        val last = MerchantState.txns.filter { it.mobile == a.mobile && it.type == "SETTLEMENT" }.maxByOrNull { it.time }
        ok(mapOf("lastSettlementDetails" to last?.let {
            mapOf("txnDateTime" to SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(Date(it.time)),
                "profileName" to a.name, "accountNumber" to it.counterparty, "txnAmount" to rupees(it.amount),
                "refUserNo" to it.id, "status" to it.status)
        }))
    }

    /** The charges, and the daily, monthly and yearly limits with what the merchant's debits used of them. */
    private fun limitsAndCharges(c: Call) = signedIn(c) { a ->
        val now = Calendar.getInstance()
        fun used(field: Int) = MerchantState.txns.filter {
            val t = Calendar.getInstance().apply { timeInMillis = it.time }
            it.mobile == a.mobile && it.type != "CREDIT" && t.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                (field == Calendar.YEAR || t.get(field) == now.get(field))
        }.sumOf { it.amount }
        ok(mapOf(
            "charges" to listOf(mapOf("key" to "Payments received by UPI", "value" to "0%"),
                mapOf("key" to "Settlement to bank account", "value" to "Free"),
                mapOf("key" to "RuPay credit card payments above ₹2000", "value" to "1.99%")),
            // "<used>/<total>" in whole rupees, as TxChargesFragment reads them
            "transactionsLimit" to mapOf(
                "daily" to "${used(Calendar.DAY_OF_YEAR) / 100}/${DAILY_LIMIT / 100}",
                "monthly" to "${used(Calendar.MONTH) / 100}/${MONTHLY_LIMIT / 100}",
                "yearly" to "${used(Calendar.YEAR) / 100}/${YEARLY_LIMIT / 100}")))
    }

    // ---- outside the app ----

    internal fun paise(rupees: String?) = java.math.BigDecimal(rupees ?: "0").movePointRight(2).toLong()

    /** {mobile, name, shopName, mpin, balance (rupees)}: the account, which can then sign in. */
    private fun openAccount(c: Call): MockResponse {
        val mobile = c.field("mobile") ?: return fail("400", "mobile missing")
        if (MerchantState.accounts.containsKey(mobile)) return fail("409", "This mobile number is already registered")
        val a = MerchantState.register(mobile, c.field("name").orEmpty(), c.field("shopName").orEmpty(),
            c.field("mpin") ?: return fail("400", "mpin missing"), paise(c.field("balance")))
        return ok(mapOf("custId" to a.custId, "acctNo" to a.acctNo))
    }

    /** {mobile, amount (rupees), payer}: a customer's payment to the merchant, which raises the balance. */
    private fun receivePayment(c: Call): MockResponse {
        val a = MerchantState.accounts[c.field("mobile")] ?: return fail("MER404", "No such merchant")
        val txn = MerchantState.transfer(a, paise(c.field("amount")), "CREDIT", c.field("payer").orEmpty())
        return ok(mapOf("txnId" to txn.id, "balance" to rupees(a.balance)))
    }

    private const val DAILY_LIMIT = 1_00_000_00L
    private const val MONTHLY_LIMIT = 10_00_000_00L
    private const val YEARLY_LIMIT = 1_00_00_000_00L
}

/** Starts the stand-in in the test JVM before the first test (surefire's listener, pom.xml). */
class StandInListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        StandIn.start(File(System.getProperty("standin.dir", "target/server")))
    }
}
