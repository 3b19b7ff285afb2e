package com.garnerex.cms.fragment

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.MaritalStatusStack
import app.dialog2.EnterOtpDialog
import app.dialog2.MobileNumberDialog
import app.form.TextInputViewHolder
import app.dialog2.OtpMpinDialog
import app.syrolio.CashDenialReasonFragment
import app.syrolio.CmsResultFragment
import app.syrolio.SyroLioFragment
import app.syrolio.SyroLioReceiptFragment
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.formbuilder.adapter.FormItemAdapter
import com.zalmevex.apblib.formbuilder.dto.FieldCalculativeGroup
import com.zalmevex.apblib.recylerview.util.ItemTypeHandler.ItemViewType
import model.FormItemModel
import com.zalmevex.apblib.vehicleinsurance.fragment.InsuranceWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import testing.Device
import testing.StandInMerchant
import testing.StandInMerchant.waitFor

/** A retailer takes a partner's customer's cash for the partner (home key CMS, APBActivity screen 27; its cash pickup, CP, screen 33, and cash pickup on request, CPUR, 551). */
@RunWith(RobolectricTestRunner::class)
class CashCollectionJobTest {
    /** Lays out the form list once it has rows, fills 200 rupees on account LN-4471 for partner from depositor, and presses its submit row. */
    private fun submitForm(list: RecyclerView, partner: String, depositor: String) {
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!! }
        val inputs = rows.filterIsInstance<TextInputViewHolder>().associate { it.field.postKey to it.editText }
        inputs.getValue("billerName").setText(partner)
        inputs.getValue("accountNo").setText("LN-4471")
        inputs.getValue("amount").setText("200")
        inputs.getValue("depositorNo").setText(depositor)
        rows.last().itemView.findViewById<View>(R.id.item_form_post_button_button_submit).performClick()
    }

    /** A collection of 200 rupees for partner from depositor, on a new CMS screen, up to the depositor's OTP dialog filled in with otp. */
    private fun collect(partner: String, depositor: String, otp: (String) -> String): ActivityController<APBActivity> {
        val screen = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 27)).setup()
        val activity = screen.get()
        val form = activity.supportFragmentManager.fragments.filterIsInstance<UtilityInsuranceFragment>().single()
        submitForm(form.requireView().findViewById(R.id.recycler_view), partner, depositor)

        waitFor { activity.supportFragmentManager.findFragmentByTag("Summary") != null }
        activity.supportFragmentManager.findFragmentByTag("Summary")!!.requireView()
            .findViewById<View>(R.id.btn_summary_confirm_apb).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("DialogMobile") != null }
        (activity.supportFragmentManager.findFragmentByTag("DialogMobile") as MobileNumberDialog).requireView()
            .findViewById<View>(R.id.btn_dialog_proceed).performClick()

        waitFor { activity.supportFragmentManager.findFragmentByTag("FragmentCmsSummary") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("FragmentCmsSummary") as EnterOtpDialog).requireView()
        dialog.findViewById<TextInputLayout>(R.id.input_layout_dialog_deposit_otp).editText!!.setText(otp(StandInMerchant.sentOtp(depositor)))
        dialog.findViewById<TextInputLayout>(R.id.input_layout_dialog_deposit_mpin).editText!!.setText("2580")
        dialog.findViewById<View>(R.id.btn_dialog_trans_ok).performClick()
        return screen
    }

    /** A signed-in retailer at its shop's location, and a partner (a merchant of the stand-in) by its shop name. */
    private fun partner(): String {
        StandInMerchant.signedInRetailer()
        // cash is taken only where the app knows the shop's location
        Device.atShop()
        val partner = "Lending Partner " + StandInMerchant.newMobile()
        StandInMerchant.post("standin/accounts",
            """{"mobile":"${StandInMerchant.newMobile()}","name":"Partner","shopName":"$partner","mpin":"1111","balance":"0"}""")
        return partner
    }

    @Test
    fun depositorsOtpAndRetailersMpinPayTheCashToThePartner() {
        val partner = partner()
        val screen = collect(partner, StandInMerchant.newMobile()) { it }
        val activity = screen.get()

        waitFor { activity.supportFragmentManager.findFragmentByTag("CmsResultFragment")?.view != null }
        val result = activity.supportFragmentManager.findFragmentByTag("CmsResultFragment") as CmsResultFragment
        val message = (result.binding.messageText as TextView).text.toString()
        assertTrue(message, message.startsWith("Rs 200.00 collected for $partner (LN-4471)"))
        assertEquals("300.00", StandInMerchant.retailerBalance())
    }

    /** A partner's form whose fields include a calculative group shows its row with the net payable amount. */
    @Test
    fun calculativeGroupRowShowsTheNetPayableAmount() {
        val items = MaritalStatusStack(null)
        items.push(FormItemModel(mapOf<Any?, Any?>("totalAmount" to "210", "amtWithoutCh" to "200", "charges" to "10"),
            ItemViewType.FORM_ITEM_CALCULATIVE_GROUP.name, FieldCalculativeGroup()))
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(RuntimeEnvironment.getApplication())
        list.adapter = FormItemAdapter(items)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("210", row.findViewById<TextView>(R.id.tv_net_payable_amt).text.toString())
    }

    @Test
    fun wrongOtpIsShownInTheDialogAndTakesNothing() {
        val screen = collect(partner(), StandInMerchant.newMobile()) { if (it == "000000") "111111" else "000000" }
        val dialog = screen.get().supportFragmentManager.findFragmentByTag("FragmentCmsSummary")!!.requireView()
        val error = dialog.findViewById<TextView>(R.id.tvErrorMessage)
        waitFor { error.text.isNotEmpty() }
        assertEquals("Incorrect or expired OTP", error.text.toString())
        assertEquals("500.00", StandInMerchant.retailerBalance())
    }

    /** The cash pickup screen (APBActivity's screen 33). */
    private fun pickup(): Pair<APBActivity, SyroLioFragment> {
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 33)).setup().get()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<SyroLioFragment>().single()
    }

    /** After a pickup's summary is confirmed: the depositor's number, its OTP and the retailer's mPIN, up to the receipt's message. */
    private fun pickupReceipt(activity: APBActivity, depositor: String): String {
        waitFor { activity.supportFragmentManager.findFragmentByTag("DialogMobile") != null }
        (activity.supportFragmentManager.findFragmentByTag("DialogMobile") as MobileNumberDialog).requireView()
            .findViewById<View>(R.id.btn_dialog_proceed).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("SyroLioOTPDialog") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("SyroLioOTPDialog") as OtpMpinDialog).requireView()
        dialog.findViewById<EditText>(R.id.etOTP).setText(StandInMerchant.sentOtp(depositor))
        dialog.findViewById<EditText>(R.id.etMpin).setText("2580")
        dialog.findViewById<View>(R.id.btnVerify).performClick()

        waitFor { activity.supportFragmentManager.findFragmentByTag("CmsResultFragment")?.view != null }
        val receipt = activity.supportFragmentManager.findFragmentByTag("CmsResultFragment") as SyroLioReceiptFragment
        return (receipt.getBinding().messageText as TextView).text.toString()
    }

    @Test
    fun cashPickupIsPaidToThePartnerByTheDepositorsOtp() {
        val partner = partner()
        val depositor = StandInMerchant.newMobile()
        val (activity, pickup) = pickup()
        pickup.requireView().findViewById<View>(R.id.btn_cp_initiate_tran).performClick()
        submitForm(pickup.requireView().findViewById(R.id.recycler_view), partner, depositor)

        waitFor { activity.supportFragmentManager.findFragmentByTag("Summary") != null }
        val summary = activity.supportFragmentManager.findFragmentByTag("Summary")!!.requireView()
        // the pickup's declaration, which the summary adds last and asks to be ticked
        val lines = summary.findViewById<LinearLayout>(R.id.ll_cms_summary_apb)
        lines.getChildAt(lines.childCount - 1).findViewById<CheckBox>(R.id.chk_box_desc_cash_Pickup).isChecked = true
        summary.findViewById<View>(R.id.btn_summary_confirm_apb).performClick()
        val message = pickupReceipt(activity, depositor)
        assertTrue(message, message.startsWith("Rs 200.00 collected for $partner (LN-4471)"))
        assertEquals("300.00", StandInMerchant.retailerBalance())
    }

    /** The partner's customer won't pay: the retailer records the denial, with its reason (a confirm with none is refused), on the depositor's OTP and the retailer's mPIN. */
    @Test
    fun cashPickupDenialIsRecordedForThePartner() {
        val partner = partner()
        val depositor = StandInMerchant.newMobile()
        val (activity, pickup) = pickup()
        pickup.requireView().findViewById<View>(R.id.btn_cp_cash_denial).performClick()
        assertEquals(activity.getString(R.string.capture_cash_denial), pickup.titleView.text.toString())
        submitForm(pickup.requireView().findViewById(R.id.recycler_view), partner, depositor)

        waitFor { activity.supportFragmentManager.findFragmentByTag("Summary") is CashDenialReasonFragment }
        val reasons = activity.supportFragmentManager.findFragmentByTag("Summary") as CashDenialReasonFragment
        reasons.btnCashDenialConfirm.performClick()
        assertEquals(activity.getString(R.string.cash_denial_reason), ShadowToast.getTextOfLatestToast())
        waitFor { (reasons.reasonList.adapter?.itemCount ?: 0) > 0 }
        reasons.reasonList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        reasons.reasonList.layout(0, 0, 1080, 1920)
        reasons.reasonList.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.rb_reasons).performClick()
        reasons.btnCashDenialConfirm.performClick()

        waitFor { activity.supportFragmentManager.findFragmentByTag("CDReasons")?.view != null }
        activity.supportFragmentManager.findFragmentByTag("CDReasons")!!.requireView()
            .findViewById<View>(R.id.btn_summary_confirm_apb).performClick()
        val message = pickupReceipt(activity, depositor)
        assertTrue(message, message.startsWith("Cash denial recorded for $partner (LN-4471): Customer refused to pay"))
        val denial = StandInMerchant.post("standin/cash-denials", """{"partner":"$partner"}""").getJSONArray("data").getJSONObject(0)
        assertEquals(depositor, denial.getString("depositor"))
        assertEquals("500.00", StandInMerchant.retailerBalance())
    }

    @Test
    fun cashPickupOnRequestOpensTheBanksPage() {
        StandInMerchant.signedInRetailer()
        ApblApplication.isProduction = true // as the splash leaves it for the release build
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 551)).setup().get()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frag_container) is InsuranceWebView }
        val page = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as InsuranceWebView
        waitFor { page.view != null && shadowOf(page.webView).lastLoadedUrl != null }
        assertEquals("https://retailerapp.paybank.example/Retailer/cashpickupapp", shadowOf(page.webView).lastLoadedUrl)
    }
}
