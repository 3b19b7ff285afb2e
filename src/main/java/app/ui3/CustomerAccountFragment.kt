package app.ui3

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.activity.CustomerActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2

/**
 * "Customer Account Management" (APBActivity 17): takes the customer's 10-digit number and opens
 * CustomerActivity on the chosen service, mPIN reset (3001), account details (3002) or statement
 * (3003).
 */
class CustomerAccountFragment : BaseEventFragment(), View.OnClickListener {
    lateinit var mobileLayout: TextInputLayout

    override fun getEventJourneyName(): FirebaseJourneyName? = null

    override fun getEventScreenName(): FirebaseScreenName? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.frag_customer_account, container, false)
        mobileLayout = rootView.findViewById(R.id.input_layout_customer_mobile)
        rootView.findViewById<View>(R.id.btn_customer_mpin_reset).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btn_customer_details).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btn_customer_soa).setOnClickListener(this)
        return rootView
    }

    override fun onClick(view: View) {
        if (!AppUtil.validateExactLength(mobileLayout, "enter customer number", "enter 10 digit customer number", 10)) {
            return
        }
        val service = when (view.id) {
            R.id.btn_customer_mpin_reset -> 3001
            R.id.btn_customer_details -> 3002
            else -> 3003
        }
        val intent = Intent(requireActivity(), CustomerActivity::class.java)
        intent.putExtra("whichFragmentToLoad", service)
        intent.putExtra("customerNumber", AppUtils2.getInputText(mobileLayout))
        startActivity(intent)
    }
}
