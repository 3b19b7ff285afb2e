/*
 * Footer row of the certificate list, with a view button, an email button and an email field. The
 * holder acts as the click listener for both buttons and as the field's text watcher. The email
 * button starts disabled and unselected, and it is enabled and restyled only while the field holds
 * a valid address. When the adapter's list is empty, clicking either button shows a toast asking
 * the user to complete all trainings.
 */
package app.certificate;

import ai.dalnelin.androidsdk.NullOnlyCast;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

import java.util.Iterator;

public final class CertificateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {
    public final CertificateAdapter adapter;
    public final Button emailButton;
    public final EditText emailField;

    public CertificateViewHolder(CertificateAdapter certificateAdapter, View view) {
        super(view);
        this.adapter = certificateAdapter;
        // This button is kept only as a local because onClick tells the two buttons apart by view
        // id.
        Button button = (Button) view.findViewById(R.id.btn_info_certificate_training_view);
        this.emailButton = (Button) view.findViewById(R.id.btn_info_certificate_training_email);
        this.emailField = (EditText) view.findViewById(R.id.et_info_certificate_training_email);
        button.setOnClickListener(this);
        this.emailButton.setOnClickListener(this);
        this.emailField.addTextChangedListener(this);
        CertificateAdapter.styleButton(certificateAdapter, this.emailButton, false);
        // Disabled from the start, so the email button cannot be clicked until afterTextChanged
        // sees a valid address.
        this.emailButton.setEnabled(false);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        boolean enabled;
        // The whole text is checked after every edit, so deleting one character from a valid
        // address disables the button again.
        if (AppUtil.isValidEmail(editable.toString())) {
            CertificateAdapter.styleButton(this.adapter, this.emailButton, true);
            enabled = true;
        } else {
            CertificateAdapter.styleButton(this.adapter, this.emailButton, false);
            enabled = false;
        }
        this.emailButton.setEnabled(enabled);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onClick(View view) {
        Context context;
        if (view.getId() == R.id.btn_info_certificate_training_view) {
            Iterator it = this.adapter.items.iterator();
            if (it.hasNext()) {
                NullOnlyCast.m(it.next());
                throw null;
            }
            context = this.adapter.context;
        } else {
            // One listener serves both buttons, and clicks from any other view id end here without
            // a toast.
            if (view.getId() != R.id.btn_info_certificate_training_email) {
                return;
            }
            Iterator it2 = this.adapter.items.iterator();
            if (it2.hasNext()) {
                NullOnlyCast.m(it2.next());
                throw null;
            }
            context = this.adapter.context;
        }
        // Both branches reach this only when the adapter's items are empty, and they share the
        // same message.
        Toast.makeText(context, context.getString(R.string.complete_all_trainings), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
