/*
 * Runs a server-driven cash pickup form: FormManager, held as presenter, keeps a stack of forms
 * and calls back into showFields, which turns the visible fields into rows for the RecyclerView
 * adapter. Network requests run on ThreadPools.cpuBoundExecutor, and their results come back as
 * EventBus events to the @Subscribe methods, which are live only between onCreateView and
 * onDestroyView. fetchData sets awaitingSubmit, so the next successful Form is pushed as a new
 * step and its id recorded in formIdHistory; otherwise the response replaces the current form, and
 * isEnabled pops that history. submitForm checks the PAN rule, and navigateToSummary checks the
 * overdue-amount rule before adding a summary or cash denial reason fragment. A button labelled
 * "Scan QR" opens a camera scanner whose result fills QR_String fields and submits.
 */
package app.syrolio

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.text.TextUtils
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmevex.apblib.cms.response.SSANDependentDataResponse
import com.zalmevex.apblib.constants.Constants.CMS.AmountOverDueValidation
import com.zalmevex.apblib.formbuilder.adapter.FormItemAdapter
import com.zalmevex.apblib.formbuilder.dto.DenominationDTO
import com.zalmevex.apblib.formbuilder.dto.DropdownData
import com.zalmevex.apblib.formbuilder.dto.Field
import com.zalmevex.apblib.formbuilder.dto.FieldDropDown
import com.zalmevex.apblib.formbuilder.dto.FieldSearchableText
import com.zalmevex.apblib.formbuilder.dto.Form
import com.zalmevex.apblib.formbuilder.dto.SSANData
import com.zalmevex.apblib.formbuilder.utils.FormConstants
import com.zalmevex.apblib.recylerview.util.ItemTypeHandler.ItemViewType
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.util.ThreadPools
import com.android.volley.VolleyError
import com.pridelor.merchant.R
import com.google.gson.Gson
import org.json.JSONObject
import app.callback4.ItemClickListener
import app.config.MaritalStatusStack
import app.dialog2.PanDialog
import app.dispatch.DispatchTask
import flags.Toggle
import app.form.BaseFormViewHolder
import app.form.state.FormBuilderListener
import app.form.state.FormManager
import org.greenrobot.eventbus.Subscribe
import com.google.zxing.Result as ScanResult2
import me.dm7.barcodescanner.zxing.ZXingScannerView as QrScannerView
import me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler
import model.FormItemModel
import requests.FileUrlRequest
import requests.FormRequest
import requests.JsonPostRequest

/**
 * Serves as the form listener, adapter item listener, back handler (through Toggle.isEnabled),
 * click listener for the flash button and result handler for the QR scanner, so most callbacks of
 * the flow end up in this one class.
 */
class SyroLioFragment : Fragment(),  ItemClickListener, FormBuilderListener, Toggle, View.OnClickListener, ResultHandler {
    private lateinit var scanner: QrScannerView
    private lateinit var flashlightButton: AppCompatButton
    /**
     * Holds the tag of the tapped "Scan QR" button; onItemClick assigns it, and handleResult casts
     * it back to Field to submit it after a scan.
     */
    private lateinit var qrField: Any
    /**
     * Set once a scan is started from onItemClick; onStop reads it to know the camera may be
     * running and must be stopped.
     */
    private var scanning = false
    /**
     * Created on the first scan result and reused for later beeps; onDestroyView releases it and
     * clears it so a later scan builds a new one.
     */
    private var toneGen: ToneGenerator? = null
    /**
     * When not empty, dropdown and searchable-list responses preselect the entry whose label
     * equals this text ignoring case, but only for fields of form "1"; the default "" turns
     * preselection off.
     */
    var filterLabel: String? = ""
    /**
     * When true, onSSANDataResponse keeps only the entries whose enableCD is exactly the string
     * "true" before handing them to FormManager.
     */
    var filterEnabledValues = false

    lateinit var recyclerView: RecyclerView

    private var presenter: FormManager? = null


    var firstForm = true
    /**
     * Ids of forms pushed after a fetch, in push order; the last entry is the form on screen, and
     * isEnabled removes one per back press.
     */
    private val formIdHistory = ArrayList<String>()


    /**
     * Decides how the next Form event is used: true (set by fetchData) pushes it as a new step,
     * false (after a response or postFormData) replaces the current form.
     */
    private var awaitingSubmit = false


    lateinit var formAdapter: FormItemAdapter

    /**
     * Passed unchanged to every request and to the summary arguments; stays null unless a caller
     * assigns it.
     */
    var contextPath: String? = null

    private lateinit var contentFrame: ViewGroup

    private lateinit var scannerContainer: LinearLayoutCompat

    lateinit var cashDenialLayout: LinearLayout
    private lateinit var initiateButton : Button
    /**
     * While true, loadDropdownData ignores new requests; onDropDownFetchDataResponse resets it
     * whether the response succeeded or not.
     */
    var fetchDropdown = false


    lateinit var titleView: TextView
    private lateinit var cashDenialButton : Button



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the host activity's window, so while it is set its content is kept
        // out of screenshots and non-secure displays.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registration here is paired with the unregister in onDestroyView, so the @Subscribe
        // handlers, which use view and requireView, only run while the view exists.
        MainThreadHolder.mainThreadConsumer.register(this)
        return inflater.inflate(R.layout.frag_utility_insurance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView = requireView().findViewById<TextView>(R.id.tv_form_title)
        titleView.text = ResourceUtils.getString(R.string.cash_pickup_title)

        cashDenialLayout = requireView().findViewById<LinearLayout>(R.id.ll_cash_denial_option)
        initiateButton = requireView().findViewById<Button>(R.id.btn_cp_initiate_tran)
        cashDenialButton = requireView().findViewById<Button>(R.id.btn_cp_cash_denial)
        recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The presenter gets this fragment as its listener, so form changes arrive through
        // showFields, openForm, fetchData, submitForm and the other overrides.
        presenter = FormManager.init(activity, this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter starts with a stack built from null; showFields later hands the rows it
        // builds on each call to the UI thread.
        formAdapter = FormItemAdapter(MaritalStatusStack(null))
        formAdapter.listener = this
        recyclerView.adapter = formAdapter
        contentFrame = requireView().findViewById(R.id.content_frame)
        flashlightButton = requireView().findViewById(R.id.switch_flashlight)
        scannerContainer = requireView().findViewById(R.id.scannerView)
        flashlightButton.setOnClickListener(this)

        // The cash denial options are always shown here; both buttons share
        // CashDenialClickListener, and the second argument is what tells the two apart.
        cashDenialLayout.isVisible = true
        initiateButton.setOnClickListener(CashDenialClickListener(this, 0))
        cashDenialButton.setOnClickListener(CashDenialClickListener(this, 1))

    }


    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
        // ToneGenerator holds native audio resources, so it is released with the view rather than
        // left for garbage collection.
        toneGen?.release()
        toneGen = null
    }

    /**
     * Receives String events posted on the bus; navigateToSummary also calls it directly to report
     * a failed amount check.
     */
    @Subscribe
    fun onFormBuilderError(errorMessage: String) {
        showMessage(errorMessage)
    }

    /**
     * Dismisses any progress dialog first, so an error never leaves the spinner covering the
     * snackbar.
     */
    override fun showMessage(errorMessage: String) {
        DialogUtil.dismissProgress()
        AppUtil.showSnackbar(view, errorMessage)
    }

    /**
     * Marks the request as a step forward so the Form it returns is pushed, then runs the POST off
     * the main thread; its result arrives as a Form event or one of the error events below.
     */
    override fun fetchData(url: String, param: LinkedHashMap<String, String>) {
        awaitingSubmit = true
        DialogUtil.showProgress(activity)
        DialogUtil.showProgress(context)
        val bundle = Bundle()
        bundle.putSerializable("USER_FORM_DATA", param)
        ThreadPools.cpuBoundExecutor.submit(JsonPostRequest(url, contextPath, param))
    }


    @Subscribe
    fun onFormDataResponse(form: Form?) {
        DialogUtil.dismissProgress()
        // Code 0 is success; any other code, or a null form, ends the submit state without
        // touching the form stack.
        if (form != null && form.code == 0) {
            if (awaitingSubmit) {
                firstForm = true
                formIdHistory.add(form.formId)
                // With cash denial status on, the first field posted as "amount" is removed before
                // the form is shown; the break is needed because the loop range was fixed before
                // removeAt, so continuing would skip a field and run past the end.
                if (AppUtils2.getCpDenialStatus()) {
                    for (i in 0 until form.fields.size) {
                        val field = form.fields[i] as Field
                        if (field.postKey == "amount") {
                            form.fields.removeAt(i)
                            break
                        }
                    }
                }
               form.type
                // A fetched step goes on top of the stack so back navigation can return to the
                // previous form.
                presenter!!.pushForm(form)
            } else {
                form.type
                // A response that was not awaited for a step, such as one requested by
                // postFormData, refreshes the current form in place.
                presenter!!.replaceForm(form)
            }
            awaitingSubmit = false
        } else {
            awaitingSubmit = false
            if (form != null) {
                var msg: String
                // Fallback order: a null messageText gives unable_to_fetch_operator_data, and an
                // empty one gives unable_to_fetch_bill; a null form shows nothing.
                msg =
                    if (form.messageText != null) form.messageText else getString(R.string.unable_to_fetch_operator_data)
                if (msg.isEmpty()) {
                    msg = getString(R.string.unable_to_fetch_bill)
                }
                AppUtil.showSnackbar(view, msg)
            }
        }
    }

    @Subscribe
    fun onFethBillError(error: JSONObject) {
        // optString returns "" for a missing key, and any message of one character or less counts
        // as absent, so "" or "-" both become unable_to_fetch_bill.
        var msg = error.optString("messageText")
        if (error.optString("messageText").length <= 1) msg = getString(R.string.unable_to_fetch_bill)
        showMessage(msg)
    }

    @Subscribe
    fun onSSANDataResponse(ssanData: SSANData?) {
        DialogUtil.dismissProgress()
        if (ssanData!!.code == 0) {

            // The kept entries are collected first and copied back after clear, so the list is not
            // changed while it is being iterated.
            if (filterEnabledValues) {
                val data = ArrayList<SSANData.SSANValues>()
                for (ssanValues in ssanData.dropDownValueList) {
                    if (ssanValues.enableCD == "true") {
                        data.add(ssanValues)
                    }
                }
                ssanData.dropDownValueList.clear()
                ssanData.dropDownValueList.addAll(data)
            }
            // An empty result, for example after filtering removed every entry, leaves the field's
            // data and the screen unchanged.
            if (ssanData.dropDownValueList.size > 0) {
                FormManager.setSearchableData(ssanData.fieldId, ssanData.dropDownValueList)
                if (!TextUtils.isEmpty(filterLabel)) {
                    val currentField = FormManager.findFieldById(ssanData.fieldId) as FieldSearchableText
                    // Preselection applies only when the field belongs to form "1"; the first
                    // label matching filterLabel wins, and both the selected data and the visible
                    // value are set.
                    if (FormManager.getFormIdOf(currentField) == "1") {
                        for (index in ssanData.dropDownValueList.indices) {
                            val label = ssanData.dropDownValueList[index].label
                            if(!TextUtils.isEmpty(label) && label.equals(filterLabel, ignoreCase = true)) {
                                currentField.setSSANDataSelect(ssanData.dropDownValueList[index])
                                currentField.value = label
                                break
                            }
                        }
                    }
                }
                // Redraws the forms so the new list and any preselected value appear.
                presenter!!.notifyFormsChanged()
            }
        } else {
            AppUtil.showSnackbar(view, ssanData.messageText)
        }
    }


    override fun loadSearchData(fieldId: String, url: String) {
        DialogUtil.showProgress(context)
        // Shows a progress dialog and runs the list download off the main thread; a response
        // subscriber dismisses the dialog.
        ThreadPools.cpuBoundExecutor.submit(FileUrlRequest(fieldId, url, contextPath))
    }

    override fun loadDropdownData(fieldId: String, url: String) {
        if (!fetchDropdown) {
            // The work is posted to the UI thread; nothing is requested while fetchDropdown is
            // true.
            requireActivity().runOnUiThread(androidx.room.MergedRunnables(2, this, fieldId, url))
        }
    }

    @Subscribe
    fun onDropDownFetchDataResponse(dropdownData: DropdownData?) {
        // The flag is cleared before the code check so a failed load does not block later dropdown
        // requests.
        fetchDropdown = false
        DialogUtil.dismissProgress()
        if (dropdownData!!.code == 0) {
            val data = dropdownData.dropDownValueList
            FormManager.setDropdownData(dropdownData.fieldId, data)
            if (!TextUtils.isEmpty(filterLabel)) {
                val currentField = FormManager.findFieldById(dropdownData.fieldId) as FieldDropDown
                if (FormManager.getFormIdOf(currentField) == "1") {
                    for (index in dropdownData.dropDownValueList.indices) {
                        val label = dropdownData.dropDownValueList[index].label
                        if(!TextUtils.isEmpty(label) && label.equals(filterLabel, ignoreCase = true)) {
                            // Position and selected data are set together so the dropdown's index
                            // and its chosen entry match; the first label matching filterLabel
                            // ignoring case wins.
                            currentField.selectedPosition = index
                            currentField.setDropdownDataSelect(dropdownData.dropDownValueList[index])


                            break
                        }
                    }
                }
            }
            presenter!!.notifyFormsChanged()
        } else {
            AppUtil.showSnackbar(view, dropdownData.messageText)
        }
    }

    override fun showFields(visibleFieldList: ArrayList<Field>) {
        // Builds a fresh row stack for each call. Most kinds go in through push, but
        // ITERATIVE_FETCH, CHECKBOX, RADIOGROUP, RADIO, CHECKBOXGROUP and CALCULATIVEGROUP use
        // add. CHECKBOX_DESC yields no row, and any unlisted type becomes an edit text, in the
        // two-column variant when fieldLayout is the same object as TWO_COLUMN.
        val itemsToDisplay: MaritalStatusStack = MaritalStatusStack(null)
        for (i in visibleFieldList.indices) {
            val field = visibleFieldList[i]
            // the field kinds that FormTypeSwitchMap (this package) numbers, each to its row
            when (field.inputType) {
                FormConstants.TYPE.TEXT -> itemsToDisplay.push(FormItemModel(ItemViewType.FORM_ITEM_EDIT_TEXT.name, field))

                FormConstants.TYPE.NUMERIC -> itemsToDisplay.push(FormItemModel(ItemViewType.FORM_ITEM_EDIT_TEXT.name, field))
                FormConstants.TYPE.FETCH, FormConstants.TYPE.SUBMIT, FormConstants.TYPE.DENIALFETCH -> itemsToDisplay.push(
                    FormItemModel(ItemViewType.FORM_ITEM_POST_BUTTON.name, field)
                )
                FormConstants.TYPE.ITERATIVE_FETCH -> itemsToDisplay.add(FormItemModel(ItemViewType.FORM_ITEM_ITERATIVE_FETCH.name, field))
                FormConstants.TYPE.CALENDER -> itemsToDisplay.push(FormItemModel(ItemViewType.FORM_ITEM_CALENDER.name, field))
                FormConstants.TYPE.SEARCHABLE_DROPDOWN -> itemsToDisplay.push(
                    FormItemModel(ItemViewType.FORM_ITEM_SEARCHABLE_DROPDOWN.name, field)
                )
                FormConstants.TYPE.SEARCHABLE_TEXT, FormConstants.TYPE.SEARCHABLE_NUMERIC -> itemsToDisplay.push(
                    FormItemModel(ItemViewType.FORM_ITEM_SAN.name, field)
                )
                FormConstants.TYPE.SPECIAL_SEARCHABLE_TEXT, FormConstants.TYPE.SPECIAL_SEARCHABLE_NUMERIC -> itemsToDisplay.push(
                    FormItemModel(ItemViewType.FORM_ITEM_SSAN.name, field)
                )
                FormConstants.TYPE.CHECKBOX -> itemsToDisplay.add(FormItemModel(ItemViewType.FORM_BUILDER_CHECKBOX.name, field))
                FormConstants.TYPE.DROPDOWN -> itemsToDisplay.push(FormItemModel(ItemViewType.FORM_ITEM_DROP_DOWN.name, field))
                FormConstants.TYPE.DENOMINATION -> itemsToDisplay.push(FormItemModel(ItemViewType.FORM_ITEM_DENOMINATION_TABLE.name, field))
                FormConstants.TYPE.RADIOGROUP -> itemsToDisplay.add(FormItemModel(ItemViewType.FORM_ITEM_RADIO_GROUP.name, field))
                FormConstants.TYPE.RADIO -> itemsToDisplay.add(FormItemModel(ItemViewType.FORM_ITEM_RADIO_BUTTON.name, field))
                FormConstants.TYPE.CHECKBOXGROUP -> itemsToDisplay.add(FormItemModel(ItemViewType.FORM_ITEM_CHECKBOX_GROUP.name, field))

                FormConstants.TYPE.CALCULATIVEGROUP -> {
                    // The calculative group gets the post parameters as they stand when the rows
                    // are built, so it reflects the values entered so far.
                    val calculatedHmap = FormManager.buildPostParams()
                    itemsToDisplay.add(FormItemModel(calculatedHmap, ItemViewType.FORM_ITEM_CALCULATIVE_GROUP.name, field))
                }
                FormConstants.TYPE.CHECKBOX_DESC -> {}
                FormConstants.TYPE.DENIAL_MSG -> itemsToDisplay.push(FormItemModel(ItemViewType.FORM_DEMAIK_FETCH.name, field))
                else -> itemsToDisplay.push(
                    FormItemModel(
                        if (field.fieldLayout === FormConstants.FIELD_LAYOUT.TWO_COLUMN) ItemViewType.FORM_ITEM_EDIT_TEXT_2.name else ItemViewType.FORM_ITEM_EDIT_TEXT.name,
                        field
                    )
                )
            }
        }
        // Row building may run off the main thread, so the finished stack is handed to the UI
        // thread for the adapter.
        requireActivity().runOnUiThread(DispatchTask(12, this, itemsToDisplay))
    }

    override fun onResume() {
        super.onResume()
        // While the fragment is visible, the keyboard resizes the layout so the form fields stay
        // reachable; onStop switches this back to ADJUST_NOTHING.
        if (activity != null) requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onStop() {
        super.onStop()
        if (activity != null) {
            // The scanner is lateinit and is only created once a scan starts, so the isInitialized
            // check keeps onStop from touching it before that.
            if (scanning && this::scanner.isInitialized) {
                scanner.stopCamera()
                scanner.setResultHandler(null)
                scannerContainer.visibility = View.GONE
            }
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    @Subscribe
    fun onSSANDependentDataResponse(ssanDependentDataResponse: SSANDependentDataResponse?) {
        DialogUtil.dismissProgress()
        // Only a non-zero code shows a message; a response with code 0 is only used here to
        // dismiss the progress dialog. A missing response or responseDTO shows server_error.
        if (ssanDependentDataResponse != null && ssanDependentDataResponse.responseDTO != null) {
            if (ssanDependentDataResponse.code != 0) {
                val msg: String
                msg =
                    if (ssanDependentDataResponse.messageText != null) ssanDependentDataResponse.messageText else getString(
                            R.string.unable_to_fetch_operator_data
                        )
                if (msg.isEmpty()) {
                    AppUtil.showSnackbar(view, getString(R.string.server_error))
                } else AppUtil.showSnackbar(
                    view,
                    msg
                )
            }
        } else {
            AppUtil.showSnackbar(view, getString(R.string.server_error))
        }
    }

    /**
     * Checks whether a PAN must be collected before the summary. The amount keeps its decimal
     * part: 50000.75 is above 50000 and triggers the check, like 50001.
     */
    override fun submitForm(url: String, param: LinkedHashMap<String, String>) {
        // True once the submission has been taken over by a PAN dialog or an error message, which
        // stops the call to navigateToSummary at the end.
        var required = false
        try {
            if (param.containsKey("amount") && !TextUtils.isEmpty(param["amount"])) {
                // A non-numeric amount such as "1,000" throws NumberFormatException, which the
                // catch below turns into a default error.
                val amount = param["amount"]!!.toDouble()
                if (amount > 50000) {
                    // PAN handling starts only when isPanReq is "true" in any case and panNumber
                    // is missing or empty; for example amount "60000", isPanReq "TRUE" with no
                    // panNumber opens the dialog if panCardName is set, and shows amount_max
                    // otherwise.
                    if (param.containsKey("isPanReq") && param["isPanReq"]
                            .equals("true", ignoreCase = true) && (!param.containsKey(
                            "panNumber"
                        ) || TextUtils.isEmpty(param["panNumber"]))
                    ) {
                        if (param.containsKey("panCardName") && !TextUtils.isEmpty(
                                param["panCardName"]
                            )
                        ) {
                            required = true
                            showPanDialog(url, param)
                        } else {
                            showMessage(getString(R.string.amount_max))
                            required = true
                        }
                    }
                }
            }
        } catch (nfe: NumberFormatException) {
            required = true
            showMessage(getString(R.string.message_default_error))
        }
        // Amounts of 50000 or less, or a PAN already present, go straight to the summary.
        if (!required) navigateToSummary(url, param)
    }


    fun navigateToSummary(formSubmitUrl: String, hmap: HashMap<String, String>) {
        var validationSuccess = true
        // The casts require FormManager to return a LinkedHashMap and a HashMap here; any other
        // map type throws ClassCastException.
        val msgMap: LinkedHashMap<String, String> = FormManager.buildSmsMap() as LinkedHashMap<String, String>
        val displayMap: HashMap<String, String> = FormManager.buildDisplayMap() as HashMap<String, String>
        val reference = FormManager.getUniqueReference()

        val fragment: Fragment
        val args = Bundle()
        args.putSerializable("EXTRA_SUMMARY_DATA", hmap)
        args.putString("form_submit_url", formSubmitUrl)
        args.putString("form_builder_context_path", contextPath)
        args.putInt("EXTRA_FORM_TYPE", 2)
        args.putSerializable("EXTRA_MSG_MAP", msgMap)
        args.putSerializable("EXTRA_CMS_SUMMARY", displayMap)
        args.putSerializable("EXTRA_UNIQUE_REFERENCE", reference)

        // The cash denial path adds CashDenialReasonFragment with the same arguments and skips the
        // overdue-amount check.
        if (AppUtils2.getCpDenialStatus()) {
            fragment = CashDenialReasonFragment()
            fragment.arguments = args
            val fragmentManager = requireActivity().supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(R.id.frag_container, fragment, "Summary")
                .addToBackStack("Summary")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit()
        } else {
            fragment = SyroLioSummaryFragment()
            try {
                // The comparison runs only when checkAmount, amount and overDueAmount are all
                // non-empty; otherwise the summary opens without it.
                if (hmap.containsKey("checkAmount")
                    && !TextUtils.isEmpty(hmap["checkAmount"])
                    && !TextUtils.isEmpty(hmap["amount"])
                    && !TextUtils.isEmpty(hmap["overDueAmount"])
                ) {
                    // Amount against overdue amount, 500 against 500: LT fails because it needs a
                    // strictly smaller amount, LTE passes, GT fails, GTE passes; any other
                    // validation value performs no check.
                    when (AmountOverDueValidation.getValidation(hmap["checkAmount"])) {
                        AmountOverDueValidation.LT -> {
                            val amount = hmap["amount"]!!.toDouble()
                            if (amount >= hmap["overDueAmount"]!!.toDouble()) {
                                onFormBuilderError(getString(R.string.amount_overdue_validation_lt))
                                validationSuccess = false
                            }
                        }
                        AmountOverDueValidation.LTE -> {
                            val amount = hmap["amount"]!!.toDouble()
                            if (amount > hmap["overDueAmount"]!!.toDouble()) {
                                onFormBuilderError(getString(R.string.amount_overdue_validation_lte))
                                validationSuccess = false
                            }
                        }
                        AmountOverDueValidation.GT -> {
                            val amount = hmap["amount"]!!.toDouble()
                            if (amount <= hmap["overDueAmount"]!!.toDouble()) {
                                onFormBuilderError(getString(R.string.amount_overdue_validation_gt))
                                validationSuccess = false
                            }
                        }
                        AmountOverDueValidation.GTE -> {
                            val amount = hmap["amount"]!!.toDouble()
                            if (amount < hmap["overDueAmount"]!!.toDouble()) {
                                onFormBuilderError(getString(R.string.amount_overdue_validation_gte))
                                validationSuccess = false
                            }
                        }
                        else -> {}
                    }
                }
            } catch (nfe: NumberFormatException) {
                validationSuccess = false
                showMessage(getString(R.string.message_default_error))
            }
            // The summary is added on top of this fragment under back-stack name "Summary", so
            // back returns to the form with its entries kept.
            if (validationSuccess) {
                fragment.arguments = args
                val fragmentManager = requireActivity().supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.add(R.id.frag_container, fragment, "Summary")
                    .addToBackStack("Summary")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit()
            }
        }
    }


    fun showPanDialog(url: String, hmap: LinkedHashMap<String, String>) {
        val dialogFragment = PanDialog()
        // The dialog's listener gets the submitted map, this fragment and the URL.
        dialogFragment.listener = androidx.transition.PanAndRequestSource(1, hmap, this, url)
        val envBundle = Bundle()
        // The dialog receives the same summary map and unique reference that navigateToSummary
        // would pass on.
        envBundle.putSerializable("EXTRA_SUMMARY_DATA", hmap)
        envBundle.putSerializable(
            "EXTRA_UNIQUE_REFERENCE",
            FormManager.getUniqueReference()
        )
        dialogFragment.arguments = envBundle
        dialogFragment.show(requireActivity().supportFragmentManager, "PANDialog")
    }

    /**
     * Back handling: with history [A, B], B is dropped and popForm(true) is called; with [A],
     * popForm(false); both return true. An empty history returns false and leaves the back press
     * to others.
     */
    override fun isEnabled(): Boolean {
        var handle = false
        if (formIdHistory.size > 0) {
            formIdHistory.removeAt(formIdHistory.size - 1)
            handle = formIdHistory.size > 0
            presenter!!.popForm(handle)
            handle = true
        }
        return handle
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Code 1 matches the camera request made in onItemClick; a denial shows
        // camera_permission_required and no scanner is created.
        if (requestCode == 1) {
            //If permission is granted
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same scanner setup as in onItemClick; qrField and scanning were already set
                // there when the request was made.
                scanner = QrScannerView(activity)
                contentFrame.addView(scanner)
                scannerContainer.visibility = View.VISIBLE
                scanner.setResultHandler(this)
                scanner.startCamera()
            } else {
                PermissionUtils.showMessage(activity, getString(R.string.camera_permission_required))
            }
        }
    }

    override fun handleResult(result: ScanResult2?) {
        // Feedback comes first, a 200 ms pip and a long-press haptic, then the camera stops and
        // the scanner view is removed and hidden, so one result ends the scan.
        val text: String? = result!!.text
        // STREAM_MUSIC at volume 100; the generator is built once and kept in toneGen for later
        // scans.
        val toneGen1 = toneGen ?: ToneGenerator(AudioManager.STREAM_MUSIC, 100).also { toneGen = it }
        toneGen1.startTone(ToneGenerator.TONE_CDMA_PIP, 200)
        val view = requireView()
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        scanner.stopCamera()
        scanner.setResultHandler(null)
        contentFrame.removeAllViews()
        scannerContainer.visibility = View.GONE

        if (text != null) {
            // The scanned text is copied into every field labelled "QR_String", ignoring case,
            // across all forms, and is then set on the scan button field, which is validated and
            // submitted like any other post button.
            if (((qrField as Field).label.equals("Scan QR", ignoreCase = true))) {
                for (form in FormManager.forms) {
                    for (field in form.fields) {
                        if (field.label.equals("QR_String", ignoreCase = true)) {
                            field.value = text
                        }
                    }
                }
                (qrField as Field).value = text
                presenter!!.validateAndSubmit(qrField as Field)
            }
        } else {
            AppUtil.showErrorDialog(requireContext(), getString(R.string.something_went_wrong))
            scanner.setResultHandler(null)
        }

        if (text == null) {
            AppUtil.showErrorDialog(requireContext(), getString(R.string.something_went_wrong))

        }
        if (text!!.length == 0) {
            AppUtil.showErrorDialog(requireContext(), getString(R.string.something_went_wrong))

        }
    }

    override fun onClick(view: View?) {
        if (view != null) {
            when (view.id) {
                // The flash follows the scanner's current state, and the button label names the
                // next action, "Turn Off Flash" while the light is on.
                R.id.switch_flashlight -> if (scanner.flash) {
                    flashlightButton.text = "Turn On Flash"
                    scanner.flash = false
                } else {
                    scanner.flash = true
                    flashlightButton.text = "Turn Off Flash"
                }
            }
        }
    }

    override fun onItemClick(holder: BaseFormViewHolder?, view: View) {
        when (view.id) {
            // Only post buttons whose tag is a Field are handled; "Scan QR" starts the camera, and
            // every other label goes to validation and submit.
            R.id.item_form_post_button_button_submit -> if (view.tag is Field) {
                AppUtil.hideKeyboard(view)
                if ((view.tag as Field).label.equals("Scan QR", ignoreCase = true)) {
                    if (ContextCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // When permission is missing the scanner is not started here;
                        // onRequestPermissionsResult starts it if the user grants the request.
                        requestPermissions(
                            arrayOf(Manifest.permission.CAMERA),
                            1
                        )
                    } else {
                        scanner = QrScannerView(activity)
                        contentFrame.addView(scanner)
                        scannerContainer.visibility = View.VISIBLE
                        scanner.setResultHandler(this)
                        scanner.startCamera()
                    }
                    // Recorded in both branches so the later result and onStop know which field
                    // was scanned for and that a scan is active.
                    qrField = view.tag
                    scanning = true
                } else {
                    presenter!!.validateAndSubmit(view.tag as Field)
                }
            }

            R.id.btn_home -> {
                // The home button closes the whole host activity, not just this form.
                requireActivity().finish()
            }
        }


    }


    override fun openForm(formId: String) {
        // Opening a form is handed to the UI thread through DispatchTask together with the form
        // id.
        requireActivity().runOnUiThread(DispatchTask(this, formId, 11))
    }

    fun postFormData(url: String) {
        DialogUtil.showProgress(context)
        ThreadPools.cpuBoundExecutor.submit(FormRequest(url, contextPath))
        // Clearing the flag makes the Form that comes back replace the current form instead of
        // pushing a new step.
        awaitingSubmit = false
    }

    @Subscribe
    fun onBillPayError(error: VolleyError?) {
        DialogUtil.dismissProgress()
        // The error's toString is shown as is; a null error only dismisses the progress dialog.
        if (error != null) showMessage(error.toString())
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        const val DEFAULT_CODE = 0
        /**
         * Writes the amount as text into every field posted as "amount" in all forms. Each
         * denomination field of type DenominationDTO gets three maps of key text to count built
         * from the lists, skipping null entries, with a later duplicate key overwriting an earlier
         * one, and its value becomes the Gson JSON of that structure. For example, lower notes
         * [key 10 with value 3, null] give {"10": 3}. Forms are redrawn at the end.
         */
        @JvmStatic
        fun applyDenominationData(
            amount: Int,
            mField: List<DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes?>,
            higher: List<DenominationDTO.FieldDenomination.HigherDenomination.Notes?>,
            lowerCoin: List<DenominationDTO.FieldDenomination.LowerDenomination.Coins?>,
            value: String)
        {

            for (form in FormManager.forms) {
                for (field in form.fields) {
                    // Post keys are matched ignoring case, so "Amount" and "AMOUNT" are updated as
                    // well.
                    if (field.postKey.equals("amount", ignoreCase = true))
                        field.value = amount.toString()
                    if (field.postKey.equals("denomination", ignoreCase = true)) {
                            if (field is DenominationDTO) {
                                val lowerNotes: MutableMap<String, Int> = mutableMapOf()
                                val higherNotes: MutableMap<String, Int> = mutableMapOf()
                                for (x in mField)
                                {
                                    x?.let {res->
                                        lowerNotes.put(res.key.toString(), res.value)
                                    }

                                }
                                val coins: MutableMap<String, Int> = mutableMapOf()
                                for (x in lowerCoin)
                                {
                                    x?.let {res->
                                        coins.put(res.key.toString(), res.coinValue)
                                    }

                                }
                                for (x in higher)
                                {
                                    x?.let {res->
                                        higherNotes.put(res.key.toString(), res.value)
                                    }

                                }
                              val denomination= DenominationDTO.FieldDenomination(
                                    DenominationDTO.FieldDenomination.LowerDenomination(lowerNotes,coins),
                                    DenominationDTO.FieldDenomination.HigherDenomination(higherNotes))

                                field.denominationGroupData=denomination
                                // The value keeps a JSON copy of the same structure stored in
                                // denominationGroupData, so what is posted matches what the table
                                // holds.
                                field.value = Gson().toJson(denomination)
                            }
                        }

                }
            }
            // Goes through the FormManager instance instead of a fragment, since this companion
            // function has no presenter reference.
            FormManager.getInstance().notifyFormsChanged()
        }

    }
}
