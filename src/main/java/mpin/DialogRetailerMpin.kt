package mpin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.dalnovan.AssistedPaymentRequest
import app.dialog2.SafeDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.dalnovan.dto.DalnoVanPaymentRequestDTO
import com.zalmevex.apblib.dalnovan.dto.RequestData
import com.zalmevex.apblib.dalnovan.event.DalnoVanPaymentEvent
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import org.greenrobot.eventbus.Subscribe

/**
 * The retailer's MPIN for a payment that an insurance web page starts and the retailer pays from
 * the retailer's own balance (a fund transfer, a biometric fund transfer or a customer's
 * payment, after [type]): the payment goes out as an assisted payment with [requestData], and its
 * outcome is shown as a message. Cancelling tells [setmListener]'s listener.
 */
class DialogRetailerMpin : SafeDialogFragment(), View.OnClickListener {
    private var listener: MpinDialogListener? = null
    private var requestData: RequestData? = null
    private lateinit var mpinLayout: TextInputLayout
    private var progressView: View? = null

    val type: Int get() = arguments?.getInt(KEY_TYPE) ?: PAY_FOR_CUSTOMER

    fun setmListener(listener: MpinDialogListener) {
        this.listener = listener
    }

    fun setRequestData(requestData: RequestData) {
        this.requestData = requestData
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.dialog_vehicle_ins_mpin, container, false)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        isCancelable = false
        MainThreadHolder.mainThreadConsumer.register(this)
        val typeface = AppUtil.getTypeface(context)
        progressView = rootView.findViewById(R.id.progress_dialog)
        mpinLayout = rootView.findViewById(R.id.input_layout_dialog_onboardmpin)
        AppUtil.applyLayoutTypeface(mpinLayout, typeface)
        rootView.findViewById<TextView>(R.id.tvPromptMessage).typeface = typeface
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
            listener?.onCancel()
            dismissAllowingStateLoss()
        } else if (view.id == R.id.btn_dialog_onboardmpin_submit
            && AppUtil.validateExactLength(mpinLayout, "Enter mPIN", "Enter correct length mPIN", 4)
        ) {
            val data = requestData ?: RequestData()
            val request = DalnoVanPaymentRequestDTO()
            request.setVer("1.0")
            request.setFeSessionId(AppUtil.generateDeviceId())
            request.setChannel("RAPP")
            request.setLangId("001")
            request.custMsisdn = data.custMsisdn
            request.amount = data.amount
            request.retailer = data.retailer
            request.prId = data.prId
            request.purposeCode = data.purposeCode
            request.paymentMode = data.paymentMode
            request.paymentType = data.paymentType
            request.insuranceProductId = data.insuranceProductId
            request.mPin = mpinLayout.editText!!.text.toString()
            progressView?.visibility = View.VISIBLE
            ThreadPools.singleExecutor.submit(AssistedPaymentRequest(request))
        }
    }

    @Subscribe
    fun onPaymentResult(event: DalnoVanPaymentEvent) {
        progressView?.visibility = View.GONE
        val response = event.response ?: return
        AppUtil.showToast(context, response.messageText ?: getString(R.string.server_error))
        dismissAllowingStateLoss()
    }

    companion object {
        const val PAY_FOR_CUSTOMER = 0
        const val PAY_FOR_FT = 1
        const val INS_COMMON_PAY_FOR_FT = 2
        private const val KEY_TYPE = "type"

        @JvmStatic
        fun newInstance(type: Int): DialogRetailerMpin {
            val dialog = DialogRetailerMpin()
            dialog.arguments = Bundle().apply { putInt(KEY_TYPE, type) }
            return dialog
        }
    }
}
