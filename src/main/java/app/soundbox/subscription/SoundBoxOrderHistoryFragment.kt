/*
 * Builds the sound box order history screen. It inflates the layout, binds thirteen child views
 * into MultiLayoutBinding3, fills a device panel from encrypted prefs, then asks the view model
 * for history and observes three LiveData streams. Each stream is handled by an
 * OrderHistoryCallback with its own index, so that class does the list and error UI updates. The
 * public mutable fields are state shared with that callback, which reads and writes them.
 */
package app.soundbox.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.bootstrap.MerchantApplication
import app.notification.ui.FunctionObserver
import app.prefs.PrefsHelper
import app.binding.MultiLayoutBinding3
import app.subscription.history.SubscriptionHistoryViewModel
import soundbox.SoundBoxFragment
import base.BaseUpdateFragment
import rentalhistory.ui.ParentRentalAdapter
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.soundbox.subscription.models.RentalHistory
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.TimeZone

class SoundBoxOrderHistoryFragment : SoundBoxFragment() {
    /**
     * Assigned in onCreateView before any observer is registered; the callback handlers
     * dereference it directly.
     */
    lateinit var binding: MultiLayoutBinding3
    lateinit var mRentalHistoryViewModel: SubscriptionHistoryViewModel

    /**
     * Compared with RentalHistory.month by the filtered-history handler to find the parent entry
     * that receives children.
     */
    var selectedMonth: String? = null
    /**
     * Adapter position that the filtered-history handler notifies after attaching children.
     */
    var itemPosition: Int = 0
    /**
     * Stays null until the all-history handler receives a non-empty response; the filtered handler
     * does nothing while it is null.
     */
    var rentalHistoryList: ArrayList<RentalHistory>? = null
    var adapter: ParentRentalAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Screen tracking is skipped when no activity is attached; MerchantApplication.instance is
        // force-unwrapped, so a null instance throws.
        activity?.let { FirebaseAnalytics.getInstance(MerchantApplication.instance!!).setCurrentScreen(it, null, "View_Frg_S_Box_Order_History_Screen") }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val root: View = inflater.inflate(R.layout.fragment_sound_box_order_history, parent, false)

        // Reports the first required view that the layout lacks
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each lookup throws a NullPointerException naming the missing resource, so the binding is
        // only built once all thirteen views are found.
        val emptyStateLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.cl_empty_state)
            ?: throw missingView(R.id.cl_empty_state)
        val soundBoxDetailsLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.cl_sound_box_details)
            ?: throw missingView(R.id.cl_sound_box_details)
        val emptyStateImage = ViewBindings.findChildViewById<ImageView>(root, R.id.imv_empty_state)
            ?: throw missingView(R.id.imv_empty_state)
        val soundBoxImage = ViewBindings.findChildViewById<ImageView>(root, R.id.iv_sound_box)
            ?: throw missingView(R.id.iv_sound_box)
        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(root, R.id.nestedScrollView)
            ?: throw missingView(R.id.nestedScrollView)
        val orderHistoryList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rv_order_history)
            ?: throw missingView(R.id.rv_order_history)
        val activatedOnText = ViewBindings.findChildViewById<TextView>(root, R.id.tv_activated_on)
            ?: throw missingView(R.id.tv_activated_on)
        val emptyStateText = ViewBindings.findChildViewById<TextView>(root, R.id.tv_emptystate)
            ?: throw missingView(R.id.tv_emptystate)
        val emptyStateText1 = ViewBindings.findChildViewById<TextView>(root, R.id.tv_emptystate1)
            ?: throw missingView(R.id.tv_emptystate1)
        val orderHistoryTitle = ViewBindings.findChildViewById<TextView>(root, R.id.tv_order_history)
            ?: throw missingView(R.id.tv_order_history)
        val paymentText = ViewBindings.findChildViewById<TextView>(root, R.id.tv_payment)
            ?: throw missingView(R.id.tv_payment)
        val serialNoText = ViewBindings.findChildViewById<TextView>(root, R.id.tv_serial_no)
            ?: throw missingView(R.id.tv_serial_no)
        val soundBoxTitle = ViewBindings.findChildViewById<TextView>(root, R.id.tv_sound_box_title)
            ?: throw missingView(R.id.tv_sound_box_title)

        // The root is cast to ConstraintLayout, so a layout with a different root type throws
        // ClassCastException here.
        binding = MultiLayoutBinding3(
            root as ConstraintLayout,
            emptyStateLayout,
            soundBoxDetailsLayout,
            emptyStateImage,
            soundBoxImage,
            scrollView,
            orderHistoryList,
            activatedOnText,
            emptyStateText,
            emptyStateText1,
            orderHistoryTitle,
            paymentText,
            serialNoText,
            soundBoxTitle
        )
        // Scoping the view model to this fragment keeps it, along with its LiveData, across
        // configuration changes.
        mRentalHistoryViewModel = ViewModelProvider(this).get(SubscriptionHistoryViewModel::class.java)

        showHelpIcon()

        // Get device details from prefs
        val deviceImei = PrefsHelper.getDecryptedPref("deviceImei", "")
        // A null or empty IMEI hides the whole panel and skips the level and activation text.
        if (deviceImei.isNullOrEmpty()) {
            binding.panel.visibility = View.GONE
        } else {
            (binding.badgeView as TextView).text = resources.getString(R.string.serial_no_code, deviceImei)
            val level = PrefsHelper.getDecryptedPref("soundBoxLevel", "")
            (binding.extraView as TextView).text = level

            val activationDate = PrefsHelper.getDecryptedPref("activationDate", "")
            try {
                // An empty stored date shows "NA"; otherwise an ISO-like timestamp is reformatted
                // to day, short month name and year.
                val finalDate = if (activationDate.isNullOrEmpty()) "NA" else {
                    val spf = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS")
                    val spf2 = SimpleDateFormat("dd MMM yyyy")
                    // The timestamp is read in the device's default time zone, so it is treated as
                    // local time.
                    spf.timeZone = TimeZone.getDefault()
                    val date = spf.parse(activationDate)
                    spf2.format(date)
                }
                (binding.primaryText as TextView).text = resources.getString(R.string.activated_on_date, finalDate)
            } catch (e: java.lang.Exception) {
                java.util.logging.Logger.getLogger(SoundBoxOrderHistoryFragment::class.java.simpleName).log(java.util.logging.Level.SEVERE, e.message, e)
            }
        }

        // Progress is shown before the request, and it is dismissed by whichever callback handler
        // fires first.
        showProgress(requireContext());
        // Observers are registered after this call; LiveData hands its latest value to a new
        // active observer, so a result posted in between is still delivered.
        mRentalHistoryViewModel.fetchHistory(null)

        // Index 0 sends full-history responses to the handler that builds the parent list and
        // adapter.
        mRentalHistoryViewModel.allHistory.observe(viewLifecycleOwner, FunctionObserver(OrderHistoryCallback(this, 0), 8))

        // Index 1 sends filtered responses to the handler that fills the selected month's
        // children.
        mRentalHistoryViewModel.filteredHistory.observe(viewLifecycleOwner, FunctionObserver(OrderHistoryCallback(this, 1), 8))

        // Index 2 falls through to the error handler, as any index other than 0 or 1 would.
        mRentalHistoryViewModel.errorData.observe(viewLifecycleOwner, FunctionObserver(OrderHistoryCallback(this, 2), 8))
        return binding.root
    }
}
