/*
 * Fragment that shows the error result of a DBT link or delink journey. onCreate reads the error
 * text and the action from its arguments. onCreateView inflates the result layout, styles the card
 * and title as an error, shows the error text and picks the toolbar title from the action. The
 * same action decides the analytics journey name, while the screen name is always ERROR. Tapping
 * the home button logs a HOME_CLICK event and finishes the hosting activity.
 */
package app.dbt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zalmevex.apblib.BaseEventFragment;
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType;
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName;
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName;
import com.zalmevex.apblib.util.ResourceUtils;
import com.pridelor.merchant.R;

public class DbtResultFragment extends BaseEventFragment
    implements android.view.View.OnClickListener
{

    /**
     * Holds the "dbtAction" argument and stays null when there are no arguments; isLinkAction
     * reads it to choose both the toolbar title and the journey name.
     */
    public String action;
    public CardView cardResult;
    public String dbtErrorText;
    public Button goHome;
    public TextView messageText;
    public TextView titleText;
    public TextView toolBarTitle;

    public DbtResultFragment()
    {
    }

    public final boolean isLinkAction()
    {
        // Only these three action values count as linking; any other value, including null, counts
        // as delinking. For example, "UNIFIED_LINK" gives DBT_LINK, while null gives DBT_DELINK.
        return "FIRST_TIME_LINK".equals(action) || "DELINK_AND_LINK".equals(action) || "UNIFIED_LINK".equals(action);
    }

    public final FirebaseJourneyName getEventJourneyName()
    {
        if (isLinkAction())
        {
            return FirebaseJourneyName.DBT_LINK;
        } else
        {
            return FirebaseJourneyName.DBT_DELINK;
        }
    }

    public final FirebaseScreenName getEventScreenName()
    {
        return FirebaseScreenName.ERROR;
    }

    public final void onClick(View view)
    {
        // Only the home button is handled; it closes the whole activity rather than popping this
        // fragment.
        if (view.getId() == R.id.btn_result_home)
        {
            eventClick(FirebaseEventType.HOME_CLICK.name());
            getActivity().finish();
        }
    }

    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Without arguments, both dbtErrorText and action stay null, so the message view is given
        // null text and the delink title is used.
        if (getArguments() != null)
        {
            dbtErrorText = getArguments().getString("dbtErrorText");
            action = getArguments().getString("dbtAction");
        }
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.frag_dbt_result, viewgroup, false);
        cardResult = (CardView)view.findViewById(R.id.card_result);
        titleText = (TextView)view.findViewById(R.id.tv_result_title);
        messageText = (TextView)view.findViewById(R.id.tv_result_text);
        goHome = (Button)view.findViewById(R.id.btn_result_home);
        ImageView resultIcon = (ImageView)view.findViewById(R.id.result_icon);
        goHome.setOnClickListener(this);
        // The card colour, title text and title colour are fixed to the error style whatever the
        // action; only the toolbar title varies.
        cardResult.setCardBackgroundColor(getResources().getColor(R.color.error_dialog_bgcolor));
        titleText.setText(getString(R.string.error));
        titleText.setTextColor(getResources().getColor(R.color.error_color));
        messageText.setText(dbtErrorText);
        toolBarTitle = (TextView)view.findViewById(R.id.tv_frag_result_title);
        if (isLinkAction())
        {
            toolBarTitle.setText(ResourceUtils.getString(R.string.dbt_title_link));
        } else
        {
            toolBarTitle.setText(ResourceUtils.getString(R.string.dbt_title_delink));
        }
        return view;
    }
}
