/*
 * Runs an insurance enrolment flow as a stack of child fragments, starting with an OTP step and
 * moving to a details or renewal-summary step and then to a summary or payment step. A
 * three-segment progress bar follows that flow. onBackStackChanged recolours it after each change
 * to the child back stack, and handleBackPressed unwinds steps by checking the current fragment's
 * type and the stack depth. Status events arrive on the main-thread event bus while the view
 * exists: one result restarts the OTP step and another shows an error panel. Every view lookup
 * goes through rootView, so these methods only work after onCreateView.
 */
package app.insurance

import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.dalnovan.event.CheckStatusEvent
import com.zalmevex.apblib.dalnovan.fragment.FragmentPaymentContainer
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.pridelor.merchant.R
import dashboard.WebViewFragment
import org.greenrobot.eventbus.Subscribe

class DalnovanContainerFragment : BaseFragment(), FragmentManager.OnBackStackChangedListener, BackPressHandler, StepNavigationListener,
        DalnovanEventListener {
    /**
     * Set in onCreateView and never cleared; every later use dereferences it with !!, so any
     * method reading it must run after onCreateView.
     */
    var rootView: View? = null
    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    /**
     * The secure flag is set on the host activity's window, not this fragment's view, and nothing
     * here clears it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Block screenshots and screen recording while this flow is shown
        requireActivity() .getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.frag_dalnovan_container, container, false)
        activity!!.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Registering here means onBackStackChanged runs after every child commit or pop, keeping
        // the progress bar in step with the top fragment.
        childFragmentManager.addOnBackStackChangedListener(this)
        val tvTondoBold: Typeface = AppUtil.getTondoBoldFont(context)
        (rootView!!.findViewById<View>(R.id.tvDalnovanTitle) as TextView).setTypeface(tvTondoBold)
        (rootView!!.findViewById<View>(R.id.tvError) as TextView).setTypeface(tvTondoBold)
        (rootView!!.findViewById<View>(R.id.tvDalnovanTitle) as TextView).setText("Pradhan Mantri Jeevan Jyoti " +
                "Bima Yojna")
        // Subscribes onStatusResponded to the event bus; the matching unregister is in
        // onDestroyView, so events are received only while the view exists.
        MainThreadHolder.mainThreadConsumer.register(this)
        // Setting even a null listener makes the root view clickable, so touches on empty areas
        // are consumed here rather than reaching views underneath.
        rootView!!.setOnClickListener(null)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Always dismisses the progress dialog first, and the event must not be null. With a response
     * DTO present, code 0 restarts the OTP step and code 1 shows the server message. Any other
     * code, or a missing DTO, changes no views.
     */
    @Subscribe
    fun onStatusResponded(event: CheckStatusEvent?) {
        DialogUtil.dismissProgress()
        val checkStatusResponse = event!!.response
        if (checkStatusResponse.responseDTO != null && checkStatusResponse.code == 0) {
            rootView!!.findViewById<View>(R.id.llProgressBar).setVisibility(View.VISIBLE)
            rootView!!.findViewById<View>(R.id.llComingSoon).setVisibility(View.GONE)
            // Earlier steps are removed first, so the new OTP step is again the only back-stack entry.
            childFragmentManager.popBackStack("OtpGen", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            addChildFragment(OtpGenerateVerifyFragment.newInstance("DALNOVAN"), "OtpGen")
        }else if (checkStatusResponse.responseDTO != null && checkStatusResponse.code == 1) {
            rootView!!.findViewById<View>(R.id.llProgressBar).setVisibility(View.GONE)
            // messageText is parsed as HTML, so markup in the server message is rendered as styled
            // text.
            rootView!!.findViewById<View>(R.id.llComingSoon).setVisibility(View.VISIBLE)
            (rootView!!.findViewById<View>(R.id.tvError) as TextView).setText(Html.fromHtml(checkStatusResponse.messageText))
        }
    }

    /**
     * type must not be null, and the match ignores case, so "ppjjby_policy_type" also takes the
     * first branch. When this is called right after the OTP step, the new fragment becomes
     * back-stack entry 2, which is the depth handleBackPressed expects for these two fragment
     * types.
     */
    override fun openNextStep(bundle: Bundle, type: String?) {
        if (type!!.equals("PPJJBY_POLICY_TYPE", ignoreCase = true)) {
            val summaryAuthenticationFragment: Fragment = RenewalSummaryAuthFragment()
            // Writes into the caller's own bundle, which then becomes the fragment's arguments.
            bundle.putString("whichFragmentToLoad", "RPMJJBY")
            summaryAuthenticationFragment.setArguments(bundle)
            summaryAuthenticationFragment.setArguments(bundle)
            addChildFragment(summaryAuthenticationFragment, "SummaryAuth")
        } else {
            val nomineeDetailsFragment = NomineeDetailsFragment()
            nomineeDetailsFragment.setArguments(bundle)
            nomineeDetailsFragment.setArguments(bundle)
            addChildFragment(nomineeDetailsFragment, "UserProfile")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the first step as soon as the view exists, giving it back-stack entry 1 under the
        // tag that onStatusResponded later pops by name.
        addChildFragment(OtpGenerateVerifyFragment.newInstance("DALNOVAN"), "OtpGen")
    }

    /**
     * Returns true only when it consumed the back press. An activity-level WebViewFragment is
     * checked first. After that, each child step is only popped at a specific stack depth. For
     * example, NomineeDetailsFragment at depth 2 pops back to the OTP step.
     */
    override fun handleBackPressed(): Boolean {
        val childStackCount: Int = childFragmentManager.getBackStackEntryCount()
        if (activity!!.getSupportFragmentManager().findFragmentById(R.id.frag_container) != null) {
            if (activity!!.supportFragmentManager.findFragmentById(R.id.frag_container) is WebViewFragment) {
                activity!!.getSupportFragmentManager().popBackStack()
                return true
            }
        }
        val currentFragment: Fragment? = childFragmentManager.findFragmentById(R.id.childFragmentContainer)
        if (currentFragment != null) {
            if ((currentFragment is NomineeDetailsFragment || currentFragment is RenewalSummaryAuthFragment)
                    && childStackCount == 2
            ) {
                updateProgress(R.id.tvProgress2)
                childFragmentManager.popBackStack()
                (activity as APBActivity).fragmentListener = null
                return true
            }
            // Only depths 3 and 4 are handled here; at any other depth these fragments fall
            // through and the method returns false.
            if (currentFragment is SummaryAuthenticationFragment || currentFragment is FragmentPaymentContainer) {
                if (childStackCount == 3 || childStackCount == 4) {
                    childFragmentManager.popBackStack()
                    updateProgress(R.id.tvProgress3)
                    return true
                }
            }
            if (currentFragment is WebViewFragment) {
                childFragmentManager.popBackStack()
                return true
            }
        }
        return false
    }

    /**
     * Only the three step groups recolour the bar; any other top fragment, such as a
     * WebViewFragment, leaves the previous colours in place.
     */
    override fun onBackStackChanged() {
        val fragment: Fragment? = childFragmentManager.findFragmentById(R.id.childFragmentContainer)
        if (fragment != null) {
            if (fragment is OtpGenerateVerifyFragment) {
                updateProgress(R.id.tvProgress1)
            }
            if (fragment is NomineeDetailsFragment || fragment is RenewalSummaryAuthFragment) {
                updateProgress(R.id.tvProgress2)
            }
            if (fragment is SummaryAuthenticationFragment || fragment is FragmentPaymentContainer) {
                updateProgress(R.id.tvProgress3)
            }
        }
    }

    /**
     * Does nothing if the activity is finishing. Fragments are added rather than replaced, so
     * earlier steps stay in the container beneath the new one. Each entry is tagged, so a
     * popBackStack by tag can find it. commitAllowingStateLoss avoids an exception after state is
     * saved, but a transaction committed then can be lost.
     */
    fun addChildFragment(childFragment: Fragment, tag: String?) {
        if (!activity!!.isFinishing) {
            val mChildFragmentManager: FragmentManager = childFragmentManager
            val mFragmentTransaction: FragmentTransaction = mChildFragmentManager.beginTransaction()
            mFragmentTransaction.add(R.id.childFragmentContainer, childFragment, tag)
            mFragmentTransaction.addToBackStack(tag)
            mFragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * Clears all three segments, then fills every segment up to the one given. For example,
     * tvProgress2 colours segments 1 and 2 and leaves 3 plain. An id other than the three leaves
     * all of them plain.
     */
    fun updateProgress(viewId: Int) {
        rootView!!.findViewById<View>(R.id.tvProgress1).setBackgroundResource(R.color.bg_frag_title)
        rootView!!.findViewById<View>(R.id.tvProgress2).setBackgroundResource(R.color.bg_frag_title)
        rootView!!.findViewById<View>(R.id.tvProgress3).setBackgroundResource(R.color.bg_frag_title)
        if (viewId == R.id.tvProgress1) {
            rootView!!.findViewById<View>(R.id.tvProgress1).setBackgroundResource(R.color.btn_text_red)
        } else if (viewId == R.id.tvProgress2) {
            rootView!!.findViewById<View>(R.id.tvProgress1).setBackgroundResource(R.color.btn_text_red)
            rootView!!.findViewById<View>(R.id.tvProgress2).setBackgroundResource(R.color.btn_text_red)
        } else if (viewId == R.id.tvProgress3) {
            rootView!!.findViewById<View>(R.id.tvProgress1).setBackgroundResource(R.color.btn_text_red)
            rootView!!.findViewById<View>(R.id.tvProgress2).setBackgroundResource(R.color.btn_text_red)
            rootView!!.findViewById<View>(R.id.tvProgress3).setBackgroundResource(R.color.btn_text_red)
        }
    }
}
