/*
 * Hosts a single fragment in content_frame, chosen by a FragmentType read from the launching
 * intent. onCreate reads the type, sets up one of two toolbars through setToolbarTitle, passes the
 * intent extras as arguments for five of the types, and commits the fragment through
 * navigateToFragment only on a fresh start. Back presses are offered first to an enabled Toggle
 * fragment in the container, then to the BaseFragment registered through registerFragment, and
 * only then pop the back stack or finish the activity. The activity also forwards deliver() calls
 * to a fragment found by tag and posts an ActionTask 500 ms after onSuccess.
 */
package com.garnerex.retailer.feature.dashboardv2.home.activity

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import app.jalronex.AccountStatusFragment
import app.jalronex.JalroNexFragment
import app.jalronex.JalroNexAddAccountFragment
import app.jalronex.BankSearchFragment
import app.jalronex.ConfirmAccountFragment
import app.beneficiary2.AddBeneficiaryFragment
import app.binding.MultiStateBinding
import app.callback2.ResultCallback
import app.common.ClickHandler
import app.dispatch.ActionTask
import app.earnings.HelpAndSupportFragment
import app.earnings.MyEarningsFragment
import app.reports.CommissionReportFragment
import app.earnings.SettlementReportFragment
import app.earnings.TdsFragment
import app.galvara.ErrorMessageFragment
import app.insurance.ActivityCallbacks
import app.insurance.BaseFragment
import app.intent.IntentExtras
import app.observer.EventObserver
import app.retailer.util.AppUtils2
import app.sendmoney.RemittanceDetailsFragment
import com.zalmevex.apblib.LocationActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.pridelor.merchant.R
import flags.Toggle
import ui.home.HomeViewAllFragment

class CommonNavigationActivity : LocationActivity(), ActivityCallbacks, ResultCallback {

    /**
     * Both analytics names are null for this screen.
     */
    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }
    lateinit var binding: MultiStateBinding
    /**
     * Set through registerFragment and asked first for back handling in onBackPressed; it stays in
     * place until another call replaces it.
     */
    private var baseFragment: BaseFragment? = null


    override fun deliver(msg: String?, timeDuration: String?) {
        // Does nothing when no fragment has this exact tag; the cast throws ClassCastException if
        // a fragment of another class holds that tag.
        val searchStateFragment: AddBeneficiaryFragment? =
            supportFragmentManager.findFragmentByTag(
                "Cash Remittance - Add Beneficiary"
            ) as AddBeneficiaryFragment?
        if (searchStateFragment != null) searchStateFragment.deliver(msg, timeDuration)
    }

    /**
     * Callback to register the fragment.
     */
    override fun registerFragment(baseFragment: BaseFragment?) {
        this.baseFragment = baseFragment
    }

    private val tag = CommonNavigationActivity::class.java.simpleName

    override fun onBackPressed() {
        val fragmentManager: FragmentManager = supportFragmentManager
        // navigateToFragment adds even the first fragment to the back stack, so a count of 1 means
        // only that first fragment is showing.
        val count = fragmentManager.backStackEntryCount

        val fragment = fragmentManager.findFragmentById(R.id.content_frame)

        // An enabled Toggle fragment swallows back entirely, so the registered BaseFragment is not
        // asked at all.
        if (fragment is Toggle && (fragment as Toggle).isEnabled) {
            return
        }
        if (baseFragment != null) {
            // A true result means the fragment consumed the press.
            if (baseFragment!!.handleBackPressed()) return
        }

        // For example, with two entries the press pops back to the first fragment, while with one
        // entry the activity finishes instead of leaving content_frame empty.
        if (count <= 1) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MultiStateBinding.inflate(layoutInflater)
        setContentView(binding.compatLayout)

        // On API 33 and up the type comes from IntentExtras, and below that from the "destfrag"
        // serializable extra; either cast throws if the extra is missing or is not a FragmentType.
        val type: FragmentType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            IntentExtras.getDestinationFragment(intent) as FragmentType
        } else {
            intent.getSerializableExtra("destfrag") as FragmentType
        }

        // An empty title keeps whatever text the toolbar already shows. Any type not listed here
        // throws, so a new FragmentType must be added to this when and to the fragment when below.
        when (type) {
            FragmentType.HOME_VIEW_ALL -> setToolbarTitle("", true)
            FragmentType.GENERATE_REPORTS -> setToolbarTitle("", false)
            FragmentType.MY_EARNING_NEED_HELP -> setToolbarTitle("", false)
            FragmentType.MY_EARNINGS_SOA -> setToolbarTitle("", false)
            FragmentType.MY_EARNING_TDS -> setToolbarTitle("", false)
            FragmentType.MY_EARNING_TRANSACTION_REPORT -> setToolbarTitle("", false)
            FragmentType.MY_EARNING_SETTLEMENT_REPORT -> setToolbarTitle("", false)
            FragmentType.FRAGMENT_TRANXN_HISTORY_RAMMITANCE_ITEM -> setToolbarTitle("", false)
            FragmentType.ACCOUNT_WHITELISTING -> setToolbarTitle(getString(R.string.header_add_account),true)
            FragmentType.CONFIRM_ADD_ACCOUNT -> setToolbarTitle(getString(R.string.header_add_account),true)
            FragmentType.EXISTING_ACCOUNT ->  setToolbarTitle(getString(R.string.header_existing_account),true)
            FragmentType.SEARCH_STATE -> setToolbarTitle(getString(R.string.title_search),true)
            FragmentType.ADD_ACCOUNT_STATUS-> setToolbarTitle(getString(R.string.title_status),true)
            FragmentType.MY_EARNING_REPORT -> setToolbarTitle("", true)
            else -> {
                throw IllegalArgumentException("Invalid Fragment found")
            }
        }
        // Only these five types get the intent extras as fragment arguments; every other type gets
        // none.
        val bundle: Bundle? = when (type) {
            FragmentType.FRAGMENT_TRANXN_HISTORY_RAMMITANCE_ITEM,
            FragmentType.ACCOUNT_WHITELISTING,
            FragmentType.CONFIRM_ADD_ACCOUNT ,
            FragmentType.SEARCH_STATE,
            FragmentType.ADD_ACCOUNT_STATUS
            -> {
                intent.extras
            }
            else -> {
                null
            }
        }
        val fragment: androidx.fragment.app.Fragment = when (type) {
            FragmentType.HOME_VIEW_ALL -> HomeViewAllFragment()
            FragmentType.GENERATE_REPORTS -> CommissionReportFragment()
            FragmentType.MY_EARNING_NEED_HELP -> HelpAndSupportFragment()
            FragmentType.MY_EARNINGS_SOA -> ErrorMessageFragment()
            FragmentType.MY_EARNING_TDS -> TdsFragment()
            // The same fragment class serves two entries and is told apart by the "transaction" or
            // "settlement" string.
            FragmentType.MY_EARNING_TRANSACTION_REPORT -> SettlementReportFragment("transaction")
            FragmentType.MY_EARNING_SETTLEMENT_REPORT -> SettlementReportFragment("settlement")
            FragmentType.FRAGMENT_TRANXN_HISTORY_RAMMITANCE_ITEM -> RemittanceDetailsFragment()
            FragmentType.ACCOUNT_WHITELISTING -> JalroNexFragment()
            FragmentType.CONFIRM_ADD_ACCOUNT -> ConfirmAccountFragment()
            FragmentType.EXISTING_ACCOUNT ->  JalroNexAddAccountFragment()
            FragmentType.SEARCH_STATE ->  BankSearchFragment()
            FragmentType.ADD_ACCOUNT_STATUS -> AccountStatusFragment()
            FragmentType.MY_EARNING_REPORT -> MyEarningsFragment()
            else -> {
                throw IllegalArgumentException("Invalid Fragment found")
            }
        }
        // After recreation the FragmentManager restores the fragment itself, so committing again
        // would stack a second copy; the new instance built above is simply dropped.
        if (savedInstanceState == null) navigateToFragment(fragment, bundle)

        ((binding.labelView as MultiStateBinding).bodyView as ImageView).setOnClickListener(ClickHandler(this, 20))

    }

    override fun onResume() {
        super.onResume()
        AppUtils2.errorEvent.observe(this, EventObserver(this, 8))

    }

    override fun onSuccess() {
        super.onSuccess()
        // ActionTask runs on the main thread half a second after onSuccess returns.
        Handler(Looper.getMainLooper()).postDelayed(ActionTask(this, 24), 500)
    }

    /**
     * A true flag shows the toolbar inside labelView, sets its title when the title is not empty,
     * and hides the old toolbar. A false flag hides the old toolbar's two text views and the new
     * toolbar, and shows the old toolbar.
     */
    fun setToolbarTitle(title: String, isNewToolbar: Boolean) {
        if (isNewToolbar) {
            ((binding.labelView as MultiStateBinding).labelView as Toolbar).visibility = View.VISIBLE
            if (title.isNotEmpty()) {
                ((binding.labelView as MultiStateBinding).footerView as TextView).text = title
            }
            (binding.footerView as MultiStateBinding).toolbar.visibility = View.GONE
        } else {
            (binding.footerView as MultiStateBinding).primaryText.visibility = View.GONE
            (binding.footerView as MultiStateBinding).secondaryText.visibility = View.GONE
            ((binding.labelView as MultiStateBinding).labelView as Toolbar).visibility = View.GONE
            (binding.footerView as MultiStateBinding).toolbar.visibility = View.VISIBLE
        }
    }


    fun navigateToFragment(fragment: androidx.fragment.app.Fragment, bundle: Bundle?) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // A null bundle leaves the fragment's existing arguments untouched.
        if (bundle != null) fragment.arguments = bundle
        // replace removes whatever is in content_frame, and because the transaction goes on the
        // back stack, popBackStack in onBackPressed brings that fragment back.
        fragmentTransaction.replace(R.id.content_frame, fragment)
        fragmentTransaction.addToBackStack(null)
        // The commit runs asynchronously, and it throws if called after the activity's state has
        // been saved.
        fragmentTransaction.commit()
    }

    companion object {
        const val REQUEST_CODE = 0
    }


}

// The old toolbar's views in the slots of its binding (MultiStateBinding.inflate).
private val MultiStateBinding.toolbar get() = bodyView as View
/**
 * setToolbarTitle hides the old toolbar's text views through these two properties and the toolbar
 * property above.
 */
private val MultiStateBinding.primaryText get() = footerView as View
private val MultiStateBinding.secondaryText get() = labelView as View
