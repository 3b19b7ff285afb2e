package androidx.transition

import app.api.request2.KuaRequest
import app.async2.ApbResponseListener
import app.callbacks3.AddBeneficiaryRequest
import app.callbacks3.CustomerJunkRegisterRequest
import app.deferred.Deferrable
import app.mapper.DocUploadMapper
import app.network3.MultipartRequest
import app.dto2.AadhaarEligibilityRequest
import app.dto2.AddBeneRequestDTO
import app.dto2.CustomerJunkRegisterRequestDTO
import app.dto2.CustomerRegisterRequestDTO
import app.netc.ResponseCallback
import app.network.dto.PanRequest
import app.retailer.request.CustomerRegistrationRequest
import app.retailer.request.DocumentUploadRequest
import app.retailer.request.StaticDataRequest
import app.retailer.request.SyrovexRequest
import app.syrolio.SyroLioFragment
import com.garnerex.cms.fragment.UtilityInsuranceFragment
import com.garnerex.retailer.feature.selvavio.model.EmployerRegistrationRequest
import pan.PanNumberListener
import java.io.File

// Shared handler for several callers; `a` selects which body runs, `b`, `c` and `d` carry its captured values.
class PanAndRequestSource(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?) :
        Deferrable,
        PanNumberListener {

    /**
     * Kind 1, the PAN dialog of the bill form: the PAN joins the form's params and the form is
     * submitted again, so the PAN check now passes and the summary opens.
     */
    override fun onPanNumberEntered(panNo: String) {
        // Kind 2, the PAN dialog of the CMS form, holds the fragment before the params.
        if (a == 2) {
            @Suppress("UNCHECKED_CAST")
            val params = c as LinkedHashMap<String, String?>
            params["panNumber"] = panNo
            (b as UtilityInsuranceFragment).submitForm(d as String, params)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val param = b as LinkedHashMap<String, String>
        val fragment = c as SyroLioFragment
        val url = d as String
        param["panNumber"] = panNo
        fragment.submitForm(url, param)
    }

    /**
     * Each kind wraps the emitter in a callback and starts one request.
     */
    override fun subscribe(emitter: io.reactivex.internal.operators.single.a_2) {
        when (a) {
            3 -> {
                val token = b as String
                val request = c as AadhaarEligibilityRequest
                val callback = ResponseCallback(emitter, 6)
                StaticDataRequest(token, request, callback).execute()
            }
            4 -> {
                val otpFlag = b as String?
                val request = c as CustomerRegisterRequestDTO
                val callback = ResponseCallback(emitter, 1)
                CustomerRegistrationRequest(otpFlag, request, callback).execute()
            }
            5 -> {
                val number = b as String
                val request = c as AddBeneRequestDTO
                val callback = ResponseCallback(emitter, 20)
                AddBeneficiaryRequest(number, request, callback).execute()
            }
            7 -> {
                val customerId = b as String
                val request = c as CustomerJunkRegisterRequestDTO
                val callback = ResponseCallback(emitter, 2)
                CustomerJunkRegisterRequest(customerId, request, callback).execute()
            }
            10 -> {
                // "SEND_OTP" sends the employer's OTP, "VERIFY_OTP" verifies it.
                val from = b as String
                val request = c as EmployerRegistrationRequest
                val callback = ApbResponseListener(emitter, 6)
                if (from == "VERIFY_OTP") {
                    DocumentUploadRequest(request, callback).execute()
                } else {
                    SyrovexRequest(request, callback).execute()
                }
            }
            11 -> {
                // The documents upload of DocAdapter: the details as the JSON part, each file as a
                // file part, under the upload settings' names.
                val config = b as DocUploadMapper
                val request = MultipartRequest(null, config.url, config.responseType, ResponseCallback(emitter, 11))
                request.addJsonBody(c, config.dataFieldName)
                for (file in d as List<*>) request.addFileBody(file as File, config.fileFieldName)
                request.addParams(hashMapOf("action" to config.action))
                request.execute()
            }
            13 -> {
                val request = b as PanRequest
                val onboardNo = c as String
                val callback = ApbResponseListener(emitter, 13)
                KuaRequest(request, onboardNo, callback).execute()
            }
        }
    }
}
