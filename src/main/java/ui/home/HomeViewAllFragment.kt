/*
 * Shows the all-services home screen by inflating its layout by hand and checking that the
 * required recycler and search views exist. When isValidLocation() holds, it shows a progress
 * dialog and submits a section-details request for the "allServicesPage" tag on a CPU-bound pool.
 * The fragment registers with MainThreadHolder's consumer in onCreate and unregisters in
 * onDestroy, so its @Subscribe handlers can take a SecondaryReply, which dismisses the dialog and
 * shows a toast. A ScreenTimer is started in onResume and is logged and reset in onStop. onResume
 * also finishes the activity when a stored session-expired flag is set.
 */
package ui.home

import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.response.APBResponse
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ScreenTimer
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R

import app.dispatch.TranslationManager

import app.binding.ContainerBinding

import app.training.TrainingUrlEvent

import app.sectiondetails.SecondaryReply
import app.sectiondetails.SectionDetailsRequest

import app.home.HomeViewAllClickListener

import app.request2.ActivityFragmentCallback
import org.greenrobot.eventbus.Subscribe

class HomeViewAllFragment : BaseEventFragment(), HomeViewAllClickListener {
    private lateinit var binding: ContainerBinding
    private val fetchController = ApblApplication.getInstance().sessionStore
    override fun getEventScreenName() = FirebaseScreenName.VALL
    override fun getEventJourneyName(): FirebaseJourneyName? = null

    /**
     * This is created only after onCreateView finds both required views. A startTime of 0 marks
     * the timer as not running.
     */
    private var screenTimeSpentUtil: ScreenTimer? = null
    private var needsTrainingRefresh: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is paired with the unregister in onDestroy, so subscriptions cover the fragment's
        // whole lifetime, not only the lifetime of its view.
        MainThreadHolder.mainThreadConsumer.register(this)
    }

    override fun onSessionStarted() {}

    override fun trackWarningSection() {}

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        val view = inflater.inflate(R.layout.fragment_home_view_all, container, false)
        // Tracks which required child view is looked up, to report it when missing
        var missingId = R.id.home_view_all_recyclerview
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.home_view_all_recyclerview)
        if (recyclerView != null) {
            // missingId is moved on before each lookup, so the exception below names the first
            // view that was not found.
            missingId = R.id.search_view
            val searchView = ViewBindings.findChildViewById<SearchView>(view, R.id.search_view)
            if (searchView != null) {
                // The inflated root is cast to LinearLayoutCompat, so the layout's root must be
                // that type or the cast throws.
                binding = ContainerBinding(view as LinearLayoutCompat, recyclerView, searchView, 10)

                screenTimeSpentUtil = ScreenTimer(
                    FirebaseEventType.USER_SCREEN_TIME_SPENT.name,
                    HomeViewAllFragment::class.java.name
                )

                // Without a valid location, no dialog is shown and no request is submitted.
                if (isValidLocation()) {
                    DialogUtil.showProgress(activity)

                    val tagName: String = "allServicesPage"
                    // The Future from submit is not kept, so nothing here waits on the request or
                    // cancels it.
                    ThreadPools.cpuBoundExecutor.submit(SectionDetailsRequest(tagName))
                }
                return binding.getRootView()
            }
        }
        // This line is reached when either lookup fails. getResourceName turns the stored id into
        // a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

    }

    override fun onDestroy() {
        super.onDestroy()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    @Subscribe
    fun onHomeViewAllResponseFetched(event: SecondaryReply) {
        // The dialog is dismissed before the reply is checked, so it closes for both non-null and
        // null replies.
        DialogUtil.dismissProgress()
        val response: APBResponse? = event.reply
        if (response != null) {
            response.code
            // A non-null reply shows its own messageText whatever its code. Only a null reply
            // falls back to the generic error string.
            Toast.makeText(requireActivity(), response.messageText, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(requireActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // If TranslationManager is ready, the fragment is attached now. Otherwise a listener
        // holding the activity and this fragment is added instead.
        if (TranslationManager.initialized) {
            TranslationManager.attachToFragment(activity, this)
        } else {
            TranslationManager.addListener(ActivityFragmentCallback(activity, this))
        }
    }

    override fun onResume() {
        super.onResume()
        if (isAdded) {
            if (AppUtils2.getBoolean("tc_mitra_session_expired", false)) {
                // The flag is cleared before the activity finishes, so one setting of it causes
                // only one finish.
                AppUtils2.putBoolean("tc_mitra_session_expired", false)
                val activity = requireActivity()
                activity.finish()
            }
        }

        // Only a stopped timer (startTime 0) is restarted, so a second resume without a stop in
        // between keeps the earlier start time.
        if (screenTimeSpentUtil != null && screenTimeSpentUtil!!.startTime == 0L) {
            screenTimeSpentUtil!!.startTime = System.currentTimeMillis()
        }
    }

    override fun onStop() {
        super.onStop()

        if (screenTimeSpentUtil != null) {
            screenTimeSpentUtil!!.logTimeSpent()
            // Zeroing startTime after logging lets the next onResume begin a fresh interval
            // instead of keeping this start time.
            screenTimeSpentUtil!!.startTime = 0
        }
    }

    @Subscribe
    fun onTrainingFlagsFetched(trainingUrlEvent: TrainingUrlEvent) {
        // A training event dismisses the dialog only while this flag is set. Clearing the flag
        // makes later training events do nothing.
        if (needsTrainingRefresh){
            DialogUtil.dismissProgress()
            needsTrainingRefresh = false
        }
    }

}
