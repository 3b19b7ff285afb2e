/*
 * Runs a cash deposit screen. It lays out the depositor, amount, note-count and beneficiary
 * inputs, checks them when the deposit button is pressed, and submits an OTP request on a
 * background pool. The click handler builds a GenerateOTPRequestDTO, keeps it in requestDto, and
 * fills amount, targetMobile, depositorMobile and denominationCount. onOTPGenerated later hands
 * those fields to EnterOtpDialog, so a successful click must come before the event arrives. The
 * fragment registers with MainThreadHolder.mainThreadConsumer in onCreateView and unregisters in
 * onDestroyView; failures show up as field errors or as a MessageDialog whose first button this
 * class handles.
 */
package app.cashdeposit

import android.Manifest.permission
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RadioGroup.OnCheckedChangeListener
import android.widget.TextView
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.dto.GenerateOTPRequestDTO
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import com.google.android.material.textfield.TextInputLayout
import app.dialog2.EnterOtpDialog
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.dialog2.OtpSender
import app.pension.ui.MultiTextWatcher
import events.GenerateOtpEvent
import app.util.CommonUtils2
import views.EditTextUtil
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as its own radio, click, OTP-resend and message-dialog listener, so every UI callback lands
 * on this one instance and shares its fields.
 */
class CashDepositFragment : BaseEventFragment(), OnCheckedChangeListener,
    View.OnClickListener, OtpSender, MessageDialogListener {
    lateinit var depositorMobileLayout: TextInputLayout
    lateinit var amountLayout: TextInputLayout
    lateinit var beneficiaryMobileLayout: TextInputLayout
    lateinit var denominationLayout:TextInputLayout
    lateinit var rootView: View
    /**
     * Amount string accepted by the last fully successful validation; onOTPGenerated reads it for
     * the OTP dialog.
     */
    var amount:String? = null
    /**
     * Number the deposit goes to: the depositor's own number in self mode, or the checked
     * beneficiary number in others mode.
     */
    var targetMobile:String? = null
    /**
     * Tile value last chosen through selectAmount, for example "500".
     */
    var selectedAmount: String? = null
    /**
     * Mirrors the radio group; true hides and skips the beneficiary field. It starts true, so self
     * mode applies until the radio changes.
     */
    var isSelf: Boolean = true
    /**
     * Count of 2000 notes accepted by validation and passed to the OTP dialog as note2000Count.
     */
    var denominationCount: Int = 0
    /**
     * Last OTP request built by onClick. resendOtp resubmits this same object, so a resend reuses
     * its session id and amounts.
     */
    var requestDto: GenerateOTPRequestDTO? = null
    /**
     * Set when an OTP error dialog is shown and cleared by onFirstButton when that dialog is
     * closed.
     */
    var otpErrorShown: Boolean = false
    var depositorMobile: String=""

    /**
     * Handles the "OK" button of the error MessageDialog: it closes the dialog and clears the
     * error flag.
     */
    override fun onFirstButton(dialog: MessageDialog) {
        dialog.dismiss()
        if (otpErrorShown) {
            otpErrorShown = false
        }
    }

    /**
     * The error dialogs are built with an empty second label, so this button has nothing to do.
     */
    override fun onSecondButton(dialog: MessageDialog) {
        //Nothing to do
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set on the host activity's window, so it covers the whole window, and
        // nothing in this class clears it.
        val activity: Activity = requireActivity()
        // Keep this screen out of screenshots and screen recordings
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is kept in rootView because every later handler looks up its widgets from it.
        rootView = inflater.inflate(R.layout.frag_deposit, container, false)
        // Paired with the unregister in onDestroyView. onOTPGenerated uses requireActivity and the
        // dialogs, so it should only be reachable while the view exists.
        MainThreadHolder.mainThreadConsumer.register(this)




        // Both typefaces are loaded once here and reused for every label, field and button below.
        val robotoRegular: Typeface = AppUtil.getRegularTypeface(requireContext())
        val robotoBold: Typeface = AppUtil.getBoldTypeface(requireContext())


        // The four layouts are cached in fields because onClick reads them and marks errors on
        // them many times.
        depositorMobileLayout = rootView.findViewById(R.id.input_layout_deposit_depositer_mobile)
        amountLayout = rootView.findViewById(R.id.input_layout_deposit_amount)
        beneficiaryMobileLayout = rootView.findViewById(R.id.input_layout_deposit_beneficiary_mobile)
        denominationLayout = rootView.findViewById(R.id.input_layout_denomination_count)



        // The layouts get their input typeface through AppUtil helpers; the inner EditTexts are
        // set again directly further down.
        AppUtil.setMobileInputTypeface(depositorMobileLayout, robotoRegular)
        AppUtil.setMobileInputTypeface(beneficiaryMobileLayout, robotoRegular)
        AppUtil.setAmountInputTypeface(amountLayout,robotoRegular)
        AppUtil.setAmountInputTypeface(denominationLayout,robotoRegular)

        // Set click listeners for amount selection
        rootView.findViewById<Button>(R.id.btn_deposit_money_100).setOnClickListener(this)
        rootView.findViewById<Button>(R.id.btn_deposit_money_200).setOnClickListener(this)
        rootView.findViewById<Button>(R.id.btn_deposit_money_500).setOnClickListener(this)
        rootView.findViewById<Button>(R.id.btn_deposit_money_1000).setOnClickListener(this)
        rootView.findViewById<Button>(R.id.btn_deposit_money_2000).setOnClickListener(this)
        rootView.findViewById<Button>(R.id.btn_deposit_money_5000).setOnClickListener(this)

        // Add TextWatcher to amount field
        amountLayout.editText!!.addTextChangedListener(
            MultiTextWatcher(
                this,
                23
            )
        )



        // The title is set in code, which overrides whatever text the layout holds.
        rootView.findViewById<TextView>(R.id.tv_frag_deposit_title).text = "Cash Deposit"

        rootView.findViewById<TextView>(R.id.tv_frag_deposit_title)
            .setTypeface(robotoBold)

        // The deposit button shares onClick with the six amount tiles, and onClick branches on the
        // view id.
        rootView.findViewById<Button>(R.id.btn_card_deposit).setOnClickListener(this)
        // Radio changes go to onCheckedChanged, which toggles isSelf and the beneficiary field.
        val radioGroup  = rootView.findViewById<RadioGroup>(R.id.deposit_radio_group)
        radioGroup.setOnCheckedChangeListener(this)
        rootView.findViewById<TextView>(R.id.tv_deposit_bottom).setTypeface(robotoRegular)
        rootView.findViewById<EditText>(R.id.et_depositer_mobile_number).setTypeface(robotoRegular)
        rootView.findViewById<EditText>(R.id.et_depositor_amount).setTypeface(robotoRegular)
        rootView.findViewById<EditText>(R.id.et_denomination_count).setTypeface(robotoRegular)
        rootView.findViewById<EditText>(R.id.et_beneficiary_mobile_number).setTypeface(robotoRegular)
        rootView.findViewById<RadioButton>(R.id.radio_self).setTypeface(robotoRegular)
        rootView.findViewById<RadioButton>(R.id.radio_others).setTypeface(robotoRegular)
        rootView.findViewById<Button>(R.id.btn_card_deposit).setTypeface(robotoBold)

        rootView.findViewById<Button>(R.id.btn_deposit_money_100).setTypeface(robotoBold)
        rootView.findViewById<Button>(R.id.btn_deposit_money_200).setTypeface(robotoBold)
        rootView.findViewById<Button>(R.id.btn_deposit_money_500).setTypeface(robotoBold)
        rootView.findViewById<Button>(R.id.btn_deposit_money_1000).setTypeface(robotoBold)
        rootView.findViewById<Button>(R.id.btn_deposit_money_2000).setTypeface(robotoBold)
        rootView.findViewById<Button>(R.id.btn_deposit_money_5000).setTypeface(robotoBold)


        return rootView
    }

    /**
     * Unregisters the receiver that onCreateView registered, after the base class has handled the
     * view teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }


    /**
     * i is the checked radio id. An id other than the two buttons leaves isSelf and visibility
     * unchanged, but the field is still cleared and focus still moves.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup, i: Int) {
        if (i == R.id.radio_self) {
            isSelf = true
            rootView.findViewById<View>(R.id.input_layout_deposit_beneficiary_mobile).visibility =
                View.GONE
        } else if (i == R.id.radio_others) {
            isSelf = false
            rootView.findViewById<View>(R.id.input_layout_deposit_beneficiary_mobile).visibility =
                View.VISIBLE
        }
        // Clearing on every switch means a beneficiary number typed in others mode does not
        // survive a switch to self and back.
        rootView.findViewById<EditText>(R.id.et_beneficiary_mobile_number).setText("")
        // Focus returns to the depositor field after each switch.
        rootView.findViewById<View>(R.id.et_depositer_mobile_number).requestFocus()
    }



    /**
     * Request code 1 is the one given to EnterOtpDialog through setTargetFragment in
     * onOTPGenerated, so a result routed back with that code runs initiateLocation(true) again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            initiateLocation(true)
        }
    }


    /**
     * Reached through the otpSender link that onOTPGenerated sets on EnterOtpDialog.
     */
    override fun resendOtp(){
        // This if has no braces and governs the whole if/else below, so the method does nothing
        // until onClick has built a request.
        if(requestDto!=null)
        // Uses the same gate as onClick: a missing location permission or disabled location leads
        // to initiateLocation(true) instead of a send.
        if (!PermissionUtils.hasPermission(
                (requireActivity()),
                permission.ACCESS_FINE_LOCATION
            ) || !AppUtil.isLocationEnabled(
                (requireActivity())
            )
        ) {
            initiateLocation(true)
        } else {

            // Both LocationChecks calls must return true before the request goes out; otherwise
            // the latlon_not_match message is shown.
            if (LocationChecks.i() && LocationChecks.j()) {
                DialogUtil.showProgress(requireActivity())


                DialogUtil.showProgress(requireActivity())

                // The task runs on the cpu-bound pool. onOTPGenerated, the subscriber for
                // GenerateOtpEvent, is where the progress dialog is dismissed.
                val generateOTPTask = GenerateOtpTask(requestDto!!)
                ThreadPools.cpuBoundExecutor.submit(generateOTPTask)


            } else {
                AppUtil.showMessage(
                    requireContext(),
                    getString(R.string.latlon_not_match)
                )
            }
        }
    }

    /**
     * For btn_card_deposit this runs the full deposit validation chain; for a tile it fills the
     * amount through selectAmount. Validation stops at the first field that fails and marks only
     * that field.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_card_deposit) {
            // Permission and location state are checked before any field, so nothing is validated
            // while either is missing.
            if (!PermissionUtils.hasPermission(
                    (requireActivity()),
                    permission.ACCESS_FINE_LOCATION
                ) || !AppUtil.isLocationEnabled(
                    (requireActivity())
                )
            ) {
                initiateLocation(true)
            } else {
                if (LocationChecks.i() && LocationChecks.j()) {
                    // Everything below runs only after AppUtil.validateInput accepts the depositor
                    // layout with these messages and length 10.
                    if (AppUtil.validateInput(
                            depositorMobileLayout,
                            "Enter Depositor Mobile Number",
                            "Enter 10 digit Depositor Mobile Number",
                            10
                        )
                    ) {
                        /*******************************
                         * Validate Depositor Number   *
                         *******************************/
                        val depositerMobileNumber = CommonUtils2.getInputText(depositorMobileLayout)
                        // Only a first digit of 6, 7, 8 or 9 is accepted; a ten-digit number
                        // starting with 5 gets the "invalid mobile number" error.
                        if (!(depositerMobileNumber.startsWith("6") || depositerMobileNumber.startsWith(
                                "7"
                            ) || depositerMobileNumber.startsWith("8") || depositerMobileNumber.startsWith("9"))
                        ) {
                            AppUtil.showError(depositorMobileLayout, "invalid mobile number")
                        } else {

                            /*******************************
                             * Validate Amount Entered     *
                             *******************************/
                            val amountToDeposit =
                                rootView.findViewById<EditText>(R.id.et_depositor_amount).text.toString()
                            // An empty field sets the amount error and skips the rest of this
                            // branch without returning, so no request is built.
                            if (amountToDeposit == null || amountToDeposit.length == 0) {
                                amountLayout.isErrorEnabled = true
                                amountLayout.error = "Enter Amount to Deposit"
                            } else {

                                /*******************************
                                 * Validate Amount Entered     *
                                 *******************************/
                                // must not be zero
                                // must be at least 10 and a multiple of 10
                                // must not exceed the retailer balance, except for the ECAF_OR channel
                                if (amountToDeposit.isNotEmpty()) {
                                    // Text that toFloat cannot read throws NumberFormatException,
                                    // which the catch below handles.
                                    var amt = 0f
                                    try {
                                        amt = amountToDeposit.toFloat()
                                        // The checks run in order: zero, then below 10 or not a
                                        // multiple of 10, then balance. For example, 105 fails
                                        // because 105 % 10 = 5, 10.5 fails on its remainder of
                                        // 0.5, and 250 goes on to the balance check.
                                        if (amt == 0f) {
                                            amountLayout.isErrorEnabled = true
                                            amountLayout.error = "Entered Amount Cannot Be Zero"
                                            return
                                        } else if (amt < 10 || amt % 10 != 0f) {
                                            amountLayout.isErrorEnabled = true
                                            amountLayout.error =
                                                requireContext().getString(R.string.err_minimum_10)
                                            return
                                        } else {
                                            // The balance is a preference string that defaults to
                                            // "0", so with nothing stored any amount is refused
                                            // unless endChannel equals ECAF_OR ignoring case. For
                                            // example, a balance of 1000 with an amount of 1500
                                            // sets err_retailer_balance_low.
                                            val balance = AppUtils2.getPreference("Retailer Balance", "0")
                                            val balanceFloat = balance.toFloat()
                                            val endChannel = AppUtils2.getPreference("endChannel", "")
                                            if ((!"ECAF_OR".equals(
                                                    endChannel,
                                                    ignoreCase = true
                                                )) && balanceFloat < amt
                                            ) {
                                                amountLayout.isErrorEnabled = true
                                                amountLayout.error = requireContext().getString(
                                                    R.string.err_retailer_balance_low
                                                )
                                                return
                                            }
                                        }
                                    } catch (e: Exception) {
                                        // Only a NumberFormatException marks the field; any other
                                        // exception returns without showing an error.
                                        if (e is NumberFormatException) {
                                            amountLayout.isErrorEnabled = true
                                            amountLayout.error =
                                                "Entered Amount need to be in Integer format only"
                                        }
                                        return
                                    }
                                }
                                /*******************************
                                 * Validate Denominations      *
                                 *******************************/
                                val denominationString = EditTextUtil.getText(rootView.findViewById<EditText>(R.id.et_denomination_count))
                                // A null or empty count sets the error and, like the empty amount
                                // case, skips the rest without building a request.
                                if (denominationString == null || denominationString.isEmpty()) {
                                    denominationLayout.isErrorEnabled = true
                                    denominationLayout.error = "Please enter valid Denomination count"
                                } else {
                                    if (denominationString.isNotEmpty()) {
                                        try {

                                            // The note count may be at most amount/2000. For 5000
                                            // the limit is 2.5, so 2 passes and 3 fails; for 1500
                                            // the limit is 0.75, so only 0 passes.
                                            val count = denominationString.toInt()
                                            // Count of 2000 notes cannot exceed what the amount allows
                                            if (count > (amountToDeposit.toFloat()/2000)) {
                                                AppUtil.showError(
                                                    denominationLayout,
                                                    "Please enter valid Denomination count"
                                                )
                                                return
                                            }
                                            // The count is stored only after the bound check, so a
                                            // rejected count leaves the previous value in place.
                                            denominationCount = count
                                        } catch (e: Exception) {
                                            // A count such as "1.5" fails toInt and gets this
                                            // integer-format error.
                                            if (e is NumberFormatException) {
                                                denominationLayout.isErrorEnabled = true
                                                denominationLayout.error = "Entered value need to be in Integer format only"
                                            }
                                            return
                                        }
                                    }
                                    /***********************************
                                     * Validate Target Number Entered     *
                                     ***********************************/
                                    val targetNumberEntered =
                                        rootView.findViewById<EditText>(R.id.et_beneficiary_mobile_number).text.toString()
                                    // The target defaults to the depositor number; the others
                                    // branch below overwrites it only when every beneficiary check
                                    // passes.
                                    targetMobile = depositerMobileNumber
                                    depositorMobile = depositerMobileNumber
                                    if (!isSelf) {
                                        // In others mode the beneficiary must pass validateInput,
                                        // follow the same first-digit rule, and differ from the
                                        // depositor number; any failure returns with a field
                                        // marked.
                                        if (AppUtil.validateInput(
                                                beneficiaryMobileLayout, "Enter Beneficiary Mobile Number",
                                                "Enter 10 digits Beneficiary Mobile Number", 10
                                            )
                                        ) {
                                            if (!(targetNumberEntered.startsWith("6") || targetNumberEntered.startsWith(
                                                    "7"
                                                ) || targetNumberEntered.startsWith("8") || targetNumberEntered.startsWith("9"))
                                            ) {
                                                AppUtil.showError(beneficiaryMobileLayout, "invalid mobile number")
                                                return
                                            } else if (depositerMobileNumber.equals(targetNumberEntered, ignoreCase = true)) {
                                                // A matching number is reported on the depositor
                                                // field, not the beneficiary field, and the message
                                                // points the user to self mode.
                                                depositorMobileLayout.error =
                                                    "Depositor number and beneficiary number cannot be the same, if still wants to use it switch to self mode"
                                                return
                                            } else {
                                                targetMobile = targetNumberEntered
                                            }
                                        } else {
                                            return
                                        }
                                    }

                                    // Saved for onOTPGenerated, which passes it to EnterOtpDialog.
                                    amount = amountToDeposit

                                    /***********************************
                                     * Generate OTP                    *
                                     ***********************************/
                                    requestDto = GenerateOTPRequestDTO()
                                    // The request gets a fresh random session id. amountToDeposit
                                    // goes into both reference2 and amount, the depositor number
                                    // into customerId, and the resolved target into reference3.
                                    requestDto!!.setVer("1.0")
                                    requestDto?.setFeSessionId(AppUtil.generateRandomId())
                                    requestDto?.setReference2(amountToDeposit)
                                    requestDto?.setReference1("CASHIN")
                                    requestDto?.setChannel("RAPP")
                                    requestDto?.setCustomerId(depositerMobileNumber)
                                    requestDto?.setReference3(targetMobile)
                                    requestDto?.setPartnerId("RETAPP")
                                    requestDto?.setUcid("CASHIN")
                                    requestDto?.setAmount(amountToDeposit)
                                    // The progress dialog stays up until onOTPGenerated dismisses
                                    // it.
                                    DialogUtil.showProgress(
                                        requireActivity()
                                    )

                                    // Uses the same submission path as resendOtp, which later
                                    // resubmits this request object.
                                    val generateOTPTask = GenerateOtpTask(requestDto!!)
                                    ThreadPools.cpuBoundExecutor.submit(generateOTPTask)
                                }
                            }
                        }
                    }
                } else {
                    AppUtil.showMessage(
                        requireContext(),
                        getString(R.string.latlon_not_match)
                    )
                }
            }
        } else if (v.id == R.id.btn_deposit_money_100) {
            // Each tile passes exactly one true flag, so one tile is highlighted and the other
            // five are reset.
            selectAmount(
                tile100 = true, tile200 = false, tile500 = false,
                tile1000 = false, tile2000 = false, tile5000 = false, selectedAmount = "100"
            )
        } else if (v.id == R.id.btn_deposit_money_200) {
            selectAmount(
                tile100 = false, tile200 = true, tile500 = false,
                tile1000 = false, tile2000 = false, tile5000 = false, selectedAmount = "200"
            )
        } else if (v.id == R.id.btn_deposit_money_500) {
            selectAmount(
                tile100 = false, tile200 = false, tile500 = true,
                tile1000 = false, tile2000 = false, tile5000 = false, selectedAmount = "500"
            )
        } else if (v.id == R.id.btn_deposit_money_1000) {
            selectAmount(
                tile100 = false, tile200 = false, tile500 = false,
                tile1000 = true, tile2000 = false, tile5000 = false, selectedAmount = "1000"
            )
        } else if (v.id == R.id.btn_deposit_money_2000) {
            selectAmount(
                tile100 = false, tile200 = false, tile500 = false,
                tile1000 = false, tile2000 = true, tile5000 = false, selectedAmount = "2000"
            )
        } else if (v.id == R.id.btn_deposit_money_5000) {
            selectAmount(
                tile100 = false, tile200 = false, tile500 = false,
                tile1000 = false, tile2000 = false, tile5000 = true, selectedAmount = "5000"
            )
        }

    }

    /**
     * EventBus subscriber for the OTP result. It dismisses the progress dialog first, so the
     * spinner clears on every outcome.
     */
    @Subscribe
    fun onOTPGenerated(event: GenerateOtpEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        val responseData = response.getResponseDTO()
        val messageDialog = MessageDialog()
        // A non-null response with code "0" (ignoring case) counts as success. Any other code,
        // including a null code, shows the response's message text in an error dialog.
        if (responseData != null) {
            if (responseData.getCode() != null && responseData.getCode().equals(
                    "0",
                    ignoreCase = true
                )
            ) {
                // The verification token is saved in preferences under "otpToken" before the OTP
                // dialog opens.
                AppUtils2.setPreference("otpToken",responseData.getVerificationToken())
                // The dialog receives everything onClick saved, plus this fragment as otpSender so
                // that its resend path reaches resendOtp.
                val dialog = EnterOtpDialog()
                dialog.otpSender = this
                dialog.amount = amount
                dialog.beneficiaryNumber = targetMobile
                dialog.note2000Count = denominationCount
                dialog.depositorNumber = depositorMobile
                dialog.cashDepositEnabled = true
                // Request code 1 here is the code that onActivityResult checks.
                dialog.setTargetFragment(this, 1)
                dialog.show(requireActivity().supportFragmentManager, "TransOTPDialog")
            } else {
                // Marks the error dialog as shown; onFirstButton clears the flag when the dialog
                // is closed.
                otpErrorShown = true
                messageDialog.setContent(
                    response.getMessageText(), "OK", "",
                    false, requireActivity().resources.getColor(R.color.error_dialog_textcolor),
                    requireActivity().resources.getColor(R.color.error_dialog_bgcolor),
                    this
                )
                messageDialog.show(requireActivity().supportFragmentManager, "TransOTPGenerate")
            }
        } else {
            // With no response data, a fixed prefix is shown, followed by the message text when
            // that text is not null.
            otpErrorShown = true
            messageDialog.setContent(
                "Something Went Wrong.\n" + if (response.getMessageText() != null) response.getMessageText() else "",
                "OK", "",
                false, requireActivity().resources.getColor(R.color.error_dialog_textcolor),
                requireActivity().resources.getColor(R.color.error_dialog_bgcolor),
                this
            )
            messageDialog.show(requireActivity().supportFragmentManager, "TransOTPGenerate")
        }
    }

    /**
     * Gives each tile whose flag is true the selected background and every other tile the normal
     * one.
     */
    fun updateAmountTiles(
        tile100: Boolean, tile200: Boolean, tile500: Boolean,
        tile1000: Boolean, tile2000: Boolean, tile5000: Boolean
    ) {
        rootView.findViewById<Button>(R.id.btn_deposit_money_100)
            .setBackgroundResource(if (tile100) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
        rootView.findViewById<Button>(R.id.btn_deposit_money_200)
            .setBackgroundResource(if (tile200) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
        rootView.findViewById<Button>(R.id.btn_deposit_money_500)
            .setBackgroundResource(if (tile500) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
        rootView.findViewById<Button>(R.id.btn_deposit_money_1000)
            .setBackgroundResource(if (tile1000) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
        rootView.findViewById<Button>(R.id.btn_deposit_money_2000)
            .setBackgroundResource(if (tile2000) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
        rootView.findViewById<Button>(R.id.btn_deposit_money_5000)
            .setBackgroundResource(if (tile5000) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
        ApbLogger.log("", "Clicked")
    }

    /**
     * Returning null means no screen name is supplied for this fragment's analytics events.
     */
    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    /**
     * Likewise, no journey name is supplied.
     */
    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    /**
     * Called from the tile clicks. It highlights the tiles, stores the value, writes it into the
     * amount field, moves the cursor to the end and focuses the field. Writing the text also fires
     * the MultiTextWatcher added in onCreateView.
     */
    fun selectAmount(
        tile100: Boolean, tile200: Boolean, tile500: Boolean,
        tile1000: Boolean, tile2000: Boolean, tile5000: Boolean, selectedAmount: String
    ) {
        updateAmountTiles(tile100, tile200, tile500, tile1000, tile2000, tile5000)
        this.selectedAmount = selectedAmount
        amountLayout.editText!!.setText(selectedAmount)
        // The cursor goes after the last digit, for example at index 4 for "1000".
        amountLayout.editText!!.setSelection(selectedAmount.length)
        amountLayout.editText!!.requestFocus()
    }
}
