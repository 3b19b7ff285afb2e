/*
 * A base fragment whose isEnabled check opens a BackConfirmDialog and reports true each time it is
 * called; it supplies no analytics journey or screen name.
 */
package app.onboarding;

import com.zalmevex.apblib.BaseEventFragment;
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName;
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName;

import app.onboarding4.BackConfirmDialog;
import flags.Toggle;

public class BackConfirmFragment extends BaseEventFragment implements Toggle {

    @Override
    public final boolean isEnabled() {
        // Every call of the check shows a new dialog tagged "OnBoardBack".
        new BackConfirmDialog().show(getActivity().getSupportFragmentManager(), "OnBoardBack");
        return true;
    }

    @Override
    public FirebaseJourneyName getEventJourneyName() {
        return null;
    }

    @Override
    public FirebaseScreenName getEventScreenName() {
        return null;
    }

}
