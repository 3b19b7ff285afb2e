package app.syrolio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.cms.dto.CmsSendMoneyResponseDto;
import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.cms.adapter.EmailListAdapter;
import app.cms.adapter.EmailListener;
import app.pension.ui.MultiTextWatcher;
import cms.requests.EmailReceiptRequest;
import listeners.CmsTransactionsInterface;

/**
 * Collects the e-mail addresses a CMS receipt goes to. With a transactions screen as listener the
 * addresses go back to it, and it sends one receipt per checked transaction; otherwise the dialog
 * sends the receipt of the result form in EXTRA_CMS_RESULT_FORM itself and, once it is sent, tells
 * the callback to drop its e-mail option.
 */
public class SendEmailReceiptDialog extends DialogFragment implements EmailListener, View.OnClickListener {

    public View rootView;
    public TextInputLayout emailLayout;
    public EditText etEmail;
    public ImageView imgAddEmail;
    public final ArrayList<String> emailList = new ArrayList<>();
    public EmailListAdapter emailListAdapter;
    private RefreshListener callback;
    private CmsTransactionsInterface listener;

    public RefreshListener getCallback() {
        return callback;
    }

    public void setCallback(RefreshListener callback) {
        this.callback = callback;
    }

    public void setListener(CmsTransactionsInterface listener) {
        this.listener = listener;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_send_email_receipt, null);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_dialog_email);
        etEmail = (EditText) rootView.findViewById(R.id.et_dialog_email);
        imgAddEmail = (ImageView) rootView.findViewById(R.id.img_add_email);
        imgAddEmail.setTag("");
        RecyclerView emailListView = (RecyclerView) rootView.findViewById(R.id.rv_email_list);
        emailListView.setLayoutManager(new LinearLayoutManager(getContext()));
        emailListAdapter = new EmailListAdapter(new ArrayList<>(emailList), this);
        emailListView.setAdapter(emailListAdapter);
        etEmail.addTextChangedListener(new MultiTextWatcher(this, 1));
        imgAddEmail.setOnClickListener(this);
        rootView.findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.btn_dialog_send_email).setOnClickListener(this);
        setCancelable(false);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_cancel) {
            dismiss();
        } else if (v.getId() == R.id.img_add_email) {
            addEmail();
        } else if (v.getId() == R.id.btn_dialog_send_email) {
            // An address still in the field is added first; an invalid one stops the send.
            if (!TextUtils.isEmpty(etEmail.getText().toString().trim()) && !addEmail()) {
                return;
            }
            if (emailList.isEmpty()) {
                AppUtil.showLayoutError(emailLayout, "Enter Email ID");
                return;
            }
            if (listener != null) {
                CmsTransactionResultFragment fragment = (CmsTransactionResultFragment) listener;
                fragment.setEmailRecipients(new ArrayList<>(emailList));
                dismiss();
                fragment.sendEmailReceipt(fragment.getSentCount());
            } else {
                sendReceipt();
            }
        }
    }

    /**
     * Adds the address in the field to the list, or shows why it can't be added.
     */
    public boolean addEmail() {
        String email = etEmail.getText().toString().trim();
        if (!AppUtil.isValidEmail(email)) {
            AppUtil.showLayoutError(emailLayout, "Enter valid Email ID");
            return false;
        }
        if (!emailList.contains(email)) {
            emailList.add(email);
            emailListAdapter.setEmails(new ArrayList<>(emailList));
            emailListAdapter.notifyDataSetChanged();
        }
        etEmail.setText("");
        return true;
    }

    /**
     * Sends the receipt of the result form: its merchant name and transaction id rows, as the
     * transactions screen sends them for each of its transactions.
     */
    public void sendReceipt() {
        JsonObject jsonObject = new JsonObject();
        JsonArray array = new JsonArray();
        for (String recipient : emailList) {
            array.add(recipient);
        }
        jsonObject.add("emailRecipient", array);
        CmsSendMoneyResponseDto resultForm = getArguments() != null ? (CmsSendMoneyResponseDto) getArguments().getParcelable("EXTRA_CMS_RESULT_FORM") : null;
        if (resultForm != null && resultForm.getData() != null) {
            for (CmsSendMoneyResponseDto.DataBean item : resultForm.getData()) {
                // The result screen names the row "merchantName", the history rows by merchant_name.
                if ("merchantName".equals(item.getLabel()) || getString(R.string.merchant_name).equals(item.getLabel())) {
                    jsonObject.addProperty("merchantName", item.getValue());
                } else if (getString(R.string.volt_txn_id).equals(item.getLabel())) {
                    jsonObject.addProperty(getString(R.string.volt_txn_id), item.getValue());
                }
            }
        }
        new EmailReceiptRequest(jsonObject).execute().subscribe(response -> {
            CommonResponseDTO<?> result = (CommonResponseDTO<?>) response;
            if (result.isSuccessful()) {
                AppUtil.showToast(getContext(), result.getSuccessMessage());
                if (callback != null) {
                    callback.onRefresh();
                }
                dismissAllowingStateLoss();
            } else {
                AppUtil.showLayoutError(emailLayout, result.getErrorMessage());
            }
        }, error -> AppUtil.showLayoutError(emailLayout, error.getMessage()));
    }
}
