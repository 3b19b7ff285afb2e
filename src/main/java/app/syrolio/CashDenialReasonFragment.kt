/*
 * Lets the user pick a cash denial reason and then opens SyroLioSummaryFragment on top of itself,
 * passing on the form data it was given plus the chosen reason. onViewCreated binds the views,
 * starts a CmsApiRequest whose result comes back through TaskCallback, and copies the incoming
 * maps, URL and reference out of the arguments. setReason stores the reason and option, and
 * onClick checks them in a fixed order before it builds the bundle for the next screen.
 */
package app.syrolio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.pridelor.merchant.R
import app.cms.adapter.DenialReasonAdapter
import cms.requests.CmsApiRequest
import app.callbacks3.TaskCallback
import flags.Toggle
import app.cms.callbacks.ApiResponseCallback
import app.pension.ui.MultiTextWatcher

import java.util.HashMap

class CashDenialReasonFragment : Fragment(), View.OnClickListener, Toggle, ApiResponseCallback {

    // -- UI Components
    lateinit var etCdRemarks: EditText
    lateinit var llReasonDropdown: LinearLayout
    lateinit var btnCashDenialConfirm: Button
    lateinit var reasonList: RecyclerView
    lateinit var llRemarks: LinearLayout

    // -- Adapter
    lateinit var reasonAdapter: DenialReasonAdapter

    // -- Data
    val reasons = ArrayList<com.zalmevex.apblib.cms.dto.CashDenialDTO.DenialReason>()
    val optionKeys = ArrayList<String>()

    lateinit var formData: HashMap<String, String>
    var selectedReason = ""
    lateinit var msgDataMap: HashMap<String, String>

    lateinit var summaryDataMap: HashMap<String, String>

    var selectedOption = ""

    var uniqueReference = ""

    var submitUrl = ""


    // -- Updates the selected reason and option
    fun setReason(reasonText: String?, reasonOptions: String?) {
        reasonText?.let { selectedReason = it }
        reasonOptions?.let { selectedOption = it }
        llRemarks.visibility = if (reasonText == "Others") View.VISIBLE else View.GONE
    }

    override fun onClick(view: View) {
        val bundle = Bundle()
        when (view.id) {
            R.id.btn_cashdenial_confirm -> {
                // The checks run in order and the first true one wins. Both values empty shows the
                // reason message, and an empty reason alone shows the remarks message. A reason of
                // exactly "Others" also stops here with the remarks message, so only other
                // non-empty reasons reach the summary screen.
                when {
                    selectedReason.isEmpty() && selectedOption.isEmpty() -> {
                        Toast.makeText(requireActivity(), getString(R.string.cash_denial_reason), Toast.LENGTH_LONG).show()
                    }
                    selectedReason.isEmpty() -> {
                        Toast.makeText(requireActivity(), getString(R.string.cash_denial_remarks), Toast.LENGTH_LONG).show()
                    }
                    selectedReason == "Others" -> {
                        Toast.makeText(requireActivity(), getString(R.string.cash_denial_remarks), Toast.LENGTH_LONG).show()
                    }
                    else -> {
                        // Example: with optionKeys holding "1" and "2", a selected option of "5",
                        // or an empty one, is sent as "0", while "2" is sent unchanged.
                        if (selectedOption !in optionKeys) selectedOption = "0"
                        // This writes into the same map that goes out as EXTRA_CMS_SUMMARY below,
                        // so the summary screen sees the reason there as well as under its own
                        // key.
                        summaryDataMap["CASH DENIAL REASON"]=selectedReason
                        bundle.putSerializable("EXTRA_SUMMARY_DATA",formData)

                        bundle.putString("form_submit_url",submitUrl)
                        bundle.putInt("EXTRA_FORM_TYPE",2)

                        bundle.putSerializable("EXTRA_MSG_MAP",msgDataMap)
                        bundle.putSerializable("EXTRA_CMS_SUMMARY",summaryDataMap)
                        bundle.putString("EXTRA_UNIQUE_REFERENCE",uniqueReference)
                        bundle.putString("CASH DENIAL REASON",selectedReason)
                        bundle.putString("CASH_DENIAL_OPTION",selectedOption)

                        val nextFrag: Fragment = SyroLioSummaryFragment()
                        nextFrag.arguments = bundle
                        val fragmentManager = requireActivity().supportFragmentManager
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        // Using add rather than replace keeps this fragment alive under the
                        // summary screen, and the back stack entry lets Back return here with the
                        // chosen reason still set.
                        fragmentTransaction.add(R.id.frag_container, nextFrag, "CDReasons")
                        fragmentTransaction.addToBackStack("CDReasons")
                        fragmentTransaction.commit()
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the whole activity window, not just this view, and nothing in this
        // class clears it when the fragment goes away.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registration follows the view's lifetime: it is made here and undone in onDestroyView,
        // so the two calls must stay paired in these callbacks.
        MainThreadHolder.mainThreadConsumer.register(this)
        return inflater.inflate(R.layout.frag_cms_cp_denial_reason, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        llReasonDropdown = requireView().findViewById(R.id.ll_reason_dropdown)
        reasonList = requireView().findViewById(R.id.rv_cash_denial_reason)
        btnCashDenialConfirm = requireView().findViewById(R.id.btn_cashdenial_confirm)
        llRemarks = requireView().findViewById(R.id.ll_remarks)
        etCdRemarks = requireView().findViewById(R.id.et_cd_remarks)

        llReasonDropdown.setOnClickListener(this)
        btnCashDenialConfirm.setOnClickListener(this)
        // API call to fetch reasons
        DialogUtil.showProgress(activity)
        CmsApiRequest()
            .execute()
            .subscribe(TaskCallback(this, 3))


        // The maps start empty, so the lateinit fields are always set even when no arguments
        // arrive, and onClick can read them.
        formData = HashMap()
        msgDataMap = HashMap()
        summaryDataMap = HashMap()
        val bundle = arguments
        // EXTRA_SUMMARY_DATA alone decides whether any argument is read. EXTRA_MSG_MAP and
        // EXTRA_CMS_SUMMARY must then be present too, because a missing one makes its non-null
        // cast throw. Missing strings fall back to empty.
        if (bundle != null && bundle.containsKey("EXTRA_SUMMARY_DATA")) {
            formData = bundle.getSerializable("EXTRA_SUMMARY_DATA") as HashMap<String, String>
            msgDataMap = bundle.getSerializable("EXTRA_MSG_MAP") as HashMap<String, String>
            summaryDataMap = bundle.getSerializable("EXTRA_CMS_SUMMARY") as HashMap<String, String>
            submitUrl = bundle.getString("form_submit_url","")
            uniqueReference = bundle.getString("EXTRA_UNIQUE_REFERENCE","")
        }
        // Text watcher for remarks
        etCdRemarks.addTextChangedListener(MultiTextWatcher(this,2))
    }

    override fun isEnabled(): Boolean {
        return false
    }

}
