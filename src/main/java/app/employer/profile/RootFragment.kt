/*
 * Shows the employer history list. onCreateView inflates the layout and binds the RecyclerView and
 * the no-data text, throwing if either is missing. onViewCreated reads the max count from
 * arguments, builds the adapter and shows a progress dialog. It then registers two
 * HistoryObservers on the view model's list and error LiveData and starts the load. Those
 * observers dismiss the dialog and append results to items.
 */
package app.employer.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ContainerBinding
import app.selvavio.HistoryAdapter
import app.history.HistoryListener
import app.rx.emitter.SingleEmitterAction
import app.selvavio.viewmodel.ConfigViewModel
import app.selvavio.viewmodel.DetailObserver
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.core.customview.RegulerTextView
import com.pridelor.merchant.R
import io.reactivex.internal.operators.single.SingleCreate
import ui.base.BaseFragment

class RootFragment : BaseFragment() {
    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.EMPLOYER_REGISTRATION
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.HISTORY
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_registration_history, container, false)
        // id of the first required child view that is looked up
        var missingId = R.id.rv_empo_history
        val contentView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
        if (contentView != null) {
            // missingId is updated before each lookup, so the exception below names the view that
            // was not found; for example, if tv_no_have_data is absent, missingId still holds that
            // id.
            missingId = R.id.tv_no_have_data
            val noDataView = ViewBindings.findChildViewById<RegulerTextView>(view, missingId)
            if (noDataView != null) {
                val binding = ContainerBinding(view as LinearLayoutCompat, contentView, noDataView, 14)
                this.binding = binding
                return binding.root
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Assigned in onCreateView, so it can only be read after that has run, as onViewCreated does.
     */
    lateinit var binding: ContainerBinding

    private val viewModel by viewModels<ConfigViewModel>()

    lateinit var historyAdapter: HistoryAdapter

    val items = mutableListOf<Any>()
    /**
     * Stays 0 when there are no arguments or no "max" key, since Bundle.getInt defaults to 0.
     */
    var maxCount = 0

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun getTitle() = getString(R.string.employer_history)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            maxCount = it.getInt("max")
        }

        historyAdapter = HistoryAdapter(
            requireContext(),
            object : HistoryListener {
                override fun onItemClick(position: Int, view: View) {
                    // item clicks are not handled on this screen
                }
            })
        // Shown before the observers are registered, so it stays up until one of them dismisses it
        // on the first list or error value.
        DialogUtil.showProgress(activity)
        with(viewModel) {
            listLiveData.observe(viewLifecycleOwner, HistoryObserver(this@RootFragment, DEFAULT_MODE))
            // Any mode other than DEFAULT_MODE makes the observer treat the value as an error
            // message, so this one always takes the toast branch.
            errorLiveData.observe(viewLifecycleOwner, HistoryObserver(this@RootFragment, 1))
            // load the history from the repository and hand the result to the view model
            SingleCreate(SingleEmitterAction(cache, 1)).subscribe(DetailObserver(this, 2))
        }

        val layoutManager = LinearLayoutManager(requireContext())
        (binding.contentView as RecyclerView).layoutManager = layoutManager
        (binding.contentView as RecyclerView).adapter = historyAdapter

    }
}
