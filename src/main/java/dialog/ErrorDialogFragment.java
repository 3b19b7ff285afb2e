/*
 * Dialog that shows an error message with one or two buttons. Callers set the public fields first:
 * message, button texts, colours, cancelability and second-button visibility. onCreateView copies
 * them into the views when it runs, so later field changes do not update a view already built.
 * Both buttons only dismiss the dialog.
 */
package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.bridge3.AppUtil;

import com.pridelor.merchant.R;

public class ErrorDialogFragment extends DialogFragment implements View.OnClickListener {
    public String errorMsg;
    public String firstButtonText;
    public String secondButtonText;
    public boolean isCancelable;
    public boolean isSecondButtonVisible;
    /**
     * Colour ints for the message text and its background. If never set they stay 0, which Android
     * treats as fully transparent.
     */
    public int textBackgroundColor;
    public int textColor;
    public View view;

    @Override
    public final void onClick(View view) {
        // Clicks from any view other than the two buttons are ignored.
        if (view.getId() == R.id.btnFirst) {
            dismiss();
        } else if (view.getId() == R.id.btnSecond) {
            dismiss();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent, so the layout root gets no container layout params here.
        this.view = layoutInflater.inflate(R.layout.dialog_layout, (ViewGroup) null);
        getDialog().getWindow().requestFeature(1);
        TextView textView = (TextView) this.view.findViewById(R.id.tvErrorMessage);
        Button button = (Button) this.view.findViewById(R.id.btnFirst);
        Button button2 = (Button) this.view.findViewById(R.id.btnSecond);
        textView.setTypeface(AppUtil.getTondoItalicTypeface(getContext()));
        button.setTypeface(AppUtil.getTondoItalicTypeface(getContext()));
        button2.setTypeface(AppUtil.getTondoItalicTypeface(getContext()));
        textView.setTextColor(this.textColor);
        textView.setBackgroundColor(this.textBackgroundColor);
        textView.setText(this.errorMsg);
        button.setText(this.firstButtonText);
        // When hidden the second button gets no text, though its click listener is still attached
        // below.
        if (this.isSecondButtonVisible) {
            button2.setText(this.secondButtonText);
            // GONE also frees the hidden button's layout space.
            button2.setVisibility(View.VISIBLE);
        } else {
            button2.setVisibility(View.GONE);
        }
        button.setOnClickListener(this);
        button2.setOnClickListener(this);
        // Decides whether back press or a touch outside the dialog can dismiss it.
        setCancelable(this.isCancelable);
        return this.view;
    }
}
