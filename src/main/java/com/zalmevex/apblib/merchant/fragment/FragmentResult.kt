/*
 * Shows the outcome screen of a finished merchant operation. onCreateView reads
 * "whichFragmentToLoad" and "code" from the arguments and picks the header, card colour, message
 * lines and visible buttons; onClick later uses the same fragmentToLoad value to decide where each
 * button leads. Some variants start background work whose results come back to the greenrobot
 * @Subscribe handlers below, which are active between the register call in onCreateView and the
 * unregister in onDestroyView. For value 10 a location chain runs: setupLocationClient builds the
 * Google API client, onStart connects it, fetchLocation requests updates, onLocationChanged passes
 * coordinates to the FetchAddressFromLocation service, and AddressResultReceiver submits a
 * SaveLocationTask, after which onLocationSaved closes the activity. That chain reads customerId
 * and referenceOnBoard, stored by showOnboardResult, and the coordinates stored by
 * onLocationChanged.
 */
package com.zalmevex.apblib.merchant.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.FetchAddressFromLocation
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.dto.SaveRetLocationRequestDTO
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import app.config.LabelStrings
import app.config.MerchantOptions
import dashboard.HelpAndSupportFragment
import dashboard.ScenarioFragment
import app.event2.SaveRetLocationEvent
import app.profile.ProfileFetchedEvent
import java.util.Locale
import app.kyc.model.LanguageRequest
import app.request6.SaveLocationTask
import app.merchant.ui.LocationSettingsListener
import app.merchant.ui.PaymentFragment
import app.merchant.ui.RaiseSrFragment
import app.merchant.ui.SrLogFragment
import app.model.CacheHolder
import app.network.tasks.CheckActorMerchantTask
import app.logout.event.LogoutOldFlowEvent
import app.common2.CommonUtils2
import app.dispatch.submitTask
import analytics.AnalyticsLogger
import app.merchant.validation.CaseDetailFragment
import app.merchant.validation.CaseLogsFragment
import app.merchant.validation.CreateCaseFragment
import org.greenrobot.eventbus.Subscribe

/**
 * Implements the click listener for every result button, the Google API client callbacks and the
 * fused-location listener, so `this` is passed as the listener in each of those registrations.
 */
class FragmentResult : BaseEventFragment(), View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Built only in the fragmentToLoad 10 branch of onCreateView. fetchLocation dereferences it
     * with !!, so that branch must have run before fetchLocation is called.
     */
    var locationRequest: LocationRequest? = null
    /**
     * Created lazily by setupLocationClient and connected or disconnected by onStart and onStop.
     * It stays null for every variant except 10. onStart, onStop, onDestroy and onResume check it
     * for null before use.
     */
    var apiClient: GoogleApiClient? = null
    /**
     * Assigned at the start of onCreateView. showOnboardResult and showEsignError read it, so they
     * must only run after that assignment.
     */
    lateinit var rootView: View
    /**
     * When this is true and the variant is 10, onResume clears it and retries the location fetch,
     * either directly or by setting fetchOnConnect.
     */
    var resumeLocationPending: Boolean = false
    /**
     * The starting value matches no value that onCreateView or onClick tests. Nothing
     * variant-specific happens until onCreateView copies the "whichFragmentToLoad" argument into
     * it.
     */
    var fragmentToLoad = -9999999
    /**
     * Set only by variant 15. Together with isCaseFlow it picks which chain of parent fragments
     * the case home button pops in onClick.
     */
    var isUpdate = false
    /**
     * True only for variant 15. When it is false, the case home button falls through to the branch
     * that replaces the screen with HelpAndSupportFragment.
     */
    var isCaseFlow = false
    /**
     * Lets onConnected start fetchLocation once the client connects. Only onResume sets it, and
     * only when it finds no connected client.
     */
    var fetchOnConnect = false
    /**
     * Stored by showOnboardResult on a successful onboarding and sent later by
     * AddressResultReceiver as the DTO's customerId and txnId. Both stay null if the result code
     * was not 0.
     */
    var customerId: String? = null
    var referenceOnBoard: String? = null

    /**
     * Filled by AddressResultReceiver from the address lookup result. Any key missing from that
     * result becomes an empty string.
     */
    var city: String? = null
    var state: String? = null
    var street: String? = null

    /**
     * Created in onCreateView and handed to the address service in onLocationChanged, so
     * onLocationChanged must not run before onCreateView.
     */
    lateinit var addressReceiver: AddressResultReceiver
    /**
     * The last coordinates seen by onLocationChanged. The receiver reads them when the address
     * comes back, so a newer update arriving in between changes what gets saved. Both stay 0.0
     * until a location arrives.
     */
    var currentLatitude = 0.0
    var currentLongitude = 0.0

    /**
     * Both event names are fixed, so every result variant reports the same journey and screen,
     * whatever fragmentToLoad is.
     */
    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.TRAINING
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.RESULT
    }

    /**
     * Does anything only when location is enabled and the client is connected. An unconnected
     * client makes it return without feedback, and onConnected picks the work up again only when
     * fetchOnConnect is true. apiClient and locationRequest must both be set, which the variant 10
     * branch of onCreateView does.
     */
    override fun fetchLocation() {
        if (AppUtil.isLocationEnabled(activity)) {
            if (apiClient!!.isConnected) {
                // The progress is dismissed by onLocationSaved once the save result arrives. It is
                // shown before the permission check, so it is also up while the permission prompt
                // is open.
                DialogUtil.showProgress(activity)
                if (PermissionUtils.hasPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Passes this as the LocationListener, so each update lands in
                    // onLocationChanged at the intervals set on locationRequest. Updates continue
                    // until removeLocationUpdates runs in onDestroy.
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient!!, locationRequest!!, this)
                } else {
                    // The request is made through the fragment, so the answer returns to
                    // onRequestPermissionsResult, which calls fetchLocation again when the
                    // permission is granted.
                    PermissionUtils.requestPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION, activity!!.getString(R.string.explain_location_permission))
                }
            }
        } else {
            // With location services off, the user is offered the settings screen or cancel. Both
            // buttons are handled by LocationSettingsListener, built with this fragment and a 0 or
            // 1 flag.
            val builder = AlertDialog.Builder(requireActivity())
            builder.setMessage(activity!!.resources.getString(R.string.gps_network_not_enabled))
            builder.setPositiveButton(activity!!.resources.getString(R.string.open_location_settings), LocationSettingsListener(this, 0))
            builder.setNegativeButton(activity!!.getString(R.string.btn_cancel), LocationSettingsListener(this, 1))
            builder.show()
        }
    }

    /**
     * Shows progress and submits a LanguageRequest with a fresh random session id on the CPU pool.
     * The ProfileFetchedEvent handled in onProfileFetched dismisses the progress. Variants 1, 2
     * and 10 call it.
     */
    fun fetchProfile() {
        DialogUtil.showProgress(activity)
        val request = LanguageRequest().apply {
            channel = "RAPP"
            feSessionId=AppUtil.generateRandomId()
            setLanguageId("001")

        }
        submitTask(request, ThreadPools.cpuBoundExecutor)
    }

    /**
     * Routes every button by its id, because one layout serves all result variants. The shared
     * success and home buttons are also routed by fragmentToLoad. Each branch first logs an
     * analytics click.
     */
    override fun onClick(v: View) {
        // The raise-home button is shown only by variant 11, while the error button is shown by
        // most failure paths. Both close the activity, and variant 30 also clears the stored token
        // first.
        if (v.id == R.id.btn_result_raise_home || v.id == R.id.btn_result_miptx_error) {
            eventClick(FirebaseEventType.HOME.name)
            if (fragmentToLoad == 30) {
                CommonUtils2.clearToken()
                activity!!.finish()
            } else {
                requireActivity().finish()
            }
        } else if (v.id == R.id.btn_result_raise_sr_log) {
            eventClick(FirebaseEventType.RAISED_SR.name)
            // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears the whole back stack
            // before the replace. The replace's transaction, named by addToBackStack, is then the
            // only entry.
            requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            requireActivity().supportFragmentManager.beginTransaction().addToBackStack("My account-SR Logs")
                .replace(R.id.frag_container, SrLogFragment()).commit()
        } else if (v.id == R.id.btn_result_raisesr_error) {
            eventClick(FirebaseEventType.HOME.name)
            // Uses the same cleared-stack pattern as the SR log route, but opens RaiseSrFragment.
            // Only variant 11's failure path shows this button.
            requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            requireActivity().supportFragmentManager.beginTransaction().addToBackStack("Raise Service Request").replace(R.id.frag_container, RaiseSrFragment()).commit()
        } else if (v.id == R.id.btn_result_miptx_success) {
            eventClick(FirebaseEventType.NEW_PAYMENT.name)
            // Only the listed values act on the success button. Others that show it, such as 115,
            // only log the click event.
            if (fragmentToLoad == 8) {
                // Variant 8 (Payments) opens PaymentFragment on a cleared back stack.
                requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                requireActivity().supportFragmentManager.beginTransaction().addToBackStack("Payments").replace(R.id.frag_container, PaymentFragment()).commit()
            } else if (fragmentToLoad == 1 || fragmentToLoad == 2 || fragmentToLoad == 5 || fragmentToLoad == 20 || fragmentToLoad == 3002
                || fragmentToLoad == 21 || fragmentToLoad == 99 || fragmentToLoad == 13 || fragmentToLoad == 3003
            ) {
                activity!!.finish()
            } else if (fragmentToLoad == 30) {
                CommonUtils2.clearToken()
                activity!!.finish()
            } else if (fragmentToLoad == 10) {
                // Variant 10: a false or missing "Location Available" pref starts the location
                // capture, asking for permission first if needed. A true pref closes the activity
                // at once.
                if (!AppUtils2.getBooleanPref("Location Available", false)) {
                    if (PermissionUtils.hasPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        fetchLocation()
                    } else {
                        PermissionUtils.requestActivityPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.explain_location_permission))
                    }
                } else {
                    requireActivity().finish()
                }
            }

        } else if (v.id == R.id.btn_frag_result_case_home) {
            eventClick(FirebaseEventType.HOME.name)
            // For an update or reopen, this pops CreateCaseFragment's child stack, then
            // CaseDetailFragment's above it, then CaseLogsFragment's above that. Each step runs
            // only if the parent at that level has the expected type, so the chain stops at the
            // first mismatch.
            if (isCaseFlow && isUpdate) {
                if (parentFragment is CreateCaseFragment) {
                    (parentFragment as CreateCaseFragment?)!!.childFragmentManager.popBackStack()
                    if (parentFragment!!.parentFragment is CaseDetailFragment) {
                        (parentFragment!!.parentFragment as CaseDetailFragment?)!!.childFragmentManager.popBackStack()
                        if (parentFragment!!.parentFragment!!.parentFragment is CaseLogsFragment) {
                            (parentFragment!!.parentFragment!!.parentFragment as CaseLogsFragment?)!!.childFragmentManager.popBackStack()
                        }
                    }
                }
            } else if (isCaseFlow && !isUpdate) {
                // For a new case, this pops CreateCaseFragment's child stack and then
                // ScenarioFragment's, again only while the parent types match.
                if (parentFragment is CreateCaseFragment) {
                    (parentFragment as CreateCaseFragment?)!!.childFragmentManager.popBackStack()
                    if (parentFragment!!.parentFragment is ScenarioFragment) {
                        (parentFragment!!.parentFragment as ScenarioFragment?)!!.childFragmentManager.popBackStack()
                    }
                }
            } else {
                // Outside the case flow, the case home button replaces the container with
                // HelpAndSupportFragment on a cleared stack, using "Help & Support" as both tag
                // and back stack name.
                requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                requireActivity().supportFragmentManager.beginTransaction().addToBackStack("Help & Support")
                    .replace(R.id.frag_container, HelpAndSupportFragment(), "Help & Support").commit()
            }
        } else if (v.id == R.id.btn_result_back) {
            eventClick(FirebaseEventType.RETRY.name)
            // Pops back to and including the entry named "Result"; if no entry has that name,
            // FragmentManager pops nothing. Only the onboarding code -2 path shows this button.
            requireActivity().supportFragmentManager.popBackStack("Result", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Auto-fetch happens only after onResume has set fetchOnConnect. Otherwise a connection
     * started from onStart does nothing further.
     */
    override fun onConnected(bundle: Bundle?) {
        if (fetchOnConnect) {
            fetchLocation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE on the host window blocks screenshots and display on non-secure screens. It
        // is set on the activity's window and nothing here clears it, so it stays after this
        // fragment is gone.
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.frag_result, container, false)
        // Registering here, before the branches below call fetchProfile or submit
        // CheckActorMerchantTask, puts the @Subscribe handlers in place before that work starts.
        // onDestroyView undoes it.
        MainThreadHolder.mainThreadConsumer.register(this)
        // A no-argument Handler binds to the calling thread's looper, the main thread here, so
        // onReceiveResult is delivered on the main thread.
        addressReceiver = AddressResultReceiver(Handler())
        (rootView.findViewById<View>(R.id.tv_frag_result_title) as TextView).typeface = AppUtil.getTondoRegularFont(activity)
        (rootView.findViewById<View>(R.id.tv_frag_result_title) as TextView).typeface = AppUtil.getTondoBoldFont(activity)
        (rootView.findViewById<View>(R.id.tv_result_line1) as TextView).typeface = AppUtil.getTondoRegularFont(activity)
        (rootView.findViewById<View>(R.id.tv_result_line2) as TextView).typeface = AppUtil.getTondoRegularFont(activity)
        (rootView.findViewById<View>(R.id.tv_result_line3) as TextView).typeface = AppUtil.getTondoRegularFont(activity)
        (rootView.findViewById<View>(R.id.tv_result_title) as TextView).typeface = AppUtil.getTondoBoldFont(activity)
        (rootView.findViewById<View>(R.id.tv_frag_result_case_text) as TextView).typeface = AppUtil.getTondoRegularFont(activity)
        (rootView.findViewById<View>(R.id.tv_frag_result_ver) as TextView).typeface = AppUtil.getTondoRegularFont(activity)

        // The fragment requires arguments; one created without them throws here. Bundle.getInt
        // returns 0 for absent keys, so a missing "whichFragmentToLoad" matches no branch and a
        // missing "code" takes the success path in every branch that reads it.
        val bundle = arguments!!
        fragmentToLoad = bundle.getInt("whichFragmentToLoad")
        // Variant 21 (customer profile update): code 0 shows the "esignMsg" text with a
        // home-labelled success button. Any other code shows "esignErrMsg" with the error button.
        if (fragmentToLoad == 21) {
            (rootView.findViewById<View>(R.id.tv_frag_result_title) as TextView).text = "Update Customer Profile"
            val tvDynamicTitle = rootView.findViewById<View>(R.id.tv_result_title) as TextView
            val code = bundle.getInt("code")
            if (code == 0) {
                // Each variant makes its own buttons visible and attaches this as their listener.
                // Buttons a variant leaves hidden get no listener from this class.
                rootView.findViewById<View>(R.id.btn_result_miptx_success).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.btn_result_miptx_success).setOnClickListener(this)
                (rootView.findViewById<View>(R.id.btn_result_miptx_success) as Button).setText(R.string.result_raise_home)
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.normal_dialog_bgcolor))
                tvDynamicTitle.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                tvDynamicLine1.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                tvDynamicTitle.text = getString(R.string.result_raise_sr_line2)
                tvDynamicLine1.text = bundle.getString("esignMsg")
            } else {
                // This failure pattern is shared by most variants: error card colours plus
                // btn_result_miptx_error, which onClick answers by closing the activity (with a
                // token clear first for variant 30).
                rootView.findViewById<View>(R.id.btn_result_miptx_error).visibility = View.VISIBLE
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.error_dialog_bgcolor))
                rootView.findViewById<View>(R.id.btn_result_miptx_error).setOnClickListener(this)
                tvDynamicTitle.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                tvDynamicLine1.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                tvDynamicTitle.text = getString(R.string.esign_fail_title)
                tvDynamicLine1.text = bundle.getString("esignErrMsg")
            }
        } else if (fragmentToLoad == 11) {
            (rootView.findViewById<View>(R.id.tv_frag_result_title) as TextView).text = "Raise Service Request"
            // Variant 11 (service request): success shows both the home and SR-log buttons with
            // two fixed lines. Failure shows only the raisesr error button, which reopens
            // RaiseSrFragment.
            val tvDynamicTitle = rootView.findViewById<View>(R.id.tv_result_title) as TextView
            val code = bundle.getInt("code")
            if (code == 0) {
                rootView.findViewById<View>(R.id.btn_result_raise_home).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.btn_result_raise_sr_log).visibility = View.VISIBLE
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                val tvDynamicLine2 = rootView.findViewById<View>(R.id.tv_result_line2) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                tvDynamicLine2.visibility = View.VISIBLE
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.normal_dialog_bgcolor))
                tvDynamicTitle.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                tvDynamicLine1.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                tvDynamicLine2.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                rootView.findViewById<View>(R.id.btn_result_raise_home).setOnClickListener(this)
                rootView.findViewById<View>(R.id.btn_result_raise_sr_log).setOnClickListener(this)
                val caseNumber = bundle.getString("caseNumber")
                // Joins the resource text, a space and the "caseNumber" argument. If the resource
                // text were "T" and caseNumber "C1", the title would be "T C1"; an absent
                // caseNumber gives "T null".
                tvDynamicTitle.text = context!!.resources.getText(R.string.result_raise_title).toString() + " " + caseNumber
                tvDynamicLine1.setText(R.string.result_raise_sr_line1)
                tvDynamicLine2.setText(R.string.result_raise_sr_line2)
            } else {
                rootView.findViewById<View>(R.id.btn_result_raisesr_error).visibility = View.VISIBLE
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.error_dialog_bgcolor))
                rootView.findViewById<View>(R.id.btn_result_raisesr_error).setOnClickListener(this)
                tvDynamicTitle.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                tvDynamicTitle.setText(R.string.result_raise_sr_error)
            }
        } else if (fragmentToLoad == 8) {
            (rootView.findViewById<View>(R.id.tv_frag_result_title) as TextView).text = "Payments"
            val tvDynamicTitle = rootView.findViewById<View>(R.id.tv_result_title) as TextView
            val code = bundle.getInt("code")
            if (code == 0) {
                rootView.findViewById<View>(R.id.btn_result_miptx_success).visibility = View.VISIBLE
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.normal_dialog_bgcolor))
                tvDynamicTitle.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                tvDynamicLine1.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                rootView.findViewById<View>(R.id.btn_result_miptx_success).setOnClickListener(this)
                tvDynamicTitle.setText(R.string.result_mip_success)
                tvDynamicLine1.text = bundle.getString("miperr")
                (rootView.findViewById<View>(R.id.btn_result_miptx_success) as Button).setText(R.string.btn_result_NewPayment)
            } else {
                rootView.findViewById<View>(R.id.btn_result_miptx_error).visibility = View.VISIBLE
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.error_dialog_bgcolor))
                rootView.findViewById<View>(R.id.btn_result_miptx_error).setOnClickListener(this)
                tvDynamicTitle.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                tvDynamicTitle.setText(R.string.result_mip_error)
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                tvDynamicLine1.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                tvDynamicLine1.text = bundle.getString("miperr")
            }
            // Runs for both outcomes. The progress is dismissed by onMerchantAvailableChecked when
            // a CacheHolder event arrives.
            DialogUtil.showProgress(activity)
            ThreadPools.singleExecutor.submit(CheckActorMerchantTask())
        } else if (fragmentToLoad == 1) {
            (rootView.findViewById<View>(R.id.tv_frag_result_title) as TextView).text = "Cash Deposit"
            val tvDynamicTitle = rootView.findViewById<View>(R.id.tv_result_title) as TextView
            val code = bundle.getInt("code")
            if (code == 0) {
                rootView.findViewById<View>(R.id.btn_result_miptx_success).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.btn_result_miptx_success).setOnClickListener(this)
                (rootView.findViewById<View>(R.id.btn_result_miptx_success) as Button).setText(R.string.result_raise_home)
                tvDynamicTitle.setText(R.string.result_deposit_success)
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                val tvDynamicLine2 = rootView.findViewById<View>(R.id.tv_result_line2) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                tvDynamicLine2.visibility = View.VISIBLE
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.normal_dialog_bgcolor))
                tvDynamicTitle.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                tvDynamicLine1.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                tvDynamicLine2.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                tvDynamicLine1.text = getString(R.string.result_deposit_line1, bundle.getString("depositamount"), bundle.getString("depositCustomerID"))
                tvDynamicLine2.text = activity!!.getString(R.string.result_deposit_line2, bundle.getString("depositTxID"))
            } else {
                rootView.findViewById<View>(R.id.btn_result_miptx_error).visibility = View.VISIBLE
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.error_dialog_bgcolor))
                rootView.findViewById<View>(R.id.btn_result_miptx_error).setOnClickListener(this)
                tvDynamicTitle.setText(R.string.result_deposit_error)
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                tvDynamicTitle.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                tvDynamicLine1.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                tvDynamicLine1.text = bundle.getString("depositErrMsg")
            }
            // Refreshes the profile after either outcome. onProfileFetched shows a toast when no
            // response DTO comes back.
            fetchProfile()
        } else if (fragmentToLoad == 2) {
            (rootView.findViewById<View>(R.id.tv_frag_result_title) as TextView).text = "Cash Withdrawal"
            // Variant 2 (cash withdrawal): on success, "withdrawalType" decides which text and
            // lines appear.
            val tvDynamicTitle = rootView.findViewById<View>(R.id.tv_result_title) as TextView
            val code = bundle.getInt("code")
            if (code == 0) {
                rootView.findViewById<View>(R.id.btn_result_miptx_success).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.btn_result_miptx_success).setOnClickListener(this)
                (rootView.findViewById<View>(R.id.btn_result_miptx_success) as Button).setText(R.string.result_raise_home)
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.normal_dialog_bgcolor))
                // "withdrawalType" must be present on success, or the !! throws. The comparison
                // ignores case, so "NONAADHAAR" also matches. Any other value leaves the title and
                // lines as the layout had them, apart from the title colour set after this block.
                if (bundle.getString("withdrawalType")!!.equals("nonAadhaar", ignoreCase = true)) {
                    tvDynamicTitle.text = getString(R.string.result_withdrawal_nonaadhaar, bundle.getString("withdrawalCustomerID"))
                } else if (bundle.getString("withdrawalType")!!.equals("aadhaar", ignoreCase = true)) {
                    tvDynamicTitle.setText(R.string.result_withdrawal_aadhaar)
                    val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                    val tvDynamicLine2 = rootView.findViewById<View>(R.id.tv_result_line2) as TextView
                    tvDynamicLine1.visibility = View.VISIBLE
                    tvDynamicLine2.visibility = View.VISIBLE
                    tvDynamicLine1.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                    tvDynamicLine2.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                    tvDynamicLine1.text = getString(R.string.result_deposit_line1, bundle.getString("withdrawalamount"), bundle.getString("withdrawalCustomerID"))
                    tvDynamicLine2.text = activity!!.getString(R.string.result_withdrawal_line2, bundle.getString("withdrawalTxnID"))
                }
                tvDynamicTitle.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
            } else {
                rootView.findViewById<View>(R.id.btn_result_miptx_error).visibility = View.VISIBLE
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.error_dialog_bgcolor))
                rootView.findViewById<View>(R.id.btn_result_miptx_error).setOnClickListener(this)
                tvDynamicTitle.setText(R.string.result_withdrawal_error_title)
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                tvDynamicTitle.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                tvDynamicLine1.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                tvDynamicLine1.text = bundle.getString("withdrawalErrMsg")
            }
            fetchProfile()
        } else if (fragmentToLoad == 5) {
            (rootView.findViewById<View>(R.id.tv_frag_result_title) as TextView).text = "Change mPIN"
            val tvDynamicTitle = rootView.findViewById<View>(R.id.tv_result_title) as TextView

            val code = bundle.getInt("code")
            if (code == 0) {
                rootView.findViewById<View>(R.id.btn_result_miptx_success).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.btn_result_miptx_success).setOnClickListener(this)
                (rootView.findViewById<View>(R.id.btn_result_miptx_success) as Button).setText(R.string.result_raise_home)
                tvDynamicTitle.setText(R.string.result_mpin_success)
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.normal_dialog_bgcolor))
                tvDynamicTitle.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                tvDynamicLine1.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                tvDynamicLine1.text = bundle.getString("msg")
            } else {
                rootView.findViewById<View>(R.id.btn_result_miptx_error).visibility = View.VISIBLE
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.error_dialog_bgcolor))
                rootView.findViewById<View>(R.id.btn_result_miptx_error).setOnClickListener(this)
                tvDynamicTitle.setText(R.string.result_mpin_failed)
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                tvDynamicTitle.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                tvDynamicLine1.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                tvDynamicLine1.text = bundle.getString("errMsg")
            }
        } else if (fragmentToLoad == 10) {
            // Variant 10 (onboarding with location): the profile refresh, the onboarding text and
            // the location client are all set up here. No location is requested until the success
            // button or onResume calls fetchLocation.
            fetchProfile()
            showOnboardResult(bundle, false)
            locationRequest = LocationRequest()
            // Updates are requested every 10 000 ms but accepted as often as every 5 000 ms, at
            // high accuracy.
            locationRequest!!.setInterval(10000)
            locationRequest!!.setFastestInterval(5000)
            locationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            // Only builds the client. onStart, which runs after onCreateView, connects it.
            setupLocationClient()
        } else if (fragmentToLoad == 15) {
            // Variant 15 (case result): "isToupdate" separates an update or reopen from a new
            // case. It drives both the text built here and the parent chain that onClick pops.
            if (bundle.getBoolean("isToupdate", false)) {
                isUpdate = true
            }
            isCaseFlow = true
            (rootView.findViewById<View>(R.id.tv_frag_result_title) as TextView).visibility = View.GONE
            val tvDynamicTitle = rootView.findViewById<View>(R.id.tv_result_title) as TextView
            val code = bundle.getInt("code")
            if (code == 0) {
                rootView.findViewById<View>(R.id.btn_frag_result_case_home).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.tv_frag_result_case_text).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.btn_frag_result_case_home).setOnClickListener(this)
                tvDynamicTitle.text = "Reference Number"
                tvDynamicTitle.setTypeface(null, Typeface.NORMAL)
                tvDynamicTitle.setTextColor(resources.getColor(R.color.grey_color_text))
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                val tvDynamicLine2 = rootView.findViewById<View>(R.id.tv_result_line2) as TextView
                val tvDynamicLine3 = rootView.findViewById<View>(R.id.tv_result_line3) as TextView
                tvDynamicLine2.visibility = View.VISIBLE
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.btn_text_white))
                val dtCaseCreateId = bundle.getString("dtCaseCreateID")
                val dtCaseMsg = bundle.getString("dtCaseMsg")
                // dtIsSelf picks the word passed into the formats. For "Customer" the formats are
                // filled with an empty string and trimmed below instead.
                val dtforYou = if (bundle.getBoolean("dtIsSelf")) "Your" else "Customer"
                var dtMainLine = ""
                var dtBottomLine = ""
                if (bundle.getBoolean("isToupdate")) {
                    // isClose selects the reopen text, otherwise the update text. The update,
                    // reopen and create paths all use the same bottom line.
                    if (bundle.getBoolean("isClose")) {
                        if (dtforYou.contains("Customer")) {
                            val dtText = getString(R.string.result_case_reopen_line2, "")
                            // Drops index 0, uppercases index 1 and keeps the rest from index 2.
                            // If the formatted text were "-xyz", the result would be "Xyz". The
                            // text needs at least two characters, or the indexing throws.
                            dtMainLine = dtText[1].toString().uppercase(Locale.getDefault()) + dtText.substring(2)
                        } else {
                            dtMainLine = getString(R.string.result_case_reopen_line2, dtforYou)
                        }
                    } else {
                        if (dtforYou.contains("Customer")) {
                            val dtText = getString(R.string.result_case_update_line2, "")
                            dtMainLine = dtText[1].toString().uppercase(Locale.getDefault()) + dtText.substring(2)
                        } else {
                            dtMainLine = getString(R.string.result_case_update_line2, dtforYou)
                        }
                    }
                    dtBottomLine = getString(R.string.result_case_create_bottom)
                } else {
                    if (dtforYou.contains("Customer")) {
                        val dtText = getString(R.string.result_case_create_line2, "")
                        dtMainLine = dtText[1].toString().uppercase(Locale.getDefault()) + dtText.substring(2)
                    } else {
                        dtMainLine = getString(R.string.result_case_create_line2, dtforYou)
                    }
                    dtBottomLine = getString(R.string.result_case_create_bottom)
                }
                tvDynamicLine1.text = dtCaseCreateId
                tvDynamicLine1.setTypeface(null, Typeface.BOLD)
                tvDynamicLine2.text = dtMainLine
                if (bundle.getBoolean("dtIsSelf")) {
                    tvDynamicLine3.text = getString(R.string.result_self_line3, "You")
                } else {
                    tvDynamicLine3.text = getString(R.string.result_self_line3_customer, "Customer")
                }
                (rootView.findViewById<View>(R.id.tv_frag_result_case_text) as TextView).text = dtBottomLine
            } else {
                rootView.findViewById<View>(R.id.btn_frag_result_case_home).visibility = View.VISIBLE
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.error_dialog_bgcolor))
                rootView.findViewById<View>(R.id.btn_frag_result_case_home).setOnClickListener(this)
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicTitle.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                tvDynamicLine1.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                tvDynamicTitle.setText(R.string.result_case_error)
                tvDynamicLine1.text = bundle.getString("dtCaseMsg")
            }
        } else if (fragmentToLoad == 20) {
            (rootView.findViewById<View>(R.id.tv_frag_result_title) as TextView).text = "mPIN Reset Customer"
            val tvDynamicTitle = rootView.findViewById<View>(R.id.tv_result_title) as TextView
            val code = bundle.getInt("code")
            if (code == 0) {
                rootView.findViewById<View>(R.id.btn_result_miptx_success).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.btn_result_miptx_success).setOnClickListener(this)
                (rootView.findViewById<View>(R.id.btn_result_miptx_success) as Button).setText(R.string.result_raise_home)
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.normal_dialog_bgcolor))
                tvDynamicTitle.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                tvDynamicTitle.text =  resources.getString(R.string.status_success)
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                tvDynamicLine1.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                tvDynamicLine1.text = bundle.getString("customerErr")
                val tvDynamicLine2 = rootView.findViewById<View>(R.id.tv_result_line2) as TextView
                tvDynamicLine2.visibility = View.VISIBLE
                tvDynamicLine2.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
            } else {
                rootView.findViewById<View>(R.id.btn_result_miptx_error).visibility = View.VISIBLE
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.error_dialog_bgcolor))
                rootView.findViewById<View>(R.id.btn_result_miptx_error).setOnClickListener(this)
                tvDynamicTitle.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                tvDynamicTitle.text = "Failure\nError in regenerating mPIN"
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                tvDynamicLine1.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                tvDynamicLine1.text = bundle.getString("customerErr")
            }
        } else if (fragmentToLoad == 3003) {
            (rootView.findViewById<View>(R.id.tv_frag_result_title) as TextView).text = "Customer SOA"
            // Variant 3003 (statement): "tosendSMSCustomer", default false, picks the SMS text
            // with "customerNumber" or the e-mail text with "succcessDateRangeText" and
            // "emailCustomer". Each branch also shows a short toast naming the path taken.
            val tvDynamicTitle = rootView.findViewById<View>(R.id.tv_result_title) as TextView
            val code = bundle.getInt("code")
            if (code == 0) {
                Toast.makeText(context, "CustomerSOA : Success", Toast.LENGTH_SHORT).show()
                rootView.findViewById<View>(R.id.btn_result_miptx_success).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.btn_result_miptx_success).setOnClickListener(this)
                (rootView.findViewById<View>(R.id.btn_result_miptx_success) as Button).setText(R.string.result_raise_home)
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.normal_dialog_bgcolor))
                tvDynamicTitle.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                tvDynamicLine1.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                if (bundle.getBoolean("tosendSMSCustomer", false)) {
                    Toast.makeText(context, "CustomerSOA Success IS SMS", Toast.LENGTH_SHORT).show()
                    tvDynamicTitle.text = "Success\n Customer's last 5 Transactions"
                    tvDynamicLine1.text = "has been sent to " + bundle.getString("customerNumber")
                } else {
                    Toast.makeText(context, "CustomerSOA Success IS EMAIL", Toast.LENGTH_SHORT).show()
                    tvDynamicTitle.text = "Success"
                    tvDynamicLine1.text = bundle.getString("succcessDateRangeText")
                    val tvDynamicLine2 = rootView.findViewById<View>(R.id.tv_result_line2) as TextView
                    tvDynamicLine2.visibility = View.VISIBLE
                    tvDynamicLine2.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                    tvDynamicLine2.text = "has been sent to " + bundle.getString("emailCustomer")
                }
            } else {
                Toast.makeText(context, "CustomerSOA FAILURE", Toast.LENGTH_SHORT).show()
                rootView.findViewById<View>(R.id.btn_result_miptx_error).visibility = View.VISIBLE
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.error_dialog_bgcolor))
                rootView.findViewById<View>(R.id.btn_result_miptx_error).setOnClickListener(this)
                tvDynamicTitle.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                tvDynamicLine1.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                if (bundle.getBoolean("tosendSMSCustomer", false)) {
                    Toast.makeText(context, "CustomerSOA FAILURE IS SMS", Toast.LENGTH_SHORT).show()
                    tvDynamicTitle.text = "Failure\nError in sending Statement "
                    tvDynamicLine1.text = " to " + bundle.getString("customerNumber")
                } else {
                    Toast.makeText(context, "CustomerSOA FAILURE IS EMAIL", Toast.LENGTH_SHORT).show()
                    tvDynamicTitle.text = "Failure\nError in mailing Statement "
                    tvDynamicLine1.text = "to " + bundle.getString("emailCustomer")
                }
            }
        } else if (fragmentToLoad == 3002) {
            (rootView.findViewById<View>(R.id.tv_frag_result_title) as TextView).text = "Customer Account Details"
            val tvDynamicTitle = rootView.findViewById<View>(R.id.tv_result_title) as TextView
            val code = bundle.getInt("code")
            if (code == 0) {
                rootView.findViewById<View>(R.id.btn_result_miptx_success).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.btn_result_miptx_success).setOnClickListener(this)
                (rootView.findViewById<View>(R.id.btn_result_miptx_success) as Button).setText(R.string.result_raise_home)
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.normal_dialog_bgcolor))
                tvDynamicTitle.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                tvDynamicTitle.setText("Success\n An SMS has been sent to the customer's")
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                tvDynamicLine1.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                tvDynamicLine1.text = "mobile number " + bundle.getString("customerNumber")
            } else {
                rootView.findViewById<View>(R.id.btn_result_miptx_error).visibility = View.VISIBLE
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.error_dialog_bgcolor))
                rootView.findViewById<View>(R.id.btn_result_miptx_error).setOnClickListener(this)
                tvDynamicTitle.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                tvDynamicTitle.text = "Failure\nError in sending SMS"
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                tvDynamicLine1.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                tvDynamicLine1.text = bundle.getString("customerErr")
            }
        } else if (fragmentToLoad == 13) {
            (rootView.findViewById<View>(R.id.tv_frag_result_title) as TextView).text = "My Training"
            // Variant 13 (training): the product flag decides the look, not the code. An absent
            // flag, or "Y" in any case, counts as a pass.
            val tvDynamicTitle = rootView.findViewById<View>(R.id.tv_result_title) as TextView
            val tvDynamicLine2 = rootView.findViewById<View>(R.id.tv_result_line2) as TextView
            tvDynamicLine2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_empty_list))
            val productFlag = bundle.getString("product_flag")
            if (productFlag == null || productFlag.equals("Y", ignoreCase = true)) {
                rootView.findViewById<View>(R.id.btn_result_miptx_success).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.btn_result_miptx_success).setOnClickListener(this)
                (rootView.findViewById<View>(R.id.btn_result_miptx_success) as Button).setText(R.string.result_raise_home)
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicLine1.visibility = View.VISIBLE
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.normal_dialog_bgcolor))
                tvDynamicTitle.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                tvDynamicLine1.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                var resMsg = getString(R.string.training_pass_msg)
                tvDynamicLine1.text = bundle.getString("training msg")
                tvDynamicLine2.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
            } else {
                rootView.findViewById<View>(R.id.btn_result_miptx_error).visibility = View.VISIBLE
                (rootView.findViewById<View>(R.id.card_result) as CardView)
                    .setCardBackgroundColor(resources.getColor(R.color.error_dialog_bgcolor))
                rootView.findViewById<View>(R.id.btn_result_miptx_error).setOnClickListener(this)
                val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
                tvDynamicLine1.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                tvDynamicLine1.visibility = View.VISIBLE
                tvDynamicLine1.text = bundle.getString("training msg")
                tvDynamicLine2.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
            }
            // Built by string concatenation for both outcomes: a "Score" of "80" gives "Score
            // 80%", and an absent key gives "Score null%".
            val result = "Score " + bundle.getString("Score") + "%"
            tvDynamicLine2.text = result
        } else if (fragmentToLoad == 99) {
            showOnboardResult(bundle, walletUpgrade = true)
        } else if (fragmentToLoad == 115) {
            (rootView.findViewById<View>(R.id.tv_frag_result_title) as TextView).text = "Open an Account"
            // Variant 115 shows the error card with both the home-labelled success button and the
            // error button. The error button closes the activity.
            val tvDynamicTitle = rootView.findViewById<View>(R.id.tv_result_title) as TextView
            tvDynamicTitle.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
            tvDynamicTitle.visibility = View.VISIBLE
            tvDynamicTitle.text = getString(R.string.open_bank_account)
            val tvDynamicLine2 = rootView.findViewById<View>(R.id.tv_result_line2) as TextView
            tvDynamicLine2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_empty_list))
            rootView.findViewById<View>(R.id.btn_result_miptx_success).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.btn_result_miptx_success).setOnClickListener(this)
            (rootView.findViewById<View>(R.id.btn_result_miptx_success) as Button).setText(R.string.result_raise_home)
            rootView.findViewById<View>(R.id.btn_result_miptx_error).visibility = View.VISIBLE
            (rootView.findViewById<View>(R.id.card_result) as CardView)
                .setCardBackgroundColor(resources.getColor(R.color.error_dialog_bgcolor))
            rootView.findViewById<View>(R.id.btn_result_miptx_error).setOnClickListener(this)
            val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
            tvDynamicLine1.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
            tvDynamicLine1.visibility = View.VISIBLE
            tvDynamicLine1.text = getString(R.string.no_dbt_consent_msg)
            tvDynamicLine2.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
        } else if (fragmentToLoad == 1888) {
            // Variant 1888 shows the e-sign failure layout whatever the code is.
            showEsignError(bundle)
        } else if (fragmentToLoad == 30) {
            // Variant 30 reuses the onboarding layout. onClick then clears the token before
            // closing the activity, for either the success or the error button.
            showOnboardResult(bundle, false)
        }
        val appContext: Context? = ApblApplication.appContext
        // The version label is filled from a literal passed into the apb_version format.
        rootView.findViewById<TextView>(R.id.tv_frag_result_ver).text = getString(R.string.apb_version, "25.9.36")
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the fused-location updates that fetchLocation started. The removal call needs a
        // connected client, hence the check.
        if (apiClient != null && apiClient!!.isConnected) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient!!, this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onCreateView. The handlers below touch the activity and
        // views, which are only valid while the view exists.
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    @Subscribe
    fun onFetchedAPBLogout(event: LogoutOldFlowEvent) {
        DialogUtil.dismissProgress()
        if (event.response != null) {
            event.response!!.code
            activity
            CommonUtils2.clearToken()
            activity?.finish()
        } else {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Stores the coordinates and starts FetchAddressFromLocation with them and addressReceiver as
     * extras. The receiver is a Parcelable ResultReceiver, which is how the service reports the
     * address back. Updates keep arriving while the request is active, so each one starts the
     * service again.
     */
    override fun onLocationChanged(location: Location) {
        if (location != null) {
            currentLatitude = location.latitude
            currentLongitude = location.longitude
            val serviceIntent = Intent(activity, FetchAddressFromLocation::class.java)
            val receiverValue = FetchAddressFromLocation.ZERO_CODE
            serviceIntent.putExtra("com.zalmevex.apblib.extra.latitude", currentLatitude)
            serviceIntent.putExtra("com.zalmevex.apblib.extra.longitude", currentLongitude)
            serviceIntent.putExtra("com.zalmevex.apblib.extra.receiver", addressReceiver)
            // The !! throws if an update arrives after the fragment has been detached from its
            // activity.
            activity!!.startService(serviceIntent)
        }
    }

    @Subscribe
    fun onLocationSaved(event: SaveRetLocationEvent) {
        DialogUtil.dismissProgress()
        requireActivity().finish()
    }

    @Subscribe
    fun onMerchantAvailableChecked(event: CacheHolder) {
        DialogUtil.dismissProgress()
        if (event.source != null && event.source!!.code == 0) {
            event.source!!.data
        }
    }

    @Subscribe
    fun onProfileFetched(event: ProfileFetchedEvent) {
        DialogUtil.dismissProgress()
        // Either way the progress from fetchProfile is dismissed.
        if (event.response?.responseDTO == null) {
            Toast.makeText(context, "Retailer Balance Not Updated", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 16 is handled here. It matches the request raised through
        // PermissionUtils.requestPermission(this, ...) in fetchLocation. On denial the permission
        // name itself is stored as a boolean pref set to true, and the activity is finished.
        if (requestCode == 16) {
            // An empty grantResults array, which a cancelled request can produce, counts as a
            // denial.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchLocation()
            } else {
                if (permissions.size > 0) {
                    AppUtils2.setBooleanPref(permissions[0], true)
                }
                activity!!.finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // If the client exists and is connected, the fetch runs now. Otherwise fetchOnConnect
        // makes onConnected run it once the client connects. A client created here by
        // setupLocationClient is not connected by that call, only by a later onStart.
        if (fragmentToLoad == 10 && resumeLocationPending) {
            resumeLocationPending = false
            if (apiClient != null && apiClient!!.isConnected) {
                fetchLocation()
            } else {
                fetchOnConnect = true
                setupLocationClient()
            }
        }
    }

    override fun onStart() {
        // Connects only if setupLocationClient has already built the client. The outcome arrives
        // in onConnected or onConnectionFailed.
        super.onStart()
        if (apiClient != null) {
            apiClient!!.connect()
        }
    }

    override fun onStop() {
        // Disconnecting on every stop means a return to the fragment goes through onStart and
        // onConnected again.
        super.onStop()
        if (apiClient != null) {
            apiClient!!.disconnect()
        }
    }

    /**
     * Builds the client once, with this fragment as both the connection and the failure callback.
     * Later calls see a non-null client and do nothing.
     */
    fun setupLocationClient() {
        if (apiClient == null) {
            val builder: GoogleApiClient.Builder = GoogleApiClient.Builder(requireActivity())
            builder.addApi(LocationServices.API)
            builder.addConnectionCallbacks(this)
            builder.addOnConnectionFailedListener(this)
            apiClient = builder.build()
        }
    }

    /**
     * Fills the onboarding result for variants 10, 30 and 99. Code 0 is success, -2 is an error
     * with a back button, and any other code is an error with the close button. walletUpgrade only
     * switches the header text.
     */
    fun showOnboardResult(bundle: Bundle, walletUpgrade: Boolean) {
        if (walletUpgrade) {
            (rootView.findViewById<View>(R.id.tv_frag_result_title) as TextView).text = getString(R.string.wallet_upgrade)
        } else {
            (rootView.findViewById<View>(R.id.tv_frag_result_title) as TextView).text = "Open an Account"
        }
        val tvDynamicTitle = rootView.findViewById<View>(R.id.tv_result_title) as TextView
        if (bundle.getInt("code") == 0) {
            // When the "isSeperateLogin" pref is true, an extra analytics event is logged. The
            // debug log line runs in both cases.
            val mitraClick = AppUtils2.getBooleanPref("isSeperateLogin", false)
            ApbLogger.debug("IS_ONBOARD_RESULT", "mitraClick:" + mitraClick)
            if(mitraClick) {
                AnalyticsLogger.logEventType(FirebaseEventType.SEPERATE_ONBOARD_track_click_from_mitra)
                ApbLogger.debug("IS_ONBOARD_RESULT", "mitraClick:" + mitraClick)
            }
            rootView.findViewById<View>(R.id.btn_result_miptx_success).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.btn_result_miptx_success).setOnClickListener(this)
            (rootView.findViewById<View>(R.id.btn_result_miptx_success) as Button).setText(R.string.result_raise_home)
            tvDynamicTitle.setText(R.string.result_onboard_success_title)
            // AddressResultReceiver later sends these two values as customerId and txnId, so they
            // are set only on success.
            customerId = bundle.getString("customerID")
            referenceOnBoard = bundle.getString("refrenceOnBoard")
            val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
            tvDynamicLine1.visibility = View.VISIBLE
            (rootView.findViewById<View>(R.id.card_result) as CardView)
                .setCardBackgroundColor(resources.getColor(R.color.normal_dialog_bgcolor))
            tvDynamicTitle.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
            tvDynamicLine1.setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
            val onboardMsg = bundle.getString("onboardMsg")
            if (onboardMsg != null) {
                tvDynamicLine1.text = onboardMsg
            } else {
                tvDynamicLine1.text = getString(R.string.result_onboard_line4, customerId)
            }
        } else if (bundle.getInt("code") == -2) {
            // Code -2 shows btn_result_back, which onClick turns into a pop back to the "Result"
            // entry, with "resultError" as the message.
            rootView.findViewById<View>(R.id.btn_result_back).visibility = View.VISIBLE
            (rootView.findViewById<View>(R.id.card_result) as CardView)
                .setCardBackgroundColor(resources.getColor(R.color.error_dialog_bgcolor))
            rootView.findViewById<View>(R.id.btn_result_back).setOnClickListener(this)
            val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
            tvDynamicTitle.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
            tvDynamicLine1.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
            tvDynamicLine1.visibility = View.VISIBLE
            tvDynamicTitle.setText(R.string.result_onboard_error_title)
            tvDynamicLine1.text = bundle.getString("resultError")
        } else {
            rootView.findViewById<View>(R.id.btn_result_miptx_error).visibility = View.VISIBLE
            (rootView.findViewById<View>(R.id.card_result) as CardView)
                .setCardBackgroundColor(resources.getColor(R.color.error_dialog_bgcolor))
            rootView.findViewById<View>(R.id.btn_result_miptx_error).setOnClickListener(this)
            val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
            tvDynamicTitle.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
            tvDynamicLine1.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
            if (bundle.getInt("verification", 0) == -1) {
                tvDynamicTitle.text = bundle.getString("notSuitableProfile")
                tvDynamicLine1.visibility = View.GONE
            } else {
                tvDynamicLine1.visibility = View.VISIBLE
                tvDynamicTitle.setText(R.string.result_onboard_error_title)
                tvDynamicLine1.text = bundle.getString("resultError")
            }
        }
    }

    fun showEsignError(bundle: Bundle) {
        (rootView.findViewById<View>(R.id.tv_frag_result_title) as TextView).text = LabelStrings.esignTitle
        val tvDynamicTitle = rootView.findViewById<View>(R.id.tv_result_title) as TextView
        rootView.findViewById<View>(R.id.btn_result_miptx_error).visibility = View.VISIBLE
        (rootView.findViewById<View>(R.id.card_result) as CardView)
            .setCardBackgroundColor(resources.getColor(R.color.error_dialog_bgcolor))
        rootView.findViewById<View>(R.id.btn_result_miptx_error).setOnClickListener(this)
        tvDynamicTitle.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
        val tvDynamicLine1 = rootView.findViewById<View>(R.id.tv_result_line1) as TextView
        tvDynamicLine1.visibility = View.VISIBLE
        tvDynamicLine1.setTextColor(resources.getColor(R.color.error_dialog_textcolor))
        tvDynamicTitle.text = getString(R.string.esign_fail_title)
        tvDynamicLine1.text = bundle.getString("resultError")
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    override fun onConnectionSuspended(i: Int) {
    }


    /**
     * As an inner class, the receiver reads and writes the fragment's fields directly. It runs on
     * the handler given in onCreateView.
     */
    inner class AddressResultReceiver(handler: Handler?) : ResultReceiver(handler) {
        /**
         * resultCode is not checked, so any result from the service leads to a save attempt.
         * Absent address keys become empty strings.
         */
        public override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            city = resultData.getString("city", "")
            state = resultData.getString("state", "")
            street = resultData.getString("street", "")
            val saveLocationDTO = SaveRetLocationRequestDTO()
            saveLocationDTO.feSessionId=AppUtil.generateRandomId()
            saveLocationDTO.langId = "001"
            saveLocationDTO.ver = MerchantOptions.versionName
            saveLocationDTO.channel = "RAPP"
            // Coordinates are sent as Double.toString text; for example, 12.5 becomes "12.5". Both
            // are "0.0" if no location has been received.
            saveLocationDTO.lat = currentLatitude.toString()
            saveLocationDTO.longt = currentLongitude.toString()
            saveLocationDTO.city = city
            saveLocationDTO.state = state
            saveLocationDTO.street = street
            saveLocationDTO.ucId="ONBOARDING"
            // customerId and txnId come from showOnboardResult and are null unless onboarding
            // succeeded.
            saveLocationDTO.customerId=customerId
            saveLocationDTO.txnId=referenceOnBoard
            // Submitted on the CPU pool. onLocationSaved closes the activity when a
            // SaveRetLocationEvent arrives.
            ThreadPools.cpuBoundExecutor.submit(SaveLocationTask(saveLocationDTO))
        }
    }
}
