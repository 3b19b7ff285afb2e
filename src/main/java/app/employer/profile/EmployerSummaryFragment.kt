/*
 * Shows an employer summary in a RecyclerView backed by ConfigViewModel. onCreateView binds the
 * button and list into a ContainerBinding. When arguments exist, onViewCreated shows a progress
 * dialog and loads details for the "emp_id" argument through an RxJava Single, whose result goes
 * to DetailObserver. The view model's data and error LiveData are then routed to ResultObserver,
 * which dismisses that dialog and shows errors as toasts.
 */
package app.employer.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ContainerBinding
import app.selvavio.EmpoAccountAdapter
import app.selvavio.viewmodel.ConfigViewModel
import app.selvavio.viewmodel.DetailObserver
import app.rx.emitter.IdSingleEmitterAction
import ui.base.BaseFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R

class EmployerSummaryFragment : BaseFragment() {
    lateinit var binding: ContainerBinding
    val viewModel by viewModels<ConfigViewModel>()
    lateinit var historyAdapter: EmpoAccountAdapter

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.EMPLOYER_REGISTRATION
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.SUMMARY
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds each required view; a missing one fails with its resource name
        val view = inflater.inflate(R.layout.fragment_employer_summary, container, false)
        // missingId tracks the lookup in progress, so a null from either lookup throws with that
        // view's id: btnnext is checked first, then rv_summary.
        var missingId = R.id.btnnext
        val btnNext: AppCompatButton? = ViewBindings.findChildViewById(view, R.id.btnnext)
        if (btnNext != null) {
            missingId = R.id.rv_summary
            val rvSummary: RecyclerView? = ViewBindings.findChildViewById(view, R.id.rv_summary)
            if (rvSummary != null) {
                // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
                // The view returned is binding.compatLayout.
                binding = ContainerBinding(view as LinearLayoutCompat, btnNext, rvSummary, 9)
                return binding.compatLayout
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        historyAdapter = EmpoAccountAdapter(requireContext())

        // Without arguments, no request is sent and no progress dialog is shown.
        val bundle = this.arguments
        if (bundle != null) {
            // If the key is absent, getString gives null and toString() turns it into the text
            // "null" instead of throwing, so the request is still sent with that string.
            val data = bundle.getString("emp_id").toString()
            DialogUtil.showProgress(activity)
            // No scheduler is applied, so the emitter action starts on the calling thread as soon
            // as subscribe runs.
            io.reactivex.internal.operators.single.SingleCreate(
                IdSingleEmitterAction(
                    data,
                    viewModel.cache,
                    2
                )
            )
                .subscribe(DetailObserver(this.viewModel, 0))
        }
        (binding.contentView as View).setOnClickListener {
        }

        // Type 0 handles data and type 1 handles errors. Both close the progress dialog opened
        // above, and errors also show a toast.
        viewModel.dataLiveData.observe(viewLifecycleOwner, ResultObserver(this, 0))
        viewModel.errorLiveData.observe(viewLifecycleOwner, ResultObserver(this, 1))

        (binding.footerBinding as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (binding.footerBinding as RecyclerView).adapter = historyAdapter
    }

    override fun getTitle(): String {
        return getString(R.string.employer_summary)
    }

    companion object {
        const val initialValue = 0
    }
}
