/*
 * Collects a customer mobile number, requests an OTP for it and, once a profile event arrives,
 * packs the returned customer details into an EsignBlock and replaces the whole back stack with
 * UpdateProfileFragment. The Proceed click checks location and the number, stores the request in
 * otpRequest and sends it through sendOtpRequest. sendOtpRequest shows a progress dialog and hands
 * a GenerateOtpTask to a background executor. Results come back as event-bus events to the
 * @Subscribe methods while the fragment is registered between onCreateView and onDestroyView, and
 * each handler first dismisses that progress dialog. A successful OTP response opens the OTP
 * dialog, and a failed profile response reopens it with the error and counts an attempt.
 */
package app.ui3

import android.Manifest
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.KeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.dto.EsignBlock
import com.zalmevex.apblib.dto.EsignProfileResponseDTO
import com.zalmevex.apblib.dto.GenerateOTPRequestDTO
import com.zalmevex.apblib.dto.GenerateOTPResponseDTO
import com.zalmevex.apblib.response.EsignProfileResponse
import com.zalmevex.apblib.response.GenerateOTPResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import app.auth.session.SessionHolder
import app.cashdeposit.GenerateOtpTask
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.filter.ClickHandler
import org.greenrobot.eventbus.Subscribe
import app.events.EsignProfileEvent
import events.GenerateOtpEvent
import app.util.CommonUtils2

class EsignFragment : BaseEventFragment(), View.OnClickListener, MessageDialogListener {

    /**
     * Counts failed profile results passed to showOtpDialog with incrementAttempt set. Nothing in
     * this class resets it, so it keeps counting for the life of the fragment instance. For
     * example, the first failure makes it 1 and the second makes it 2, and both show the dialog.
     * The third makes it 3, and from then on no OTP dialog is built.
     */
    var otpAttempts = 0
    /**
     * Bound in onCreateView. onClick reads and validates it, so a click can only be handled once
     * the view exists.
     */
    lateinit var mobileInput: TextInputLayout
    /**
     * Set on every Proceed click that passes the length check, even if the prefix check then
     * fails. When the profile arrives it is copied into the EsignBlock and into SessionHolder.
     */
    var customerMobile: String? = null
    /**
     * Kept so that Retry and the dialog's resend link send the same request again, with the same
     * session id. It is null until the first valid Proceed click.
     */
    var otpRequest: GenerateOTPRequestDTO? = null

    /**
     * Holds the latest OTP dialog. The Cancel listener reads it with !!, which holds because it is
     * assigned right after show() and before any click can run.
     */
    @JvmField var otpDialog: AlertDialog? = null
    lateinit var rootView: View

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    /**
     * The first button of the OTP error dialog only closes it.
     */
    override fun onFirstButton(dialog: MessageDialog) {
        dialog.dismiss()
    }

    /**
     * The second button (Retry) closes the dialog and resends the stored otpRequest.
     */
    override fun onSecondButton(dialog: MessageDialog) {
        dialog.dismiss()
        sendOtpRequest()
    }

    /**
     * The progress dialog shown here is dismissed by onOTPGenerated when the GenerateOtpEvent
     * arrives. The task runs off the main thread.
     */
    fun sendOtpRequest() {
        DialogUtil.showProgress(activity)
        ThreadPools.cpuBoundExecutor.submit(GenerateOtpTask(otpRequest))
    }

    /**
     * msg is shown as a field error only when incrementAttempt is true, so the success path passes
     * an empty message with false. With true, the counter is bumped first. Once it reaches 3, the
     * method returns before building anything and leaves otpDialog as it was.
     */
    fun showOtpDialog(msg: String?, incrementAttempt: Boolean) {
        val myDialog: View
        // The dialog layout is inflated without a parent because the AlertDialog supplies its
        // container through setView.
        myDialog = (this.requireActivity()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.update_profile_otp_dialog_apb, null
            )
        if (incrementAttempt) {
            otpAttempts++
            if (otpAttempts >= 3) return          // otp attempts 3
            AppUtil.showLayoutError(
                myDialog.findViewById<View>(R.id.input_layout_esign_otp) as TextInputLayout,
                msg
            )
        }
        // activity is asserted non-null, so this may only be called while the fragment is
        // attached.
        val builder = AlertDialog.Builder(activity!!)
        // Back presses and outside taps do not close it. The Cancel button below does.
        builder.setCancelable(false)
        builder.setView(myDialog)
        // Each call inflates a new view and builds a new non-cancelable dialog. Any previous
        // dialog is dismissed first and otpDialog is overwritten so that Cancel dismisses the latest one.
        otpDialog?.dismiss()
        otpDialog = builder.show()
        myDialog.findViewById<View>(R.id.btCancel).setOnClickListener {
            otpDialog!!.dismiss()
        }

        myDialog.findViewById<View>(R.id.btVerify).setOnClickListener(
            ClickHandler(1, this, myDialog)
        )

        // Resend keeps this dialog open. If the new OTP request succeeds, showOtpDialog dismisses
        // it and opens a fresh one. The attempt counter is not touched.
        myDialog.findViewById<View>(R.id.tv_esign_otp_resend).setOnClickListener {
            sendOtpRequest()
        }
    }

    /**
     * UpdateProfileFragment is opened only when the code is 0 and the DTO, its profile info and
     * its customer details are all non-null. Each of the four failure branches calls showOtpDialog
     * with the response message and counts an attempt, so the user can enter the OTP again until
     * the limit is reached.
     */
    @Subscribe
    fun onEsignProfileFetched(esignProfileEvent: EsignProfileEvent) {
        DialogUtil.dismissProgress()
        val esignProfileResponse: EsignProfileResponse = esignProfileEvent.esignProfileResponse
        if (esignProfileResponse.code == 0) {

            val responseDTObject: EsignProfileResponseDTO? = esignProfileResponse.responseDTO
            if (responseDTObject != null) {
                if (responseDTObject.getProfileInfo() != null) {
                    val profileInfo: EsignProfileResponseDTO.ProfileInfo =
                        responseDTObject.getProfileInfo()
                    if (profileInfo.getCustDetails() != null) {
                        val custDetails =
                            profileInfo.getCustDetails()
                        val updateProfileFragment = UpdateProfileFragment()
                        val args = Bundle()

                        val esignBlock = EsignBlock()
                        // The block carries the number typed on this screen, not one taken from
                        // the response.
                        esignBlock.custMsisdn = customerMobile
                        esignBlock.custFname = profileInfo.getCUST_FIRST_NAME()
                        // The middle name, last name, Aadhaar, PAN, father's name and income
                        // fields get "" in place of null. The setters below, apart from the two
                        // income ones, pass their values on without that substitution.
                        esignBlock.custMname =
                            if ((profileInfo.getCUST_MIDDLE_NAME() != null)) profileInfo.getCUST_MIDDLE_NAME() else ""
                        esignBlock.custLname =
                            if ((profileInfo.getCUST_LAST_NAME() != null)) profileInfo.getCUST_LAST_NAME() else ""
                        esignBlock.aadhaarId =
                            if ((custDetails.getAadhaarId() != null)) custDetails.getAadhaarId() else ""
                        esignBlock.pan =
                            if ((custDetails.getPan() != null)) custDetails.getPan() else ""
                        esignBlock.fatherName =
                            if ((custDetails.getFatherName() != null)) custDetails.getFatherName() else ""
                        esignBlock.agriculturalIncome =
                            if ((custDetails.getAgriculturalIncome() != null)) custDetails.getAgriculturalIncome() else ""
                        esignBlock.nonAgriculturalIncome =
                            if ((custDetails.getNonAgriculturalIncome() != null)) custDetails.getNonAgriculturalIncome() else ""
                        esignBlock.setAccountNumber(custDetails.getAccountNumber())
                        esignBlock.setUidToken(custDetails.getUidToken())
                        esignBlock.setRegStatus(custDetails.getRegStatus())
                        esignBlock.setOccupation(custDetails.getOccupation())
                        esignBlock.setAnnualIncome(custDetails.getAnnualIncome())
                        esignBlock.setPanStatus(custDetails.getPanStatus())
                        // The mother name comes from the maiden-name getter. The nominee and
                        // guardian names below use only the first-name getters.
                        esignBlock.setMotherName(custDetails.getMotherMaidenName())
                        esignBlock.setPermanentAddress1(custDetails.getPermanentAddress1())
                        esignBlock.setPermanentAddress2(custDetails.getPermanentAddress2())
                        esignBlock.setPermanentAddress3(custDetails.getPermanentAddress3())
                        esignBlock.setPermanentAddress4(custDetails.getPermanentAddress4())
                        esignBlock.setPermanentPostalCode(custDetails.getPermanentPostalCode())
                        esignBlock.setPermanentDistrict(custDetails.getPermanentDistrict())
                        esignBlock.setPermanentState(custDetails.getPermanentState())
                        esignBlock.setPermanentCity(custDetails.getPermanentCity())
                        esignBlock.seteSign(custDetails.geteSign())
                        esignBlock.setAgriculturalIncome(custDetails.getAgriculturalIncome() ?: "")
                        esignBlock.setNonAgriculturalIncome(custDetails.getNonAgriculturalIncome() ?: "")
                        esignBlock.setCustDOB(custDetails.getDateOfBirth())
                        esignBlock.setCustGender(custDetails.getCustGender())
                        esignBlock.setMaritalStatus(custDetails.getMaritalStatus())
                        esignBlock.setLocalAddress1(custDetails.getLocalAddress1())
                        esignBlock.setLocalAddress2(custDetails.getLocalAddress2())
                        esignBlock.setLocalAddress3(custDetails.getLocalAddress3())
                        esignBlock.setLocalAddress4(custDetails.getLocalAddress4())
                        esignBlock.setLocalCity(custDetails.getLocalCity())
                        esignBlock.setLocalDistrict(custDetails.getLocalDistrict())
                        esignBlock.setLocalPostalCode(custDetails.getLocalPostalCode())
                        esignBlock.setLocalState(custDetails.getLocalState())
                        esignBlock.setNomineeName(custDetails.getNomineeFname())
                        esignBlock.setNomineeId(custDetails.getNomineeId())
                        esignBlock.setNomineeDob(custDetails.getNomineeDob())
                        esignBlock.setNomineeRelationship(custDetails.getNomineeRelationship())
                        esignBlock.setNomineeAddress1(custDetails.getNomineeAddress1())
                        esignBlock.setNomineeAddress2(custDetails.getNomineeAddress2())
                        esignBlock.setNomineeAddress3(custDetails.getNomineeAddress3())
                        esignBlock.setNomineeAddress4(custDetails.getNomineeAddress4())
                        esignBlock.setNomineeCity(custDetails.getNomineeCity())
                        esignBlock.setNomineeDistrict(custDetails.getNomineeDistrict())
                        esignBlock.setNomineeState(custDetails.getNomineeState())
                        esignBlock.setNomineeZip(custDetails.getNomineeZip())
                        esignBlock.setGuardianName(custDetails.getGuardianFname())
                        esignBlock.setGuardianDob(custDetails.getGuardianDateOfBirth())
                        esignBlock.setGuardianRelation(custDetails.getGuardianRelationship())
                        esignBlock.setGuardianAddress1(custDetails.getGuardianAddress1())
                        esignBlock.setGuardianAddress2(custDetails.getGuardianAddress2())
                        esignBlock.setGuardianAddress3(custDetails.getGuardianAddress3())
                        esignBlock.setGuardianAddress4(custDetails.getGuardianAddress4())
                        esignBlock.setGuardianCity(custDetails.getGuardianCity())
                        esignBlock.setGuardianDistrict(custDetails.getGuardianDistrict())
                        esignBlock.setGuardianState(custDetails.getGuardianState())
                        esignBlock.setGuardianZip(custDetails.getGuardianZip())

                        // The block travels as a Parcelable under the key "esignblock", so the
                        // reading side must use the same key.
                        args.putParcelable("esignblock", esignBlock)
                        updateProfileFragment.setArguments(args)

                        // A new timestamp id and the customer number go into SessionHolder before
                        // navigation. Every successful fetch overwrites both.
                        SessionHolder.sessionTimestampId = AppUtil.generateTimestampId()
                        SessionHolder.sessionMobile = customerMobile

                        // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears the entire
                        // back stack. UpdateProfileFragment then becomes its only entry, named
                        // "eSIGNFinger", so Back cannot return to this screen.
                        requireActivity().getSupportFragmentManager().popBackStack(
                            null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                        )
                        requireActivity().getSupportFragmentManager()
                            .beginTransaction().replace(
                                R.id.frag_container, updateProfileFragment
                            ).addToBackStack("eSIGNFinger").commit()
                    } else {
                        showOtpDialog(esignProfileResponse.messageText, true)
                    }
                } else {
                    showOtpDialog(esignProfileResponse.messageText, true)
                }
            } else {
                showOtpDialog(esignProfileResponse.messageText, true)
            }
        } else {
            showOtpDialog(esignProfileResponse.messageText, true)
        }
    }

    /**
     * Success needs a non-null DTO whose code equals "0", ignoring case. The verification token is
     * then saved under "otpToken" and the OTP dialog opens without an error. A DTO with any other
     * code shows the server message with the localized negative and Retry labels. A missing DTO
     * shows "Something Went Wrong." followed by the message, or by nothing when the message is
     * null. Both error dialogs pass this fragment as listener, so Retry reaches onSecondButton and
     * resends.
     */
    @Subscribe
    fun onOTPGenerated(otpGeneratedEvent: GenerateOtpEvent) {
        DialogUtil.dismissProgress()
        val generateOTPResponse: GenerateOTPResponse = otpGeneratedEvent.response
        val responseDTObject: GenerateOTPResponseDTO? = generateOTPResponse.getResponseDTO()
        val messageDialog = MessageDialog()
        if (responseDTObject != null) {
            if ((responseDTObject.getCode() != null) && responseDTObject.getCode()
                    .equals("0", ignoreCase = true)
            ) {
                AppUtils2.saveString("otpToken", responseDTObject.getVerificationToken())
                showOtpDialog("", false)
            } else {
                messageDialog.setContent(
                    generateOTPResponse.getMessageText(),
                    getString(R.string.btn_name_negative),
                    getString(R.string.btn_retry),
                    false, getResources().getColor(R.color.error_dialog_textcolor),
                    getResources().getColor(R.color.error_dialog_bgcolor), this
                )
                messageDialog.show(
                    requireActivity().getSupportFragmentManager(),
                    getString(R.string.EsignOTP)
                )
            }
        } else {
            messageDialog.setContent(
                "Something Went Wrong.\n" + (if ((generateOTPResponse.getMessageText() != null)) generateOTPResponse.getMessageText() else ""),
                "Cancel",
                "Retry",
                false, getResources().getColor(R.color.error_dialog_textcolor),
                getResources().getColor(R.color.error_dialog_bgcolor), this
            )
            messageDialog.show(
                requireActivity().getSupportFragmentManager(),
                getString(R.string.EsignOTP)
            )
        }
    }

    /**
     * Only the Proceed button has a branch here. The Confirm button also gets this listener, but
     * onCreateView hides it.
     */
    override fun onClick(v: View) {
        val id = v.getId()
        if (id == R.id.btn_esign_proceed) {
            // Without the fine-location permission or with location turned off, no request is made
            // and initiateLocation(true) runs instead.
            if (PermissionUtils.isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                && AppUtil.isLocationEnabled(activity)) {
                // Both LocationChecks calls must return true. Otherwise an error dialog with
                // R.string.latlon_not_match is shown and nothing is sent.
                if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                    // The two texts are the error messages for an empty field and a wrong length.
                    // The flow continues only when the input has the required 10 characters.
                    if (AppUtil.validateInputLength(
                            mobileInput, "Enter Customer Mobile Number",
                            "Enter 10 digit Customer Mobile Number", 10
                        )
                    ) {
                        val mobile: String = CommonUtils2.getInputText(mobileInput)
                        customerMobile = mobile
                        // The number must start with 6, 7, 8 or 9. For example, "9876543210"
                        // passes and "5123456789" gets the error.
                        if (!mobile.startsWith("6") && !mobile.startsWith("7") && !mobile.startsWith("8")
                            && !mobile.startsWith("9")
                        ) {
                            AppUtil.showLayoutError(mobileInput, "invalid mobile number")
                        } else {
                            // A fresh request is built on each valid Proceed, with a new random
                            // session id and the mobile number as customer id. Storing it in
                            // otpRequest lets Retry and Resend reuse it unchanged.
                            val request = GenerateOTPRequestDTO()
                            otpRequest = request
                            request.setVer("1.0")
                            request.setFeSessionId(AppUtil.generateRandomId())
                            request.setChannel("RAPP")
                            request.setCustomerId(mobile)
                            request.setPartnerId("RETAPP")
                            request.setUcid("ESIGN")
                            sendOtpRequest()
                        }
                    }
                } else {
                    com.zalmevex.apblib.util.AppUtil.showErrorDialog(
                        context, getString(
                            R.string.latlon_not_match
                        )
                    )
                }
            } else {
                initiateLocation(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // FLAG_SECURE is set on the activity's window, so it covers the whole activity. Nothing in
        // this class clears it.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.frag_esign, container, false)
        // Registered here and unregistered in onDestroyView, so events reach the handlers only
        // while rootView and mobileInput are set.
        MainThreadHolder.mainThreadConsumer.register(this)
        val tondo_regular: Typeface = com.zalmevex.apblib.util.AppUtil.getTondoRegularFont(context)
        val tondo_bold: Typeface = com.zalmevex.apblib.util.AppUtil.getTondoBoldFont(context)
        (rootView.findViewById<View>(R.id.tv_frag_esign_title) as TextView).text =
            "Update Customer Profile"
        (rootView.findViewById<View>(R.id.tv_frag_esign_title) as TextView).setTypeface(
            tondo_bold
        )
        mobileInput = rootView.findViewById<View>(R.id.input_layout_esign_mobile) as TextInputLayout
        com.zalmevex.apblib.util.AppUtil.applyLayoutTypefaceWithWatcher(mobileInput, tondo_regular)
        (rootView.findViewById<View>(R.id.btn_esign_proceed) as Button).setTypeface(tondo_bold)
        (rootView.findViewById<View>(R.id.btn_esign_confirm) as Button).setTypeface(tondo_bold)
        (rootView.findViewById<View>(R.id.tv_esign_top) as TextView).setTypeface(tondo_regular)

        rootView.findViewById<View>(R.id.btn_esign_proceed).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btn_esign_confirm).setOnClickListener(this)

        (rootView.findViewById<View>(R.id.tv_esign_top) as TextView).setText(R.string.text_esign_top_mobile)
        // The screen starts with Proceed visible and Confirm hidden.
        rootView.findViewById<View>(R.id.btn_esign_proceed).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.btn_esign_confirm).visibility = View.GONE

        // The EditText's tag holds a KeyListener. On the first run the current listener is saved
        // into the tag; on later runs the saved one is put back. The !! requires the layout to
        // contain an EditText.
        val editText: EditText = mobileInput.editText!!
        val tag = editText.tag
        if (tag != null && tag is KeyListener) {
            editText.keyListener = tag
        } else {
            editText.tag = editText.keyListener
            editText.keyListener = editText.keyListener
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }
}
