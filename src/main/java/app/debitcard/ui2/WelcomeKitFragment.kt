/*
 * Runs the welcome-kit step of debit card issuance: the user enters a 10-digit mobile number and a
 * 16-digit card proxy number, either typed or read by a camera barcode scanner, and each proceed
 * button submits a request object to a shared thread pool. Responses come back through the
 * @Subscribe handlers, which are typed by response class; the fragment passes itself to
 * MainThreadHolder.bus.d in onCreate and to bus.f in onDestroyView. The charges handler fills the
 * cost views and sets chargeAmount, lowRetailerBalance, cardCost and checkBoxTandC, which
 * navigateNext later reads. The main proceed button either submits a Suraksha eligibility check or
 * navigates at once, and a plans response decides between SurakshaIssuanceFragment and
 * DebitCardOtpFragment. The scanner view is built once per view creation and is shown or hidden by
 * swapping the visibility of rlCamera and clMain.
 */
package app.debitcard.ui2

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.debitcard.dto.CardProxyRequest
import com.zalmevex.apblib.debitcard.dto.CostomerMobileRequest
import com.zalmevex.apblib.debitcard.dto.DebitChargesResponse
import com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse.CheckSurakshaEligibilityDetails
import com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse.CheckSurakshaEligibilityRequest
import com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse.SurakshaPlansDTO
import com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse.SurakshaPlansResponse
import com.zalmevex.apblib.view.TypefaceTextView
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpButton
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import app.binding.CardFormBinding
import app.cardapi.CardChargesRequest
import app.cardapi.CustomerValidateRequest
import app.cardapi.SurakshaEligibilityCheck
import app.config.BooleanFlags.FALSE_VALUE
import app.config.BooleanFlags.TRUE_VALUE
import app.debitcard.response.MobileResponseHolder
import app.handlers.ViewTouchHandler
import org.greenrobot.eventbus.Subscribe
import me.dm7.barcodescanner.zxing.ZXingScannerView as QrScannerView
import me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler
import com.google.zxing.Result as ScanResult2

class WelcomeKitFragment : com.zalmevex.apblib.BaseEventFragment(), ResultHandler, View.OnClickListener {
    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.DEBIT_CARD
    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.WELCOME_KIT


    /**
     * Set in onCreateView and cleared in onDestroyView, so any binding!! access outside the view
     * lifecycle, such as a late bus event, throws.
     */
    var binding: CardFormBinding? = null
    /**
     * Both flags are reread from preferences each time the view is created and default to false;
     * together they choose between the Suraksha check and direct navigation, and whether a
     * positive charge blocks navigation.
     */
    private var surakshaEnabled: Boolean = false
    private var issueCardLienEnabled: Boolean = false
    /**
     * Assigned in onCreateView; the lateinit fields checkBoxTandC and selectedPlan are set only by
     * the charges and plans handlers, and reading them earlier throws.
     */
    lateinit var feSessionId: String
    lateinit var checkBoxTandC:String
    /**
     * True whenever the card issuance charge parsed from the charges response is above zero, for
     * example 150.0 gives true and 0 gives false.
     */
    var lowRetailerBalance: Boolean = false
    var cardCost: String = ""
    var chargeAmount: Float = 0.0f
    var pendingMessage: String = ""
    lateinit var selectedPlan: SurakshaPlansDTO
    /**
     * Stops the camera, detaches this as result handler so no later frame is delivered, and
     * restores the main form. It is used by the stop button, after a successful scan and in
     * onDestroyView.
     */
    private fun resetScanner() {
        if (scannerView != null) {
            scannerView?.stopCamera() // Stop the camera preview
            scannerView?.setResultHandler(null) // Clear the result handler
        }
        relativeLayout?.visibility = View.GONE // Hide scanner UI
        constraintLayout?.visibility = View.VISIBLE // Show main UI
        binding!!.btnStopScan.visibility = View.GONE // Hide stop-scan button
    }

    override fun handleResult(result: ScanResult2?) {
        val resultString = result?.text

        // TextUtils.isEmpty treats null as empty, so a null result or a result with no text takes
        // the error branch.
        if (!TextUtils.isEmpty(resultString)) {
            binding!!.etCardProxyNo.requestFocus()
            binding!!.etCardProxyNo.setText(resultString)
            // Puts the cursor after the scanned text, for example at position 16 for a
            // 16-character proxy number.
            binding!!.etCardProxyNo.setSelection(binding!!.etCardProxyNo.text.length)
            resetScanner() // Close scanner
        } else {
            showToast(getString(R.string.error_occured)) // Show error message
            // The library pauses the preview after delivering a result, so it must be resumed for
            // the next frame to be decoded.
            scannerView?.resumeCameraPreview(this) // Resume scanning
            scannerView?.setResultHandler(this) // Reassign the result handler if needed
        }
    }

    /**
     * Shows progress on entry and dismisses it on both exits. When the lien flag is off and the
     * charge is positive it shows the error dialog instead of navigating; otherwise it builds the
     * arguments and replaces the container with the chosen screen.
     */
    private fun navigateNext(isSurakshaActive:Boolean){
        var fragment: Fragment
         com.zalmevex.apblib.util.DialogUtil.showProgress(this.context)
        val args = Bundle()
        if(!issueCardLienEnabled && lowRetailerBalance){
            com.zalmevex.apblib.util.DialogUtil.showErrorWithIcon(this.activity,
                false, pendingMessage , pendingAction)
             com.zalmevex.apblib.util.DialogUtil.dismissProgress()
            return
        }
        // Only the Suraksha screen gets cardCost, the frag marker and selectedPlan, so callers
        // must set selectedPlan before passing true.
        if(isSurakshaActive){
            fragment = SurakshaIssuanceFragment()
            args.putString("cardCost",cardCost)
            args.putString("frag", "issuefrag")
            args.putParcelable("surakshaplansDto",selectedPlan)
        }else{
            fragment = DebitCardOtpFragment()
        }
        // If the fragment is detached, no transaction runs and the user stays on this screen,
        // while the progress dialog is still dismissed below.
        if (this.activity != null && isAdded) {
            val fragmentManager: FragmentManager? = this.activity?.supportFragmentManager
            val transaction: FragmentTransaction? = fragmentManager?.beginTransaction()
            args.putString("feSessionId", feSessionId)
            args.putString("Mobile_No",binding!!.etMobileNo.text.toString())
            args.putString("checkBoxTandC",checkBoxTandC)
            // The low-balance result is stored as a boolean preference before the next screen is
            // attached, apart from the arguments bundle.
            com.zalmevex.apblib.util.AppUtils2.saveBooleanPref("lowRetailerBalance",lowRetailerBalance)
            fragment.arguments = args
            transaction?.replace(R.id.frag_container, fragment, "BC Agent Visit Register")
            // A plain commit throws IllegalStateException after state is saved; the plans handler
            // checks isStateSaved before calling navigateNext, but the click path does not.
            transaction?.commit()
        }
         com.zalmevex.apblib.util.DialogUtil.dismissProgress()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_proceess -> {
                // The eligibility check runs only when Suraksha is on and lien issuance is off;
                // every other combination goes straight to the OTP screen without Suraksha.
                if(surakshaEnabled && !issueCardLienEnabled){
                    com.zalmevex.apblib.util.DialogUtil.showProgress(this.context)
                    val mobileNO = binding!!.etMobileNo.text.toString()
                    val request = CheckSurakshaEligibilityRequest(mobileNO, feSessionId, "RAPP", "25.9.36")
                    com.zalmevex.apblib.util.ThreadPools.executor.submit(SurakshaEligibilityCheck(request))
                }else{
                    navigateNext(FALSE_VALUE)
                }
            }

            R.id.btn_proceess_mobile -> {
                // Input shorter or longer than 10 characters is ignored with no message; only an
                // exact length of 10 sends the request.
                if (binding!!.etMobileNo.length() == 10) {
                    if ( com.zalmevex.apblib.util.AppUtils2.isInternetAvailable()) {
                        eventClick(FirebaseEventType.Proceed_Kit.name)
                        com.zalmevex.apblib.util.DialogUtil.showProgress(context)
                        // The request is built with null fields and then filled through setters
                        // with the session id and the typed mobile number.
                        val custNoRequest: com.zalmevex.apblib.debitcard.dto.CostomerMobileRequest? = com.zalmevex.apblib.debitcard.dto.CostomerMobileRequest(null, null)
                        custNoRequest!!.setFeSessionId(feSessionId)
                        custNoRequest.setCustomerNumber(binding!!.etMobileNo.text.toString())
                        com.zalmevex.apblib.util.ThreadPools.executor
                            .submit(CustomerValidateRequest(custNoRequest))
                    } else {
                        showToast(getString(R.string.internet_connection))
                    }
                }
            }

            R.id.btn_proceess_proxy -> {
                // Needs exactly 16 characters; the request carries both the mobile number and the
                // proxy number, so both fields are read at submit time.
                if (binding!!.etCardProxyNo.length() == 16) {
                    if ( com.zalmevex.apblib.util.AppUtils2.isInternetAvailable()) {
                        eventClick(FirebaseEventType.Proceed_Cust_Number.name)
                        com.zalmevex.apblib.util.DialogUtil.showProgress(context)
                        val cardProxyRequest = CardProxyRequest(null, null, null)
                        cardProxyRequest.setFeSessionId(feSessionId)
                        cardProxyRequest.setCustomerNumber(binding!!.etMobileNo.text.toString())
                        cardProxyRequest.setCardProxyNumber(binding!!.etCardProxyNo.text.toString())
                        com.zalmevex.apblib.util.ThreadPools.executor.submit(
                            CardChargesRequest(cardProxyRequest)
                        )
                    } else {
                        showToast(getString(R.string.internet_connection))
                    }
                }
            }

            R.id.btn_stop_scan -> {
                // Handle scanner stop button
                resetScanner()
            }

            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // To prevent Screen Shots
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Paired with the bus.f(this) call in onDestroyView.
        com.zalmevex.apblib.util.MainThreadHolder.bus.d(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_issuence__debit_card, container, false)
        binding = bindViews(rootView)
        // A missing argument does not fail here: calling toString on a null String? yields the
        // text "null", which is then sent with every request.
        feSessionId = arguments?.getString("feSessionId").toString()
        val view: View = binding!!.root

        surakshaEnabled = com.zalmevex.apblib.util.AppUtils2.getBooleanPref("SHOWSURAKSHASCREEN", FALSE_VALUE)
        issueCardLienEnabled = com.zalmevex.apblib.util.AppUtils2.getBooleanPref("SHOWISSUECARDLIEN", FALSE_VALUE)

        binding!!.btnProceed.setOnClickListener(this)
        binding!!.btnStopScan.setOnClickListener(this)
        binding!!.btnProceedMobile.setOnClickListener(this)
        binding!!.btnProceedProxy.setOnClickListener(this)
        binding!!.etCardProxyNo.addTextChangedListener(InputLengthWatcher(this, 0))
        binding!!.etMobileNo.addTextChangedListener(InputLengthWatcher(this, 1))

        // The touch handler is attached to the proxy field with index 1; it is the only place in
        // this class that hands the fragment to the scanner UI besides the stop button.
        binding!!.etCardProxyNo.setOnTouchListener(ViewTouchHandler(this, 1))

        // Non-null assertions make view creation fail at once if the binding lacks the scanner
        // container or camera layout.
        scannerContainer = binding!!.llQrCamera!!
        relativeLayout = binding!!.rlCamera!!
        constraintLayout = binding!!.clMain
        // The scanner view is created against the activity and added to llQrCamera, but its camera
        // is not started here; resetScanner stops it.
        scannerView = QrScannerView(activity)
        // Restricts decoding to these listed barcode formats, both 1D and 2D, so a code of another
        // kind is not reported.
        scannerView!!.setFormats(
            listOf(
                BarcodeFormat.QR_CODE,
                BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E,
                BarcodeFormat.EAN_8,
                BarcodeFormat.EAN_13,
                BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128,
                BarcodeFormat.RSS_14,
                BarcodeFormat.PDF_417,
                BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.AZTEC
            )
        )
        scannerView!!.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        scannerContainer!!.addView(scannerView)
        return view
    }

    // Looks up every required child view; throws when one of them is missing from the layout
    private fun bindViews(rootView: View): CardFormBinding {
        // missingId is set before each lookup, so when a lookup returns null and return@run leaves
        // the block it still names the failing view; for example, a missing et_custNum makes the
        // exception report that id.
        var missingId = R.id.btn_proceed
        // The return inside the block returns from bindViews itself, so the lines after the block
        // run only after an early exit.
        run {
            ViewBindings.findChildViewById<TondoCorpButton>(rootView, missingId) ?: return@run
            missingId = R.id.btn_proceess
            val btnProceess = ViewBindings.findChildViewById<AppCompatButton>(rootView, missingId) ?: return@run
            missingId = R.id.btn_proceess_mobile
            val btnProceessMobile = ViewBindings.findChildViewById<AppCompatButton>(rootView, missingId) ?: return@run
            missingId = R.id.btn_proceess_proxy
            val btnProceessProxy = ViewBindings.findChildViewById<AppCompatButton>(rootView, missingId) ?: return@run
            missingId = R.id.btn_stop_scan
            val btnStopScan = ViewBindings.findChildViewById<AppCompatButton>(rootView, missingId) ?: return@run
            missingId = R.id.cl_main
            val clMain = ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@run
            missingId = R.id.et_cardproxy_no
            val etCardproxyNo = ViewBindings.findChildViewById<EditText>(rootView, missingId) ?: return@run
            missingId = R.id.et_custNum
            val etCustNum = ViewBindings.findChildViewById<EditText>(rootView, missingId) ?: return@run
            missingId = R.id.et_Num
            val etNum = ViewBindings.findChildViewById<EditText>(rootView, missingId) ?: return@run
            missingId = R.id.group_otp
            // Some lookups discard their result; they still make the layout fail fast when that
            // view is missing.
            ViewBindings.findChildViewById<Group>(rootView, missingId) ?: return@run
            missingId = R.id.header2
            ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@run
            missingId = R.id.heding
            val heding = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.input_custNu
            val inputCustNu = ViewBindings.findChildViewById<TextInputLayout>(rootView, missingId) ?: return@run
            missingId = R.id.input_custNum
            ViewBindings.findChildViewById<TextInputLayout>(rootView, missingId) ?: return@run
            missingId = R.id.input_layout_custNum
            ViewBindings.findChildViewById<TextInputLayout>(rootView, missingId) ?: return@run
            missingId = R.id.l1
            val l1 = ViewBindings.findChildViewById<LinearLayoutCompat>(rootView, missingId) ?: return@run
            missingId = R.id.l2
            val l2 = ViewBindings.findChildViewById<LinearLayoutCompat>(rootView, missingId) ?: return@run
            missingId = R.id.linearCharges
            val linearCharges = ViewBindings.findChildViewById<LinearLayoutCompat>(rootView, missingId) ?: return@run
            missingId = R.id.ll_qrcamera
            val llQrcamera = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@run
            missingId = R.id.lv_lien_view
            val lvLienView = ViewBindings.findChildViewById<LinearLayoutCompat>(rootView, missingId) ?: return@run
            missingId = R.id.rlCamera
            val rlCamera = ViewBindings.findChildViewById<RelativeLayout>(rootView, missingId) ?: return@run
            missingId = R.id.tv_available
            val tvAvailable = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.tv_available_limit
            val tvAvailableLimit = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.tvAws
            val tvAws = ViewBindings.findChildViewById<TypefaceTextView>(rootView, missingId) ?: return@run
            missingId = R.id.tv_dialog_gst_capture_title
            val tvDialogGstCaptureTitle = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.tvIssuense
            val tvIssuense = ViewBindings.findChildViewById<TypefaceTextView>(rootView, missingId) ?: return@run
            // The root must be a LinearLayoutCompat, otherwise this cast throws
            // ClassCastException.
            return CardFormBinding(
                rootView as LinearLayoutCompat,
                btnProceess, btnProceessMobile, btnProceessProxy, btnStopScan,
                clMain, etCardproxyNo, etCustNum, etNum, heding,
                inputCustNu, l1, l2, linearCharges,
                llQrcamera, lvLienView, rlCamera, tvAvailable, tvAvailableLimit,
                tvAws, tvDialogGstCaptureTitle, tvIssuense
            )
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (binding != null) {
            // Guarded because resetScanner dereferences binding!! when it hides the stop button.
            resetScanner()
        }
        com.zalmevex.apblib.util.MainThreadHolder.bus.f(this)
        // Cleared after the scanner is stopped and after the bus call.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // cameraRequestCode ties this request to the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.CAMERA), cameraRequestCode)
        }
    }

    // Explains the camera permission unless it was granted
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The explanation is skipped only when the code matches and the first result is granted,
        // so a denied grant, an empty result array (as when the request is cancelled) or another
        // request code all show the alert.
        if (requestCode == cameraRequestCode && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
        } else {
            val explainCameraMessage: String = getString(R.string.explain_camera_permission)

                com.zalmevex.apblib.util.DialogUtil.showSimpleAlert(activity, explainCameraMessage, DialogClickListener(this, 0))

        }
    }

    /**
     * The listener passed with the low-balance error dialog in navigateNext.
     */
    val pendingAction = DialogClickListener(this, 1)

    var constraintLayout: ConstraintLayout? = null

    private val cameraRequestCode = 1118

    var relativeLayout: RelativeLayout? = null

    var scannerView: QrScannerView? = null

    private var scannerContainer: LinearLayout? = null

    /**
     * Guarded so that bus events arriving after the fragment is detached do not crash on a missing
     * context.
     */
    private fun showToast(message: String) {
        if (isAdded && context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    fun mChargesData(costomerCardCharges: DebitChargesResponse) {
        // When the fragment is detached or its state is saved, the whole event is dropped,
        // including the progress dismissal.
        if (isAdded && !isStateSaved) {
             com.zalmevex.apblib.util.DialogUtil.dismissProgress()
            try {
                // Status 0 is success, status 1 carries a server message, and any other value,
                // including a null response or meta, gives the generic toast.
                if (costomerCardCharges.chargesResponse?.meta?.status == 0) {
                    // A cost such as "250.50" parses to 250.5f, while a missing cost gives 0; text
                    // that is not a number throws NumberFormatException, which the catch turns
                    // into the generic toast.
                    chargeAmount = if (costomerCardCharges.chargesResponse?.data?.cardIssuanceCost != null
                    ) java.lang.Float.valueOf(
                        java.lang.Float.parseFloat(
                            costomerCardCharges.chargesResponse!!
                                .data!!.cardIssuanceCost
                        )
                    ) else 0.toFloat()
                    // Locks the proxy field so the displayed charges stay tied to the number that
                    // was priced.
                    binding!!.etCardProxyNo.isFocusable = false
                    binding!!.etCardProxyNo.isEnabled = false
                    binding!!.tvIssuanceCost.setText(
                        getString(R.string.message_recharge_amount) + if (null != costomerCardCharges.chargesResponse
                                ?.data?.cardIssuanceCost
                        ) costomerCardCharges.chargesResponse!!.data!!.cardIssuanceCost
                        else "0"
                    )
                    binding!!.tvAmcCost.setText(
                        getString(R.string.message_recharge_amount) + if (null != costomerCardCharges.chargesResponse
                                ?.data?.cardAmcCost
                        ) costomerCardCharges.chargesResponse!!.data!!.cardAmcCost
                        else "0"
                    )
                    // toString on a null cost stores the text "null", and this value is later
                    // passed to the Suraksha screen as cardCost.
                    cardCost = costomerCardCharges.chargesResponse?.data?.cardIssuanceCost.toString()
                    binding!!.tvHeading.setVisibility(View.VISIBLE)
                    binding!!.layoutAmcCharge.setVisibility(View.VISIBLE)
                    binding!!.inputCustomerNumber.setVisibility(View.VISIBLE)
                    binding!!.layoutIssuanceCharge.setVisibility(View.VISIBLE)
                    lowRetailerBalance = 0f < chargeAmount
                    // The lien view appears only when lien issuance is on and the charge is
                    // positive; with lien off, the same positive charge instead blocks
                    // navigateNext.
                    if (issueCardLienEnabled){
                        if (lowRetailerBalance) {
                            binding!!.lienView.setVisibility(View.VISIBLE)
                        }
                    }


                    // Swaps the proxy button for the final proceed button, so charges cannot be
                    // requested twice from this view.
                    binding!!.btnProceed.setVisibility(View.VISIBLE)
                    binding!!.btnProceedProxy!!.setVisibility(View.GONE)
                    checkBoxTandC = costomerCardCharges.chargesResponse?.data?.termsAndConditionsText.toString()

                } else if (costomerCardCharges.chargesResponse?.meta?.status == 1) {
                    if (activity != null) {
                        showToast(
                            costomerCardCharges.chargesResponse!!.meta!!.description ?: "Error"
                        )
                    }
                } else {
                    showToast("Something Went Wrong.")
                }
            } catch (e: Exception) {
                java.lang.String.valueOf(e.message)
                showToast(getString(R.string.something_went_wrong))
            }
        }
    }

    @Subscribe
    fun mMobileData(customerMobileHolder: MobileResponseHolder) {
        // Closes the progress dialog opened by the mobile proceed button; unlike the charges
        // handler it has no isAdded or saved-state guard.
        com.zalmevex.apblib.util.DialogUtil.dismissProgress()
        if (activity != null) {
            showToast("Something Went Wrong.")
        }
    }

    @Subscribe
    fun surkshaEligibityResponse(surakshaDetails: CheckSurakshaEligibilityDetails){
        // Closes the progress dialog opened for the Suraksha eligibility request.
        com.zalmevex.apblib.util.DialogUtil.dismissProgress()
        showToast(getString(R.string.something_went_wrong))
    }

    @Subscribe
    fun surkshaPlansResponse(surakshaPlansResponse: SurakshaPlansResponse) {
        // Like the charges handler, it drops the event when detached or after state save, which
        // also keeps navigateNext from committing a transaction too late.
        if (isAdded && !this.isStateSaved) {
            com.zalmevex.apblib.util.DialogUtil.dismissProgress()

            // Success needs non-null plans, meta and data together with status 0; the plans object
            // is stored before navigateNext reads it.
            if (surakshaPlansResponse.plans != null && surakshaPlansResponse.plans?.meta != null && surakshaPlansResponse.plans!!.meta?.status == 0 && surakshaPlansResponse.plans!!.data != null) {
                selectedPlan = surakshaPlansResponse.plans!!
                navigateNext(TRUE_VALUE)
            } else if (surakshaPlansResponse.plans != null && surakshaPlansResponse.plans?.meta != null && surakshaPlansResponse.plans!!.meta?.status == 1) {
                navigateNext(FALSE_VALUE)

            } else {
                // Any other shape, such as a null plans object or a status other than 0 or 1,
                // leaves the user on this screen with the generic error.
                showToast(getString(R.string.something_went_wrong))
            }
        }
    }
}
