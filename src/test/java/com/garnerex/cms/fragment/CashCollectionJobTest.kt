package com.garnerex.cms.fragment

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.EnterOtpDialog
import app.dialog2.MobileNumberDialog
import app.form.TextInputViewHolder
import app.syrolio.CmsResultFragment
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.util.AppUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant
import testing.StandInMerchant.waitFor

/** Job 84: a retailer takes a partner's customer's cash for the partner (home key CMS, APBActivity screen 27). */
@RunWith(RobolectricTestRunner::class)
class CashCollectionJobTest {
    @Test
    fun depositorsOtpAndRetailersMpinPayTheCashToThePartner() {
        StandInMerchant.signedInRetailer()
        // cash is taken only where the app knows the shop's location
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AppUtils2.putString("latitude", "12.97")
        AppUtils2.putString("longitude", "77.59")
        val partner = "Lending Partner " + StandInMerchant.newMobile()
        StandInMerchant.post("standin/accounts",
            """{"mobile":"${StandInMerchant.newMobile()}","name":"Partner","shopName":"$partner","mpin":"1111","balance":"0"}""")
        val depositor = StandInMerchant.newMobile()

        val screen = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 27)).setup()
        val activity = screen.get()
        val form = activity.supportFragmentManager.fragments.filterIsInstance<UtilityInsuranceFragment>().single()
        val list = form.requireView().findViewById<RecyclerView>(R.id.recycler_view)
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

        waitFor { activity.supportFragmentManager.findFragmentByTag("Summary") != null }
        activity.supportFragmentManager.findFragmentByTag("Summary")!!.requireView()
            .findViewById<View>(R.id.btn_summary_confirm_apb).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("DialogMobile") != null }
        (activity.supportFragmentManager.findFragmentByTag("DialogMobile") as MobileNumberDialog).requireView()
            .findViewById<View>(R.id.btn_dialog_proceed).performClick()

        waitFor { activity.supportFragmentManager.findFragmentByTag("FragmentCmsSummary") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("FragmentCmsSummary") as EnterOtpDialog).requireView()
        dialog.findViewById<TextInputLayout>(R.id.input_layout_dialog_deposit_otp).editText!!.setText(StandInMerchant.sentOtp(depositor))
        dialog.findViewById<TextInputLayout>(R.id.input_layout_dialog_deposit_mpin).editText!!.setText("2580")
        dialog.findViewById<View>(R.id.btn_dialog_trans_ok).performClick()

        waitFor { activity.supportFragmentManager.findFragmentByTag("CmsResultFragment")?.view != null }
        val result = activity.supportFragmentManager.findFragmentByTag("CmsResultFragment") as CmsResultFragment
        val message = (result.binding.messageText as TextView).text.toString()
        assertTrue(message, message.startsWith("Rs 200.00 collected for $partner (LN-4471)"))
        val balance = StandInMerchant.post("merchant-auth/v1/fetch-merchant", "{}", AppUtils2.getToken())
            .getJSONObject("data").getString("currentBal")
        assertEquals("300.00", balance)
        screen.pause().stop().destroy()
    }
}
