/*
 * Shows a confirmation screen for a DBT action passed in the fragment arguments and routes the
 * user onward from it. onCreate copies the arguments into fields. onCreateView binds the layout by
 * hand. onViewCreated picks the title, the visible buttons and the icon from the action string.
 * onClick is registered on the buttons and either replaces this screen with the link or status
 * fragment, closes the activity, or shows a dialog. isLinked is true only for FIRST_TIME_LINK and
 * DELINK_AND_LINK, and it drives the analytics screen and journey names, the title and what the no
 * button does.
 */
package app.dbt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ResourceUtils
import com.pridelor.merchant.R
import app.binding.ActivityInfoBinding

class DbtConsentFragment : BaseEventFragment(), View.OnClickListener {

    private var customerMsisdn: String? = null
    private var customerId: String? = null
    private var dbtAction: String? = null
    private var dbtRefToken: String? = null
    private var title: String? = null
    private var description: String? = null
    /**
     * Read with Bundle.getBoolean, so it becomes false rather than null when arguments exist
     * without the key, and stays null only when no arguments were given.
     */
    private var sweepAccountFlag: Boolean? = null
    private var binding: ActivityInfoBinding? = null
    /**
     * Receives the button click of the info dialog shown when a non-linking action is declined.
     */
    private val dialogListener = DialogClickHandler(this, 0)

    companion object {
        const val  DEFAULT_CODE = 0;
    }

    /**
     * Dispatches on the clicked view's id, and each branch logs its analytics event before
     * navigating or closing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_dbt_yes -> {
                eventClick(FirebaseEventType.PROCEED.name)
                when (dbtAction) {
                    // Opt-out and delink actions continue to the link fragment
                    "DO_NOT_WANT_DBT_IN_APB", "DO_NOT_WANT_DBT_IN_ANY_BANK", "DELINK", ->
                    {
                        // activity is null once the fragment is detached, and then the click does
                        // nothing.
                        activity?.let {
                            // Two of the link fragment's parameters are passed as empty strings
                            // because this screen has no values for them.
                            val dbtLinkFragment = DbtLinkFragment.newInstance(customerMsisdn, customerId, dbtAction, dbtRefToken, "", "", sweepAccountFlag)
                            // The pop is queued ahead of the replace transaction, so the top
                            // back-stack entry is removed first and the new fragment takes its
                            // place instead of stacking above it.
                            it.supportFragmentManager.popBackStack()
                            it.supportFragmentManager.beginTransaction()
                                .addToBackStack("fingerprint")
                                .replace(R.id.frag_container, dbtLinkFragment)
                                .commit()
                        }
                    }
                    // Any other action continues to the status fragment
                    else ->
                    {
                        activity?.let {
                            val statusFragment = DbtStatusFragment.newInstance(dbtAction, customerMsisdn, customerId, sweepAccountFlag, dbtRefToken)
                            it.supportFragmentManager.popBackStack()
                            it.supportFragmentManager.beginTransaction()
                                .addToBackStack("fingerprint")
                                .replace(R.id.frag_container, statusFragment)
                                .commit()
                        }
                    }
                }
            }
            R.id.btn_dbt_no -> {
                eventClick(FirebaseEventType.NO.name)
                // Linking actions just close the activity. Opt-out, delink, in-progress and null
                // actions instead show an info dialog naming the customer id.
                if(isLinked()){
                    activity?.apply{
                        finish()
                    }
                } else {
                    // String.format inserts customerId into the message and prints null when the
                    // id is missing.
                    DialogUtil.showIconTitleDialog(
                        activity, R.drawable.dbtlogo, String.format(getString(R.string.you_have_chosen_not_to_delink_aadhaar), customerId),
                        "", "", getString(R.string.btn_ok), false, dialogListener
                    )
                }
            }
            R.id.btn_dbt_ok -> {
                eventClick(FirebaseEventType.OK.name)
                activity?.apply {
                    finish()
                }
            }
        }
    }

    /**
     * The screen name is ACTIVE for the two linking actions and INACTIVE for every other action,
     * including a null one.
     */
    override fun getEventScreenName(): FirebaseScreenName = when {
            isLinked()-> FirebaseScreenName.ACTIVE
            !isLinked() -> FirebaseScreenName.INACTIVE
            else -> FirebaseScreenName.PENDING
        }

    /**
     * Linking actions report the DBT_LINK journey; every other value, including null, reports
     * DBT_DELINK.
     */
    override fun getEventJourneyName(): FirebaseJourneyName {
            return when {
                this.isLinked() -> {
                    FirebaseJourneyName.DBT_LINK
                }
                else -> {
                    FirebaseJourneyName.DBT_DELINK
                }
            }
        }

    /**
     * This is a plain string comparison, so a null or unknown action counts as not linked. For
     * example, DELINK returns false and DELINK_AND_LINK returns true.
     */
    private fun isLinked(): Boolean{
        return (("FIRST_TIME_LINK" == dbtAction) || ("DELINK_AND_LINK" == dbtAction))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field stays null, and the screen falls back to the not-linked,
        // delink behaviour throughout.
        arguments?.let {
            customerMsisdn = it.getString("customerMsisdn")
            customerId = it.getString("customerID")
            dbtAction = it.getString("dbtAction")
            dbtRefToken = it.getString("dbtRefToken")
            title = it.getString("title")
            description = it.getString("description")
            sweepAccountFlag = it.getBoolean("sweepAccountFlag")
        }
    }

    /**
     * Each lookup must succeed before the next one runs, and missingId is moved on just before
     * every lookup so it holds the id that failed. For example, if tv_description is absent, the
     * chain stops there and the exception names tv_description.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dbt_consent, container, false)
        // Tracks the id of the child view being looked up, for the error message
        var missingId = R.id.btn_dbt_no
        val btnDbtNo = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.btn_dbt_no)
        if (btnDbtNo != null) {
            missingId = R.id.btn_dbt_ok
            val btnDbtOk = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.btn_dbt_ok)
            if (btnDbtOk != null) {
                missingId = R.id.btn_dbt_yes
                val btnDbtYes = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.btn_dbt_yes)
                if (btnDbtYes != null) {
                    missingId = R.id.img_icon
                    val imgIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img_icon)
                    if (imgIcon != null) {
                        missingId = R.id.ll_bg
                        val llBg = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_bg)
                        if (llBg != null) {
                            missingId = R.id.tv_description
                            val tvDescription = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_description)
                            if (tvDescription != null) {
                                missingId = R.id.tv_frag_dbt_title
                                val tvFragDbtTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_frag_dbt_title)
                                if (tvFragDbtTitle != null) {
                                    missingId = R.id.tv_title
                                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title)
                                    if (tvTitle != null) {
                                        // The inflated root must be a LinearLayout, otherwise this
                                        // cast throws ClassCastException.
                                        val newBinding = ActivityInfoBinding(view as LinearLayout, btnDbtNo, btnDbtOk, btnDbtYes, imgIcon, llBg,
                                            tvDescription, tvFragDbtTitle, tvTitle)
                                        binding = newBinding
                                        return newBinding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. The resource entry name makes the failing
        // view identifiable in the crash message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The link title is used for FIRST_TIME_LINK, DELINK_AND_LINK and
        // DBT_LINK_REQUEST_IN_PROGRESS; any other or null action gets the delink title.
        if (isLinked() || "DBT_LINK_REQUEST_IN_PROGRESS" == dbtAction){
            (binding?.txtRadioSelectEnv as TextView?)?.text = ResourceUtils.getString(R.string.dbt_title_link)
        } else {
            (binding?.txtRadioSelectEnv as TextView?)?.text = ResourceUtils.getString(R.string.dbt_title_delink)
        }


        // The view that receives the title text gets the bold font, and the view that receives the
        // description gets the regular font.
        val radRegular = AppUtil.getTondoRegularFont(context)
        val radBold = AppUtil.getTondoBoldFont(context)
        (binding?.viewPager2 as TextView?)?.typeface = radBold
        (binding?.signUpBtn as TextView?)?.typeface = radRegular
        (binding?.radioDev as TextView?)?.setOnClickListener(this)
        (binding?.rootView as TextView?)?.setOnClickListener(this)
        // All three buttons get this fragment as click listener and start hidden, along with the
        // description. The when block below reveals only what the action needs, so an action
        // matching neither branch, such as null, shows no button and no description.
        binding?.nextBtn?.setOnClickListener(this)
        (binding?.radioDev as TextView?)?.visibility = View.GONE
        (binding?.rootView as TextView?)?.visibility = View.GONE
        binding?.nextBtn?.visibility = View.GONE
        (binding?.signUpBtn as TextView?)?.visibility = View.GONE
        (binding?.viewPager2 as TextView?)?.text = title
        (binding?.signUpBtn as TextView?)?.text = description

        
        // Only the two in-progress actions show the single OK button. Its text is left as set in the
        // layout.
        when (dbtAction) {
            // Opt-out, delink and link actions offer proceed and home
            "DO_NOT_WANT_DBT_IN_APB", "DO_NOT_WANT_DBT_IN_ANY_BANK", "DELINK", "FIRST_TIME_LINK", "DELINK_AND_LINK" -> {
                (binding?.radioDev as TextView?)?.visibility = View.VISIBLE
                (binding?.rootView as TextView?)?.visibility = View.VISIBLE
                (binding?.signUpBtn as TextView?)?.visibility = View.VISIBLE
                (binding?.radioDev as TextView?)?.text = ResourceUtils.getString(R.string.proceed)
                (binding?.rootView as TextView?)?.text = ResourceUtils.getString(R.string.btn_home)
                (binding?.radioGroup as View?)?.setBackgroundResource(R.drawable.vector_green_tick)
            }
            // Requests in progress only offer ok
            "DBT_DELINK_REQUEST_IN_PROGRESS", "DBT_LINK_REQUEST_IN_PROGRESS" -> {
                binding?.nextBtn?.visibility = View.VISIBLE
                (binding?.signUpBtn as TextView?)?.visibility = View.VISIBLE
                (binding?.radioGroup as View?)?.setBackgroundResource(R.drawable.vector_yellow_info_icon)
            }
        }
    }

    /**
     * Clears the button click listeners so the views stop referring back to this fragment once it
     * leaves its activity. The binding field itself is left in place.
     */
    override fun onDetach() {
        super.onDetach()
        (binding?.radioDev as TextView?)?.setOnClickListener(null)
        (binding?.rootView as TextView?)?.setOnClickListener(null)
        binding?.nextBtn?.setOnClickListener(null)
    }


}
