/*
 * Shows the result screen for either a utility bill payment or a refund, chosen by which
 * parcelable the fragment's arguments carry. onCreateView inflates the layout and fills it field
 * by field through setResultText. It also shows a progress dialog and starts a background profile
 * fetch. The fragment registers with MainThreadHolder.mainThreadConsumer when its view is created
 * and unregisters in onDestroyView. In between, onProfileFetched closes that dialog and shows a
 * toast when no profile data came back. The home button finishes the host activity, and onCreate
 * marks the window secure before any view exists.
 */
package app.bill.fields

import android.text.TextUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.utility.dto.UtilityBlock
import com.garnerex.utilities.feature.refund.dto.`PendingListResponseDto$TxnRecord`
import com.pridelor.merchant.R
import com.pridelor.merchant.R.id as ViewIds
import com.facebook.imagepipeline.nativecode.NumberHelpers
import dateutil.DateFormatter
import app.kyc.model.LanguageRequest
import app.network5.FetchProfileTask
import app.profile.ProfileFetchedEvent
import org.greenrobot.eventbus.Subscribe

class UtilityResultFragment : Fragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView. If setResultText or any lookup runs before that, it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView : View
    /**
     * Read from the "utilityblock" argument. A null value sends onCreateView down the refund path
     * instead of the bill path.
     */
    var utilityBlock: UtilityBlock? = null

    /**
     * Every value on the screen except the title passes through here, so all of them get the
     * regular font. The view is looked up twice and cast to TextView, so an id whose view is not a
     * TextView throws ClassCastException. A null text shows as an empty field.
     */
    fun setResultText(resId: Int, text: String?) {
        (rootView.findViewById<View>(resId) as TextView).typeface = AppUtils2.getRegularFont(context)
        (rootView.findViewById<View>(resId) as TextView).text = text
    }

    /**
     * Only the home button id is handled; clicks on any other view do nothing. A null view or a
     * detached fragment throws on the !! operators.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            ViewIds.btn_utility_result_home -> {
                activity!!.finish()
            }
        }
    }

    /**
     * FLAG_SECURE is set on the host activity's window, not on this fragment's view. Screenshots
     * and insecure displays are therefore blocked for the whole activity, and the flag stays after
     * this fragment is gone.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity: FragmentActivity? = requireActivity()
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootView = inflater.inflate(R.layout.frag_utility_result, container, false)
        // Registration comes before the profile task is submitted below, so onProfileFetched is
        // already registered if the task finishes quickly. It is paired with the unregister in
        // onDestroyView.
        MainThreadHolder.mainThreadConsumer.register(this)

        // The title is set directly with the bold font and fixed text, bypassing setResultText and
        // its regular font.
        val titleTextView = rootView.findViewById<TextView>(ViewIds.tv_frag_utility_result_title)
        val titleFont = AppUtils2.getTondoBoldFont(context)
        titleTextView.typeface = titleFont
        titleTextView.text = "Payment Confirmation"

        // A new random session id is made each time the view is created, so every view recreation
        // submits another profile fetch and shows another progress dialog.
        var languageRequest = LanguageRequest()
        languageRequest.channel = "RAPP"
        languageRequest.feSessionId = AppUtils2.generateRandomId()
        languageRequest.setLanguageId("001")
        // The dialog stays up until onProfileFetched calls dismissProgress. If no event arrives,
        // nothing here closes it.
        DialogUtil.showProgress(activity)
        ThreadPools.cpuBoundExecutor.submit(FetchProfileTask(languageRequest))

        val tmp = arguments
        // tmp!! throws if the fragment has no arguments. A missing "utilityblock" key gives null
        // and selects the refund branch.
        utilityBlock = tmp!!.getParcelable("utilityblock")
        if(utilityBlock!=null) {
            rootView.findViewById<View>(ViewIds.ll_utilities_result_total).visibility = View.VISIBLE
            setResultText(ViewIds.tv_result_biller_total_amount_title, getString(R.string.summary_total_amount))


            // The first convenience charge row starts hidden and is revealed only when ccf1Value
            // has text. Its amount is shown through the convenience_charge format string.
            if (!TextUtils.isEmpty(utilityBlock!!.ccf1Value) && utilityBlock!!.ccf1Value.length > 0) {
                rootView.findViewById<View>(ViewIds.tv_biller_ccf1_title).visibility = View.VISIBLE
                rootView.findViewById<View>(ViewIds.tv_biller_ccf1).visibility = View.VISIBLE
                setResultText(ViewIds.tv_biller_ccf1_title, utilityBlock!!.ccf1Label)
                setResultText(
                    ViewIds.tv_biller_ccf1,
                    getString(R.string.convenience_charge, utilityBlock!!.ccf1Value)
                )
            }
            // Whether ccf2Value has text decides both which charge rows appear and how the total
            // is computed. With it, the ccf2 rows are shown and the total adds three terms.
            // Without it, the single ccf row is shown instead.
            if (!TextUtils.isEmpty(utilityBlock!!.ccf2Value) && utilityBlock!!.ccf2Value.length > 0) {
                rootView.findViewById<View>(ViewIds.tv_biller_ccf2_title).visibility = View.VISIBLE
                rootView.findViewById<View>(ViewIds.tv_biller_ccf2).visibility = View.VISIBLE
                setResultText(ViewIds.tv_biller_ccf2_title, utilityBlock!!.ccf2Label)
                setResultText(
                    ViewIds.tv_biller_ccf2,
                    getString(R.string.convenience_charge, utilityBlock!!.ccf2Value)
                )
                // When a second charge exists, the total is the sum of NumberHelpers.n over dueAmount,
                // ccf1Value and ccf2Value, formatted to two decimals. For example, terms of 100.0,
                // 5.0 and 2.5 give "107.50" after the rupee_symbol string and a space.
                setResultText(
                    ViewIds.tv_result_biller_total_amount,
                    getString(R.string.rupee_symbol)
                        .toString() + " " + String.format(
                        "%.2f",
                        NumberHelpers.n(utilityBlock!!.dueAmount) + NumberHelpers.n(
                            utilityBlock!!.ccf1Value
                        ) + NumberHelpers.n(utilityBlock!!.ccf2Value)
                    )
                )
            } else {
                // In this branch the total adds only dueAmount and ccf; ccf1Value is not part of
                // it, even if its row was shown above. For example, if NumberHelpers.n gives 200.0
                // and 10.0, the text is rupee_symbol, a space, then "210.00". String.format uses
                // the default locale, so the decimal separator follows the device.
                rootView.findViewById<TextView>(ViewIds.tv_biller_ccf_title).setVisibility(View.VISIBLE)
                rootView.findViewById<TextView>(ViewIds.tv_biller_ccf_value).setVisibility(View.VISIBLE)
                setResultText(
                    ViewIds.tv_biller_ccf_value,
                    getString(R.string.convenience_charge, utilityBlock!!.ccf)
                )
                setResultText(
                    ViewIds.tv_result_biller_total_amount,
                    getString(R.string.rupee_symbol)
                        .toString() + " " + String.format(
                        "%.2f",
                        NumberHelpers.n(utilityBlock!!.dueAmount) + NumberHelpers.n(
                            utilityBlock!!.ccf
                        )
                    )
                )
            }

            if (!TextUtils.isEmpty(utilityBlock!!.note1) && utilityBlock!!.note1.length > 0) {
                rootView.findViewById<View>(ViewIds.tv_biller_note1_title).visibility = View.VISIBLE
                rootView.findViewById<View>(ViewIds.tv_biller_note1).visibility = View.VISIBLE
                setResultText(ViewIds.tv_biller_note1, utilityBlock!!.note1)
            }

            if (!TextUtils.isEmpty(utilityBlock!!.note2) && utilityBlock!!.note2.length > 0) {
                rootView.findViewById<View>(ViewIds.tv_biller_note2_title).visibility = View.VISIBLE
                rootView.findViewById<View>(ViewIds.tv_biller_note2).visibility = View.VISIBLE
                setResultText(ViewIds.tv_biller_note2, utilityBlock!!.note2)
            }
            // Unlike the charge rows, the customer name rows are set to GONE when the name is
            // empty. A visibility left over from the layout therefore cannot leak through.
            if (!TextUtils.isEmpty(utilityBlock!!.customerName)) {
                rootView.findViewById<View>(ViewIds.tv_cutomer_name_title).setVisibility(View.VISIBLE)
                rootView.findViewById<View>(ViewIds.tv_customer_name).setVisibility(View.VISIBLE)
                setResultText(ViewIds.tv_customer_name, utilityBlock!!.customerName)
            } else {
                rootView.findViewById<View>(ViewIds.tv_cutomer_name_title).setVisibility(View.GONE)
                rootView.findViewById<View>(ViewIds.tv_customer_name).setVisibility(View.GONE)
            }

            // The label depends only on whether bbpsRefNumber is empty, while the value further
            // down also requires isBBPS. With isBBPS false and a non-empty bbpsRefNumber, the BBPS
            // label sits over txnId.
            if (utilityBlock!!.bbpsRefNumber.isEmpty()) {
                setResultText(ViewIds.tv_result_biller_txn_title, getString(R.string.result_txn_id))
            } else {
                setResultText(
                    ViewIds.tv_result_biller_txn_title,
                    getString(R.string.bbps_txn_id)
                )

            }

            if (utilityBlock!!.isBBPS)
                rootView.findViewById<View>(ViewIds.rl_img_utility_bbps_result).visibility = View.VISIBLE
            else
                rootView.findViewById<View>(ViewIds.rl_img_utility_bbps_result).visibility = View.GONE

            // Comparing to true treats a null isSucess as not successful. Such a block falls
            // through to the timeout or failure styling.
            if (utilityBlock!!.isSucess == true) {
                rootView.findViewById<TextView>(ViewIds.tv_frag_utility_result_status)
                        .setTextColor(ContextCompat.getColor(
                        requireActivity(),
                        R.color.normal_dialog_textcolor
                    ))
                setResultText(
                    ViewIds.tv_frag_utility_result_status,
                    getString(R.string.apb_payment_success)
                )

            } else {
                // A null isTimeOut also counts as false here, so a non-success block without a
                // timeout flag is shown as a failure in the error color.
                if (utilityBlock!!.isTimeOut == true) {
                    rootView.findViewById<TextView>(ViewIds.tv_frag_utility_result_status)
                            .setTextColor(ContextCompat.getColor(
                            requireActivity(),
                            R.color.bg_btn_light_blue_main
                        ))
                    rootView.findViewById<TextView>(ViewIds.tv_frag_utility_result_errMsg)
                            .setTextColor(ContextCompat.getColor(
                            requireActivity(),
                            R.color.btn_text_black
                        ))
                    setResultText(
                        ViewIds.tv_frag_utility_result_status,
                        getString(R.string.payment_processing)
                    )
                } else {
                    rootView.findViewById<TextView>(ViewIds.tv_frag_utility_result_status)
                        .setTextColor(ContextCompat.getColor(
                            requireActivity(),
                            R.color.error_dialog_textcolor
                        ))
                    setResultText(
                        ViewIds.tv_frag_utility_result_status,
                        getString(R.string.apb_payment_fail)
                    )
                }
                // Both the timeout case and the failure case hide the result image and show errMsg
                // in its place. The success case leaves the image and keeps the error text hidden.
                rootView.findViewById<View>(ViewIds.img_utility_result).visibility = View.GONE
                rootView.findViewById<View>(ViewIds.tv_frag_utility_result_errMsg).visibility =
                    View.VISIBLE
                setResultText(ViewIds.tv_frag_utility_result_errMsg, utilityBlock!!.errMsg)
            }

            rootView.findViewById<View>(ViewIds.tv_result_biller_txntime_title).visibility = View.VISIBLE
            rootView.findViewById<View>(ViewIds.tv_result_biller_txntime).visibility = View.VISIBLE
            // The BBPS reference is shown only when the block is BBPS and the reference is
            // non-empty. Otherwise the internal txnId is shown.
            if (utilityBlock!!.isBBPS && !utilityBlock!!.bbpsRefNumber.isEmpty()) {
                setResultText(
                    ViewIds.tv_result_biller_txn,
                    utilityBlock!!.bbpsRefNumber
                )
            } else {
                setResultText(
                    ViewIds.tv_result_biller_txn,
                    utilityBlock!!.txnId
                )
            }

            setResultText(
                ViewIds.tv_result_biller_customer_number,
                utilityBlock!!.customerId
            )
            setResultText(
                ViewIds.tv_frag_utility_result_biller_name,
                utilityBlock!!.billerName
            )

            // The plain amount row prints dueAmount as is, after the rupee symbol. It is not
            // passed through NumberHelpers.n or two-decimal formatting the way the total is.
            setResultText(ViewIds.tv_result_biller_amount_title, getString(R.string.result_amount))
            setResultText(
                ViewIds.tv_result_biller_amount,
                getString(R.string.rupee_symbol) + " " + utilityBlock!!.dueAmount
            )
            setResultText(
                ViewIds.tv_result_biller_total_amount_title,
                getString(R.string.summary_total_amount)
            )
            // ref1 is written without any visibility change, so it appears or not according to the
            // layout's default. ref2 to ref5 are revealed only when they have text.
            setResultText(ViewIds.tv_result_biller_ref1_title, utilityBlock!!.ref1Label)
            setResultText(
                ViewIds.tv_result_biller_ref1,
                utilityBlock!!.ref1ShownLevelValue
            )

            setResultText(
                ViewIds.tv_result_biller_txntime_title,
                getString(R.string.result_txn_time)
            )
            setResultText(
                ViewIds.tv_result_biller_txntime,
                utilityBlock!!.txnDateTime
            )

            // The same reveal-then-fill pattern repeats for ref2 through ref5. Each title uses its
            // label field, and each value uses the matching ShownLevelValue. An empty value leaves
            // both views as the layout defines them.
            if (!TextUtils.isEmpty(utilityBlock!!.ref2ShownLevelValue) && utilityBlock!!.ref2ShownLevelValue.length > 0) {
                rootView.findViewById<View>(ViewIds.tv_result_biller_ref2_title).visibility = View.VISIBLE
                rootView.findViewById<View>(ViewIds.tv_result_biller_ref2).visibility = View.VISIBLE
                setResultText(ViewIds.tv_result_biller_ref2_title, utilityBlock!!.ref2Label)
                setResultText(
                    ViewIds.tv_result_biller_ref2,
                    utilityBlock!!.ref2ShownLevelValue
                )
            }


            if (!TextUtils.isEmpty(utilityBlock!!.ref3ShownLevelValue) && utilityBlock!!.ref3ShownLevelValue.length > 0) {

                rootView.findViewById<View>(ViewIds.tv_result_biller_ref3_title).visibility = View.VISIBLE
                rootView.findViewById<View>(ViewIds.tv_result_biller_ref3).visibility = View.VISIBLE
                setResultText(ViewIds.tv_result_biller_ref3_title, utilityBlock!!.ref3Label)
                setResultText(
                    ViewIds.tv_result_biller_ref3,
                    utilityBlock!!.ref3ShownLevelValue
                )

            }

            if (!TextUtils.isEmpty(utilityBlock!!.ref4ShownLevelValue) && utilityBlock!!.ref4ShownLevelValue.length > 0) {

                rootView.findViewById<View>(ViewIds.tv_result_biller_ref4_title).visibility = View.VISIBLE
                rootView.findViewById<View>(ViewIds.tv_result_biller_ref4).visibility = View.VISIBLE
                setResultText(ViewIds.tv_result_biller_ref4_title, utilityBlock!!.ref4Label)
                setResultText(
                    ViewIds.tv_result_biller_ref4,
                    utilityBlock!!.ref4ShownLevelValue
                )

            }

            // ref5 is the last optional reference row; no row after it takes reference data.
            if (!TextUtils.isEmpty(utilityBlock!!.ref5ShownLevelValue) && utilityBlock!!.ref5ShownLevelValue.length > 0) {

                rootView.findViewById<View>(ViewIds.tv_result_biller_ref5_title).visibility = View.VISIBLE
                rootView.findViewById<View>(ViewIds.tv_result_biller_ref5).visibility = View.VISIBLE
                setResultText(ViewIds.tv_result_biller_ref5_title, utilityBlock!!.ref5Label)
                setResultText(
                    ViewIds.tv_result_biller_ref5,
                    utilityBlock!!.ref5ShownLevelValue
                )

            }
        } else {
            // This path is taken only when no utility block was passed. The !! throws
            // NullPointerException if "refundObject" is also missing.
            val tmpobject = tmp.getParcelable<`PendingListResponseDto$TxnRecord`>("refundObject")!!
            // refundable == true means success, and refundRequested == true means processing.
            // Anything else, including nulls, is shown as a refund failure.
            if (tmpobject.refundable == true) {
                rootView.findViewById<TextView>(ViewIds.tv_frag_utility_result_status)
                        .setTextColor(ContextCompat.getColor(
                        requireActivity(),
                        R.color.normal_dialog_textcolor
                    ))
                setResultText(
                    ViewIds.tv_frag_utility_result_status,
                    getString(R.string.refund_success)
                )

            } else {
                // The processing case shows the status in blue and gives the error message line
                // its own color, since reference4 is still displayed below.
                if (tmpobject.refundRequested == true) {
                    rootView.findViewById<TextView>(ViewIds.tv_frag_utility_result_status)
                            .setTextColor(ContextCompat.getColor(
                            requireActivity(),
                            R.color.bg_btn_light_blue_main
                        ))
                    rootView.findViewById<TextView>(ViewIds.tv_frag_utility_result_errMsg)
                        .setTextColor(ContextCompat.getColor(
                            requireActivity(),
                            R.color.tranx_list_header_bg
                        ))
                    setResultText(
                        ViewIds.tv_frag_utility_result_status,
                        getString(R.string.refund_processing)
                    )
                } else {
                    rootView.findViewById<TextView>(ViewIds.tv_frag_utility_result_status)
                            .setTextColor(ContextCompat.getColor(
                            requireActivity(),
                            R.color.error_dialog_textcolor
                        ))
                    setResultText(
                        ViewIds.tv_frag_utility_result_status,
                        getString(R.string.refund_fail)
                    )
                }
                // The error color is reapplied only when no refund was requested, so the
                // processing color above is kept.
                if (tmpobject.refundRequested != true)
                rootView.findViewById<TextView>(ViewIds.tv_frag_utility_result_status)
                    .setTextColor(ContextCompat.getColor(
                        requireActivity(),
                        R.color.error_dialog_textcolor
                    ))
                // Both non-refundable cases hide the result image and show reference4 as the
                // message line.
                rootView.findViewById<View>(ViewIds.img_utility_result).visibility = View.GONE
                rootView.findViewById<View>(ViewIds.tv_frag_utility_result_errMsg).visibility =
                    View.VISIBLE
                setResultText(
                    ViewIds.tv_frag_utility_result_errMsg,
                    tmpobject.reference4
                )
            }

            // The refund path reuses the bill layout's fields. The transaction row holds
            // voltTxnId, and the amount row holds the refund amount under the refund_amount title.
            setResultText(
                ViewIds.tv_result_biller_txn,
                tmpobject.voltTxnId
            )
            setResultText(
                ViewIds.tv_result_biller_customer_number,
                tmpobject.customerId
            )
            setResultText(
                ViewIds.tv_frag_utility_result_biller_name,
                tmpobject.billerName
            )

            setResultText(ViewIds.tv_result_biller_amount_title, getString(R.string.refund_amount))
            setResultText(
                ViewIds.tv_result_biller_amount,
                getString(R.string.rupee_symbol) + " " + tmpobject.txnAmount
            )

            // The ref1 row is taken over for the refund time. Charge, note, total and other
            // reference rows are left as the layout defines them.
            setResultText(ViewIds.tv_result_biller_ref1_title, getString(R.string.refund_time))
            // If reformatting the date from "ddMMyyy" to "dd MMM yyyy" throws any exception, the
            // raw txnDateTime string is shown instead. The screen therefore still fills.
            try {
                setResultText(
                    ViewIds.tv_result_biller_ref1,
                    DateFormatter.reformat("ddMMyyy", "dd MMM yyyy", tmpobject.txnDateTime)
                )
            } catch (e: Exception) {
                setResultText(
                    ViewIds.tv_result_biller_ref1,
                    tmpobject.txnDateTime
                )
            }
            // The refund path always uses the plain transaction id label, since there is no BBPS
            // reference to choose on.
            setResultText(ViewIds.tv_result_biller_txn_title, getString(R.string.result_txn_id))
        }

             // The click listener and the customer number title below are set after both branches,
             // so they apply to bill and refund screens alike.
             rootView.findViewById<View>(ViewIds.btn_utility_result_home).setOnClickListener(this)

        setResultText(
            ViewIds.tv_result_biller_customer_number_title,
            getString(R.string.result_cutomer_number))

        return rootView
    }

    /**
     * Unregistering when the view is destroyed ends the registration made in onCreateView. This
     * keeps the count matched across view recreations.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    /**
     * Receives the result of the FetchProfileTask submitted in onCreateView. It closes the
     * progress dialog whatever the outcome.
     */
    @Subscribe
    fun onProfileFetched(evt: ProfileFetchedEvent) {
        DialogUtil.dismissProgress()
        val profileResponse = evt.response
        // A null response or a null responseDTO both lead to the toast through the safe call. A
        // non-null response is not otherwise used here.
        if (profileResponse?.responseDTO == null) {
            Toast.makeText(context, "Retailer Balance Not Updated", Toast.LENGTH_SHORT).show()
        }
    }
}
