/*
 * Stand-in for the state of the app's back-end servers (see StandIn.kt): the merchants' accounts, the OTPs
 * sent, the sessions and tokens handed out, MPINs, balances and transactions, held in memory for one run.
 * Nothing is there at start: a test opens an account (POST standin/accounts on any of the app's hosts, see
 * StandIn) and reads the OTPs and MPINs sent to it by SMS in target/server/sms.txt.
 */
package stubs.server

import java.io.File
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Account(
    val mobile: String,
    var name: String,
    var shopName: String,
    var mpin: String,
    /** in paise */
    var balance: Long,
) {
    val custId: String = (100000000 + MerchantState.random.nextInt(899999999)).toString()
    val acctNo: String = "9" + mobile
    var merCategory = "RETAIL"
    var merSubCategory = "GROCERY"
    var custType = "MER"
    var productCode = "MERCHANT"
    var notification = "on"
    var fullScreenNotification = "off"
}

class Txn(val id: String, val mobile: String, val amount: Long, val type: String, val status: String,
          val time: Long, val counterparty: String)

/** An OTP sent to mobile for purpose; verToken names it in the verification call. */
class PendingOtp(val mobile: String, val otp: String, val purpose: String, val feSessionId: String)

object MerchantState {
    val random = SecureRandom()
    val accounts = ConcurrentHashMap<String, Account>()
    val otps = ConcurrentHashMap<String, PendingOtp>()
    /** the token of a verified OTP (login), one use, to the mobile number */
    val loginTokens = ConcurrentHashMap<String, String>()
    /** session token to the mobile number */
    val sessions = ConcurrentHashMap<String, String>()
    val nonces: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val txns = CopyOnWriteArrayList<Txn>()

    /** Where the OTPs go: one line "mobile otp purpose" each, the stand-in's SMS; tests read it. */
    var outbox: File? = null

    fun register(mobile: String, name: String, shopName: String, mpin: String, balance: Long): Account {
        val account = Account(mobile, name, shopName, mpin, balance)
        accounts[mobile] = account
        return account
    }

    fun newToken(): String = UUID.randomUUID().toString().replace("-", "")

    fun sendOtp(mobile: String, purpose: String): Pair<String, PendingOtp> {
        val otp = String.format("%06d", random.nextInt(1000000))
        val pending = PendingOtp(mobile, otp, purpose, newToken())
        val verToken = newToken()
        otps[verToken] = pending
        outbox?.appendText("$mobile $otp $purpose\n")
        return verToken to pending
    }

    fun session(token: String?): Account? = token?.let { sessions[it] }?.let { accounts[it] }

    fun transfer(account: Account, amount: Long, type: String, counterparty: String): Txn {
        val credit = type == "CREDIT"
        account.balance += if (credit) amount else -amount
        val txn = Txn(newToken().substring(0, 12).uppercase(), account.mobile, amount, type, "SUCCESS",
            System.currentTimeMillis(), counterparty)
        txns.add(txn)
        return txn
    }
}
