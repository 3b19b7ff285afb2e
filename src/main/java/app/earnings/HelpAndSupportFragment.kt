/*
 * Shows the help and support screen, building its view binding by hand from the inflated layout
 * and marking the window secure. An integer argument read at creation decides whether the title
 * shows as an underlined FAQ link and which screen a tap on it opens. Once the view exists, click
 * listeners send the user to other help screens through the activity's navigator, to the phone
 * dialer for the two support numbers, or to Gmail's compose screen for email. The fragment
 * registers with the shared main-thread event bus in onCreateView and unregisters in
 * onDestroyView, so help-state events reach observerStates only while its view exists.
 */
package app.earnings

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.viewmodel.StartupViewModel
import app.binding.FragmentAuthBinding
import com.zalmevex.apblib.util.MainThreadHolder
import events.HelpStateEvent
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.pridelor.merchant.R
import org.greenrobot.eventbus.Subscribe

/**
 *
 * Fragment to display help and support options
 *
 */

class HelpAndSupportFragment :
    BaseEventFragment() {

    /**
     * Starts as DEFAULT; onCreateView then sets it to the argument value, to -999 when the key is
     * absent, or to null when there are no arguments at all.
     */
    private var fragmentToLoad: Int? = DEFAULT
    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.HELP
    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.MYEARNING
    /**
     * Holds the views only between onCreateView and onDestroyView; every binding!! outside that
     * window throws.
     */
    private var binding: FragmentAuthBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here (attachToRoot is false), because the fragment manager
        // attaches the returned root itself.
        val view = inflater.inflate(R.layout.fragment_help_and_support, container, false)

        // Looks up a required child view, failing with its resource name when it is missing
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // The views must be passed in the order of the binding constructor's parameters; a missing
        // id fails right away with its resource name rather than later as a null view.
        binding = FragmentAuthBinding(
            view as ConstraintLayout,
            findRequired<CardView>(R.id.card_questions),
            findRequired<CardView>(R.id.card_support),
            findRequired<Button>(R.id.help_back),
            findRequired<ImageView>(R.id.img_call),
            findRequired<ImageView>(R.id.img_call_airtel),
            findRequired<ImageView>(R.id.img_email),
            findRequired<RelativeLayout>(R.id.layout_click_support_email),
            findRequired<RelativeLayout>(R.id.layout_support_call_for_All),
            findRequired<ConstraintLayout>(R.id.parentView),
            findRequired<RecyclerView>(R.id.recyclerView),
            findRequired<RelativeLayout>(R.id.support_call_airtel),
            findRequired<TextView>(R.id.textview2),
            findRequired<TextView>(R.id.tvMsgEng),
            findRequired<TextView>(R.id.tvMsgHindi),
            findRequired<TextView>(R.id.tv_page_title),
            findRequired<TextView>(R.id.tv_transaction_title),
            findRequired<TextView>(R.id.txt_call_airtel_customer),
            findRequired<TextView>(R.id.txt_call_all_customer),
            findRequired<TextView>(R.id.txt_email)
        )
        // FLAG_SECURE blocks screenshots and hides the content in the recent-apps list; it is set
        // on the whole activity window and nothing here clears it.
        requireActivity().window
            .setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        // The default -999 differs from both DEFAULT and 420, so a missing key gives the plain
        // title behaviour.
        fragmentToLoad = arguments?.getInt("whichFragmentToLoad", -999)
        MainThreadHolder.mainThreadConsumer.register(this) // Registers for events

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        MainThreadHolder.mainThreadConsumer.unregister(this) // Unregisters from events
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainViewModel = ViewModelProvider(this).get(StartupViewModel::class.java)
        // Only the value 420 turns the title into a visible, underlined FAQ link; for any other
        // value the title keeps the visibility set in the layout.
        if (fragmentToLoad != null && fragmentToLoad == 420) {

            binding!!.tvPageTitle.visibility = View.VISIBLE
            binding!!.tvPageTitle.text = getString(R.string.faq)
            binding!!.tvPageTitle.paintFlags =
                (binding!!.tvPageTitle.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        }
        // With 420 the title leads to the help screen, and with any other value to the
        // send-message screen.
        binding!!.tvPageTitle.setOnClickListener {
            eventClick(FirebaseEventType.FILE_QUERY.name + FirebaseEventType._BTN)
            if (fragmentToLoad == 420) {
                requireActivityWithNavigation().openCommonNavigator(DashboardFragmentType.HELP_SUPPORT)
            } else {
                requireActivityWithNavigation().openCommonNavigator(DashboardFragmentType.HELP_AND_SUPPORT_SEND_MESSAGE)
            }
        }

        binding!!.cardSupport.setOnClickListener {
            requireActivityWithNavigation().openCommonNavigator(DashboardFragmentType.HELP_AND_SUPPORT_SEND_MESSAGE)
        }

        // Both call rows go through dialNumber, so each one logs the call event and passes the
        // calling-package check.
        binding!!.supportCallAirtel.setOnClickListener {
            dialNumber("5550100001")
        }
        binding!!.layoutSupportCallForAll.setOnClickListener {
            dialNumber("05550100002")
        }

        binding!!.layoutClickSupportEmail.setOnClickListener {
            eventClick(FirebaseEventType.MAIL.name + FirebaseEventType._BTN)
            val emailIntent = Intent(Intent.ACTION_SEND)
            // The MIME type together with the explicit class below routes the intent straight to
            // one compose screen instead of a chooser.
            emailIntent.type = "text/html"

            emailIntent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(
                    "help@mail.example"
                )
            )
            // The subject is sent empty, so the user types it.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
            // Naming Gmail's compose activity outright means startActivity throws
            // ActivityNotFoundException on devices without Gmail.
            emailIntent.setClassName(
                "com.google.android.gm",
                "com.google.android.gm.ComposeActivityGmailExternal"
            )
            startActivity(emailIntent)
        }

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so the user still places the
     * call and no call permission is needed.
     */
    fun dialNumber(number: String) {
        eventClick(FirebaseEventType.CALL.name + FirebaseEventType._BTN)
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.data = Uri.parse("tel:$number")
        val activity = requireActivity()
        val callingPackage = activity.callingPackage
        // This is the same exact-match package list as in ClickListener; any other caller gets no
        // dialer and no message.
        if (callingPackage == null || arrayListOf(
                "com.zalmevex.agilelabs.retailerapp",
                "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix",
                "com.pridelor.merchant",
                "com.ixlevio",
                "com.pridelor.merchant.debug",
                "com.ixlevio.debug",
                "com.zalmevex.airtelwork",
                "com.zalmevex.agilelab.eactivation"
            ).contains(
                callingPackage
            )
        ) {
            activity.startActivity(callIntent)
        }
    }


    /**
     * EventBus calls this for each posted HelpStateEvent while the fragment is registered.
     */
    @Subscribe()
    fun observerStates(event: HelpStateEvent) {

        // The divider takes its orientation from the list's layout manager, which must be a
        // LinearLayoutManager or the cast throws.
        val dividerItemDecoration = DividerItemDecoration(
            requireContext(), (binding!!.recyclerView.layoutManager as LinearLayoutManager).orientation
        )
        // Passing the transparent drawable makes the divider add spacing between rows without a
        // visible line.
        dividerItemDecoration.setDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.divider_transparent
            )!!
        )
        binding!!.recyclerView.addItemDecoration(dividerItemDecoration)

        // Handling this event always ends in a NullPointerException
        val recyclerView = binding!!.recyclerView
        requireContext()
        throw NullPointerException()
    }

    companion object {
        /**
         * The start value of fragmentToLoad before onCreateView reads the arguments.
         */
        const val DEFAULT = 0
    }


}
