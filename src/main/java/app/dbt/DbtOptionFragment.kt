/*
 * Shows a list of DBT options and opens a details screen for the one tapped. onCreateView finds
 * each option view and points its clicks at onClick, which picks a mode string, logs a click event
 * for three of the options, and swaps a DbtDetailsFragment for that mode into frag_container.
 * onCreate first marks the host window as secure.
 */
package app.dbt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.listeners.ClickListener
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.pridelor.merchant.R

/**
 * The fragment is its own click listener. The lateinit views are set only in onCreateView, so
 * reading them before that throws UninitializedPropertyAccessException.
 */
class DbtOptionFragment : BaseEventFragment(), View.OnClickListener {
    lateinit var linkAirtelBankView: View
    lateinit var delinkAirtelBankView: View
    lateinit var noBankAccountView: View
    lateinit var otherBankAccountView: View
    lateinit var firstTimeLinkView: View
    lateinit var staticInfoContainer: View

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.DBT_DELINK
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.OPTION
    }

    override fun onClick(view: View) {
        // A click from any view not matched below leaves this null, and the fragment!! in the
        // transaction then throws NullPointerException.
        var fragment: DbtDetailsFragment? = null
        if (view.id == R.id.tv_view_first_time_lnk_detail_layout) {
            fragment = DbtDetailsFragment.newInstance("FIRST_TIME_LINK")
        } else if (view.id == R.id.tv_view_link_airtel_payment_bank_detail_layout) {
            fragment = DbtDetailsFragment.newInstance("DELINK_AND_LINK")
        } else if (view.id == R.id.tv_view_other_bank_account_detail_layout) {
            eventClick(FirebaseEventType.APB.name)
            fragment = DbtDetailsFragment.newInstance("DO_NOT_WANT_DBT_IN_APB")
        } else if (view.id == R.id.tv_view_no_bank_acc_lnk_detail_layout) {
            eventClick(FirebaseEventType.OTHER_BANK.name)
            fragment = DbtDetailsFragment.newInstance("DO_NOT_WANT_DBT_IN_ANY_BANK")
        } else if (view.id == R.id.tv_view_delink_airtel_payment_bank_detail_layout) {
            eventClick(FirebaseEventType.NO_BANK.name)
            fragment = DbtDetailsFragment.newInstance("DELINK")
        }
        // The replace swaps out whatever frag_container holds. The back-stack entry lets Back
        // return to this option list. The activity!! throws if the fragment is no longer attached.
        activity!!.supportFragmentManager.beginTransaction().addToBackStack("fingerprint").replace(R.id.frag_container, fragment!!).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = requireActivity().window
        // FLAG_SECURE goes on the activity window rather than on this fragment's view. It blocks
        // screenshots of everything that window shows, and nothing here clears it.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_dbt, container, false)
        firstTimeLinkView = view.findViewById(R.id.tv_view_first_time_lnk_detail_layout)
        firstTimeLinkView.setOnClickListener(this)
        linkAirtelBankView = view.findViewById(R.id.tv_view_link_airtel_payment_bank_detail_layout)
        linkAirtelBankView.setOnClickListener(this)
        otherBankAccountView = view.findViewById(R.id.tv_view_other_bank_account_detail_layout)
        otherBankAccountView.setOnClickListener(this)
        noBankAccountView = view.findViewById(R.id.tv_view_no_bank_acc_lnk_detail_layout)
        noBankAccountView.setOnClickListener(this)
        delinkAirtelBankView = view.findViewById(R.id.tv_view_delink_airtel_payment_bank_detail_layout)
        delinkAirtelBankView.setOnClickListener(this)
        staticInfoContainer = view.findViewById(R.id.tvstaticInfoContainer)
        // The info container gets its own listener instead of this fragment's onClick.
        staticInfoContainer.setOnClickListener(ClickListener(this, 3))
        return view
    }

    override fun onDetach() {
        super.onDetach()
    }
}
