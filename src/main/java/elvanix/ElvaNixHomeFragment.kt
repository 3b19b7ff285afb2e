/*
 * Inflates the transit card layout, checks that its required children exist and stores the title,
 * banner and list views in fields, then subscribes to the ViewModel's events and starts the load.
 * ElvaNixEventHandler reads those fields when a result arrives, so they are all assigned before
 * observe is called. The progress dialog is shown just before loading begins, and the handler
 * dismisses it.
 */
package elvanix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ToolbarBinding
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import kotlinx.coroutines.launch

/**
 * Transit card home screen: needs four child views, then loads the card data and renders each
 * result through ElvaNixEventHandler.
 */
class ElvaNixHomeFragment : BaseEventFragment() {
    /**
     * Stays null until every required child has been found; the lookups below set it only on that
     * path.
     */
    var binding: ToolbarBinding? = null
    lateinit var recyclerView: RecyclerView
    lateinit var tvTitle: TextView
    lateinit var bannerImage: ImageView
    lateinit var mElvaNixViewModel: ElvaNixViewModel

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.TRANSIT_CARD
    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.HOME

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_elvanix_home, container, false)
        // Id of the first required child that is missing, reported in the error below
        var missingId = R.id.bannerImage
        val bannerImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.bannerImage)
        if (bannerImageView != null) {
            // Each step sets missingId before its lookup, so the error names the first absent
            // view; for example, if the card view is missing, the message names imageViewCard.
            missingId = R.id.imageViewCard
            val imageViewCard = ViewBindings.findChildViewById<CardView>(view, R.id.imageViewCard)
            if (imageViewCard != null) {
                missingId = R.id.elvaNixHomeRecyclerView
                val cardRecyclerView = ViewBindings.findChildViewById<RecyclerView>(
                    view,
                    R.id.elvaNixHomeRecyclerView
                )
                if (cardRecyclerView != null) {
                    missingId = R.id.tv_title
                    val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                    if (titleView != null) {
                        binding = ToolbarBinding(
                            view as ConstraintLayout,
                            bannerImageView,
                            imageViewCard,
                            cardRecyclerView,
                            titleView
                        )
                        tvTitle = titleView
                        // The banner and the list come from the binding's ivDownloadMenu and
                        // toolbar fields through casts, so any other view type in those slots
                        // throws ClassCastException.
                        bannerImage = binding!!.ivDownloadMenu as ImageView
                        tvTitle.text = getString(R.string.transit_card)
                        // ViewModelProvider(this) scopes the ViewModel to the fragment, so it and
                        // its events outlive a recreated view.
                        mElvaNixViewModel = ViewModelProvider(this).get(ElvaNixViewModel::class.java)
                        recyclerView = binding!!.toolbar as RecyclerView
                        recyclerView.layoutManager = LinearLayoutManager(requireContext())
                        val handler = ElvaNixEventHandler(this)
                        // Tied to viewLifecycleOwner, so results stop reaching the handler once
                        // this view is destroyed.
                        mElvaNixViewModel.events.observe(viewLifecycleOwner, Observer { handler(it) })
                        DialogUtil.showProgress(requireContext())
                        // Launched in the ViewModel's scope rather than the fragment's, so the
                        // load is cancelled only when the ViewModel is cleared.
                        mElvaNixViewModel.viewModelScope.launch {
                            ElvaNixStartLoad(mElvaNixViewModel).run()
                        }
                        return binding!!.root
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName turns missingId into
        // a readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        @JvmField
        val flag: Int = 0
    }
}
