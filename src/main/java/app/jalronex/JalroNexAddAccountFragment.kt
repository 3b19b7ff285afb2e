/*
 * Shows a screen with an add-account button and a list area. onCreateView binds five required
 * views from fragment_existing_account, and onViewCreated gets a WhitelistViewModel and requests
 * account info for the stored codCustId. The add-account button opens CommonNavigationActivity at
 * the ACCOUNT_WHITELISTING fragment and closes the current activity. The binding is valid only
 * between onCreateView and onDestroyView, so it must not be read outside that span.
 */
package app.jalronex

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.SoundboxLanguageSelectBinding
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.retailer.feature.dashboardv2.home.activity.CommonNavigationActivity
import com.garnerex.retailer.feature.dashboardv2.home.activity.FragmentType
import com.pridelor.merchant.R

class JalroNexAddAccountFragment : BaseEventFragment(), View.OnClickListener {
    /**
     * lateinit and set in onViewCreated, so touching it before then throws.
     */
    private lateinit var jalroNexViewModel: WhitelistViewModel

    private var _binding: SoundboxLanguageSelectBinding? = null
    val binding: SoundboxLanguageSelectBinding
        get() = _binding!!

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.ACC_WHITELISTING
    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.ACCOUNT_WHITELISTING

    /**
     * Reacts only to R.id.btnAddAccount, and any other id does nothing; the current activity
     * finishes after starting the new one, so Back does not return to this screen.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btnAddAccount) {
            val intentToAddAccount = Intent(activity, CommonNavigationActivity::class.java)
            intentToAddAccount.putExtra(
                "destfrag",
                FragmentType.ACCOUNT_WHITELISTING
            )
            startActivity(intentToAddAccount)
            activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks screenshots and screen recording of this screen
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_existing_account, container, false)
        // Lookups run btnAddAccount, lblAccNotes, lblBeneficiaryAcc, recyclerView, then
        // txtNoAccount, and missingId is updated before each one, so the exception names the first
        // absent view; for example, it names recyclerView when the first three exist.
        var missingId = R.id.btnAddAccount
        val btnAddAccount = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnAddAccount)
        if (btnAddAccount != null) {
            missingId = R.id.lblAccNotes
            val lblAccNotes = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblAccNotes)
            if (lblAccNotes != null) {
                missingId = R.id.lblBeneficiaryAcc
                val lblBeneficiaryAcc =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblBeneficiaryAcc)
                if (lblBeneficiaryAcc != null) {
                    missingId = R.id.recyclerView
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                    if (recyclerView != null) {
                        missingId = R.id.txtNoAccount
                        val txtNoAccount =
                            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtNoAccount)
                        if (txtNoAccount != null) {
                            _binding = SoundboxLanguageSelectBinding(
                                view as ConstraintLayout,
                                btnAddAccount,
                                lblAccNotes,
                                lblBeneficiaryAcc as View,
                                recyclerView,
                                txtNoAccount as View,
                                4
                            )
                            return binding.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the view be freed while the fragment lives on; binding
        // then throws until onCreateView runs again.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        jalroNexViewModel =
            ViewModelProvider(this).get(WhitelistViewModel::class.java)

        // The observer ignores every value, and LiveData keeps it registered only while
        // viewLifecycleOwner lives.
        jalroNexViewModel.secondaryResultView.observe(this.viewLifecycleOwner,
            Observer { }
        )
        // codCustId falls back to an empty string when it is not stored and is passed to
        // requestAccountInfo unchanged.
        val codCustIdValue = AppUtils2.getString("codCustId", "")
        jalroNexViewModel.requestAccountInfo(codCustIdValue)
        // Clicks on btnSubmit reach onClick, which decides by the clicked view's id rather than by
        // the view reference.
        binding.btnSubmit.setOnClickListener(this)
    }
}
