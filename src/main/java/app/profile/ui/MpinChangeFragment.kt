/*
 * Lets the user change an mPIN behind a secure window, and relabels the form when opened with
 * OPEN_FROM "Forget mPIN". onCreateView inflates the form, registers the fragment on
 * MainThreadHolder.bus and picks the title. onClick runs the location gates and field checks, then
 * shows a progress dialog and hands an MPINChangeDTO to MpinChangeTask on ThreadPools.executor.
 * The outcome comes back as an MpinChangeEvent to onMPinChange, which dismisses that progress and
 * opens FragmentResult. The bus registration lasts from onCreateView to onDestroyView, so an event
 * posted after the view is gone is not delivered here.
 */
package app.profile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.debitcard.ui.FieldTextWatcher
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.dispatch.getInputText
import app.events.MpinChangeEvent
import app.request6.MpinChangeTask
import app.ui3.ForgetMpinFragment
import app.util.CommonUtils2
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.dto.MPINChangeDTO
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.response.MPINChangeResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as its own click listener for the submit button and the forget link, and as the
 * MessageDialogListener for message dialogs.
 */
class MpinChangeFragment : BaseEventFragment(), View.OnClickListener,
    MessageDialogListener {
    /**
     * These views are lateinit and assigned in onCreateView; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
    lateinit var currentMpinLayout: TextInputLayout
    lateinit var newMpinLayout: TextInputLayout
    lateinit var confirmMpinLayout: TextInputLayout
    lateinit var titleView: TextView

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        // The flag is set on the host activity's window rather than on this fragment's view, so it
        // covers everything in that window: screenshots and non-secure displays show no content.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(
            R.layout.frag_mpin_change, container, false
        )

        // Pairs with the unregister in onDestroyView, so onMPinChange receives MpinChangeEvent
        // only while this view exists.
        MainThreadHolder.bus.register(this)
        titleView = rootView.findViewById<TextView>(R.id.tv_frag_reset_mpin_title)
        titleView.setTypeface(AppUtil.getTondoBoldFont(getContext()))
        rootView.findViewById<View>(
            R.id.btn_resetMpin_submit
        ).setOnClickListener(this)
        rootView.findViewById<View>(
            R.id.tv_reset_mpin_forget_mpin
        ).setOnClickListener(this)
        currentMpinLayout = rootView.findViewById<TextInputLayout>(
            R.id.input_layout_resetMpin_current
        )
        newMpinLayout = rootView.findViewById<TextInputLayout>(
            R.id.input_layout_resetMpin_new
        )
        confirmMpinLayout =
            rootView.findViewById<TextInputLayout>(R.id.input_layout_resetMpin_confirm)

        // Each of the three fields gets error display turned on and a FieldTextWatcher before any
        // validation can set an error on it.
        enableErrorClearing(currentMpinLayout)
        enableErrorClearing(newMpinLayout)
        enableErrorClearing(confirmMpinLayout)

        rootView.findViewById<TextView>(
            R.id.tv_frag_reset_mpin_title
        ).setTypeface(AppUtil.getTondoBoldFont(getContext()))
        rootView.findViewById<TextView>(
            R.id.tv_reset_mpin_forget_mpin
        ).setTypeface(AppUtil.getTondoBoldFont(getContext()))
        (rootView.findViewById<EditText>(
            R.id.et_resetMpin_confirm
        )).setTypeface(AppUtil.getRegularFont(getContext()))
        (rootView.findViewById<EditText>(
            R.id.et_resetMpin_current
        )).setTypeface(AppUtil.getRegularFont(getContext()))
        (rootView.findViewById<EditText>(
            R.id.et_resetMpin_new
        )).setTypeface(AppUtil.getRegularFont(getContext()))
        (rootView.findViewById<Button>(R.id.btn_resetMpin_submit)).setTypeface(
            AppUtil.getTondoBoldFont(
                getContext()
            )
        )

        // Without arguments the title keeps whatever the layout sets. OPEN_FROM is matched
        // ignoring case, so "forget mpin" or "FORGET MPIN" both switch the current-mPIN hint to
        // hint_default_mpin and the title to forget_mpin. Any other value, or a missing key, gives
        // "Change mPIN".
        val arguments = getArguments()
        if (arguments != null) {
            val changePinType = arguments.getString("OPEN_FROM", null)
            if (changePinType != null && changePinType.equals(
                    "Forget mPIN",
                    ignoreCase = true
                )
            ) {
                currentMpinLayout.setHint(getString(R.string.hint_default_mpin))
                titleView.text = getString(R.string.forget_mpin)
            } else {
                titleView.text = "Change mPIN"
            }
        }

        return rootView
    }

    /**
     * Both dialog buttons only dismiss the dialog; no other state changes.
     */
    override // app.dialog2.MessageDialogListener
    fun onFirstButton(messageDialog: MessageDialog) {
        messageDialog.dismiss()
    }

    override fun onSecondButton(dialog: MessageDialog) {
        dialog.dismiss()
    }

    /**
     * Returning null supplies no screen or journey name to the base class.
     */
    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    /**
     * Both branches first need fine-location permission and location turned on, otherwise
     * initiateLocation(true) runs. Next, LocationChecks.i() and j() must both return true,
     * otherwise a latlon_not_match error dialog is shown. Only after these gates does submit
     * validate input or the forget link navigate. The view!! throws if a null view is passed.
     */
    override // android.view.View.OnClickListener
    fun onClick(view: View?) {
        if (view!!.id == R.id.btn_resetMpin_submit) {
            if (PermissionUtils.isLocationPermissionGranted(
                    getActivity(), "android.permission.ACCESS_FINE_LOCATION"
                ) && AppUtil.isLocationEnabled(getActivity())
            ) {
                if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                    // Each field must be exactly 4 characters, checked in the order current, new,
                    // confirm. The first failing check stops the chain, and control falls to the
                    // return below without anything being sent.
                    if (AppUtil.validateExactLength(
                            currentMpinLayout,
                            "Enter current mPIN",
                            "Enter correct length Current mPIN",
                            4
                        )
                    ) {
                        if (AppUtil.validateExactLength(
                                newMpinLayout,
                                "Enter new mPIN",
                                "Enter correct length new mPIN",
                                4
                            )
                        ) {
                            if (AppUtil.validateExactLength(
                                    confirmMpinLayout,
                                    "Enter new mPIN",
                                    "Enter correct length Confirm New mPIN",
                                    4
                                )
                            ) {
                                val inputText2 =
                                    getInputText(
                                        newMpinLayout
                                    )
                                val inputText3 =
                                    getInputText(
                                        confirmMpinLayout
                                    )
                                // The comparison ignores case. With new "1234" and confirm "1235",
                                // both layouts get the mismatch error and the method returns
                                // before the current mPIN is read, so no request is built.
                                // inputText2!! throws if getInputText returns null.
                                if (!inputText2!!.equals(inputText3, ignoreCase = true)) {
                                    newMpinLayout.setError("New and confirm entered mPin are not equal.")
                                    confirmMpinLayout.setError("New and confirm entered mPin are not equal.")
                                    return
                                }
                                val inputText =
                                    getInputText(
                                        currentMpinLayout
                                    )
                                // The DTO carries all three entered values, plus a fresh random
                                // session id from AppUtil.generateRandomId() and fixed channel,
                                // category and language values.
                                val mPINChangeDTO = MPINChangeDTO()
                                mPINChangeDTO.setFeSessionId(AppUtil.generateRandomId())
                                mPINChangeDTO.setChannel("RAPP")
                                mPINChangeDTO.setCategory("RET")
                                mPINChangeDTO.setCurrentMPIN(inputText)
                                mPINChangeDTO.setNewMPIN(inputText2)
                                mPINChangeDTO.setConfirmNewMPIN(inputText3)
                                mPINChangeDTO.setLangId("001")
                                // Progress is shown before the task is queued. In this fragment
                                // only onMPinChange dismisses it, so the progress stays up until
                                // an MpinChangeEvent arrives while the view exists.
                                DialogUtil.showProgress(getActivity())
                                // The request runs on the shared executor, off the UI thread. Its
                                // result comes back through the bus; the Future returned by submit
                                // is discarded.
                                ThreadPools.executor
                                    .submit(MpinChangeTask(mPINChangeDTO))

                            }
                        }
                    }
                    // Reached both after any failed length check and after a successful submit.
                    return
                }
                AppUtil.showErrorDialog(getContext(), getString(R.string.latlon_not_match))
                return
            }
            // When permission is missing or location is off, initiateLocation(true) runs instead
            // of submitting.
            initiateLocation(true)
        } else if (view.id == R.id.tv_reset_mpin_forget_mpin) {
            if (PermissionUtils.isLocationPermissionGranted(
                    getActivity(), "android.permission.ACCESS_FINE_LOCATION"
                ) && AppUtil.isLocationEnabled(getActivity())
            ) {
                if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                    // Opens ForgetMpinFragment with argument mPin = 5, replaces frag_container and
                    // pushes a "Forget mPIN" back-stack entry so Back returns to this form. The
                    // cast throws ClassCastException if the host is not an APBActivity.
                    val forgetMpinFragment = ForgetMpinFragment()
                    val bundle = Bundle()
                    bundle.putInt("mPin", 5)
                    forgetMpinFragment.setArguments(bundle)
                    (getActivity() as APBActivity).supportFragmentManager.beginTransaction()
                        .addToBackStack("Forget mPIN")
                        .replace(R.id.frag_container, forgetMpinFragment)
                        .commit()

                    return
                }
                AppUtil.showErrorDialog(getContext(), getString(R.string.latlon_not_match))
            } else {
                initiateLocation(true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the fragment receives no MpinChangeEvent, so a request still in flight will
        // not open FragmentResult from here.
        MainThreadHolder.bus.unregister(this)
    }

    /**
     * Opens FragmentResult with whichFragmentToLoad 5 and the response's code (-1 without a response).
     * The message is the response's messageText, or a fixed fallback when the response is null.
     */
    @Subscribe
    fun onMPinChange(event: MpinChangeEvent) {
        // Dismisses the progress shown in onClick before choosing which result to show.
        DialogUtil.dismissProgress()
        val mPINChangeResponse: MPINChangeResponse? = event.response
        val fragmentResult = FragmentResult()
        val bundle = CommonUtils2.bundleWithInt("whichFragmentToLoad", 5)
        // With a response, messageText goes under both msg and errMsg. The null branch sets only
        // errMsg, so FragmentResult then gets no msg key.
        if (mPINChangeResponse != null) {
            bundle.putInt("code", mPINChangeResponse.code)
            bundle.putString("msg", mPINChangeResponse.messageText)
            bundle.putString("errMsg", mPINChangeResponse.messageText)
        } else {
            bundle.putInt("code", -1)
            bundle.putString("errMsg", "Something Went Wrong.")
        }
        // The result screen replaces frag_container and adds a "Result" back-stack entry, using
        // the same APBActivity cast as the forget link.
        fragmentResult.arguments = bundle
        (getActivity() as APBActivity).supportFragmentManager.beginTransaction().addToBackStack("Result")
            .replace(R.id.frag_container, fragmentResult).commit()
    }

    /**
     * The parameter is nullable, but the layout and its EditText are both forced with !!, so a
     * null layout or one without an EditText throws NullPointerException. Error display is enabled
     * first, then the watcher is built with this fragment, the layout and 6.
     */
    fun enableErrorClearing(textInputLayout: TextInputLayout?) {
        textInputLayout!!.setErrorEnabled(true)
        textInputLayout.getEditText()!!.addTextChangedListener(
            FieldTextWatcher(
                this,
                textInputLayout,
                6
            )
        )
    }
}
