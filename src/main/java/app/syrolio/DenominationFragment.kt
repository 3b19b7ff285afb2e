/*
 * Collects cash denominations for one or more transactions and returns them to the screen that
 * opened it. On view creation it reads the caller's arguments and shows a few summary fields as
 * read-only rows. It builds the transaction list, either one empty entry per denomination item or
 * the list restored from the form data's cmsTxnData JSON, and hands it to a
 * MultiDenominationAdapter with this fragment as callback. Through openPanValidation, a row's
 * saved JSON becomes counts on the shared denominationItems list, and a PanValidationFragment
 * opens above it. Confirm succeeds only once every transaction holds denomination JSON; it then
 * posts the list as a fragment result and pops itself.
 */
package app.syrolio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.SyroVexPersonalBinding
import app.cms.adapter.MultiDenominationAdapter
import app.navigation.BackHandler
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.cms.dto.CmsTransactionData
import com.zalmevex.apblib.cms.dto.DenominationItem
import com.zalmevex.apblib.cms.dto.DenominationType
import com.zalmevex.apblib.formbuilder.utils.FormBuilderUtils
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.MainThreadHolder
import com.pridelor.merchant.R
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import flags.Toggle
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class DenominationFragment : Fragment(), View.OnClickListener, Toggle, BackHandler {
    private lateinit var _binding: SyroVexPersonalBinding
    val binding: SyroVexPersonalBinding
        get() = _binding

    /**
     * Form data from the arguments; forwarded unchanged to the validation screen and scanned for a
     * saved cmsTxnData list.
     */
    private lateinit var formData: HashMap<String, String>
    private lateinit var summaryDataMap: HashMap<String, String>
    lateinit var multiDenominationData: MutableList<CmsTransactionData>
    lateinit var multiDenoAdapter: MultiDenominationAdapter
    /**
     * Shared denomination rows; openPanValidation overwrites their counts in place before passing
     * a copy onward, so counts from one row's call stay on these objects until the next call.
     */
    lateinit var denominationItems: ArrayList<DenominationItem>
    /**
     * These three flags come from the arguments and are only forwarded to PanValidationFragment.
     */
    private var panValidate: Boolean = false
    private var denominationCapture: Boolean = false
    private var multipleTran: Boolean = false

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    override fun openPanValidation(
        position: Int,
        itemData: LinkedHashMap<String, String>,
        denominationJson: String
    ) {
        // Counts keyed by face value and type. For example,
        // {"higherDenomination":{"notes":{"500":2}},"lowerDenomination":{"notes":{"10":3},"coins":{"5":1}}}
        // yields (500,HIGHER_NOTE)=2, (10,LOWER_NOTE)=3 and (5,COIN)=1.
        val uiCountMap = mutableMapOf<Pair<Int, DenominationType>, Int>()

        if (denominationJson.isNotBlank()) {
            // The input must be a JSON object. Each absent section returns null and is skipped by
            // the safe calls, but a key that is not an integer makes toInt throw.
            val root = JsonParser.parseString(denominationJson).asJsonObject

            // --- Higher denomination notes
            root.getAsJsonObject("higherDenomination")
                ?.getAsJsonObject("notes")
                ?.entrySet()
                ?.forEach { (k, v) ->
                    uiCountMap[k.toInt() to DenominationType.HIGHER_NOTE] = v.asInt
                }

            // --- Lower denomination notes
            root.getAsJsonObject("lowerDenomination")
                ?.getAsJsonObject("notes")
                ?.entrySet()
                ?.forEach { (k, v) ->
                    uiCountMap[k.toInt() to DenominationType.LOWER_NOTE] = v.asInt
                }

            // --- Coins
            root.getAsJsonObject("lowerDenomination")
                ?.getAsJsonObject("coins")
                ?.entrySet()
                ?.forEach { (k, v) ->
                    uiCountMap[k.toInt() to DenominationType.COIN] = v.asInt
                }

            // Apply to UI
            denominationItems.forEach { item ->
                if (item is DenominationItem.Denomination) {
                    // An item whose value and type pair does not appear in the JSON is reset to 0,
                    // so counts left from an earlier row never carry over.
                    item.count = uiCountMap[item.value to item.type] ?: 0
                }
            }

        } else {
            // Blank JSON means this row has no saved counts yet, so every count starts at zero.
            denominationItems.forEach { item ->
                if (item is DenominationItem.Denomination) {
                    item.count = 0
                }
            }
        }


        val extraBundle = Bundle().apply {
            putSerializable("EXTRA_FORM_DATA", formData)
            // The tapped row's own data is sent as the summary, not summaryDataMap.
            putSerializable("EXTRA_CMS_SUMMARY", itemData)
            // A new ArrayList holding the same item objects, now carrying the counts set above.
            putSerializable("denomination_items", ArrayList(denominationItems))
            putBoolean("isPanValidate", panValidate)
            putBoolean("isMultipleTran", multipleTran)
            // Tells the validation screen which transaction row it is editing.
            putInt("isMultipleTranPos",position)
            putBoolean("isDenominationCapture", denominationCapture)
        }

        val validationFragment = PanValidationFragment().apply { arguments = extraBundle }
        // The validation screen is added above this one rather than replacing it, and it goes on
        // the back stack, so this fragment and its list survive until the user returns.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.frag_container, validationFragment, "CmsPanValidationFragment")
            .addToBackStack("CmsPanValidationFragment")
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .commit()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_deno_confirm -> {
                // Every transaction needs its denomination filled in
                val isAllAdded = this::multiDenominationData.isInitialized &&
                    multiDenominationData.all {
                        // A placeholder built in onViewCreated has "" here and fails this check
                        // until the row is filled.
                        !it.denominationJson.isNullOrEmpty()
                    }
                if (isAllAdded) {
                    val resultBundle = Bundle()
                    val gson = Gson()

                    // The whole list is sent as one JSON array string under cmsTxnData, the same
                    // key onViewCreated reads back from form data.
                    resultBundle.putString(
                        "cmsTxnData",
                        gson.toJson(multiDenominationData)
                    )

                    // The result is set before popping so the parent's listener for
                    // from_denomination receives it as this screen closes.
                    parentFragmentManager.setFragmentResult("from_denomination", resultBundle)

                    parentFragmentManager.popBackStack()

                }else{
                    AppUtils2.showSnackbar(requireView(),getString(R.string.please_add_all_denomination))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks the host activity's window secure, which blocks screenshots and non-secure
        // displays; nothing in this class clears the flag again.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Paired with the unregister in onDestroyView, so registration lasts only while this view
        // exists.
        MainThreadHolder.mainThreadConsumer.register(this)
        val rootView = inflater.inflate(R.layout.fragment_denomination_new, container, false)
        // Binds the layout's views; yields the id of the first missing one
        val missingId: Int = run {
            val btnDenoConfirm = ViewBindings.findChildViewById<Button>(rootView, R.id.btn_deno_confirm)
                ?: return@run R.id.btn_deno_confirm
            val btnPanVerify = ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.btn_pan_verify)
                ?: return@run R.id.btn_pan_verify
            val cardInfoAccountTds = ViewBindings.findChildViewById<CardView>(rootView, R.id.card_info_account_tds)
                ?: return@run R.id.card_info_account_tds
            val etPanDob = ViewBindings.findChildViewById<TextView>(rootView, R.id.et_pan_dob)
                ?: return@run R.id.et_pan_dob
            val etPanNo = ViewBindings.findChildViewById<AppCompatEditText>(rootView, R.id.et_pan_no)
                ?: return@run R.id.et_pan_no
            val icPan = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ic_pan)
                ?: return@run R.id.ic_pan
            val llListPan = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_list_pan)
                ?: return@run R.id.ll_list_pan
            val llPanDetails = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_pan_details)
                ?: return@run R.id.ll_pan_details
            val llPanValidate = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_panValidate)
                ?: return@run R.id.ll_panValidate
            // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
            val rootLayout = rootView as RelativeLayout
            val rvMultiDenomination = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rv_multi_denomination)
                ?: return@run R.id.rv_multi_denomination
            val svCmsCashDenial = ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.sv_cms_cash_denial)
                ?: return@run R.id.sv_cms_cash_denial
            val tvFragCmsReason = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_frag_cms_reason)
                ?: return@run R.id.tv_frag_cms_reason
            val tvFragCmsTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_frag_cms_title)
                ?: return@run R.id.tv_frag_cms_title
            val tvNameOnPan = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_name_on_pan)
                ?: return@run R.id.tv_name_on_pan
            _binding = SyroVexPersonalBinding(
                rootLayout, btnDenoConfirm, btnPanVerify, cardInfoAccountTds,
                etPanDob, etPanNo, icPan, llListPan, llPanDetails, llPanValidate,
                rootLayout, rvMultiDenomination, svCmsCashDenial, tvFragCmsReason, tvFragCmsTitle, tvNameOnPan
            )
            return binding.root
        }
        // Reached only when a view is missing; the exception names that view's resource.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Results posted under denominationJsonData are handled only while this view's lifecycle
        // is active.
        parentFragmentManager.setFragmentResultListener(
            "denominationJsonData",
            viewLifecycleOwner,
            FragmentResultHandler(this, 0)
        )
        // These start empty on every view creation, so the list is always rebuilt from the
        // arguments below.
        formData = hashMapOf()
        multiDenominationData = mutableListOf()
        binding.headerView.setOnClickListener(this)
        // Arguments are required: without them summaryDataMap and denominationItems stay
        // uninitialized and the next use throws.
        arguments?.let { bundle ->
            summaryDataMap = bundle.getSerializable("EXTRA_CMS_SUMMARY") as? HashMap<String, String>
                ?: hashMapOf()
            formData = bundle.getSerializable("EXTRA_FORM_DATA") as? HashMap<String, String>
                ?: hashMapOf()
            denominationItems = bundle.getSerializable("denomination_items") as? ArrayList<DenominationItem>
                ?: arrayListOf()
            panValidate = bundle.getBoolean("isPanValidate")
            multipleTran = bundle.getBoolean("isMultipleTran")
            denominationCapture = bundle.getBoolean("isDenominationCapture")
        }
        // BRANCH NAME is dropped from the map before any rows are built.
        summaryDataMap.remove("BRANCH NAME")
        val font = AppUtils2.getRegularFont(context)
        summaryDataMap.forEach { (key, value) ->
            when (key) {
                "AGENT NAME" -> {
                    (binding.hintText as TextView).text = value
                }

                "SELECT COMPANY", "AMOUNT", "Amount to be Paid" -> {
                    // Only these three keys get a row, added in the map's iteration order; every
                    // other key is ignored.
                    val inflater =
                        requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val rowView = inflater.inflate(R.layout.item_form_editable_2, null)
                    val textView =
                        rowView.findViewById<TextView>(R.id.item_form_input_text_label)
                    val editText =
                        rowView.findViewById<EditText>(R.id.item_form_input_text_editText)
                    // The word SELECT is stripped before title-casing, so "SELECT COMPANY" is
                    // passed on as "COMPANY".
                    val cleanedTitle =
                        FormBuilderUtils.toTitleCase(key.replace("SELECT", "").trim().toString())
                    textView.text = cleanedTitle
                    editText.setText(value)
                    // Background, focus and clicks are turned off so the row reads as a fixed
                    // label and value that cannot be edited.
                    editText.background = null
                    editText.isFocusable = false
                    editText.isClickable = false
                    editText.isLongClickable = false
                    editText.setTextColor(
                        ContextCompat.getColor(
                            ApblApplication.appContext, R.color.text_label
                        )
                    )
                    (binding.tagObject as LinearLayout).addView(rowView)
                }
            }
        }

        // One placeholder per denomination item, each with empty JSON. With three items there are
        // three rows, and confirm is refused until each has been filled.
        if (multiDenominationData.isEmpty()) {
            repeat(denominationItems.size) {
                multiDenominationData.add(
                    CmsTransactionData().apply {
                        denominationJson = ""
                    })
            }
        }

        // A saved list in the form data replaces the placeholders entirely, even if its length
        // differs from denominationItems.
        formData["cmsTxnData"]?.let { multiJson ->
            val type = object : TypeToken<MutableList<CmsTransactionData>>() {}.type
            multiDenominationData = Gson().fromJson(multiJson, type)
        }

        (binding.bottomView as RecyclerView).layoutManager = LinearLayoutManager(context)
        // This fragment is passed as the adapter's callback, the object that implements
        // openPanValidation.
        multiDenoAdapter = MultiDenominationAdapter(
            requireActivity(), multiDenominationData, this
        )
        (binding.bottomView as RecyclerView).adapter = multiDenoAdapter


    }

    /**
     * Always returns false, whatever state the screen is in.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Always reports this toggle as disabled.
     */
    override fun isEnabled(): Boolean = false
}
