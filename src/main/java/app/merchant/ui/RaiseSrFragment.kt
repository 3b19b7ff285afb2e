/*
 * Lets the user raise a service request. Creating the view registers for bus events and submits
 * GetCrmFieldsTask, whose ResponseHolder reply fills the type spinner and stores the field tree in
 * srData. Submitting checks the three selection indices and the text fields, looks up the chosen
 * type, category and sub-category in srData, builds a ComplaintRequest and submits RaiseSrTask.
 * The RequestHolder reply clears the back stack and shows FragmentResult. A progress dialog is
 * shown before each task and dismissed by the matching handler.
 */
package app.merchant.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.config.MerchantOptions
import app.model.RequestHolder
import app.model.ResponseHolder
import app.network.tasks.GetCrmFieldsTask
import app.network.tasks.RaiseSrTask
import app.util.CommonUtils2
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.view.SpinnerView
import com.pridelor.merchant.R
import complaint.ApiResponse
import complaint.ComplaintRequest
import complaint.ResponseData
import complaint.ResponseEntry
import org.greenrobot.eventbus.Subscribe
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class RaiseSrFragment : Fragment(), View.OnClickListener {
    lateinit var rootView: View
    /**
     * Holds the last successful CRM field reply, and is set to null when the fetch fails.
     */
    @JvmField var srData: ApiResponse? = null
    /**
     * The three indices start at -1, which onClick reads as nothing selected. While any of them is
     * -1, no request is built.
     */
    @JvmField var typeIndex = -1
    @JvmField var categoryIndex = -1
    @JvmField var subCategoryIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE on the host window keeps its contents out of screenshots and off non-secure
        // displays.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.frag_raise_sr, container, false)

        // Registering before the task is submitted means the reply event cannot arrive before this
        // fragment listens for it.
        MainThreadHolder.bus.register(this)

        DialogUtil.showProgress(activity)

        ThreadPools.executor.submit(GetCrmFieldsTask())

        val tv_title = rootView.findViewById<TextView>(R.id.tv_frag_raise_sr_title)
        tv_title.text = "Raise Service Request"
        rootView.findViewById<View>(R.id.btn_sr_summit).setOnClickListener(this)

        return rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in onCreateView, so a recreated view does not register again.
        // EventBus rejects a second register of the same subscriber.
        MainThreadHolder.bus.unregister(this)
    }

    @Subscribe
    fun onSRDataFetched(event: ResponseHolder) {
        DialogUtil.dismissProgress()
        val res = event.source
        // Only code 0 with non-null data counts as success. Anything else shows the toast and
        // clears srData.
        if (res != null && res.getCode() == 0 && res.data != null) {
            srData = res.data

            val spinnerType = rootView.findViewById<SpinnerView>(R.id.spinner_type)
            val spinnerCategory = rootView.findViewById<SpinnerView>(R.id.spinner_category)
            val spinnerSubCategory =
                rootView.findViewById<SpinnerView>(R.id.spinner_sub_category)

            // Each ResponseData gives its response text as one type entry, in list order, so a
            // spinner position equals the index into getResponses. A null entry throws on !!.
            val srTypes =
                (srData!!.getResponses() as ArrayList<ResponseData?>).map<ResponseData?, String> { it!!.getResponseText() }
            spinnerType.setAdapter(
                ArrayAdapter(
                    requireContext(),
                    R.layout.spinner_item,
                    srTypes
                )
            )
            // Each spinner gets the same listener class with its own number, 0, 1 or 2. Only the
            // type spinner gets an adapter here.
            spinnerType.setOnItemSelectedListener(SpinnerSelectionListener(this, 0))
            spinnerCategory.setOnItemSelectedListener(SpinnerSelectionListener(this, 1))
            spinnerSubCategory.setOnItemSelectedListener(SpinnerSelectionListener(this, 2))
        } else {
            Toast.makeText(context, "SR Data not Fetched", Toast.LENGTH_SHORT).show()
            srData = null
        }
    }


    @Subscribe
    fun onRaiseSRRaise(event: RequestHolder) {
        // Dismisses the progress dialog shown by onClick before RaiseSrTask was submitted.
        DialogUtil.dismissProgress()
        val resp = event.source
        val fragmentResult: Fragment?

        val bundle = CommonUtils2.bundleWithInt("whichFragmentToLoad", 11)
        fragmentResult = FragmentResult()

        if (resp != null) {
            bundle.putInt("code", -1)
        } else {
            bundle.putInt("code", -1)
        }

        // After the arguments are set, popping with a null name and POP_BACK_STACK_INCLUSIVE
        // empties the whole back stack. The result fragment then replaces frag_container under the
        // back-stack name Result.
        fragmentResult!!.setArguments(bundle)

        (activity as APBActivity).supportFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        (activity as APBActivity).supportFragmentManager.beginTransaction()
            .addToBackStack("Result").replace(
                R.id.frag_container,
                fragmentResult
            ).commit()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_sr_summit) {
            // Checks run in a fixed order and stop at the first failure with its own toast: type,
            // category, sub-category, transaction ID, then email. The summary may be empty.
            if (typeIndex == -1) {
                Toast.makeText(context, "Select Type of SR", Toast.LENGTH_SHORT).show()
                return
            }

            if (categoryIndex == -1) {
                Toast.makeText(context, "Select Category of SR", Toast.LENGTH_SHORT)
                    .show()
                return
            }

            if (subCategoryIndex == -1) {
                Toast.makeText(context, "Select Sub Category of SR", Toast.LENGTH_SHORT)
                    .show()
                return
            }

            val ettxId = rootView.findViewById<EditText>(R.id.et_sr_txID)

            if (ettxId.getText().toString().length == 0) {
                Toast.makeText(context, "Enter Transaction ID", Toast.LENGTH_SHORT).show()
                return
            }

            val etEmail = rootView.findViewById<EditText>(R.id.et_sr_email)

            if (etEmail.getText().toString().length == 0) {
                Toast.makeText(context, "Enter Email ID", Toast.LENGTH_SHORT).show()
                return
            }

            val etSummary = rootView.findViewById<EditText>(R.id.et_sr_summary)

            val summary = etSummary.getText().toString()

            val transactionId = ettxId.getText().toString()

            val email = etEmail.getText().toString()

            // The indices walk the srData tree. typeIndex picks a ResponseData, categoryIndex
            // picks one of its ResponseEntry items whose key is the category, and subCategoryIndex
            // picks one of that entry's values. For indices 1, 0 and 2 the sub-category is
            // responses[1].responseItems[0].values[2].
            val srType = (srData!!.getResponses().get(typeIndex) as ResponseData).getResponseText()
            val key = (srData!!.getResponses().get(typeIndex) as ResponseData).getResponseItems().get(categoryIndex) as ResponseEntry
            val srCategory = key.key
            val srSubCategory = key.values.get(subCategoryIndex) as String

            // Create ComplaintRequest
            val complaintRequest = ComplaintRequest()
            complaintRequest.setTransactionId(transactionId)
            complaintRequest.setReference8(srType)
            complaintRequest.setReference9(srCategory)
            complaintRequest.setReference10(srSubCategory)
            complaintRequest.setReference13(email)
            complaintRequest.setUserRemarks(summary)
            complaintRequest.setCaseChannelRetapp()
            complaintRequest.setVersion(MerchantOptions.versionName)
            // A session id is taken from AppUtil.generateRandomId on each submit.
            complaintRequest.setSessionId(AppUtil.generateRandomId())
            val calendar = Calendar.getInstance()
            // With no Locale given, SimpleDateFormat uses the device default, so the month
            // abbreviation follows the device language. The pattern gives the day, the short month
            // name and a four-digit year.
            val entryDateTime =
                SimpleDateFormat("dd-MMM-yyyy").format(calendar.getTime())
            complaintRequest.setEntryDateTime(entryDateTime)

            DialogUtil.showProgress(activity)

            ThreadPools.executor.submit(
                RaiseSrTask(
                    complaintRequest
                )
            )
        }
    }

    companion object {
        /**
         * Gives the spinner at fragViewR an adapter over a new empty list and turns off its
         * focusability.
         */
        @JvmStatic fun setupSpinner(fragment: RaiseSrFragment, fragViewR: Int) {
            val spinnerTactic = fragment.rootView.findViewById<SpinnerView>(fragViewR)

            // Set the adapter for the spinner
            val arrayList = ArrayList<String>()
            val adapter = ArrayAdapter(
                fragment.requireContext(),
                R.layout.spinner_item,
                arrayList
            )
            spinnerTactic.setAdapter(adapter)
            spinnerTactic.isFocusable = false
        }
    }
}
