package com.zalmevex.apblib.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.payment.ui.CustomerPaymentObserver
import app.payment.ui.ThumbScanImageSetter
import app.viewmodel7.BcDetailsViewModel
import biometric.device.BiometricDataListener
import biometric.device.BiometricDeviceController
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R
import com.zalmevex.apblib.payments.dto.PaymentInitiationDto
import mpin.MpinDialog
import mpin.MpinDialogListener
import payment.CustomerPaymentCallback

/**
 * The payment screen of the payment container for a retailer-paid payment: the customer's
 * fingerprint is captured, then the retailer's MPIN dialog sends the payment. The container counts
 * timed-out attempts into [attemptCount] and shows them on [fingerPrintErrorView].
 */
class FragmentCustomerPayment : Fragment(), CustomerPaymentCallback, BiometricDataListener,
    MpinDialogListener, View.OnClickListener {

    @JvmField
    var attemptCount = 0

    @JvmField
    var pinDialogShown = false

    lateinit var fingerPrintErrorView: TextView

    lateinit var fingerPrintView: ImageView

    lateinit var viewModel: BcDetailsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.item_pay_by_customer, container, false)
        val payment = requireArguments().getParcelable<PaymentInitiationDto>("pay_option_data")
        rootView.findViewById<TextView>(R.id.tvPaymentFor).text = requireArguments().getString("payment_title")
        rootView.findViewById<TextView>(R.id.tvPayableAmt).text = getString(R.string.amount_with_rupee, payment?.amount ?: "")
        fingerPrintErrorView = rootView.findViewById(R.id.tv_fingerprint_error)
        fingerPrintView = rootView.findViewById(R.id.iv_finger_print)
        fingerPrintView.setOnClickListener(this)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(BcDetailsViewModel::class.java)
        viewModel.successData.observe(viewLifecycleOwner, CustomerPaymentObserver(this, 2))
        viewModel.errorData.observe(viewLifecycleOwner, CustomerPaymentObserver(this, 1))
    }

    /** A tap on the fingerprint starts the scan, unless the MPIN dialog is already up. */
    override fun onClick(view: View) {
        if (view.id == R.id.iv_finger_print && !pinDialogShown) {
            fingerPrintErrorView.visibility = View.GONE
            BiometricDeviceController.defaultConfig.getInstance().startScan(requireContext())
                .observe(viewLifecycleOwner, CustomerPaymentObserver(this, 0))
        }
    }

    /** A capture opens the MPIN dialog; a failed one shows its error and resets the icon. */
    override fun sendData(pidData: PIDDataClass?, errorCode: String?, errorInfo: String?, deviceModel: String?) {
        requireActivity().runOnUiThread {
            if (pidData != null) {
                showMpinDialog(pidData)
            } else {
                fingerPrintErrorView.visibility = View.VISIBLE
                fingerPrintErrorView.text = errorInfo
                onCancel()
            }
        }
    }

    fun showMpinDialog(pidData: PIDDataClass?) {
        pinDialogShown = true
        val dialog = MpinDialog()
        dialog.arguments = bundleOf(
            "payment_init_data" to requireArguments().getParcelable<PaymentInitiationDto>("pay_option_data"),
            "pid_data" to pidData,
            "biometricConsent" to requireArguments().getString("biometricConsent")
        )
        dialog.listener = this
        dialog.show(requireActivity().supportFragmentManager, "PaymentMPIN")
    }

    override fun onCancel() {
        pinDialogShown = false
        fingerPrintView.clearAnimation()
        ThumbScanImageSetter(this, fingerPrintView, 0).run()
    }

    fun startAnimation() {
        fingerPrintView.setImageResource(R.drawable.ic_glow)
        fingerPrintView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_alpha))
    }
}
