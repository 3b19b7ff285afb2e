/*
 * Routes LiveData results for the QR screen fragment by the constructor's mode. Mode 0 reads a
 * generic response that carries a VPA. Mode 1 and any mode other than 0 and 2 read an error. Mode
 * 2 reads the merchant QR response. Successful values are encrypted into shared preferences, and
 * the fragment's views are then switched between the QR container, the digital-QR section and the
 * no-QR message. Errors go through handleError, which switches on the same mode, so one instance
 * handles one kind of result for its whole life.
 */
package app.media

import app.core.AppContextHolder
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import crypto.CryptoUtils
import app.prefs.PrefsHelper
import app.util4.DialogUtils2
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.models.GenericResponseDto
import com.pridelor.merchant.feature.qrcode.model.MerchantQRCodeResponseDto
import com.pridelor.merchant.feature.qrcode.ui.EnquireLinkActivity
import com.google.firebase.analytics.FirebaseAnalytics

class QrCodeObserver(
    private val owner: ShowQrFragment,
    private val mode: Int
) : Observer<Any?> {

    /**
     * Each branch casts to the type its mode expects, so a value of another type throws. Only mode
     * 0 accepts null, and then it only dismisses the progress indicator.
     */
    override fun onChanged(o: Any?) {
        when (mode) {
            0 -> {
                val generic = o as GenericResponseDto?
                owner.dismissProgress()
                generic?.let {
                    owner.dismissProgress()
                    val vpa = it.vpa
                    // A null or blank VPA goes to the else branch instead. That branch logs the
                    // issue event and shows the response description, if present, in an error
                    // dialog.
                    if (!vpa.isNullOrBlank()) {
                        it.vpa?.let { value ->
                            try {
                                // Any exception while encrypting or committing is swallowed.
                                // Navigation below still runs even if the VPA was not stored.
                                val enc = CryptoUtils.encrypt(value, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                                PrefsHelper.editor?.putString("VPA", enc)
                                PrefsHelper.editor?.commit()
                            } catch (e: Exception) { }
                        }

                        val it2 = Intent(owner.requireContext(), EnquireLinkActivity::class.java)
                        it2.putExtra("vpa", it.vpa)
                        val deeplink = owner.requireActivity()
                        // callingPackage is set only when this activity was started for a result.
                        // A plain launch leaves it null, which passes the check below.
                        val cp = deeplink.callingPackage
                        // The caller must match one of these names exactly. Any other caller gets
                        // no navigation and no message.
                        val allowed = arrayOf("com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix", "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug", "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation")
                        // Only start the activity when there is no caller or the caller is a trusted package
                        if (cp == null || allowed.contains(cp)) {
                            deeplink.startActivity(it2)
                        }
                    } else {
                        logEvent("View_QrCode_ActGarroRo_DigitalQrIssue_Dlg")
                        generic.description?.let { description ->
                            DialogUtils2.showTitledDialog(owner.requireContext(), description, owner.getString(R.string.error), false, null)
                        }
                    }
                }
            }
            1 -> {
                val errorDto = o as ErrorDto
                handleError(errorDto)
            }
            2 -> {
                val qrResponse = o as MerchantQRCodeResponseDto
                owner.trace?.stop()
                // qrString is copied to the fragment even when it is null or empty, before the
                // branch below decides what to show.
                owner.qrString = qrResponse.qrString
                qrResponse.merchantShopName?.let {
                    owner.binding!!.tvShopName.text = it
                    owner.shopName = it
                }
                val qrString = qrResponse.qrString
                if (!qrString.isNullOrEmpty()) {
                    try {
                        val enc = CryptoUtils.encrypt(qrString, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                        PrefsHelper.editor?.putString("QR_STRING", enc)
                        PrefsHelper.editor?.commit()
                    } catch (e: Exception) { }
                    // The call time is written outside the try block, so it is recorded even when
                    // encrypting the QR string failed.
                    PrefsHelper.editor?.putLong("QR_API_CALL_TIME", System.currentTimeMillis())
                    PrefsHelper.editor?.commit()
                    owner.binding!!.clShowQr.visibility = View.VISIBLE
                    owner.binding!!.clDigitalQr.visibility = View.GONE
                    // generateQrCode gets the plain string. The encrypted copy exists only in
                    // preferences.
                    owner.generateQrCode(qrString)
                } else {
                    owner.dismissProgress()
                    owner.binding!!.clShowQr.visibility = View.GONE
                    val rl: View = owner.binding!!.clDigitalQr
                    var custType = ""
                    // A missing or undecryptable customer type leaves custType empty, which hides
                    // the digital-QR section. The section shows only when the decrypted value
                    // equals "MER".
                    try { custType = CryptoUtils.decrypt(PrefsHelper.prefs?.getString("custType", ""), PrefsHelper.secretKey, PrefsHelper.ivSpec) } catch (e: Exception) { }
                    rl.visibility = if (custType.isNotEmpty() && custType == "MER") View.VISIBLE else View.GONE
                }
            }
            else -> {
                handleError(o as ErrorDto)
            }
        }
    }

    /**
     * Mode 1 reports the message twice, through the fragment's showError and through a titled
     * dialog. Every other mode stops the trace and progress, then replaces the QR area with the
     * message. If the message is null, nothing is shown.
     */
    fun handleError(errorDto: ErrorDto) {
        when (mode) {
            1 -> {
                owner.dismissProgress()
                logEvent("View_QrCode_ActGarroRo_DigitalQrIssue_Dlg")
                owner.showError(errorDto.message.toString(), owner.getString(R.string.accept_payment))
                DialogUtils2.showTitledDialog(owner.requireContext(), errorDto.message.toString(), "Error", false, null)
            }
            else -> {
                owner.trace?.stop()
                owner.dismissProgress()
                errorDto.message?.let { msg ->
                    logEvent("View_QrCode_FrgShowQr_QrIssue_Toast")
                    owner.binding!!.tvNoQr.text = msg
                    owner.binding!!.tvNoQr.visibility = View.VISIBLE
                    owner.binding!!.clShowQr.visibility = View.GONE
                    val rl: View = owner.binding!!.clDigitalQr
                    var custType = ""
                    // This is the same customer-type check as in the empty-QR case of onChanged,
                    // with the same fallback to hidden.
                    try { custType = CryptoUtils.decrypt(PrefsHelper.prefs?.getString("custType", ""), PrefsHelper.secretKey, PrefsHelper.ivSpec) } catch (e: Exception) { }
                    rl.visibility = if (custType.isNotEmpty() && custType == "MER") View.VISIBLE else View.GONE
                }
            }
        }
    }

    // Logs the event with spaces and hyphens in its name replaced by underscores
    private fun logEvent(eventName: String) {
        val bundle = Bundle()
        // For example, "Qr Code-Issue" becomes "Qr_Code_Issue". Underscores that are already
        // present stay as they are.
        val name = Regex("[ -]").replace(eventName, "_")
        // Every event carries the same fixed version_name parameter.
        bundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(name, bundle)
    }
}
