package com.zalmevex.apblib.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.payment.ui.GenericListCallback
import app.payment.ui.GenericListObserver
import app.payment.ui2.FingerprintViewHolder
import app.viewmodel7.BcDetailsViewModel
import biometric.device.BiometricDataListener
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R
import com.zalmevex.apblib.payments.dto.PaymentInitiationDto
import com.zalmevex.apblib.payments.genrerics.ItemActionListener
import mpin.MpinDialog
import payment.PaymentItem

/**
 * The payment screen of the payment container for a customer-paid payment: the customer row
 * ([FingerprintViewHolder]) captures the customer's fingerprint, then the MPIN dialog sends the
 * payment.
 */
class FragmentGenericList : Fragment(), GenericListCallback, ItemActionListener, BiometricDataListener {

    lateinit var viewModel: BcDetailsViewModel

    lateinit var holder: FingerprintViewHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.item_pay_by_customer, container, false)
        val payment = requireArguments().getParcelable<PaymentInitiationDto>("pay_option_data")
        holder = FingerprintViewHolder(rootView, this, this)
        holder.paymentForView.text = requireArguments().getString("payment_title")
        holder.payableAmountView.text = getString(R.string.amount_with_rupee, payment?.amount ?: "")
        holder.fingerprintIcon.setOnClickListener(holder)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(BcDetailsViewModel::class.java)
        viewModel.successData.observe(viewLifecycleOwner, GenericListObserver(this, 2))
        viewModel.errorData.observe(viewLifecycleOwner, GenericListObserver(this, 1))
    }

    /** A capture opens the MPIN dialog; a failed one shows its error and resets the icon. */
    override fun sendData(pidData: PIDDataClass?, errorCode: String?, errorInfo: String?, deviceModel: String?) {
        requireActivity().runOnUiThread {
            holder.fingerprintIcon.clearAnimation()
            if (pidData != null) {
                val dialog = MpinDialog()
                dialog.arguments = bundleOf(
                    "payment_init_data" to requireArguments().getParcelable<PaymentInitiationDto>("pay_option_data"),
                    "pid_data" to pidData,
                    "biometricConsent" to requireArguments().getString("biometricConsent")
                )
                dialog.listener = holder
                dialog.show(requireActivity().supportFragmentManager, "PaymentMPIN")
            } else {
                holder.fingerprintErrorView.visibility = View.VISIBLE
                holder.fingerprintErrorView.text = errorInfo
                holder.fingerprintIcon.setImageResource(R.drawable.ic_thumb_scan)
            }
        }
    }

    /** The customer row wires only its fingerprint icon, so no other row click or selection comes. */
    override fun onItemClicked(view: View?, obj: PaymentItem?) {}

    override fun onItemSelected(payableBanks: PaymentItem?) {}
}
