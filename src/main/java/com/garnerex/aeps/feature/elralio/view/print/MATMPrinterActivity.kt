/*
 * Fetches a transaction receipt for the request id passed in the intent and lets the user print
 * it, either through BluetoothPrinterActivity or through the Android print framework. onCreate
 * binds the views by hand. It then calls init, which starts the fetch on MAtmPrinterViewModel, and
 * observePrintReceiptData, which attaches the result observer. Both print paths read receiptBytes,
 * a Base64 string that nothing in this class assigns. The activity also registers as
 * InactivityTimer's listener, and onSuccess may end the session.
 */
package com.garnerex.aeps.feature.elralio.view.print

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.print.PrintHelper
import androidx.viewbinding.ViewBindings
import app.common2.CommonUtils2 as TokenManager
import app.binding.ButtonPanelBinding
import binding.ToolBarAmBinding
import app.retailer.util.AppUtils2 as ErrorEventBus
import com.zalmevex.apblib.aadhaarpay.printer.BluetoothPrinterActivity
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.garnerex.aeps.feature.elralio.others.TAG
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialog
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialogClickListener
import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseActivity
import com.pridelor.merchant.R
import app.response5.LogoutStatus
import app.debitcard.ui2.FunctionObserver
import app.debitcard.ui2.ResultCallback
import inactivity.InactivityTimer

internal class MATMPrinterActivity : MAtmBaseActivity(), View.OnClickListener {
    private var requestId: String? = null
    /**
     * Base64-encoded receipt image that both buttons read; while it is null, neither path can
     * print.
     */
    var receiptBytes: String? = null
    private var title: String? = null
    private lateinit var binding: ButtonPanelBinding
    private lateinit var mAtmPrinterViewModel: MAtmPrinterViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the receipt out of screenshots and off non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        val view = layoutInflater.inflate(R.layout.activity_m_atm_printer, null, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.btn_bluetooth_printer
        // Each step sets id to the view it is about to look up, so the throw below names exactly
        // the first view that was missing.
        val positiveButton = ViewBindings.findChildViewById<Button>(view, R.id.btn_bluetooth_printer)
        if (positiveButton != null) {
            id = R.id.btn_wifi_printer
            val negativeButton = ViewBindings.findChildViewById<Button>(view, R.id.btn_wifi_printer)
            if (negativeButton != null) {
                id = R.id.label
                val label = ViewBindings.findChildViewById<TextView>(view, R.id.label)
                if (label != null) {
                    id = R.id.tool_bar_am
                    val toolBar = ViewBindings.findChildViewById<View>(view, R.id.tool_bar_am)
                    if (toolBar != null) {
                        // The tool bar is an included layout, so its own binding is built from the
                        // found root and passed into the panel binding.
                        val includedBinding = ToolBarAmBinding.bind(toolBar)
                        id = R.id.tv_title
                        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                        if (tvTitle != null) {
                            binding = ButtonPanelBinding(
                                view as ConstraintLayout,
                                positiveButton,
                                negativeButton,
                                label,
                                includedBinding,
                                tvTitle
                            )
                            setContentView(binding.root)
                            // init must run before observePrintReceiptData because it creates the
                            // lateinit view model; LiveData keeps its latest value, so a result
                            // posted before the observer attaches is still delivered.
                            init()
                            observePrintReceiptData()
                            InactivityTimer.getInstance()
                            InactivityTimer.listener = this
                            return
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onSuccess() {
        val isMitraEnabled =
            AppUtils2.getPreference(MAtmConstants.IS_MITRA_SESSION_ENABLED, "")

        // Only the exact enabled value triggers the dialog; an unset preference reads as an empty
        // string and does nothing.
        if (isMitraEnabled == MAtmConstants.MITRA_SESSION_VALIDATION_ENABLED) {
            // Shows the dialog 500 ms later on the main thread rather than inside the callback.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    try {
                        ReKeyDialog.showDialog(
                            this,
                            getString(R.string.matm_session_expired),
                            "",
                            false,
                            object : ReKeyDialogClickListener {
                                // Confirming clears the token, resets the retailer-data flag,
                                // broadcasts a logout status and closes this screen, in that
                                // order.
                                override fun onClick() {
                                    TokenManager.clearToken()
                                    AppUtils2.savePreference("isRetailerDataFetched", false)
                                    ErrorEventBus.errorEvent.postValue(
                                        LogoutStatus(true, 101)
                                    )
                                    finish()
                                }
                            }
                        )
                    } catch (e: Exception) {
                        // Any failure while showing the dialog is only logged, and the session
                        // stays as it was.
                        ApbLogger.e(TAG, e.message)
                    }
                }, 500
            )
        }
    }

    private fun init() {
        try {
            binding.includedBinding.toolbarTitle.visibility = View.GONE
            binding.includedBinding.toolbarSubtitle.visibility = View.GONE
            binding.positiveButton.setOnClickListener(this)
            binding.negativeButton.setOnClickListener(this)

            mAtmPrinterViewModel = ViewModelProvider(this).get(
                MAtmPrinterViewModel::class.java
            )
            if (intent != null) {
                // The RRN_NUMBER extra serves as the request id for the receipt lookup.
                requestId = intent.getStringExtra(MAtmConstants.RRN_NUMBER)
                title = intent.getStringExtra(MAtmConstants.TITLE)
                // The progress dialog is shown here but not hidden in this class.
                DialogUtil.showProgress(this)
                // If the extra is absent, the !! throws, and the catch below finishes the
                // activity.
                mAtmPrinterViewModel.getPrintReceiptData(requestId!!)
            }
            MAtmUtils.hideKeyboard(this)
        } catch (e: Exception) {
            // Any failure during setup closes the screen instead of leaving a half-initialised
            // one.
            finish()
        }
    }

    private fun observePrintReceiptData() {
        mAtmPrinterViewModel.responsePrintReceipt.observe(
            this,
            FunctionObserver(ResultCallback(this, 5), 19)
        )
    }

    private fun print() {
        val receiptBytes = this.receiptBytes
        if (receiptBytes != null) {
            val printHelper = PrintHelper(this)
            printHelper.scaleMode = PrintHelper.SCALE_MODE_FIT
            // Flag 0 is Base64.DEFAULT; the decoded bytes are expected to be an encoded image for
            // BitmapFactory.
            val imageBytes = Base64.decode(receiptBytes, 0)
            val image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            // SCALE_MODE_FIT scales the whole bitmap onto the page, and "print" is the print job
            // name.
            printHelper.printBitmap("print", image)
        } else {
            // With no receipt, the user gets an error toast and the screen closes.
            AppUtil.showErrorToast(getString(R.string.receipt_not_generated))
            finish()
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.positiveButton) {
            val receiptBytes = this.receiptBytes
            if (receiptBytes != null) {
                // Bluetooth printing receives the raw Base64 string plus the title when one was
                // supplied.
                val intent = Intent(this, BluetoothPrinterActivity::class.java).apply {
                    putExtra("receiptBytes", receiptBytes)
                    title?.let { putExtra(MAtmConstants.TITLE, it) }
                }
                val callingPackage = callingPackage
                val allowedPackages = arrayOf(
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
                // The Bluetooth screen opens only when getCallingPackage is null (this activity
                // was not started for a result) or is in the list above; otherwise the tap does
                // nothing.
                if (callingPackage == null || allowedPackages.contains(callingPackage)) {
                    startActivity(intent)
                }
            }
        } else if (v == binding.negativeButton) {
            print()
        }
    }
}
