/*
 * Runs a search-and-pick list for banks, cities or branches and hands the picked value back to the
 * hosting activity. onViewCreated reads the action from the keyType argument, sets the search hint
 * and asks RetailerViewModel for the retailer map. fetchBanks then submits a
 * BankDetailsWithCityRequest to a background executor, and the LookupResponse arrives in the
 * @Subscribe handler, which installs a new BankListAdapter. currentAction, bankName and city are
 * shared state: a pick in the CITIES step moves to BRANCHES and fetches again, while a pick in any
 * other step finishes the activity with the result.
 */
package app.jalronex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.apb.error.BankListItem
import app.apb.error.LookupResponse
import app.binding.ContainerBinding
import app.callbacks3.BankDetailsWithCityRequest
import app.config.MerchantOptions
import app.debitcard.ui2.ResultCallback
import app.dto2.SessionRequest
import app.pension.ui.MultiTextWatcher
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import sendmoney.viewmodel.RetailerViewModel
import org.greenrobot.eventbus.Subscribe

class BankSearchFragment : BaseEventFragment(), BankSelectionListener {

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.ACC_WHITELISTING
    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.ACCOUNT_WHITELISTING

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that span
     * throws.
     */
    private var _binding: ContainerBinding? = null
    private val binding: ContainerBinding
        get() = _binding!!

    private var viewModel: RetailerViewModel? = null

    var retailerResponse: RetailerResponse? = null
    var adapter: BankListAdapter? = null
    var banks: ArrayList<BankListItem>? = null

    private var currentAction: String = ""
    private var bankName: String = ""
    private var city: String = ""

    /**
     * Every response clears the progress dialog that fetchBanks showed, but only code 0 replaces
     * banks, and only non-null items build a new adapter. The adapter takes the action current
     * when the response arrives, so a BRANCHES list shows ids that a CITIES list hides.
     */
    @Subscribe
    fun onBanksFetched(response: LookupResponse) {
        DialogUtil.dismissProgress()
        if (response.code == 0) {
            this.banks = response.items
            response.items?.let {
                adapter = BankListAdapter(it, currentAction, this@BankSearchFragment)
                (binding.footerBinding as RecyclerView).adapter = adapter
            }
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
        val view = layoutInflater.inflate(R.layout.fragment_search_state, container, false)
        var missingId = R.id.etSearch
        val etSearch = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etSearch)
        if (etSearch != null) {
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            if (recyclerView != null) {
                _binding = ContainerBinding(view as LinearLayout, etSearch, recyclerView, 15)
                // Called only once the binding exists, and f(this) is called in onDestroyView
                // before the binding is cleared, so the two calls bracket the view's lifetime.
                MainThreadHolder.mainThreadConsumer.d(this)
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.f(this)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(RetailerViewModel::class.java)

        // toString on a missing argument gives the text "null", which matches no action and so
        // gets the IFSC/branch hint and the fixed endpoint name; bankName is read only for CITIES.
        currentAction = arguments?.getString("keyType").toString()
        if (currentAction == "CITIES"){
            bankName = arguments?.getString("keyBankName").toString()
        }

        updateHint()

        (binding.contentView as AppCompatEditText).addTextChangedListener(
            MultiTextWatcher(this, 22)
        )
        // The retailer map sets retailerResponse and starts the first fetch.
        viewModel?.loadingData?.observe(this.viewLifecycleOwner,
            ObserverFunctionAdapter(ResultCallback(this, 9), 0)
        )
        val mobileNoValue = AppUtils2.getString("mobileNo", "")
        // Until the retailer map arrives, retailerResponse stays null, so any fetchBanks call made
        // before then does nothing.
        viewModel!!.fetchRetailerMap(mobileNoValue)
    }

    fun fetchBanks() {
        // Every request carries the app version, the channel, a fresh random front-end session id,
        // the default language, and the current action, bankName and city; city stays empty until
        // a city is picked.
        val sessionRequest = SessionRequest()
        sessionRequest.setVer(MerchantOptions.versionName)
        sessionRequest.applyRappChannel()
        sessionRequest.setFeSessionId(AppUtil.generateRandomId())
        sessionRequest.applyDefaultLangId()
        sessionRequest.setAction(currentAction)
        sessionRequest.setBankName(bankName)
        sessionRequest.setCity(city)


        // Nothing is requested, and no progress is shown, while retailerResponse is null.
        retailerResponse?.let {
            DialogUtil.showProgress(requireContext())
            // Only RETBANKS takes the endpoint from the retailer's newUrl; CITIES and every other
            // action pass the fixed name getBankDetailsWithCityRet.
            if (currentAction == "RETBANKS") {
                ThreadPools.cpuBoundExecutor.submit(
                    BankDetailsWithCityRequest(
                        sessionRequest,
                        currentAction,
                        it.newUrl
                    )
                )
            } else if (currentAction == "CITIES") {
                ThreadPools.cpuBoundExecutor.submit(
                    BankDetailsWithCityRequest(
                        sessionRequest,
                        currentAction,
                        "getBankDetailsWithCityRet"
                    )
                )
            } else {
                ThreadPools.cpuBoundExecutor.submit(
                    BankDetailsWithCityRequest(
                        sessionRequest,
                        currentAction,
                        "getBankDetailsWithCityRet"
                    )
                )
            }
        }
    }


    override fun onResultSelected(data: String) {
        // Example: opened with keyType CITIES and a bank name, picking a city stores it, switches
        // to BRANCHES, changes the hint and refetches with bank name and city; the next pick then
        // returns keyResult with keyType BRANCHES.
        if (currentAction == "CITIES") {
            city = data
            currentAction = "BRANCHES"
            updateHint()
            fetchBanks()
        } else {
            // The result holds both the picked text and the action it belongs to, so the caller
            // can tell a bank pick from a branch pick.
            val intent: Intent = Intent().apply {
                putExtra("keyResult", data)
                putExtra("keyType", currentAction)
            }
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    private fun updateHint() {
        // RETBANKS and CITIES get their own hints; every other action, BRANCHES included, gets the
        // IFSC/branch hint.
        val hint = if (currentAction == "RETBANKS") {
            getString(R.string.search_bank)
        } else if (currentAction == "CITIES") {
            getString(R.string.search_city)
        } else
            getString(R.string.search_ifsc_branch)

        (binding.contentView as AppCompatEditText).hint = Editable.Factory.getInstance().newEditable(
            hint
        )
    }

}
