/*
 * Shows a form defined by the server as rows in a RecyclerView and drives it through background
 * requests whose results come back as event-bus events. onViewCreated sets up the FormManager
 * presenter and an empty adapter, then loadForm submits the first FormRequest. Each Form response
 * either replaces the current form or is pushed onto formIdStack, depending on
 * pendingFormResponse, which only fetchData sets to true. On submit, submitForm applies the PAN
 * rule and then either sends a payment request (ccmRequired) or opens the summary screen. Both
 * summary paths open it only when validateAmountOverDue passes. State shared across these paths:
 * contextPath, lastTransactionMerchant, ccmRequired and the form id stack.
 */
package com.garnerex.cms.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback4.ItemClickListener
import app.syrolio.SummaryFragment
import app.config.MaritalStatusStack
import app.dialog2.PanDialog
import app.form.BaseFormViewHolder
import app.form.state.FormBuilderListener
import app.form.state.FormManager
import com.zalmevex.apblib.cms.response.SSANDependentDataResponse
import com.zalmevex.apblib.constants.Constants.CMS.AmountOverDueValidation
import com.zalmevex.apblib.formbuilder.adapter.FormItemAdapter
import com.zalmevex.apblib.formbuilder.dto.DropdownData
import com.zalmevex.apblib.formbuilder.dto.Field
import com.zalmevex.apblib.formbuilder.dto.FieldDropDown
import com.zalmevex.apblib.formbuilder.dto.FieldSearchableText
import com.zalmevex.apblib.formbuilder.dto.Form
import com.zalmevex.apblib.formbuilder.dto.SSANData
import com.zalmevex.apblib.formbuilder.utils.FormConstants
import com.zalmevex.apblib.recylerview.util.ItemTypeHandler.ItemViewType
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.android.volley.VolleyError
import com.pridelor.merchant.R
import com.google.gson.JsonObject
import org.greenrobot.eventbus.Subscribe
import flags.Toggle
import java.util.Locale
import org.json.JSONObject
import model.FormItemModel
import requests.FileUrlRequest
import requests.FormRequest
import requests.JsonPostRequest
import payment.PaymentRequest

@Suppress("MemberVisibilityCanBePrivate")
class UtilityInsuranceFragment : Fragment(), ItemClickListener, FormBuilderListener, Toggle {
    /**
     * Assigned in onViewCreated; reading it earlier, for example in a showFields call that comes
     * first, throws because it is lateinit.
     */
    lateinit var adapter: FormItemAdapter
    /**
     * Built in onViewCreated by FormManager.init; button clicks, response handlers and isEnabled
     * all go through it.
     */
    lateinit var presenter: FormManager
    /**
     * Read from the "form_builder_context_path" argument and passed to every request and summary
     * bundle; null if the argument is absent.
     */
    var contextPath: String? = null
    /**
     * True only from fetchData until the next Form response is handled. While true, that response
     * is pushed (or opens the TVS summary) instead of replacing the current form.
     */
    var pendingFormResponse = false
    /**
     * Ids of forms pushed after a fetch, in push order; isEnabled removes from the end.
     */
    val formIdStack = ArrayList<String>()
    var formStackEnabled = true
    lateinit var recyclerView: RecyclerView
    /**
     * Label to preselect in dropdown and searchable fields of form "1", compared ignoring case;
     * nothing is preselected when null or empty.
     */
    var lastTransactionMerchant: String? = null
    /**
     * Reset by loadForm and set when a fetched form has a field named "ccm". While true,
     * submitForm goes through submitPaymentRequest instead of the charge-free summary.
     */
    var ccmRequired: Boolean = false
    /**
     * Stops a second initial load when onViewCreated runs again on the same fragment instance, for
     * example after its view is recreated.
     */
    var initialFormLoaded = false

    /**
     * Posts to the UI thread, so callers on background threads can use it.
     */
    fun showToastMessage(heading: String, message: String) {
        requireActivity().runOnUiThread { AppUtil.showToastMessage(heading, message) }
    }

    /**
     * Dismisses any progress dialog before showing the snackbar, so error paths do not leave the
     * spinner up.
     */
    override fun showMessage(errorMessage: String?) {
        DialogUtil.dismissProgress()
        AppUtil.showSnackbar(view, errorMessage)
    }

    /**
     * Runs on the UI thread because the callback may arrive off it. Clearing pendingFormResponse
     * makes onFormDataResponse replace the current form rather than push it.
     */
    override fun openForm(formId: String) {
        ApbLogger.debug("FragmentTabUtilityInsurance", "onFormBuilderFetchFormData: ")
        requireActivity().runOnUiThread {
            DialogUtil.showProgress(context)
            ThreadPools.cpuBoundExecutor.submit(FormRequest(formId, contextPath))
            pendingFormResponse = false
        }
    }

    /**
     * The progress dialog shown here stays up until a response handler or showMessage dismisses
     * it.
     */
    override fun loadSearchData(fileId: String, url: String) {
        DialogUtil.showProgress(context)
        ThreadPools.cpuBoundExecutor.submit(FileUrlRequest(fileId, url, contextPath))
    }

    /**
     * Turns each field into a FormItemModel keyed by the name of a view type chosen from
     * inputType; the adapter uses that name to pick the row layout.
     */
    override fun showFields(viewModels: ArrayList<Field>) {
        ApbLogger.debug("FormFragment", "onFormBuilderInvalidateList: ")
        // A new list on every call, so the adapter never shares its list with an earlier form.
        val itemModels = MaritalStatusStack(null)
        for (viewModel in viewModels) {
            when (viewModel.inputType) {
                FormConstants.TYPE.DROPDOWN -> itemModels.push(
                    FormItemModel(ItemViewType.FORM_ITEM_DROP_DOWN.name, viewModel))

                FormConstants.TYPE.FETCH, FormConstants.TYPE.SUBMIT -> itemModels.push(
                    FormItemModel(ItemViewType.FORM_ITEM_POST_BUTTON.name, viewModel))

                FormConstants.TYPE.CALENDER -> itemModels.push(
                    FormItemModel(ItemViewType.FORM_ITEM_CALENDER.name, viewModel))

                FormConstants.TYPE.SEARCHABLE_DROPDOWN -> itemModels.push(FormItemModel(
                    ItemViewType.FORM_ITEM_SEARCHABLE_DROPDOWN.name,
                    viewModel))

                FormConstants.TYPE.SEARCHABLE_TEXT, FormConstants.TYPE.SEARCHABLE_NUMERIC -> itemModels.push(
                    FormItemModel(ItemViewType.FORM_ITEM_SAN.name, viewModel))

                FormConstants.TYPE.SPECIAL_SEARCHABLE_TEXT, FormConstants.TYPE.SPECIAL_SEARCHABLE_NUMERIC -> itemModels.push(
                    FormItemModel(ItemViewType.FORM_ITEM_SSAN.name, viewModel))

                FormConstants.TYPE.CHECKBOX -> itemModels.add(
                    FormItemModel(ItemViewType.FORM_BUILDER_CHECKBOX.name, viewModel))

                FormConstants.TYPE.RADIO -> itemModels.add(
                    FormItemModel(ItemViewType.FORM_ITEM_RADIO_BUTTON.name, viewModel))

                FormConstants.TYPE.RADIOGROUP -> itemModels.add(
                    FormItemModel(ItemViewType.FORM_ITEM_RADIO_GROUP.name, viewModel))

                FormConstants.TYPE.CHECKBOXGROUP -> itemModels.add(
                    FormItemModel(ItemViewType.FORM_ITEM_CHECKBOX_GROUP.name, viewModel))

                FormConstants.TYPE.ITERATIVE_FETCH -> itemModels.add(FormItemModel(
                    ItemViewType.FORM_ITEM_ITERATIVE_FETCH.name,
                    viewModel))

                // A calculative group row also gets a snapshot of FormManager.buildPostParams()
                // taken at the moment the list is built.
                FormConstants.TYPE.CALCULATIVEGROUP -> itemModels.add(
                    FormItemModel(FormManager.buildPostParams(),
                        ItemViewType.FORM_ITEM_CALCULATIVE_GROUP.name,
                        viewModel))

                FormConstants.TYPE.DENOMINATION -> itemModels.add(FormItemModel(
                    ItemViewType.FORM_ITEM_DENOMINATION_TABLE.name,
                    viewModel))

                else -> if (viewModel.fieldLayout == FormConstants.FIELD_LAYOUT.TWO_COLUMN) {
                    // Any other inputType becomes an edit-text row: the two-column variant when
                    // fieldLayout is TWO_COLUMN, otherwise the single one.
                    itemModels.push(FormItemModel(ItemViewType.FORM_ITEM_EDIT_TEXT_2.name,
                        viewModel))
                } else {
                    itemModels.push(FormItemModel(ItemViewType.FORM_ITEM_EDIT_TEXT.name, viewModel))
                }
            }
        }
        // The list is built on the calling thread, but the adapter is updated only on the UI
        // thread.
        requireActivity().runOnUiThread { adapter.replaceList(itemModels) }
    }


    /**
     * @param view clicked view
     */
    override fun onItemClick(sender: BaseFormViewHolder, view: View) {
        // Only the post button reacts. Its tag must hold the Field it belongs to; otherwise the
        // click is ignored.
        if (view.id == R.id.item_form_post_button_button_submit) {
            if (view.tag is Field) {
                AppUtil.hideKeyboard(view)
                // Hides the keyboard first so it does not cover any message the validation shows.
                presenter.validateAndSubmit(view.tag as Field)
            }
        }
    }

    /**
     * A null error only dismisses the progress dialog; otherwise the error's toString() is shown
     * as a snackbar.
     */
    @Subscribe
    fun onBillPayError(error: VolleyError?) {
        DialogUtil.dismissProgress()
        if (error != null) showMessage(error.toString())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = requireActivity().window
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays. It is
        // set on the host activity's window and nothing in this class clears it.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered here and unregistered in onDestroyView, so handlers that use `view` run only
        // while the view exists.
        MainThreadHolder.mainThreadConsumer.register(this)
        return inflater.inflate(R.layout.frag_utility_insurance, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }


    @Subscribe
    fun onDropDownFetchDataResponse(data: DropdownData) {
        // Code 0 means success: the values are stored on the field. Any other code shows the
        // response's messageText.
        DialogUtil.dismissProgress()

        if (data.getCode() == 0) {
            // response OK
            FormManager.setDropdownData(data.getFieldId(), data.getDropDownValueList())
            // Preselection applies only when a merchant name was passed in and the field belongs
            // to form "1". The cast throws if the id resolves to a field that is not a
            // FieldDropDown.
            if (!TextUtils.isEmpty(lastTransactionMerchant)) {
                val myDropDown: FieldDropDown =
                    FormManager.findFieldById(data.getFieldId()) as FieldDropDown
                if (FormManager.getFormIdOf(myDropDown).equals("1")) {
                    // Picks the first non-empty label equal to the merchant, ignoring case. For
                    // example, merchant "City Power" and labels ["Gas", "city power"] select index
                    // 1.
                    for (i in data.getDropDownValueList().indices) {
                        if (!TextUtils.isEmpty(data.getDropDownValueList().get(i).label)
                            && data.getDropDownValueList().get(i).label.equals(lastTransactionMerchant,
                                ignoreCase = true)
                        ) {
                            myDropDown.selectedPosition = i
                            myDropDown.setDropdownDataSelect(data.getDropDownValueList().get(i))
                            break
                        }
                    }
                }
            }
            // Called after both storing and preselecting, so the view shows the new values and the
            // selection together.
            presenter.notifyFormsChanged()
        } else {
            AppUtil.showSnackbar(view, data.getMessageText())
        }
    }

    @Subscribe
    fun onFethBillError(errObj: JSONObject) {
        // optString returns "" when the key is missing. A text of length 0 or 1 falls back to
        // unable_to_fetch_bill; for example, a missing key gives "" and the fallback.
        var msg = errObj.optString("messageText")

        if (msg.length <= 1) {
            msg = getString(R.string.unable_to_fetch_bill)
        } else {
            msg = errObj.optString("messageText")
        }
        showMessage(msg)
    }

    /**
     * Any String posted on the bus arrives here. validateAmountOverDue also calls it directly to
     * show its messages.
     */
    @Subscribe
    fun onFormBuilderError(message: String?) {
        showMessage(message)
    }


    @Subscribe
    fun onFormDataResponse(form: Form?) {
        // Success needs a non-null form with code 0. A null form only dismisses the progress
        // dialog.
        DialogUtil.dismissProgress()
        if (form != null && form.code == 0) {
            if (pendingFormResponse) {
                for (viewModel in form.fields) {
                    // ccmRequired becomes true for a field whose postKey equals its label and
                    // equals "ccm", all ignoring case. For example, postKey "CCM" with label "ccm"
                    // matches, while postKey "ccm" with label "Charges" does not.
                    if (viewModel.postKey.lowercase(Locale.ROOT)
                            .equals(viewModel.label, ignoreCase = true)
                        && viewModel.postKey.lowercase(Locale.ROOT)
                            .equals("ccm", ignoreCase = true)
                    ) {
                        ccmRequired = true
                    }
                }
                // A TVS form is not shown in this list. Instead a SummaryFragment is added over
                // frag_container on the back stack, carrying the current post params, SMS and
                // display maps, unique reference and the form itself.
                if (form.isTVSForm) {
                    val msgMap = FormManager.buildSmsMap()
                    val displayMap = FormManager.buildDisplayMap()
                    val uniqueRef: String = FormManager.getUniqueReference()
                    val args = Bundle()
                    args.putSerializable("EXTRA_SUMMARY_DATA",
                        FormManager.buildPostParams())
                    args.putString("form_builder_context_path", contextPath)
                    args.putInt("EXTRA_FORM_TYPE", 2)
                    args.putSerializable("EXTRA_MSG_MAP", msgMap)
                    args.putSerializable("EXTRA_CMS_SUMMARY", displayMap)
                    args.putSerializable("EXTRA_UNIQUE_REFERENCE", uniqueRef)
                    args.putParcelable("form", form)


                    val mFragment: Fragment = SummaryFragment()
                    mFragment.setArguments(args)
                    val fragmentManager = requireActivity().supportFragmentManager
                    fragmentManager
                        .beginTransaction()
                        .add(R.id.frag_container, mFragment, "TVSFragment")
                        .addToBackStack("TVSFragment")
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit()
                } else {
                    // The form id is recorded before pushForm, so isEnabled can later pop the same
                    // number of forms.
                    this.formStackEnabled = true
                    formIdStack.add(form.formId)
                    form.getType()
                    presenter.pushForm(form)
                }
            } else {
                // Reached after openForm or loadForm: the form is replaced and formIdStack is left
                // unchanged.
                form.getType()
                presenter.replaceForm(form)
            }
            // Cleared on every handled response, so only the first response after fetchData is
            // treated as a pushed form.
            pendingFormResponse = false
        } else {
            // On failure the flag is also cleared. A null messageText becomes
            // unable_to_fetch_operator_data, and an empty text shows unable_to_fetch_bill instead.
            pendingFormResponse = false
            if (form != null) {
                var message = form.messageText
                if (message == null) message = getString(R.string.unable_to_fetch_operator_data)
                if (!message.isEmpty()) {
                    AppUtil.showSnackbar(view, message)
                } else {
                    AppUtil.showSnackbar(view, getString(R.string.unable_to_fetch_bill))
                }
            }
        }
    }

    /**
     * Resize while visible; onStop switches to ADJUST_NOTHING, so the two calls must stay paired.
     */
    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity != null) {
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }


    @Subscribe
    fun onSSANDataResponse(data: SSANData) {
        DialogUtil.dismissProgress()
        // Unlike the dropdown handler, an empty value list with code 0 is ignored entirely:
        // nothing is stored and notifyFormsChanged is not called.
        if (data.getCode() == 0) { // response OK
            if (data.getDropDownValueList().size > 0) {
                FormManager.setSearchableData(data.getFieldId(), data.getDropDownValueList())
                if (!TextUtils.isEmpty(lastTransactionMerchant)) {
                    // The cast throws if the id resolves to a field that is not a
                    // FieldSearchableText.
                    val myDropDown: FieldSearchableText =
                        FormManager.findFieldById(data.getFieldId()) as FieldSearchableText
                    if (FormManager.getFormIdOf(myDropDown).equals("1")) {
                        for (i in data.getDropDownValueList().indices) {
                            if (!TextUtils.isEmpty(data.getDropDownValueList().get(i).label)
                                && data.getDropDownValueList().get(i).label
                                    .equals(lastTransactionMerchant, ignoreCase = true)
                            ) {
                                // Sets both the selected entry and the field's text to the
                                // matching label, so the field shows what was selected.
                                myDropDown.setSSANDataSelect(data.getDropDownValueList().get(i))
                                myDropDown.setValue(data.getDropDownValueList().get(i).label)
                                break
                            }
                        }
                    }
                }
                presenter.notifyFormsChanged()
            }
        } else {
            AppUtil.showSnackbar(view, data.getMessageText())
        }
    }

    @Subscribe
    fun onSSANDependentDataResponse(response: SSANDependentDataResponse?) {
        // Success only dismisses the progress dialog here. A null response or null responseDTO
        // shows server_error; a non-zero code shows messageText, or unable_to_fetch_operator_data
        // when that is null, or server_error when it is empty.
        DialogUtil.dismissProgress()
        if (response != null) {
            if (response.responseDTO != null) {
                if (response.code == 0) {
                    // response OK
                } else {
                    var message = response.messageText
                    if (message == null) message = getString(R.string.unable_to_fetch_operator_data)
                    if (!message.isEmpty()) {
                        AppUtil.showSnackbar(view, message)
                    } else {
                        AppUtil.showSnackbar(view, getString(R.string.server_error))
                    }
                }
            } else {
                AppUtil.showSnackbar(view, getString(R.string.server_error))
            }
        } else {
            AppUtil.showSnackbar(view, getString(R.string.server_error))
        }
    }

    override fun onStop() {
        super.onStop()
        val activity = activity
        if (activity != null) {
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mTitle is looked up but never set here.
        val mTitle: TextView = requireView().findViewById(R.id.tv_form_title)
        recyclerView = requireView().findViewById(R.id.recycler_view)
        // Passes this fragment, which implements FormBuilderListener, so the presenter's callbacks
        // return to showFields, submitForm, fetchData and the other overrides.
        presenter = FormManager.init(activity, this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter starts empty; rows appear once showFields supplies them.
        adapter = FormItemAdapter(MaritalStatusStack(null))
        adapter.listener = this@UtilityInsuranceFragment
        recyclerView.adapter = adapter
        val intent = arguments
        // Without a "form_id" argument nothing loads, and contextPath and lastTransactionMerchant
        // stay null.
        if (intent != null && intent.containsKey("form_id")) {
            val id = intent.getString("form_id")
            contextPath = intent.getString("form_builder_context_path")
            lastTransactionMerchant = intent.getString("lastTransactionMerchant")
            if (!initialFormLoaded) loadForm(id)
        }
    }

    /**
     * Clears ccmRequired so a flag from an earlier form does not carry over. The response replaces
     * the current form because pendingFormResponse is false.
     */
    fun loadForm(formId: String?) {
        ccmRequired = false
        initialFormLoaded = true
        DialogUtil.showProgress(context)
        ThreadPools.cpuBoundExecutor.submit(FormRequest(formId, contextPath))
        pendingFormResponse = false
    }


    override fun fetchData(submitUrl: String, userInputData: LinkedHashMap<String, String?>) {
        // Set before the request is submitted, so whatever Form comes back is pushed as the next
        // step, or opens the TVS summary.
        pendingFormResponse = true
        DialogUtil.showProgress(activity)

        DialogUtil.showProgress(context)
        val bundle = Bundle()
        // The bundle is filled but not passed on; only the request carries userInputData.
        bundle.putSerializable("USER_FORM_DATA", userInputData)
        ThreadPools.cpuBoundExecutor
            .submit(JsonPostRequest(submitUrl, contextPath, userInputData))
    }

    /**
     * Builds the JSON body from displayMap: amount, merchantName taken from "billerName", and a
     * generated feSessionId. The result goes to CmsSummaryResponseCallback together with this
     * fragment, the URL and the maps.
     */
    fun submitPaymentRequest(
        submitUrl: String,
        displayMap: HashMap<String, String?>,
    ) {
        FormManager.buildDisplayMap()

        val paramsObject = JsonObject()
        paramsObject.addProperty("amount", displayMap["amount"])
        paramsObject.addProperty("merchantName", displayMap["billerName"])
        paramsObject.addProperty("feSessionId", AppUtil.generateDeviceId())

        // sessionId is sent only while ccmRequired is true; submitForm calls this method only in
        // that case.
        if (ccmRequired) {
            paramsObject.addProperty("sessionId", displayMap["sessionId"])
        }

        // The map key is spelled "paymentTowords" while the JSON key is "paymentTowards"; both
        // must stay as they are to match their sources.
        if (displayMap.containsKey("paymentTowords")) {
            paramsObject.addProperty("paymentTowards", displayMap["paymentTowords"])
        }
        // Handed to the callback empty; any charges are put into it there.
        val ccmCharges = HashMap<String, String?>()
        PaymentRequest(paramsObject).execute()
            .subscribe(CmsSummaryResponseCallback(this, submitUrl, ccmCharges, displayMap))
    }


    /**
     * Pops the last pushed form id. popForm gets true while ids remain and false when the last one
     * was removed, and the result is true whenever an id was popped. For example, [A, B] gives
     * popForm(true) and true; [A] gives popForm(false) and true; an empty stack gives false.
     */
    override fun isEnabled(): Boolean {
        var consume = false
        val formSize = this.formIdStack.size
        if (formSize > 0) {
            formIdStack.removeAt(formIdStack.size - 1)
            consume = formIdStack.size > 0
            presenter.popForm(consume)
            consume = true
        }
        return consume
    }

    /**
     * Runs only when checkAmount, amount and overDueAmount are all non-empty; otherwise it returns
     * true. The rule named by checkAmount compares amount with overDueAmount, and a failure shows
     * that rule's message and returns false.
     */
    fun validateAmountOverDue(displayMap: HashMap<String, String?>): Boolean {
        try {
            if (displayMap.containsKey("checkAmount") && !TextUtils.isEmpty(
                    displayMap["checkAmount"]
                ) &&
                !TextUtils.isEmpty(displayMap["amount"]) && !TextUtils.isEmpty(
                    displayMap["overDueAmount"]
                )
            ) {
                // For example, with LT, amount "500" and overDueAmount "500": 500 >= 500, so the
                // LT message is shown and false is returned. A rule that matches none of the four
                // cases passes.
                when (AmountOverDueValidation.getValidation(displayMap["checkAmount"])) {
                    AmountOverDueValidation.LT -> if (displayMap["amount"]!!
                            .toDouble() >= displayMap["overDueAmount"]!!
                            .toDouble()
                    ) {
                        onFormBuilderError(getString(R.string.amount_overdue_validation_lt))
                        return false
                    }

                    AmountOverDueValidation.LTE -> if (displayMap["amount"]!!
                            .toDouble() > displayMap["overDueAmount"]!!
                            .toDouble()
                    ) {
                        onFormBuilderError(getString(R.string.amount_overdue_validation_lte))
                        return false
                    }


                    AmountOverDueValidation.GT -> if (displayMap["amount"]!!
                            .toDouble() <= displayMap["overDueAmount"]!!
                            .toDouble()
                    ) {
                        onFormBuilderError(getString(R.string.amount_overdue_validation_gt))
                        return false
                    }

                    AmountOverDueValidation.GTE -> if (displayMap["amount"]!!
                            .toDouble() < displayMap["overDueAmount"]!!
                            .toDouble()
                    ) {
                        onFormBuilderError(getString(R.string.amount_overdue_validation_gte))
                        return false
                    }

                    else -> {}
                }
            }
            return true
        } catch (e: NumberFormatException) {
            // Reached when amount or overDueAmount is not a number, for example "12a"; the value
            // is rejected with a generic error.
            showMessage(getString(R.string.message_default_error))
            return false
        }
    }

    /**
     * open cms Summary Screen
     */
    fun openSummaryWithoutCharges(submitUrl: String, msgMap: HashMap<String, String?>) {
        // The SMS map, display map and unique reference are taken from FormManager at this point,
        // before validation, so they reflect the form as it is when the user submits.
        val msgMapSms = FormManager.buildSmsMap()
        val displayMap = FormManager.buildDisplayMap()
        val uniqueRef: String = FormManager.getUniqueReference()

        val args = Bundle()
        args.putSerializable("EXTRA_SUMMARY_DATA", msgMap)
        args.putString("form_submit_url", submitUrl)
        args.putString("form_builder_context_path", contextPath)
        args.putInt("EXTRA_FORM_TYPE", 2)
        args.putSerializable("EXTRA_MSG_MAP", msgMapSms)
        args.putSerializable("EXTRA_CMS_SUMMARY", displayMap)
        args.putSerializable("EXTRA_UNIQUE_REFERENCE", uniqueRef)
        // When validation fails, validateAmountOverDue has already shown the reason and no screen
        // opens.
        if (validateAmountOverDue(msgMap)) {
            openSummary(args)
        }
    }

    /**
     * Uses add rather than replace, so this fragment stays under the summary and comes back when
     * "Summary" is popped from the back stack.
     */
    fun openSummary(bundle: Bundle) {

        val mFragment: Fragment = CmsSummaryFragment()
        mFragment.setArguments(bundle)

        val fragmentManager = requireActivity().supportFragmentManager
        fragmentManager.beginTransaction()
            .add(R.id.frag_container, mFragment, "Summary")
            .addToBackStack("Summary")
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .commit()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun submitForm(submitUrl: String, msgMap: LinkedHashMap<String, String?>) {
        // Set when the PAN check has already handled the submit or a parse error occurred; either
        // way, neither summary path runs.
        var consume = false
        ApbLogger.debug("FragmentTabUtilityInsurance", "onFormBuilderPostForm: " + msgMap.values)
        try {
            // A PAN is required when amount, with its decimal part, is over 50000, isPanReq
            // is "true" in any case, and panNumber is absent or empty. For example, "50000.99"
            // and "50001" both trigger.
            if (msgMap.containsKey("amount") && !TextUtils.isEmpty(msgMap["amount"]) && msgMap["amount"]!!
                    .toDouble() > 50000 && msgMap
                    .containsKey("isPanReq") && msgMap["isPanReq"]
                    .equals("true", ignoreCase = true) && (!msgMap
                    .containsKey("panNumber") || TextUtils.isEmpty(msgMap["panNumber"]))
            ) {
                // With a non-empty panCardName the user is asked for a PAN through the dialog;
                // without one the amount is refused with amount_max. For example, amount "75000",
                // isPanReq "true", no panNumber and panCardName "R K" opens the dialog.
                if (msgMap.containsKey("panCardName") && !TextUtils.isEmpty(msgMap["panCardName"])) {
                    showPanDialog(submitUrl, msgMap)
                } else {
                    showMessage(getString(R.string.amount_max))
                }
                consume = true
            }
        } catch (e: NumberFormatException) {
            showMessage(getString(R.string.message_default_error))
            consume = true
        }

        // Only a submit not handled above goes on to the payment request (ccmRequired) or straight
        // to the charge-free summary.
        if (!consume) {
            if (ccmRequired) {
                submitPaymentRequest(submitUrl, msgMap)
            } else {
                openSummaryWithoutCharges(submitUrl, msgMap)
            }
        }
    }

    fun showPanDialog(submitUrl: String, msgMap: LinkedHashMap<String, String?>) {
        val dialog = PanDialog()
        // The listener gets this fragment, the form data and the URL, so the dialog's result can
        // continue the submit.
        dialog.listener = androidx.transition.PanAndRequestSource(2, this@UtilityInsuranceFragment, msgMap, submitUrl)
        val args = Bundle()
        // The dialog's arguments carry the same summary data and the current unique reference.
        args.putSerializable("EXTRA_SUMMARY_DATA", msgMap)
        args.putSerializable("EXTRA_UNIQUE_REFERENCE",
            FormManager.getUniqueReference())
        dialog.setArguments(args)
        dialog.show(requireActivity().supportFragmentManager, "PANDialog")
    }

    /**
     * Works like openSummaryWithoutCharges, but also adds "Amount" from msgMap["amount"] and
     * "Charges" from ccmCharges["serviceCharge"] to the SMS map, and passes the charges map on.
     * Amount and Charges are null when their keys are missing.
     */
    fun openSummaryWithCharges(
        submitUrl: String,
        msgMap: HashMap<String, String?>,
        ccmCharges: HashMap<String, String?>,
    ) {
        val msgMapSms = FormManager.buildSmsMap()
        val displayMap = FormManager.buildDisplayMap()
        val uniqueRef: String = FormManager.getUniqueReference()
        msgMapSms["Amount"] = msgMap["amount"]
        msgMapSms["Charges"] = ccmCharges["serviceCharge"]
        val args = Bundle()
        args.putSerializable("EXTRA_SUMMARY_DATA", msgMap)
        args.putString("form_submit_url", submitUrl)
        args.putString("form_builder_context_path", contextPath)
        args.putInt("EXTRA_FORM_TYPE", 2)
        args.putSerializable("EXTRA_MSG_MAP", msgMapSms)
        args.putSerializable("EXTRA_CMS_SUMMARY", displayMap)
        args.putSerializable("EXTRA_UNIQUE_REFERENCE", uniqueRef)
        args.putSerializable("ccmCharges", ccmCharges)
        // The same overdue check applies, so a valid charges response still opens no screen if the
        // amount breaks the overdue rule.
        if (validateAmountOverDue(msgMap)) {
            openSummary(args)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
