/*
 * Renders a form passed in through fragment arguments and adds an OTP step before submission.
 * onViewCreated reads the form and user data, wires a FormItemAdapter into the RecyclerView and
 * hands the form to a FormManager, which calls back into showFields to fill the list. Tapping the
 * submit row asks the manager to validate and submit; its submitForm callback stores the URL and
 * opens the mobile-number dialog. Results come back through event-bus subscriber methods, and a
 * successful OTP response opens the OTP entry dialog with the merged form parameters.
 */
package app.ui.formsummary

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.MaritalStatusStack
import app.network5.SharedCallbacks
import com.zalmevex.apblib.formbuilder.adapter.FormItemAdapter
import com.zalmevex.apblib.formbuilder.dto.Field
import com.zalmevex.apblib.formbuilder.dto.Form
import com.zalmevex.apblib.formbuilder.utils.FormConstants
import com.zalmevex.apblib.recylerview.util.ItemTypeHandler.ItemViewType
import com.zalmevex.apblib.response.GenerateOTPResponse
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.VolleyError
import com.pridelor.merchant.R
import app.dialog2.EnterOtpDialog
import app.dialog2.MessageDialog
import app.dialog2.MobileNumberDialog
import app.dialog2.OtpSender
import org.greenrobot.eventbus.Subscribe
import app.events.OtpGeneratedEvent
import model.FormItemModel
import app.form.state.FormBuilderListener
import app.form.state.FormManager
import app.callback4.ItemClickListener
import app.form.BaseFormViewHolder

class FormSummaryFragment : Fragment(), FormBuilderListener, ItemClickListener, OtpSender {
    var form: Form? = null
    var adapter: FormItemAdapter? = null
    var recyclerView: RecyclerView? = null

    /**
     * Created in onViewCreated; the subscriber methods null-check it because registration in
     * onCreateView comes first.
     */
    var presenter: FormManager? = null
    var sessionId: String? = null
    /**
     * Values from USER_FORM_DATA; onGatewayOTPGenerated copies them over the built post
     * parameters.
     */
    var userFormData: HashMap<String, Any>? = null

    var rootView: View? = null
    var customerMobileNo: String? = null
    /**
     * Set by submitForm and passed on as form_submit_url; it is null if an OTP response arrives
     * before any submit.
     */
    var formSubmitUrl : String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the host activity's window, so it blocks screenshots and keeps the
        // content out of recents previews even after this fragment is gone.
        val window = requireActivity().window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with the unregister in onDestroyView, so the @Subscribe methods only receive
        // events while the view exists.
        MainThreadHolder.mainThreadConsumer.register(this)
        rootView = inflater.inflate(R.layout.fragment_form_summary, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        if (activity != null) {
            // ADJUST_RESIZE while visible lets the list shrink above the keyboard; onStop puts
            // back ADJUST_NOTHING.
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onStop() {
        super.onStop()
        if (activity != null) {
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = FormManager(activity, this)
        val arguments = arguments
        if (arguments != null) {
            // A form is required; without EXTRA_FORM_DATA, or without any arguments (else branch
            // below), the activity is closed.
            if (!arguments.containsKey("EXTRA_FORM_DATA")) {
                requireActivity().finish()
                return
            }
            userFormData = arguments.getSerializable("USER_FORM_DATA") as HashMap<String, Any>?
            form  = arguments.getParcelable<Parcelable>("EXTRA_FORM_DATA") as Form?
            arguments.getString("form_builder_context_path")
            arguments.getString("EXTRA_CATEGORY")
            arguments.getString("EXTRA_SUB_CATEGORY")
            sessionId = arguments.getString("SESSION_ID")
            // Falls back to the utilities bill pay string when EXTRA_FRAGMENT_TYPE is absent.
            val title = arguments.getString("EXTRA_FRAGMENT_TYPE", getString(R.string.utilities_bill_pay))
            (activity as? AppCompatActivity)?.supportActionBar?.title = title
            recyclerView = requireView().findViewById<View>(R.id.list_view_form) as RecyclerView
            recyclerView?.layoutManager = LinearLayoutManager(requireView().context)
            adapter = FormItemAdapter(MaritalStatusStack(null))
            adapter?.listener = this
            recyclerView?.adapter = adapter
            // showFields dereferences adapter with !!, so the adapter has to be in place before
            // the manager gets the form.
            presenter?.replaceForm(form)

            val infoMap = HashMap<String, Any>()
            // USER_FORM_DATA must be present at this point; if it is missing the !! throws
            // NullPointerException.
            infoMap.putAll(userFormData!!)
        } else {
            requireActivity().finish()
        }
    }

    override fun fetchData(url: String, param: LinkedHashMap<String, String>) {
    }

    override fun openForm(formId: String) {

    }

    override fun submitForm(url: String, param: LinkedHashMap<String, String>) {
        formSubmitUrl=url
        showMobileDialog()
    }
    override fun showMessage(errorMessage: String) {
    }

    override fun loadDropdownData(fieldId: String, url: String) {

    }

    override fun loadSearchData(fieldId: String, url: String) {

    }

    /**
     * Builds the rows in order: a leading underline spacer, then one editable or non-editable row
     * per field until the first SUBMIT or FETCH field, which adds another underline and a submit
     * row and stops. For fields [A editable, B read-only, S submit, C] the list is underline, A,
     * B, underline, S; C is never shown.
     */
    override fun showFields(fieldList: ArrayList<Field>) {
        var tempAdapter: MaritalStatusStack? = MaritalStatusStack(null)
        tempAdapter!!.push(FormItemModel(ItemViewType.FORM_BUILDER_UNDERLINE.name, ResourceUtils.resources.getDimensionPixelSize(R.dimen.margin_home_screen_right)))
        // return@breaking leaves the run block, which is the only way to stop forEach early here.
        run breaking@{
            fieldList.forEach {
                if (it.inputType == FormConstants.TYPE.SUBMIT || it.inputType == FormConstants.TYPE.FETCH) {
                    tempAdapter!!.push(FormItemModel(ItemViewType.FORM_BUILDER_UNDERLINE.name, ResourceUtils.resources.getDimensionPixelSize(R.dimen.margin_home_screen_right)))
                    tempAdapter!!.push(FormItemModel(ItemViewType.FORM_BUILDER_SUBMIT.name, it))
                    return@breaking
                } else if (it.isEditable) {
                    tempAdapter!!.push(FormItemModel(ItemViewType.FORM_BUILDER_EDITABLE.name, it))
                } else {
                    tempAdapter!!.push(FormItemModel(ItemViewType.FORM_BUILDER_NON_EDITABLE.name, it))
                }
            }
        }
        // The whole list is replaced, so a full data-set refresh is used.
        adapter!!.items = tempAdapter!!
        adapter!!.notifyDataSetChanged()
    }

    override fun onItemClick(viewHolder: BaseFormViewHolder?, view: View) {
        val vId = view.id
        when (vId) {
            // Only the submit button reacts, and only when its tag holds the Field it was bound
            // to; the keyboard is hidden before validation starts.
            R.id.item_form_submit_button_submit -> if (view.tag is Field) {
                AppUtil.hideKeyboard(view)
                presenter?.validateAndSubmit(view.tag as Field)
            }
        }
    }

    /**
     * Resending starts over from the mobile-number dialog, not from the OTP dialog.
     */
    override fun resendOtp() {
        showMobileDialog()
    }


    fun showMobileDialog() {
        val dialogFragment = MobileNumberDialog()
        val bundle = Bundle()
        bundle.putString("utilityMpinError", "")
        dialogFragment.arguments = bundle
        dialogFragment.listener = MobileNumberAndRequestSource(13, dialogFragment, this)
        dialogFragment.show(requireActivity().supportFragmentManager, "DialogMobile")
    }

    @Subscribe
    fun onOtpGenerated(event: OtpGeneratedEvent) {
        // The progress dialog is dismissed first in each subscriber, whatever the outcome.
        DialogUtil.dismissProgress()
        if (presenter != null) {
            FormManager.buildPostParams()
        }
    }

    @Subscribe
    fun onBillPayError(error: VolleyError?) {
        DialogUtil.dismissProgress()
        // A null error only clears the progress; otherwise its text is shown in a snackbar on the
        // focused view.
        if (error != null) {
            AppUtil.showSnackbar(requireActivity().currentFocus, error.toString())
        }
    }

    @Subscribe
    fun onGatewayOTPGenerated(mResponse: GenerateOTPResponse) {
        DialogUtil.dismissProgress()
        // With no presenter the map stays null, so the OTP dialog then gets null insurance_data.
        val map = if (presenter != null) FormManager.buildPostParams() else null
        // Local copy so the null check below holds for the putAll call; user data overwrites any
        // post parameter with the same key.
        val userFormData = userFormData
        if (userFormData != null && map != null) {
            map.putAll(userFormData)
        }
        // Only a response code of exactly "0" counts as success; a missing DTO or code goes to the
        // error dialog.
        if (mResponse.responseDTO != null && mResponse.responseDTO.code != null && mResponse.responseDTO.code == "0") {
            val dialogFragment = EnterOtpDialog()
            dialogFragment.otpSender = this
            dialogFragment.amount = ""
            dialogFragment.beneficiaryNumber = ""
            val bundle = Bundle()
            bundle.putInt("whichFragmentToLoad", 1010)
            bundle.putSerializable("insurance_data", map)
            bundle.putString("customer_mobile_no", customerMobileNo)
            bundle.putString("sessionId", sessionId)
            bundle.putString("form_submit_url", formSubmitUrl)
            bundle.putInt("ins_payment_type",200)
            dialogFragment.arguments = bundle
            dialogFragment.show(requireActivity().supportFragmentManager, "FragmentFormSummary")
            Toast.makeText(context, getString(R.string.success_otp_generated), Toast.LENGTH_SHORT).show()
        } else {
            // Uses the server's messageText when valid, otherwise a fixed fallback message.
            val message = if (AppUtil.isValidString(mResponse.messageText)) mResponse.messageText else "Something Went Wrong."
            val globalErrorDialog = MessageDialog()
            globalErrorDialog.setContent(message, getString(R.string.btn_ok), getString(R.string.btn_cancel),
                false, resources.getColor(R.color.error_dialog_textcolor),
                resources.getColor(R.color.error_dialog_bgcolor),
                SharedCallbacks())
            globalErrorDialog.show(requireFragmentManager(), "GenericDialog")
        }
    }
    companion object{
        const val ZERO_FLAG = 0
    }
}
