package app.syrolio;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.cms.adapter.DenominationAdapter;
import app.dispatch.ActionTask;
import app.pension.ui.MultiTextWatcher;
import com.google.gson.JsonObject;
import com.pridelor.merchant.R;
import com.zalmevex.apblib.cms.dto.DenominationItem;
import com.zalmevex.apblib.cms.dto.DenominationType;
import com.zalmevex.apblib.util.AppUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Takes a CMS transaction's PAN (when isPanValidate) and its note and coin counts (when isDenominationCapture), then
 * hands the counts back as denomination JSON: to DenominationFragment for one row of a multiple transaction
 * ("denominationJsonData"), otherwise to the summary that opened it ("denominationRequestKey"), which goes on to the
 * OTP. The PAN and its date of birth join the transaction's form data as "panNumber" and "panDob".
 */
public final class PanValidationFragment extends Fragment implements View.OnClickListener {
    private static final Pattern PAN_PATTERN = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");

    public Binding binding;
    public String totalAmount = "";
    public ArrayList<DenominationItem> denominationItems = new ArrayList<>();
    public DenominationAdapter denominationAdapter;
    private HashMap<String, String> formData = new HashMap<>();
    private boolean panValidate;
    private boolean multipleTran;
    private boolean denominationCapture;
    private int position;

    /** The screen's views. */
    public static final class Binding {
        public final View root;
        public final LinearLayout panLayout;
        public final AppCompatEditText panEditText;
        public final TextView dateText;
        public final LinearLayout infoLayout;
        public final RecyclerView denominationList;
        public final Button confirmButton;

        Binding(View root) {
            this.root = root;
            panLayout = root.findViewById(R.id.ll_pan_validate);
            panEditText = root.findViewById(R.id.et_pan_number);
            dateText = root.findViewById(R.id.tv_pan_dob);
            infoLayout = root.findViewById(R.id.ll_denomination_info);
            denominationList = root.findViewById(R.id.rv_denomination);
            confirmButton = root.findViewById(R.id.btn_pan_validation_confirm);
        }
    }

    public Binding getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new Binding(inflater.inflate(R.layout.fragment_pan_validation, container, false));
        return binding.root;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.getSerializable("EXTRA_FORM_DATA") instanceof HashMap) {
                formData = (HashMap<String, String>) args.getSerializable("EXTRA_FORM_DATA");
            }
            Object items = args.getSerializable("denomination_items");
            if (items instanceof ArrayList) {
                denominationItems = (ArrayList<DenominationItem>) items;
            }
            panValidate = args.getBoolean("isPanValidate");
            multipleTran = args.getBoolean("isMultipleTran");
            position = args.getInt("isMultipleTranPos");
            denominationCapture = args.getBoolean("isDenominationCapture");
            totalAmount = amountOf(args.getSerializable("EXTRA_CMS_SUMMARY"));
        }
        if (panValidate) {
            binding.panEditText.addTextChangedListener(new MultiTextWatcher(this, 3));
            binding.dateText.setOnClickListener(this);
        } else {
            binding.panLayout.setVisibility(View.GONE);
        }
        if (denominationCapture) {
            // Shows the counts once the view is laid out; without an amount the info text stays.
            new Handler(Looper.getMainLooper()).post(new ActionTask(this, 11));
        } else {
            binding.denominationList.setVisibility(View.GONE);
        }
        binding.confirmButton.setOnClickListener(this);
    }

    /** The amount of the summary rows ("AMOUNT", "Amount to be Paid" or "amount"), or "" when none has one. */
    private static String amountOf(Object summary) {
        if (summary instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) summary;
            for (String key : new String[]{"AMOUNT", "Amount to be Paid", "amount"}) {
                Object value = map.get(key);
                if (value != null && !TextUtils.isEmpty(value.toString().trim())) {
                    return value.toString().trim();
                }
            }
        }
        return "";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_pan_dob) {
            Calendar calendar = Calendar.getInstance();
            new DatePickerDialog(requireContext(), new DateSetHandler2(this, 0), calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        } else if (view.getId() == R.id.btn_pan_validation_confirm) {
            confirm();
        }
    }

    private void confirm() {
        if (panValidate) {
            String pan = binding.panEditText.getText() == null ? "" : binding.panEditText.getText().toString().trim();
            if (!PAN_PATTERN.matcher(pan).matches()) {
                binding.panEditText.setError(getString(R.string.invalid_pan_number));
                return;
            }
            if (TextUtils.isEmpty(binding.dateText.getText())) {
                AppUtil.showSnackbar(getView(), getString(R.string.pan_dob_date));
                return;
            }
            formData.put("panNumber", pan);
            formData.put("panDob", binding.dateText.getText().toString());
        }
        if (denominationCapture && !totalAmount.isEmpty() && countedTotal() != Double.parseDouble(totalAmount)) {
            AppUtil.showSnackbar(getView(), getString(R.string.denomination_should_match));
            return;
        }
        String json = denominationCapture ? denominationJson() : "";
        Bundle result = new Bundle();
        if (multipleTran) {
            ArrayList<String> list = new ArrayList<>();
            list.add(json);
            result.putStringArrayList("multiDenominationJson", list);
            result.putInt("denominationJsonIndex", position);
            getParentFragmentManager().setFragmentResult("denominationJsonData", result);
        } else {
            result.putString("denominationJson", json);
            getParentFragmentManager().setFragmentResult("denominationRequestKey", result);
        }
        getParentFragmentManager().popBackStack();
    }

    private double countedTotal() {
        double total = 0;
        for (DenominationItem item : denominationItems) {
            if (item instanceof DenominationItem.Denomination) {
                DenominationItem.Denomination d = (DenominationItem.Denomination) item;
                total += (double) d.getValue() * d.getCount();
            }
        }
        return total;
    }

    /**
     * The counts in the form DenominationFragment reads back: higherDenomination.notes, lowerDenomination.notes and
     * lowerDenomination.coins, each mapping a face value to its count; values counted zero are left out.
     */
    private String denominationJson() {
        JsonObject higherNotes = new JsonObject();
        JsonObject lowerNotes = new JsonObject();
        JsonObject coins = new JsonObject();
        for (DenominationItem item : denominationItems) {
            if (item instanceof DenominationItem.Denomination) {
                DenominationItem.Denomination d = (DenominationItem.Denomination) item;
                if (d.getCount() == 0) continue;
                JsonObject target = d.getType() == DenominationType.HIGHER_NOTE ? higherNotes
                        : d.getType() == DenominationType.LOWER_NOTE ? lowerNotes : coins;
                target.addProperty(String.valueOf(d.getValue()), d.getCount());
            }
        }
        JsonObject higher = new JsonObject();
        higher.add("notes", higherNotes);
        JsonObject lower = new JsonObject();
        lower.add("notes", lowerNotes);
        lower.add("coins", coins);
        JsonObject root = new JsonObject();
        root.add("higherDenomination", higher);
        root.add("lowerDenomination", lower);
        return root.toString();
    }
}
