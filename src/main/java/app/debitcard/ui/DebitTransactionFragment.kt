package app.debitcard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiStateBinding
import app.debitcard.adapter.TxnAdapter
import app.dispatch.DispatchTask
import app.physicalcard.order.CustomerOrdersRequest
import com.pridelor.merchant.R
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.debitCardRetailer.dto.OrderResponseDetail
import com.zalmevex.apblib.debitCardRetailer.dto.PostItem
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import org.greenrobot.eventbus.Subscribe

/**
 * Debit card payment history: the customer orders, a page at a time. LoadMoreListener asks for the
 * next page as the list nears its end, and DispatchTask (kinds 13 and 14) adds each page to items,
 * the adapter's own list.
 */
class DebitTransactionFragment : BaseEventFragment() {
    var binding: MultiStateBinding? = null
    val items = ArrayList<PostItem>()
    lateinit var adapter: TxnAdapter
    var currentPage = 0
    val pageSize = 10
    var isLoading = false
    var isLastPage = false

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.DEBIT_CARD
    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.HISTORY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainThreadHolder.mainThreadConsumer.d(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_debit_transactions, container, false) as ViewGroup
        val recyclerView = root.findViewById<RecyclerView>(R.id.rv_debit_transactions)
        binding = MultiStateBinding(root, recyclerView, null, null, 0)
        adapter = TxnAdapter(requireContext(), items)
        val manager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(LoadMoreListener(this, manager))
        DialogUtil.showProgress(context)
        ThreadPools.executor.submit(CustomerOrdersRequest(currentPage, pageSize))
        return root
    }

    @Subscribe
    fun onOrderResponse(response: OrderResponseDetail) {
        DispatchTask(13, response.orderDetail, this).run()
    }

    override fun onDestroy() {
        super.onDestroy()
        MainThreadHolder.mainThreadConsumer.f(this)
    }
}
