package app.netc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import app.retailer.request.CustomerRegistrationRequest
import com.pridelor.merchant.R
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.vehicleinsurance.fragment.InsuranceWebView
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.single.a_2

/**
 * The FASTag (NETC) home of the retailer app (APBActivity 544): fetches the netc-mitra-home config
 * and opens the page that it names ("url" in its data) in the insurance web view as the
 * MITRA_FASTAG journey, in this screen's place.
 */
class NetcFragment : Fragment() {
    private var configRequest: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProgressBar(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configRequest = Single.create<Any> { emitter ->
            CustomerRegistrationRequest(ResponseCallback(a_2(emitter), 0)).execute()
        }.subscribe({ reply -> openHome(reply as ResponseBase) }, { AppUtil.showToast(context, getString(R.string.server_error)) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        configRequest?.dispose()
    }

    private fun openHome(config: ResponseBase) {
        val url = (config.data as? Map<*, *>)?.get("url") as? String
        if (url == null) {
            AppUtil.showToast(context, config.errorMessage ?: getString(R.string.server_error))
            return
        }
        val bundle = Bundle(arguments ?: Bundle())
        bundle.putString("keypad", "soft")
        bundle.putString("js_interface", "enable")
        bundle.putString("clear_cache", "enable")
        bundle.putString("url", url)
        AppUtils2.putString("source", "MITRA_FASTAG")
        bundle.putString("from", "MITRA_FASTAG")
        val fragment = InsuranceWebView()
        fragment.arguments = bundle
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.frag_container, fragment, null)
            ?.commitAllowingStateLoss()
    }
}
