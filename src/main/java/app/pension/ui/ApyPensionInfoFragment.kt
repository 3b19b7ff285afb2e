/*
 * Lets the user pick a minimum guaranteed pension and a contribution frequency from the pension
 * list passed in the arguments, shows the matching contribution amount, and submits a profile
 * update. onViewCreated fills two spinners with the distinct amounts and frequencies. Each
 * selection goes through onItemSelected into updateContributionAmount, which finds the entry
 * matching both choices and records its amount and contribution id. onClick checks those fields,
 * fills the request DTO from the arguments and runs ProfileUpdateTask. The result comes back as a
 * ResponseEvent to onProfileUpdate, which is only delivered while the fragment is registered with
 * the main thread consumer, from onViewCreated to onDestroyView.
 */
package app.pension.ui

import analytics.AnalyticsLogger
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.Subscribe
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.apy.dto.ApyCustomerValidateResponseDto
import com.zalmevex.apblib.apy.dto.ApyProfileUpdateRequestDto
import com.zalmevex.apblib.apy.dto.ApyProfileUpdateResponseDto
import com.zalmevex.apblib.apy.fragments.ApyFragmentContainer
import com.zalmevex.apblib.apy.fragments.ApyPaymentFragment
import com.zalmevex.apblib.apy.response.ApyProfileUpdateResponse
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.view.SpinnerView
import com.pridelor.merchant.R
import events.ResponseEvent
import app.handlers.DialogClickHandler
import app.apy.ProfileUpdateTask

class ApyPensionInfoFragment :Fragment(), AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Read from the arguments in onCreate. Each entry pairs a minimum guaranteed pension and a
     * frequency with a contribution amount and id. If the key is absent this stays null and both
     * spinners start empty.
     */
    var pensionList: ArrayList<ApyCustomerValidateResponseDto.MinGauranteedPension>? = null
    var requestDto: ApyProfileUpdateRequestDto? = null
    /**
     * Distinct pension values and distinct frequencies, each in first-seen order. Both lists are
     * rebuilt from pensionList in onViewCreated and back the two spinner adapters.
     */
    var amounts = arrayListOf<Int>()
    var frequencies = arrayListOf<String>()
    lateinit var amountSpinner: SpinnerView
    lateinit var frequencySpinner: SpinnerView
    /**
     * Zero means no pension amount has been chosen. onClick rejects zero, and
     * updateContributionAmount ignores any value that is not above zero.
     */
    var selectedPension = 0
    var selectedFrequency: String? = null
    /**
     * Minus one means no entry matches the current pension and frequency. onClick refuses to
     * submit while it holds that value.
     */
    var contributionId: Int = -1
    lateinit var contributionAmountView: TextView
    var selectedAmount: Int? = null
    lateinit var rootView: View
    lateinit var callback: ProfileUpdateCallback
    lateinit var chartLink: TextView

    /**
     * Despite its name, position is the chosen pension value, not a spinner index. A null or blank
     * frequency, or a position of zero or less, returns without touching the previous result.
     * Otherwise the amount, id and label are cleared and the list is scanned for an entry with
     * that pension and frequency. Example: pension 5000 and frequency "monthly" match an entry
     * holding 5000 and "MONTHLY", whose amount is shown through the rupee format string.
     */
    fun updateContributionAmount(position: Int, frequency: String?) {
        frequency?.let {
            if (!AppUtils2.isBlank(it) && position > 0) {
                selectedAmount = null
                contributionId = -1
                contributionAmountView.text = ""
                pensionList?.forEach {
                    // Frequency matches ignoring case. The loop does not stop early, so if several
                    // entries match, the last one sets the amount and contribution id. If none
                    // match, the amount and contribution id stay cleared.
                    if (position == it.minGauranteedPension.toInt() && frequency.equals(it.frequency, true)) {
                        selectedAmount = it.amount
                        contributionId = it.contributionId
                        contributionAmountView.text = ResourceUtils.getFormattedString(R.string.apb_rupee_value, selectedAmount.toString())
                    }
                }
            }
        }
    }

    /**
     * The callback is the parent fragment when nested, otherwise the hosting activity. Attaching
     * under a host that does not implement ProfileUpdateCallback throws. onProfileUpdate later
     * casts this same callback to ApyFragmentContainer.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment != null) {
            if (parentFragment is ProfileUpdateCallback) {
                callback = parentFragment as ProfileUpdateCallback
            } else {
                throw RuntimeException("Parent fragment should implement ProfileUpdateCallback")
            }
        } else {
            if (activity is ProfileUpdateCallback) {
                callback = activity as ProfileUpdateCallback
            } else {
                throw RuntimeException("Parent fragment should implement ProfileUpdateCallback")
            }
        }
    }

    override fun onClick(button: View) {
        val id = button.id

        // Pension and frequency are both checked so that both spinner errors can show at once. The
        // contribution check runs only when both are set, so its message never hides the other
        // two.
        if (id == R.id.btnSubmit) {
            var flag = true
            if (selectedPension == 0) {
                amountSpinner.setError("Please select Pension Amount")
                flag = false
            }

            if (AppUtils2.isBlank(selectedFrequency)) {
                frequencySpinner.setError("Please select Contribution frequency")
                flag = false
            }
            if (flag && contributionId == -1) {
                frequencySpinner.setError("No contribution available for the selected pension and frequency")
                flag = false
            }
            // At this point selectedAmount is non-null, because it is set together with a
            // contributionId other than minus one.
            if (flag) {
                // Requires the arguments to have carried KEY_PROFILE_UPDATE_REQUEST_DTO.
                // contributionId here always belongs to a pension entry matching the selection.
                with(requestDto!!) {
                    pension = selectedPension.toString()
                    plan = selectedFrequency
                    amount = selectedAmount.toString()
                    contributionId = this@ApyPensionInfoFragment.contributionId
                    feSessionId = AppUtils2.generateRandomId()
                }
                // The progress dialog stays up until onProfileUpdate dismisses it when the
                // response event arrives.
                DialogUtil.showProgress(context)
                // The task returns nothing here. Its outcome reaches this fragment only as a
                // ResponseEvent through the event bus.
                ProfileUpdateTask(requestDto!!).execute()

                AnalyticsLogger.logEventType(FirebaseEventType.APY_Pensioninfo_Btn_Click)
            }
        } else if (button.id == R.id.et_contri_chart) {
            // The contribution chart link opens a dialog holding the chart layout and a single OK
            // button.
            val alertDialogBuilder = AlertDialog.Builder(requireContext())
            alertDialogBuilder.setNegativeButton("OK", DialogClickHandler(this, 2))

            val dialog = alertDialogBuilder.create()
            val inflater = LayoutInflater.from(requireContext())
            val view = inflater.inflate(R.layout.apb_apy_chart_dialog, null)
            dialog.setView(view)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Centres the OK button once the dialog is shown
            dialog.setOnShowListener(object:DialogInterface.OnShowListener{
                override fun onShow(p0: DialogInterface?) {
                    var positiveButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    var parent = positiveButton.parent as LinearLayout
                    parent.gravity = Gravity.CENTER_HORIZONTAL
                    // Also hides the button bar's child at index 1, so that the gravity change can
                    // centre the OK button.
                    var leftSpacer = parent?.getChildAt(1);
                    leftSpacer?.visibility = View.GONE;
                }
            })
            dialog.show()
            AnalyticsLogger.logEventType(FirebaseEventType.APY_ShowChart_Click)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots and screen capture of the whole activity window. Nothing
        // in this fragment clears it, so it stays set after the fragment is gone.
        requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        )
        arguments?.let { bundle ->
            pensionList = bundle.getParcelableArrayList("KEY_PENSION_LIST")
            requestDto = bundle.getParcelable("KEY_PROFILE_UPDATE_REQUEST_DTO")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_apy_pension_info, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated. Responses that arrive after the view is
        // destroyed are not delivered here.
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The amount spinner holds Int items and the frequency spinner holds String items, which
        // is what the casts expect. Either choice re-runs the lookup with both current values, so
        // the user can pick them in any order. Until both are set, the lookup leaves everything
        // unchanged.
        if (position >= 0) {
            if (parent.id == R.id.sp_pension_amount) {
                selectedPension = amountSpinner.getItemAtPosition(position) as Int
                updateContributionAmount(selectedPension, selectedFrequency)
            } else if (parent.id == R.id.sp_contribution_freq) {
                selectedFrequency = frequencySpinner.getItemAtPosition(position) as String
                updateContributionAmount(selectedPension, selectedFrequency)
            }
        }
    }

    override fun onNothingSelected(arg0: AdapterView<*>) {}

    /**
     * This runs for every ResponseEvent posted while the fragment is registered. It assumes the
     * payload is an ApyProfileUpdateResponse.
     */
    @Subscribe
    fun onProfileUpdate(event: ResponseEvent) {
        val apbCommonResponse = event.response as ApyProfileUpdateResponse
        DialogUtil.dismissProgress()

        if (apbCommonResponse.isSuccessful) {
            val response = apbCommonResponse.data as ApyProfileUpdateResponseDto.Data

            // The mobile number and profileUpdateRequest come from the container, not from this
            // fragment's request DTO.
            with(callback as ApyFragmentContainer){
                val txnAmount = response.txnAmount
                val customerNo = mobileNumber
                val purposeCode = response.purposeCode
                val purposeRef = response.purposeRefNumber
                val nagDetails = response.usePHFlow
                val customerData = profileUpdateRequest

                // The payment screen receives the amount, purpose code and purpose reference from
                // the server, plus the flow flag. It is added as a child of the container.
                val fragment = ApyPaymentFragment()
                val b = Bundle()
                b.putDouble("KEY_AMOUNT", txnAmount)
                b.putString("KEY_CUSTOMER_NO", customerNo)
                b.putString("KEY_PURPOSE_CODE", purposeCode)
                b.putString("KEY_PURPOSE_REF", purposeRef)
                b.putBoolean("KEY_USER_PH_FLOW", nagDetails)
                b.putParcelable("KEY_CUSTOMER_DATA", customerData)
                fragment.arguments = b
                addChildFragment(fragment, "APY_PAYMENT_FRAGMENT")
            }

            AnalyticsLogger.logEventType(FirebaseEventType.APY_SUBC_API_PASS)
        } else {
            // Status 1 with code INS_CUS_BAL_003 shows the balance dialog with a load-cash button.
            // INS_CUS_DUP_004 shows it without that button. APY_JUNK_VAL_001 shows a snackbar and
            // leaves the screen. Any other code shows a toast. Only a status other than 1 logs the
            // failure event.
            if (apbCommonResponse.status.toInt() == 1) {
                if (apbCommonResponse.code.equals(
                                "INS_CUS_BAL_003",
                                ignoreCase = true
                        )
                ) {
                    showBalanceErrorDialog(
                            apbCommonResponse.errorMessage,
                            true
                    )
                    AnalyticsLogger.logEventType(FirebaseEventType.APY_CUST_LOW_BAL)
                } else if (apbCommonResponse.code.equals(
                                "INS_CUS_DUP_004",
                                ignoreCase = true
                        )
                ) {
                    showBalanceErrorDialog(
                            apbCommonResponse.errorMessage,
                            false
                    )
                } else if ("APY_JUNK_VAL_001".equals(
                                apbCommonResponse.code,
                                ignoreCase = true
                        )
                ) {
                    AppUtils2.showSnackbar(
                            view,
                            apbCommonResponse.errorMessage
                    )
                    // Pops the fragment manager's back stack after the snackbar is shown.
                    fragmentManager?.popBackStack()
                } else {
                    // Uses the server's error message when it is non-empty, otherwise the generic
                    // server error string.
                    AppUtils2.showToast(
                            context, if (apbCommonResponse.errorMessage != null && apbCommonResponse.errorMessage.isNotEmpty())
                        apbCommonResponse.errorMessage else resources.getString(R.string.server_error)
                    )
                }
            } else {
                AppUtils2.showToast(
                        context, if (apbCommonResponse.errorMessage != null && apbCommonResponse.errorMessage.isNotEmpty())
                    apbCommonResponse.errorMessage else resources.getString(R.string.server_error)
                )
                AnalyticsLogger.logEventType(
                        FirebaseEventType.APY_SUBC_API_FAIL
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        amountSpinner = rootView.findViewById(R.id.sp_pension_amount) // amount
        frequencySpinner = rootView.findViewById(R.id.sp_contribution_freq) // Frequency
        contributionAmountView = rootView.findViewById(R.id.tv_contribution_amount) // Contribution
        chartLink = rootView.findViewById(R.id.et_contri_chart)
        chartLink.setOnClickListener(this)

        (rootView.findViewById(R.id.btnSubmit) as Button).setOnClickListener(this)

        // Registration happens here, so the event path only works once the view exists.
        MainThreadHolder.mainThreadConsumer.register(this)
        amounts = ArrayList()
        frequencies = ArrayList()
        if (!AppUtils2.isListEmpty(pensionList)) {
            for (minGauranteedPension in pensionList!!) {
                if (!amounts.contains(minGauranteedPension.minGauranteedPension)) {
                    amounts.add(minGauranteedPension.minGauranteedPension)
                }
                if (!frequencies.contains(minGauranteedPension.frequency)) {
                    frequencies.add(minGauranteedPension.frequency)
                }
            }

        }

        val amountAdapter = ArrayAdapter(activity!!, R.layout.spinner_item, amounts)
        amountSpinner.setAdapter(amountAdapter)
        amountSpinner.setOnItemSelectedListener(this)

        val frequencyAdapter = ArrayAdapter(activity!!, R.layout.spinner_item, frequencies)
        frequencySpinner.setAdapter(frequencyAdapter)
        frequencySpinner.setOnItemSelectedListener(this)

        AnalyticsLogger.logEventType(FirebaseEventType.APY_PENSION_INFO)
    }

    /**
     * Shows a dialog that cannot be dismissed by back or by an outside touch, so one of its
     * buttons must be used. The message is rendered as HTML. With loadCash true, the load-cash
     * button is shown and the home button is greyed. Otherwise the load-cash button is hidden and
     * home uses the primary colour. Each button gets a DialogButtonListener holding the dialog and
     * its own index.
     */
    fun showBalanceErrorDialog(
        message: String?,
        loadCash: Boolean
    ) {
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!
                .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_bal_error)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val tvMessage =
                dialog.findViewById<TextView>(R.id.tvMessage)
        val btnLoadCash =
                dialog.findViewById<Button>(R.id.btnLoadCash)
        val btnHome = dialog.findViewById<Button>(R.id.btnHome)

        if (AppUtils2.isNotNullOrNull(message)) {
            tvMessage.text = Html.fromHtml(message)
        }

        if (loadCash) {
            btnLoadCash.visibility = View.VISIBLE
            btnHome.setBackgroundColor(
                resources.getColor(
                    R.color.tv_color_grey3
                )
            )
            btnLoadCash.setOnClickListener(DialogButtonListener(this, dialog, 0))
        } else {
            btnLoadCash.visibility = View.GONE
            btnHome.setBackgroundColor(
                resources.getColor(
                    R.color.primary_color
                )
            )
        }
        btnHome.setOnClickListener(DialogButtonListener(this, dialog, 1))
        dialog.show()
    }
}
