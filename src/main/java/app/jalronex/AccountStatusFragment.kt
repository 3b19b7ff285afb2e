/*
 * Displays the outcome of an account whitelisting request: a status icon and text, plus the
 * account number, holder name, bank, bank IFSC, holder relation and limits. onCreateView finds
 * every required view and stores a ConsentDialogBinding. onViewCreated then reads the status and
 * an AccountInfo from the fragment arguments and fills the views, and onDestroyView drops the
 * binding. The Done button opens CommonNavigationActivity on the whitelisting destination and
 * finishes the current activity. onCreate marks the host window secure before any view is built.
 */
package app.jalronex

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.binding.ConsentDialogBinding
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.garnerex.retailer.feature.jalronex.dto.AccountInfo
import com.garnerex.retailer.feature.dashboardv2.home.activity.CommonNavigationActivity
import com.garnerex.retailer.feature.dashboardv2.home.activity.FragmentType
import com.pridelor.merchant.R

class AccountStatusFragment : BaseEventFragment(), View.OnClickListener {
    /**
     * Set only in onCreateView and cleared in onDestroyView, so it is non-null only while the
     * fragment's view exists. onViewCreated relies on this with !!.
     */
    var binding: ConsentDialogBinding? = null
    /**
     * Filled in onViewCreated. It stays null when there are no arguments or no value under
     * keyAccountInfo.
     */
    var accountInfo: AccountInfo? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_account_status, container, false)
        // Id of the first required view that is not found
        var missingId = R.id.btnDone
        // Each step updates missingId before its lookup. An early return from run therefore leaves
        // missingId naming the first absent view, and the throw below reports that view by
        // resource name.
        run {
            val btnDone = ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.btnDone)
                ?: return@run
            missingId = R.id.containerReviewAccount
            val containerReviewAccount =
                ViewBindings.findChildViewById<CardView>(rootView, R.id.containerReviewAccount)
                    ?: return@run
            missingId = R.id.imgStatus
            val imgStatus = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.imgStatus)
                ?: return@run
            missingId = R.id.lblAccHolderName
            val lblAccHolderName =
                ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.lblAccHolderName)
                    ?: return@run
            missingId = R.id.lblAccHolderRelation
            val lblAccHolderRelation =
                ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.lblAccHolderRelation)
                    ?: return@run
            missingId = R.id.lblAccNumber
            val lblAccNumber =
                ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.lblAccNumber)
                    ?: return@run
            missingId = R.id.lblBank
            val lblBank = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.lblBank)
                ?: return@run
            missingId = R.id.lblBankIfsc
            val lblBankIfsc =
                ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.lblBankIfsc)
                    ?: return@run
            missingId = R.id.lblLimits
            val lblLimits = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.lblLimits)
                ?: return@run
            missingId = R.id.txtAccHolderName
            val txtAccHolderName =
                ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.txtAccHolderName)
                    ?: return@run
            missingId = R.id.txtAccHolderRelation
            val txtAccHolderRelation =
                ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.txtAccHolderRelation)
                    ?: return@run
            missingId = R.id.txtAccNumber
            val txtAccNumber =
                ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.txtAccNumber)
                    ?: return@run
            missingId = R.id.txtBank
            val txtBank = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.txtBank)
                ?: return@run
            missingId = R.id.txtBankIfsc
            val txtBankIfsc =
                ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.txtBankIfsc)
                    ?: return@run
            missingId = R.id.txtLimits
            val txtLimits = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.txtLimits)
                ?: return@run
            missingId = R.id.txtStatus
            val txtStatus = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.txtStatus)
                ?: return@run
            // Reached only when all sixteen child views were found. The arguments are positional,
            // so their order must follow ConsentDialogBinding's constructor.
            val viewBinding = ConsentDialogBinding(
                rootView as ConstraintLayout,
                btnDone,
                containerReviewAccount,
                imgStatus,
                lblAccHolderName,
                lblAccHolderRelation,
                lblAccNumber,
                lblBank,
                lblBankIfsc,
                lblLimits,
                txtAccHolderName,
                txtAccHolderRelation,
                txtAccNumber,
                txtBank,
                txtBankIfsc,
                txtLimits,
                txtStatus
            )

            // Stored before returning so that onViewCreated, which runs after onCreateView, finds
            // it set.
            binding = viewBinding
            return viewBinding.root
        }
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this)[WhitelistViewModel::class.java]
        // From API 33 (TIRAMISU) the account info is read through the typed getParcelable. Older versions use the
        // deprecated getParcelable with key "keyAccountInfo". Null arguments leave accountInfo
        // null.
        accountInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The typed call asks only for a Parcelable, and the result is then cast to
            // AccountInfo?. A stored Parcelable of another type would fail that cast.
            arguments?.getParcelable("keyAccountInfo", Parcelable::class.java) as AccountInfo?
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<AccountInfo>("keyAccountInfo")
        }

        // Non-null here because onCreateView either set it or threw before this point.
        val viewBinding = binding!!
        viewBinding.btnDone.setOnClickListener(this@AccountStatusFragment)

        // A missing status becomes the string "null" through toString on the nullable result. That
        // string matches no branch below and is shown as-is.
        val status = arguments?.getString("keyAccountStatus").toString()
        // IN_PROGRESS and PENDING share the pending icon. Any other value leaves imgStatus's
        // background unchanged.
        when (status) {
            "SUCCESS" -> {
                viewBinding.imgStatus.setBackgroundResource(R.drawable.ic_status_success)
            }

            "IN_PROGRESS" -> {
                viewBinding.imgStatus.setBackgroundResource(R.drawable.ic_status_pending)
            }

            "PENDING" -> {
                viewBinding.imgStatus.setBackgroundResource(R.drawable.ic_status_pending)
            }

            "FAILED" -> {
                viewBinding.imgStatus.setBackgroundResource(R.drawable.ic_status_failed)
            }
        }
        // The status text is the raw argument value, for example SUCCESS, whichever branch ran.
        viewBinding.txtStatus.text = status
        // With a null accountInfo each of these gets null, which a TextView shows as empty text.
        viewBinding.txtAccNumber.text = accountInfo?.accountNumber
        viewBinding.txtAccHolderName.text = accountInfo?.accountHolderName
        viewBinding.txtBank.text = accountInfo?.bankName
        viewBinding.txtBankIfsc.text = accountInfo?.bankIfsc
        viewBinding.txtAccHolderRelation.text = accountInfo?.accountHolderRelation
        viewBinding.txtLimits.text = accountInfo?.accountLimits
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be released while the fragment itself
        // may live on.
        binding = null
    }

    override fun onClick(v: View) {
        // Only btnDone is given this listener in onViewCreated, so any other id does nothing.
        when (v.id) {
            R.id.btnDone -> {
                val intent =
                    Intent(activity, CommonNavigationActivity::class.java)
                intent.putExtra("destfrag", FragmentType.ACCOUNT_WHITELISTING)
                startActivity(intent)
                // Finishing after the start removes this status screen from the back stack, so
                // Back does not return to it.
                activity?.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE on the activity window blocks screenshots and display on non-secure screens.
        // It covers the whole activity, and nothing here clears it.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    /**
     * Both event overrides return fixed whitelisting values for the BaseEventFragment hooks.
     */
    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.ACCOUNT_WHITELISTING
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.ACC_WHITELISTING
    }

}
