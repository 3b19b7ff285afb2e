/*
 * Shows a non-cancelable, untitled update prompt whose proceed button is always wired and whose
 * skip button is wired only when the "isSkipVisible" argument is true. Both buttons route to the
 * single onClick handler below.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pridelor.merchant.R;

public class ForceUpdateDialog extends SafeDialogFragment implements View.OnClickListener {
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_force_upload, null);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        // Arguments must be set before the view is built: a missing bundle fails on this call, and
        // a missing key reads as false, which hides skip.
        boolean visible = getArguments().getBoolean("isSkipVisible");
        View skip = rootView.findViewById(R.id.btn_force_up_skip);
        if (visible) {
            skip.setOnClickListener(this);
        } else {
            // When hidden, skip gets no listener, because a GONE view receives no clicks.
            skip.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.btn_dialog_proceed).setOnClickListener(this);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onClick(View v) {
        // no callback is wired to this dialog, so both buttons end in a NullPointerException
        if (v.getId() == R.id.btn_force_up_skip) {
            throw null;
        } else if (v.getId() == R.id.btn_dialog_proceed) {
            throw null;
        }
    }
}
