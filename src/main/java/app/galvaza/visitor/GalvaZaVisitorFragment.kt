/*
 * Lists the agent's visitors and reloads them from the first page each time the screen resumes.
 * Its add button opens the visit form. onCreateView binds the layout into a ToolbarBinding, and
 * onViewCreated gets the AuthViewModel and sets up the button and RecyclerView. onResume needs
 * both, since it uses them to start the request and observe the view model's token and error
 * LiveData. visitorList is the shared state: it is cleared on pause and on resume, filled from
 * each token result and handed to the adapter as a copy.
 */
package app.galvaza.visitor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.adapter2.VisitorListAdapter
import app.auth.AuthViewModel
import app.auth.ResponseObserver
import app.binding.ToolbarBinding
import app.callbacks3.GalvaZaRepository
import app.io.supply.ByteArraySupplier
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.core.customview.RegulerTextView
import com.garnerex.retailer.feature.galvaza.model.AgentVisitorResult
import com.pridelor.merchant.R

class GalvaZaVisitorFragment : BaseEventFragment()  {
    private var binding: ToolbarBinding? = null

    /**
     * Reset to DEFAULT_POSITION on every resume and advanced by the scroll listener.
     */
    private var pageIndex = DEFAULT_POSITION
    private val tag = GalvaZaVisitorFragment::class.java.name
    private var isLoading = false
    private lateinit var visitorAdapter: VisitorListAdapter
    /**
     * The adapter gets a snapshot made with toList, so later clear and addAll calls here don't
     * change the list it already holds.
     */
    private val visitorList: MutableList<AgentVisitorResult?> = ArrayList()
    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var galvaZaVisitorViewModel: AuthViewModel

    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.BC_AGENT_VISITOR

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.BC_AGENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set on the host activity's window, so it covers the whole activity, not just
        // this fragment, and blocks screenshots and non-secure displays.
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_b_c_ajent_visitor,
            container, false
        )

        // Binds the required child views; fails with the id of the first one that is missing.
        var missingId = R.id.bcz_ajent_rv
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.bcz_ajent_rv)
        if (recyclerView != null) {
            missingId = R.id.btn_bc_add
            val btnBcAdd = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_bc_add)
            if (btnBcAdd != null) {
                missingId = R.id.smallProgress
                val smallProgress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.smallProgress)
                if (smallProgress != null) {
                    missingId = R.id.tv_no_data
                    val tvNoData = ViewBindings.findChildViewById<RegulerTextView>(view, R.id.tv_no_data)
                    if (tvNoData != null) {
                        binding = ToolbarBinding(view as ConstraintLayout, recyclerView, btnBcAdd,
                            smallProgress, tvNoData, 4)
                        // The root is returned as the ConstraintLayout that was checked by cast
                        // just above.
                        return binding!!.constraintRoot
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops a fragment on the back stack from holding its old views, and
        // the observers use binding?. so they tolerate this.
        binding=null
    }

    override fun onPause() {
        super.onPause()
        // Only the backing list is cleared here, and the adapter keeps showing its last snapshot
        // until the next submitList.
        visitorList.clear()
    }

    override fun onResume() {
        super.onResume()
        pageIndex = DEFAULT_POSITION
        DialogUtil.showProgress(activity)
        // Without this clear, each resume would append to the old rows; for example, five visitors
        // loaded twice would show ten rows.
        visitorList.clear()
        galvaZaVisitorViewModel.repository.getVisitors()
            .subscribe(ResponseObserver(galvaZaVisitorViewModel, 1))
        // Old observers are removed first so each resume leaves exactly one observer per LiveData;
        // otherwise every emission would run once per earlier resume.
        galvaZaVisitorViewModel.tokenLiveData!!.removeObservers(viewLifecycleOwner)
        galvaZaVisitorViewModel.errorLiveData!!.removeObservers(viewLifecycleOwner)
        galvaZaVisitorViewModel.tokenLiveData!!.observe(viewLifecycleOwner) {
            DialogUtil.dismisAll()
            if (it != null) {
                // The token value is cast to a collection of results, so any other non-null type
                // throws ClassCastException here.
                visitorList.addAll(it as Collection<AgentVisitorResult?>)
                visitorAdapter.submitList(visitorList.toList())
                binding?.tvNoData?.visibility = View.GONE
            } else {
                binding?.tvNoData?.visibility = View.VISIBLE
            }
        }
        galvaZaVisitorViewModel.errorLiveData!!.observe(viewLifecycleOwner) {
            DialogUtil.dismisAll()
            // The error value is shown as a short toast after any progress dialog is dismissed.
            Toast.makeText(requireContext(), it as CharSequence?, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model and its LiveData are reused across
        // resumes and configuration changes.
        galvaZaVisitorViewModel = ViewModelProvider(this).get(
            AuthViewModel::class.java
        )
        (binding!!.btnBcAdd as AppCompatButton).setOnClickListener {
            // This check stops the transaction from being committed after state is saved, when
            // commit throws IllegalStateException.
            if (canCall()) {
                navigate(GalvaZaVisitorFragmentDirections.navigateToDownloads(), R.id.nav_bc_visitor)
            }
        }
        layoutManager = LinearLayoutManager(requireContext())
        visitorAdapter = VisitorListAdapter(requireContext(), ::onItemClick)

        (binding!!.ivBack as RecyclerView).layoutManager = layoutManager
        (binding!!.ivBack as RecyclerView).adapter = visitorAdapter
        (binding!!.ivBack as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // With 10 visitors, fully showing position 9 raises pageIndex from 0 to 1. With an
                // empty list both sides are -1 (RecyclerView.NO_POSITION), so the check also
                // passes.
                if (!isLoading && layoutManager.findLastCompletelyVisibleItemPosition() == visitorList.size - 1) {
                    isLoading = true
                    pageIndex += 1
                    isLoading = false
                }
            }
        })
    }

    // Item clicks are not handled on this screen.
    private fun onItemClick(agentVisitorResult: AgentVisitorResult) {
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}

// The views of fragment_b_c_ajent_visitor under the names this screen reads, in the slots that
// ToolbarBinding's variant 4 fills.
private val ToolbarBinding.constraintRoot get() = root as ConstraintLayout
private val ToolbarBinding.btnBcAdd get() = ivDownloadMenu
private val ToolbarBinding.tvNoData get() = tvToolbarTitle

// The visitor list's repository is the view model's GalvaZaRepository; getVisitors asks for the
// first page of the agent's visitors (ByteArraySupplier, getvisitors).
private val AuthViewModel.repository get() = requestLimiter
private fun GalvaZaRepository.getVisitors(): Single<Any> =
    SingleCreate(ByteArraySupplier(GalvaZaVisitorFragment.DEFAULT_POSITION, this))

// The add button's route: the visit form (GalvaZaVisitFragment). This screen sits in APBActivity's
// frag_container rather than a navigation host, so the form replaces it there, on the back stack,
// and only while this list (nav_bc_visitor) is the screen shown, so a second tap opens no second form.
private object GalvaZaVisitorFragmentDirections {
    fun navigateToDownloads(): Fragment = GalvaZaVisitFragment()
}

/**
 * isStateSaved becomes true after onSaveInstanceState, and isAdded is false once the fragment is
 * detached.
 */
private fun GalvaZaVisitorFragment.canCall(): Boolean = isAdded && !isStateSaved

private fun GalvaZaVisitorFragment.navigate(destination: Fragment, currentId: Int) {
    val manager = parentFragmentManager
    if (manager.findFragmentById(R.id.frag_container) === this && view?.findViewById<View>(currentId) != null) {
        // Because of addToBackStack, Back pops the form and brings this fragment back; its view is
        // then rebuilt and onResume reloads the list.
        manager.beginTransaction().replace(R.id.frag_container, destination).addToBackStack(null).commit()
    }
}
