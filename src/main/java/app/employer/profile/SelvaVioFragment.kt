package app.employer.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.garnerex.retailer.core.customview.RegulerTextView
import com.garnerex.retailer.feature.selvavio.model.AddAccountDto
import com.garnerex.retailer.feature.selvavio.model.AddAccountResult
import com.pridelor.merchant.R
import app.binding.HomeSectionItemBinding
import app.syrolio.FragmentResultHandler
import app.common.RefreshCallback
import app.debitcard.ui2.ResultCallback
import app.jalronex.ObserverFunctionAdapter
import app.handlers.LiveDataDispatcher
import app.selvavio.AccountsAdapter
import app.selvavio.viewmodel.LocationViewModel
import app.ui2.MultiActionClickListener
import ui.base.BaseFragment

/**
 * While alive, this fragment is the activity's back handler. It is set in onViewCreated and
 * cleared in onDestroy.
 */
class SelvaVioFragment : BaseFragment(), RefreshCallback {
    var multipleAllowed: Boolean = false
    private var maxAccounts: Int = 0
    lateinit var employerId: String
    val viewModel: LocationViewModel by viewModels()
    val ifscViewModel: LocationViewModel by viewModels()
    val accounts = arrayListOf<AddAccountDto>()
    lateinit var accountAdapter: AccountsAdapter
    lateinit var binding: HomeSectionItemBinding
    var nextPressed = false
    var isLoaded = false
    var accountDetails : AddAccountDto? = null

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.EMPLOYER_REGISTRATION
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.ADD_ACCOUNT
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_employer_add_account, container, false)
        // Fails early, naming the missing resource, if the layout has no recycler.
        val rv_empo_addaccount = ViewBindings.findChildViewById<RecyclerView>(view, R.id.empo_rv_addaccount)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.empo_rv_addaccount))
            )

        // The layout root must be a LinearLayoutCompat, or this cast throws.
        binding = HomeSectionItemBinding(
            view as LinearLayoutCompat, rv_empo_addaccount, 0
        )
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as APBActivity).backHandler = this
        // Arguments are required because accountAdapter is assigned only here and is read right
        // after. A missing max reads as 0, and a missing emp_id becomes the text "null".
        arguments?.let {
            maxAccounts = it.getInt("max")
            val min = it.getInt("min")
            employerId = it.getString("emp_id").toString()

            accountAdapter = AccountsAdapter(requireActivity(), maxAccounts, viewModel)
        }

        binding.gridRecycler.layoutManager = LinearLayoutManager(this.requireContext())
        binding.gridRecycler.adapter = accountAdapter

        // accounts is a field, so it outlives the view. Refilling here restores the list when the
        // view is recreated.
        accountAdapter.aacountList.clear()
        accountAdapter.aacountList.addAll(accounts)
        accountAdapter.notifyDataSetChanged()
        accountAdapter.onItemClickListeners = ItemClickCallbacks(this, 0)

        // Observers are bound to viewLifecycleOwner so they detach with the view and are not
        // doubled when it is recreated.
        viewModel.requestEvents.observe(viewLifecycleOwner, LiveDataDispatcher(this, 9))

        viewModel.branchesLiveData.observe(viewLifecycleOwner, ObserverFunctionAdapter(ResultCallback(this, 10), 3))

        // The key "IFSC" must match the key the sending screen uses.
        parentFragmentManager.setFragmentResultListener("IFSC",
            viewLifecycleOwner, FragmentResultHandler(this, 2)
        )
    }

    override fun getTitle(): String {
        return getString(R.string.employer_add_account)
    }

    /**
     * This runs in onDestroy, not onDestroyView, so the back handler stays set while only the view
     * is torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as APBActivity).backHandler = null
    }

    override fun onRefresh() {
        val builder = AlertDialog.Builder(requireContext(), R.style.TransparentDialog)
        val alertDialog = builder.create()
        val view = layoutInflater.inflate(R.layout.dialog_empo_success_view, null)
        val btnFinish = view.findViewById<AppCompatButton>(R.id.btn_Ok)
        var msg = view.findViewById<RegulerTextView>(R.id.tv_msg)
        var imgStatus = view.findViewById<ImageView>(R.id.imgStatus)

        // The status image is hidden because this success layout is reused for a warning.
        imgStatus.visibility = View.GONE
        msg.text = getString(R.string.back_warning_msg)

        alertDialog.setView(view)
        btnFinish.setOnClickListener(MultiActionClickListener(21, alertDialog, this))
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    fun openAddAccountForm(){
        val bundle = Bundle()
        bundle.putString("emp_id", employerId)

        val fragment = EmployerSummaryFragment()
        fragment.arguments = bundle

        showFragment(fragment, this::class.java.name)
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
