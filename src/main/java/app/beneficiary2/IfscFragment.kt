/*
 * Shows a screen where the user searches bank, city and branch lists and enters an IFSC code.
 * onViewCreated starts a background request for the bank list, then binds three search boxes,
 * their lists and close buttons, and wires a listener to each. Replies arrive as LookupResponse
 * events in onBanksFetched. That method uses listType to pick which list the items fill, and hides
 * that list with a toast when it is empty. The search listeners narrow the stored lists through
 * filterList. The host activity must implement ResultCallback and is called when the view is
 * destroyed.
 */
package app.beneficiary2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.apb.error.BankListItem
import app.apb.error.LookupResponse
import app.beneficiary.BankListAdapter
import app.callback2.ResultCallback
import app.callbacks3.BankDetailsWithCityRequest
import app.config.MerchantOptions
import app.debitcard.ui2.FunctionObserver
import app.debitcard.ui2.IndexedFunction
import app.dto2.SessionRequest
import analytics.AppHelpers
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import sendmoney.viewmodel.RetailerViewModel
import java.util.Locale
import org.greenrobot.eventbus.Subscribe

class IfscFragment : Fragment() {

    /**
     * When set and it passes matchesCurrentUrl, its newUrl replaces the fixed action name as the
     * target of the bank request.
     */
    var retailerResponse: RetailerResponse? = null
    var communicator: ResultCallback? = null
    var fetching = false
    var cityQueryActive = false
    var branchQueryActive = false

    lateinit var bankSearchView: SearchView
    /**
     * Gates the bank case of onBanksFetched: bank replies are ignored until onViewCreated sets
     * this.
     */
    private var bankListReady = false
    lateinit var bankRecyclerView: RecyclerView

    lateinit var bankAdapter: BankListAdapter
    lateinit var cityAdapter: BankListAdapter
    lateinit var branchAdapter: BankListAdapter
    
    lateinit var citySearchView: SearchView
    lateinit var cityRecyclerView: RecyclerView
    lateinit var branchSearchView: SearchView
    lateinit var branchRecyclerView: RecyclerView

    lateinit var ifscInput: EditText
    lateinit var closeBankButton: ImageButton
    lateinit var closeCityButton: ImageButton
    lateinit var closeBranchButton: ImageButton

    private var pendingQuery: String? = null
    var lastRequest: String? = null
    // The bank and IFSC the user picked, handed to the host when the screen is left
    var selectedBankName: String? = null
    var selectedIfsc: String? = null
    // Which list the last request asked for: bank, city or branch
    var listType: String? = null

    /**
     * Each of these lists holds the latest unfiltered items and is replaced as a whole by a
     * successful reply of its type.
     */
    var bankList = arrayListOf<BankListItem>()
    var cityList = arrayListOf<BankListItem>()
    var branchList = arrayListOf<BankListItem>()

    /**
     * Fails at attach when the host lacks ResultCallback, so communicator is set before any view
     * callback runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is ResultCallback) {
            throw RuntimeException(context.toString() + " must implement Communicator")
        } else {
            communicator = context as ResultCallback
        }
    }

    /**
     * EventBus handler for list replies. It first dismisses the progress dialog, then routes the
     * items by the current listType. A null listType drops them, and any code other than
     * defaultCode only shows the toast.
     */
    @Subscribe
    fun onBanksFetched(response: LookupResponse) {
        DialogUtil.dismissProgress()
        val listItems: ArrayList<BankListItem>
        if (response.code == defaultCode) {
            listItems = response.items
            listType?.let {
                when (it) {
                    bankListType -> {
                        // A bank reply before bankListReady is set is dropped, and bankList keeps
                        // its old contents.
                        if (bankListReady) {
                            bankList = listItems
                            // An empty list hides the list and its close button. A non-empty one
                            // is submitted without changing visibility, unlike the branch case.
                            if (listItems.size == 0) {
                                bankRecyclerView.visibility = View.GONE
                                closeBankButton.visibility = View.GONE
                                Toast.makeText(
                                    requireContext(),
                                    this.resources.getString(R.string.message_ifsc_data_nobank_cannot_get),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else bankAdapter.submitList(listItems)
                        }
                    }

                    branchListType -> {
                        branchList = listItems
                        if (listItems.size == 0) {
                            branchRecyclerView.visibility = View.GONE
                            closeBranchButton.visibility = View.GONE
                            Toast.makeText(
                                requireContext(),
                                this.resources.getString(R.string.message_ifsc_data_nobank_cannot_get),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            branchAdapter.submitList(listItems)
                            // Branch replies also make the list and its close button visible,
                            // since an earlier empty reply may have hidden them.
                            branchRecyclerView.visibility = View.VISIBLE
                            closeBranchButton.visibility = View.VISIBLE
                        }
                    }

                    cityListType -> {
                        cityList = listItems
                        if (listItems.size == 0) {
                            cityRecyclerView.visibility = View.GONE
                            closeCityButton.visibility = View.GONE
                            Toast.makeText(
                                requireContext(),
                                this.resources.getString(R.string.message_ifsc_data_nobank_cannot_get),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else cityAdapter.submitList(listItems)
                    }
                }
            }
        } else {
            Toast.makeText(
                requireContext(),
                this.resources.getString(R.string.message_ifsc_data_nobank_cannot_get),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MainThreadHolder.mainThreadConsumer.d(this)
        return inflater.inflate(R.layout.fragment_ifsc, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // On every view teardown the host is called with two nulls.
        communicator?.deliver(null, null)
        MainThreadHolder.mainThreadConsumer.f(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        val viewModel = ViewModelProvider(activity).get(RetailerViewModel::class.java)
        viewModel.loadingData.observe(viewLifecycleOwner, FunctionObserver(IndexedFunction(this, 2), 9))

        // The first request asks for the bank list. listType must be set before the request is
        // built, because onBanksFetched reads it to route the reply.
        listType = bankListType
        val sessionRequest = SessionRequest().apply {
            setVer(MerchantOptions.versionName)
            applyRappChannel()
            setFeSessionId(AppUtil.generateRandomId())
            applyDefaultLangId()
            setAction(listType)
        }

        // This progress dialog is dismissed only in onBanksFetched, whatever code the reply
        // carries.
        DialogUtil.showProgress(this.activity)
        // Picks the endpoint. A retailerResponse that passes matchesCurrentUrl sends the request
        // to its newUrl. A missing retailerResponse or a failed match uses the fixed
        // getBankDetailsWithCityRet name. The request runs on the CPU thread pool, not the main
        // thread.
        retailerResponse?.let { retailerResponse ->
            if (AppHelpers.matchesCurrentUrl(retailerResponse, "getBankDetailsWithCityRet")) {
                ThreadPools.cpuBoundExecutor.submit(
                    BankDetailsWithCityRequest(sessionRequest, listType, retailerResponse.newUrl)
                )
            } else {
                ThreadPools.cpuBoundExecutor.submit(
                    BankDetailsWithCityRequest(
                        sessionRequest, listType, "getBankDetailsWithCityRet"
                    )
                )
            }
        } ?: ThreadPools.cpuBoundExecutor.submit(
            BankDetailsWithCityRequest(
                sessionRequest, listType, "getBankDetailsWithCityRet"
            )
        )
        val closeBtn = view.findViewById<ImageButton>(R.id.close_btn)
        val submitBtn = view.findViewById<Button>(R.id.continue_bttn)
        closeBankButton = view.findViewById(R.id.close_list1)
        closeCityButton = view.findViewById(R.id.close_list2)
        closeBranchButton = view.findViewById(R.id.close_list3)

        // From here on, bank replies update bankList and bankAdapter.
        bankListReady = true

        bankSearchView = view.findViewById(R.id.ifsc_bank)
        bankRecyclerView = view.findViewById(R.id.bene_bank)
        // Each adapter gets its own BankSelectionHandler with a distinct index: 1 for bank, 2 for
        // city, 3 for branch.
        bankAdapter = BankListAdapter(BankSelectionHandler(this, 1))
        bankRecyclerView.adapter = bankAdapter
        bankSearchView.setOnQueryTextListener(BankSearchQueryListener(this))

        citySearchView = view.findViewById(R.id.ifsc_city)
        cityRecyclerView = view.findViewById(R.id.bene_city)
        cityAdapter = BankListAdapter(BankSelectionHandler(this, 2))
        cityRecyclerView.adapter = cityAdapter
        citySearchView.setOnQueryTextListener(CitySearchListener(this))

        branchSearchView = view.findViewById(R.id.ifsc_branch)
        branchRecyclerView = view.findViewById(R.id.bene_branch)
        branchAdapter = BankListAdapter(BankSelectionHandler(this, 3))
        branchRecyclerView.adapter = branchAdapter
        branchSearchView.setOnQueryTextListener(BranchSearchListener(this))

        ifscInput = view.findViewById(R.id.bene_ifsc_et)

        // One listener class serves all five buttons, which are told apart by the index 0 to 4.
        closeBtn.setOnClickListener(BeneficiaryClickListener(this, 0))
        submitBtn.setOnClickListener(BeneficiaryClickListener(this, 1))
        closeBankButton.setOnClickListener(BeneficiaryClickListener(this, 2))
        closeCityButton.setOnClickListener(BeneficiaryClickListener(this, 3))
        closeBranchButton.setOnClickListener(BeneficiaryClickListener(this, 4))
    }

    companion object {
        /**
         * onBanksFetched compares the response code against this. Any other value is treated as a
         * failed lookup.
         */
        const val defaultCode = 0
        /**
         * These action values are sent in the request and later matched against listType when the
         * reply arrives.
         */
        private val bankListType = "RETBANKS"
        val cityListType = "CITIES"
        val branchListType = "BRANCHES"

        // Case-insensitive match of the query against each item's name; a blank query keeps all items
        fun filterList(
            fragment: IfscFragment, query: String, list: ArrayList<BankListItem>
        ): ArrayList<BankListItem> {

            // A new list is built on each call, so callers can submit it to an adapter without
            // changing the source list.
            val strs = ArrayList<BankListItem>()
            if (query.isBlank()) {
                strs.addAll(list)
            } else {
                // Both the query and the names are lowercased with the device's default locale, so
                // matching follows that locale's case rules.
                val lowerCase = query.lowercase(Locale.getDefault())
                val chars = list.iterator()
                while (chars.hasNext()) {
                    val str = chars.next()
                    // For example, the query "Pun" becomes "pun". Over the names Pune, Kanpur and
                    // Delhi, it keeps Pune and Kanpur in list order, because contains matches
                    // anywhere in the name.
                    if (str.name?.lowercase(Locale.getDefault())?.contains(lowerCase)!!) {
                        strs.add(str)
                    } else {
                        strs.remove(str)
                    }
                }
            }
            return strs
        }
    }
}
