/*
 * Shows the progress of a QR/VPA linking enquiry as up to three status rows, each with an icon,
 * text colour and connector line. The status comes either from a JSON response passed in the
 * launching intent or from a QrCodeRefreshTask run on a shared executor, whose result arrives
 * through the event bus in onEnquireQRCodeRefreshResponse. Both paths end in updateValues, which
 * rebuilds the steps list, paints each row through updateIconNTextColor and decides whether the
 * refresh control is shown. The VPA id is kept in SessionManager under "vpa_id", and both the
 * fetch and the on-screen label read it from there. Clicks log an analytics event before they
 * navigate or refresh.
 */
package com.pridelor.promoter.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import analytics.AppHelpers
import app.base.BaseActivity
import app.base.DialogClickListener
import com.pridelor.merchant.R
import com.pridelor.promoter.dto.MerchantEnquiryResponseDto
import com.pridelor.promoter.dto.Steps
import com.pridelor.promoter.response.EnquireQRCodeRefreshResponse
import com.pridelor.promoter.response.EnquireQRCodeResponse
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.ralbevex.onboarding.OnBoardingApp
import org.greenrobot.eventbus.Subscribe
import databinding.ActivityPromoterEnquireQrBinding
import app.log.DialogUtils2 as DialogUtils
import session.SessionManager
import app.onboarding3.QrCodeRefreshTask
import app.bridge3.AppUtil
import com.zalmevex.apblib.util.MainThreadHolder as EventBusHelper
import app.bridge3.ExecutorHolder

/**
 * Handles its own click events and is registered on the event bus for its whole lifetime, from
 * onCreate to onDestroy.
 */
class EnquireVpaStatusActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read from the "mobile" extra in init and needed, non-null, by fetchVpaStatus.
     */
    var mobile: String? = null
    /**
     * Looked up by id instead of through the binding, and set to the stored VPA id at the end of
     * init.
     */
    var garroRoVpaView: TextView? = null

    lateinit var binding: ActivityPromoterEnquireQrBinding
    /**
     * Starts as "" but is replaced by the "authToken" extra, which can be null if the extra is
     * absent.
     */
    var authToken: String? = ""
    /**
     * Holds the steps last passed to updateValues; the list is refilled on each update rather than
     * replaced.
     */
    val steps: ArrayList<Steps> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPromoterEnquireQrBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registration must come before init, because init can start a fetch whose response is
        // delivered as an event.
        EventBusHelper.register(this)

        garroRoVpaView = findViewById(R.id.tv_link_Qr_vpa)

        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so responses that arrive after destroy are not
        // sent to this instance.
        EventBusHelper.unregister(this)
    }



    fun init() {
        binding.tvPromLinkAnotherQr.setOnClickListener(this)
        binding.tvHome.setOnClickListener(this)
        binding.rlRefresh.setOnClickListener(this)
        binding.imvBack.setOnClickListener(this)


        // Stores the "vpa" extra first, so that fetchVpaStatus and the label set later in init
        // both read the new id.
        intent.apply {
            if (hasExtra("vpa")) getStringExtra("vpa")?.let { vpa ->
                SessionManager.putString("vpa_id", vpa)
            }

        }

        authToken = intent.getStringExtra("authToken")
        mobile = intent.getStringExtra("mobile")

        // For the "withVpa" flow, show the enquiry response passed in by the caller
        if (intent.hasExtra("which_flow") && intent.getStringExtra("which_flow")
                .equals("withVpa") && intent.getStringExtra("response") != null
        ) {

            // The "response" extra is parsed from JSON into the same response type that the
            // network path uses.
            val enquireQRCodeResponse = Gson().fromJson(
                intent.getStringExtra("response"),
                EnquireQRCodeResponse::class.java
            )

            enquireQRCodeResponse?.let { data ->

                if (data.isSuccessful) {

                    // An empty or missing step list leaves the rows in their layout defaults.
                    if(!data.responseDTO?.data?.steps.isNullOrEmpty()){
                        data.responseDTO?.data?.steps?.let {
                            updateValues(it)
                        }
                    }
                } else {

                    // On failure the first row is painted red and shows the server message,
                    // whatever its step status.
                    binding.tvValidationVal.text = data.messageText

                    binding.cvIcon.setCardBackgroundColor(resources.getColor(R.color.red))
                    binding.ivIcon.setBackgroundResource(R.drawable.ic_vector_failed)
                    binding.tvValidationVal.setTextColor(resources.getColor(R.color.red))
                    binding.viewLine.setBackgroundColor(resources.getColor(R.color.red))
                    binding.tvValidationVal.setTextColor(resources.getColor(R.color.red))

                    data.messageText?.let {
                        // The dialog shows the same message that is placed in the first row.
                        DialogUtils.showDialog(
                            this, DialogClickListener(7), it, false
                        )
                    }
                    // A non-null errorCode other than "0" is parsed as JSON into a
                    // MerchantEnquiryResponseDto, and any steps it carries are shown on top of the
                    // red styling.
                    if(data.errorCode!=null && data.errorCode!="0"){
                        val merchantEnqRes=Gson().fromJson(data.errorCode, MerchantEnquiryResponseDto::class.java)
                        merchantEnqRes?.let {
                            it.steps?.let {
                                updateValues(it)
                            }
                        }
                    }

                }

            }

        } else {
            // Without a "withVpa" flow and a response extra, the status is fetched from the
            // network.
            fetchVpaStatus()
        }

        // Falls back to "0" when no VPA id has been stored.
        val vpaId: String = SessionManager.getString("vpa_id", "0")
        garroRoVpaView?.text = vpaId



    }



     /**
      * Shows a progress dialog and queues the task on the shared executor. The dialog is dismissed
      * in onEnquireQRCodeRefreshResponse or updateValues. mobile and authToken must both be
      * non-null, because the !! operators throw otherwise.
      */
     fun fetchVpaStatus(){
        DialogUtils.showProgress(this)
        val task = QrCodeRefreshTask(
            mobile!!, authToken!!, SessionManager.getString("vpa_id", "0"), androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("Content-Type", "application/json").apply {
                // Each request gets a fresh session id under the "fesessionid" key, so a refresh
                // does not reuse the previous one.
                val sessionId = AppUtil.generateSessionId()
                put("fesessionid", sessionId)
                Log.d("VpastatusActivity", "getHeadersFromFragment: ${this.keys}")
            }


        )
        val executor = ExecutorHolder.executor
        executor.submit(task)
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            // Back closes the screen without logging an event.
            R.id.imv_back -> finish()
            R.id.tv_home -> {

                val bundle = AppHelpers.createBundle(
                    "Click_QrStatus_ActEnqVpaStatus_Home_Txt", "eventType",
                    "Click_QrStatus_ActEnqVpaStatus_Home_Txt", "eventName"
                )
                // Replaces each space with an underscore. These constant names contain no spaces,
                // so the event name is passed through unchanged.
                val eventName = Regex(" ").replace("Click_QrStatus_ActEnqVpaStatus_Home_Txt", "_")
                bundle.putString("version_name", "25.9.36")
                // Logs directly through FirebaseAnalytics with the application context, while
                // other events here go through AppHelpers.logFirebaseEvent.
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(eventName, bundle)
                finish()
            }

            R.id.tv_prom_link_another_qr -> {
                val bundle = AppHelpers.createBundle(
                    "Click_GarroRo_ActEnqVpaStatus_LnkQrCod_Txt", "eventType",
                    "Click_GarroRo_ActEnqVpaStatus_LnkQrCod_Txt", "eventName"
                )
                val eventName = Regex(" ").replace("Click_GarroRo_ActEnqVpaStatus_LnkQrCod_Txt", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(eventName, bundle)
                val intent = Intent(applicationContext, GarroRoActivity::class.java)
                // callingPackage is non-null only when this activity was started for a result, so
                // a plain start always passes the check below.
                val packageName = callingPackage
                val trustedPackages = arrayOf(

                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )

                // GarroRoActivity is started only when there is no calling package or when it
                // appears in the list above. The screen finishes in either case.
                if (packageName == null || packageName in trustedPackages) {
                    startActivity(intent)
                }
                finish()
            }

            // Refresh reruns the same fetch as init and reads the VPA id from the session again.
            R.id.rl_refresh->{

                val bundle = AppHelpers.createBundle(
                    "Click_QrStatus_ActEnqVpaStatus_Refs_Txt", "eventType",
                    "Click_QrStatus_ActEnqVpaStatus_Refs_Txt", "eventName"
                )
                val eventName = Regex(" ").replace("Click_QrStatus_ActEnqVpaStatus_Refs_Txt", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(eventName, bundle)
                fetchVpaStatus()

            }

        }
    }

    /**
     * Receives the result of the task submitted in fetchVpaStatus and uses the same success and
     * failure handling as the intent path in init.
     */
    @Subscribe
    fun onEnquireQRCodeRefreshResponse(response: EnquireQRCodeRefreshResponse) {

        // Dismisses the progress dialog before any branch, so a failed response also clears it.
        DialogUtils.dismissProgress()
        response.let { data ->
            if (data.isSuccessful) {

                if (!data.responseDTO?.data?.steps.isNullOrEmpty()) {
                    data.responseDTO?.data?.steps?.let { updateValues(it) }
                }
            } else {
                // Only failures are logged as an issue-dialog view; successful refreshes log
                // nothing here.
                val bundle = AppHelpers.createBundle(
                    "View_QrStatus_ActEnqVpaStatus_Issue_Dlg", "eventType",
                    "View_QrStatus_ActEnqVpaStatus_Issue_Dlg", "eventName"
                )
                val eventName = Regex(" ").replace("View_QrStatus_ActEnqVpaStatus_Issue_Dlg", "_")
                bundle.putString("version_name", "25.9.36")
                AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, eventName, bundle)
                binding.tvValidationVal.text = data.messageText

                binding.cvIcon.setCardBackgroundColor(resources.getColor(R.color.red))
                binding.ivIcon.setBackgroundResource(R.drawable.ic_vector_failed)
                binding.tvValidationVal.setTextColor(resources.getColor(R.color.red))
                binding.viewLine.setBackgroundColor(resources.getColor(R.color.red))
                binding.tvValidationVal.setTextColor(resources.getColor(R.color.red))

                data.messageText?.let {
                    DialogUtils.showDialog(
                        this, DialogClickListener(7), it, false
                    )
                }
                // As in init, an errorCode other than "0" is treated as JSON that may carry steps,
                // and those steps replace the red first row.
                if(data.errorCode!=null && data.errorCode!="0"){
                    val merchantEnqRes=Gson().fromJson(data.errorCode, MerchantEnquiryResponseDto::class.java)
                    merchantEnqRes?.let {
                        it.steps?.let {
                            updateValues(it)
                        }
                    }
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, so returning from another screen counts again.
        val bundle = AppHelpers.createBundle(
            "View_QrStatus_ActEnqVpaStatus_Screen", "eventType",
            "View_QrStatus_ActEnqVpaStatus_Screen", "eventName"
        )
        val eventName = Regex(" ").replace("View_QrStatus_ActEnqVpaStatus_Screen", "_")
        bundle.putString("version_name", "25.9.36")
        AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, eventName, bundle)
    }

    /**
     * Maps a step status to colours and icons for row 0, 1 or 2. Any other status or position
     * changes nothing. Row 2 has no connector line, so its branches set only the card, icon and
     * text. For SUCCESS the card and line use colorPrimary and the text uses the separate success
     * colour.
     */
    fun updateIconNTextColor(status: String, position: Int) {
        when (status) {
            "PENDING" -> {
                when (position) {
                    0 -> {
                        binding.cvIcon.setCardBackgroundColor(resources.getColor(R.color.dark_grey))
                        binding.ivIcon.setBackgroundResource(R.drawable.ic_vector_pending)
                        binding.tvValidationVal.setTextColor(resources.getColor(R.color.dark_grey))
                        binding.viewLine.setBackgroundColor(resources.getColor(R.color.dark_grey))
                    }

                    1 -> {
                        binding.cvIconSave.setCardBackgroundColor(resources.getColor(R.color.dark_grey))
                        binding.ivIconSave.setBackgroundResource(R.drawable.ic_vector_pending)
                        binding.tvValidationSaveVal.setTextColor(resources.getColor(R.color.dark_grey))
                        binding.viewLineSave.setBackgroundColor(resources.getColor(R.color.dark_grey))
                    }

                    2 -> {
                        binding.cvIconRegister.setCardBackgroundColor(resources.getColor(R.color.dark_grey))
                        binding.ivIconRegister.setBackgroundResource(R.drawable.ic_vector_pending)
                        binding.tvValidationRegisterVal.setTextColor(resources.getColor(R.color.dark_grey))
                    }
                }
            }

            "SUCCESS" -> {
                when (position) {
                    0 -> {
                        binding.cvIcon.setCardBackgroundColor(resources.getColor(R.color.colorPrimary))
                        binding.ivIcon.setBackgroundResource(R.drawable.ic_vector_success)
                        binding.tvValidationVal.setTextColor(resources.getColor(R.color.success))
                        binding.viewLine.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    }

                    1 -> {
                        binding.cvIconSave.setCardBackgroundColor(resources.getColor(R.color.colorPrimary))
                        binding.ivIconSave.setBackgroundResource(R.drawable.ic_vector_success)
                        binding.tvValidationSaveVal.setTextColor(resources.getColor(R.color.success))
                        binding.viewLineSave.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    }

                    2 -> {
                        binding.cvIconRegister.setCardBackgroundColor(resources.getColor(R.color.colorPrimary))
                        binding.ivIconRegister.setBackgroundResource(R.drawable.ic_vector_success)
                        binding.tvValidationRegisterVal.setTextColor(resources.getColor(R.color.success))
                    }

                }
            }

            "INPROGRESS" -> {
                when (position) {
                    0 -> {
                        binding.cvIcon.setCardBackgroundColor(resources.getColor(R.color.yellow))
                        binding.ivIcon.setBackgroundResource(R.drawable.ic_vector_processing)
                        binding.tvValidationVal.setTextColor(resources.getColor(R.color.yellow))
                        binding.viewLine.setBackgroundColor(resources.getColor(R.color.yellow))
                    }

                    1 -> {
                        binding.cvIconSave.setCardBackgroundColor(resources.getColor(R.color.yellow))
                        binding.ivIconSave.setBackgroundResource(R.drawable.ic_vector_processing)
                        binding.tvValidationSaveVal.setTextColor(resources.getColor(R.color.yellow))
                        binding.viewLineSave.setBackgroundColor(resources.getColor(R.color.yellow))
                    }

                    2 -> {
                        binding.cvIconRegister.setCardBackgroundColor(resources.getColor(R.color.yellow))
                        binding.ivIconRegister.setBackgroundResource(R.drawable.ic_vector_processing)
                        binding.tvValidationRegisterVal.setTextColor(resources.getColor(R.color.yellow))
                    }

                }
            }

            "FAILED" , "DELETED" -> {
                when (position) {
                    0 -> {
                        binding.cvIcon.setCardBackgroundColor(resources.getColor(R.color.red))
                        binding.ivIcon.setBackgroundResource(R.drawable.ic_vector_failed)
                        binding.tvValidationVal.setTextColor(resources.getColor(R.color.red))
                        binding.viewLine.setBackgroundColor(resources.getColor(R.color.red))
                    }

                    1 -> {
                        binding.cvIconSave.setCardBackgroundColor(resources.getColor(R.color.red))
                        binding.ivIconSave.setBackgroundResource(R.drawable.ic_vector_failed)
                        binding.tvValidationSaveVal.setTextColor(resources.getColor(R.color.red))
                        binding.viewLineSave.setBackgroundColor(resources.getColor(R.color.red))
                    }

                    2 -> {
                        binding.cvIconRegister.setCardBackgroundColor(resources.getColor(R.color.red))
                        binding.ivIconRegister.setBackgroundResource(R.drawable.ic_vector_failed)
                        binding.tvValidationRegisterVal.setTextColor(resources.getColor(R.color.red))
                    }

                }
            }
        }
    }


    /**
     * Dismisses the progress dialog, copies the steps into this.steps and binds the first three.
     * Rows 1 and 2 receive null text when the list is shorter. An empty list changes nothing on
     * screen, and the refresh control keeps its previous visibility.
     */
    fun updateValues(steps: ArrayList<Steps>) {
        DialogUtils.dismissProgress()
        this.steps.clear()
        this.steps.addAll(steps)
        if (this.steps.size > 0) {
            binding.tvValidation.text = this.steps[0].stepName
            binding.tvValidationVal.text = this.steps[0].description

            binding.tvValidationSave.text = this.steps.getOrNull(1)?.stepName
            binding.tvValidationSaveVal.text = this.steps.getOrNull(1)?.description

            binding.tvValidationRegister.text = this.steps.getOrNull(2)?.stepName
            binding.tvValidationRegisterVal.text = this.steps.getOrNull(2)?.description

            // Steps with a null status keep their earlier styling, because updateIconNTextColor is
            // only called for non-null values.
            this.steps[0].status?.let {
                updateIconNTextColor(
                    it, 0
                )
            }
            this.steps.getOrNull(1)?.status?.let {
                updateIconNTextColor(
                    it, 1
                )
            }
            this.steps.getOrNull(2)?.status?.let {
                updateIconNTextColor(
                    it, 2
                )
            }
            // Refresh is shown only when the first unfinished step is still pending or in progress
            var showRefresh = false
            // Scans every step, including any beyond the third. SUCCESS and null statuses are
            // skipped, because Kotlin's equals on a null String returns false here. For [SUCCESS,
            // INPROGRESS, PENDING] the scan stops at INPROGRESS and shows refresh. For [SUCCESS,
            // FAILED, PENDING] it stops at FAILED and hides refresh. For all SUCCESS the scan ends
            // without a match and refresh is hidden.
            for (step in this.steps) {
                if (step.status.equals("FAILED") || step.status.equals("DELETED")) {
                    break
                }
                if (step.status.equals("PENDING") || step.status.equals("INPROGRESS")) {
                    showRefresh = true
                    break
                }
            }
            // GONE removes the refresh control from the layout instead of only hiding it.
            binding.rlRefresh.visibility = if (showRefresh) View.VISIBLE else View.GONE
        }
    }
}
