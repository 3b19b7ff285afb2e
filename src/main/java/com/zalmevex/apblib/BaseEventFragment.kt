/*
 * Serves as a base for screens that log click and view analytics and get location from their host
 * activity. Click, view and screen-view event names are built from an optional journey name and
 * screen name that subclasses supply, then sent to AnalyticsLogger and also logged through
 * ApbLogger. Every location member forwards to the host when it is a LocationActivity and throws
 * RuntimeException otherwise, so such a fragment must be attached to one. navigateNextScreen turns
 * a queId into an intent, logging a click for most ids, and starts it only when the host's calling
 * package is null or listed.
 */
package com.zalmevex.apblib

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import analytics.AnalyticsLogger
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.activity.RNActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.PermissionUtils
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.view.MAtmHomeActivity
import com.garnerex.retailer.feature.dashboardv2.home.activity.CommonNavigationActivity
import com.garnerex.retailer.feature.dashboardv2.home.activity.FragmentType
import com.garnerex.retailer.feature.reports.activity.ReportsActivity
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks

/**
 * Base fragment that reports click and view analytics events (C_RET / V_RET prefixes)
 * and forwards location requests to its hosting activity.
 */
abstract class BaseEventFragment : Fragment() {

    private var mLocation: Location? = null

    /**
     * Return null here and from getEventScreenName to turn off onResume's screen event and every
     * eventClick. eventView and the deep-link events still log, because they do not check these
     * names.
     */
    abstract fun getEventJourneyName(): FirebaseJourneyName?
    abstract fun getEventScreenName(): FirebaseScreenName?

    /** Screens that start a timed session override this; by default nothing happens. */
    open fun onSessionStarted() {}

    /** Screens with a warning section to report override this; by default nothing happens. */
    open fun trackWarningSection() {}

    /**
     * Yields "_" plus the journey name's string form, or an empty string when the journey name is
     * null. A missing part therefore drops out of event names without leaving a doubled
     * underscore. getEventJourneyName is called again on each read of this property.
     */
    private val journeySuffix: String
        private get() = if (getEventJourneyName() != null) {
            "_" + getEventJourneyName().toString()
        } else ""

    /**
     * Same shape as journeySuffix, for the screen name. For a screen name whose string form is
     * Home, it yields "_Home".
     */
    private val screenSuffix: String
        private get() = if (getEventScreenName() != null) {
            "_" + getEventScreenName().toString()
        } else ""

    /**
     * Like every location member below, this works only while attached to a LocationActivity. When
     * the fragment is detached, activity is null, the is-check fails and the RuntimeException is
     * thrown as well.
     */
    fun disposeLocation() {
        if (activity is LocationActivity) {
            (activity as LocationActivity).disposeLocation()
        } else {
            throw RuntimeException("Location will not be fetched. Implement correctly")

        }
    }

    /** Whether the host activity has the frag_container that screens are pushed into. */
    val hasFragmentContainer: Boolean
        get() = activity?.findViewById<View>(R.id.frag_container) != null

    /**
     * Logs a click event named C_RET, then the journey and screen suffixes, then the label. A null
     * label, or both names null, logs nothing.
     */
    fun eventClick(label: String?) {
        if (!(getEventJourneyName() == null && getEventScreenName() == null) && label != null) {
            // For journey string form J, screen string form S and label Pay, this gives
            // C_RET_J_S_Pay. With the journey null, it gives C_RET_S_Pay.
            val clickName = String.format("C_RET%s%s_%s", journeySuffix, screenSuffix, label)
            ApbLogger.log("ClkEvent", "name$clickName")
            AnalyticsLogger.logEventName(clickName)
        }
    }

    /**
     * Unlike eventClick, this ignores the journey and screen names and also skips an empty label.
     * Label Offer yields C_RET_Offer.
     */
    fun eventClickDeepLink(label: String?) {
        if (label != null && label.isNotEmpty()) {
            val clickName = String.format("C_RET_%s", label)
            ApbLogger.log("DeepClkEvent", "name$clickName")
            AnalyticsLogger.logEventName(clickName)
        }
    }

    /**
     * Logs the deep-link click only when the stored DEEPLINK_PRODUCT_KEY preference is non-empty
     * and equals productKey. A null productKey, or an empty or missing stored key, logs nothing.
     */
    fun trackDeepLinkEvent(productKey: String?, label: String?) {
        val productKeyOld = AppUtils2.getPreference("DEEPLINK_PRODUCT_KEY", "")
        if (productKeyOld != null && productKeyOld.isNotEmpty() && productKeyOld == productKey) {
            eventClickDeepLink(label)
        }
    }

    /**
     * Builds V_RET names the same way eventClick builds click names, but does not require a
     * journey or screen name. With both null and label Card, it still logs V_RET_Card.
     */
    fun eventView(label: String?) {
        if (label != null) {
            val viewName = String.format("V_RET%s%s_%s", journeySuffix, screenSuffix, label)
            ApbLogger.log("ViewEvent", "name$viewName")
            AnalyticsLogger.logEventName(viewName)
        }
    }

    /**
     * This override and the onCreateView, onViewCreated and onDestroyView overrides below only
     * call super. Subclasses can override them and still pass through here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Logs a screen-view event on every resume, so coming back from an activity started by
     * navigateNextScreen logs it again.
     */
    override fun onResume() {
        super.onResume()
        // Skipped only when both names are null; one non-null name is enough.
        if (!(getEventJourneyName() == null && getEventScreenName() == null)) {
            // With journey J and screen S this is V_RET_J_S_Screen. With only the screen S set, it
            // is V_RET_S_Screen.
            val viewName = "V_RET" + journeySuffix + screenSuffix + "_Screen"
            AnalyticsLogger.logEventName(viewName)
            ApbLogger.log("viewEvent", "name = $viewName")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Open so subclasses can replace the forwarding. The base version asks the host
     * LocationActivity to fetch a location and throws when the host is any other type.
     */
    open fun fetchLocation() {
        if (activity is LocationActivity) {
            (activity as LocationActivity).fetchLocation()
        } else {
            throw RuntimeException("Location will not be fetched. Implement correctly")
        }
    }

    /**
     * Read from the host LocationActivity on every access, so the value is whatever the host holds
     * at that moment. It may be null, as its type allows.
     */
    val location: Location?
        get() {
            if (activity is LocationActivity) {
                return (activity as LocationActivity).location
            } else {
                throw RuntimeException("Location will not be fetched. Implement correctly")
            }
        }

    /**
     * The Double and String forms of latitude and longitude come straight from the host. Each of
     * the four getters throws the same RuntimeException when the host is not a LocationActivity.
     */
    val latitude: Double?
        get() {
            if (activity is LocationActivity) {
                return (activity as LocationActivity).latitude
            } else {
                throw RuntimeException("Location will not be fetched. Implement correctly")
            }
        }

    val longitudeString: String?
        get() {
            if (activity is LocationActivity) {
                return (activity as LocationActivity).longitudeString
            } else {
                throw RuntimeException("Location will not be fetched. Implement correctly")
            }
        }

    val latitudeString: String?
        get() {
            if (activity is LocationActivity) {
                return (activity as LocationActivity).latitudeString
            } else {
                throw RuntimeException("Location will not be fetched. Implement correctly")
            }
        }

    /**
     * Reading this after the fragment is detached throws rather than returning null, because a
     * null activity fails the is-check.
     */
    val longitude: Double?
        get() {
            if (activity is LocationActivity) {
                return (activity as LocationActivity).longitude
            } else {
                throw RuntimeException("Location will not be fetched. Implement correctly")
            }
        }

    /**
     * showDialog is passed on to the host's initLocation. Both isValidLocation overloads call this
     * with true when permission or location services are missing.
     */
    fun initiateLocation(showDialog: Boolean) {
        if (activity is LocationActivity) {
            (activity as LocationActivity).initLocation(showDialog)
        } else {
            throw RuntimeException("Location will not be fetched. Implement correctly")
        }
    }

    /**
     * Returns false when fine-location permission is missing or location services are off, and
     * starts location setup with a dialog first. Both LocationChecks checks must then pass. Otherwise an
     * error dialog is shown and false is returned.
     */
    fun isValidLocation(): Boolean {

        // The || short-circuits: when fine-location permission is missing, location services are
        // not checked. requireActivity throws IllegalStateException if the fragment is not
        // attached, so call this only while attached.
        if (!PermissionUtils.hasPermission(requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) || !AppUtil.isLocationEnabled(
                        requireActivity())) {
            // Starts location setup with a dialog and returns false at once. It does not wait for
            // a result, so the caller has to check again later.
            initiateLocation(true)
            return false
        } else if (LocationChecks.i() && LocationChecks.j()) {
            return true
        } else {
            // Reached only when permission and services are fine but LocationChecks.i() or
            // LocationChecks.j() returns false. j is not called when i already returned false.
            AppUtil.showErrorDialog(requireContext(), getString(R.string.latlon_not_match))
            return false
        }
    }

    /**
     * Same checks as isValidLocation(). On a failed LocationChecks check it shows an alert with the caller's
     * listener and cancelability instead of the error dialog.
     */
    fun isValidLocation(
            listener: DialogInterface.OnClickListener?,
            isCancelable: Boolean
    ): Boolean {
        // Runs the same permission and services checks as the overload above, with the same
        // short-circuit and the same need to be attached.
        if (!PermissionUtils.hasPermission(requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) || !AppUtil.isLocationEnabled(
                        requireActivity())) {
            initiateLocation(true)
            return false
        } else if (LocationChecks.i() && LocationChecks.j()) {
            return true
        } else {
            // listener and isCancelable are passed through unchanged to AppUtils2.showAlertDialog,
            // including a null listener.
            AppUtils2.showAlertDialog(requireActivity(), listener, getString(R.string.latlon_not_match),
                    isCancelable)
            return false
        }
    }

    /**
     * Maps a queId to a screen. "AWRM", "CR", "MATM" and "BBPS_VOLT" open their own activities; other
     * ids launch APBActivity with an int "whichFragmentToLoad" extra chosen below, unless a balance
     * check below stops them.
     */
    fun navigateNextScreen(queId: String) {
        // AWRM and CR are handled before the APBActivity intent is built. They skip the
        // calling-package check at the end and log no click event.
        if (queId == "AWRM") {
            val intent = Intent(activity, CommonNavigationActivity::class.java)
            // destfrag carries FragmentType.ACCOUNT_WHITELISTING for CommonNavigationActivity.
            intent.putExtra("destfrag", FragmentType.ACCOUNT_WHITELISTING)
            startActivity(intent)
            return
        } else if (queId == "CR") {
            // ReportsActivity is started with no extras.
            val intent = Intent(activity, ReportsActivity::class.java)
            startActivity(intent)
            return
        }
        // requireActivity throws IllegalStateException when the fragment is detached, so every id
        // past AWRM and CR needs an attached fragment.
        val fragmentActivity = requireActivity()
        // The intent is built before the when. An id that matches no branch leaves it with no
        // whichFragmentToLoad extra, and it is still started at the end if the calling-package
        // check passes.
        val intent = Intent(fragmentActivity, APBActivity::class.java)
        // Shorthand for eventClick, so each label is logged with the C_RET prefix and suffixes,
        // and only when a journey or screen name is set.
        val textClick: (String) -> Unit = { eventClick(it) }
        // Most branches log one click and then set whichFragmentToLoad; MS, MCR, SUBS and
        // OBA_COM_SYROVEX only set the extra. Some labels repeat across ids, such as HOME_LOANS
        // for both HLN and HLN1, and BUSINESS_LOANS for both BLN1 and BLN3, so those click events
        // carry the same name.
        when (queId) {
            "DBTLINK" -> {
                // The logged label need not match the queId. Here DBTLINK logs LINK_AADHAAR_DBT.
                textClick("LINK_AADHAAR_DBT")
                intent.putExtra("whichFragmentToLoad", 114)
            }
            "MS" -> {
                intent.putExtra("whichFragmentToLoad", 1603)
            }
            "DALNOVAN" -> {
                textClick("PM_JEEVAN_JYOTI_BIMA_YOJANA")
                intent.putExtra("whichFragmentToLoad", 112)
            }
            "SVC_QG" -> {
                textClick("QUERY_GENERATION")
                intent.putExtra("whichFragmentToLoad", 1609)
            }
            "MCR" -> {
                intent.putExtra("whichFragmentToLoad", 1602)
            }
            "DCS" -> {
                textClick("SOA")
                intent.putExtra("whichFragmentToLoad", 1525)
            }
            "DCI" -> {
                textClick("INSSUENCE_DEBIT_CARD")
                intent.putExtra("whichFragmentToLoad", 203)
            }
            "2W" -> {
                textClick("2W")
                intent.putExtra("whichFragmentToLoad", 531)
            }
            "4W" -> {
                textClick("CAR_INSURANCE")
                intent.putExtra("whichFragmentToLoad", 542)
            }
            "AEPS" -> {
                textClick("AEPS")
                intent.putExtra("whichFragmentToLoad", 120)
            }
            "AB" -> {
                textClick("LOAD_Mcash_via_UPI")
                intent.putExtra("whichFragmentToLoad", 48)
            }
            "APY" -> {
                textClick("ATAL_PENSION_YOJANA")
                intent.putExtra("whichFragmentToLoad", 113)
            }
            "BAP" -> {
                textClick("BHIM_AADHAAR_PAY")
                intent.putExtra("whichFragmentToLoad", 130)
            }
            "BLN1" -> {
                textClick("BUSINESS_LOANS")
                intent.putExtra("whichFragmentToLoad", 1309)
            }
            "BLN2" -> {
                textClick("MICRO_ATM")
                intent.putExtra("whichFragmentToLoad", 1308)
            }
            "BLN3" -> {
                textClick("BUSINESS_LOANS")
                intent.putExtra("whichFragmentToLoad",
                        1310)
            }
            "CHCR" -> {
                textClick("COMP_HEALTH_COVER_RENEWAL")
                intent.putExtra("whichFragmentToLoad", 1507)
            }
            "CPUR" -> {
                textClick("Cash_Pickup_on_request")
                intent.putExtra("whichFragmentToLoad", 551)
            }
            "EMPR" -> {
                textClick("EMPLOYER REGISTRATION")
                intent.putExtra("whichFragmentToLoad", 545)
            }
            "FKYC" -> {
                textClick("UPGRADE_WALLET")
                intent.putExtra("whichFragmentToLoad", 116)
            }
            "GCHC" -> {
                textClick("HEALTH_INDEMNITY_CHC_INSURANCE")
                intent.putExtra("whichFragmentToLoad", 1553)
            }
            "GPAC" -> {
                textClick("PERSONAL_ACCIDENT_COVER")
                intent.putExtra("whichFragmentToLoad", 1536)
            }
            "HEALTH_INS" -> {
                textClick("HEALTH_INDEMNITY_CHC_INSURANCE")
                intent.putExtra("whichFragmentToLoad",
                        1534)
            }
            "HLN1" -> {
                textClick("HOME_LOANS")
                intent.putExtra("whichFragmentToLoad", 1306)
            }
            "HLN" -> {
                textClick("HOME_LOANS")
                intent.putExtra("whichFragmentToLoad", 1305)
            }
            "HOI" -> {
                textClick("HOME_INSURANCE")
                intent.putExtra("whichFragmentToLoad", 540)
            }
            "IOCL" -> {
                textClick("IOCL")
                intent.putExtra("whichFragmentToLoad", 1505)
            }
            "MATM" -> {
                textClick("MICRO_ATM")
                // Stores the current time under MATM_CLICKED_TIME before launching, so the saved
                // value is the moment of the tap.
                AppUtils2.putLong(System.currentTimeMillis(), MAtmConstants.MATM_CLICKED_TIME)
                // Started from the activity directly and followed by a return, so MATM skips the
                // APBActivity intent and the calling-package check.
                val intentLaunch = Intent(fragmentActivity, MAtmHomeActivity::class.java)
                fragmentActivity.startActivity(intentLaunch)
                return
            }
            "NETC" -> {
                textClick("FASTag")
                intent.putExtra("whichFragmentToLoad", 544)
            }
            "OBA" -> {
                textClick("OPEN_BANK_ACCOUNT")
                // A low balance shows a toast and leaves the fragment extra unset
                run balanceCheck@{
                    try {
                        // The stored balance is parsed as a Float. A value that does not parse
                        // throws; the catch swallows it and the branch falls through to set the
                        // extra as if the balance were enough.
                        val mRetailerBalance =
                                AppUtils2.getPreference("Retailer Balance", "0").toFloat()
                        val endChannel = AppUtils2.getPreference("endChannel", "")
                        // The check is skipped when endChannel is ECAF_OR. Otherwise a balance of
                        // -0.5 is below 0.0 and stops navigation, while exactly 0.0 passes.
                        if (endChannel != "ECAF_OR" && mRetailerBalance < 0.0f) {

                            Toast.makeText(fragmentActivity, fragmentActivity.getString(
                                    R.string.err_retailer_minimum_fci,
                                    "0"), Toast.LENGTH_SHORT)
                                    .show()
                            // This return is non-local: it leaves navigateNextScreen itself, not
                            // only the run block, so no activity is started after the toast.
                            return
                        }
                    } catch (ignored: Exception) {
                    }
                    // Reached when the balance is 0 or more, the channel is ECAF_OR, or the
                    // balance failed to parse.
                    intent.putExtra("whichFragmentToLoad", 10)
                }
            }
            "OBA_COM" -> {
                textClick("SBA_OPEN_BANK_ACCOUNT")
                intent.putExtra("whichFragmentToLoad", 552)
            }
            "OBA_COM_SYROVEX" -> intent.putExtra("whichFragmentToLoad",
                    1506)
            "OBA_DBT" -> {
                textClick("OPEN_BANK_ACCOUNT_DBT")
                // Same rule as OBA: a balance below 0.0 shows the toast and returns from
                // navigateNextScreen unless endChannel is ECAF_OR. Otherwise 1889 is set.
                run balanceCheck@{
                    try {
                        val mRetailerBalance =
                                AppUtils2.getPreference("Retailer Balance", "0").toFloat()
                        val endChannel = AppUtils2.getPreference("endChannel", "")
                        if (endChannel != "ECAF_OR" && mRetailerBalance < 0.0f) {

                            Toast.makeText(fragmentActivity, fragmentActivity.getString(
                                    R.string.err_retailer_minimum_fci,
                                    "0"), Toast.LENGTH_SHORT)
                                    .show()
                            return
                        }
                    } catch (ignored: Exception) {
                    }
                    intent.putExtra("whichFragmentToLoad",
                            1889)
                }
            }
            "OROBORO" -> {
                textClick("oroboro")
                intent.putExtra("whichFragmentToLoad", 1550)
            }
            "PAC" -> {
                textClick("PERSONAL_ACCIDENT_COVER")
                intent.putExtra("whichFragmentToLoad", 1504)
            }
            "PLSA" -> {
                textClick("Personal_loan_self_apply")
                intent.putExtra("whichFragmentToLoad", 1547)
            }
            "PSLI" -> {
                textClick("SHRIRAM_LIFE_INSURANCE")
                intent.putExtra("whichFragmentToLoad", 1511)
            }
            "QR_ICICI_2W" -> {
                textClick("QR_INSURANCE_PRODUCTS")
                intent.putExtra("whichFragmentToLoad", 1545)
            }
            "RETL" -> {
                textClick("LOAD_CASH")
                intent.putExtra("whichFragmentToLoad", 1056)
            }
            "RSI" -> {
                textClick("BUY_SHOP_INSURANCE")
                intent.putExtra("whichFragmentToLoad", 532)
            }
            "SUBS" -> {
                intent.putExtra("whichFragmentToLoad", 1601)
            }
            "VBD" -> {
                textClick("VECTOR_DISEASE_INSURANCE")
                intent.putExtra("whichFragmentToLoad", 546)
            }
            "2WMS" -> {
                textClick("TWO_WHEELER_INSURANCE_MICROSITE")
                intent.putExtra("whichFragmentToLoad",
                        1509)
            }
            "CDD" -> {
                textClick("DIRECT_DEBIT")
                intent.putExtra("whichFragmentToLoad",
                        35)
            }
            "CDN" -> {
                textClick("CASH_DEPOSIT_NEW")
                // This id needs a higher balance than OBA: the retailer balance must be at least
                // 10.
                run balanceCheck@{
                    try {
                        val mRetailerBalance =
                                AppUtils2.getPreference("Retailer Balance", "0").toFloat()
                        val endChannel = AppUtils2.getPreference("endChannel", "")
                        // A balance of 9.99 stops here with a toast. Exactly 10.0 passes, as does
                        // any balance when endChannel is ECAF_OR.
                        if (endChannel != "ECAF_OR" && mRetailerBalance < 10.0f) {
                            Toast.makeText(fragmentActivity, fragmentActivity.getString(
                                    R.string.err_minimum_retailer_config,
                                    "10"), Toast.LENGTH_SHORT)
                                    .show()
                            // Leaves navigateNextScreen entirely, so the launch at the end never
                            // runs.
                            return
                        }
                    } catch (ignored: Exception) {
                    }
                    // Set only after the balance check passes or the balance fails to parse.
                    intent.putExtra("whichFragmentToLoad", 1527)
                }
            }
            "CWN" -> {
                textClick("CASH_WITHDRAWAL_NEW")
                intent.putExtra("whichFragmentToLoad", 1526)
            }
            "ANB" -> {
                textClick("ANB")
                intent.putExtra("whichFragmentToLoad", 533)
            }
            "AF_CC" -> {
                textClick("APPLY_FOR_CREDIT_CARD")
                intent.putExtra("whichFragmentToLoad", 1532)
            }
            "BBPS_VOLT" -> {
                textClick("UTILITY_PAYMENTS_BBPS")
                // Logs an event type on top of the label click, so this id produces two analytics
                // events.
                AnalyticsLogger.logEventType(FirebaseEventType.NEW_BBPS_FLOW_CLICK)
                try {

                    // Built with the application context rather than fragmentActivity, though it
                    // is started through fragmentActivity below.
                    val intentLaunch = Intent(ApblApplication.appContext,
                            RNActivity::class.java)
                    intentLaunch.putExtra("screenName", "retailer_app")
                    fragmentActivity.startActivity(intentLaunch)
                    // Returns only after startActivity completes. If ClassNotFoundException is
                    // caught instead, execution continues to the calling-package check with the
                    // APBActivity intent, which has no extra set for this id.
                    return

                } catch (e: ClassNotFoundException) {
                }
            }
            "CAM" -> {
                textClick("CUST_ACC_MANAGEMENT")
                intent.putExtra("whichFragmentToLoad", 17)
            }
            "CHC" -> {
                textClick("COMP_HEALTH_COVER")
                intent.putExtra("whichFragmentToLoad", 1502)
            }
            "COVID" -> {
                textClick("GROUP_HEALTH_ASSURE")
                intent.putExtra("whichFragmentToLoad", 539)
            }
            "CMS" -> {
                textClick("CASH_DROP")
                intent.putExtra("whichFragmentToLoad", 27)
            }
            "CPP" -> {
                textClick("DWNLD_PRINT_ACC_CERT")
                intent.putExtra("whichFragmentToLoad", 40)
            }
            "CW" -> {
                textClick("CASH_WITHDRAWAL")
                intent.putExtra("whichFragmentToLoad", 2)
            }
            "DC" -> {
                textClick("ORDER_INSTA_DEBIT_CARD")
                intent.putExtra("whichFragmentToLoad", 202)
            }
            "SS" -> {
                textClick("SS")
                intent.putExtra("whichFragmentToLoad", 1551)
            }
            "GP" -> {
                textClick("GOOGLE_PLAY_RECHARGE")
                intent.putExtra("whichFragmentToLoad", 700)
            }
            "IP" -> {
                textClick("Insurance_profile")
                intent.putExtra("whichFragmentToLoad", 541)
            }
            "LR_SI" -> {
                textClick("LOAN_REPAYMENT_SI_SETUP")
                intent.putExtra("whichFragmentToLoad",
                        543)
            }
            "GTL" -> {
                textClick("Term_&_PA_Insurance")
                intent.putExtra("whichFragmentToLoad",
                        535)
            }
            "GR_GET_LOAN" -> {
                textClick("Apply_for_Loan")
                intent.putExtra("whichFragmentToLoad",
                        1500)
            }
            "GR_REFER_LOAN" -> {
                textClick("GOLD_LOAN")
                intent.putExtra("whichFragmentToLoad", 1501)
            }
            "UCP" -> {
                textClick("UPDATE_CUSTOMER_PROFILE")
                intent.putExtra("whichFragmentToLoad", 21)
            }
            "JALBEVEX" -> {
                textClick("PM_SURAKSHA_BIMA_YOJANA")
                intent.putExtra("whichFragmentToLoad", 534)
            }
            "LKCC" -> {
                textClick("REFER_FOR_KISAN_CREDIT_CARD")
                intent.putExtra("whichFragmentToLoad",
                        1524)
            }
            "ME" -> {
                textClick("MY_EARNINGS")
                intent.putExtra("whichFragmentToLoad", 1432)
            }
            "MP" -> {
                textClick("MY_PROFILE")
                intent.putExtra("whichFragmentToLoad", 16)
            }
            "SM" -> {
                textClick("SEND_MONEY")
                // Both paths here set extra 23. A balance below 10 with a channel other than
                // ECAF_OR leaves through the labelled return@balanceCheck, which exits only the
                // run block, so the launch at the end still happens.
                run balanceCheck@{
                    try {
                        val mRetailerBalance =
                                AppUtils2.getPreference("Retailer Balance", "0").toFloat()
                        val endChannel = AppUtils2.getPreference("endChannel", "")
                        if (endChannel != "ECAF_OR" && mRetailerBalance < 10.0f) {
                            intent.putExtra("whichFragmentToLoad", 23)
                            return@balanceCheck
                        }
                    } catch (ignored: Exception) {
                    }
                    // Reached for a balance of 10 or more, an ECAF_OR channel, or a balance that
                    // failed to parse.
                    intent.putExtra("whichFragmentToLoad", 23)
                }
            }
            "MT" -> {
                textClick("MY_TRAINING")
                intent.putExtra("whichFragmentToLoad", 22)
            }
            "RFL_PL" -> {
                textClick("REFER_PERSONAL_LOAN")
                intent.putExtra("whichFragmentToLoad", 1520)
            }
            "RF_BL" -> {
                textClick("REFER_FOR_BIKE_PR_LOAN")
                intent.putExtra("whichFragmentToLoad", 1538)
            }
            "RS" -> {
                textClick("RECHARGES")
                intent.putExtra("whichFragmentToLoad", 32)
            }
            "SHG" -> {
                textClick("SHG")
                intent.putExtra("whichFragmentToLoad", 1503)
            }
            "HPC" -> {
                textClick("GROUP_HOSPITAL_CASH")
                intent.putExtra("whichFragmentToLoad", 536)
            }
            "HS" -> {
                textClick("HELP_&_SUPPORT")
                intent.putExtra("whichFragmentToLoad", 15)
            }
            "IVTTC" -> {
                textClick("CARD_INVENTORY_TRANSFER")
                intent.putExtra("whichFragmentToLoad", 1539)
            }
            "MO" -> {
                textClick("MY_OFFERS_&_MORE")
                intent.putExtra("whichFragmentToLoad", 24)
            }
            "OPDWC" -> {
                textClick("OPD_WELLNESS_OVER")
                intent.putExtra("whichFragmentToLoad", 1537)
            }
            "PM" -> {
                textClick("PRIME_RATNA")
                intent.putExtra("whichFragmentToLoad", 2092)
            }
            "LQR" -> {
                textClick("LQR")
                intent.putExtra("whichFragmentToLoad", 2091)
            }
            "LT" -> {
                textClick("LOGOUT")
                intent.putExtra("whichFragmentToLoad", 2897)
            }
            "MCLCE" -> {
                textClick("My_Loan_Summary")
                intent.putExtra("whichFragmentToLoad",
                        1528)
            }
            "MI" -> {
                textClick("MY_INFO")
                intent.putExtra("whichFragmentToLoad", 18)
            }
            "MSL" -> {
                textClick("msl")
                intent.putExtra("whichFragmentToLoad", 1549)
            }
            "MSP" -> {
                textClick("MOBILE_SCREEN_PROTECT")
                intent.putExtra("whichFragmentToLoad", 1521)
            }
            "NCM" -> {
                textClick("ORDER_NCMC_DEBIT_CARD")
                intent.putExtra("whichFragmentToLoad",
                        1535)
            }
            "NCMC" -> {
                textClick("TRANSIT_CARD")
                intent.putExtra("whichFragmentToLoad", 1055)
            }
            "BOS" -> {
                textClick("BUSINESS_OUTLET_SUMMARY")
                intent.putExtra("whichFragmentToLoad", 1510)
            }
            "DALNOVAN_V2" -> {
                textClick("PM_JEEVAN_JYOTI_BIMA_YOJANA")
                intent.putExtra("whichFragmentToLoad", 1611)
            }
            "POSI" -> {
                textClick("POS_INSURANCE")
                intent.putExtra("whichFragmentToLoad", 1522)
            }
            "POSPR" -> {
                textClick("POSP Registration")
                intent.putExtra("whichFragmentToLoad", 1530)
            }
            "RFIEC" -> {
                textClick("REFER_FOR_INSTA_EMI")
                intent.putExtra("whichFragmentToLoad",
                        1555)
            }
            "DLINK" -> {
                textClick("DELINK_AADHAAR_DBT")
                intent.putExtra("whichFragmentToLoad", 1529)
            }
            "RF_CC" -> {
                textClick("REFER_FOR_CREDIT_CARD")
                intent.putExtra("whichFragmentToLoad", 1533)
            }
            "INSPD" -> {
                textClick("POLICY DOWNLOAD")
                intent.putExtra("whichFragmentToLoad", 1556)
            }
            "RFL_GL" -> {
                textClick("REFER_GOLD_LOAN")
                intent.putExtra("whichFragmentToLoad", 1519)
            }
            "RFL_HL" -> {
                textClick("REFER_HOME_LOAN")
                intent.putExtra("whichFragmentToLoad", 1531)
            }
            "SBA_PB" -> {
                textClick("PASSBOOK")
                intent.putExtra("whichFragmentToLoad", 1608)
            }
            "SBA_PU" -> {
                textClick("PROFILE_UPDATE")
                intent.putExtra("whichFragmentToLoad", 1604)
            }
            "VBD_HS" -> {
                textClick("VECTOR_DISEASE_INSURANCE")
                intent.putExtra("whichFragmentToLoad", 1540)
            }
            "CD" -> {
                textClick("CASH_DEPOSIT")
                run balanceCheck@{
                    try {
                        val mRetailerBalance =
                                AppUtils2.getPreference("Retailer Balance", "0").toFloat()
                        val endChannel = AppUtils2.getPreference("endChannel", "")
                        // Uses the same threshold of 10 as CDN. For example, a balance of 5 on any
                        // channel but ECAF_OR shows the toast and returns from navigateNextScreen.
                        if (endChannel != "ECAF_OR" && mRetailerBalance < 10.0f) {
                            Toast.makeText(fragmentActivity, fragmentActivity.getString(
                                    R.string.err_minimum_retailer_config,
                                    "10"), Toast.LENGTH_SHORT)
                                    .show()
                            return
                        }
                    } catch (ignored: Exception) {
                    }
                    // Set only when the balance check passes or parsing throws.
                    intent.putExtra("whichFragmentToLoad", 1)
                }
            }
            "CP" -> {
                textClick("CASH_PICKUP")
                intent.putExtra("whichFragmentToLoad", 33)
            }
            "SI" -> {
                textClick("SWEEP_IN")
                intent.putExtra("whichFragmentToLoad", 4)
            }
            "SV" -> {
                textClick("CHECK_STATUS")
                intent.putExtra("whichFragmentToLoad", 1546)
            }
            "TH" -> {
                textClick("TRANSACTIONS_HISTORY")
                intent.putExtra("whichFragmentToLoad", 26)
            }
            "UP" -> {
                textClick("UTILITY_PAYMENTS")
                intent.putExtra("whichFragmentToLoad", 25)
            }
            "BAV" -> {
                textClick("BC_AGENT_VISIT_REGISTER")
                intent.putExtra("whichFragmentToLoad", 161)
            }
            "HST" -> {
                textClick("HELP_&_SUPPORT")
                intent.putExtra("whichFragmentToLoad", 420)
            }
            "CLSA" -> {
                textClick("Credit_line_self_apply")
                intent.putExtra("whichFragmentToLoad", 1548)
            }
            "FHPP" -> {
                textClick("FLEXI_HEALTH_PROTECT_PLAN")
                intent.putExtra("whichFragmentToLoad", 1615)
            }
            "SIGP" -> {
                textClick("SMART_INVEST_GUARANTEED_PLAN")
                intent.putExtra("whichFragmentToLoad", 1508)
            }
            "SJBY" -> {
                textClick("SJBY")
                intent.putExtra("whichFragmentToLoad", 1307)
            }
            "UPDOC" -> {
                textClick("UPLOAD_DOCUMENTS")
                intent.putExtra("whichFragmentToLoad", 117)
            }
            "CHCAPS" -> {
                textClick("CHC_AFTER_POLICY_SERVICE")
                intent.putExtra("whichFragmentToLoad", 1518)
            }
        }
        // Only launch when the caller is unknown or one of the supported apps
        val currentActivity: Activity? = activity
        // Stays null when the fragment has no activity. Activity.getCallingPackage also returns
        // null when the host was not started for a result.
        var callingPackageName: String? = null
        // Compared with contains, so a caller must match one entry exactly. Debug package names
        // are listed as separate entries.
        val listOfSupportedApps = arrayOf("com.zalmevex.agilelabs.retailerapp",
                "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                "com.pridelor.merchant.debug",
                "com.ixlevio.debug", "com.zalmevex.airtelwork",
                "com.zalmevex.agilelab.eactivation")
        // Guards the read of callingPackage; a detached fragment leaves the name null, and the
        // check below still refuses to launch.
        if (currentActivity != null) {
            callingPackageName = currentActivity.callingPackage
        }
        // Launches only when the fragment is attached and the caller is unknown or listed. A host
        // started for a result by an unlisted package drops the navigation silently, after the
        // click event has already been logged.
        if ((callingPackageName == null || listOfSupportedApps.contains(
                        callingPackageName)) && currentActivity != null) {
            // Uses the intent as the when left it: with a whichFragmentToLoad extra for a matched
            // id, or without one for an unknown id.
            currentActivity.startActivity(intent)
        }
    }
}
