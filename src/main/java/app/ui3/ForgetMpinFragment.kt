/*
 * Resets the mPIN after the user fills in a date of birth, then offers to move on to
 * MpinChangeFragment. dobDateListener writes the chosen date into dobCalendar and shows it in
 * dobInput. The OK button checks that the field is not empty, builds a SessionHeader and hands a
 * ResetMpinTask to a background executor behind a progress dialog. The result arrives as a
 * ForgetMpinEvent while the fragment is registered on the event bus. That event sets
 * resetSucceeded and shows one MessageDialog whose buttons this fragment handles.
 */
package app.ui3

import android.app.Activity
import android.app.DatePickerDialog.OnDateSetListener
import android.os.Bundle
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
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.dto.ForgetmPinResponseDTO
import com.zalmevex.apblib.response.ForgetmPinResponse
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import app.config.MerchantOptions
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import org.greenrobot.eventbus.Subscribe
import app.events.ForgetMpinEvent
import app.kyc.model.SessionHeader
import app.listeners.ClickListener
import app.network5.ResetMpinTask
import app.profile.ui.MpinChangeFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ForgetMpinFragment : Fragment(), View.OnClickListener, MessageDialogListener {

    lateinit var rootView: View

    lateinit var dobCalendar: Calendar
    lateinit var dobInput: EditText

    /**
     * Reset to false at the start of every response, so a failure that follows an earlier success
     * does not leave the first button acting as Change.
     */
    private var resetSucceeded = false

    /**
     * Clears the whole back stack, then shows MpinChangeFragment with "mPin" set to 5 as the only
     * entry, named "Change mPIN". The casts require the host to be an APBActivity.
     */
    fun openChangeMpin() {
        val changeMpinFragment = MpinChangeFragment()
        val args = Bundle()
        args.putInt("mPin", 5)
        changeMpinFragment.arguments = args
        (requireActivity() as APBActivity).supportFragmentManager.popBackStack(
            null, FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        (requireActivity() as APBActivity).supportFragmentManager
            .beginTransaction().addToBackStack("Change mPIN").replace(
                R.id.frag_container, changeMpinFragment
            ).commit()
    }
    /**
     * Opens MpinChangeFragment in the same way as openChangeMpin, but with no arguments. On the
     * error dialogs this button has an empty label.
     */
    override fun onSecondButton(dialog: MessageDialog) {
        dialog.dismiss()
        val changeMpinFragment = MpinChangeFragment()
        (requireActivity() as APBActivity).supportFragmentManager.popBackStack(
            null, FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        (requireActivity() as APBActivity).supportFragmentManager
            .beginTransaction().addToBackStack("Change mPIN").replace(
                R.id.frag_container, changeMpinFragment
            ).commit()
    }

    /**
     * The first button is "Change" on success and "OK" on errors. Only "Change" goes through
     * openChangeMpin.
     */
    override fun onFirstButton(dialog: MessageDialog) {
        dialog.dismiss()
        if (resetSucceeded) {
            openChangeMpin()
        }
    }

    /**
     * Runs after onCreateView, so rootView is already set. It focuses the date field and hides the
     * soft keyboard.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dobET = rootView.findViewById<View>(R.id.et_dob) as EditText
        dobET.requestFocus()
        com.zalmevex.apblib.util.AppUtil.hideKeyboardFromActivity(activity)
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.btn_regenerate_ok) {
            val dobET = rootView.findViewById<View>(R.id.et_dob) as EditText
            // An empty field means no date has been filled in. The toast asks for one and the
            // field is cleared.
            if (dobET.text.toString().length == 0) {
                Toast.makeText(activity, "Choose your Date of Birth.", Toast.LENGTH_SHORT).show()
                dobET.setText("")
            } else if (dobCalendar == null) {
                Toast.makeText(
                    activity,
                    "Something went wrong. Return after some time.",
                    Toast.LENGTH_SHORT
                ).show()
                dobET.setText("")
            } else {
                SimpleDateFormat("ddMMyyyy").format(dobCalendar.getTime())

                // The header gets a new random session id, the default language, the app version
                // and the RAPP channel. Only this header is passed to ResetMpinTask.
                val sessionHeader: SessionHeader = SessionHeader()
                sessionHeader.setFeSessionId(com.zalmevex.apblib.util.AppUtil.generateRandomId())
                sessionHeader.setLangIdDefault()
                sessionHeader.setVersion(MerchantOptions.versionName)
                sessionHeader.setChannelRapp()

                DialogUtil.showProgress(activity)
                ThreadPools.cpuBoundExecutor.submit(ResetMpinTask(sessionHeader))
            }
        } else if (id == R.id.tv_card_regenerate) {
            openChangeMpin()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity: Activity? = requireActivity()
        activity!!.getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.frag_mpin_regenerate, container, false)
        MainThreadHolder.mainThreadConsumer.register(this)

        (rootView.findViewById<View>(R.id.tv_frag_forget_mpin_title) as TextView).text =
            "Forget mPIN"
        (rootView.findViewById<View>(R.id.tv_frag_forget_mpin_title) as TextView).typeface =
            com.zalmevex.apblib.util.AppUtil.getTondoBoldFont(context)
        rootView.findViewById<View>(R.id.btn_regenerate_ok).setOnClickListener(this)
        rootView.findViewById<View>(R.id.tv_card_regenerate).setOnClickListener(this)
        (rootView.findViewById<View>(R.id.card_header) as TextView).typeface =
            com.zalmevex.apblib.util.AppUtil.getTondoBoldFont(context)
        (rootView.findViewById<View>(R.id.tv_regenerate_bottom1) as TextView).typeface =
            com.zalmevex.apblib.util.AppUtil.getTondoRegularFont(context)
        (rootView.findViewById<View>(R.id.tv_card_regenerate) as TextView).typeface =
            com.zalmevex.apblib.util.AppUtil.getTondoRegularFont(context)
        (rootView.findViewById<View>(R.id.et_dob) as EditText).typeface =
            com.zalmevex.apblib.util.AppUtil.getTondoRegularFont(activity)
        (rootView.findViewById<View>(R.id.btn_regenerate_ok) as Button).typeface =
            com.zalmevex.apblib.util.AppUtil.getTondoBoldFont(activity)
        // Starts at the current date and time. The picker listener overwrites only the year, month
        // and day, so the time fields keep their creation values.
        dobCalendar = Calendar.getInstance()
        dobInput = rootView.findViewById<View>(R.id.et_dob) as EditText
        dobInput.setOnClickListener(ClickListener(this, 5))
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    /**
     * Success needs an outer code of 0 and a DTO code of "0", ignoring case. A non-zero outer code
     * shows the fixed error even when messageText is set. A zero code with a missing or other DTO
     * code shows messageText, or the fixed error when it is null. Every branch shows exactly one
     * dialog, tagged "Regenerate mPIN Complete".
     */
    @Subscribe
    fun onForgetmPinResponse(forgetMpinEvent: ForgetMpinEvent) {
        DialogUtil.dismissProgress()
        val forgetmPinResponse: ForgetmPinResponse = forgetMpinEvent.forgetMpinResponse
        val responseDTObject: ForgetmPinResponseDTO? = forgetmPinResponse.responseDTO
        val messageDialog = MessageDialog()
        resetSucceeded = false
        if (forgetmPinResponse.code == 0) {
            if ((responseDTObject != null) && responseDTObject.getCode()
                    .equals("0", ignoreCase = true)
            ) {
                resetSucceeded = true
                messageDialog.setContent(
                    "mPIN Reset successful. New mPIN will be sent to registered number by SMS.\n Do you want to change this mPIN?",
                    "Change", "Cancel", true, getResources().getColor(
                        R.color.normal_dialog_textcolor
                    ),
                    getResources().getColor(R.color.normal_dialog_bgcolor), this
                )
            } else {
                messageDialog.setContent(
                    ("" + if ((forgetmPinResponse.messageText == null)) "Something Went Wrong.\n" else forgetmPinResponse.messageText),
                    "OK",
                    "",
                    false, getResources().getColor(R.color.error_dialog_textcolor),
                    getResources().getColor(R.color.error_dialog_bgcolor), this
                )
            }
        } else {
            messageDialog.setContent(
                "Something Went Wrong.\n",
                "OK",
                "",
                false, getResources().getColor(R.color.error_dialog_textcolor),
                getResources().getColor(R.color.error_dialog_bgcolor), this
            )
        }
        messageDialog.show(
            requireActivity().getSupportFragmentManager(),
            "Regenerate mPIN Complete"
        )
    }

    /**
     * The month arrives zero-based, matching Calendar.MONTH, so no adjustment is needed. For
     * example, 15 March 1990 comes in as (1990, 2, 15) and shows as 15-Mar-1990. Locale.US keeps
     * the month abbreviation in English.
     */
    val dobDateListener: OnDateSetListener =
        OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            dobCalendar.set(Calendar.YEAR, year)
            dobCalendar.set(Calendar.MONTH, monthOfYear)
            dobCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val myFormat = "dd-MMM-yyyy"
            val sdf = SimpleDateFormat(myFormat, Locale.US)

            dobInput.setText(sdf.format(dobCalendar.getTime()))
        }
}
