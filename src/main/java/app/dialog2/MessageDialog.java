/*
 * Builds a non-cancelable message dialog from values held in public fields, with one or two
 * buttons. Taps are reported to a MessageDialogListener, and then the dialog dismisses itself.
 * Callers fill the fields through setContent, or use the static show helper, and then show the
 * dialog through SafeDialogFragment. onCreateView copies those fields into the inflated layout, so
 * they must be set before the view is created.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

/**
 * Common dialog fragment to show a message with one or two buttons.
 */
public class MessageDialog extends SafeDialogFragment implements View.OnClickListener {

    public View rootView;

    public String title, firstButtonText, secondButtonText;
    public boolean showSecondButton;
    public int textColor, backgroundColor;
    public MessageDialogListener listener;

    public MessageDialog() {
    }

    /**
     * Content is kept only in these fields and not in the arguments bundle, so it must be set on
     * the same instance before it is shown. A null listener is allowed and just skips the
     * callbacks.
     */
    public final void setContent(
            String title, String firstButtonText,
            String secondButtonText, boolean showSecondButton,
            int textColor, int backgroundColor,
            MessageDialogListener listener
    ) {
        this.title = title;
        this.firstButtonText = firstButtonText;
        this.secondButtonText = secondButtonText;
        this.showSecondButton = showSecondButton;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.listener = listener;
    }

    /** Shows message with one OK button in the error dialog's colours. */
    public static void show(String message, androidx.fragment.app.FragmentActivity activity, MessageDialogListener listener) {
        MessageDialog messageDialog = new MessageDialog();
        // The message becomes the title text and the only button reads OK. showSecondButton is
        // false, so the second button is GONE and secondButtonText stays null.
        messageDialog.setContent(message, "OK", null, false, activity.getResources().getColor(R.color.error_dialog_textcolor),
                activity.getResources().getColor(R.color.error_dialog_bgcolor), listener);
        messageDialog.show(activity.getSupportFragmentManager(), "MessageDialog");
    }

    public MessageDialog dialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_layout, null);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog = this;

        TextView errorMessage = (TextView) rootView.findViewById(R.id.tvErrorMessage);
        Button firstButton = (Button) rootView.findViewById(R.id.btnFirst);
        Button secondButton = (Button) rootView.findViewById(R.id.btnSecond);

        errorMessage.setTypeface(AppUtil.getPrimaryTypeface(getContext()));
        firstButton.setTypeface(AppUtil.getPrimaryTypeface(getContext()));
        secondButton.setTypeface(AppUtil.getPrimaryTypeface(getContext()));

        errorMessage.setTextColor(textColor);
        errorMessage.setBackgroundColor(backgroundColor);
        errorMessage.setText(title);
        firstButton.setText(firstButtonText);
        // The second button still gets a click listener below even when it is GONE, which has no
        // effect because hidden views take no taps.
        if (showSecondButton) {
            secondButton.setText(secondButtonText);
            secondButton.setVisibility(View.VISIBLE);
        } else {
            secondButton.setVisibility(View.GONE);
        }
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        setCancelable(false);

        return rootView;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btnFirst) {
            if (listener != null) {
                listener.onFirstButton(dialog);
            }
            // Dismissal comes after the callback and allows state loss, so a tap made after the
            // activity saved its state does not throw.
            this.dismissAllowingStateLoss();
        } else if (v.getId() == R.id.btnSecond) {
            if (listener != null) {
                listener.onSecondButton(dialog);
            }
            this.dismissAllowingStateLoss();
        }
    }
}
