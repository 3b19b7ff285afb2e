/*
 * Shows the progress of linking a QR code to a VPA as up to three rows, each holding a step name,
 * a description and an icon coloured by the step's status. onCreate inflates the binding, logs a
 * screen-view event and calls init. init wires the click handlers, stores the encrypted VPA taken
 * from the intent, starts verifyVpa on the VpaViewModel and observes its result and error
 * LiveData. Results go to the companion populateSteps, which copies them into steps, fills the
 * rows and calls updateIconNTextColor for each row. The refresh button runs verifyVpa again with
 * the same vpa, and that result goes through the same observer.
 */
package com.pridelor.merchant.feature.qrcode.ui

import app.core.AppContextHolder
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.binding2.EnquireLinkBinding
import app.deeplink.ModuleRouter
import app.notification.ui.FunctionObserver
import app.prefs.PrefsHelper
import base.BaseUpdateActivity
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.Steps
import com.pridelor.merchant.feature.soundbox.status.ui.SoundBoxStatusActivity
import com.google.firebase.analytics.FirebaseAnalytics
import crypto.CryptoUtils
import vpa.VpaViewModel

/**
 * Both init and populateSteps read binding directly, so it must be assigned before either runs;
 * onCreate sets it before calling init.
 */
class EnquireLinkActivity : BaseUpdateActivity(), View.OnClickListener {
    lateinit var binding : EnquireLinkBinding
    lateinit var mEnquireViewModel  : VpaViewModel
    /**
     * Holds only the latest list passed to populateSteps, because each call clears it before
     * refilling it.
     */
    private val steps = ArrayList<Steps>()
    /**
     * Stays null when the launching intent has no "vpa" extra; both init and the refresh click
     * then skip verifyVpa.
     */
    private var vpa : String? = null

    companion object {
        /**
         * Called from the result observer with the fetched steps. Index 0 is read directly; a
         * list without a second or third step leaves those rows empty.
         */
        fun populateSteps(activity: EnquireLinkActivity, list: ArrayList<Steps>) {
            // Hides the progress that init or the refresh click showed before making the request.
            activity.dismissProgress()
            // Clearing first keeps no old trailing entries: a 3-step result followed by a 2-step
            // result leaves steps with 2 entries.
            activity.steps.clear()
            activity.steps.addAll(list)

            activity.binding.tvValidation.text = activity.steps[0].stepName
            activity.binding.tvValidationVal.text = activity.steps[0].description
            // getOrNull gives null for a missing step, which sets the row text to null and empties
            // any text left there by a longer earlier result.
            activity.binding.tvValidationSave.text = activity.steps.getOrNull(1)?.stepName
            activity.binding.tvValidationSaveVal.text = activity.steps.getOrNull(1)?.description
            activity.binding.tvValidationRegister.text = activity.steps.getOrNull(2)?.stepName
            activity.binding.tvValidationRegisterVal.text = activity.steps.getOrNull(2)?.description

            //update icon and card view according to their status
            activity.steps[0].status?.let { activity.updateIconNTextColor(it, 0) }
            // A step whose status is null keeps whatever colours and icon its row already had.
            activity.steps.getOrNull(1)?.status?.let { activity.updateIconNTextColor(it, 1) }
            activity.steps.getOrNull(2)?.status?.let { activity.updateIconNTextColor(it, 2) }

            // The flag lives on SoundBoxStatusActivity's companion and is reset here, so the
            // soundbox button appears for the first result after the flag was set. Later results
            // leave its visibility as it was.
            if(SoundBoxStatusActivity.hasActiveSubscription){
                SoundBoxStatusActivity.hasActiveSubscription = false
                activity.binding.tvSoundbox.visibility = View.VISIBLE
            }
            // show the refresh button if a pending or in progress step comes before any failed or deleted one, else hide
            var isInProgressOrPending = false
            // Statuses are checked in order. [SUCCESS, PENDING, FAILED] stops at PENDING and shows
            // refresh. [FAILED, PENDING] breaks at FAILED and hides it. An all-SUCCESS list runs
            // to the end and hides it.
            for (element in activity.steps) {
                if (element.status == "FAILED" || element.status == "DELETED") break
                else if (element.status == "PENDING" || element.status == "INPROGRESS") {
                    isInProgressOrPending = true
                    break
                }
            }
            activity.binding.rlRefresh.visibility =
                if (isInProgressOrPending) View.VISIBLE else View.GONE
        }
    }

    /**
     * Called once from onCreate after binding is set; this activity becomes the click listener for
     * the five controls that onClick handles.
     */
    fun init() {
        binding.tvLinkAnotherQr.setOnClickListener(this)
        binding.tvHome.setOnClickListener(this)
        binding.rlRefresh.setOnClickListener(this)
        binding.imvBack.setOnClickListener(this)
        binding.tvSoundbox.setOnClickListener(this)

        // check for vpa
        if (intent.getStringExtra("vpa") != null) {
            if(intent.getStringExtra("vpa") != null){
                try {
                    // The VPA is encrypted with the key and IV from PrefsHelper and stored under
                    // "VPA". If encryption throws, nothing is stored, but the plain VPA is still
                    // shown and used below.
                    val vpaAddress = CryptoUtils.encrypt(intent.getStringExtra("vpa")!!, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                    PrefsHelper.editor?.putString("VPA", vpaAddress)
                    PrefsHelper.editor?.commit()
                } catch (e: Exception) {
                    // ignore this exception
                }
            }
            binding.tvVpa.text = intent.getStringExtra("vpa")
            vpa = intent.getStringExtra("vpa")
        }
        // Scoping the provider to this activity returns the same VpaViewModel for this activity
        // across configuration changes.
        mEnquireViewModel = ViewModelProvider(this)[VpaViewModel::class.java]

        // Progress is shown before the request and is dismissed either by populateSteps or by the
        // error observer.
        showProgress(this)
        vpa?.let { mEnquireViewModel.verifyVpa(it) }

        // handle response and error states
        mEnquireViewModel.resultLiveData.observe(this, FunctionObserver({
            // The cast relies on resultLiveData emitting the list of steps that verifyVpa
            // produces.
            @Suppress("UNCHECKED_CAST")
            populateSteps(this, it as ArrayList<Steps>)
        }, 0))
        // On error only the progress is dismissed: the rows keep the previous result, or stay
        // empty if no result has come yet.
        mEnquireViewModel.errorLiveData.observe(this) {
            dismissProgress()
        }


    }

    override fun onClick(v: View?) {
        // Each branch first logs an analytics event with a version_name parameter and then acts. A
        // null view matches no branch.
        when(v?.id){
            R.id.tv_link_another_qr->{
                val bundle = Bundle()
                // None of these event literals contains a space or a dash, so the replace returns
                // each one unchanged.
                val eventName = "Click_ActEnquireLink_LinkAnotherQr_Txt".replace(Regex("[ -]"), "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, bundle)
                // Unlike the soundbox and back branches, this branch does not call finish after
                // routing.
                ModuleRouter.routeModule("link_qr", this , null)
            }
            R.id.tv_home->{
                val bundle = Bundle()
                val eventName = "Click_QrCode_ActEnqLink_Home_txt".replace(Regex("[ -]"), "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, bundle)
                ModuleRouter.routeModule("home_internal", this , null)
            }
            R.id.tvSoundbox->{
                val bundle = Bundle()
                val eventName = "Click_QrCode_ActEnqLink_soundbox_btn".replace(Regex("[ -]"), "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, bundle)
                ModuleRouter.routeModule("soundbox", this , null)
                // This activity is finished only after the soundbox route has been requested.
                finish()
            }
            R.id.rl_refresh->{
                val bundle = Bundle()
                val eventName = "Click_ActEnquireLink_Refresh_Txt".replace(Regex("[ -]"), "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, bundle)
                // Refresh repeats the request from init. Its result reaches the observer
                // registered there, so populateSteps repaints the rows and re-evaluates the
                // refresh button.
                showProgress(this)
                vpa?.let { mEnquireViewModel.verifyVpa(it) }
            }
            R.id.imv_back->{
                val bundle = Bundle()
                val eventName = "Click_QrCode_ActEnqLink_Back_Img".replace(Regex("[ -]"), "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, bundle)
           finish()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned before init because init and the click wiring read it.
        binding = EnquireLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val bundle = Bundle()
        // event names use underscores in place of spaces and dashes
        val eventName = "View_QrCode_ActEnquireLink_Screen".replace(Regex("[ -]"), "_")
        bundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, bundle)
        init()
        // Removes the cached QR string and its API call time after init has started verification,
        // then commits both removals together.
        PrefsHelper.editor?.remove("QR_STRING")
        PrefsHelper.editor?.remove("QR_API_CALL_TIME")
        PrefsHelper.editor?.commit()
    }

    /**
     * Maps a status and a row index to card colour, icon, description colour and connector line.
     * SUCCESS uses the primary colour with success text, INPROGRESS uses yellow, PENDING uses dark
     * grey, and FAILED or DELETED use red. For example, ("PENDING", 1) paints the save row grey
     * with the pending icon. Row 2 has no connector line, so only rows 0 and 1 colour one. An
     * unknown status or an index above 2 changes nothing.
     */
    private fun updateIconNTextColor(status: String, index: Int) {
        when (status) {
            "SUCCESS" -> {
                when (index) {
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
                when (index) {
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
            "PENDING" -> {
                when (index) {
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
            "FAILED", "DELETED" -> {
                when (index) {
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
}
