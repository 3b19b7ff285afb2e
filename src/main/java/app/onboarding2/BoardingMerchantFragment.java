/*
 * Collects a merchant's personal, shop, address, pin code, PAN and Aadhaar details on one
 * scrolling form, and can prefill it from arguments when an existing merchant is updated. The
 * fragment subscribes to the default EventBus while its view exists and waits for a
 * ValidatePinCodeResponse. When that response succeeds, it merges its arguments with the current
 * form values and replaces itself with MerchantConfirmationFragment through BoardMerchantActivity.
 * The static validators check a value, show or clear the matching field error, and store accepted
 * PAN and Aadhaar values in this fragment's fields. The next screen later reads those stored
 * values from the bundle.
 */
package app.onboarding2;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import analytics.AppHelpers;
import app.bridge3.AppUtil;
import app.debitcard.ui.FieldTextWatcher;
import app.pension.ui.EditorActionListener;
import progress.Utils;
import com.pridelor.merchant.R;
import com.pridelor.promoter.activity.BoardMerchantActivity;
import com.pridelor.promoter.response.ValidatePinCodeResponse;
import com.google.android.material.textfield.TextInputLayout;
import com.ralbevex.onboarding.OnBoardingApp;
import com.zalmevex.apblib.util.AppUtils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.greenrobot.eventbus.Subscribe;

public class BoardingMerchantFragment extends Fragment {

    public static final int DEFAULT_MODE = 0;
    /**
     * Is the app merchant required to take the shop photos.
     */
    public boolean isShopPhotoRequired;

    /**
     * View references are looked up in onViewCreated, so they are null before that callback runs.
     */
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText shopNameField;
    public EditText businessAddressField;
    public EditText pinCodeField;
    public Button doneButton;

    public LinearLayout aadhaarContainer;
    public TextView shopPhotoText, panPlaceholderText;
    public TextInputLayout nameLayout, lastNameLayout, shopLayout,
            pinCodeLayout, panHolderLayout, panNumberLayout, aadhaarLayout;

    public EditText shopCategoryField, panHolderNameField, panNumberField, aadhaarField;


    /**
     * In update mode these coordinates come from the arguments, otherwise they stay 0.0, and both
     * are always forwarded to the next screen.
     */
    public double latitude;
    public double longitude;
    /**
     * panHolderName and panNumber start as "" so the bundle never gets null for them. validatePan
     * overwrites panNumber only when it accepts the input.
     */
    public String shopAddress, firstName, lastName, panHolderName = "", accountHolderName, panNumber = "";
    /**
     * aadhaarId is overwritten only by validateAadhaar when it accepts the value, so a rejected
     * entry leaves the previous value in place.
     */
    public String aadhaarId = "";
    /**
     * catName and subCatName are shown joined as "catName › subCatName" and are passed on
     * unchanged to the confirmation screen.
     */
    public String catName;
    public String subCatName;
    /**
     * This is true only when the arguments carry merchantUpdate=true. It switches the form into
     * prefill mode and is forwarded to the next screen.
     */
    public boolean merchantUpdate;

    /**
     * Registering here pairs with unregistering in onDestroyView, so pin code responses reach this
     * fragment only while its view exists.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_boarding_merchant, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds every field and attaches the per-field watchers, whose integer argument selects their
     * behaviour. When merchantUpdate is set, it fills the form from the arguments and then wires
     * the photo and done clicks.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firstNameField = getView().findViewById(R.id.et_signup_first_name);

        panHolderNameField = getView().findViewById(R.id.et_pan_holder_name);
        panNumberField = getView().findViewById(R.id.et_pan_number);
        aadhaarField = getView().findViewById(R.id.et_aadhaar);
        // All three PAN/Aadhaar fields share FieldTextWatcher mode 7, while the name, shop and pin
        // code fields use FieldErrorWatcher modes 0 to 3.
        panHolderNameField.addTextChangedListener(new FieldTextWatcher(this, panHolderNameField, 7));
        panNumberField.addTextChangedListener(new FieldTextWatcher(this, panNumberField, 7));
        aadhaarField.addTextChangedListener(new FieldTextWatcher(this, aadhaarField, 7));
        lastNameLayout = getView().findViewById(R.id.input_layout_last_name);
        lastNameField = getView().findViewById(R.id.et_signup_last_name);
        lastNameField.addTextChangedListener(new FieldErrorWatcher(this, 0));
        nameLayout = getView().findViewById(R.id.input_layout_name);
        panHolderLayout = getView().findViewById(R.id.inputLayoutPanHolderName);
        panNumberLayout = getView().findViewById(R.id.inputLayoutPanNumber);
        aadhaarLayout = getView().findViewById(R.id.inputLayoutAadhaar);
        firstNameField.addTextChangedListener(new FieldErrorWatcher(this, 1));
        shopLayout = getView().findViewById(R.id.input_layout_shop);
        TextInputLayout businessAddressLayout = getView().findViewById(R.id.businessAddress);
        pinCodeLayout = getView().findViewById(R.id.permanentZipCode);
        shopPhotoText = getView().findViewById(R.id.textView_shop_photo);
        panPlaceholderText = getView().findViewById(R.id.txt_pan_place_holder);

        shopNameField = getView().findViewById(R.id.et_shop_company_name);
        shopNameField.addTextChangedListener(new FieldErrorWatcher(this, 2));
        businessAddressField = getView().findViewById(R.id.etBusinessAddress);
        pinCodeField = getView().findViewById(R.id.et_permanentzipcode);
        pinCodeField.addTextChangedListener(new FieldErrorWatcher(this, 3));
        doneButton = getView().findViewById(R.id.btn_done);
        final ScrollView scrollContainer = getView().findViewById(R.id.scroll_container);
        // The scroll view is forced to the top so the form opens at its first field.
        scrollContainer.fullScroll(View.FOCUS_UP);
        TextInputLayout shopCategoryLayout = getView().findViewById(R.id.input_layout_shop_category);
        shopCategoryField = getView().findViewById(R.id.et_shop_company_category);
        aadhaarField.setOnEditorActionListener(new EditorActionListener(this, 8));
        aadhaarContainer = getView().findViewById(R.id.llAadhaar);


        AppUtil.hideKeyboard(getActivity(), firstNameField);
        // If there are no arguments, the form stays in new-merchant mode with all fields empty.
        this.merchantUpdate = getArguments() != null && getArguments().getBoolean("merchantUpdate", false);

        // Update mode hides the Aadhaar block, the PAN number input and its placeholder, so only
        // the PAN holder name stays editable among the PAN fields.
        if (merchantUpdate) {
            aadhaarContainer.setVisibility(View.GONE);
            firstNameField.setText(getArguments().getString("firstName", ""));
            lastNameField.setText(getArguments().getString("lastName", ""));
            shopNameField.setText(getArguments().getString("shopName", ""));
            shopAddress = getArguments().getString("shopAddress", "");
            // The business address is trimmed before display, but shopAddress is stored exactly as
            // received.
            businessAddressField.setText(getArguments().getString("businessAddress", "").trim());
            pinCodeField.setText(getArguments().getString("pinCode", ""));
            isShopPhotoRequired = getArguments().getBoolean("isShopPhotoRequired");
            latitude = getArguments().getDouble("latitude");
            this.longitude = getArguments().getDouble("longitude");
            catName = getArguments().getString("catName");
            subCatName = getArguments().getString("subCatName");
            // The category line is shown only when catName is non-empty. For example, catName
            // "Grocery" and subCatName "Dairy" display as "Grocery › Dairy".
            if (!AppUtil.isNullOrEmpty(catName)) {
                shopCategoryField.setText(catName + " \u203a " + subCatName);
            }
            panHolderNameField.setText(getArguments().getString("panHolderName"));
            panNumberField.setText(getArguments().getString("panNumber"));
            aadhaarField.setText(getArguments().getString("aadhaarId"));
            accountHolderName = getArguments().getString("accountHolderName", "");
            panNumberLayout.setVisibility(View.GONE);
            panPlaceholderText.setVisibility(View.GONE);
            // A non-empty gstNumber argument locks the shop name field against editing.
            if (!AppUtil.isNullOrEmpty(getArguments().getString("gstNumber", "")))
                shopNameField.setEnabled(false);

        }

        // FormSubmitListener mode 0 handles the shop photo text and mode 1 handles the done
        // button.
        shopPhotoText.setOnClickListener(new FormSubmitListener(this, 0));
        doneButton.setOnClickListener(new FormSubmitListener(this, 1));
        // isShopPhotoRequired is read only in update mode, so a new merchant never sees the shop
        // photo prompt.
        if (isShopPhotoRequired) {
            shopPhotoText.setVisibility(View.VISIBLE);
        } else {
            shopPhotoText.setVisibility(View.GONE);
        }
    }

    /**
     * Logs a screen-view analytics event each time the fragment resumes, tagged with a fixed
     * version_name.
     */
    @Override
    public void onResume() {
        super.onResume();

        final String mEventName = "View_EdtPro_FrgBoardingMer_Screen";
        Bundle bundle = AppHelpers.createBundle(mEventName, "eventType", mEventName, "eventName");
        String fmEventName = mEventName.replaceAll(" ", "_");
        bundle.putString("version_name", "25.9.36");
        AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, fmEventName, bundle);
    }

    /**
     * Called by EventBus with the pin code check result. The progress indicator is cleared on both
     * success and failure.
     */
    @Subscribe
    public void onValidatePinCode(ValidatePinCodeResponse response) {
        if (response.isSuccessful()) {
            //positive scenario - move further
            Utils.clearProgress();

            //open the next screen
            final Bundle bundle = new Bundle();
            if (getArguments() != null) {
                // Arguments are copied first so that keys this screen does not own, such as bank
                // details or gstNumber, flow through. The puts below then override the form-owned
                // keys.
                bundle.putAll(getArguments());
            }
            // firstName and lastName come from the String fields, not from the EditTexts, so
            // whatever was last assigned to them is what gets sent.
            bundle.putString("firstName", this.firstName);
            bundle.putString("lastName", this.lastName);
            // shopName, pinCode and businessAddress are taken from the form, overriding any values
            // copied from the arguments.
            bundle.putString("shopName", shopNameField.getText().toString());
            bundle.putString("pinCode", pinCodeField.getText().toString());
            bundle.putString("businessAddress", businessAddressField.getText().toString());
            bundle.putString("shopAddress", this.shopAddress);
            bundle.putDouble("latitude", this.latitude);
            bundle.putDouble("longitude", this.longitude);
            bundle.putString("panNumber", panNumber);
            bundle.putString("panHolderName", panHolderName);
            bundle.putString("aadhaarId", aadhaarId);
            bundle.putString("catName", catName);
            bundle.putString("subCatName", subCatName);
            // Each bank key is read back from the same bundle with a "" default. An argument value
            // is kept, and an absent key becomes "" instead of null.
            bundle.putString("accountHolderName", bundle.getString("accountHolderName", ""));
            bundle.putString("bankAccountNumber", bundle.getString("bankAccountNumber", ""));
            bundle.putString("accountNumber", bundle.getString("accountNumber", ""));
            bundle.putString("ifscCode", bundle.getString("ifscCode", ""));
            bundle.putBoolean("merchantUpdate", merchantUpdate);
            final MerchantConfirmationFragment fragment = new MerchantConfirmationFragment();
            fragment.setArguments(bundle);
            ((BoardMerchantActivity) getActivity()).replaceFragment(fragment,
                    MerchantConfirmationFragment.class.getSimpleName(), true);
        } else {
            Utils.clearProgress();
            // Error code "001" puts an inline error on the pin code field and focuses it. Any
            // other failure only shows a toast with the server message.
            if (response.getErrorCode().equalsIgnoreCase("001")) {
                pinCodeLayout.setError(response.getMessageText());
                pinCodeField.requestFocus();
            } else {
                AppUtil.showToast(getActivity(), response.getMessageText());
            }
        }
    }


    /**
     * Returns true for null, empty or masked input (containing "*") without checking it, which
     * lets a prefilled masked number pass. A 12-character value must also pass
     * AppUtils2.isValidAadhaar. Any other length, such as "12345", shows the 12-digit limit error
     * and returns false.
     */
    public static boolean validateAadhaar(BoardingMerchantFragment fragment, String aadhaarNumber) {
        boolean valid = true;
        if (AppUtil.isNullOrEmpty(aadhaarNumber) || aadhaarNumber.contains("*")) {
            fragment.aadhaarId = aadhaarNumber;
            fragment.aadhaarLayout.setErrorEnabled(false);
            fragment.aadhaarLayout.setError(null);
            fragment.aadhaarLayout.refreshDrawableState();
        } else if (aadhaarNumber.length() == 12) {
            if (AppUtils2.isValidAadhaar(aadhaarNumber)) {
                fragment.aadhaarId = aadhaarNumber;
                fragment.aadhaarLayout.setErrorEnabled(false);
                fragment.aadhaarLayout.setError(null);
                fragment.aadhaarLayout.refreshDrawableState();
            } else {
                fragment.aadhaarLayout.setErrorEnabled(true);
                fragment.aadhaarLayout.setError(fragment.getString(R.string.invalid_aadhar_number));
                fragment.aadhaarLayout.refreshDrawableState();
                fragment.aadhaarField.requestFocus();
                valid = false;
            }
        } else {
            fragment.aadhaarLayout.setErrorEnabled(true);
            fragment.aadhaarLayout.setError(fragment.getString(R.string.aadhar_number_limit, 12));
            fragment.aadhaarLayout.refreshDrawableState();
            fragment.aadhaarField.requestFocus();
            valid = false;
        }
        return valid;
    }

    /**
     * Empty, null and masked values are accepted and stored as given. Otherwise the input is
     * upper-cased and must match three letters, "P", one letter, four digits and one letter.
     */
    public static boolean validatePan(BoardingMerchantFragment fragment, String panNumber) {
        boolean valid = true;
        if (AppUtil.isNullOrEmpty(panNumber) || panNumber.contains("*")) {
            fragment.panNumber = panNumber;
            fragment.panNumberLayout.setErrorEnabled(false);
            fragment.panNumberLayout.setError(null);
            fragment.panNumberLayout.refreshDrawableState();
        } else {
            String panPattern = "[A-Z]{3}[P]{1}[A-Z]{1}[0-9]{4}[A-Z]{1}";
            final Pattern pattern = Pattern.compile(panPattern);
            // Upper-casing only affects matching. For example, "abcpe1234f" passes as "ABCPE1234F"
            // but is stored in fragment.panNumber in its original lowercase form.
            final Matcher matcher = pattern.matcher(panNumber.toUpperCase());
            if (matcher.matches()) {
                fragment.panNumber = panNumber;
                fragment.panNumberLayout.setErrorEnabled(false);
                fragment.panNumberLayout.setError(null);
                fragment.panNumberLayout.refreshDrawableState();
            } else {
                fragment.panNumberLayout.setErrorEnabled(true);
                fragment.panNumberLayout.setError(fragment.getString(R.string.invalid_pan_number));
                fragment.panNumberLayout.refreshDrawableState();
                fragment.panNumberField.requestFocus();
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Accepts only letters, dots and spaces, up to 56 characters. The empty string matches, so a
     * cleared field shows no error, while "Shop1" fails because of the digit.
     */
    public static void validateName(BoardingMerchantFragment fragment, Editable s, TextInputLayout inputLayout) {
        if (!s.toString().matches("^[a-zA-Z. ]{0,56}+$")) {
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(fragment.getResources().getString(R.string.invalid_mer_name));
        } else {
            inputLayout.setErrorEnabled(false);
            // The error is cleared with "" here, unlike the PAN and Aadhaar validators, which pass
            // null.
            inputLayout.setError("");
        }
    }
}
