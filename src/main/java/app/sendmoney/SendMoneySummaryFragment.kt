/*
 * Shows a confirmation screen for a cash remittance and sends the user on from it. onCreateView
 * styles the labels and reads the required "sendMoneyBlock" parcelable from the arguments. It
 * fills the beneficiary, bank, IFSC, amount and total fields, binds the block's transactions to a
 * list, and keeps the block in a field for onClick. onClick either goes back, opens the mPIN step
 * with the same block and the stored "feSessionId", or opens BankAlertFragment; the last two
 * replace frag_container and add to the back stack. Registration with
 * MainThreadHolder.mainThreadConsumer in onCreateView is paired with unregistration in
 * onDestroyView.
 */
package app.sendmoney

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.util.CommonUtils2
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.sendmoney.dto.SendMoneyBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.MainThreadHolder
import com.pridelor.merchant.R
import analytics.AnalyticsLogger
import ui.adapters.MultiTypeListAdapter
import sendmoney.viewmodel.RetailerViewModel

/**
 * Summary shown before mPIN entry. It displays the amounts from the "sendMoneyBlock" argument and
 * hands that block on to SendMoneyVerifyOtpFragment.
 */
class SendMoneySummaryFragment : Fragment(), View.OnClickListener {
    lateinit var rootView: View
    lateinit var bankStatusView: TextView
    /**
     * Set from the arguments in onCreateView and read again in onClick, so the proceed button
     * forwards the same object whose values were displayed.
     */
    lateinit var sendMoneyBlock: SendMoneyBlock
    /**
     * FLAG_SECURE is set on the host activity's window, not on this fragment's view, so it marks
     * the whole window as secure content and this fragment never clears it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(
            LayoutParams.FLAG_SECURE,
            LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.frag_send_money_summary, container, false)
        // Paired with the unregister call in onDestroyView, so every view creation has a matching
        // teardown.
        MainThreadHolder.mainThreadConsumer.register(this)
        // The ViewModel is scoped to the activity, so this fragment observes the same
        // RetailerViewModel instance as other fragments in that activity; the observer is tied to
        // viewLifecycleOwner and is removed when the view is destroyed.
        val viewModel: RetailerViewModel =
            ViewModelProvider(requireActivity()).get(RetailerViewModel::class.java)
        viewModel.errorLiveData.observe(viewLifecycleOwner, BeneficiaryObserver(this))
        (requireActivity() as APBActivity).setDownBannerVisible(true)
        // Bold font goes to the title, total and buttons; the normal font goes to the detail rows.
        val tondoBoldFont: Typeface =
            AppUtil.getTondoBoldFont(
                context
            )
        val robotoNormalFont =
            AppUtil.getRobotoNormalFont(context)
        rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_summary_title)
            .setTypeface(tondoBoldFont)
        // The title text is set in code, so it replaces whatever the layout declares.
        rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_summary_title)
            .text = "Cash Remittance"
        rootView.findViewById<TextView>(R.id.tv_send_money_summary_totalamount)
            .setTypeface(tondoBoldFont)
        rootView.findViewById<TextView>(R.id.tv_send_money_summary_totalamount_value)
            .setTypeface(tondoBoldFont)
        rootView.findViewById<TextView>(R.id.tv_send_money_summary_title)
            .setTypeface(tondoBoldFont)
        rootView.findViewById<TextView>(R.id.tv_send_money_summary_bene)
            .setTypeface(robotoNormalFont)
        rootView.findViewById<TextView>(R.id.tv_send_money_summary_bene_value)
            .setTypeface(robotoNormalFont)
        rootView.findViewById<TextView>(R.id.tv_send_money_summary_bank)
            .setTypeface(robotoNormalFont)
        rootView.findViewById<TextView>(R.id.tv_send_money_summary_bank_value)
            .setTypeface(robotoNormalFont)
        rootView.findViewById<TextView>(R.id.tv_send_money_summary_ifsc)
            .setTypeface(robotoNormalFont)
        rootView.findViewById<TextView>(R.id.tv_send_money_summary_ifsc_value)
            .setTypeface(robotoNormalFont)
        rootView.findViewById<TextView>(R.id.tv_send_money_summary_amountpaid)
            .setTypeface(robotoNormalFont)
        rootView.findViewById<TextView>(R.id.tv_send_money_summary_amountpaid_value)
            .setTypeface(robotoNormalFont)
        rootView.findViewById<TextView>(R.id.tv_send_money_summary_txns)
            .setTypeface(robotoNormalFont)
        bankStatusView = rootView.findViewById<TextView>(R.id.bank_status)
        rootView.findViewById<TextView>(R.id.tv_Pdmt_charges_value)
            .setTypeface(robotoNormalFont)
        rootView.findViewById<Button>(R.id.btn_sendmoney_summary_cancel)
            .setTypeface(tondoBoldFont)
        rootView.findViewById<Button>(R.id.btn_sendmoney_summary_proceed)
            .setTypeface(tondoBoldFont)
        // Cancel, proceed and the bank_down text all route to this fragment's onClick, which tells
        // them apart by view id.
        rootView.findViewById<View>(R.id.btn_sendmoney_summary_cancel)
            .setOnClickListener(this)
        rootView.findViewById<View>(R.id.btn_sendmoney_summary_proceed)
            .setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.bank_down).setOnClickListener(this)
        // Both !! operators make the "sendMoneyBlock" argument a hard precondition: if the
        // arguments or that parcelable are missing, view creation throws before any value is
        // shown.
        sendMoneyBlock = arguments!!.getParcelable<SendMoneyBlock>("sendMoneyBlock")!!
        // The block's transactions list backs the summary list view.
        rootView.findViewById<ListView>(R.id.lv_send_money_summary_txns).setAdapter(
            MultiTypeListAdapter(context,2,sendMoneyBlock.transactions)
        )
        // Charges are trimmed and their commas removed before parsing, e.g. amount "1000" and
        // charges " 1,250.50 " give 1000 + 1250.5 = 2250.5; a non-numeric value makes toFloat()
        // throw NumberFormatException.
        val totalAmount: Float = sendMoneyBlock.amount.toFloat() + sendMoneyBlock.charges.trim().replace(",", "").toFloat()
        // The float total is passed through CommonUtils2.concatFloat with an empty prefix and then
        // inserted into the rupee_edit string.
        rootView.findViewById<TextView>(R.id.tv_send_money_summary_totalamount_value)
            .text = getString(
            R.string.rupee_edit,
            CommonUtils2.concatFloat("", totalAmount))
        // This line shows the "dmtCharges" preference, or "0" when it is unset, while the total
        // above is computed from sendMoneyBlock.charges.
        rootView.findViewById<TextView>(R.id.tv_Pdmt_charges_value)
            .text = getString(
            R.string.rupee_edit, AppUtils2.getPreference(
                "dmtCharges",
                "0"
            )
        )
        rootView.findViewById<TextView>(R.id.tv_send_money_summary_bene_value)
            .text =sendMoneyBlock.beneficiary.getBeneficiaryName()
        rootView.findViewById<TextView>(R.id.tv_send_money_summary_bank_value)
            .text = sendMoneyBlock.beneficiary.getBankName()
        // The amount paid is shown as stored in the block, without the charges that are added to
        // the total.
        rootView.findViewById<TextView>(R.id.tv_send_money_summary_amountpaid_value)
            .text =getString(
            R.string.rupee_edit,sendMoneyBlock.amount)
        rootView.findViewById<TextView>(R.id.tv_send_money_summary_ifsc_value)
            .text = sendMoneyBlock.beneficiary.getIfscCode()
        return rootView
    }

    /**
     * Cancel and proceed are chained with else-if, and bank_down is checked in a separate if; the
     * ids differ, so at most one branch runs per click.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_sendmoney_summary_cancel) {
            AnalyticsLogger.logEventType(FirebaseEventType.SEND_MONEY_summary_cancel)
            // Delegates to the activity's back handling, which pops this summary off the back
            // stack or finishes the activity when nothing is left.
            activity!!.onBackPressed()
        } else if (v.id == R.id.btn_sendmoney_summary_proceed) {
            AnalyticsLogger.logEventType(FirebaseEventType.SEND_MONEY_summary_proceed)
            val bundle = Bundle()
            // The next fragment receives the key "whichFragmentToLoad" with the value 3, plus the
            // block and the stored session id.
            bundle.putInt("whichFragmentToLoad", 3)
            bundle.putParcelable("sendMoneyBlock", sendMoneyBlock)
            // When the "feSessionId" preference is unset, an empty string is passed on.
            bundle.putString(
                "feSessionId", AppUtils2.getPreference(
                    "feSessionId",
                    ""
                )
            )
            val sendMoneyMpinFragment: SendMoneyVerifyOtpFragment = SendMoneyVerifyOtpFragment()
            sendMoneyMpinFragment.setArguments(bundle)
            val fragmentTransaction: FragmentTransaction =
                activity!!.supportFragmentManager.beginTransaction()
            // Because the transaction is added to the back stack, pressing Back on the mPIN screen
            // returns to this summary.
            fragmentTransaction.addToBackStack(
                "Cash Remittance - Retailer mPIN")
            fragmentTransaction.replace(
                R.id.frag_container,
                sendMoneyMpinFragment)
            fragmentTransaction.commit()
        }
        // The bank alert is added to the back stack under the same "Bank Alert" name it uses as
        // its fragment tag.
        if (v.id == R.id.bank_down) {
            val gotoBankDown: BankAlertFragment = BankAlertFragment()
            val fragmentTransaction: FragmentTransaction =
                activity!!.supportFragmentManager.beginTransaction()
            fragmentTransaction.addToBackStack("Bank Alert")
            fragmentTransaction.replace(R.id.frag_container,gotoBankDown, "Bank Alert")
            fragmentTransaction.commit()
        }
    }

    /**
     * Unregisters once the view is gone, so events are no longer delivered to a fragment without a
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

}
