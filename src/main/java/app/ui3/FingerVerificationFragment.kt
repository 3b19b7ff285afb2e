/*
 * Runs a fingerprint confirmation screen for customer requests and sends the server's reply on to
 * a result screen. A tap on the fingerprint image must pass the location and declaration gates,
 * and then starts a scan. The scan's LiveData and the view model's successData and errorData are
 * all observed through BiometricResultObserver, with tags 0, 1 and 2. Replies arrive as
 * CustomerSOAEvent or MPINResetEvent in the @Subscribe methods, which depend on the registration
 * made in onCreateView and dropped in onDestroyView. Retryable failures keep the user here through
 * showErrorMessage and attemptCount; every other outcome goes to navigateToResult, whose bundle
 * depends on mType.
 */
package app.ui3

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import app.viewmodel7.BcDetailsViewModel
import app.async.CallbackRunnable
import biometric.device.BiometricDataListener
import biometric.device.BiometricDeviceController
import dateutil.DateFormatter
import app.event2.MPINResetEvent
import soa.event.CustomerSOAEvent
import org.greenrobot.eventbus.Subscribe

class FingerVerificationFragment : BaseEventFragment(), View.OnClickListener, BiometricDataListener {

    lateinit var rootView: View
    /**
     * Set from the whichFragmentToLoad argument in onCreateView. 3001, 3002 and 3003 select the
     * texts shown and the bundle navigateToResult builds; any other value, including this default
     * 0, keeps the layout's own texts and sends only the code.
     */
    var mType: Int = DEFAULT_TYPE
    lateinit var mTvDeclarationForFinger: TextView
    lateinit var mTvError: TextView
    lateinit var mCheckBox: CheckBox
    var isAnimating = false
    /**
     * Kept so navigateToResult can copy the 3003 keys (customerNumber, tosendSMSCustomer,
     * emailCustomer and the two time values) straight from the original arguments.
     */
    var mFragArguments: Bundle? = null
    /**
     * Filled only for types 3001 and 3002; type 3003 reads its customer number from mFragArguments
     * instead.
     */
    var customerNumber: String? = null

    companion object {
        private const val DEFAULT_TYPE = 0
    }

    var pidData: PIDDataClass? = null

    override fun getEventJourneyName(): FirebaseJourneyName? = null

    override fun getEventScreenName(): FirebaseScreenName? = null

    lateinit var viewModel: BcDetailsViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onClick(view: View) {
        when (view.id) {

            // A scan needs fine location permission and location switched on. Without them,
            // location setup starts instead and no capture is made. After that, both LocationChecks checks
            // must pass or an error dialog is shown.
            R.id.imgView_finger_print -> if (PermissionUtils.hasPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) && AppUtil.isLocationEnabled(activity)
            ) {
                if (LocationChecks.i() && LocationChecks.j()) {

                    // A scan also needs the declaration box ticked; with the box unticked, the tap
                    // only shows a toast and changes nothing else.
                    if (mCheckBox != null && mCheckBox!!.isChecked) {
                        // Hide error text
                        mTvError.setVisibility(View.GONE)
                        // Start biometric scan with observer
                        BiometricDeviceController.getInstance().startScan(requireContext())
                            .observe(viewLifecycleOwner, BiometricResultObserver(this, 0))
                    } else {

                        Toast.makeText(
                            context,
                            getString(R.string.apb_check_declaration),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                } else {

                    AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                }
            } else {

                // The click ends here without a scan once the base class's initiateLocation has
                // been called with true.
                initiateLocation(true)

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE on the host activity's window keeps this screen out of screenshots and off
        // non-secure displays. It is set on the activity window, not only on this fragment's view,
        // and this fragment does not clear it.
        val window = requireActivity().getWindow()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // No parent is passed, so the root is not attached here; the fragment manager adds the
        // returned view to the container.
        rootView = inflater.inflate(R.layout.frag_fingerverification, null)

        // Registration is paired with the unregister in onDestroyView, so the @Subscribe handlers
        // below are registered only from view creation until view destruction.
        com.zalmevex.apblib.util.MainThreadHolder.mainThreadConsumer.register(this)

        // The view model is scoped to this fragment, and the observers use viewLifecycleOwner so
        // they detach with the view. The observers differ only by tag: 1 for successData, 2 for
        // errorData, and 0 for the scan started in onClick.
        viewModel = ViewModelProvider(this).get(BcDetailsViewModel::class.java)
        viewModel.successData.observe(viewLifecycleOwner, BiometricResultObserver(this, 1))
        viewModel.errorData.observe(viewLifecycleOwner, BiometricResultObserver(this, 2))

        val tvDeclaration = rootView.findViewById<View>(R.id.tv_frag_verify_declaration) as TextView
        mTvDeclarationForFinger = tvDeclaration
        val robotoLight = AppUtil.getRobotoLightFont(context)
        val fontTondo = AppUtil.getTondoBoldFont(context)
        val cscheckbox = rootView.findViewById<View>(R.id.checkbox_finger_declaration) as CheckBox
        mCheckBox = cscheckbox
        mCheckBox!!.setOnCheckedChangeListener(ToggleListener(this, 1, 1))
        val tvTitle = rootView.findViewById<View>(R.id.tv_frag_verify_title) as TextView
        tvTitle.typeface = fontTondo
        // Arguments are required; the !! throws when the fragment was created without a bundle.
        val args = arguments!!
        mFragArguments = args

        val fingerprintContext = args.getString("fingerprintContext")
        // A non-empty fingerprintContext replaces the declaration text, but the type-specific
        // declaration set below overwrites it for types 3001 and 3002.
        if (AppUtil.isNonEmpty(fingerprintContext)) {
            tvDeclaration.text = fingerprintContext
        }
        // Bundle.getInt returns 0 when the key is missing, which equals DEFAULT_TYPE and matches
        // none of the cases below.
        mType = args.getInt("whichFragmentToLoad")
        when (mType) {

            // Types 3001 and 3002 reveal the charges text view, fill it and the declaration from
            // string resources, and set a fixed title.
            3001 -> {
                customerNumber = args.getString("customerNumber")
                val tvAmount = rootView.findViewById<View>(R.id.tv_frag_verify_charges) as TextView
                tvAmount.visibility = View.VISIBLE
                tvAmount.text = getString(R.string.customer_mpin_reset)
                mTvDeclarationForFinger.text = getString(R.string.customer_mpin_declaration)
                tvTitle.text = "Customer mPIN Reset"
            }

            3002 -> {
                customerNumber = args.getString("customerNumber")
                val tvAmount = rootView.findViewById<View>(R.id.tv_frag_verify_charges) as TextView
                tvAmount.visibility = View.VISIBLE
                tvAmount.text = getString(R.string.customer_account_detail)
                mTvDeclarationForFinger.text = getString(R.string.customer_account_declaration)
                tvTitle.text = "Customer Account Details"
            }

            3003 -> args.getBoolean("tosendSMSCustomer")
        }
        mTvDeclarationForFinger.typeface = robotoLight
        val tvCardTitle = rootView.findViewById<View>(R.id.tv_frag_verify_card_title) as TextView
        tvCardTitle.typeface = robotoLight
        val tvErr = rootView.findViewById<View>(R.id.tv_frag_finger_error) as TextView
        mTvError = tvErr
        mTvError.setTypeface(fontTondo)
        // Only the fingerprint image is wired to onClick, and it is the only id that onClick
        // handles.
        rootView.findViewById<View>(R.id.imgView_finger_print).setOnClickListener(this)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        com.zalmevex.apblib.util.MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    override fun onDetach() {
        super.onDetach()
    }

    @Subscribe
    fun onCustomerSOASent(customerSOAEvent: CustomerSOAEvent) {
        // The progress dialog is dismissed first so that it closes on every path, including the
        // early returns for retryable errors.
        DialogUtil.dismissProgress()
        val apbBaseResponse = customerSOAEvent.response
        if (apbBaseResponse != null) {
            apbBaseResponse.code
        }

        // Only a response with code 2 is checked for retryable errors. 4501-V, 2502-F and 2501-F
        // are shown as a timeout and 3501-E as a biometric mismatch, and the user stays here while
        // attempts remain. Every other outcome goes straight to the result screen, with code 0 on
        // success and -1 otherwise.
        if (apbBaseResponse != null && apbBaseResponse.code == 2) {
            val errorCode = apbBaseResponse.errorCode
            // Matching ignores case, so 4501-v also counts as a timeout. For example, code 2 with
            // errorCode 3501-E shows the mismatch text, while code 2 with any other errorCode
            // falls through and leaves with -1.
            if (errorCode != null && (errorCode.equals("4501-V", true) || errorCode.equals(
                    "2502-F",
                    true
                ) || errorCode.equals("2501-F", true))
            ) {
                showErrorMessage("Request has been timed out. Please try again.")
                return
            } else if (errorCode != null && errorCode.equals("3501-E", true)) {
                showErrorMessage("Aadhaar number and biometric scan did not match. Please Try again. Please clean device surface. Inform customer to clean hands or try different finger.")
                return
            }
        }

        // A null response gets a fixed message; otherwise the server's messageText is passed on,
        // which may itself be null.
        val s =
            if (apbBaseResponse == null) "Something went wrong!" else apbBaseResponse.messageText
        // For example, code 0 gives 0, code 2 with an unlisted errorCode gives -1, and a null
        // response gives -1.
        val i = if (apbBaseResponse != null && apbBaseResponse.code == 0) 0 else -1
        navigateToResult(i, "", s)
    }

    @Subscribe
    fun onMPINReset(mPINResetEvent: MPINResetEvent) {
        val s: String?
        AppUtils2.onApiResponse()
        DialogUtil.dismissProgress()
        val customerMPINResetResponse = mPINResetEvent.response
        // Success needs both code 0 and a non-null responseDTO. A reply with code 0 but no
        // responseDTO takes this failure branch and is reported as -1.
        if (customerMPINResetResponse == null || customerMPINResetResponse.code != 0 || customerMPINResetResponse.responseDTO == null) {

            // These are the same retryable codes as in onCustomerSOASent, and they keep the user
            // on this screen while attempts remain.
            if (customerMPINResetResponse != null && customerMPINResetResponse.code == 2) {
                val errorCode = customerMPINResetResponse.errorCode
                if (errorCode != null && (errorCode.equals(
                        "4501-V",
                        true
                    ) || errorCode.equals("2502-F", true) || errorCode.equals(
                        "2501-F",
                        true
                    ))
                ) {
                    showErrorMessage("Request has been timed out. Please try again.")
                    return
                } else if (errorCode != null && errorCode.equals("3501-E", true)) {
                    showErrorMessage("Aadhaar number and biometric scan did not match. Please Try again. Please clean device surface. Inform customer to clean hands or try different finger.")
                    return
                }
            }

            // Every failure is reported as -1, whatever code the server returned.
            val i = -1
            var str = ""
            if (customerMPINResetResponse == null) {
                s = getString(R.string.something_went_wrong)
            } else {
                s = customerMPINResetResponse.messageText
            }
            navigateToResult(i, str, s)
        }
        else{
            // Code is 0 here, because the failure branch took every other value. The message comes
            // from the messageText entry of responseDTO rather than from the response's own
            // messageText.
            val i = customerMPINResetResponse.code
            val userSelectedAddress = customerMPINResetResponse.responseDTO.optString("messageText")
            s = customerMPINResetResponse.responseDTO.optString("messageText")
            navigateToResult(i, userSelectedAddress, s)
        }
    }

    /**
     * Counts retryable failures for this fragment instance; nothing in this class resets it, so
     * failures from separate scans add up.
     */
    var attemptCount = 0

    // Allows three retries before moving on to the result screen
    fun showErrorMessage(message: String) {
        // Worked example: the first three failures set attemptCount to 1, 2 and 3 and show 2, 1
        // and 0 attempts left. The fourth finds 3 and navigates with code -1 and the latest
        // message.
        if (attemptCount >= 3) {
            navigateToResult(-1, "", message)
            return
        } else {
            ++attemptCount

            mTvError.visibility = View.VISIBLE
            mTvError.text = message + "\n" + (3 - attemptCount) + " Attempt" + " left"
            // The glow animation restarts only while the declaration box is still ticked.
            if (mCheckBox.isChecked) {
                isAnimating = false
                startAnimation()
            }


        }
    }

    /**
     * Builds FragmentResult's arguments from mType and the outcome, then swaps the result screen
     * into frag_container.
     */
    fun navigateToResult(code: Int, messageText: String?, errorMessage: String?) {
        val fragment = FragmentResult()

        val bundle = Bundle()

        when (mType) {
            3001 -> {
                // Type 3001 asks the result screen for type 20; types 3002 and 3003 forward their
                // own number.
                bundle.putInt("whichFragmentToLoad", 20)
                bundle.putString("customerNumber", customerNumber)
                bundle.putString("customerErr", errorMessage)
            }
            3002 -> {
                bundle.putInt("whichFragmentToLoad", 3002)
                bundle.putString("customerNumber", customerNumber)
                bundle.putString("customerErr", errorMessage)
            }
            3003 -> {

                bundle.putInt("whichFragmentToLoad", 3003)
                bundle.putString("customerNumber", mFragArguments!!.getString("customerNumber"))
                bundle.putBoolean("tosendSMSCustomer", mFragArguments!!.getBoolean("tosendSMSCustomer"))
                bundle.putString("emailCustomer", mFragArguments!!.getString("emailCustomer"))
                // A date range line is added only when the statement is not sent by SMS. Both time
                // values are read as yyyy-MM-dd and shown as dd-MMM-yyyy.
                if (!mFragArguments!!.getBoolean("tosendSMSCustomer")) {
                    val fromTime = mFragArguments!!.getString("fromTimeCustomer")
                    val toTime = mFragArguments!!.getString("toTimeCustomer")
                    bundle.putString(
                        "succcessDateRangeText",
                        "Statement from " + DateFormatter.reformat("yyyy-MM-dd", "dd-MMM-yyyy", fromTime) + " to " + DateFormatter.reformat(
                            "yyyy-MM-dd",
                            "dd-MMM-yyyy",
                            toTime
                        )
                    )
                }
            }
        }

        // The code is always set, so a type outside 3001, 3002 and 3003 still sends the outcome,
        // with no other keys.
        bundle.putInt("code", code)

        fragment.setArguments(bundle)

        val fragmentManager = requireActivity().getSupportFragmentManager()
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE. With a null name it pops every back
        // stack entry before the result transaction is added.
        fragmentManager.popBackStack(null as String?, 1)
        // commitAllowingStateLoss lets the commit go ahead even after the activity has saved its
        // instance state, at the cost of this transaction not being restored.
        requireActivity().supportFragmentManager.beginTransaction().addToBackStack(
            "Result"
        ).replace(R.id.frag_container, fragment).commitAllowingStateLoss()
    }


    override fun sendData(
        pidData: PIDDataClass,
        aadhaarTransId: String,
        fingerType: String,
        addInfo2: String
    ) {
        // Posts the captured data to the main thread with tag 2, so CallbackRunnable runs there
        // whichever thread calls sendData. getActivity()!! requires the fragment to be attached
        // when the data arrives.
        getActivity()!!.runOnUiThread(CallbackRunnable(this, aadhaarTransId, pidData, fingerType, 2))
    }

    /**
     * Swaps the fingerprint image to the glow drawable and runs anim_alpha on it; stopAnimation
     * undoes both.
     */
    fun startAnimation() {
        (rootView.findViewById<View>(R.id.imgView_finger_print) as ImageView).setImageResource(R.drawable.ic_glow)
        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha)
        rootView.findViewById<View>(R.id.imgView_finger_print).startAnimation(animation)
    }


    /**
     * Clears the running animation before restoring ic_thumb_scan, the reverse of the order in
     * startAnimation.
     */
    fun stopAnimation() {
        rootView.findViewById<View>(R.id.imgView_finger_print).clearAnimation()
        (rootView.findViewById<View>(R.id.imgView_finger_print) as ImageView).setImageResource(R.drawable.ic_thumb_scan)
    }


}
