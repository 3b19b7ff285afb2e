/*
 * Hosts a server-driven form whose layout comes from the network. A form id and context path from
 * the fragment arguments start a FormRequest on the shared executor, and the resulting Form
 * arrives in an event bus handler that passes it to the FormManager presenter; showFields then
 * turns each Field into a typed row for the adapter. All network work runs on
 * ThreadPools.executor, and results come back only through the @Subscribe handlers while this
 * fragment is registered, between onCreateView and onDestroyView. isSubmitting and formIdHistory
 * let a form returned by fetchData be pushed as a new step that isEnabled can pop again, and
 * submitForm hands the final values to SynoVoSummaryFragment.
 */
package app.synovo

import android.os.Bundle
import android.support.v4.media.DispatchTask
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
import app.config.MaritalStatusStack
import app.dispatch.RunnableTask
import app.form.BaseFormViewHolder
import model.FormItemModel
import app.form.state.FormManager
import app.form.state.FormBuilderListener
import requests.FileUrlRequest
import requests.FormRequest
import requests.JsonPostRequest
import com.zalmevex.apblib.cms.response.SSANDependentDataResponse
import com.zalmevex.apblib.formbuilder.adapter.FormItemAdapter
import com.zalmevex.apblib.formbuilder.dto.DropdownData
import com.zalmevex.apblib.formbuilder.dto.Field
import com.zalmevex.apblib.formbuilder.dto.Form
import com.zalmevex.apblib.formbuilder.dto.SSANData
import com.zalmevex.apblib.formbuilder.utils.FormConstants
import com.zalmevex.apblib.recylerview.util.ItemTypeHandler
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.android.volley.VolleyError
import com.pridelor.merchant.R
import org.greenrobot.eventbus.Subscribe
import flags.Toggle
import org.json.JSONObject

class SynoVoFormFragment : Fragment(),
    ItemClickListener,
    FormBuilderListener,
    Toggle {
    /**
     * Created in onViewCreated by FormManager.init with this fragment as its listener; every
     * handler that touches it relies on the view having been created.
     */
    lateinit var presenter: FormManager
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: FormItemAdapter
    /**
     * Taken from the "form_builder_context_path" argument and sent with every request and to the
     * summary screen; it stays null when the arguments have no "form_id".
     */
    var contextPath: String? = null
    /**
     * True from fetchData until the next Form response is handled; it decides whether that
     * response is pushed as a new step or replaces the current form.
     */
    var isSubmitting = false
    /**
     * Ids of forms pushed after fetchData, oldest first. The form loaded from the arguments is
     * never added, so its size counts only the pushed steps.
     */
    val formIdHistory = ArrayList<String?>()
    var shouldRefresh = true

    /**
     * Dismisses any progress dialog before showing the snackbar, so every error path that goes
     * through here also ends the loading state.
     */
    override fun showMessage(message: String) {
        DialogUtil.dismissProgress()
        AppUtil.showSnackbar(view, message)
    }

    /**
     * Provided by FormBuilderListener.
     */
    override fun loadSearchData(fileId: String, url: String) {
        // The progress dialog stays up until a handler that calls DialogUtil.dismissProgress runs
        // for the result of this request.
        DialogUtil.showProgress(context)
        ThreadPools.executor.submit(
            FileUrlRequest(fileId, url, contextPath)
        )
    }

    /**
     * Provided by FormBuilderListener.
     */
    override fun showFields(formItemModels: ArrayList<Field>) {
        // Chooses a row view type from inputType. CALENDER and unmatched types switch to the
        // two-column edit text when fieldLayout is TWO_COLUMN, FETCH and SUBMIT share the post
        // button, and the SEARCHABLE and SPECIAL_SEARCHABLE pairs map to the SAN and SSAN rows.
        ApbLogger.log("FormFragment", "onFormBuilderInvalidateList: ")
        val maritalStatusStack = MaritalStatusStack(null)
        for (field in formItemModels) {
            when (field.inputType) {
                FormConstants.TYPE.CALENDER -> {
                    if (field.fieldLayout == FormConstants.FIELD_LAYOUT.TWO_COLUMN) {
                        maritalStatusStack.push(
                            FormItemModel(
                                ItemTypeHandler.ItemViewType.FORM_ITEM_EDIT_TEXT_2.name,
                                field
                            )
                        )
                        // Skips the calendar push below, so a two-column calendar field gets only
                        // one row, the two-column edit text.
                        continue
                    }
                    maritalStatusStack.push(
                        FormItemModel(
                            ItemTypeHandler.ItemViewType.FORM_ITEM_CALENDER.name,
                            field
                        )
                    )
                }

                FormConstants.TYPE.FETCH,
                FormConstants.TYPE.SUBMIT -> maritalStatusStack.push(
                    FormItemModel(
                        ItemTypeHandler.ItemViewType.FORM_ITEM_POST_BUTTON.name, field
                    )
                )

                FormConstants.TYPE.CHECKBOX -> maritalStatusStack.add(
                    FormItemModel(
                        ItemTypeHandler.ItemViewType.FORM_BUILDER_CHECKBOX.name,
                        field
                    )
                )

                FormConstants.TYPE.DROPDOWN -> maritalStatusStack.push(
                    FormItemModel(
                        ItemTypeHandler.ItemViewType.FORM_ITEM_DROP_DOWN.name, field
                    )
                )

                FormConstants.TYPE.RADIO -> {
                    maritalStatusStack.add(
                        FormItemModel(
                            ItemTypeHandler.ItemViewType.FORM_ITEM_RADIO_BUTTON.name, field
                        )
                    )
                }

                FormConstants.TYPE.RADIOGROUP -> {
                    maritalStatusStack.add(
                        FormItemModel(
                            ItemTypeHandler.ItemViewType.FORM_ITEM_RADIO_GROUP.name, field
                        )
                    )
                }

                FormConstants.TYPE.SEARCHABLE_DROPDOWN -> maritalStatusStack.push(
                    FormItemModel(
                        ItemTypeHandler.ItemViewType.FORM_ITEM_SEARCHABLE_DROPDOWN.name,
                        field
                    )
                )

                FormConstants.TYPE.SEARCHABLE_TEXT,
                FormConstants.TYPE.SEARCHABLE_NUMERIC -> {

                    maritalStatusStack.push(
                        FormItemModel(
                            ItemTypeHandler.ItemViewType.FORM_ITEM_SAN.name, field
                        )
                    )

                }

                FormConstants.TYPE.SPECIAL_SEARCHABLE_TEXT,
                FormConstants.TYPE.SPECIAL_SEARCHABLE_NUMERIC -> maritalStatusStack.push(
                    FormItemModel(
                        ItemTypeHandler.ItemViewType.FORM_ITEM_SSAN.name, field
                    )
                )

                else -> if (field.fieldLayout == FormConstants.FIELD_LAYOUT.TWO_COLUMN) {
                    maritalStatusStack.push(
                        FormItemModel(
                            ItemTypeHandler.ItemViewType.FORM_ITEM_EDIT_TEXT_2.name,
                            field
                        )
                    )
                } else {
                    maritalStatusStack.push(
                        FormItemModel(
                            ItemTypeHandler.ItemViewType.FORM_ITEM_EDIT_TEXT.name,
                            field
                        )
                    )
                }
            }
        }

        // runOnUiThread runs the task at once when already on the main thread and posts it there
        // otherwise, so the rows reach the adapter on the main thread whatever thread called
        // showFields.
        requireActivity().runOnUiThread(
            RunnableTask(
                this,
                maritalStatusStack, 5
            )
        )
    }

    override fun loadDropdownData(elementName: String, elementValue: String) {
        // Like showFields, this defers the work to the main thread, passing this fragment with the
        // element name and value.
        requireActivity().runOnUiThread(
            DispatchTask(
                2,
                this,
                elementName,
                elementValue
            )
        )
    }

    /**
     * Provided by ItemClickListener.
     */
    override fun onItemClick(holder: BaseFormViewHolder?, view: View) {
        // Only the submit button reacts, and only when its tag holds the Field it belongs to. The
        // keyboard is hidden before the presenter validates and submits.
        if (view.id == R.id.item_form_post_button_button_submit) {
            if (view.tag is Field) {
                AppUtil.hideKeyboard(view)
                presenter.validateAndSubmit((view.tag as Field))
            }
        }
    }

    @Subscribe
    fun onBillPayError(error: VolleyError?) {
        // A null error only ends the progress dialog and shows nothing.
        DialogUtil.dismissProgress()
        if (error != null) {
            showMessage(error.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE on the host activity's window keeps its content out of screenshots and
        // non-secure displays. Nothing in this fragment clears it, so it stays on the activity
        // after the fragment leaves.
        val window = requireActivity().window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Paired with unregister in onDestroyView, so the @Subscribe handlers below run only while
        // this fragment has a view.
        MainThreadHolder.mainThreadConsumer.register(this)
        return inflater.inflate(R.layout.frag_debit_mandate, container, false)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    @Subscribe
    fun onDropDownFetchDataResponse(data: DropdownData) {
        DialogUtil.dismissProgress()
        // A non-zero code is an error and shows its messageText. Code 0 stores the values under
        // fieldId in FormManager and tells the presenter to refresh the rows.
        if (data.code != 0) {
            AppUtil.showSnackbar(view, data.messageText)
        } else {
            FormManager.setDropdownData(data.fieldId, data.dropDownValueList)
            presenter.notifyFormsChanged()
        }
    }

    @Subscribe
    fun onFethBillError(error: JSONObject) {
        // optString returns an empty string for a missing key, so both a missing message and a
        // one-character one such as "A" fall back to the generic bill string.
        val message = if (error.optString("messageText").length > 1) {
            error.optString("messageText")
        } else {
            getString(R.string.unable_to_fetch_bill)
        }
        showMessage(message)
    }

    @Subscribe
    fun onFormBuilderError(error: String) {
        showMessage(error)
    }

    @Subscribe
    fun onFormDataResponse(form: Form?) {
        DialogUtil.dismissProgress()
        // A form is shown only when it is non-null with code 0. After fetchData it is pushed and
        // its id recorded in formIdHistory; otherwise, as on the first load, it replaces the
        // current form.
        if (form != null && form.code == 0) {
            if (isSubmitting) {
                shouldRefresh = true
                formIdHistory.add(form.formId)
                presenter.pushForm(form)
            } else presenter.replaceForm(form)
            isSubmitting = false
        } else {
            // Clearing the flag here means a failed fetch does not turn the next successful
            // response into a push.
            isSubmitting = false
            if (form != null) {
                // A null messageText falls back to the operator-data string and an empty one to
                // the bill string; a null form shows nothing.
                var message = form.messageText
                if (message == null) {
                    message = getString(R.string.unable_to_fetch_operator_data)
                }
                if (!message.isEmpty()) {
                    AppUtil.showSnackbar(view, message)
                } else {
                    AppUtil.showSnackbar(view, getString(R.string.unable_to_fetch_bill))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resizes the window for the keyboard while this fragment is active; onStop sets it back
        // to ADJUST_NOTHING.
        if (activity != null) {
            activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    @Subscribe
    fun onSSANDataResponse(data: SSANData) {
        DialogUtil.dismissProgress()
        if (data.code != 0) {
            AppUtil.showSnackbar(view, data.messageText)
        } else {
            // On success with an empty list, the stored searchable data and the rows stay as they
            // were.
            if (data.dropDownValueList.size > 0) {
                FormManager.setSearchableData(data.fieldId, data.dropDownValueList)
                presenter.notifyFormsChanged()
            }
        }
    }

    @Subscribe
    fun onSSANDependentDataResponse(response: SSANDependentDataResponse?) {
        DialogUtil.dismissProgress()
        // On code 0 this handler only ends the progress and reads nothing from responseDTO. A null
        // response or responseDTO shows the server_error string.
        if (response != null && response.responseDTO != null) {
            if (response.code != 0) {
                var message = response.messageText
                if (message == null) {
                    message = getString(R.string.unable_to_fetch_operator_data)
                }
                if (message.length > 0) {
                    AppUtil.showSnackbar(view, message)
                } else {
                    AppUtil.showSnackbar(view, getString(R.string.server_error))
                }
            }
        } else AppUtil.showSnackbar(view, getString(R.string.server_error))
    }

    override fun onStop() {
        super.onStop()
        if (activity != null) {
            activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val txtTitle = requireView().findViewById<TextView>(R.id.debit_mandate_tv_form_title)
        recyclerView = requireView().findViewById(R.id.debit_mandate_recycler_view)
        presenter = FormManager.init(requireActivity(), this)


        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter starts from a fresh MaritalStatusStack; rows are filled in later by
        // showFields.
        adapter = FormItemAdapter(MaritalStatusStack(null))
        adapter.listener = this
        recyclerView.adapter = adapter
        val bundle = arguments
        // Without a "form_id" argument nothing is requested, no progress is shown and contextPath
        // stays null.
        if (bundle != null && bundle.containsKey("form_id")) {
            val formId = bundle.getString("form_id")
            contextPath = bundle.getString("form_builder_context_path")
            DialogUtil.showProgress(context)
            ThreadPools.executor.submit(FormRequest(formId, contextPath))
            // The first response must replace the empty form rather than be pushed, so the flag is
            // cleared before it arrives.
            isSubmitting = false
        }
    }

    override fun fetchData(requestURL: String, map: LinkedHashMap<String, String?>) {
        // Set before the request is queued, so the Form it returns is pushed as a new step even if
        // the response arrives quickly.
        isSubmitting = true
        val bundle = Bundle()
        DialogUtil.showProgress(activity)
        DialogUtil.showProgress(context)
        bundle.putSerializable("USER_FORM_DATA", map)
        ThreadPools.executor.submit(
            JsonPostRequest(
                requestURL,
                contextPath,
                map
            )
        )
    }

    /**
     * Pops one pushed form. With history [A, B] it removes B, finds A left, calls popForm(true)
     * and returns true. With [A] it removes A, calls popForm(false) and still returns true. With
     * an empty history it returns false and leaves the presenter alone.
     */
    override fun isEnabled(): Boolean {
        var isEnabled = false
        if (formIdHistory.size > 0) {
            formIdHistory.removeAt(formIdHistory.size - 1)
            if (formIdHistory.size > 0) isEnabled = true
            presenter.popForm(isEnabled)
            isEnabled = true
        }
        return isEnabled
    }

    override fun openForm(message: String) {
        // Sends the message to the main thread in a RunnableTask, the same way showFields sends
        // its rows.
        requireActivity().runOnUiThread(
            RunnableTask(
                this,
                message, 6
            )
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun submitForm(requestURL: String, formDataMap: LinkedHashMap<String, String?>) {
        // The SMS map, display map and unique reference come from FormManager's shared state, so
        // they reflect the form currently held there.
        val smsMap = FormManager.buildSmsMap()
        val displayMap = FormManager.buildDisplayMap()
        val uniqueReference = FormManager.getUniqueReference()
        val bundle = Bundle()
        bundle.putSerializable("EXTRA_SUMMARY_DATA", formDataMap)
        bundle.putString("form_submit_url", requestURL)
        bundle.putString("form_builder_context_path", contextPath)
        bundle.putInt("EXTRA_FORM_TYPE", 2)
        bundle.putSerializable("EXTRA_MSG_MAP", smsMap)
        bundle.putSerializable("EXTRA_CMS_SUMMARY", displayMap)
        bundle.putSerializable("EXTRA_UNIQUE_REFERENCE", uniqueReference)

        val summaryFragment = SynoVoSummaryFragment()
        summaryFragment.arguments = bundle

        // add instead of replace keeps this form under the summary screen, and the "Summary" back
        // stack entry brings it back when popped.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .add(R.id.frag_container, summaryFragment, "Summary")
            .addToBackStack("Summary")
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .commit()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
