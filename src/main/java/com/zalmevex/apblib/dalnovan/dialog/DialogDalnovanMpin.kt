package com.zalmevex.apblib.dalnovan.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.apy.ApyInitiatePaymentRequest
import app.dalnovan.AssistedPaymentRequest
import app.dialog2.SafeDialogFragment
import app.otp3.FingerprintCallback
import com.android.volley.VolleyError
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.pridelor.merchant.R
import com.zalmevex.apblib.apy.callback.ICallBackPaymentHub
import com.zalmevex.apblib.apy.dto.ApyInitiatePaymentDto
import com.zalmevex.apblib.apy.dto.PaymentHubResponseDto
import com.zalmevex.apblib.apy.response.PaymentHubResponse
import com.zalmevex.apblib.dalnovan.InsuranceCallBack
import com.zalmevex.apblib.dalnovan.dto.DalnoVanPaymentRequestDTO
import com.zalmevex.apblib.dalnovan.dto.RequestData
import com.zalmevex.apblib.dalnovan.event.DalnoVanPaymentEvent
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import org.greenrobot.eventbus.Subscribe

/**
 * The retailer's MPIN for a PMJJBY or APY payment whose customer has given a fingerprint: the
 * payment goes to the payment hub when [paymentData] says so (its result to
 * [paymentHubCallBack]), else as an assisted payment (its result to [insuranceCallBack]).
 */
class DialogDalnovanMpin : SafeDialogFragment(), View.OnClickListener {
    var listener: FingerprintCallback? = null
    var insuranceCallBack: InsuranceCallBack? = null
    var paymentHubCallBack: ICallBackPaymentHub? = null
    var pidData: PIDDataClass? = null
    var paymentData: RequestData? = null

    private lateinit var mpinLayout: TextInputLayout
    private var progressView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.dialog_vehicle_ins_mpin, null)
        dialog?.window?.requestFeature(1)
        isCancelable = false
        MainThreadHolder.mainThreadConsumer.register(this)
        progressView = rootView.findViewById(R.id.progress_dialog)
        mpinLayout = rootView.findViewById(R.id.input_layout_dialog_onboardmpin)
        rootView.findViewById<View>(R.id.btn_dialog_onboardmpin_submit).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btn_dialog_onboard_mpin_cancel).setOnClickListener(this)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.btn_dialog_onboard_mpin_cancel) {
            dismiss()
            return
        }
        if (!AppUtil.validateExactLength(mpinLayout, "Enter mPIN", "Enter correct length mPIN", 4)) return
        val mpin = mpinLayout.editText!!.text.toString()
        val data = paymentData ?: RequestData()
        val bioMetricData = Gson().toJson(pidData)
        // The capture's type as the biometric device step stored it.
        val biometricType = AppUtils2.getPreference("b_type", "")
        progressView?.visibility = View.VISIBLE
        if (data.usePHFlow == true) {
            val request = ApyInitiatePaymentRequest(
                ApyInitiatePaymentDto(bioMetricData, data.custMsisdn ?: "", mpin, biometricType, data.purposeRefNumber ?: "")
            )
            request.addListener { reply -> onPaymentHubReply(data, reply) }
            request.performRequest()
        } else {
            val request = DalnoVanPaymentRequestDTO()
            request.setVer("1.0")
            request.setFeSessionId(AppUtil.generateDeviceId())
            request.setChannel("RAPP")
            request.setLangId("001")
            request.custMsisdn = data.custMsisdn
            request.amount = data.amount
            request.retailer = data.retailer
            request.prId = data.prId
            request.purposeRefNumber = data.purposeRefNumber
            request.purposeCode = data.purposeCode
            request.pidType = data.pidType
            request.mPin = mpin
            request.bioMetricData = bioMetricData
            request.biometricType = biometricType
            ThreadPools.singleExecutor.submit(AssistedPaymentRequest(request))
        }
    }

    private fun onPaymentHubReply(data: RequestData, reply: Any?) {
        progressView?.visibility = View.GONE
        if (reply is PaymentHubResponseDto) {
            val response = PaymentHubResponse(reply)
            if (response.isSuccessful) paymentHubCallBack?.onPaymentHubSuccess(data, response)
            else paymentHubCallBack?.onPaymentHubFailed(data, response)
        } else {
            paymentHubCallBack?.onPaymentHubFailed(data, PaymentHubResponse(VolleyError(reply as String?)))
        }
        dismissAllowingStateLoss()
    }

    @Subscribe
    fun onPaymentResult(event: DalnoVanPaymentEvent) {
        progressView?.visibility = View.GONE
        val response = event.response ?: return
        if (response.isSuccessful && response.dalnoVanPaymentResponceDto() != null) {
            insuranceCallBack?.onPaymentSuccess(response)
        } else {
            insuranceCallBack?.onPaymentError(response)
        }
        dismissAllowingStateLoss()
    }
}
