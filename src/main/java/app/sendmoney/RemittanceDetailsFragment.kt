/*
 * Shows one remittance history record, passed as a parcelable in the fragment arguments, as
 * read-only text. onCreate marks the host window secure, and onCreateView inflates the layout,
 * binds the eight text views and copies the record's fields into them. The two overrides give the
 * base class fixed analytics screen and journey names.
 */
package app.sendmoney

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.sendmoney.dto.RemmitanceHistoryResponseDTO
import com.pridelor.merchant.R

class RemittanceDetailsFragment : BaseEventFragment() {
    lateinit var rootView: View
    lateinit var transactionDateText: TextView
    lateinit var mobileNumberText: TextView
    lateinit var accountNumberText: TextView
    lateinit var amountText : TextView
    lateinit var serviceChargeText : TextView
    lateinit var typeText :TextView
    lateinit var transactionIdText: TextView
    lateinit var rrmText :TextView



    /**
     * FLAG_SECURE applies to the whole host activity window and stays set after this fragment
     * leaves.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    /**
     * Fixed values read by BaseEventFragment for analytics, with no dependence on the record
     * shown.
     */
    override fun getEventScreenName(): FirebaseScreenName? {
        return FirebaseScreenName.REMMITANCE_DETAILS
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return FirebaseJourneyName.TRANSACTION
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_remitance_history_details, container, false)
        // arguments!! throws if the fragment was created without an arguments bundle; a bundle
        // without the REMMITANCE_DATA key gives null instead.
        val imparcelable =
            arguments!!.getParcelable<RemmitanceHistoryResponseDTO.TxnRecord>("REMMITANCE_DATA")
        transactionDateText = rootView.findViewById(R.id.tv_transaction_date)
        mobileNumberText = rootView.findViewById(R.id.tv_mob_no)
        accountNumberText = rootView.findViewById(R.id.tv_acc_no)
        amountText = rootView.findViewById(R.id.tv_amount)
        serviceChargeText = rootView.findViewById(R.id.tv_sc_charges)
        typeText = rootView.findViewById(R.id.tv_type)
        transactionIdText = rootView.findViewById(R.id.tv_tran_id)
        rrmText = rootView.findViewById(R.id.tv_rrm)
        // With a null record no text is set, and each view keeps whatever its layout defines.
        if (imparcelable != null) {
            transactionDateText.text = imparcelable.txnDateTime
            // The mobile-number view shows customerId, and the transaction id view shows
            // voltTxnId.
            mobileNumberText.text = imparcelable.customerId
            accountNumberText.text = imparcelable.beneAccNo
            amountText.text = imparcelable.txnAmount
            serviceChargeText.text=imparcelable.txnCharge
            typeText.text=imparcelable.txnType
            transactionIdText.text=imparcelable.voltTxnId
            rrmText.text=imparcelable.rrn
        }
        return rootView
    }
}
