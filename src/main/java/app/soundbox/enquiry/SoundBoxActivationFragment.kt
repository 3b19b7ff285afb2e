package app.soundbox.enquiry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.ModuleRouter
import app.notification.ui.FunctionObserver
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.soundbox.activation.ui.activity.SoundBoxActivationActivity
import recharge.viewmodel.HistoryViewModel
import soundbox.SoundBoxFragment

/**
 * The first screen of the soundbox activation: it leads to the IMEI entry, or in the
 * "buyMerchantBundle" flow to the merchant bundle, and shows the soundbox FAQs below.
 */
class SoundBoxActivationFragment : SoundBoxFragment(), View.OnClickListener {

    /** The views that FaqListHandler fills. */
    class Binding(val root: View, val faqSection: View, val faqRecyclerView: RecyclerView)

    var binding: Binding? = null
    lateinit var faqsViewModel: HistoryViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_soundbox_activation, container, false)
        val faqs = view.findViewById<RecyclerView>(R.id.rv_faqs)
        faqs.layoutManager = LinearLayoutManager(requireContext())
        binding = Binding(view, view.findViewById(R.id.cl_soundbox_faqs), faqs)
        view.findViewById<View>(R.id.btn_activate_now).setOnClickListener(this)

        faqsViewModel = ViewModelProvider(this)[HistoryViewModel::class.java]
        faqsViewModel.historyLiveData.observe(viewLifecycleOwner, FunctionObserver(FaqListHandler(this), 9))
        // The FAQs are optional here: a failed fetch only hides the loader.
        faqsViewModel.errorLiveData.observe(viewLifecycleOwner) { dismissProgress() }
        showProgress(requireContext())
        faqsViewModel.fetchHistory()
        return view
    }

    override fun onClick(view: View?) {
        if (view?.id != R.id.btn_activate_now) return
        if (arguments?.getString("whichFlow") == "buyMerchantBundle") {
            ModuleRouter.routeModule("merchant_bundle", requireActivity(), null)
        } else {
            (activity as SoundBoxActivationActivity).loadFragment(
                null, EnterImeiFragment(), EnterImeiFragment::class.java.simpleName, true
            )
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
