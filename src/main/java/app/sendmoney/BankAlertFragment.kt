/*
 * Shows a bank alert screen. It inflates a layout with a title, a RecyclerView and an empty-state
 * message, and hides the activity's down banner. It then feeds the view model's errorLiveData into
 * ListUpdateHandler through a FunctionObserver.
 */
package app.sendmoney

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.debitcard.ui2.FunctionObserver
import app.beneficiary.BankDownAdapter
import sendmoney.viewmodel.RetailerViewModel
import com.zalmevex.apblib.activity.APBActivity
import com.pridelor.merchant.R

class BankAlertFragment : Fragment() {

    /**
     * Scoped to the activity, so this is the same RetailerViewModel instance the send-money screen
     * gets from ViewModelProvider(requireActivity()).
     */
    private val viewModel:RetailerViewModel by activityViewModels()

    lateinit var bankList : RecyclerView
    lateinit var emptyMessage : TextView


    val bankAdapter = BankDownAdapter()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bank_down, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_frag_bank_down_title).text = "Bank Alert"
        (requireActivity() as APBActivity).setDownBannerVisible(false)
        bankList = view.findViewById(R.id.bank_down_rv)
        emptyMessage = view.findViewById(R.id.no_bank_down)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // back-stack round trip does not stack observers.
        viewModel.errorLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(ListUpdateHandler(this), 4)
        )
    }


}
