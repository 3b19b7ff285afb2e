/*
 * Shows the outcome of a DBT link, delink or opt-out action taken from the dbtAction argument.
 * onCreate marks the activity window secure and reads the action; onCreateView picks the header
 * from whether the action is a link, then chooses title, description and, for the two opt-out
 * actions, an icon. The home button logs the click and finishes the activity.
 */
package app.dbt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.ResourceUtils
import com.pridelor.merchant.R

class DbtSuccessResultFragment : BaseEventFragment(), View.OnClickListener {

    lateinit var titleView: TextView
    lateinit var headerTitleView: TextView
    lateinit var descriptionView: TextView
    lateinit var homeButton: Button
    lateinit var resultIcon: ImageView
    var dbtAction: String? = null


    override fun getEventJourneyName(): FirebaseJourneyName {
        return if (isLinkAction()) FirebaseJourneyName.DBT_LINK else FirebaseJourneyName.DBT_DELINK
    }


    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.SUCCESS
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_result_home) {
            eventClick(FirebaseEventType.HOME_CLICK.name)
            // Finishes the whole activity, not just this fragment, so the flow closes.
            activity!!.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // FLAG_SECURE is set on the activity's window, so it blocks screenshots of every screen
        // there and stays set after this fragment is gone.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        val bundle = arguments
        if (bundle != null) {
            // Left null when the argument is absent, which makes the !! in onCreateView throw.
            dbtAction = bundle.getString("dbtAction")

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.frag_dbt_result, container, false)
        titleView = view.findViewById(R.id.tv_result_title)
        descriptionView = view.findViewById(R.id.tv_result_text)
        homeButton = view.findViewById(R.id.btn_result_home)
        resultIcon = view.findViewById(R.id.result_icon)
        homeButton.setOnClickListener(this)
        headerTitleView = view.findViewById(R.id.tv_frag_result_title)
        // UNIFIED_LINK counts as a link here, so it gets the link header.
        if (isLinkAction()) {
            headerTitleView.text = ResourceUtils.getString(R.string.dbt_title_link)
        } else {
            headerTitleView.text = ResourceUtils.getString(R.string.dbt_title_delink)
        }

        // A value matching no branch, such as UNIFIED_LINK, leaves the layout's own title and
        // description text in place.
        when (dbtAction!!) {
            "DELINK" -> {
                titleView.text = getString(R.string.dbt_de_link_success_title)
                descriptionView.text = getString(R.string.dbt_delink_success_desc)
            }

            "FIRST_TIME_LINK" -> {
                titleView.text = getString(R.string.dbt_link_success_title)
                descriptionView.text = getString(R.string.dbt_first_link_success_desc)
            }

            "DELINK_AND_LINK" -> {
                titleView.text = getString(R.string.dbt_link_success_title)
                descriptionView.text = getString(R.string.dbt_link_success_desc)
            }

            "DO_NOT_WANT_DBT_IN_ANY_BANK" -> {
                titleView.text = getString(R.string.direct_benefit_transfer)
                descriptionView.text = getString(R.string.dbt_no_bank_account_link_success_msg)
                // The icon is made visible only in the two opt-out cases, so it keeps its layout
                // visibility otherwise.
                resultIcon.visibility = View.VISIBLE
                resultIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_no_acc_link))
            }

            "DO_NOT_WANT_DBT_IN_APB" -> {
                titleView.text = getString(R.string.direct_benefit_transfer)
                descriptionView.text =
                    getString(R.string.dbt_other_bank_account_link_success_msg)
                resultIcon.visibility = View.VISIBLE
                resultIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_other_acc_link))
            }
        }

        return view
    }

    fun isLinkAction(): Boolean {
        // This differs from DbtSsfbConsentFragment.isLinkRequest, which does not accept
        // "UNIFIED_LINK".
        return "FIRST_TIME_LINK" == dbtAction || "DELINK_AND_LINK" == dbtAction || "UNIFIED_LINK" == dbtAction
    }
}
