/*
 * Shows two linking choices and, on a tap, opens DbtStatusFragment with the chosen action and the
 * DbtBlock taken from its own arguments, after clearing the back stack. The static info view uses
 * a separate listener.
 */
package app.observer2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.zalmevex.apblib.onboarding.dbtConsent.dto.DbtBlock
import com.pridelor.merchant.R
import app.dbt.DbtStatusFragment
import app.listeners.ClickListener as FragmentClickListener

class DbtOptionsFragment: Fragment(), View.OnClickListener {
    lateinit var firstTimeLinkView: View
    lateinit var airtelPaymentView: View
    lateinit var staticInfoView: View

    var dbtBlock: DbtBlock ?= null

    /**
     * Only the two option views register this listener, so the else branch, which would send a
     * null action, is not reached from this file.
     */
    override fun onClick(view: View) {
        val label: String? =
            when {
                view.id == R.id.tv_view_first_time_lnk_detail_layout -> "FIRST_TIME_LINK"
                view.id == R.id.tv_view_link_airtel_payment_bank_detail_layout -> "DELINK_AND_LINK"
                else -> null
            }

        val bundle = Bundle()
        // The action string and the "aadhaarBlock" key are the ones DbtLinkFragment reads.
        bundle.putString("dbtAction", label)
        bundle.putParcelable("aadhaarBlock", dbtBlock)
        bundle.putInt("DbtFlow", 2000)
        val fragment: Fragment = DbtStatusFragment()
        fragment.arguments = bundle

        // Empties the whole back stack first, so back from the status screen cannot return to
        // these options.
        activity!!.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val transaction: FragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.addToBackStack("backRestrictFragmentsTag")
        // The same tag names both the back-stack entry and the fragment, so either can be looked
        // up later.
        transaction.replace(R.id.frag_container, fragment, "backRestrictFragmentsTag")
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

//        Get Bundled Data
        arguments?.let {
            this.dbtBlock = it.getParcelable<DbtBlock>("aadhaarBlock")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_onbrd_dbt, container, false)

        firstTimeLinkView = view.findViewById(R.id.tv_view_first_time_lnk_detail_layout)
        firstTimeLinkView.setOnClickListener(this)

        airtelPaymentView = view.findViewById(R.id.tv_view_link_airtel_payment_bank_detail_layout)
        airtelPaymentView.setOnClickListener(this)

        staticInfoView = view.findViewById(R.id.tvstaticInfoContainer)
        staticInfoView.setOnClickListener(FragmentClickListener(this, 6))

        return view
    }

    override fun onDetach() {
        super.onDetach()
    }
}
