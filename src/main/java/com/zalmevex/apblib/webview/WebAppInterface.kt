package com.zalmevex.apblib.webview

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.webkit.JavascriptInterface
import app.common2.CommonUtils2
import app.response5.LogoutStatus
import app.retailer.util.AppUtils2 as SessionEvents
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.pridelor.merchant.R
import analytics.AnalyticsLogger
import text.StringUtils
import org.json.JSONException

/**
 * Webappinterface class
 * @property mContext Context
 * @property listener CommonWebviewListener
 * @property listenerAPY ApyInterface?
 * @property listenerLoadCash LoadCashInterface?
 * @property dmtWebviewInterface DmtWebviewInterface?
 * @property number String?
 * @property cusId String?
 * @property retParentNetlid String?
 * @property name String?
 * @property currentBalance String?
 * @property actorType String
 * @property address String?
 * @property account String?
 */
class WebAppInterface(
    var mContext: Context,
    var listener: CommonWebviewListener,
    var listenerAPY: ApyInterface? = null,
    var listenerLoadCash: LoadCashInterface? = null,
    var dmtWebviewInterface: DmtWebviewInterface? = null
) {

    private var number: String? = if (AppUtil.isNotNullOrNull(AppUtils2.getPreference("mobileNo", ""))) AppUtils2.getPreference("mobileNo", "") else ""

    private var cusId: String? = if (AppUtil.isNotNullOrNull(AppUtils2.getPreference("retCategory", ""))) AppUtils2.getPreference("retCategory", "") else ""

    private var retParentNetlid: String? = if (AppUtil.isNotNullOrNull(AppUtils2.getPreference("disNumber", ""))) AppUtils2.getPreference("disNumber", "") else ""

    private var name: String? = if (AppUtil.isNotNullOrNull(AppUtils2.getPreference("retName", ""))) AppUtils2.getPreference("retName", "") else ""

    private var currentBalance: String? = if (AppUtil.isNotNullOrNull(AppUtils2.getPreference("Retailer Balance", ""))) AppUtils2.getPreference("Retailer Balance", "") else ""

    private var actorType:String= "RET"

    private var address:String?= if (AppUtil.isNotNullOrNull(AppUtils2.getPreference("retAddress", ""))) AppUtils2.getPreference("retAddress", "") else ""

    private var account:String?=if (AppUtil.isNotNullOrNull(AppUtils2.getPreference("retAccount", ""))) AppUtils2.getPreference("retAccount", "") else ""

    /**
     *get name
     * @return String?
     */
    @JavascriptInterface
    fun getName(): String? {
        return name
    }
    fun setName(name: String?) {
        this.name = name
    }

    /**
     *get number
     * @return String?
     */
    @JavascriptInterface
    fun getNumber(): String? {
        return number
    }
    fun setNumber(number: String?) {
        this.number = number
    }

    /**
     *get cus id
     * @return String?
     */
    @JavascriptInterface
    fun getCusId(): String? {
        return cusId
    }
    fun setCusId(cusId: String?) {
        this.cusId = cusId
    }

    /**
     *get ret parent netlid
     * @return String?
     */
    @JavascriptInterface
    fun getRetParentNetlid(): String? {
        return retParentNetlid
    }
    fun setRetParentNetlid(retParentNetlid: String?) {
        this.retParentNetlid = retParentNetlid
    }

    /**
     *get role key
     * @param useCase String
     * @return String
     */
    @JavascriptInterface
    fun getRoleKey(useCase: String): String {
        return AppUtils2.getPreference(useCase, "")
    }

    /**
     *collect dmt inputs
     * @return String?
     */
    @JavascriptInterface
    fun collectDmtInputs(): String? {
        return dmtWebviewInterface!!.collectDmtInputs()
    }

    /**
     * Return to dmt
     * @param customerID String
     */
    @JavascriptInterface
    fun returnToDmt(customerID: String) {
        dmtWebviewInterface!!.returnToDmt(customerID)
    }

    /**
     * Barcodescanning
     *
     */

    @JavascriptInterface
    fun barcodescanning() {
        listener.barcodescanning()
    }

    /**
     * Mark firebase event
     * @param eventName String
     * @param status String?
     */
    @JavascriptInterface
    open fun markFirebaseEvent(eventName: String, status: String?) {
        if (!StringUtils.isEmpty(eventName)) {
            val bundle = Bundle()
            try {
                if (!StringUtils.isEmpty(status)) {
                    bundle.putString("status", status)
                }
            } catch (ignored: JSONException) {
            }
            AnalyticsLogger.sendEvent(eventName, bundle)
        }
    }

    /**
     * Download pdf
     *
     * @param base64 String
     */
    @JavascriptInterface
    fun downloadPDF(base64: String) {
        listener.downloadPDF(base64)
    }

    /**
     * Download file
     *
     * @param base64 String
     */
    @JavascriptInterface
    fun downloadFile(base64: String) {
        listener.downloadFile(base64)
    }

    /**
     * Print pdf
     *
     * @param base64 String
     */
    @JavascriptInterface
    fun printPDF(base64: String) {
        listener.printPDF(base64)
    }

    /**
     * Printreceiptusingthermalprinter
     *
     * @param base64 String
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun printReceiptUsingThermalPrinter(base64: String) {
        listener.printReceiptUsingThermalPrinter(base64)
    }

    /**
     * Scan biometric
     * @param callType String
     * @param delay String
     */
    @JavascriptInterface
    fun scanBiometric(callType: String, delay: String) {
        listener.setCallTypeData(callType, delay)
        listener.scanBiometric(callType)
    }

    /**
     * Scan face biometric
     * @param callType String
     * @param delay String
     * @param trackData String
     */
    @JavascriptInterface
    fun scanFaceBiometric(callType: String, delay: String, trackData: String) {
        listener.setCallTypeData(callType, delay)
        listener.scanFaceBiometric(callType, trackData)
    }

    /**
     * Scanbarcodes
     */
    @JavascriptInterface
    fun scanBarcodes() {
        listener.scanBarcodes()
    }

    /**
     * Close current session
     */
    @JavascriptInterface
    fun closeCurrentSession() {
        goBack()
    }

    /**
     *auto logout
     */
    @JavascriptInterface
    fun webAppLogout() {
        val logoutStatus = LogoutStatus(true, 101)
        SessionEvents.errorEvent.postValue(logoutStatus)
        AppUtils2.putBoolean("isRetailerDataFetched", false)
          AppUtils2.clearSession()
        CommonUtils2.clearToken()
        (mContext as Activity).finish()
    }

    /**
     * Update token
     * @param token String?
     */
    @JavascriptInterface
    fun updateToken(token: String?) {
        ApbLogger.debug(WebAppInterface::class.java.name, "update token")
        if (!token.isNullOrEmpty()) {
            AppUtils2.setToken(token)
        }
    }

    /**
     * Scan debit card
     *
     */
    @JavascriptInterface
    fun scanDebitCard() {
        listenerLoadCash?.scanDebitCard()
    }

    /**
     * Open camera
     * @param callType String
     */
    @JavascriptInterface
    fun openCamera(callType: String) {
        listener.setCameraCallTypeData(callType)
        listener.openCamera()
    }

    /**
     * Get lead details
     * @return String
     */
    @JavascriptInterface
    fun getLeadDetails(): String {
        val leadDetail = AppUtils2.getPreference("aw_apb_lead_id", "")
        val leadNumber = AppUtils2.getPreference("aw_apb_customer_phone", "")
        return "$leadDetail;$leadNumber"
    }

    /**
     * Get d q r access key
     * @return String
     */
    @JavascriptInterface
    fun getDQRAccessKey(): String {
        return AppUtils2.getPreference("DQR", "")
    }

    /**
     * Get s d c access key
     * @return String
     */
    @JavascriptInterface
    fun getSDCAccessKey(): String {
        return AppUtils2.getPreference("DC", "")
    }

    /**
     * Get re k y c access key
     * @return String
     */
    @JavascriptInterface
    fun getSyroVexAccessKey(): String {
        return AppUtils2.getPreference("SYROVEX", "")
    }

    /**
     * Get s b a access key
     * @return String
     */
    @JavascriptInterface
    fun getSBAAccessKey(): String {
        return AppUtils2.getPreference("OBA_COM", "")
    }

    /**
     * Get minor access key
     * @return String
     */
    @JavascriptInterface
    fun getMinorAccessKey(): String {
        return AppUtils2.getPreference("MINOR", "")
    }

    /**
     * Has token
     * @return String
     */
    @JavascriptInterface
    fun hasToken(): String {
        return AppUtils2.getToken()
    }

    /**
     * Is extra commission enabled
     * @return String
     */
    @JavascriptInterface
    fun isExtraCommissionEnabled(): String {
        return AppUtils2.getPreference("SHOW_EXTRA_COMMISSION", "")
    }

    /**
     * Open file folder
     *
     */
    @JavascriptInterface
    fun openFileFolder() {
        listener.openFileFolder()
    }

    /**
     * Updatebalance
     *
     */
    @JavascriptInterface
    fun updateBalance() {
        listener.fetchProfile()
    }

    /**
     * Update circle
     * @return String
     */
    @JavascriptInterface
    fun updateCircle(): String {
        return listener.fetchCircle()
    }

    /**
     * Upgrade face auth app
     *
     */
    @JavascriptInterface
    fun upgradeFaceAuthApp() {
        listener.upgradeFaceAuthApp()
    }

    /**
     * Goback
     *
     */
    @JavascriptInterface
    fun goBack() {
        listener.goBack()
    }

    @JavascriptInterface
    fun openWebURL(url: String) {
        listenerLoadCash?.openWebURL(url)
    }

    @JavascriptInterface
    fun getAddress(): String? {
        return address
    }

    /** Set Address
     */
    fun setAddress(address: String?) {
        this.address = address
    }

    /**
     * Get Account
     *
     * @return string
     */
    @JavascriptInterface
    fun getAccount(): String? {
        return account
    }

    /**
     *  Set Account
     */
    fun setAccount(account: String?) {
        this.account = account
    }

    @JavascriptInterface
    fun deleteImage(uri: String) {
        listener.deleteImage(uri)
    }

    /**
     * Get actor type
     *
     * @return String
     */
    @JavascriptInterface
    fun getActorType(): String? {
        return actorType
    }

    /**
     *  Set Actor Type
     */
    fun setActorType(actorType: String) {
        this.actorType = actorType
    }

    /**
     * check If Is Sim Binding Require As per Sim
     *
     * @return boolean
     */
    @JavascriptInterface
    fun checkIsSimBindingRequire(): Boolean {
        return listener.checkIsSimBindingRequire()
    }

    @JavascriptInterface
    fun getCurrentBalance(): String? {
        return currentBalance
    }

    fun setCurrentBalance(currentBalance: String?) {
        this.currentBalance = currentBalance
    }

    @JavascriptInterface
    fun openPDFBrowser(url: String?, flag: Boolean) {
        ApbLogger.debug("IMS", "MY-STORE$url")
        ApbLogger.debug("IMS", "flag$flag")
        val activity = mContext as Activity
        if (flag) {
            AppUtil.openPdfOrUrl(activity, url)
        } else {
            activity.runOnUiThread {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(R.string.apb_data_is_not_available)
                builder.setTitle(R.string.title_alert)
                builder.setCancelable(false)
                builder.setPositiveButton(R.string.apb_dismiss) { dialog, _ -> dialog.dismiss() }
                builder.create().show()
            }
        }
    }

    @JavascriptInterface
    fun openExternalBrowser(url: String) {
        listener.openExternalBrowser(url)
    }

    @JavascriptInterface
    fun reloadWebPage() {
        listener.reloadPage()
    }

    @JavascriptInterface
    fun getLanguage(): String {
        return AppUtils2.getPreference("dalnelinLanguageName", "")
    }

    /**
     * Get training key
     * @param useCase String
     * @return String
     */
    @JavascriptInterface
    fun getTrainingKey(useCase: String): String {
        try {
            checkNotNull(ApblApplication.getInstance().sessionStore)
            // The training map is not available here, so the lookup always ends in the empty fallback.
            throw NullPointerException()
        } catch (e: Exception) {
            ApbLogger.error("WebAppInterface", "parse: ", e)
            return ""
        }
    }

    @JavascriptInterface
    fun openApy(label: String) {
        listenerAPY?.callAPYJourney(label, "APY")
    }

    @JavascriptInterface
    fun getLatLong(): String {
        return "${AppUtils2.getLatitude()}#${AppUtils2.getLongitude()}"
    }

    @JavascriptInterface
    fun openApy(label: String, mobile: String) {
        listenerAPY?.callAPYJourney(label, "APY", mobile)
    }

    @JavascriptInterface
    fun openLoadCash(mobile: String, amount: String) {
        listenerLoadCash?.callLoadCashJourney(mobile, amount)
    }

}
