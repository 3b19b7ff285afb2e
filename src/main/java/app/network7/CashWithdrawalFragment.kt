/*
 * Drives a cash withdrawal form in two rounds of the same request. The withdraw button validates
 * the customer mobile and amount, builds requestDto with txnType Profile and submits a
 * RetTransactionTask; the preset tiles only fill the amount field. onRetTransactionComplete
 * handles the first successful reply in one of two ways. It either offers a sweep-in dialog or
 * calls showCharges, which opens FingerprintWithdrawalFragment or shows the charges and swaps in
 * the confirm button. Confirm resends the same requestDto with an Aadhaar or NonAadhaar txnType.
 * Once sweepInDone is set, the next successful reply opens FragmentResult.
 */
package app.network7

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.dto.RetTransactionRequestDTO
import com.zalmevex.apblib.dto.RetTransactionResponseDTO
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.response.ProfileResponse
import com.zalmevex.apblib.response.RetTransactionResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import com.google.android.material.textfield.TextInputLayout
import app.util.CommonUtils2
import app.config.MerchantOptions
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.handlers.DialogClickHandler
import app.pension.ui.MultiTextWatcher
import app.ui3.FingerprintWithdrawalFragment
import app.profile.ProfileFetchedEvent
import app.events.RetTransactionEvent
import org.greenrobot.eventbus.Subscribe

open class CashWithdrawalFragment : BaseEventFragment(), View.OnClickListener, MessageDialogListener {
    /**
     * charges and aadhaarId are copied from the first successful reply and read by showCharges.
     */
    var charges: String? = null
    /**
     * Set from aadhaarId only in showCharges; the confirm branch picks the Aadhaar txnType when it
     * is non-empty.
     */
    var aadhaarNumber: String? = null
    var aadhaarId: String? = null
    /**
     * Holds the amount exactly as typed after validation, so leading zeros stay. For example
     * "0100" passes the checks as 100 but is sent as "0100".
     */
    var amount: String? = null
    var customerMobile: String? = null
    /**
     * Holds the last preset value written by selectAmount.
     */
    var amountText: String? = null
    lateinit var mobileLayout: TextInputLayout
    lateinit var amountLayout: TextInputLayout
    lateinit var rootView: View
    /**
     * Built by the withdraw press and reused by confirm, so confirm requires a completed withdraw
     * press first.
     */
    lateinit var requestDto: RetTransactionRequestDTO
    /**
     * Stays false until a successful reply needs no sweep-in. While it is false, every success is
     * treated as the first round and never opens the result screen.
     */
    var sweepInDone: Boolean = false
    /**
     * Holds the sweep-in amount from the last reply that asked for one; it is forwarded to
     * FingerprintWithdrawalFragment.
     */
    var sweepInAmount: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the host activity's window, so screenshots and screen recording
        // are blocked for the whole activity. Nothing in this fragment clears the flag when it
        // goes away.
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
        rootView = inflater.inflate(R.layout.frag_withdrawal, container, false)
        // Paired with the unregister call in onDestroyView, so the @Subscribe handlers are
        // registered only while this view exists.
        MainThreadHolder.mainThreadConsumer.register(this)
        val mediumTypeface = AppUtil.getMediumTypeface(context)
        val defaultTypeface = AppUtil.getDefaultTypeface(context)

        mobileLayout = rootView.findViewById(R.id.input_layout_withdraw_mobile)
        amountLayout = rootView.findViewById(R.id.input_layout_withdraw_amount)
        AppUtil.applyTypeface(mobileLayout, mediumTypeface)
        AppUtil.applyHintTypeface(amountLayout, mediumTypeface)

        (amountLayout.editText as EditText).setHint(getString(R.string.hint_withdrawal_amount))

        // All six preset tiles and the three action buttons below share this fragment's onClick,
        // which dispatches on the view id.
        rootView.findViewById<View>(R.id.btn_withdrawal_money_100).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btn_withdrawal_money_200).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btn_withdrawal_money_500).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btn_withdrawal_money_1000).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btn_withdrawal_money_2000).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btn_withdrawal_money_5000).setOnClickListener(this)

        (amountLayout.editText as EditText).addTextChangedListener(MultiTextWatcher(this, 24))

        (rootView.findViewById(R.id.tv_frag_withdraw_title) as TextView).setText("Cash Withdrawal")
        (rootView.findViewById(R.id.tv_frag_withdraw_title) as TextView).setTypeface(
            defaultTypeface
        )
        rootView.findViewById<View>(R.id.btn_card_withdrawal).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btn_card_withdrawal_confirm)
            .setOnClickListener(this)
        rootView.findViewById<View>(R.id.btn_withdrawal_fingerPrint).setOnClickListener(this)


        (rootView.findViewById(R.id.btn_card_withdrawal) as Button).setTypeface(
            mediumTypeface
        )
        (rootView.findViewById(R.id.btn_withdrawal_money_100) as Button).setTypeface(
            defaultTypeface
        )
        (rootView.findViewById(R.id.btn_withdrawal_money_200) as Button).setTypeface(
            defaultTypeface
        )
        (rootView.findViewById(R.id.btn_withdrawal_money_500) as Button).setTypeface(
            defaultTypeface
        )
        (rootView.findViewById(R.id.btn_withdrawal_money_1000) as Button).setTypeface(
            defaultTypeface
        )
        (rootView.findViewById(R.id.btn_withdrawal_money_2000) as Button).setTypeface(
            defaultTypeface
        )
        (rootView.findViewById(R.id.btn_withdrawal_money_5000) as Button).setTypeface(
            defaultTypeface
        )

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    @Subscribe
    fun onProfileFetched(event: ProfileFetchedEvent) {
        // Hides the loading dialog and finishes the host activity, whatever the profile response
        // contains.
        DialogUtil.hideLoading()
        val response: ProfileResponse = event.response
        response.responseDTO
        activity!!.finish()
    }

    @Subscribe
    fun onRetTransactionComplete(retTransactionEvent: RetTransactionEvent?) {
        // Hidden before anything else, so the dialog also goes away on the error-toast path.
        DialogUtil.hideLoading()
        if (retTransactionEvent != null && retTransactionEvent.response != null) {
            val retTransactionResponse: RetTransactionResponse = retTransactionEvent.response
            val resultFragment: Fragment = FragmentResult()
            val bundle: Bundle = CommonUtils2.bundleWithInt("whichFragmentToLoad", 2)

            // Only code 0 counts as success. Any other code leads to a result screen with code -1
            // and the server's messageText.
            val responseData: RetTransactionResponseDTO? = when {
                retTransactionResponse.code == 0 -> retTransactionResponse.responseDTO
                else -> null
            }

            if (responseData != null) {
                // This is the first successful round: charges and aadhaarId are stored and the
                // screen stays put, because the return below skips navigation.
                if (!sweepInDone) {
                    // A sweep-in amount above zero, such as "250", shows the insufficient-balance
                    // dialog with btn_sweep_now_text, while "0" or null falls through to
                    // showCharges. sweepInDone stays false in the dialog case, so the next success
                    // is handled as a first round again.
                    if (retTransactionResponse.responseDTO.sweepInAmount != null && retTransactionResponse.responseDTO.sweepInAmount.toDouble() > 0) {
                        sweepInAmount = retTransactionResponse.responseDTO.sweepInAmount
                        DialogUtil.showMessageDialog(
                            activity,
                            R.drawable.apb_vector_error,
                            getString(R.string.suryoday_insufficient_balance),
                            java.lang.String.format(
                                getString(R.string.sweep_in_withdrawal_amt),
                                sweepInAmount
                            ),
                            "",
                            getString(R.string.btn_sweep_now_text),
                            true,
                            dialogClickHandler
                        )
                        charges = responseData.charges
                        aadhaarId = responseData.aadharId
                    } else {
                        charges = responseData.charges
                        aadhaarId = responseData.aadharId
                        showCharges()
                        // Set after showCharges, so the reply to the confirm press takes the
                        // result branch.
                        sweepInDone = true
                    }
                    return
                } else {
                    // This is the second successful round: the result screen receives code 0, the
                    // customer mobile and the nonAadhaar type.
                    bundle.putInt("code", retTransactionResponse.code)
                    bundle.putString("withdrawalCustomerID", customerMobile)
                    bundle.putString("withdrawalType", "nonAadhaar")
                }
            } else {
                bundle.putInt("code", -1)
                bundle.putString("withdrawalErrMsg", retTransactionResponse.messageText)
            }

            // Navigation is skipped when the fragment is detached or the activity is finishing; in
            // that case only the loading dialog has been hidden.
            if (activity != null && isAdded && !requireActivity().isFinishing) {
                resultFragment.setArguments(bundle)

                // Clears every back-stack entry first, so Result becomes the only entry on the
                // stack.
                requireActivity().supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                // commitAllowingStateLoss lets the transaction run even after the activity has
                // saved its state, at the cost of it not being restored.
                requireActivity().supportFragmentManager.beginTransaction()
                    .addToBackStack("Result")
                    .replace(R.id.frag_container, resultFragment)
                    .commitAllowingStateLoss()
            }
        } else {
            // A null event or a null response only gets a generic toast, and no field changes.
            Toast.makeText(
                requireContext(),
                requireContext().resources.getString(R.string.something_went_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_card_withdrawal -> {
                // Both action buttons require fine-location permission and location turned on.
                // Otherwise initiateLocation(true) is called and nothing is submitted.
                if (PermissionUtils.hasPermission(
                        activity,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    ) && AppUtil.isLocationEnabled(activity)
                ) {
                    // Both LocationChecks.i() and LocationChecks.j() must return true; otherwise
                    // only the latlon_not_match toast is shown.
                    if (LocationChecks.i() && LocationChecks.j()) {

                        val customerMobileResult = AppUtil.validateInput(
                            mobileLayout,
                            "Enter Customer Mobile Number",
                            "Enter 10 digit Customer Mobile Number",
                            10
                        )
                        // A false result from validateInput ends the click here with no further
                        // action.
                        if (customerMobileResult) {
                            val mobile = CommonUtils2.getInputText(mobileLayout)
                            // Only numbers starting with 6 to 9 pass. For example 9876543210 is
                            // accepted, while 5123456789 gets the invalid mobile number error.
                            if (mobile.startsWith("6") || mobile.startsWith("7") || mobile.startsWith(
                                    "8"
                                ) || mobile.startsWith("9")
                            ) {
                                customerMobile = mobile

                                // The amount is read from et_withdrawal_amount by id rather than
                                // through amountLayout.
                                val amountInput = rootView.findViewById<EditText>(R.id.et_withdrawal_amount).text.toString()

                                if (amountInput.isNullOrEmpty()) {
                                    amountLayout.setErrorEnabled(true)
                                    amountLayout.setError("Enter Amount to Withdraw")
                                    return
                                }
                                if (amountInput.length > 0) {
                                    try {
                                        // The checks run in this order. Text that is not numeric
                                        // or is out of Int range, such as "99999999999", throws
                                        // NumberFormatException. Zero gets its own message.
                                        // Anything else that is not a multiple of ten or is below
                                        // 10 fails, such as "105" (remainder 5) or "-20" (a
                                        // multiple of ten, but below 10).
                                        val intValue = Integer.valueOf(amountInput.toInt())
                                        if (intValue == 0) {
                                            amountLayout.setErrorEnabled(true)
                                            amountLayout.setError("Entered Amount Cannot Be Zero")
                                            return
                                        } else if (intValue % 10 != 0 || intValue < 10) {
                                            amountLayout.setErrorEnabled(true)
                                            amountLayout.setError(requireContext().getString(R.string.err_minimum_10))
                                            return
                                        }
                                    } catch (e: Exception) {
                                        if (e is NumberFormatException) {
                                            amountLayout.setErrorEnabled(true)
                                            amountLayout.setError("Entered Amount need to be in Integer format only")
                                            return
                                        }
                                        // Any exception other than NumberFormatException only
                                        // shows a toast and sets no field error.
                                        Toast.makeText(
                                            context,
                                            "Something Went Wrong.",
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                        return
                                    }
                                }
                                amount = amountInput
                                // A fresh request object replaces any from an earlier press, and
                                // confirm later edits this same instance.
                                requestDto = RetTransactionRequestDTO()
                                requestDto.setAmount(amount)
                                requestDto.setCustMsisdn(customerMobile)
                                requestDto.setFeSessionId(AppUtil.generateSessionId())
                                requestDto.setLangId("001")
                                requestDto.setVer(MerchantOptions.versionName)
                                requestDto.setTxnType("Profile")
                                requestDto.setChannel("RAPP")
                                // The loading dialog stays up until one of the @Subscribe handlers
                                // hides it.
                                DialogUtil.showLoading(activity)
                                ThreadPools.cpuBoundExecutor
                                    .submit(RetTransactionTask(requestDto))
                            } else {
                                AppUtil.showInputError(mobileLayout, "invalid mobile number")
                                return
                            }
                        }
                    } else {
                        AppUtil.showToast(context, getString(R.string.latlon_not_match))
                    }
                } else {
                    initiateLocation(true)
                }
            }

            R.id.btn_card_withdrawal_confirm -> {

                if (PermissionUtils.hasPermission(
                        activity,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    ) && AppUtil.isLocationEnabled(activity)
                ) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        // aadhaarNumber is assigned only in showCharges, so Aadhaar is chosen only
                        // after a reply carried a non-empty aadharId.
                        if (aadhaarNumber != null && aadhaarNumber!!.length > 0) {
                            requestDto.setTxnType("Aadhaar")
                        } else {
                            requestDto.setTxnType("NonAadhaar")
                        }
                        requestDto.setChannel("RAPP")
                        DialogUtil.showLoading(activity)
                        // Resubmits the instance built by the withdraw press, keeping its amount,
                        // mobile and session id; only txnType and channel are set again.
                        ThreadPools.cpuBoundExecutor.submit(RetTransactionTask(requestDto))
                    } else {
                        AppUtil.showToast(context, getString(R.string.latlon_not_match))
                    }
                } else {
                    initiateLocation(true)
                }
            }

            R.id.btn_withdrawal_money_100 ->
                selectAmount(true, false, false, false, false, false, "100")

            R.id.btn_withdrawal_money_200 ->
                selectAmount(false, true, false, false, false, false, "200")

            R.id.btn_withdrawal_money_500 ->
                selectAmount(false, false, true, false, false, false, "500")

            R.id.btn_withdrawal_money_1000 ->
                selectAmount(false, false, false, true, false, false, "1000")

            R.id.btn_withdrawal_money_2000 ->
                selectAmount(false, false, false, false, true, false, "2000")

            R.id.btn_withdrawal_money_5000 ->
                selectAmount(false, false, false, false, false, true, "5000")

            R.id.btn_withdrawal_fingerPrint -> {

            }
        }

    }

    /**
     * Highlights the tile whose flag is true, then writes the value into the amount field with the
     * cursor at its end and focuses the field. For example "1000" puts the cursor at 4. Validation
     * waits for the withdraw press.
     */
    fun selectAmount(v100: Boolean, v200: Boolean, v500: Boolean, v1000: Boolean, v2000: Boolean, v5000: Boolean, str: String) {
        highlightAmountTiles(v100, v200, v500, v1000, v2000, v5000)
        amountText = str
        (amountLayout.editText as EditText).setText(amountText)
        (amountLayout.editText as EditText).setSelection(amountText!!.length)
        (amountLayout.editText as EditText).requestFocus()
    }

    /**
     * The flags map in order to the 100, 200, 500, 1000, 2000 and 5000 tiles. Every tile is reset,
     * so only the flagged ones show the selected background.
     */
    fun highlightAmountTiles(b0: Boolean, b1: Boolean, b2: Boolean, b3: Boolean, b4: Boolean, b5: Boolean) {
        rootView.findViewById<View>(R.id.btn_withdrawal_money_100)
            .setBackgroundResource(if (b0) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
        rootView.findViewById<View>(R.id.btn_withdrawal_money_200)
            .setBackgroundResource(if (b1) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
        rootView.findViewById<View>(R.id.btn_withdrawal_money_500)
            .setBackgroundResource(if (b2) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
        rootView.findViewById<View>(R.id.btn_withdrawal_money_1000)
            .setBackgroundResource(if (b3) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
        rootView.findViewById<View>(R.id.btn_withdrawal_money_2000)
            .setBackgroundResource(if (b4) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
        rootView.findViewById<View>(R.id.btn_withdrawal_money_5000)
            .setBackgroundResource(if (b5) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)

    }

    /**
     * Has two outcomes. With a non-empty aadhaarId, it copies the id into aadhaarNumber and, if
     * still attached, opens FingerprintWithdrawalFragment with charges, amount, customerID,
     * whichFragmentToLoad 2 and sweepInAmount, without touching this view. Otherwise it shows the
     * charges text when charges is non-null, makes both inputs non-focusable and swaps the
     * withdraw button for confirm.
     */
    fun showCharges() {
        if (!TextUtils.isEmpty(aadhaarId)) {
            aadhaarNumber = aadhaarId
            val charges = charges
            if (activity != null && isAdded && !requireActivity().isFinishing) {
                val amount = amount
                val customerId = customerMobile
                val sweepInAmount = sweepInAmount
                val fragment = FingerprintWithdrawalFragment()
                val args =
                    CommonUtils2.bundleOfPairs("charges", charges, "amount", amount)
                args.putString("customerID", customerId)
                args.putInt("whichFragmentToLoad", 2)
                args.putString("sweepInAmount", sweepInAmount)
                fragment.setArguments(args)
                // Clears the whole back stack before showing the fingerprint screen, just as the
                // result navigation does.
                requireActivity().supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                requireActivity().supportFragmentManager.beginTransaction()
                    .addToBackStack("fingerprint")
                    .replace(R.id.frag_container, fragment)
                    .commitAllowingStateLoss()
            }
            return
        }
        // The local copy lets the compiler smart-cast the mutable charges property to non-null
        // inside the check.
        val charges = charges
        if (charges != null) {
            val txtWithdrawalCharges = rootView.findViewById<TextView>(R.id.tv_withdrawal_charges)
            txtWithdrawalCharges.visibility = View.VISIBLE
            val chargesString: String = getString(R.string.charges, amount, charges)
            // amount is non-null here because the withdraw press sets it before submitting.
            val amountLength = amount!!.length
            val chargesLength = charges.length
            val spannableString = SpannableString(chargesString)
            // Bold and enlarge the amount and the charges inside the formatted text
            val amountEnd = amountLength + 22
            // The offsets are fixed counts added to the two lengths. For example amount "500" and
            // charges "15" give an amount span from 20 to 25 and a charges span from 34 to 38.
            val chargesStart = amountEnd + 9
            val chargesEnd = amountEnd + 11 + chargesLength
            // The same two ranges get both bold and 1.2x size, each with flags 0.
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 20, amountEnd, 0)
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                chargesStart,
                chargesEnd,
                0
            )
            spannableString.setSpan(RelativeSizeSpan(1.200f), 20, amountEnd, 0)
            spannableString.setSpan(
                RelativeSizeSpan(1.200f),
                chargesStart,
                chargesEnd,
                0
            )
            txtWithdrawalCharges.text = spannableString
            txtWithdrawalCharges.typeface = AppUtil.getDefaultTypeface(context)
        }
        // The inputs are locked because confirm resends requestDto as it was built, so edits here
        // would not reach the request.
        mobileLayout.editText!!.isFocusable = false
        amountLayout.editText!!.isFocusable = false
        // From here on only the confirm button is visible, so the next press goes through the
        // confirm branch.
        rootView.findViewById<View>(R.id.btn_card_withdrawal).visibility = View.GONE
        rootView.findViewById<View>(R.id.btn_card_withdrawal_confirm).visibility =
            View.VISIBLE
    }

    /**
     * Passed to the sweep-in dialog shown in onRetTransactionComplete.
     */
    val dialogClickHandler = DialogClickHandler(this, 20)
    override fun onFirstButton(messageDialog: MessageDialog) {
        // The first dialog button only dismisses the dialog. The stored charges and aadhaarId
        // stay, and the screen is left as it was.
        messageDialog.dismiss()
    }

    override fun onSecondButton(messageDialog: MessageDialog) {

    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }


    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    companion object {
        const val DEFAULT_MODE: Int = 0

    }
}
