/*
 * Shows one employer's history details and its list of accounts. onViewCreated reads the max,
 * emp_id and reject_limit arguments, builds the accounts adapter from them and asks
 * employerViewModel to fetch the employer by id. The fetched item fills the header text views and
 * then starts the account list updates from historyViewModel. branchesLiveData can fill the same
 * views and list from the first element of a list. Progress is dismissed on request events and on
 * errors, and errors also open an error dialog.
 */
package app.employer.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiLayoutBinding3
import app.selvavio.EmployerHistoryAccountsAdapter
import app.selvavio.viewmodel.ConfigViewModel
import app.selvavio.viewmodel.LocationViewModel
import app.selvavio.viewmodel.DetailObserver
import app.rx.emitter.IdSingleEmitterAction
import com.garnerex.retailer.feature.selvavio.model.EmployerHistoryItem
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import ui.base.BaseFragment

class EmployerHistoryDetailsFragment : BaseFragment() {
    /**
     * Both limits come from the arguments and go only to the adapter; a missing key leaves 0.
     */
    var maxAccounts = 0
    var rejectLimit = 0
    lateinit var accountAdapter: EmployerHistoryAccountsAdapter
    lateinit var employerId: String
    lateinit var binding: MultiLayoutBinding3

    private val employerViewModel: ConfigViewModel by viewModels()

    private val historyViewModel: LocationViewModel by viewModels()

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return FirebaseJourneyName.EMPLOYER_REGISTRATION
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return FirebaseScreenName.HISTORY_DETAILS
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MultiLayoutBinding3.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        // arguments must be set, because the !! throws a NullPointerException when none were
        // passed.
        maxAccounts = bundle!!.getInt("max")
        // A missing emp_id becomes the text "null" through toString, and that text is then used as
        // the id.
        employerId = bundle.getString("emp_id").toString()
        rejectLimit = bundle.getInt("reject_limit")
        accountAdapter = EmployerHistoryAccountsAdapter(requireActivity(), maxAccounts, rejectLimit)

        employerViewModel.getEmployerItemById(employerId)
        binding.rvAccounts.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAccounts.adapter = this.accountAdapter
        // Tapping an account only marks that position as selected in the adapter.
        accountAdapter.setAccListener(object : EmployerAccListener {
            override fun onAccountClick(pos: Int) {
                accountAdapter.setSelected(pos)
            }

        })
        accountAdapter.listener = ItemClickCallbacks(this, 1)

        // Only an EmployerHistoryItem updates the screen; any other value is ignored.
        employerViewModel.itemLiveData.observe(viewLifecycleOwner) { item ->
            if (item is EmployerHistoryItem) {
                binding.tvempname.text = item.name
                binding.tvempnoofaccount.text = item.noOfAccounts
                binding.tvempmobile.text = item.mob
                binding.tvempemail.text = item.email
                binding.tvempcompDetails.text = item.address
                binding.tvempCompanyname.text = item.companyName
                binding.tvEmpoApplicationDt.text = item.addedOn


                // The account list is observed only after an employer item has arrived, and each
                // accounts value replaces the adapter data.
                historyViewModel.accounts.observe(
                    viewLifecycleOwner
                ) { accountsItem ->
                    accountAdapter.setData(accountsItem)
                }
            }
        }

        historyViewModel.requestEvents.observe(viewLifecycleOwner) {
            DialogUtil.dismissProgress()
        }
        // A non-empty list is reduced to its first element, so for a list of three only index 0 is
        // shown. An empty list or a value of another type gives null, which blanks every text view
        // and passes null to setData.
        historyViewModel.branchesLiveData.observe(viewLifecycleOwner) { items -> val item = (items as? List<EmployerHistoryItem>)?.takeIf { it.isNotEmpty() }
            binding.tvempname.text = item?.get(0)?.name
            binding.tvempnoofaccount.text = item?.get(0)?.noOfAccounts
            binding.tvempmobile.text = item?.get(0)?.mob
            binding.tvempemail.text = item?.get(0)?.email
            binding.tvempcompDetails.text = item?.get(0)?.address
            binding.tvempCompanyname.text = item?.get(0)?.companyName
            binding.tvEmpoApplicationDt.text = item?.get(0)?.addedOn

            accountAdapter.setData(item?.get(0)?.accountsItem)
        }
        employerViewModel.errorLiveData.observe(viewLifecycleOwner) {
            DialogUtil.dismissProgress()
            // The error is expected to be a String or null; the cast throws for any other type.
            AppUtils2.showErrorDialog2(context, it as String?)
        }

    }

    override fun getTitle(): String {
        return getString(R.string.employer_history_details)
    }
}

// The views of fragment_employer_history_details under the names this screen reads, in the slots
// that MultiLayoutBinding3's variant 3 fills.
private val MultiLayoutBinding3.rvAccounts get() = primaryText as RecyclerView
private val MultiLayoutBinding3.tvEmpoApplicationDt get() = secondaryText
private val MultiLayoutBinding3.tvempCompanyname get() = tertiaryText
/**
 * Each cast throws ClassCastException if the view in that slot is not of the cast type.
 */
private val MultiLayoutBinding3.tvempcompDetails get() = captionText as TextView
private val MultiLayoutBinding3.tvempemail get() = valueText
private val MultiLayoutBinding3.tvempmobile get() = badgeView as TextView
private val MultiLayoutBinding3.tvempname get() = extraView as TextView
private val MultiLayoutBinding3.tvempnoofaccount get() = footerView as TextView

// Fetches the employer with employerId (employer/v1/fetch/account, as the summary screen does)
// into itemLiveData.
private fun ConfigViewModel.getEmployerItemById(employerId: String) {
    // The Single is built straight from the action and subscribed at once, with no subscribeOn or
    // observeOn in the chain, so the action runs on the calling thread.
    io.reactivex.internal.operators.single.SingleCreate(IdSingleEmitterAction(employerId, cache, 2))
        .subscribe(DetailObserver(this, 1))
}
