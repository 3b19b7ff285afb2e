/*
 * Shows a notification list in a RecyclerView, with an empty-state row, backed by RequestViewModel
 * and paged on scroll. onCreateView inflates the layout and checks each required view by hand
 * before it builds the binding that onViewCreated relies on. onViewCreated wires the adapter and a
 * LoadMoreScrollListener, then observes the view model's streams to clear the loading state,
 * dismiss the progress dialog or show toasts. It ends by starting the first request. The listener
 * reads and writes loading, progressShown and adapter on this fragment directly.
 */
package app.notices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ContainerBinding
import app.binding.IconRowBinding
import app.debitcard.ui2.FunctionObserver
import app.network9.RequestViewModel
import app.notification.NotificationListAdapter
import com.zalmevex.apblib.notifications.model.NotificationDataDTO
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R

class NoticeListFragment():Fragment() {
    /**
     * Set only in onCreateView, so it must not be read before the view is created.
     */
    private lateinit var binding: ContainerBinding
    val viewModel: RequestViewModel by viewModels()
    /**
     * The scroll listener sets this to true, and the data observer sets it back to false.
     */
    var loading=false
    var progressShown=false
    /**
     * Created with the fragment, so the scroll listener can check adapter.items before any data
     * arrives.
     */
    val adapter= NotificationListAdapter(::onItemClick)
    private fun onItemClick(item: NotificationDataDTO, position: Int) {

    }
    private var selectedPosition=-1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Views are bound by hand; a missing required view fails with its resource name
    val root = inflater.inflate(R.layout.fragment_alert_list, container, false)
    val emptyLayout = ViewBindings.findChildViewById<View>(root, R.id.lt_empty)
    if (emptyLayout != null) {
        // Tracks which child to name in the error: iv at first, then tv_title once iv is found.
        var missingChildId = R.id.iv
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(emptyLayout, R.id.iv)
        if (icon != null) {
            missingChildId = R.id.tv_title
            if (ViewBindings.findChildViewById<AppCompatTextView>(emptyLayout, R.id.tv_title) != null) {
                val emptyBinding = IconRowBinding(emptyLayout as ConstraintLayout, icon, 0)
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rv_notices)
                if (recyclerView != null) {
                    // binding is assigned before the root is returned, so onViewCreated can use
                    // it.
                    return ContainerBinding(root as ConstraintLayout, emptyBinding, recyclerView, 8).run {
                        binding=this
                        constraintLayout
                    }
                }
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rv_notices))
            }
        }
        throw NullPointerException("Missing required view with ID: " + emptyLayout.resources.getResourceName(missingChildId))
    }
    throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.lt_empty))
    }
    /**
     * Registered as a property initializer, because the Activity Result API needs registration
     * before the fragment is started.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    )
    { isGranted: Boolean ->
    }

    companion object {
        const val DEFAULT_INDEX = 0

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LinearLayoutManager(context)
            .let { ltManager->
                (binding.footerBinding as RecyclerView).apply {
                    layoutManager=ltManager
                    setHasFixedSize(true) }.apply {
                    adapter=this@NoticeListFragment.adapter 
                    // Kind 0 makes the listener treat this fragment as a NoticeListFragment.
                    addOnScrollListener(LoadMoreScrollListener(ltManager,this@NoticeListFragment,0))
                }
            }
         viewModel.apply {
            // A null message becomes an empty toast, and the progress dialog from a running
            // request is dismissed.
            errorMessage.observe(viewLifecycleOwner, FunctionObserver( { msg->
                DialogUtil.dismissProgress()
                Toast.makeText(requireContext(), (msg ?: "") as CharSequence, Toast.LENGTH_SHORT).show()
            }, 3) )
             pending.observe(viewLifecycleOwner, FunctionObserver( { msg->
                Toast.makeText(requireContext(), msg as CharSequence?, Toast.LENGTH_SHORT).show()
            }, 3) )
             // Any data emission ends the current load, whether it came from the first request or
             // from a later page.
             data.observe(viewLifecycleOwner, FunctionObserver( {
                    loading=false
                DialogUtil.dismissProgress()
            }, 3) )
             successMessage.observe(viewLifecycleOwner, FunctionObserver( {
                adapter.notifyItemChanged(selectedPosition)
            }, 3) )
        }
        DialogUtil.showProgress(activity)
        // true marks the first request, and later pages from the scroll listener pass false.
        viewModel.requestData(true)
    }

}
