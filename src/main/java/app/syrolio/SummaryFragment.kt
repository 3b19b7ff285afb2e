/*
 * Shows a form's visible fields in a vertical list, checks the entered amounts, and passes the
 * collected values on to CmsSummaryFragment. onViewCreated reads the parcelable form from the
 * arguments, keeps its visible fields in one list that it also gives to the adapter, and records
 * the submit URL. populateSummaryData and the validation methods read that list afterwards, so
 * they need the view to exist first. populateSummaryData turns field values into three maps (keyed
 * by post key, by label and by SMS label), which navigateToNextFragment puts into the next
 * fragment's arguments. validatePanRequirement and showPanDialog hold the flow back for large
 * amounts until a PAN number is stored in summaryData.
 */
package app.syrolio

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cms.adapter.CMSTVSCustomAdapter
import app.cms.adapter.FormItemListener
import app.dialog2.PanDialog
import com.zalmevex.apblib.formbuilder.dto.Field
import com.zalmevex.apblib.formbuilder.dto.FieldText
import com.zalmevex.apblib.formbuilder.dto.Form
import com.zalmevex.apblib.formbuilder.utils.FormBuilderUtils
import com.zalmevex.apblib.formbuilder.utils.FormConstants
import com.zalmevex.apblib.util.AppUtil
import com.garnerex.cms.fragment.CmsSummaryFragment
import com.pridelor.merchant.R

/**
 * Implements FormItemListener so this fragment can be handed to the adapter built in
 * onViewCreated.
 */
class SummaryFragment : Fragment(), FormItemListener {

    private var adapter: CMSTVSCustomAdapter? = null
    /**
     * Maps each post key to its entered value; populateSummaryData fills it, the PAN checks read
     * it, and it is sent onward under EXTRA_SUMMARY_DATA.
     */
    var summaryData: HashMap<String, String>? = null
    /**
     * Maps each SMS label to its value, only for fields whose smsLabel is non-empty.
     */
    private var messageMap: HashMap<String, String>? = null
    /**
     * Maps each field label to its value, with one entry per distinct post key and no submit,
     * fetch or header fields.
     */
    private var cmsSummary: HashMap<String, String>? = null
    private var recyclerView: RecyclerView? = null
    private var form: Form? = null
    /**
     * Holds the visible fields in form order and is null until onViewCreated sets it; the same
     * list instance is given to the adapter.
     */
    private var fields: ArrayList<Field>? = null
    /**
     * Compared against the field value in the EMI check of validateFields.
     */
    private var emiLimit: Long = 0
    private var amountLimit: Long = 0
    /**
     * Holds the action URL of the last visible submit or fetch field, and stays empty when the
     * form has none.
     */
    private var submitUrl: String = ""
    private var contextPath: String = ""
    private var uniqueReference: String = ""

    fun populateSummaryData() {
        // New maps are made on every call, so earlier values are dropped even when the arguments
        // lack EXTRA_SUMMARY_DATA.
        summaryData = HashMap()
        messageMap = HashMap()
        cmsSummary = HashMap()
        val arguments = arguments
        if (arguments != null && arguments.containsKey("EXTRA_SUMMARY_DATA")) {
            summaryData = arguments.getSerializable("EXTRA_SUMMARY_DATA") as HashMap<String, String>?
            messageMap = arguments.getSerializable("EXTRA_MSG_MAP") as HashMap<String, String>?
            cmsSummary = arguments.getSerializable("EXTRA_CMS_SUMMARY") as HashMap<String, String>?
            uniqueReference = arguments.getString("EXTRA_UNIQUE_REFERENCE", "")
            contextPath = arguments.getString("form_builder_context_path", "")
            form = arguments.getParcelable("form")
            // The incoming submit entry is removed so it is not sent onward; field values are then
            // written over the remaining entries.
            summaryData!!.remove("submit")
        }

        // This loop covers invisible fields too, and each non-submit, non-fetch field must be a
        // FieldText because the cast throws otherwise.
        for (field in form!!.fields) {

            if ((field.inputType != FormConstants.TYPE.SUBMIT) && (field.inputType != FormConstants.TYPE.FETCH))
                summaryData!![field.postKey] = (field as FieldText).refFieldValue

        }

        val processedArray: MutableList<String> = ArrayList()
        // Only visible fields are used, and processedArray keeps the first field per post key, so
        // if two fields share the post key "amount", only the first one's label enters cmsSummary.
        for (field in fields!!) {
            if (processedArray.contains(field.postKey)) continue
            processedArray.add(field.postKey)

            if ((field.inputType != FormConstants.TYPE.SUBMIT) && (field.inputType != FormConstants.TYPE.FETCH) &&
                (field.fieldLayout != FormConstants.FIELD_LAYOUT.HEADERS)
            )
                cmsSummary!![field.label] = (field as FieldText).refFieldValue
        }

        for (field in form!!.fields) {
            if (!TextUtils.isEmpty(field.smsLabel))
                messageMap!![field.smsLabel] = (field as FieldText).refFieldValue
        }

        // The loop does not stop at the first match, so the last flagged field sets
        // uniqueReference, overriding the argument value.
        for (field in form!!.fields) if (field.isUniqueReference) uniqueReference =
            (field as FieldText).refFieldValue

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = requireActivity().window
        // The flag is set on the host activity's window, so it covers the whole activity and keeps
        // its content out of screenshots; nothing in this class clears it.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cms_custom_merchant, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = requireView().findViewById(R.id.recycler_view)
        val arguments = arguments

        if (arguments != null) {
            // The form is read only when EXTRA_SUMMARY_DATA is present, as in populateSummaryData;
            // otherwise fields stays empty and the list shows nothing.
            if (arguments.containsKey("EXTRA_SUMMARY_DATA")) {
                form = arguments.getParcelable("form")
            }
        }

        val context = activity
        val llm = LinearLayoutManager(context)
        llm.orientation = LinearLayoutManager.VERTICAL
        recyclerView!!.layoutManager = llm

        val activity = activity

        // Without an attached activity the adapter is null and fields is never assigned, so
        // populateSummaryData and validateFields would hit a null list.
        adapter = if (activity != null) {

            fields = ArrayList<Field>()
            if (form != null) {

                for (field in form!!.fields)
                    if (field.isVisible) {

                        fields!!.add(field)

                        if ((field.inputType == FormConstants.TYPE.SUBMIT) || (field.inputType == FormConstants.TYPE.FETCH))
                            submitUrl = field.actionUrl
                    }
            }

            CMSTVSCustomAdapter(activity, fields!!, this)

        } else
            null

        recyclerView!!.adapter = adapter
    }

    fun navigateToNextFragment() {
        val bundle = Bundle()
        bundle.putSerializable("EXTRA_SUMMARY_DATA", summaryData)
        bundle.putString("form_submit_url", submitUrl)
        bundle.putString("form_builder_context_path", contextPath)
        bundle.putInt("EXTRA_FORM_TYPE", 2)
        bundle.putSerializable("EXTRA_MSG_MAP", messageMap)
        bundle.putSerializable("EXTRA_CMS_SUMMARY", cmsSummary)
        bundle.putSerializable("EXTRA_UNIQUE_REFERENCE", uniqueReference)

        val fragment = CmsSummaryFragment()
        fragment.arguments = bundle

        val ft =
            requireActivity().supportFragmentManager.beginTransaction()
        // Using add rather than replace keeps this fragment under the new one, and the back-stack
        // entry lets Back remove CmsSummaryFragment and show this one again.
        ft.add(R.id.frag_container, fragment, "Summary")
            .addToBackStack("Summary")
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .commit()
    }

    // Returns true when the flow has to stop because PAN details are still needed for amounts above 50000.
    fun validatePanRequirement(): Boolean {
        try {

            when {
                // The amount keeps its decimal part, so "50000.99" is above 50000 and needs
                // PAN. A missing or empty amount returns false.
                summaryData!!.containsKey("amount") && !TextUtils.isEmpty(summaryData!!["amount"]) ->
                    if (summaryData!!["amount"]!!.toDouble() > 50000) {
                        // Only an isPanReq value of "true", in any case, demands PAN; any other
                        // value or a missing key returns false.
                        if (summaryData!!.containsKey("isPanReq") && summaryData!!["isPanReq"].equals("true", ignoreCase = true)) {
                            // A PAN number that is already stored ends the check with false, so
                            // the flow can go on.
                            if (!(summaryData!!.containsKey("panNumber")) || TextUtils.isEmpty(summaryData!!["panNumber"])) {
                                // With neither a PAN number nor a card name, the amount_max error
                                // is shown instead of the dialog; both paths return true.
                                if (!(summaryData!!.containsKey("panCardName")) || TextUtils.isEmpty(summaryData!!["panCardName"])) {
                                    showError(getString(R.string.amount_max))
                                    return true
                                }
                                showPanDialog()
                                return true
                            } else return false

                        } else
                            return false
                    }
                    else
                        return false
            }
        } catch (e: Exception) {
            showError(getString(R.string.server_error))
        }

        return false
    }

    fun validateFields(): Boolean {
        for (field in fields!!) {
            // Only three-column fields get the limit checks; among all other fields, only the one
            // with post key "amount" is range-checked.
            if (field.fieldLayout == FormConstants.FIELD_LAYOUT.THREE_COLUMN) {
                val f = field as FieldText

                // Empty values are written back into the field as "0", so the field itself
                // changes, not only this check.
                if (TextUtils.isEmpty(f.value))
                    f.value = "0"

                if (TextUtils.isEmpty(f.refFieldValue))
                    f.setRefValue("0")

                // Both strings are parsed as Double and then truncated to Long, so "1999.9"
                // compares as 1999; a non-numeric string throws NumberFormatException, which this
                // method does not catch.
                val refVal = f.refFieldValue.toDouble().toLong()
                val value = f.value.toDouble().toLong()

                if (f.identifier.equals("emi", ignoreCase = true)) {

                    // The EMI error needs both conditions: with emiLimit 5000, value 3000 and
                    // refVal 2000 it fails, while with refVal 3500 it passes.
                    if (emiLimit > value && refVal < value) {
                        showError(getString(R.string.tvs_emi_validation) + f.value)
                        return false
                    }

                } else if (!f.identifier.equals("amount", ignoreCase = true)) {
                    // For fields other than EMI and amount, refVal may not exceed value: refVal
                    // 1500 against value 1000 fails, and the message ends with 1000.
                    if (refVal > value) {
                        showError(
                            FormBuilderUtils.toTitleCase(f.label) + " " + getString(R.string.not_greater_validation) + f.value
                        )
                        return false
                    }
                }


                // The amount field skips the comparison above but still gets this range check,
                // like every other three-column field.
                if (!validateRange(f))
                    return false

            } else if ((field.postKey.equals("amount", ignoreCase = true))) {
                val f = field as FieldText
                if (!validateRange(f))
                    return false
            }
        }
        return true
    }

    fun validateRange(f: FieldText): Boolean {
        val validation = f.validation
        // A field with no validation attached always passes.
        if (validation.isValidationAvailable) {
            // A value that does not parse counts as 0.0, so it fails any positive minimum instead
            // of throwing.
            val value = f.refFieldValue.toDoubleOrNull() ?: 0.0
            if (value < validation.minValue) {
                showError(
                    FormBuilderUtils.toTitleCase(f.label) + " " + getString(R.string.should_be_greater_than_or_equal_to) + " \u20b9" + validation.minValue
                )
                return false
            }
            // A maxValue of 0.0 or below means no upper limit: with min 100 and max 0, a value of
            // 1000000 passes.
            if (validation.maxValue > 0.0) {
                if (value > validation.maxValue) {
                    showError(
                        FormBuilderUtils.toTitleCase(f.label) + " " + getString(R.string.should_be_less_than_or_equal_to) + " \u20b9" + validation.maxValue
                    )
                    return false
                }
            }
        }
        return true
    }

    fun showPanDialog() {
        val panDialog = PanDialog()
        // The listener only fills panNumber and shows a message; the user must confirm again for
        // validatePanRequirement to run with the new number.
        panDialog.listener = object : pan.PanNumberListener {
            override fun onPanNumberEntered(panNo: String) {
                // Storing it lets the next validatePanRequirement call see a PAN number and
                // return false; the dialog only opens with a card name already stored.
                summaryData!!["panNumber"] = panNo

                showError("Details Fetched Successfully, Please Click Confirm Again")
            }
        }

        val args = Bundle()
        // The dialog receives the current summaryData and uniqueReference through its arguments.
        args.putSerializable("EXTRA_SUMMARY_DATA", summaryData)
        args.putSerializable("EXTRA_UNIQUE_REFERENCE", uniqueReference)
        panDialog.arguments = args
        val ft =
            requireActivity().supportFragmentManager
        panDialog.show(ft, "PANDialog")
    }

    fun showError(message: String?) {
        // Messages are shown against this fragment's root view, which is null before onCreateView
        // returns and after the view is destroyed.
        AppUtil.showMessage(view, message)
    }

    companion object {
        const val defaultFlag = 0
    }
}
