/*
 * Lets the user find an IFSC code by picking a bank, then a state, then a city, then a branch from
 * four chained spinners, and returns the chosen branch's code to the caller. onCreate builds the
 * view binding, registers observers on the view model's bank, state, city and branch results, and
 * starts the bank fetch. In init(), each selection stores the picked id and requests the next
 * level, passing every id chosen so far. Each observer replaces its list, sorts it by name, puts a
 * placeholder row at index 0 and refreshes the adapter, while resetDependViews empties the levels
 * below. The lists and positions are shared between the listeners, the observers and
 * validateFields.
 */
package com.ralbevex.onboarding.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R
import app.binding2.FormSpinnerBinding
import app.popup.PopupDismissListener
import app.popup.ServiceDownDialog
import com.ralbevex.onboarding.adapter.IfscBankSpinnerAdapter
import com.ralbevex.onboarding.adapter.IfscBranchSpinnerAdapter
import com.ralbevex.onboarding.adapter.IfscCitySpinnerAdapter
import com.ralbevex.onboarding.adapter.IfscStateSpinnerAdapter
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.data.BankResponseDto
import com.ralbevex.onboarding.data.BranchResponseDto
import com.ralbevex.onboarding.data.CityResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.StateResponseDto
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.ProgressLoader
import app.collections.unsigned.SharedHelpers

/**
 * Acts as its own click listener, so clicks on the back image finish it. It is also the
 * PopupDismissListener handed to the service-down dialog, so dismissing that dialog goes back.
 */
class SearchIfscActivity : AppCompatActivity(), View.OnClickListener, PopupDismissListener {

    /**
     * The four adapters are created once in initSpinner and keep pointing at the four lists below,
     * so observers change the lists in place and then call notifyDataSetChanged instead of making
     * new adapters.
     */
    private lateinit var bankSpinnerAdapter: IfscBankSpinnerAdapter
    private lateinit var stateSpinnerAdapter: IfscStateSpinnerAdapter
    private lateinit var cityAdapter: IfscCitySpinnerAdapter
    private lateinit var branchSpinnerAdapter: IfscBranchSpinnerAdapter
    private lateinit var mSearchIfscViewModel: SearchIfscViewModel
    private lateinit var binding: FormSpinnerBinding

    /**
     * Set to this in onCreate just before the first loader call; every
     * ProgressLoader.showLoadingDialog call is wrapped in a null check on it.
     */
    private var context: Context? = null

    /**
     * The only value handed back to the caller; it is set when a non-placeholder branch row is
     * picked and keeps the last such value.
     */
    private var ifscCode: String? = null
    /**
     * districtId, stateCode and bankId hold the ids picked so far and are passed along with each
     * deeper fetch, so a branch request carries all three.
     */
    private var districtId: String? = null
    private var stateCode: String? = null
    private var bankId: String? = null

    /**
     * Each list backs one spinner, and index 0 is always a placeholder row with an empty id, so
     * real entries start at index 1 and a spinner position maps straight to a list index.
     */
    private val bankList: ArrayList<BankResponseDto> = arrayListOf()
    private val stateList: ArrayList<StateResponseDto> = arrayListOf()
    private val cityList: ArrayList<CityResponseDto> = arrayListOf()
    private val branchList: ArrayList<BranchResponseDto> = arrayListOf()
    /**
     * Last position reported by each spinner: -1 after onNothingSelected and 0 for the placeholder
     * row. validateFields treats both as "not chosen".
     */
    private var bankSpinnerPos : Int = -1
    private var stateSpinnerPos : Int = -1
    private var citySpinnerPos : Int = -1
    private var branchSpinnerPos : Int = -1
    /**
     * Created lazily by showServicePageApiErrorDialog and then reused, so at most one service-down
     * dialog exists per activity.
     */
    var servicePageDialog: ServiceDownDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent; the root is later cast to RelativeLayout, so the layout's
        // root element must be a RelativeLayout or the cast throws.
        val rootView = layoutInflater.inflate(R.layout.activity_search_ifsc, null, false)
        // Every required child view must exist; the first missing id is reported
        var missingId = R.id.btn_continue
        val continueButton = ViewBindings.findChildViewById<Button>(rootView, R.id.btn_continue)
        if (continueButton != null) {
            missingId = R.id.iv_back
            val backImage = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_back)
            if (backImage != null) {
                missingId = R.id.spinner_bank
                val bankSpinner = ViewBindings.findChildViewById<Spinner>(rootView, R.id.spinner_bank)
                if (bankSpinner != null) {
                    missingId = R.id.spinner_branch
                    val branchSpinner = ViewBindings.findChildViewById<Spinner>(rootView, R.id.spinner_branch)
                    if (branchSpinner != null) {
                        missingId = R.id.spinner_city
                        val citySpinner = ViewBindings.findChildViewById<Spinner>(rootView, R.id.spinner_city)
                        if (citySpinner != null) {
                            missingId = R.id.spinner_state
                            val stateSpinner = ViewBindings.findChildViewById<Spinner>(rootView, R.id.spinner_state)
                            if (stateSpinner != null) {
                                missingId = R.id.toolbar
                                if (ViewBindings.findChildViewById<Toolbar>(rootView, R.id.toolbar) != null) {
                                    missingId = R.id.tv_ifsc_code_label
                                    val ifscCodeLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_ifsc_code_label)
                                    if (ifscCodeLabel != null) {
                                        missingId = R.id.tv_search
                                        val searchText = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_search)
                                        if (searchText != null) {
                                            missingId = R.id.tv_toolbar_title
                                            val toolbarTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_toolbar_title)
                                            if (toolbarTitle != null) {
                                                // All nine child views have been found at this
                                                // point; the binding receives them in the order the
                                                // FormSpinnerBinding constructor expects.
                                                binding = FormSpinnerBinding(
                                                    rootView as RelativeLayout, continueButton, backImage,
                                                    bankSpinner, branchSpinner, citySpinner, stateSpinner,
                                                    ifscCodeLabel, searchText, toolbarTitle
                                                )
                                                setContentView(binding.root)

                                                // The observers are attached before fetchIfscBank is
                                                // called, so the bank reply has a handler, and the
                                                // loader shown here is dismissed in observeBankData.
                                                mSearchIfscViewModel = ViewModelProvider(this).get(SearchIfscViewModel::class.java)
                                                this.context = this
                                                observeStateData()
                                                observeBankData()
                                                observeCityResult()
                                                observerBranchData()
                                                context?.let {
                                                    ProgressLoader.showLoadingDialog(it)
                                                }
                                                mSearchIfscViewModel.fetchIfscBank()
                                                // init() runs after the first fetch has started; it
                                                // fills each list with its placeholder row and
                                                // attaches the selection listeners.
                                                init()
                                                return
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
        // Reached only when one of the nested lookups returned null; missingId then holds the id
        // that lookup was made with.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Everything after initSpinner runs inside a try block, and any exception is only logged to
     * FirebaseUtil with the class name and "init". In that case, listeners set before the failure
     * stay attached and later ones are never set.
     */
    private fun init() {
        initSpinner()
        binding.logoImage.setOnClickListener(this)
        try {

            // countrySpinner carries the bank adapter. A real bank choice stores its bankId and
            // asks for that bank's states; position 0, which a spinner reports on its first
            // layout, is only recorded and triggers no request.
            binding.countrySpinner.onItemSelectedListener = object :AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    bankSpinnerPos = position
                    if (position != 0) {
                        // Position indexes bankList directly because the adapter shows that list
                        // with the placeholder at index 0; for example, position 3 is the third
                        // bank after sorting.
                        bankId = bankList[position].bankId

                        context?.let {
                            ProgressLoader.showLoadingDialog(it)
                        }
                        mSearchIfscViewModel.fetchIfscState(bankId)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    bankSpinnerPos = -1
                }

            }

            // typeSpinner carries the state adapter. A real state choice stores stateCode and
            // fetches cities for the current bankId and that state.
            binding.typeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    stateSpinnerPos = position
                    if (position != 0) {

                        stateCode = stateList[position].stateCode

                        context?.let {
                            ProgressLoader.showLoadingDialog(it)
                        }
                        mSearchIfscViewModel.fetchIfscCity(bankId,stateCode)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    stateSpinnerPos = -1
                }

            }

            // citySpinner carries the city adapter. A real city choice stores districtId and
            // fetches branches, passing bankId, stateCode and districtId together.
            binding.citySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    citySpinnerPos = position
                    if (position != 0) {
                        districtId = cityList[position].districtId
                        context?.let {
                            ProgressLoader.showLoadingDialog(it)
                        }
                        mSearchIfscViewModel.fetchIfscBranch(bankId,stateCode,districtId)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    citySpinnerPos = -1
                }

            }

            // stateSpinner carries the branch adapter. Picking a branch makes no request; it only
            // records the branch's ifscCode for the continue button.
            binding.stateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                    branchSpinnerPos = position
                    if (position != 0) {
                        ifscCode = branchList[position].ifscCode
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    branchSpinnerPos = -1
                }
            }

            // The continue button returns a result only after all four spinners pass
            // validateFields. The starting intent is reused as the result intent with the ifscCode
            // extra added.
            binding.submitButton.setOnClickListener {
                if (this.validateFields()) {
                    val intent = this.intent
                    // The result is sent only if the activity was started with this exact action
                    // string; with any other action, the click passes validation but the activity
                    // stays open.
                    if (intent.action == "com.ralbevex.onboarding.ui.SearchIfscActivity") {
                        intent.putExtra("ifscCode", ifscCode)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            }

        } catch (e: Exception) {
            FirebaseUtil.logException(SearchIfscActivity::class.java.name, "init", e.message.toString())
        }
    }


    /**
     * Puts one placeholder row into each list before the adapters are built, which keeps the
     * index-0 placeholder rule true before any data arrives. Only the city adapter gets a separate
     * drop-down layout.
     */
    private fun initSpinner(){

        bankList.add(0, BankResponseDto("Select bank", ""))
        bankSpinnerAdapter = IfscBankSpinnerAdapter(this, android.R.layout.simple_spinner_item, bankList)
        binding.countrySpinner.adapter=bankSpinnerAdapter

        stateList.add(0, StateResponseDto(getString(R.string.select_state), ""))
        stateSpinnerAdapter = IfscStateSpinnerAdapter(this, android.R.layout.simple_spinner_item, stateList)
        binding.typeSpinner.adapter=stateSpinnerAdapter

        cityList.add(0, CityResponseDto(getString(R.string.select_city), ""))
        cityAdapter = IfscCitySpinnerAdapter(this, android.R.layout.simple_spinner_item, cityList)
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.citySpinner.adapter=cityAdapter

        branchList.add(0, BranchResponseDto(getString(R.string.select_branch), ""))
        branchSpinnerAdapter = IfscBranchSpinnerAdapter(this, android.R.layout.simple_spinner_item, branchList)
        binding.stateSpinner.adapter=branchSpinnerAdapter
    }

    /**
     * Handles every non-loading bank reply. A non-empty list replaces bankList; an empty list
     * shows the reply message; a reply without data takes the error path. The loader is dismissed
     * on every path except the one where data is null and the message is null or 1000 characters
     * or longer.
     */
    private fun observeBankData() {
        mSearchIfscViewModel.bankResult.observe(this, Observer {
            if (it.status != com.ralbevex.onboarding.api.Status.LOADING) {

                if (it.data?.data != null) {
                    if (it.data?.data!!.isNotEmpty()) {
                        ProgressLoader.dismissLoadingDialog()
                        // The old contents, including the placeholder added in initSpinner, are
                        // cleared before the new banks are added, so the list never holds two
                        // placeholders.
                        bankList.clear()
                        bankList.addAll(it.data!!.data!!)

                        if (bankList.size > 1) {
                            // Sorting happens before the placeholder is inserted, so "select bank"
                            // stays at index 0 rather than being sorted among the bank names.
                            bankList.sortBy { it.bankName }
                        }
                        bankList.add(0, BankResponseDto(getString(R.string.select_bnk), ""))
                        bankSpinnerAdapter.notifyDataSetChanged()

                    }
                    else{
                        ProgressLoader.dismissLoadingDialog()
                        if(it.message!=null){
                            DialogUtils.customGenericDialog(this,it.message!!,"")
                        }
                    }
                } else {
                    ProgressLoader.dismissLoadingDialog()
                    // Messages of 1000 characters or more are skipped entirely, so such a failure
                    // only dismisses the loader and shows no dialog.
                    if (it.message != null &&it.message!!.length < 1000) {
                        ProgressLoader.dismissLoadingDialog()
                        // The event name depends on BaseOnBoardingFragment.mIsMerchant being
                        // exactly true; false and null both pick the non-merchant name.
                        FirebaseUtil.logEvent(if ((BaseOnBoardingFragment.mIsMerchant == true)) "View_SOnb_ActSrchIfsc_BankIssue_Dlg" else "View_Onb_ActSrchIfsc_BankIssue_Dlg")
                        var message: String? = it.message!!
                        // A message that AppUtils.isJSONValid accepts is turned into a MetaAndData
                        // through SharedHelpers.g. Any other message gets the fixed connection
                        // text with the title "Hey".
                        if (AppUtils.isJSONValid(message.toString())) {
                            val responseDto = SharedHelpers.g(message.toString(), MetaAndData::class.java) as MetaAndData
                            var errorMsg: String? = null
                            if (responseDto != null && responseDto.errors != null) {
                                // joinToString gives an empty string when errors is an empty list,
                                // so errorMsg is still non-null here and the generic dialog below
                                // is shown with an empty body.
                                errorMsg =
                                        responseDto.errors!!.map { it.description }.joinToString("\n")
                            }
                            // From here on, message holds the meta description; it is used as the
                            // service-down title and as the second argument of the error dialog.
                            message = responseDto?.meta?.description.toString()
                            // The service-down dialog is requested before the generic dialog, and
                            // showServicePageApiErrorDialog may skip it on its own, so both, one
                            // or neither may appear.
                            showServicePageApiErrorDialog(message, errorMsg.toString(), getString(R.string.search_ifsc_code), false)
                            if (responseDto != null && responseDto.errors != null) {
                                if (context != null && errorMsg != null) {
                                    DialogUtils.customGenericDialog(
                                        this,
                                        errorMsg, message.toString()
                                    )
                                }
                            } else if (message != null) DialogUtils.customGenericDialog(this, message, "")
                        } else {
                            message = "We are not able to connect to the servers. Please try again later."
                            DialogUtils.customGenericDialog(this, message, "Hey")
                        }
                    }

                }
            }
        })
    }

    /**
     * Follows the same shape as the bank observer, but for data it uses the reply's district list.
     * Before adding the new cities, it clears the city and branch levels through resetDependViews.
     */
    private fun observeCityResult() {
        mSearchIfscViewModel.cityResult.observe(this, Observer {
            if (it.status != com.ralbevex.onboarding.api.Status.LOADING) {
                if (it.data != null) {
                    ProgressLoader.dismissLoadingDialog()
                    // A missing or empty district list keeps the previous cities and shows the
                    // reply message if there is one; the loader was already dismissed above.
                    if (it.data!!.data!!.district.isNullOrEmpty() || it.data!!.data!!.district.size == 0) {
                        if (it.message != null) {
                            DialogUtils.customGenericDialog(this, it.message!!, "")
                        }
                    } else {
                        // Clears cityList without a placeholder and puts the branch list back to
                        // its placeholder, so a new city list never mixes with branches from an
                        // earlier city.
                        resetDependViews("city")
                        cityList.addAll(it.data!!.data!!.district)

                        if (cityList.size > 1) {
                            // Sorted by name before the placeholder goes in, so the placeholder
                            // stays at index 0.
                            cityList.sortBy { it.name }
                        }
                        cityList.add(0, CityResponseDto(getString(R.string.select_city), ""))
                        cityAdapter?.notifyDataSetChanged()
                    }

                } else {
                    ProgressLoader.dismissLoadingDialog()
                    if (it.message != null) {
                        ProgressLoader.dismissLoadingDialog()
                        FirebaseUtil.logEvent(if ((BaseOnBoardingFragment.mIsMerchant == true)) "View_SOnb_ActSrchIfsc_CityIssue_Dlg" else "View_Onb_ActSrchIfsc_CityIssue_Dlg")
                        var message: String? = it.message!!
                        if (AppUtils.isJSONValid(message.toString())) {
                            val responseDto = SharedHelpers.g(message.toString(), MetaAndData::class.java) as MetaAndData
                            var errorMsg: String? = null
                            if (responseDto != null && responseDto.errors != null) {
                                errorMsg =
                                    responseDto.errors!!.map { it.description }.reduceOrNull { s, t -> "$s\n$t" }
                            }
                            message = responseDto?.meta?.description.toString()
                            showServicePageApiErrorDialog(message, errorMsg.toString(), getString(R.string.search_ifsc_code), false)
                            if (responseDto != null && responseDto.errors != null) {
                                if (context != null && errorMsg != null) {
                                    DialogUtils.customGenericDialog(
                                        this,
                                        errorMsg, message.toString()
                                    )
                                }
                            } else if (message != null) DialogUtils.customGenericDialog(this, message, "")
                        } else {
                            message = "We are not able to connect to the servers. Please try again later."
                            DialogUtils.customGenericDialog(this, message, "Hey")
                        }
                    }

                }
            }
        })
    }

    /**
     * Same shape as observeCityResult, for the reply's state list. resetDependViews("state")
     * clears states, cities and branches before the new states are added.
     */
    private fun observeStateData() {
        mSearchIfscViewModel.stateResult.observe(this, Observer {
            if (it.status != com.ralbevex.onboarding.api.Status.LOADING) {

                if (it.data != null) {
                    ProgressLoader.dismissLoadingDialog()
                    // As with cities, an empty or missing state list leaves the current states in
                    // place and only shows the reply message.
                    if (it.data!!.data!!.state.isNullOrEmpty() || it.data!!.data!!.state.size == 0) {
                        if (it.message != null) {
                            DialogUtils.customGenericDialog(this, it.message!!, "")
                        }
                    } else {
                        resetDependViews("state")
                        stateList.addAll(it.data!!.data!!.state)

                        // Without braces only the sort is conditional; the placeholder insert and
                        // adapter refresh on the next lines always run in this branch.
                        if (stateList.size > 1)
                            stateList.sortBy { it.stateName }
                        stateList.add(0, StateResponseDto(getString(R.string.select_state), ""))
                        stateSpinnerAdapter?.notifyDataSetChanged()
                    }

                } else {
                    ProgressLoader.dismissLoadingDialog()
                    if (it.message != null) {
                        FirebaseUtil.logEvent(if ((BaseOnBoardingFragment.mIsMerchant == true)) "View_SOnb_ActSrchIfsc_StateIssue_Dlg" else "View_Onb_ActSrchIfsc_StateIssue_Dlg")
                        var message: String? = it.message!!
                        if (AppUtils.isJSONValid(message.toString())) {
                            val responseDto = SharedHelpers.g(message.toString(), MetaAndData::class.java) as MetaAndData
                            var errorMsg: String? = null
                            if (responseDto != null && responseDto.errors != null) {
                                errorMsg =
                                    responseDto.errors!!.map { it.description }.reduceOrNull { s, t -> "$s\n$t" }
                            }
                            message = responseDto?.meta?.description.toString()
                            showServicePageApiErrorDialog(message, errorMsg.toString(), getString(R.string.search_ifsc_code), false)
                            if (responseDto != null && responseDto.errors != null) {
                                if (context != null && errorMsg != null) {
                                    DialogUtils.customGenericDialog(
                                        this,
                                        errorMsg, message.toString()
                                    )
                                }
                            } else if (message != null) DialogUtils.customGenericDialog(this, message, "")
                        } else {
                            message = "We are not able to connect to the servers. Please try again later."
                            DialogUtils.customGenericDialog(this, message, "Hey")
                        }
                    }

                }
            }
        })
    }

    /**
     * Same shape as the other list observers, for the reply's branches list. Here the analytics
     * event is logged only where the generic or fixed-text dialog is shown, not on the errors-list
     * path.
     */
    private fun observerBranchData() {
        mSearchIfscViewModel.branchResult.observe(this, Observer {
            if (it.status != com.ralbevex.onboarding.api.Status.LOADING) {
                if (it.data != null) {
                    ProgressLoader.dismissLoadingDialog()
                    if (it.data!!.data!!.branches.isNullOrEmpty() || it.data!!.data!!.branches.size == 0) {
                        if (it.message != null) {
                            DialogUtils.customGenericDialog(this, it.message!!, "")
                        }
                    } else {
                        // Only branchList is cleared here, because branches are the last level and
                        // nothing depends on them.
                        resetDependViews("branch")
                        branchList.addAll(it.data!!.data!!.branches)

                        if (branchList.size > 1) {
                            branchList.sortBy { it.branchName }
                        }
                        branchList.add(0, BranchResponseDto(getString(R.string.select_branch), ""))
                        branchSpinnerAdapter?.notifyDataSetChanged()
                    }

                } else {
                    ProgressLoader.dismissLoadingDialog()
                    if (it.message != null) {
                        ProgressLoader.dismissLoadingDialog()
                        var message: String? = it.message!!
                        if (AppUtils.isJSONValid(message.toString())) {
                            val responseDto = SharedHelpers.g(message.toString(), MetaAndData::class.java) as MetaAndData
                            var errorMsg: String? = null
                            if (responseDto != null && responseDto.errors != null) {
                                errorMsg =
                                    responseDto.errors!!.map { it.description }.reduceOrNull { s, t -> "$s\n$t" }
                            }
                            message = responseDto?.meta?.description.toString()
                            showServicePageApiErrorDialog(message, errorMsg.toString(), getString(R.string.search_ifsc_code), false)
                            if (responseDto != null && responseDto.errors != null) {
                                if (context != null && errorMsg != null) {
                                    DialogUtils.customGenericDialog(
                                        this,
                                        errorMsg, message.toString()
                                    )
                                }
                            } else if (message != null) {
                                // The merchant test is written the other way round from the other
                                // observers, but the outcome matches: mIsMerchant not true,
                                // including null, picks the non-merchant event.
                                FirebaseUtil.logEvent(if (BaseOnBoardingFragment.mIsMerchant!=true) "View_Onb_ActSrchIfsc_IfscIssue_Dlg" else "View_SOnb_ActSrchIfsc_IfscIssue_Dlg")
                                DialogUtils.customGenericDialog(this, message, "")
                            }
                        } else {
                            FirebaseUtil.logEvent(if (BaseOnBoardingFragment.mIsMerchant!=true) "View_Onb_ActSrchIfsc_IfscIssue_Dlg" else "View_SOnb_ActSrchIfsc_IfscIssue_Dlg")
                            message = "We are not able to connect to the servers. Please try again later."
                            DialogUtils.customGenericDialog(this, message, "Hey")
                        }
                    }
                }
            }
        })
    }

    /**
     * Empties the list for the level that has just arrived, without a placeholder because the
     * caller adds one after sorting, and moves that spinner back to position 0. For "state" and
     * "city" it also resets the deeper lists to just their placeholder. For example, a new state
     * list after a bank change leaves city and branch each holding one placeholder row.
     */
    private fun resetDependViews(spinnerType:String){
        if(spinnerType == "state"){
            // The size test only avoids clearing a list that is already empty; a list holding just
            // its placeholder is still cleared.
            if(stateList.size >= 1){
                stateList.clear()
                binding.typeSpinner.setSelection(0)
            }
            if(cityList.size >= 1){
                cityList.clear()
                cityList.add(0, CityResponseDto(getString(R.string.select_city), ""))
                binding.citySpinner.setSelection(0)
            }
            if(branchList.size >= 1){
                branchList.clear()
                branchList.add(0, BranchResponseDto(getString(R.string.select_branch), ""))
                binding.stateSpinner.setSelection(0)
            }

        }
        if(spinnerType == "city"){
            if(cityList.size >= 1){
                cityList.clear()
                binding.citySpinner.setSelection(0)
            }
            if(branchList.size >= 1){
                branchList.clear()
                branchList.add(0, BranchResponseDto(getString(R.string.select_branch), ""))
                binding.stateSpinner.setSelection(0)
            }
        }
        if(spinnerType == "branch"){
            if(branchList.size >= 1){
                branchList.clear()
                binding.stateSpinner.setSelection(0)
            }
        }
    }

    /**
     * Checks the four levels in order, bank, state, city, branch, and stops at the first unchosen
     * one with a toast. If both bank and city are unset, only "Please select bank" is shown.
     */
    private fun validateFields(): Boolean {

        if (bankSpinnerPos == 0 || bankSpinnerPos == -1) {
            Toast.makeText(this, "Please select bank", Toast.LENGTH_SHORT).show()
            return false
        }

        if (stateSpinnerPos == 0 || stateSpinnerPos == -1) {
            Toast.makeText(this, "Please select state", Toast.LENGTH_SHORT).show()
            return false
        }

        if (citySpinnerPos == 0|| citySpinnerPos == -1) {
            Toast.makeText(this, "Please select city", Toast.LENGTH_SHORT).show()
            return false
        }
        if (branchSpinnerPos == 0 || branchSpinnerPos == -1) {
            Toast.makeText(this, "Please select branch", Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    /**
     * The only view given this listener is the back image in init(), so any click that reaches
     * here closes the activity without a result.
     */
    override fun onClick(view: View?) {
        finish()
    }

    /**
     * Called when the service-down dialog is dismissed, because this activity was passed to it as
     * the listener; it goes back the same way the system back action does.
     */
    override fun popupOnDismiss() {
        this.onBackPressed()
    }


    /**
     * Used by all four error paths. finishFlag and title are passed to ServiceDownDialog only when
     * the dialog is first created, so values from later calls are ignored once it exists.
     */
    fun showServicePageApiErrorDialog(errorTitle: String, errorDes: String,title : String,finishFlag: Boolean) {
        // Nothing is shown if the description contains either stored error text, or the title
        // contains the something-went-wrong text; those cases are left to the generic dialog the
        // callers show next.
        if (!(errorDes.contains(getString(R.string.something_went_wrong)) || errorDes.contains(getString(R.string.we_are_unable_to_please)) || errorTitle.contains(getString(R.string.something_went_wrong)))) {
            if (servicePageDialog == null)
                servicePageDialog = ServiceDownDialog(this@SearchIfscActivity, this@SearchIfscActivity,title,finishFlag)
            // A dialog that is already showing is not shown again, so replies that fail one after
            // another produce one service-down dialog.
            if (servicePageDialog != null && !servicePageDialog!!.isShowing) {
                if (servicePageDialog != null) servicePageDialog!!.show()
            }

        }
    }


}
