package cashback.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CashbackBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.fenmedor.CashbackHistoryAdapter
import app.jalronex.ObserverFunctionAdapter
import base.BaseUpdateFragment
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.fenmedor.model.HistoryMonth
import homescreen.HomeScreenViewModel

/**
 * Prime cashback history: the current cashback progress card and the months before it. A tapped
 * month loads its own cashback details (CashbackResultCallback kind 0).
 */
class CashbackHistoryFragment : BaseUpdateFragment() {

    /** The views the result callbacks fill: the scroll view and the cashback progress card. */
    class Binding(val root: View, val scrollView: NestedScrollView, val cashbackLayout: CashbackBinding)

    lateinit var binding: Binding
    var primeVariant: Int = 1
    var items: ArrayList<HistoryMonth>? = ArrayList()
    var adapter: CashbackHistoryAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_cashback_history, container, false)
        binding = Binding(
            view,
            view.findViewById(R.id.scroll_view),
            CashbackBinding.bind(view.findViewById(R.id.cashback_layout))
        )
        view.findViewById<View>(R.id.iv_back).setOnClickListener(HistoryClickListener(this, 0))
        view.findViewById<View>(R.id.tv_transaction_history).setOnClickListener(HistoryClickListener(this, 1))
        primeVariant = FirebaseRemoteConfig.getInstance().getLong("primeVariant").toInt()

        adapter = CashbackHistoryAdapter(items!!, CashbackResultCallback(this, 0))
        view.findViewById<RecyclerView>(R.id.rv_cashback_history).adapter = adapter

        val viewModel = ViewModelProvider(this)[HomeScreenViewModel::class.java]
        viewModel.resultLiveData.observe(viewLifecycleOwner, ObserverFunctionAdapter(CashbackResultCallback(this, 2), 26))
        viewModel.errorLiveData.observe(viewLifecycleOwner, ObserverFunctionAdapter(CashbackResultCallback(this, 3), 26))
        showProgress(requireContext())
        viewModel.fetchHomeScreen(null, null)
        return view
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
