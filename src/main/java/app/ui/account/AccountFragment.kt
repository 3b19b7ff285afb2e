/*
 * Shows the account screen: it binds new_profile_fragment by hand, fills a RecyclerView through
 * ProfileAdapter and writes a version label. Results arrive as greenrobot EventBus events. Profile
 * and logout replies always dismiss the DialogUtil progress and then change visibility or show a
 * toast. Training flags dismiss it only while trainingFlagPending is set. A ScreenTimer made in
 * onCreateView is started in onResume, then logged and reset in onStop.
 * MainThreadHolder.mainThreadConsumer is handed this fragment in onCreate and again in onDestroy.
 */
package app.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.ScreenTimer
import com.garnerex.retailer.core.customview.BoldTextView
import com.garnerex.retailer.core.customview.RegulerTextView
import com.pridelor.merchant.R
import app.binding.SoundboxLanguageSelectBinding
import app.dispatch.TranslationManager
import app.request2.ActivityFragmentCallback
import app.sectiondetails.PrimaryReply
import app.logout.event.LogoutNewFlowEvent
import app.home.HomeViewAllClickListener
import app.training.TrainingUrlEvent
import org.greenrobot.eventbus.Subscribe

class AccountFragment : BaseEventFragment(), HomeViewAllClickListener {
    lateinit var binding: SoundboxLanguageSelectBinding
    /**
     * Starts empty in onCreateView and is handed to ProfileAdapter as the same list object, so the
     * adapter's item count follows its size.
     */
    lateinit var useCaselist: ArrayList<Any>
    lateinit var screenTimeSpentUtil: ScreenTimer
    /**
     * Only ever cleared here: onTrainingFlagsFetched dismisses progress while this is true and
     * then resets it, so a repeated TrainingUrlEvent leaves the dialog alone.
     */
    var trainingFlagPending = false

    var profileLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainThreadHolder.mainThreadConsumer.d(this)
    }

    override fun getEventJourneyName(): FirebaseJourneyName? = null

    public override fun getEventScreenName(): FirebaseScreenName {
            return FirebaseScreenName.ACCOUNT
        }

    override fun handleDeeplink() {}

    override fun onViewAllClicked() {}

    lateinit var profileAdapter: ProfileAdapter

    /**
     * Runs for each PrimaryReply posted while this fragment is registered. Every path ends with
     * rvLanguage hidden and tvEnterYourLabel shown, after progress is dismissed: a null reply, a
     * code equal to UNSET_VALUE, or any other code.
     */
    @Subscribe
    fun handleProfileResponse(event: PrimaryReply) {
        DialogUtil.dismissProgress()

        ApbLogger.log("LOG_TAG", "Response profile page => " + event.reply)
        event.reply?.let {
            when (it.code) {
                UNSET_VALUE -> {
                    (binding.rvLanguage as RecyclerView).visibility = View.GONE
                    (binding.tvEnterYourLabel as RegulerTextView).visibility = View.VISIBLE
                }
                else -> {

                    (binding.rvLanguage as RecyclerView).visibility = View.GONE
                    (binding.tvEnterYourLabel as RegulerTextView).visibility = View.VISIBLE
                }
            }
        } ?: run {
            (binding.rvLanguage as RecyclerView).visibility = View.GONE
            (binding.tvEnterYourLabel as RegulerTextView).visibility = View.VISIBLE
        }
    }

    companion object {
        const val UNSET_VALUE = 0

    }

    /**
     * Evaluated when the fragment object is constructed, so ApblApplication.getInstance() must
     * already return the application at that point.
     */
    val sessionManager = ApblApplication.getInstance().sessionStore
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {

        // Each required child is looked up in a fixed order, and missingId is moved to it before
        // the lookup, so the thrown exception names the first absent view. Example: if bottomView
        // and profile_recyclerview exist but tv_defaultText does not, the message names
        // tv_defaultText and no later lookup runs.
        val view = inflater.inflate(R.layout.new_profile_fragment, container, false)
        var missingId = R.id.bottomView
        val bottomView = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.bottomView)
        if (bottomView != null) {
            missingId = R.id.profile_recyclerview
            val profileRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.profile_recyclerview)
            if (profileRecyclerView != null) {
                missingId = R.id.tv_defaultText
                val tvDefaultText = ViewBindings.findChildViewById<RegulerTextView>(view, R.id.tv_defaultText)
                if (tvDefaultText != null) {
                    missingId = R.id.tv_logout
                    val tvLogout = ViewBindings.findChildViewById<BoldTextView>(view, R.id.tv_logout)
                    if (tvLogout != null) {
                        missingId = R.id.tv_version
                        val tvVersion = ViewBindings.findChildViewById<RegulerTextView>(view, R.id.tv_version)
                        if (tvVersion != null) {
                            // The layout root must be a RelativeLayout, or this cast throws
                            // ClassCastException before binding is assigned.
                            binding = SoundboxLanguageSelectBinding(
                                view as RelativeLayout,
                                bottomView,
                                profileRecyclerView,
                                tvDefaultText,
                                tvLogout,
                                tvVersion,
                                11
                            )
                            useCaselist = arrayListOf()

                            (binding.tvPreferredLanguage as TextView).text =
                                getString(R.string.version) + "25.9.36"

                            (binding.tvLabel as BoldTextView).setOnClickListener {
                            }

                            // ProfileAdapter takes a nullable Context, so getContext() is passed
                            // as is, while the layout manager uses requireContext(), which throws
                            // if the fragment is not attached.
                            val context = getContext()
                            profileAdapter = ProfileAdapter(context, useCaselist, this)
                            (binding.rvLanguage as RecyclerView).layoutManager = LinearLayoutManager(requireContext());
                            (binding.rvLanguage as RecyclerView).adapter = profileAdapter

                            // onResume starts this timer only when startTime is 0, and
                            // resetScreenTime sets it back to 0, so a new measurement begins on
                            // the first resume after each stop.
                            screenTimeSpentUtil = ScreenTimer(
                                FirebaseEventType.USER_SCREEN_TIME_SPENT.name,
                                AccountFragment::class.java.name
                            )
                            return binding.root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns missingId into its
        // full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // Attaches TranslationManager to this fragment at once when it is initialized. Otherwise
        // it registers an ActivityFragmentCallback that carries the same activity and fragment.
        if (TranslationManager.initialized) {
            TranslationManager.attachToFragment(activity, this)
        } else {
            TranslationManager.addListener(ActivityFragmentCallback(activity, this))
        }
    }

    /**
     * A present response and a null one both show the same something_went_wrong toast, after
     * progress is dismissed.
     */
    @Subscribe
    fun onFetchedAPBLogout(event: LogoutNewFlowEvent) {
        DialogUtil.dismissProgress()
        event.response?.let {
            it.code
            Toast.makeText(
                activity,
                getString(R.string.something_went_wrong),
                Toast.LENGTH_LONG
            ).show()
        } ?: kotlin.run {
            Toast.makeText(
                activity,
                getString(R.string.something_went_wrong),
                Toast.LENGTH_LONG
            ).show()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the d(this) call in onCreate and runs after super.onDestroy().
        MainThreadHolder.mainThreadConsumer.f(this)

    }

    override fun onStop() {
        super.onStop()
        resetScreenTime()
    }

    override fun onResume() {
        super.onResume()
        // The isInitialized check stops this from throwing before onCreateView has run. A
        // startTime of 0 marks a stopped timer, so a resume without a stop in between keeps the
        // earlier start. Example: resume at 1000 ms sets the start, stop logs and zeroes it, and
        // resume at 5000 ms starts again from 5000.
        if (::screenTimeSpentUtil.isInitialized && screenTimeSpentUtil.startTime == 0L) {
            screenTimeSpentUtil.startTime = System.currentTimeMillis()
        }
    }

    /**
     * Does nothing before the timer exists; otherwise it logs the time spent and zeroes startTime
     * so the next onResume starts a fresh measurement.
     */
    fun resetScreenTime(){
        if (::screenTimeSpentUtil.isInitialized) {
            screenTimeSpentUtil.logTimeSpent()
            screenTimeSpentUtil.startTime = 0L
        }
    }

    @Subscribe
    fun onTrainingFlagsFetched(trainingUrlEvent: TrainingUrlEvent) {
        if (trainingFlagPending) {
            DialogUtil.dismissProgress()
            trainingFlagPending = false
        }
    }
}
