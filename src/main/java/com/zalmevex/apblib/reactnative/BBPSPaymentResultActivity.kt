/*
 * Shows a bill-payment result screen. onCreate copies the launching Intent's extras into a
 * UtilityBlock, stores that block back into the same Bundle under "utilityblock", and hands the
 * Bundle to a UtilityResultFragment as its arguments. The window is marked FLAG_SECURE, so its
 * content is kept out of screenshots and non-secure displays. The toolbar is styled before the
 * fragment transaction is committed.
 */
package com.zalmevex.apblib.reactnative

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.bill.fields.UtilityResultFragment
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.utility.dto.UtilityBlock
import com.pridelor.merchant.R

class BBPSPaymentResultActivity : AppCompatActivity() {
    /**
     * Filled once in onCreate. It goes into the Bundle through putParcelable, so its type must be
     * Parcelable.
     */
    val utilityBlock = UtilityBlock()
    var balanceText : TextView? = null
    var availableText: TextView? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bbpspayment_result)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        val bundle = intent.extras
        utilityBlock.fromBBPS = true
        // The keys are read crosswise: bbpsRefNumber takes the bbpsRefNo extra, and bbpsRefNo
        // takes the bbpsRefNumber extra. When AppUtil.isNotNullOrNull rejects a value, the field
        // becomes an empty string.
        utilityBlock.bbpsRefNumber = if (AppUtil.isNotNullOrNull( bundle?.getString("bbpsRefNo"))) bundle?.getString("bbpsRefNo") else ""
        utilityBlock.bbpsRefNo = if (AppUtil.isNotNullOrNull( bundle?.getString("bbpsRefNumber"))) bundle?.getString("bbpsRefNumber") else ""
        utilityBlock.txnId = if (AppUtil.isNotNullOrNull( bundle?.getString("txnId"))) bundle?.getString("txnId") else ""
        utilityBlock.txnDateTime = if (AppUtil.isNotNullOrNull( bundle?.getString("txnDateTime"))) bundle?.getString("txnDateTime") else ""
        // Bundle.getBoolean returns false for a missing key, so the ?: default only applies when
        // there are no extras at all.
        utilityBlock.isSucess =  bundle?.getBoolean("isSuccess")?:false
        utilityBlock.ccf = if (AppUtil.isNotNullOrNull( bundle?.getString("ccf"))) bundle?.getString("ccf") else ""
        utilityBlock.dueAmount = if (AppUtil.isNotNullOrNull( bundle?.getString("billAmount"))) bundle?.getString("billAmount") else ""
        utilityBlock.customerName = if (AppUtil.isNotNullOrNull( bundle?.getString("customerName"))) bundle?.getString("customerName") else ""
        // customerId and customerMobileNo are both filled from the customerMobileNo extra.
        utilityBlock.customerId = if (AppUtil.isNotNullOrNull( bundle?.getString("customerMobileNo"))) bundle?.getString("customerMobileNo") else ""
        // With extras present but no isBBPS key, getBoolean gives false. The value is true only
        // when the Bundle itself is null.
        utilityBlock.isBBPS = bundle?.getBoolean("isBBPS")?:true
        utilityBlock.isTimeOut = bundle?.getBoolean("isTimeOut")?:false
        utilityBlock.billerName = if (AppUtil.isNotNullOrNull( bundle?.getString("billerName"))) bundle?.getString("billerName") else ""
        utilityBlock.customerMobileNo = if (AppUtil.isNotNullOrNull( bundle?.getString("customerMobileNo"))) bundle?.getString("customerMobileNo") else ""
        // The ref and ccf fields skip the AppUtil check and default to an empty string only when
        // the extra is null. Each ShownLevelValue starts as a copy of its ref value.
        utilityBlock.ref1Label = bundle?.getString("ref1Label")?:""
        utilityBlock.ref1Value = bundle?.getString("ref1Value")?:""
        utilityBlock.ref1ShownLevelValue = bundle?.getString("ref1Value")?:""
        utilityBlock.ref2Label = bundle?.getString("ref2Label")?:""
        utilityBlock.ref2Value = bundle?.getString("ref2Value")?:""
        utilityBlock.ref2ShownLevelValue = bundle?.getString("ref2Value")?:""
        utilityBlock.ref3Label = bundle?.getString("ref3Label")?:""
        utilityBlock.ref3Value = bundle?.getString("ref3Value")?:""
        utilityBlock.ref3ShownLevelValue = bundle?.getString("ref3Value")?:""
        utilityBlock.ref4Label = bundle?.getString("ref4Label")?:""
        utilityBlock.ref4Value = bundle?.getString("ref4Value")?:""
        utilityBlock.ref4ShownLevelValue = bundle?.getString("ref4Value")?:""
        utilityBlock.ref5Label = bundle?.getString("ref5Label")?:""
        utilityBlock.ref5Value = bundle?.getString("ref5Value")?:""
        utilityBlock.ref5ShownLevelValue = bundle?.getString("ref5Value")?:""
        utilityBlock.ccf1Label = bundle?.getString("ccf1Label")?:""
        utilityBlock.ccf1Value = bundle?.getString("ccf1Value")?:""
        utilityBlock.ccf2Label = bundle?.getString("ccf2Label")?:""
        utilityBlock.ccf2Value = bundle?.getString("ccf2Value")?:""
        utilityBlock.note1 = bundle?.getString("note1")?:""
        utilityBlock.note2 = bundle?.getString("note2")?:""

        // If there are no extras, nothing is stored, and the fragment later receives null
        // arguments.
        bundle?.putParcelable("utilityblock", utilityBlock)

        val fragment: Fragment = UtilityResultFragment()
        val toolbar = findViewById<Toolbar>(R.id.tool_bar_am)
        setSupportActionBar(toolbar)
        // toolbar!! throws if the layout lacks tool_bar_am. The cast throws if app_toolbar is not
        // a RelativeLayout.
        val appBar = toolbar!!.findViewById<View>(R.id.app_toolbar) as RelativeLayout
        toolbar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.primary_color
            )
        )
        appBar.setVisibility(View.VISIBLE)
        balanceText =  findViewById<View>(R.id.tv_toolbar_balance) as TextView
        availableText = findViewById<View>(R.id.tv_toolbar_available) as TextView
        balanceText!!.setTypeface(AppUtil.getAppTypeface(this))
        availableText!!.setTypeface(AppUtil.getAppTypeface(this))
        // Arguments must be set before the fragment is added. replace then removes whatever
        // fragment already sits in fragment_container.
        fragment.setArguments(bundle)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        // commit only schedules the transaction, so the fragment is attached after onCreate
        // returns.
        transaction.commit()
    }
}
