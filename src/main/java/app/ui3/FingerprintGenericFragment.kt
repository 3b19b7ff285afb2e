/*
 * Collects a biometric capture for a host screen, either a fingerprint scan or a face capture, and
 * hands the result to a FingerprintCallback. The capture taps and the Proceed button all check the
 * scanCallback guard, location permission and state, the two LocationChecks checks and then the
 * declaration box. Fingerprint data arrives through sendData and face data through
 * onFaceDataResult, and each is posted to the main thread. Proceed reads the PIDDataClass held in
 * resultLiveData, saves its device details and calls the listener, which is taken from the host
 * activity in onAttach and cleared in onDetach.
 */
package app.ui3

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.ApblApplication
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.core.faceauth.FaceAuthActivity
import com.garnerex.core.faceauth.model.CaptureResponse
import com.garnerex.core.faceauth.model.interfaces.FaceDataInterface
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import app.viewmodel7.BcDetailsViewModel
import app.debitcard.ui2.FingerprintResultTask
import app.faceauth.FaceAuthManager
import biometric.device.BiometricDataListener
import biometric.device.BiometricDeviceController

class FingerprintGenericFragment : BaseEventFragment, View.OnClickListener, BiometricDataListener, FaceDataInterface {

    @JvmField val TAG = "FragmentFingerprintGeneric"

    lateinit var rootView: View
    lateinit var fragArguments: Bundle
    lateinit var declarationCheckBox: CheckBox
    lateinit var errorText: TextView
    lateinit var faceAuthImage: ImageView
    lateinit var faceAuthLayout: LinearLayoutCompat
    lateinit var declarationText: TextView
    lateinit var fingerprintCard: CardView
    lateinit var cardTitleText: TextView

    /**
     * False for the empty constructor and true for the Int one. It only matters when Proceed is
     * tapped with the declaration box unticked.
     */
    var declarationOptional: Boolean = false
    /**
     * Receives the capture when Proceed is tapped. While it is null, Proceed saves nothing and
     * calls nobody.
     */
    @JvmField
    var listener: FingerprintCallback? = null


    @JvmField
    var captureCallback: CaptureCallback? = null
    /**
     * While this is set and isReady() returns true, every click on this screen is ignored.
     */
    @JvmField
    var scanCallback: ValidityCheck? = null

    /**
     * Holds the capture that Proceed forwards. It must have a value before Proceed runs, because
     * the reads there use !!.
     */
    val resultLiveData = MutableLiveData<PIDDataClass>()

    lateinit var viewModel: BcDetailsViewModel

    constructor()
    /**
     * Only the choice of this constructor matters: any Int sets declarationOptional to true.
     */
    constructor(declarationOptional: Int) {
        this.declarationOptional = true
    }

    override fun getEventJourneyName(): FirebaseJourneyName? = null

    override fun getEventScreenName(): FirebaseScreenName? = null

    /**
     * Empty body, so any event handed to this hook is dropped.
     */
    override fun logFirebaseEvent(event: String?, bundle: Bundle?) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The smart cast makes the host activity the listener only when it implements
        // FingerprintResultListener. Otherwise listener keeps whatever value was set on the public
        // field.
        if (context is FingerprintResultListener) {
            listener = context
        }
    }

    override fun onClick(view: View) {
        // This guard runs before the id switch, so it blocks fingerprint, face and Proceed clicks
        // alike.
        if (scanCallback != null && scanCallback!!.isReady()) {
            return
        }
        when {
            view.id == R.id.imgView_finger_print -> {
                if (PermissionUtils.hasPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) && AppUtil.isLocationEnabled(activity)
                ) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        if (declarationCheckBox != null && declarationCheckBox!!.isChecked) {
                            // The error view doubles as a status line: it is cleared, shown and
                            // set to the device_reconnect text while the scan runs. Tag 0 marks
                            // scan results, against 1 and 2 for the view model's data.
                            errorText.text = ""
                            errorText.visibility = View.VISIBLE
                            errorText.text = getString(R.string.device_reconnect)
                            BiometricDeviceController.getInstance().startScan(requireContext())
                                .observe(viewLifecycleOwner, BiometricVendorObserver(this, 0))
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
                    initiateLocation(true)
                }
            }
            view.id == R.id.imgView_face_auth -> {
                if (PermissionUtils.hasPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) && AppUtil.isLocationEnabled(activity)
                ) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        if (declarationCheckBox != null && declarationCheckBox!!.isChecked) {
                            errorText.text = ""
                            errorText.visibility = View.VISIBLE
                            // The instance from getInstance is configured before the activity
                            // starts. skipCheck is turned off, and this fragment is registered as
                            // the FaceDataInterface for the capture.
                            val faceConfig = FaceAuthManager.Companion.getInstance()
                            val activity = activity
                            faceConfig.skipCheck = false
                            faceConfig.faceData = this
                            val intent = Intent(activity, FaceAuthActivity::class.java)
                            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing FaceAuthActivity in the
                            // task and finishes the activities above it, instead of stacking a
                            // second one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            var canStart = false
                            var mPackageName: String? = null
                            // getCallingPackage returns null unless the host activity was started
                            // for a result, so a host opened with a plain startActivity always
                            // allows capture.
                            mPackageName = if (activity != null) {
                                activity!!.getCallingPackage()
                            } else {
                                null
                            }
                            val Array = arrayOf<String>(
                                "com.zalmevex.agilelabs.retailerapp",
                                "com.zalmevex.apblib.aadhaarpay",
                                "com.valtarix",
                                "com.pridelor.merchant",
                                "com.ixlevio",
                                "com.pridelor.merchant.debug",
                                "com.ixlevio.debug",
                                "com.zalmevex.airtelwork",
                                "com.zalmevex.agilelab.eactivation"
                            )

                            // Face capture is launched when there is no calling package or it is a known one
                            if (mPackageName == null || Array.contains(mPackageName)) {
                                canStart = true
                            }

                            // An unlisted calling package or a detached fragment leaves the tap
                            // with no visible response.
                            if (canStart && activity != null) {
                                activity!!.startActivity(intent)
                            }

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
                    initiateLocation(true)
                }
            }
            view.id == R.id.btn_proceed -> {
                if (PermissionUtils.hasPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) && AppUtil.isLocationEnabled(activity)
                ) {
                    if (LocationChecks.i() && LocationChecks.j()) {

                        if (declarationCheckBox != null && declarationCheckBox!!.isChecked) {
                            // Setting the value to itself makes LiveData dispatch it again to its
                            // active observers before it is forwarded.
                            resultLiveData.value = resultLiveData.value
                            if (listener != null) {
                                // The provider code, service ID, service version, device code and
                                // model ID are saved before the listener call, and only when a
                                // listener exists.
                                val piddc: PIDDataClass = resultLiveData.value!!
                                val deviceCode: String? = piddc.registeredDeviceCode
                                val modelID: String? = piddc.registeredDeviceModelID
                                AppUtils2.saveDeviceInfo(
                                    piddc.registeredDeviceProviderCode, piddc.registeredDeviceServiceID, piddc.registeredDeviceServiceVersion, deviceCode,
                                    modelID
                                )
                                listener!!.onFingerprintResult(piddc)
                            }
                        } else {
                            // With the box unticked, a fragment built with the Int constructor
                            // shows a toast. One built with the empty constructor forwards the
                            // capture without the declaration.
                            if (declarationOptional) {
                                Toast.makeText(
                                    context,
                                    "Please Check Declaration First",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // This is the same forwarding as in the ticked case above.
                                resultLiveData.value = resultLiveData.value
                                if (listener != null) {
                                    val piddc: PIDDataClass = resultLiveData.value!!
                                    val deviceCode: String? = piddc.registeredDeviceCode
                                    val modelID: String? = piddc.registeredDeviceModelID
                                    AppUtils2.saveDeviceInfo(
                                        piddc.registeredDeviceProviderCode, piddc.registeredDeviceServiceID, piddc.registeredDeviceServiceVersion, deviceCode,
                                        modelID
                                    )
                                    listener!!.onFingerprintResult(piddc)
                                }
                            }

                        }


                    } else {
                        AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                    }
                } else {
                    initiateLocation(true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Secures the host activity's window against screenshots and non-secure displays; the flag
        // is set on the whole window, not only this view.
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
        // The root is inflated without a parent; the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.frag_fingerverification_generic, null)

        // This registration pairs with the unregister in onDestroyView, so it lasts as long as the
        // view.
        com.zalmevex.apblib.util.MainThreadHolder.mainThreadConsumer.register(this)

        viewModel = ViewModelProvider(this).get(BcDetailsViewModel::class.java)
        // The tags separate the sources: 1 for successData and 2 for errorData, with 0 used for
        // scans started in onClick.
        viewModel.successData.observe(viewLifecycleOwner, BiometricVendorObserver(this, 1))
        viewModel.errorData.observe(viewLifecycleOwner, BiometricVendorObserver(this, 2))

        fingerprintCard = rootView.findViewById<View>(R.id.card_view_finger_print) as CardView
        declarationText = rootView.findViewById<View>(R.id.tv_frag_verify_declaration) as TextView
        cardTitleText = rootView.findViewById<View>(R.id.tv_frag_verify_card_title) as TextView
        val robotoLight = AppUtil.getRobotoLightFont(context)
        val fontTondo = AppUtil.getTondoBoldFont(context)
        val cscheckbox = rootView.findViewById<View>(R.id.checkbox_finger_declaration) as CheckBox
        declarationCheckBox = cscheckbox
        declarationCheckBox!!.setOnCheckedChangeListener(ToggleListener(this, 1, 2))

        // A missing arguments bundle throws here. The keys read below are all optional: a missing
        // string gives null and a missing boolean gives false.
        fragArguments = getArguments()!!
        val fingerprintContext = fragArguments.getString("fingerprintContext")
        // fingerprintContext and fingerprintHeader replace the layout texts only when they are
        // non-empty.
        if (AppUtil.isNonEmpty(fingerprintContext)) {
            declarationText.text = fingerprintContext
        }
        val headerText =
            fragArguments.getString("fingerprintHeader")
        if (AppUtil.isNonEmpty(headerText)) {
            cardTitleText.text = headerText
        }

        declarationText.typeface = robotoLight
        cardTitleText.typeface = fontTondo
        val tvCardTitle = rootView.findViewById<View>(R.id.tv_frag_verify_card_title) as TextView
        tvCardTitle.typeface = fontTondo
        val tvErr = rootView.findViewById<View>(R.id.tv_frag_finger_error) as TextView
        errorText = tvErr
        errorText.typeface = fontTondo
        // The card and the fingerprint image both send their clicks to onClick.
        fingerprintCard.setOnClickListener(this)
        rootView.findViewById<View>(R.id.imgView_finger_print).setOnClickListener(this)
        faceAuthImage = rootView.findViewById<View>(R.id.imgView_face_auth) as ImageView
        faceAuthLayout = rootView.findViewById<View>(R.id.ll_face_auth) as LinearLayoutCompat
        faceAuthImage.setOnClickListener(this)
        // When faceAuthHeader is true, the face option is shown and both images are resized to 200
        // by 200. LayoutParams sizes are in pixels, so the physical size depends on screen
        // density.
        val isFaceAuthRequired = fragArguments.getBoolean("faceAuthHeader")
        if (isFaceAuthRequired) {
            faceAuthLayout.setVisibility(View.VISIBLE)
            val lp = faceAuthImage.getLayoutParams()!!
            lp.width = 200
            lp.height = 200
            faceAuthImage.setLayoutParams(lp)
            val lp2 = rootView.findViewById<View>(R.id.imgView_finger_print).getLayoutParams()!!
            lp2.width = 200
            lp2.height = 200
            rootView.findViewById<View>(R.id.imgView_finger_print).setLayoutParams(lp2)
        }
        val proceedButton = rootView.findViewById<View>(R.id.btn_proceed) as Button
        val ctx = ApblApplication.appContext
        // Proceed starts hidden but is still wired to onClick, so it works as soon as it is made
        // visible.
        proceedButton.setVisibility(View.GONE)
        proceedButton.setOnClickListener(this)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        com.zalmevex.apblib.util.MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener keeps Proceed from calling a host that is no longer attached.
        listener = null
    }

    /**
     * Swaps the fingerprint image to the glow drawable and runs anim_alpha on it.
     */
    fun startAnimation() {
        (rootView.findViewById<View>(R.id.imgView_finger_print) as ImageView).setImageResource(R.drawable.ic_glow)
        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha)
        rootView.findViewById<View>(R.id.imgView_finger_print).startAnimation(animation)
    }

    override fun sendData(
        result: PIDDataClass?,
        aadharData: String,
        addInfo1: String?,
        addInfo2: String?
    ) {
        // Hands the fingerprint data to FingerprintResultTask on the main thread with tag 1.
        // requireActivity throws if the fragment is detached when the data arrives.
        requireActivity().runOnUiThread(FingerprintResultTask(this, aadharData, result, addInfo1, 1))
    }

    override fun onFaceDataResult(
        captureResponse: CaptureResponse?,
        i: Int,
        s: String?
    ) {
        // Posts the face capture response and its message to the main thread through
        // MergedRunnables; like sendData, it needs an attached fragment.
        requireActivity().runOnUiThread(androidx.room.MergedRunnables(this, captureResponse, s))
    }

}
