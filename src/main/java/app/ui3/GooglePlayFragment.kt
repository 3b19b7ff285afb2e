/*
 * Offers two entries, a new purchase and a transaction history, each opening CommonWebViewFragment
 * with a production or test portal address chosen by ApblApplication.isProduction. onCreateView
 * builds the view binding by hand and registers the fragment on MainThreadHolder. onViewCreated
 * connects both items to onClick. A successful activity result with requestCode starts a profile
 * fetch, and its ProfileFetchedEvent is handled in onProfileFetched. The binding and the bus
 * registration last from onCreateView to onDestroyView.
 */
package app.ui3

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.binding.GooglePlayItemBinding
import app.config.LabelStrings
import org.greenrobot.eventbus.Subscribe
import app.profile.ProfileFetchedEvent
import app.kyc.model.LanguageRequest
import app.dispatch.submitTask
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.view.GooglePlayItemView
import com.zalmevex.apblib.webview.CommonWebViewFragment
import com.pridelor.merchant.R

class GooglePlayFragment : Fragment(), View.OnClickListener {
    /**
     * Matched against the incoming request code in onActivityResult.
     */
    val requestCode = 100


    /**
     * Non-null only between onCreateView and onDestroyView. onViewCreated dereferences it with !!,
     * so it relies on onCreateView having succeeded.
     */
    var binding: GooglePlayItemBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hostActivity = requireActivity()
        // block screenshots of this screen
        hostActivity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.frag_google_play, container, false)
        // Tracks the first lookup that fails. If the title is found but newPurchase is missing,
        // the exception names R.id.newPurchase.
        var missingId = R.id.google_play_title
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.google_play_title)
        if (title != null) {
            missingId = R.id.newPurchase
            val newPurchase = ViewBindings.findChildViewById<GooglePlayItemView>(view, R.id.newPurchase)
            if (newPurchase != null) {
                missingId = R.id.viewHistory
                val viewHistory = ViewBindings.findChildViewById<GooglePlayItemView>(view, R.id.viewHistory)
                if (viewHistory != null) {
                    // The layout root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    binding = GooglePlayItemBinding(view as LinearLayout, title, newPurchase, viewHistory, 0)
                    // Registration happens only when all three views are found, which matches the
                    // unregister in onDestroyView.
                    MainThreadHolder.register(this)

                    return binding!!.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.itemOne.setOnClickListener(this)
        binding!!.itemTwo.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        MainThreadHolder.unregister(this)
    }

    override fun onClick(v: View) {
        // Clicks on any other view are ignored.
        if (v.id == R.id.newPurchase) {
            loadWebView()
        } else if (v.id == R.id.viewHistory) {
            viewLogs()
        }
    }

    private fun loadWebView() {
        val context = activity
        // Does nothing when detached. The back stack entry uses LabelStrings.sbaOnboard, so
        // popping that name returns here.
        if (context != null) {
            val fragment: Fragment = CommonWebViewFragment()
            val bundle = Bundle()
            bundle.putString(
                "url", if (ApblApplication.isProduction) "https://portal.bank.example/RetailerPortal/googlePlay"
                else "https://sit.bank.example/RetailerPortal2.0/googlePlay"
            )
            val transaction = context.supportFragmentManager.beginTransaction()
            fragment.arguments = bundle
            transaction.replace(R.id.frag_container, fragment)
            transaction.addToBackStack(LabelStrings.sbaOnboard)
            // commit() throws IllegalStateException if it is called after the activity has saved
            // its state.
            transaction.commit()
        }
    }

    private fun viewLogs() {
        val context = activity
        // Same transaction as loadWebView, with the history page address.
        if (context != null) {
            val fragment: Fragment = CommonWebViewFragment()
            val bundle = Bundle()
            bundle.putString(
                "url",
                if (ApblApplication.isProduction)
                    "https://portal.bank.example/RetailerPortal/googlePlayTransactionHistory" else
                    "https://sit.bank.example/RetailerPortal2.0/googlePlayTransactionHistory"
            )
            val transaction = context.supportFragmentManager.beginTransaction()
            fragment.arguments = bundle
            transaction.replace(R.id.frag_container, fragment)
            transaction.addToBackStack(LabelStrings.sbaOnboard)
            transaction.commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A profile is fetched only when the result is OK and the request code matches.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            fetchProfile()
        }
    }

    fun fetchProfile() {
        val balanceDto = LanguageRequest()
        // The request carries a fresh random session id on every call. The progress dialog shown
        // here is dismissed in onProfileFetched.
        balanceDto.setChannel("RAPP")
        balanceDto.setFeSessionId(AppUtil.generateRandomId())
        balanceDto.setLanguageId("001")
        DialogUtil.showProgress(activity)
        submitTask(balanceDto, ThreadPools.defaultExecutor)
    }

    @Subscribe
    fun onProfileFetched(fetchedEvent: ProfileFetchedEvent) {
        DialogUtil.dismissProgress()
        val profile = fetchedEvent.response
        activity
        // A null event response or a null responseDTO shows a toast. Success shows nothing more.
        if (profile?.responseDTO == null) {
            Toast.makeText(activity, getString(R.string.balance_retailer_update_error), Toast.LENGTH_SHORT).show()
        }
    }
}
