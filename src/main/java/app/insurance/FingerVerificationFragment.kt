/*
 * Drives a fingerprint verification screen: the user ticks a declaration checkbox, then taps the
 * fingerprint image to start a biometric scan. Arguments read in onCreateView choose the
 * declaration text and whether the declaration row is shown. onAttach binds the InsuranceCallBack
 * and ICallBackPaymentHub owners, each looked up on the parent fragment first and then the
 * activity. startFingerprintCapture observes the LiveData returned by startScan with
 * DialogClickListener, and sendData, the BiometricDataListener entry point, passes fid, PID data
 * and dpid to the UI thread in a CallbackRunnable. The fragment stays registered on
 * MainThreadHolder.bus and observes the view model only while its view exists.
 */
package app.insurance

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.apy.callback.ICallBackPaymentHub
import com.zalmevex.apblib.dalnovan.InsuranceCallBack
import com.zalmevex.apblib.dalnovan.dto.RequestData
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R
import app.otp3.FingerprintCallback
import app.async.CallbackRunnable
import app.ui3.ToggleListener
import app.viewmodel7.BcDetailsViewModel
import biometric.device.BiometricDeviceController
import biometric.device.BiometricDataListener

class FingerVerificationFragment() : Fragment(),
                                     View.OnClickListener,
                                     FingerprintCallback,
                                     BiometricDataListener {

    val logTag: String = "APBPaymentFragment"

    lateinit var rootView: View

    lateinit var ll_verify_declaration: LinearLayout

    lateinit var tv_finger_error: TextView

    lateinit var cb_finger_declaration: CheckBox

    var isDeclarationChecked: Boolean = false

    @JvmField var captureSubmitted: Boolean = false

    var fragManager: FragmentManager? = null

    /**
     * Read from the "payment_data" argument, and stays null when there are no arguments or no such
     * key.
     */
    var txData: RequestData?= null

    lateinit var apblViewModel: BcDetailsViewModel

    /**
     * Bundle.getString falls back to the label_i string when the key is missing or null, so the
     * declaration then reads label_i + label_i + dalnovan_aadhaar_declaration.
     */
    var customerName : String ?= null

    /**
     * Compared case-insensitively with "APY" to choose the APY declaration text, toast and click
     * flow; it defaults to an empty string, which takes the non-APY paths.
     */
    var sourceKey : String ?= null

    /**
     * Null when the argument is absent; "RPMJJBY" or "DALNOVAN", in any letter case, hides the
     * declaration row.
     */
    var mPlanName : String ?= null

    /**
     * Bound in onAttach and cleared in onDetach, so it is null whenever the fragment is not
     * attached.
     */
    var insuranceCallBack: InsuranceCallBack? = null

    var paymentHubCallBack: ICallBackPaymentHub?=null


    override fun sendData(pidData: PIDDataClass?, fid: String?, dpid: String?, rdsId: String?) {
        // runOnUiThread runs the runnable at once when already on the UI thread and posts it
        // otherwise; requireActivity() throws if the fragment is detached.
        requireActivity().runOnUiThread(CallbackRunnable(this, fid, pidData, dpid, 5))
    }

    /**
     * Must run after onViewCreated, because tv_finger_error is lateinit and the observer is tied
     * to the view lifecycle. Each call hides the old error and adds a new DialogClickListener
     * observer to a fresh startScan LiveData.
     */
    fun startFingerprintCapture() {
        ApblApplication.appContext

        tv_finger_error.visibility=View.GONE

        BiometricDeviceController.defaultConfig.activityContext.startScan(requireContext())
            .observe(getViewLifecycleOwner(),
                DialogClickListener(this, 0)
            )
    }

///region ==================================================== Override Methods ====================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE is set on the host activity's window, so its content is kept out of
        // screenshots and non-secure displays.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        // Inflated with a null parent, so no container supplies layout params for the root view.
        rootView = inflater.inflate(R.layout.frag_dalnovan_finger_verification, null)

      // Paired with unregister in onDestroyView, so bus events reach this fragment only while its
      // view exists.
      MainThreadHolder.bus.register(this)

       requireActivity().window.setSoftInputMode(
           WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
       )

        arguments?.let {
            txData = it.getParcelable("payment_data")
            customerName=it.getString("customer_name", getString(R.string.label_i))
            sourceKey=it.getString("KEY_SOURCE", "")
            mPlanName=it.getString("PPJJBY_POLICY_TYPE")

        }


        // The view model is scoped to the fragment and outlives view recreation, while both
        // observers use the view lifecycle and detach with the view.
        apblViewModel = ViewModelProvider(this).get(BcDetailsViewModel::class.java)

        apblViewModel.successData.observe(getViewLifecycleOwner(), DialogClickListener(this, 1))
        apblViewModel.errorData.observe(getViewLifecycleOwner(), DialogClickListener(this, 2))

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val regularFont = AppUtil.getRegularFont(context)
        val boldFont = AppUtil.getTondoBoldFont(context)

        fragManager = requireActivity()!!.supportFragmentManager

        cb_finger_declaration = rootView.findViewById(R.id.checkbox_finger_declaration)

        cb_finger_declaration.setOnCheckedChangeListener(ToggleListener(this, 1, 5))

        rootView.findViewById<View>(R.id.btn_frag_veri_authenticate).setOnClickListener(this)
        rootView.findViewById<View>(R.id.imgView_finger_print).setOnClickListener(this)

        ll_verify_declaration = rootView.findViewById(R.id.ll_frag_verify_declaration)
        tv_finger_error = rootView.findViewById(R.id.tv_frag_finger_error)

        tv_finger_error.typeface = boldFont

        val tv_verify_declaration = rootView.findViewById<TextView>(R.id.tv_verify_declaration)
        tv_verify_declaration.typeface = regularFont

        // APY takes priority over the name; when neither case applies, the text from the layout is
        // kept.
        if("APY".equals(sourceKey, ignoreCase = true)){
            tv_verify_declaration.text = getString(R.string.apy_payment_declaration)
        }else if(AppUtil.isNotNullOrNull(customerName)){
            // The name is placed between the two resources: label_i + name +
            // dalnovan_aadhaar_declaration.
            tv_verify_declaration.text = getString(R.string.label_i) +customerName+ getString(R.string.dalnovan_aadhaar_declaration)
        }

        rootView.findViewById<TextView>(R.id.tv_verify_thumb_title).typeface = regularFont

        // setFingerprintIcon(true) shows the same glow drawable that startAnimation uses.
        if(mPlanName!=null && (mPlanName.equals("RPMJJBY", true) || mPlanName.equals("DALNOVAN", true))){
            ll_verify_declaration.visibility=View.GONE
            setFingerprintIcon(true)
        }

    }

    /**
     * Only the fingerprint image is handled. For APY, the scan needs canProceed() to return true
     * and the checkbox to be ticked; a false canProceed() does nothing. Other sources start the
     * scan without checking the checkbox. sourceKey!! and insuranceCallBack!! throw if arguments
     * were never set or the fragment is detached.
     */
    override fun onClick(v: View) {
        when (v.getId()) {

            R.id.imgView_finger_print ->if(sourceKey!!.equals("APY", ignoreCase = true)) {
                if(insuranceCallBack!!.canProceed()) {
                    if (!cb_finger_declaration.isChecked()) {
                        showDeclarationMessage()
                    } else {
                        startFingerprintCapture()
                    }
                }
            } else {
                startFingerprintCapture()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The two lookups are independent, so InsuranceCallBack may come from the activity while
        // ICallBackPaymentHub comes from the parent fragment, or the other way round. Either
        // missing interface throws RuntimeException.
        val parentFragment = getParentFragment()
        if (parentFragment is InsuranceCallBack) {
            this.insuranceCallBack = parentFragment
        } else if (context is InsuranceCallBack) {
            this.insuranceCallBack = context
            // The cast yields null when the activity implements InsuranceCallBack but not
            // ICallBackPaymentHub. The block below then assigns this field again.
            this.paymentHubCallBack=context as? ICallBackPaymentHub
        } else {
            throw RuntimeException("Parent should implement InsuranceCallback")
        }

        if (parentFragment is ICallBackPaymentHub) {
            this.paymentHubCallBack = parentFragment
        } else if (context is ICallBackPaymentHub) {
            this.paymentHubCallBack = context
        } else {
            throw RuntimeException("Parent should implement ICallBackPaymentHub")
        }
    }

    override fun onDetach() {
        // Both callbacks are dropped so a detached fragment keeps no reference to its former
        // owners.
        super.onDetach()
        this.insuranceCallBack = null
        this.paymentHubCallBack=null
    }


    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.bus.unregister(this)
    }

///endregion >>---------------------------------- Override Methods ----------------------------------

///region ================================================ Public/Protected Methods ================================================

    fun handleCardClick(isWicAuth: Boolean) {
        // Re-enables the cardParent card, then applies the same checkbox gate as the APY click,
        // but without the source or canProceed() checks.
        val authenticationLayout: CardView = rootView.findViewById<CardView>(R.id.cardParent)
            authenticationLayout.isClickable = true
            authenticationLayout.isEnabled = true

            if (!cb_finger_declaration.isChecked()) {
                showDeclarationMessage()
            } else {
                startFingerprintCapture()
            }
    }

    fun setFingerprintIcon(isWicAuth: Boolean) {
        // true shows ic_glow and false shows ic_thumb_scan; the image view is looked up again on
        // each call.
        if (isWicAuth) {
            rootView.findViewById<ImageView>(R.id.imgView_finger_print).setImageResource(R.drawable.ic_glow)
        } else {
            rootView.findViewById<ImageView>(R.id.imgView_finger_print).setImageResource(R.drawable.ic_thumb_scan)
        }
    }

    fun showDeclarationMessage() {
        // Uses the same APY test as the declaration text, so the prompt matches the declaration
        // shown.
        if("APY".equals(sourceKey, ignoreCase = true)){
            AppUtil.showToast(activity, getString(R.string.apy_message_declaration))
        }else{
            AppUtil.showToast(activity, getString(R.string.message_declaration))
        }
    }

///endregion >>---------------------------------- Public/Protected Methods ----------------------------------


    fun startAnimation() {
        // Needs rootView to be inflated; it sets the glow icon and plays anim_alpha on the same
        // image view.
        rootView.findViewById<ImageView>(R.id.imgView_finger_print).setImageResource(R.drawable.ic_glow)
        val anim = AnimationUtils.loadAnimation(context, R.anim.anim_alpha)
        rootView.findViewById<View>(R.id.imgView_finger_print).startAnimation(anim)
    }

}
