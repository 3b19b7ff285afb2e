package mpin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import app.jalbevex.JalbevexPayHubRequest
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.pridelor.merchant.R
import com.zalmevex.apblib.jalbevex.dto.JalbevexPayHubRequestDto
import com.zalmevex.apblib.payments.dto.PaymentInitiationDto
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import jalbevex.PaymentHubCallback
import payment.PaymentDialogBase

/**
 * The retailer's MPIN prompt of the payment container: with the customer's fingerprint capture
 * ("pid_data") and the payment ("payment_init_data") from its arguments, it sends the payment to
 * the payment hub. The container takes the answer (JalbevexPayHubEvent), shows MPIN errors on
 * [pinLayout] and dismisses the dialog otherwise.
 */
class MpinDialog : PaymentDialogBase(), PaymentHubCallback, View.OnClickListener {

    lateinit var pinLayout: TextInputLayout

    var listener: MpinDialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.dialog_vehicle_ins_mpin, container, false)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        isCancelable = false
        val typeface = AppUtil.getTypeface(context)
        pinLayout = rootView.findViewById(R.id.input_layout_dialog_onboardmpin)
        AppUtil.applyLayoutTypeface(pinLayout, typeface)
        val prompt = rootView.findViewById<TextView>(R.id.tvPromptMessage)
        prompt.typeface = typeface
        prompt.setText(R.string.enter_mpin)
        rootView.findViewById<Button>(R.id.btn_dialog_onboardmpin_submit).setOnClickListener(this)
        rootView.findViewById<Button>(R.id.btn_dialog_onboard_mpin_cancel).setOnClickListener(this)
        return rootView
    }

    override fun onClick(view: View) {
        if (view.id == R.id.btn_dialog_onboard_mpin_cancel) {
            listener?.onCancel()
            dismissAllowingStateLoss()
        } else if (view.id == R.id.btn_dialog_onboardmpin_submit
            && AppUtil.validateExactLength(pinLayout, "Enter mPIN", "Enter correct length mPIN", 4)
        ) {
            val args = requireArguments()
            val payment = args.getParcelable<PaymentInitiationDto>("payment_init_data") ?: PaymentInitiationDto()
            val pidData = args.getParcelable<PIDDataClass>("pid_data")
            DialogUtil.showProgress(activity)
            JalbevexPayHubRequest(
                JalbevexPayHubRequestDto(
                    if (pidData != null) Gson().toJson(pidData) else "",
                    "FMR,FIR",
                    payment.custMsisdn ?: "",
                    payment.insuranceId ?: "",
                    payment.insuranceProductId ?: "",
                    pinLayout.editText!!.text.toString().trim(),
                    args.getString("biometricConsent") ?: ""
                )
            ).performRequest()
        }
    }
}
