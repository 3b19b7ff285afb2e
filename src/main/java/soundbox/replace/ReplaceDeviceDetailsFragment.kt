package soundbox.replace

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.bridge3.AppUtil
import app.callback.Function1Callback
import app.consent.ConsumerAdapter
import app.holder.ResultCallbackLambda
import app.log.DialogUtils2
import app.merchant.http.MerchantEditConfig
import app.merchant.http.ResponseDataRefB
import app.network.ApiServiceFactory
import app.network.SoundBoxApi
import collect.MultiViewModelCallback
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.promoter.soundbox.features.replace.models.ReplaceInProgress
import com.pridelor.promoter.soundbox.features.replace.ui.activity.SoundBoxReplacementActivity
import limits.ImeiLimits
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import session.SessionManager
import soundbox.replace.viewmodel.ReplaceLinkDeviceViewModel

/**
 * The replacement soundbox's details (IMEI and the SIM found for it): submitting links the new
 * device to the merchant and activates its SIM, then the result screen follows the replacement
 * by its session key.
 */
class ReplaceDeviceDetailsFragment : Fragment() {
    var viewModel: ReplaceLinkDeviceViewModel? = null
    var deviceImei: String? = null
    var simNumber: String? = null
    var vendorId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_soundbox_device_details, container, false)
        deviceImei = arguments?.getString("deviceImei")
        simNumber = arguments?.getString("simNumber")
        vendorId = arguments?.getString("vendorId")
        view.findViewById<TextView>(R.id.tvImeiNoValue).text = deviceImei
        view.findViewById<TextView>(R.id.tvSimNoValue).text = simNumber
        viewModel = ViewModelProvider(this)[ReplaceLinkDeviceViewModel::class.java]
        viewModel!!.successLiveData.observe(viewLifecycleOwner) { response ->
            DialogUtils2.dismissLoader()
            ImeiLimits.replaceInProgress = ReplaceInProgress(response.soundboxReplacementSessionKey, response.enquiryInterval)
            val bundle = Bundle().apply { putString("whichFlow", "REPLACEMENT_IN_PROGRESS") }
            (activity as SoundBoxReplacementActivity).loadFragment(
                bundle, ReplaceResultFragment(), ReplaceResultFragment::class.java.simpleName, true
            )
        }
        viewModel!!.errorLiveData.observe(viewLifecycleOwner) { error ->
            DialogUtils2.dismissLoader()
            Toast.makeText(requireContext(), error?.message ?: getString(R.string.something_wrong), Toast.LENGTH_LONG).show()
        }
        view.findViewById<Button>(R.id.btn_submit).setOnClickListener { linkDevice() }
        return view
    }

    /** Sends the new device's IMEI, SIM and vendor to be linked; the answer reaches the view model. */
    fun linkDevice() {
        val model = viewModel ?: return
        DialogUtils2.showProgress(activity)
        val callback = MultiViewModelCallback(model, 4)
        val repository = model.repository
        val request = NetworkRequest.Builder.RequestHelper().baseUrl(repository.editMerchantUrl).build()
        val api = ApiServiceFactory.instance.createService(request, true) as SoundBoxApi
        val body: Any = try {
            AppUtil.getBaseJson().put("deviceId", SessionManager.getDeviceId()).put("msisdn", SessionManager.getMsisdn())
                .put("deviceImei", deviceImei).put("simNumber", simNumber).put("vendorId", vendorId)
        } catch (e: Exception) {
            DialogUtils2.log(Log.ERROR, MerchantEditConfig::class.java.simpleName, "[EXCEPTION]", e)
            Unit
        }
        val disposable = api.replaceSoundboxAndActivateSim(
            "application/json",
            body.toString().toRequestBody("application/json".toMediaTypeOrNull())
        )
            .compose(RxUtils.compose())
            .map(Function1Callback(ResponseDataRefB.INSTANCE as (Any?) -> Any?, 12))
            .subscribe(
                ConsumerAdapter(ResultCallbackLambda(callback, 11), 17),
                ConsumerAdapter(ResultCallbackLambda(callback, 12), 18)
            )
        repository.lock.add(disposable)
    }
}
