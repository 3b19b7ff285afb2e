package com.garnerex.aeps.feature.elralio

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zenlevex.epaypos.sdk.EPayPosTerminal
import com.garnerex.aeps.feature.elralio.acpl.others.ACPLHelper
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.view.cashwithdrawal.MAtmCashWithdrawalFragment
import com.garnerex.aeps.feature.elralio.view.registerdevice.MAtmRegisterDeviceFragment
import com.garnerex.aeps.feature.elralio.view.transactioncomplete.TransactionCompleteFragment
import android.view.View
import android.widget.CheckBox
import app.ui3.FingerprintGenericFragment
import biometric.device.BiometricDeviceController
import com.garnerex.aeps.feature.elralio.view.setpin.capturebiometric.CaptureBiometricDataFragment
import com.garnerex.aeps.feature.elralio.view.setpin.customerdetails.CustomerDetailsFragment
import com.garnerex.aeps.feature.elralio.view.setpin.setpindone.SetPinCompletedFragment
import com.garnerex.core.biometric.utils.BuildType
import com.garnerex.core.biometric.view.MorphoActivity
import android.widget.EditText
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import com.garnerex.aeps.feature.elralio.view.twofactor.MAtmTwoFactorAuthFragment
import com.garnerex.aeps.feature.elralio.view.MAtmHomeActivity
import com.garnerex.aeps.feature.elralio.view.MAtmHomeFragment
import com.garnerex.aeps.feature.elralio.view.MAtmHomeViewModel
import com.garnerex.aeps.feature.elralio.view.print.MATMPrinterActivity
import java.io.ByteArrayInputStream
import javax.imageio.ImageIO
import com.pridelor.merchant.R
import com.zalmevex.apblib.ApblApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Device
import testing.RdService
import testing.StandInMerchant
import testing.StandInMerchant.waitFor

/** The micro-ATM (home key MATM, MAtmHomeActivity): the retailer's second factor, the terminal paired, registered and activated, then a cash withdrawal by card and PIN. */
@RunWith(RobolectricTestRunner::class)
class MicroAtmJobTest {
    @After
    fun tearDown() {
        EPayPosTerminal.detach()
        // the app's terminal helper outlives a test: it lets the terminal go, as when Bluetooth goes off
        ACPLHelper.getInstance().finish()
    }

    /** The micro-ATM opened from its home key at its second factor, an OTP sent to the retailer's stored number. */
    private fun secondFactorWithOtpSent(): MAtmHomeActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MAtmHomeActivity::class.java)
        val activity = Robolectric.buildActivity(MAtmHomeActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.btn_get_otp).performClick()
        waitFor { activity.findViewById<View>(R.id.btn_get_otp).visibility == View.GONE }
        return activity
    }

    /** The answer to the micro-ATM home's fetch of the retailer's terminal (the fetch empties the stored devices, then stores the answer's), once the home is on screen. */
    private fun terminalFetched(home: MAtmHomeActivity): MAtmResult<*>? {
        val fragment = home.supportFragmentManager.findFragmentById(R.id.frag_container)
        return if (fragment is MAtmHomeFragment) ViewModelProvider(fragment)[MAtmHomeViewModel::class.java].getTerminalDetails.value else null
    }

    @Test
    fun wrongOtpShowsTheServersRefusalAndStaysAtTheSecondFactor() {
        val retailer = StandInMerchant.signedInRetailer()
        val activity = secondFactorWithOtpSent()
        // every digit of the sent OTP changed
        val wrongOtp = StandInMerchant.sentOtp(retailer).map { if (it == '9') '0' else it + 1 }.joinToString("")
        activity.findViewById<EditText>(R.id.et_enter_otp).setText(wrongOtp)
        activity.findViewById<View>(R.id.btn_proceed).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Incorrect OTP" }
        // no micro-ATM home: nothing started, the second factor still on screen
        assertNull(shadowOf(activity).peekNextStartedActivity())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frag_container) is MAtmTwoFactorAuthFragment)
    }

    /** The retailer verified by OTP, a terminal paired, registered and activated: its activation screen on show. */
    private fun terminalActivated(retailer: String): MAtmHomeActivity {
        // the micro-ATM's second factor checks its answer's hash with the release build's salt (the others' is hidden)
        ApblApplication.isProduction = true
        val activity = secondFactorWithOtpSent()
        activity.findViewById<EditText>(R.id.et_enter_otp).setText(StandInMerchant.sentOtp(retailer))
        activity.findViewById<View>(R.id.btn_proceed).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        // verified, the screen starts again over itself (CLEAR_TOP) with the home, which finds no terminal of the retailer's
        val home = Robolectric.buildActivity(MAtmHomeActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitFor { terminalFetched(home) is MAtmResult.Error }

        // a terminal switched on beside the phone, Bluetooth and location allowed: Add device finds and pairs it
        EPayPosTerminal.attach(EPayPosTerminal.Terminal("00:11:22:33:44:55", "EPOS-4455", "ACPL" + retailer.takeLast(6)))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        home.findViewById<View>(R.id.ll_add_device).performClick()
        waitFor { home.findViewById<RecyclerView?>(R.id.recyclerView)?.adapter?.itemCount == 1 }
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rl_device_detail).performClick()
        waitFor { home.findViewById<View>(R.id.btn_proceed).isEnabled }
        home.findViewById<View>(R.id.btn_proceed).performClick()
        waitFor { home.supportFragmentManager.findFragmentById(R.id.frag_container) is MAtmRegisterDeviceFragment }

        // registered on the terms' acceptance and the retailer's mPIN (the bank's key goes into it), then activated
        home.findViewById<View>(R.id.btn_register_device_before_paired).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.acceptButton).performClick()
        waitFor { home.findViewById<View>(R.id.proceed_btn).visibility == View.VISIBLE }
        home.findViewById<View>(R.id.proceed_btn).performClick()
        val mpin = ShadowDialog.getLatestDialog()
        mpin.findViewById<EditText>(R.id.pin_view).setText("2580")
        mpin.findViewById<View>(R.id.btn_submit_m_pin).performClick()
        waitFor { home.findViewById<View>(R.id.btn_activate_now).visibility == View.VISIBLE }
        home.findViewById<View>(R.id.btn_activate_now).performClick()
        waitFor { home.findViewById<TextView>(R.id.tv_device_activation).text.isNotEmpty() }
        assertEquals(home.getString(R.string.device_activated_successfully), home.findViewById<TextView>(R.id.tv_device_activation).text.toString())
        return home
    }

    /** From the micro-ATM's home key: the terminal activated, then a card's 500 rupees withdrawn; the home at the withdrawal's result. */
    private fun cardWithdrawalPaidOut(): MAtmHomeActivity {
        val home = terminalActivated(StandInMerchant.signedInRetailer())

        // a customer's card (its account opened at the bank) in the terminal: 500 rupees withdrawn with its PIN and the retailer's mPIN
        StandInMerchant.post("standin/card-accounts", """{"card":"6521000011112222","pin":"4321","balance":"2000"}""")
        EPayPosTerminal.insert(EPayPosTerminal.Card("6521000011112222", "4321"))
        shadowOf(home.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        home.findViewById<View>(R.id.btn_done).performClick()
        // back home, the activated terminal is fetched and stored again before its tiles act on it
        waitFor { terminalFetched(home) is MAtmResult.Success }
        home.findViewById<View>(R.id.ll_cw).performClick()
        waitFor { home.supportFragmentManager.findFragmentById(R.id.frag_container) is MAtmCashWithdrawalFragment }
        val withdrawal = home.supportFragmentManager.findFragmentById(R.id.frag_container) as MAtmCashWithdrawalFragment
        home.findViewById<EditText>(R.id.et_amount).setText("500")
        // a number on the bank's blacklist is refused beside the field
        StandInMerchant.post("standin/matm-blacklist", """{"mobile":"9876500000"}""")
        home.findViewById<EditText>(R.id.et_mobile_number).setText("9876500000")
        waitFor { home.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.mobile_text_input_layout).error?.toString() == "This customer can't make micro-ATM transactions" }
        home.findViewById<EditText>(R.id.et_mobile_number).setText("9876501234")
        waitFor { withdrawal.isMobileValid }
        initiatedWithMpin(home)
        return home
    }

    /** Initiate, with the customer's number taken: the card read on the terminal, the retailer's mPIN, the transaction's result. */
    private fun initiatedWithMpin(home: MAtmHomeActivity) {
        val before = ShadowDialog.getLatestDialog()
        home.findViewById<View>(R.id.btn_initiate).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View?>(R.id.pin_view) != null && ShadowDialog.getLatestDialog() != before }
        val txnMpin = ShadowDialog.getLatestDialog()
        txnMpin.findViewById<EditText>(R.id.pin_view).setText("2580")
        txnMpin.findViewById<View>(R.id.btn_submit_m_pin).performClick()
        waitFor { home.supportFragmentManager.findFragmentById(R.id.frag_container) is TransactionCompleteFragment }
    }

    @Test
    fun retailerVerifiedByOtpActivatesTheTerminalAndPaysOutACardWithdrawal() {
        val home = cardWithdrawalPaidOut()
        assertEquals(home.getString(R.string.matm_txn_result_success), home.findViewById<TextView>(R.id.tv_transaction_status).text.toString())
        // the card's account gives 500 of its 2000 rupees
        assertEquals(home.getString(R.string.rupee_symbol) + "1500.00", home.findViewById<TextView>(R.id.available_balance_value).text.toString())
    }

    @Test
    fun numberEditedBeforeItsBlacklistAnswerStaysRefused() {
        val home = terminalActivated(StandInMerchant.signedInRetailer())
        home.findViewById<View>(R.id.btn_done).performClick()
        waitFor { terminalFetched(home) is MAtmResult.Success }
        home.findViewById<View>(R.id.ll_cw).performClick()
        waitFor { home.supportFragmentManager.findFragmentById(R.id.frag_container) is MAtmCashWithdrawalFragment }
        val withdrawal = home.supportFragmentManager.findFragmentById(R.id.frag_container) as MAtmCashWithdrawalFragment
        val number = home.findViewById<EditText>(R.id.et_mobile_number)
        number.setText("9876501234")
        // a digit taken off before the bank answers on the whole number
        number.setText("987650123")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == false }
        assertFalse(withdrawal.isMobileValid)
    }

    @Test
    fun activityLogListsTheWithdrawalAndItsReceiptGoesToAndroidPrint() {
        val home = cardWithdrawalPaidOut()
        // Home, then the activity log: today's transactions of every type and state
        home.findViewById<View>(R.id.btn_home).performClick()
        waitFor { home.supportFragmentManager.findFragmentById(R.id.frag_container) is MAtmHomeFragment }
        home.findViewById<View>(R.id.ll_txn_history).performClick()
        waitFor { home.findViewById<RecyclerView?>(R.id.activityLogRecycler)?.adapter?.itemCount == 1 }
        val list = home.findViewById<RecyclerView>(R.id.activityLogRecycler)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals("Cash Withdrawal", text(R.id.typeValueText))
        assertEquals(home.getString(R.string.rupee_symbol) + " 500.00", text(R.id.amountValueText))
        assertEquals("SUCCESS", text(R.id.statusText))
        assertTrue(text(R.id.cardNumberValueText).endsWith("2222"))
        assertEquals("******1234", text(R.id.mobileNumberValueText))

        // its receipt shown, then printed: the printer screen fetches it again and hands it to Android's print
        row.findViewById<View>(R.id.viewReceiptButton).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View?>(R.id.printButton) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.printButton).performClick()
        val started = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == MATMPrinterActivity::class.java.name }
        val printer = Robolectric.buildActivity(MATMPrinterActivity::class.java, started).setup().get()
        waitFor { printer.receiptBytes != null }
        val receipt = ImageIO.read(ByteArrayInputStream(java.util.Base64.getDecoder().decode(printer.receiptBytes)))
        assertTrue(receipt.width > 0 && receipt.height > 0)
        printer.findViewById<View>(R.id.btn_wifi_printer).performClick()
        // the receipt's bitmap reaches PrintManager.print, which here has no print service to hand it to
        assertTrue(ShadowLog.getLogsForTag("PrintManager").any { it.msg == "Feature android.software.print not available" })
    }

    @Test
    fun cardHolderSetsTheCardsPinByFingerprintThenEnquiresTheBalanceWithIt() {
        val retailer = StandInMerchant.signedInRetailer()
        val home = terminalActivated(retailer)
        // the bank's customer and the card of their account; at the terminal the customer keys a new PIN
        StandInMerchant.post("standin/card-accounts", """{"card":"6521000033334444","pin":"1357","balance":"2750",
            "mobile":"9876504321","name":"Ravi Kumar","aadhaar":"234512349876"}""")
        EPayPosTerminal.insert(EPayPosTerminal.Card("6521000033334444", "2468"))
        Device.atShop()
        RdService.attach()
        // the retailer home sets the device controller up with its screen as it starts (MitraHomeHostFragment)
        BiometricDeviceController.getInstance().initWithFragmentActivity(home, BuildType.PROD, "")
        home.findViewById<View>(R.id.btn_done).performClick()
        waitFor { terminalFetched(home) is MAtmResult.Success }
        val fetched = terminalFetched(home)

        // set PIN (app-config enables it): the customer's number, the card's number read, the bank names its holder
        home.findViewById<View>(R.id.ll_set_reset_pin).performClick()
        waitFor { home.supportFragmentManager.findFragmentById(R.id.frag_container) is CustomerDetailsFragment }
        home.findViewById<EditText>(R.id.et_mobile_number).setText("9876504321")
        home.findViewById<View>(R.id.btn_next).performClick()
        waitFor { home.findViewById<TextView?>(R.id.cust_name_value)?.text?.toString() == "Ravi Kumar" }
        assertEquals("XXXX XXXX XXXX 4444", home.findViewById<TextView>(R.id.cust_card_value).text.toString())
        assertEquals("XXXX XXXX 9876", home.findViewById<TextView>(R.id.cust_aadhar_value).text.toString())

        // the customer's fingerprint, the new PIN keyed on the terminal, then the retailer's mPIN
        home.findViewById<View>(R.id.btn_verify).performClick()
        waitFor { scanScreen(home) != null }
        scanScreen(home)!!.findViewById<CheckBox>(R.id.checkbox_finger_declaration).isChecked = true
        scanScreen(home)!!.findViewById<View>(R.id.imgView_finger_print).performClick()
        waitFor { shadowOf(home).peekNextStartedActivity() != null }
        val before = ShadowDialog.getLatestDialog()
        RdService.capture(Robolectric.buildActivity(MorphoActivity::class.java, shadowOf(home).nextStartedActivity).setup().get())
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View?>(R.id.pin_view) != null && ShadowDialog.getLatestDialog() != before }
        val setPinMpin = ShadowDialog.getLatestDialog()
        setPinMpin.findViewById<EditText>(R.id.pin_view).setText("2580")
        setPinMpin.findViewById<View>(R.id.btn_submit_m_pin).performClick()
        waitFor { home.supportFragmentManager.findFragmentById(R.id.frag_container) is SetPinCompletedFragment }
        assertEquals("The card's PIN is set", home.findViewById<TextView>(R.id.txn_success_failure_desc).text.toString())

        // Home: the home fetches the terminal again (emptying its stored devices until the answer) before its tiles act on it
        home.findViewById<View>(R.id.btn_home).performClick()
        waitFor { terminalFetched(home).let { it is MAtmResult.Success && it !== fetched } }
        // the balance enquiry: the card read with its new PIN, the retailer's mPIN
        home.findViewById<View>(R.id.ll_be).performClick()
        waitFor { home.supportFragmentManager.findFragmentById(R.id.frag_container) is MAtmCashWithdrawalFragment }
        val enquiry = home.supportFragmentManager.findFragmentById(R.id.frag_container) as MAtmCashWithdrawalFragment
        home.findViewById<EditText>(R.id.et_mobile_number).setText("9876504321")
        waitFor { enquiry.isMobileValid }
        initiatedWithMpin(home)
        assertEquals(home.getString(R.string.matm_txn_result_success), home.findViewById<TextView>(R.id.tv_transaction_status).text.toString())
        assertEquals(home.getString(R.string.account_balance), home.findViewById<TextView>(R.id.account_balance_label).text.toString())
        assertEquals(home.getString(R.string.rupee_symbol) + "2750.00", home.findViewById<TextView>(R.id.account_balance_value).text.toString())
    }

    /** The fingerprint screen that set PIN's biometric step shows inside itself, once it is there. */
    private fun scanScreen(home: MAtmHomeActivity): View? =
        (home.supportFragmentManager.findFragmentById(R.id.frag_container) as? CaptureBiometricDataFragment)
            ?.childFragmentManager?.findFragmentById(R.id.frag_container)?.takeIf { it is FingerprintGenericFragment }?.view
}
