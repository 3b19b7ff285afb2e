/*
 * Asks the user to confirm going back out of onboarding. onCreateView inflates the dialog without
 * a title, applies fonts and sends both buttons to onClick. Yes finishes the host activity, and
 * first calls CommonUtils2.clearToken unless the fragment in the container is a DbtStatusFragment.
 * No only dismisses the dialog.
 */
package app.onboarding4;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.common2.CommonUtils2;
import app.dbt.DbtStatusFragment;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

public class BackConfirmDialog extends DialogFragment implements View.OnClickListener
{

    public View view;
    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root params are not applied; the view is
        // kept in the public field.
        view = inflater.inflate(R.layout.dialog_onboard_back, null);
        // The no-title feature must be requested before the window's content is added, which is
        // why it is done here during view creation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        Typeface tondoRegular = AppUtil.getTondoRegularFont(getContext());
        Typeface tondoRobotoMedum = AppUtil.getTondoBoldFont(getContext());
        Button btnYes = (Button) view.findViewById(R.id.btn_dialog_onboard_back_yes);
        Button btnNo = (Button) view.findViewById(R.id.btn_dialog_onboard_back_no);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_dialog_onboard_back);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_onboard_back_alert);

        btnNo.setTypeface(tondoRobotoMedum);
        btnNo.setOnClickListener(this);
        btnYes.setTypeface(tondoRobotoMedum);
        btnYes.setOnClickListener(this);
        tvMessage.setTypeface(tondoRegular);
        tvTitle.setTypeface(tondoRobotoMedum);
        
        return view;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_onboard_back_yes) {

            if(getActivity()!=null && getActivity().getSupportFragmentManager()!=null) {
                // The fragment currently shown in frag_container decides whether clearToken is
                // skipped.
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById((R.id.frag_container));
                // Only a DbtStatusFragment skips clearToken; any other fragment, or none at all,
                // has it cleared before the activity finishes.
                if (fragment instanceof DbtStatusFragment) {
                    getActivity().finish();
                }
                else{
                    CommonUtils2.clearToken();
                    getActivity().finish();

                }
            }
            else{
                CommonUtils2.clearToken();
                getActivity().finish();
            }
        } else if (v.getId() == R.id.btn_dialog_onboard_back_no) {
            // Closes only the dialog, leaving the activity and the token as they were.
            dismiss();
        }
    }
}
