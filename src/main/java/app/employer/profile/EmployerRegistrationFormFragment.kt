/*
 * Builds a screen of four spinners (bank, state, city and branch) backed by a LocationViewModel.
 * onCreateView binds the views. onViewCreated then starts a bank request through an RxJava Single,
 * observes the view model's LiveData, seeds each spinner's list with a prompt entry and attaches
 * one SelectionListener per spinner. ListObserver and SelectionListener receive this fragment
 * itself plus a type code. Branch results come back through initBranchAdapter, which refills
 * branchList and keeps the prompt at index 0.
 */
package app.employer.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.jalronex.ObserverFunctionAdapter
import app.adapter2.MultiTypeSpinnerAdapter
import app.binding.JalroNexFormBinding
import app.selvavio.viewmodel.ListObserver as BankResponseObserver
import app.selvavio.viewmodel.LocationViewModel
import app.rx.emitter.RequestSingleEmitterAction
import ui.base.BaseFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.core.customview.RegulerTextView
import com.garnerex.retailer.feature.selvavio.model.BankInfo
import com.garnerex.retailer.feature.selvavio.model.BranchResponse
import com.garnerex.retailer.feature.selvavio.model.IfscCodeRequest
import com.pridelor.merchant.R

class EmployerRegistrationFormFragment: BaseFragment() {

    /**
     * viewModels() scopes the LocationViewModel to this fragment, so it outlives configuration
     * changes but not the fragment itself.
     */
    val viewModel by viewModels<LocationViewModel>()
    lateinit var bankAdapter: MultiTypeSpinnerAdapter
    lateinit var stateAdapter: MultiTypeSpinnerAdapter
    lateinit var cityAdapter: MultiTypeSpinnerAdapter
    lateinit var branchAdapter: MultiTypeSpinnerAdapter
    /**
     * These selection values start empty, and nothing in this file assigns them.
     */
    var bankName = ""
    var stateName = ""
    var cityName = ""
    var branchName = ""
    var ifscCode = ""

    /**
     * These same list objects are passed to the spinner adapters below; initBranchAdapter refills
     * branchList in place rather than replacing it.
     */
    val bankList: ArrayList<BankInfo> = ArrayList()
    val stateList: ArrayList<String> = ArrayList()
    val cityList: ArrayList<String> = ArrayList()
    val branchList: ArrayList<BranchResponse> = ArrayList()

    lateinit var binding: JalroNexFormBinding

    /**
     * The journey and screen names override BaseFragment and tag this screen as part of employer
     * registration.
     */
    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.EMPLOYER_REGISTRATION
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.SEARCH_IFSC
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        // Binds each required view; a missing one fails with its resource name
        val view = inflater.inflate(R.layout.fragment_search_ifsc, container, false)
        // missingId is advanced just before each lookup, so a null result drops through to the
        // throw with that view's id. For example, if ll_city is absent, btn_next, ll_bank and
        // ll_branch have passed and the message names ll_city.
        var missingId = R.id.btn_next
        val btnNext: AppCompatButton? = ViewBindings.findChildViewById(view, R.id.btn_next)
        if (btnNext != null) {
            missingId = R.id.ll_bank
            val llBank: RelativeLayout? = ViewBindings.findChildViewById(view, R.id.ll_bank)
            if (llBank != null) {
                missingId = R.id.ll_branch
                val llBranch: RelativeLayout? = ViewBindings.findChildViewById(view, R.id.ll_branch)
                if (llBranch != null) {
                    missingId = R.id.ll_city
                    val llCity: RelativeLayout? = ViewBindings.findChildViewById(view, R.id.ll_city)
                    if (llCity != null) {
                        missingId = R.id.ll_state
                        val llState: RelativeLayout? = ViewBindings.findChildViewById(view, R.id.ll_state)
                        if (llState != null) {
                            missingId = R.id.spinner_bank
                            val spinnerBank: AppCompatSpinner? =
                                ViewBindings.findChildViewById(view, R.id.spinner_bank)
                            if (spinnerBank != null) {
                                missingId = R.id.spinner_branch
                                val spinnerBranch: AppCompatSpinner? =
                                    ViewBindings.findChildViewById(view, R.id.spinner_branch)
                                if (spinnerBranch != null) {
                                    missingId = R.id.spinner_city
                                    val spinnerCity: AppCompatSpinner? =
                                        ViewBindings.findChildViewById(view, R.id.spinner_city)
                                    if (spinnerCity != null) {
                                        missingId = R.id.spinner_state
                                        val spinnerState: AppCompatSpinner? =
                                            ViewBindings.findChildViewById(view, R.id.spinner_state)
                                        if (spinnerState != null) {
                                            missingId = R.id.tv_ifsc
                                            val tvIfsc: RegulerTextView? =
                                                ViewBindings.findChildViewById(view, R.id.tv_ifsc)
                                            if (tvIfsc != null) {
                                                missingId = R.id.tv_search
                                                val tvSearch: RegulerTextView? =
                                                    ViewBindings.findChildViewById(view, R.id.tv_search)
                                                if (tvSearch != null) {
                                                    // This line is reached only when all eleven child
                                                    // views exist. The root cast assumes the layout's
                                                    // root is a ConstraintLayout and otherwise throws
                                                    // ClassCastException.
                                                    binding = JalroNexFormBinding(
                                                        view as ConstraintLayout, btnNext, llBank, llBranch,
                                                        llCity, llState, spinnerBank, spinnerBranch, spinnerCity,
                                                        spinnerState, tvIfsc, tvSearch
                                                    )
                                                    return binding.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress dialog is shown before the bank request starts; its dismissal is not in
        // this file.
        DialogUtil.showProgress(requireContext())

        // feSessionId and contentId are each filled by a separate AppUtil.sessionId() call.
        val empId = AppUtil.sessionId()
        val empReference = AppUtil.sessionId()
        // The first request asks for the keyBanks action with blank bank, state and city, because
        // nothing has been selected yet.
        val request = IfscCodeRequest(
            feSessionId = empId,
            contentId = empReference,
            action = viewModel.keyBanks,
            bankName = "",
            stateName = "",
            city = ""
        )
        // SingleCreate runs the emitter action when subscribe is called. With no subscribeOn here,
        // the action starts on the calling main thread. Its outcome goes to BankResponseObserver
        // with type 1 and this view model.
        io.reactivex.internal.operators.single.SingleCreate(
            RequestSingleEmitterAction(request, viewModel.cache, 2)
        ).subscribe(BankResponseObserver(1, viewModel))

        // The observers are tied to viewLifecycleOwner, so they stop after onDestroyView and a
        // recreated view registers fresh ones. LiveData delivers its latest stored value when an
        // active observer registers, so a value posted before these lines still arrives. The type
        // codes 0 to 3 tell ListObserver which LiveData it is watching.
        viewModel.banksLiveData.observe(viewLifecycleOwner, ListObserver(this, 0))
        viewModel.citiesLiveData.observe(viewLifecycleOwner, ListObserver(this, 1))
        viewModel.resultLiveData.observe(viewLifecycleOwner, ListObserver(this, 2))
        viewModel.statesLiveData.observe(viewLifecycleOwner, ListObserver(this, 3))
        // as? checks only for ArrayList at runtime, not the element type. Any other value makes
        // the cast null, and the branch spinner stays unchanged.
        viewModel.branchesLiveData.observe(viewLifecycleOwner,
            ObserverFunctionAdapter({ (it as? ArrayList<BranchResponse>)?.let { list -> initBranchAdapter(list) } }, 8))

        // Each list gets a prompt entry at index 0 before its adapter is built, so position 0 of
        // every spinner is the prompt rather than a real bank, state, city or branch.
        bankList.add(BankInfo(getString(R.string.text_select_bank)))
        bankAdapter = MultiTypeSpinnerAdapter(requireContext(), 2, bankList)
        binding.spinnerBank.adapter = bankAdapter

        stateList.add(getString(R.string.select_state))
        stateAdapter = MultiTypeSpinnerAdapter(requireContext(), 7, stateList)
        binding.spinnerState.adapter = stateAdapter

        cityList.add(getString(R.string.select_city))
        cityAdapter = MultiTypeSpinnerAdapter(requireContext(), 4, cityList)
        binding.spinnerCity.adapter = cityAdapter

        branchList.add(BranchResponse(getString(R.string.select_branch)))
        branchAdapter = MultiTypeSpinnerAdapter(
            requireContext(),
            3, branchList
        )
        binding.spinnerBranch.adapter = branchAdapter

        // Each spinner gets its own SelectionListener, identified by index: 0 bank, 1 state, 2
        // city, 3 branch.
        binding.spinnerBank.onItemSelectedListener = SelectionListener(
            this,
            0
        )
        binding.spinnerState.onItemSelectedListener = SelectionListener(
            this,
            1
        )
        binding.spinnerCity.onItemSelectedListener = SelectionListener(
            this,
            2
        )
        binding.spinnerBranch.onItemSelectedListener = SelectionListener(
            this,
            3
        )

        binding.btnNext.setOnClickListener {
        }
    }

    /**
     * Refills branchList in place and reinserts the prompt at index 0, which shifts every item in
     * the result up by one. For example, a result of 3 branches gives a list of 4, with the first
     * branch at position 1. A new adapter is built and set rather than updating the old one.
     */
    private fun initBranchAdapter(result: ArrayList<BranchResponse>) {
        branchList.clear()
        branchList.addAll(result)
        branchList.add(0, BranchResponse(getString(R.string.select_branch)))
        branchAdapter = MultiTypeSpinnerAdapter(requireContext(), 3,
            branchList)
        binding.spinnerBranch.adapter = branchAdapter
    }

    /**
     * The title comes from the employer_add_account string resource.
     */
    override fun getTitle(): String {
        return getString(R.string.employer_add_account)
    }

    companion object {
        const val initialValue = 0
    }
}
