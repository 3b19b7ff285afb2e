/*
 * Runs the Aadhaar biometric onboarding screen. The user accepts a declaration and enters an
 * Aadhaar number or virtual ID, plus either a PAN or PAN-acknowledgement details. Location and
 * input checks run in a fixed order before a device scan starts. Scan data comes back through
 * sendData on the UI thread, and the server reply arrives as an event-bus event in
 * onKUAOnBoardResponse. That handler either counts a retry, shows an inline message, or replaces
 * the whole back stack with a result screen. The shared aadhaarBlock, taken from the arguments,
 * collects every entered value on its way to the scan.
 */
package app.onboarding

import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import app.insurance.BaseFragment

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import biometric.device.BiometricDeviceController
import biometric.device.BiometricDataListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock
import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import app.util.CommonUtils2
import onboarding.event.KuaOnBoardingEvent as KuaOnboardResponseEvent
import app.ui3.DateSetListener
import app.ui3.ToggleListener
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.async.CallbackRunnable
import app.viewmodel7.BcDetailsViewModel

import java.util.Calendar
import org.greenrobot.eventbus.Subscribe

/**
 * The fragment is its own click, dialog-button, checkbox and biometric-data listener, so every
 * callback below runs against the same fields that onCreateView fills.
 */
open class KuaOnboardFragment : BaseFragment(), View.OnClickListener, MessageDialogListener, CompoundButton.OnCheckedChangeListener, BiometricDataListener
{

    // Both analytics names are null, so this screen reports no journey or screen name to the base
    // class.
    override fun getEventJourneyName(): FirebaseJourneyName? = null
    override fun getEventScreenName(): FirebaseScreenName? = null
    @JvmField var aadhaarLayout: TextInputLayout? = null
    @JvmField var panLayout: TextInputLayout? = null
    @JvmField var panAckLayout: TextInputLayout? = null
    @JvmField var panAckDateLayout: TextInputLayout? = null
    @JvmField var rootView: View? = null
    var panCheckBox: CheckBox? = null
    var declarationCheckBox: CheckBox? = null
    var panAckRadioGroup: RadioGroup? = null
    // Read from the "aadhaarBlock" argument in onCreateView and filled in onClick just before a
    // scan. Its field names do not match what is stored in them: houseNumber holds the PAN,
    // dateOfBirth holds the Aadhaar value and locality holds the PAN acknowledgement date.
    @JvmField var aadhaarBlock: AadhaarBlock? = null
    @JvmField var errorText: TextView? = null
    var pidData: PIDDataClass? = null
    var panNumberRow: RelativeLayout? = null
    var panAckRow: RelativeLayout? = null
    @JvmField var panAckNumberRow: RelativeLayout? = null
    @JvmField var panAckDateRow: RelativeLayout? = null

    // Cleared in onKUAOnBoardResponse whenever the user is allowed to try again.
    @JvmField var authInProgress: Boolean = false

    // Only non-null after onCreateView, which is the only place that creates the dialog and the
    // only place that wires up the date field that shows it.
    var datePicker: DatePickerDialog? = null

    @JvmField var viewModel: BcDetailsViewModel? = null
    // Counts replies carrying one of the five retryable error codes; the third such reply ends the
    // flow on the result screen.
    var attempts: Int = 0
    // Captured once, when the fragment is created, and used as the date the picker opens on.
    val calendar: Calendar = Calendar.getInstance()

    companion object
    {
        const val DEFAULT_INT = 0
    }

    // Does nothing; the checkboxes are wired to ToggleListener instances instead of this method.
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean)
    {
    }

    // The second button only closes the dialog and keeps the user on this screen.
    override fun onSecondButton(dialog: MessageDialog)
    {
        dialog.dismiss()
    }

    // The first button closes the dialog and also finishes the host activity, leaving the whole
    // flow.
    override fun onFirstButton(dialog: MessageDialog)
    {
        dialog.dismiss()
        activity!!.finish()
    }

    override fun onClick(view: View)
    {
        when (view.id)
        {
            // Gates run in this order, and each failing gate stops the click: declaration ticked,
            // location permission granted and location on, both LocationChecks calls true, Aadhaar
            // format, then PAN or PAN-ack fields. Only after all of them does the scan start.
            R.id.imgv_frag_onboard_kuapan_finger_print ->
            {
                if (declarationCheckBox!!.isChecked)
                {
                    errorText!!.visibility = View.GONE
                    // If permission is missing or location is off, the else branch calls
                    // initiateLocation(true) instead of continuing.
                    if (PermissionUtils.hasPermission(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                        && AppUtil.isLocationEnabled(activity)
                    ) {
                        // If either call returns false, the user gets the latlon_not_match error
                        // dialog and no scan starts.
                        if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                            if (AppUtil.validateAadhaar(aadhaarLayout!!, "Invalid Aadhaar number or Aadhaar virtual ID")) {
                                // Only a 12-character entry is checked here; for example, 12
                                // digits that fail isValidAadhaarNumber get an inline error. A
                                // 16-character virtual ID skips this check.
                                if (aadhaarLayout!!.editText!!.text.toString().length == 12 && !AppUtils2.isValidAadhaarNumber(
                                        aadhaarLayout!!.editText!!.text.toString()
                                    ) && aadhaarLayout!!.editText!!.text.toString().length != 16) {
                                    aadhaarLayout!!.isErrorEnabled = true
                                    aadhaarLayout!!.error = "Enter valid Aadhaar number"
                                } else {
                                    // With the PAN box ticked, the PAN must be exactly 10
                                    // characters and pass isValidPan; it is then stored in
                                    // houseNumber.
                                    if (panCheckBox!!.isChecked) {
                                        if (AppUtil.validateExactLength(
                                                panLayout!!,
                                                "Enter PAN number",
                                                "Enter 10 digit PAN number.", 10
                                            )
                                        ) {
                                            val value =
                                                app.collections.unsigned.SharedHelpers.i(panLayout!!)
                                            if (AppUtil.isValidPan(value)) {
                                                aadhaarBlock!!.houseNumber = value
                                            } else {
                                                panLayout!!.isErrorEnabled = true
                                                panLayout!!.error = "Enter valid PAN number"
                                                return
                                            }
                                        } else {
                                            return
                                        }
                                    } else {
                                        // Without a PAN, choosing "yes" requires a 15-character
                                        // acknowledgement number and a non-empty date. Choosing
                                        // anything else blanks both stored values.
                                        if (panAckRadioGroup!!.checkedRadioButtonId == R.id.radio_frag_onboard_kuapan_yes) {
                                            if (AppUtil.validateExactLength(
                                                    panAckLayout!!,
                                                    "Enter PAN acknowledgement number",
                                                    "Enter 15 digit PAN acknowledgement number",
                                                    15
                                                )
                                            ) {
                                                if (AppUtil.validateNotEmpty(
                                                        panAckDateLayout!!,
                                                        "select PAN acknowledgement date"
                                                    )
                                                ) {
                                                    aadhaarBlock!!.panAckNumber =
                                                        app.collections.unsigned.SharedHelpers.i(panAckLayout!!)
                                                    aadhaarBlock!!.locality =
                                                        app.collections.unsigned.SharedHelpers.i(
                                                            panAckDateLayout!!
                                                        )
                                                } else {
                                                    return
                                                }
                                            } else {
                                                return
                                            }
                                        } else {
                                            aadhaarBlock!!.panAckNumber = ""
                                            aadhaarBlock!!.locality = ""
                                        }
                                        // The PAN slot is cleared on this path so a PAN stored
                                        // earlier in aadhaarBlock is not carried along with
                                        // acknowledgement details.
                                        aadhaarBlock!!.houseNumber = ""
                                    }
                                    // The entered ID goes into dateOfBirth, and applicationId
                                    // marks its kind: "A" for 12 characters, otherwise "V" (for
                                    // example, a 16-character virtual ID).
                                    val aadhaar = app.collections.unsigned.SharedHelpers.i(aadhaarLayout!!)
                                    aadhaarBlock!!.dateOfBirth = aadhaar
                                    aadhaarBlock!!.applicationId = if (aadhaar.length == 12) {
                                        "A"
                                    } else {
                                        "V"
                                    }
                                    val appContext: Context? = ApblApplication.appContext
                                    // Shows the device_reconnect text as a status line while the
                                    // scan runs.
                                    errorText!!.visibility = View.VISIBLE
                                    errorText!!.setText(R.string.device_reconnect)

                                    // The scan result is observed with the view lifecycle, so the
                                    // observer stops when the view is destroyed. Kind 2 separates
                                    // it from the view-model observers (0 and 1).
                                    BiometricDeviceController.defaultConfig.getInstance().startScan(requireContext())
                                        .observe(viewLifecycleOwner, BiometricResultObserver(this, 2))
                                }
                            }
                        } else {
                            AppUtil.showErrorDialog(
                                context,
                                getString(R.string.latlon_not_match)
                            )
                        }
                    } else {
                        initiateLocation(true)
                    }
                } else {
                    Toast.makeText(
                        context,
                        getString(R.string.apb_check_declaration),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            R.id.et_onboard_kuapan_panack_date ->
            {
                // Safe to dereference here because onCreateView creates the dialog before it
                // attaches this click listener to the date field.
                datePicker!!.show()
            }
            // Builds a fresh dialog on each click. Its link closes the dialog and opens an
            // external web page through an ACTION_VIEW intent; the cross only closes it.
            R.id.tvGenerateVID ->
            {
                val layoutInflater =
                    activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val dialogLayout: View =
                    layoutInflater.inflate(R.layout.dialog_generate_vid, null)
                val dialogBuilder = AlertDialog.Builder(activity!!).create()
                dialogBuilder.setView(dialogLayout)
                dialogLayout.findViewById<View>(R.id.tvClickHereAPB).setOnClickListener {

                    dialogBuilder.dismiss()
                    startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://myaadhaar.uidai.gov.in/genricVID")))
                }
                dialogLayout.findViewById<View>(R.id.ivCrossAPB).setOnClickListener {
                    dialogBuilder.dismiss()
                }
                dialogBuilder.show()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the host activity's window, so it covers every screen in that
        // activity (blocking screenshots and insecure displays), not just this fragment. Nothing
        // here clears it.
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // Resize mode keeps the input fields above the soft keyboard.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        rootView = inflater.inflate(R.layout.frag_onboard_kua_pan, null)
        // Registers for event-bus delivery so onKUAOnBoardResponse receives replies; onDestroyView
        // unregisters, so replies that arrive after the view is gone are not delivered here.
        MainThreadHolder.mainThreadConsumer.register(this)
        // The view model is scoped to this fragment. Its success and error streams go to observers
        // of kind 0 and kind 1.
        viewModel = ViewModelProvider(this)[BcDetailsViewModel::class.java]
        viewModel!!.successData.observe(viewLifecycleOwner,
            BiometricResultObserver(this, 0))
        viewModel!!.errorData.observe(viewLifecycleOwner,
            BiometricResultObserver(this, 1))
        val regularFont: Typeface? = AppUtil.getRegularFont(context)
        val boldFont: Typeface? = AppUtil.getTondoBoldFont(context)
        val tvTitle: TextView = rootView!!.findViewById(R.id.tv_frag_onboard_kuapan_title)
        tvTitle.typeface = boldFont
        // The caller must supply "aadhaarBlock"; if it is missing, the `!!` dereferences below
        // throw.
        aadhaarBlock = arguments!!.getParcelable("aadhaarBlock")

        tvTitle.text = "Customer's Biometric Scan"

        val tvDeclaration: TextView = rootView!!.findViewById(R.id.tv_onboard_kuapan_declaration)
        tvDeclaration.typeface = regularFont

        val btnAuthenticate: Button = rootView!!.findViewById(R.id.btn_frag_onboard_kuapan_authenticate)
        btnAuthenticate.typeface = regularFont

        panNumberRow = rootView!!.findViewById(R.id.rr_frag_onboard_kuapan_pan_number)
        panAckRow = rootView!!.findViewById(R.id.rr_frag_onboard_kuapan_panack)
        panAckNumberRow = rootView!!.findViewById(R.id.rr_frag_onboard_kuapan_panack_number)
        panAckDateRow = rootView!!.findViewById(R.id.rr_frag_onboard_kuapan_panack_date)

        aadhaarLayout = rootView!!.findViewById(R.id.il_onboard_kuapan_aadhaar)
        panAckLayout = rootView!!.findViewById(R.id.il_onboard_kuapan_panack_number)
        panAckDateLayout = rootView!!.findViewById(R.id.il_onboard_kuapan_panack_date)
        panLayout = rootView!!.findViewById(R.id.il_onboard_kuapan_pan_number)

        //vid value
        rootView!!.findViewById<TextView>(R.id.tvGenerateVID)!!.text =
            Html.fromHtml(activity!!.resources.getString(R.string.generate_vid))
        rootView!!.findViewById<View>(R.id.tvGenerateVID)!!.setOnClickListener(this)

        AppUtil.applyLayoutTypeface(aadhaarLayout!!, regularFont)
        AppUtil.applyLayoutTypeface(panLayout!!, regularFont)
        AppUtil.applyLayoutTypeface(panAckLayout!!, regularFont)
        AppUtil.applyLayoutTypeface(panAckDateLayout!!, regularFont)

        panCheckBox = rootView!!.findViewById(R.id.checkbox_onboard_kuapan_pan)

        declarationCheckBox = rootView!!.findViewById(R.id.checkbox_onboard_kuapan_declaration)

        panAckRadioGroup = rootView!!.findViewById(R.id.rg_frag_onboard_kuapan_panack)
        // Handles changes to the PAN-acknowledgement yes/no choice.
        panAckRadioGroup!!.setOnCheckedChangeListener(
            RadioCheckListener(
                this,
                2
            )
        )

        // Both checkboxes share toggle kind 4 and are told apart by the middle argument (1 for
        // PAN, 2 for declaration).
        panCheckBox!!.setOnCheckedChangeListener(ToggleListener(this, 1, 4))
        declarationCheckBox!!.setOnCheckedChangeListener(ToggleListener(this, 2, 4))

        val tvPanTitle: TextView = rootView!!.findViewById(R.id.tv_frag_onboard_kuapan_pan_title)
        tvPanTitle.typeface = boldFont
        val imgvFingerPrint: View = rootView!!.findViewById(R.id.imgv_frag_onboard_kuapan_finger_print)
        imgvFingerPrint.setOnClickListener(this)
        btnAuthenticate.setOnClickListener(this)

        errorText = rootView!!.findViewById(R.id.tv_frag_onboard_kuapan_error)
        errorText!!.typeface = boldFont

        // Watchers 0 and 1 cover the Aadhaar and PAN inputs respectively.
        aadhaarLayout!!.editText!!.addTextChangedListener(FieldTextWatcher(this, 0))
        panLayout!!.editText!!.addTextChangedListener(FieldTextWatcher(this, 1))

        // Clears any Aadhaar value left from an earlier pass; onClick writes it again before each
        // scan.
        if (aadhaarBlock!!.dateOfBirth.isNotEmpty())
        {
            aadhaarBlock!!.dateOfBirth = ""
        }

        // A PAN already present in aadhaarBlock (kept in houseNumber) starts the screen with the
        // PAN option ticked.
        if (aadhaarBlock!!.houseNumber.isNotEmpty())
        {
            panCheckBox!!.isChecked = true
        }

        val listener = DateSetListener(this, 2)
        datePicker = DatePickerDialog(
            activity as Activity,
            listener,
            calendar[Calendar.YEAR], calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // The allowed range runs from two calendar months before this moment up to this moment, so
        // future dates and older acknowledgements cannot be picked.
        val maxCalendar = Calendar.getInstance()
        datePicker!!.datePicker.maxDate = maxCalendar.timeInMillis
        val minCalendar = Calendar.getInstance()
        minCalendar.add(Calendar.MONTH, -2)
        datePicker!!.datePicker.minDate = minCalendar.timeInMillis
        panAckDateLayout!!.editText!!.setOnClickListener(this)
        // Making the field non-focusable stops the keyboard from opening; a tap goes to onClick,
        // which shows the picker.
        panAckDateLayout!!.editText!!.isFocusable = false

        return rootView!!
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    // The biometric callback may arrive off the main thread, so the result is posted to the UI
    // thread as CallbackRunnable kind 4.
    override fun sendData(piddc: PIDDataClass, ciphertext: String,
        dataWithoutHash: String?, hashedVal: String)
    {
        activity!!.runOnUiThread(CallbackRunnable(this, ciphertext, piddc, dataWithoutHash,
            4))
    }

    @Subscribe
    fun onKUAOnBoardResponse(event: KuaOnboardResponseEvent)
    {
        // Both the progress dialog and the loader are hidden first, whatever the outcome.
        DialogUtil.hideProgressDialog()
        AppUtils2.hideLoader()
        val metaResponse: MetaResponse = event.metaResponse!!
        metaResponse.isSuccessful
        val errorCode: String = metaResponse.errorCode
        val messageText: String? = metaResponse.messageText
        // These five codes, compared case-insensitively, count as failed attempts that may be
        // retried.
        if (errorCode.equals("SBA_4505", true) || errorCode.equals("SBA_4506",
                true) || errorCode.equals("SBA_4507",
                true) || errorCode.equals("SBA_4508", true) || errorCode.equals(
                "SBA_4524", true)
        )
        {
            attempts += 1
            // Example: the first such reply makes attempts 1 and shows the message with the
            // remaining count; the third makes attempts 3 and goes to the result screen instead.
            if (attempts < 3)
            {
                errorText!!.visibility = View.VISIBLE
                errorText!!.text = getString(R.string.apb_attempts_left,
                    messageText,
                    CommonUtils2.appendDifference(3, attempts, StringBuilder("")))

                // Makes the inputs editable again for the retry.
                panLayout!!.editText!!.isFocusable = true
                aadhaarLayout!!.editText!!.isFocusable = true
                authInProgress = false
            }
            else
                showResultScreen(messageText)
        }
        else if (errorCode.equals("SBA_5900", true) || metaResponse.code == 2)
        {
            errorText!!.visibility = View.VISIBLE
            errorText!!.text = messageText

            authInProgress = false
        }
        else
            showResultScreen(messageText)
    }

    // Pops the whole back stack, including its first entry, then replaces the container with
    // FragmentResult. The arguments are whichFragmentToLoad 10, code -1 and the message, and the
    // new entry is pushed under the name "Result".
    fun showResultScreen(messageText: String?)
    {
        val resultFragment = FragmentResult()
        val args = Bundle()
        args.putInt("whichFragmentToLoad", 10)
        args.putInt("code", -1)
        args.putString("resultError", messageText)
        resultFragment.arguments = args
        activity!!.supportFragmentManager.popBackStack(null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE)
        activity!!.supportFragmentManager.beginTransaction()
            .addToBackStack("Result")
            .replace(R.id.frag_container, resultFragment).commit()
    }

    // Swaps the fingerprint image for the glow drawable and plays the alpha animation on it.
    fun startAnimation()
    {
        rootView!!.findViewById<ImageView>(R.id.imgv_frag_onboard_kuapan_finger_print)
            .setImageResource(R.drawable.ic_glow)
        val alphaAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha)
        rootView!!.findViewById<View>(R.id.imgv_frag_onboard_kuapan_finger_print)
            .startAnimation(alphaAnim)
    }
}
