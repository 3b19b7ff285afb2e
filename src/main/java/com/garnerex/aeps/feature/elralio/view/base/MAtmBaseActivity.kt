/*
 * Base activity for screens that extend the location-aware activity, reporting analytics under the
 * MATM journey and HOME screen. On creation it blocks screen capture in production builds, applies
 * a custom display density and caches the content container. Subclasses share one lazily built
 * progress dialog through the show and cancel methods, and a default dispatcher provider.
 */
package com.garnerex.aeps.feature.elralio.view.base

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.LocationActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.ApbLogger
import com.garnerex.aeps.feature.elralio.acpl.utils.DensityUtil
import com.garnerex.aeps.feature.elralio.dispatcher.CoroutineDispatcherProvider
import com.garnerex.aeps.feature.elralio.others.dialog.ProgressDialog
import com.garnerex.aeps.feature.elralio.others.getTAG
import com.pridelor.merchant.R

open class MAtmBaseActivity : LocationActivity() {
    private var rootView: View? = null
    /**
     * Created on first use and then reused, so repeated show calls update one dialog instead of
     * stacking new ones.
     */
    private val progressDialog: ProgressDialog by lazy { ProgressDialog() }

    val coroutineDispatcherProvider: CoroutineDispatcherProvider by lazy {
        // An empty anonymous object compiles only if every interface member has a default.
        object : CoroutineDispatcherProvider {}
    }


    /**
     * Shows the progress dialog, or updates its text if it is already showing.
     */
    fun showProgressDialog(message: String = getString(R.string.apb_loading)) {
        progressDialog.run {
            // When the dialog is already visible, only its text changes.
            if (this.dialog?.isShowing == true) {
                tvText?.text = message
            } else {
                dialog = setProgressDialog(
                    this@MAtmBaseActivity,
                    message
                )
                dialog?.setOwnerActivity(this@MAtmBaseActivity)
                dialog?.show()
                // The width spans the full screen and the height is fixed at 300 pixels.
                dialog?.window?.setLayout(
                    resources.displayMetrics.widthPixels,
                    300
                )
            }
        }
    }

    fun cancelProgressDialog() {
        try {
            // Any IllegalArgumentException from dismissal is logged rather than propagated.
            if (progressDialog.dialog?.isShowing == true && !isFinishing) {
                progressDialog.dialog?.dismiss()
            }
        } catch (e: IllegalArgumentException) {
            ApbLogger.log(getTAG(), e.message)
        }

    }

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.MATM
    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.HOME

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ApblApplication.isProduction) {
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        // Runs before any layout that a subclass inflates after calling super.onCreate.
        DensityUtil.setCustomDensity(this, application)
        rootView = window.decorView.findViewById(androidx.appcompat.R.id.content)

    }
}
