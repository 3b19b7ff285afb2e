/*
 * Shows an onboarding form for a correspondence address, an ID-type choice, three photo buttons
 * and a consent box, and copies its contents to and from an AadhaarBlock. Call
 * setAadhaarBlockAndFillData first: it stores the block that validate later writes into, and it
 * fills the form from that block. validate either copies agent values when the same-address box is
 * ticked, or checks the form field by field and writes the text, the chosen ID code and the photo
 * paths back into the block. Camera taps record which slot was pressed, then either start the
 * camera or ask for storage permission.
 */
package com.zalmevex.apblib.view;

import app.auth.session.IdDocumentType;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalmevex.apblib.ActivityResultListener;
import com.zalmevex.apblib.LocationActivity;
import com.zalmevex.apblib.PermissionResultListener;
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock;
import com.zalmevex.apblib.util.AlphanumericInputFilter;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.PermissionUtils;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

import customer.SelectionListener;

import java.util.ArrayList;
import java.util.List;

public class CorrespondenceAddrView extends LinearLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, ActivityResultListener, PermissionResultListener {

    public LinearLayout addressContainer;
    public CheckBox consentCheckBox;

    /**
     * Shared with the caller and written by validate, so it must be set through
     * setAadhaarBlockAndFillData before validate runs.
     */
    public AadhaarBlock aadhaarBlock;

    public TextInputLayout houseLayout;
    public TextInputLayout streetLayout;
    public TextInputLayout localityLayout;
    public TextInputLayout landmarkLayout;
    public TextInputLayout pinLayout;
    public TextInputLayout districtLayout;
    public TextInputLayout stateLayout;
    public TextInputLayout cityLayout;
    public EditText houseEdit;
    public EditText streetEdit;
    public EditText localityEdit;

    public EditText landmarkEdit;
    public EditText pinEdit;

    public EditText  districtEdit;
    public EditText cityEdit;
    public EditText stateEdit;
    public CheckBox sameAddressCheckBox;

    public SpinnerView idTypeSpinner;
    public TextView cameraMessage;
    public ImageButton camera1Button;
    public ImageButton camera2Button;
    public ImageButton camera3Button;
    /**
     * Paths for the three photo slots; setAadhaarBlockAndFillData restores them and validate
     * writes them into the block's business* fields.
     */
    public String photoPath1;
    public String photoPath2;
    public String photoPath3;

    /**
     * True once any slot holds a photo path; validate needs this and does not ask for all three.
     */
    public boolean imageCaptured = false;

    public IdDocumentType selectedIdType = null;
    /**
     * Raw list that idTypeAdapter displays; setAadhaarBlockAndFillData removes entries from it in
     * place.
     */
    public List idTypes;
    public ArrayAdapter idTypeAdapter;
    public Uri photoUri;
    public Activity activity;
    /**
     * Records which camera button, 1 to 3, was tapped last; it is kept in a field so it lasts
     * beyond onClick.
     */
    public int cameraIndex;

    public CorrespondenceAddrView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs, 0);
        // The context must be an Activity, because this cast throws otherwise; it is later used to
        // start the camera and to request permissions.
        activity = (Activity) context;
        // Only a LocationActivity gets this view registered for activity results and permission
        // results; other activities run the view without that hookup.
        if (activity instanceof LocationActivity) {
            ((LocationActivity) activity).setActivityResultListener(this);
            ((LocationActivity) activity).setRequestPermissionListener(this);
        }
        // The layout must be inflated into this view before any findViewById call below can find
        // its children.
        inflate(context, R.layout.layout_correspondence_addr, this);
        addressContainer = findViewById(R.id.ll_onboard_correspondence);
        consentCheckBox = findViewById(R.id.checkbox_consent);
        consentCheckBox.setOnCheckedChangeListener(this);
        houseLayout = findViewById(R.id.input_layout_onboard_aadhaar2_house);
        streetLayout = findViewById(R.id.input_layout_onboard_aadhaar2_street);
        localityLayout = findViewById(R.id.input_layout_onboard_aadhaar2_locality);
        landmarkLayout = findViewById(R.id.input_layout_onboard_aadhaar2_landmark);
        pinLayout = findViewById(R.id.input_layout_onboard_aadhaar2_pin);
        districtLayout = findViewById(R.id.input_layout_onboard_aadhaar2_distrit);
        stateLayout = findViewById(R.id.input_layout_onboard_aadhaar2_state);
        cityLayout = findViewById(R.id.input_layout_onboard_aadhaar2_city);
        houseEdit = findViewById(R.id.et_onboard_aadhaar2_house);
        streetEdit = findViewById(R.id.et_onboard_aadhaar2_street);
        localityEdit = findViewById(R.id.et_onboard_aadhaar2_locality);
        landmarkEdit = findViewById(R.id.et_onboard_aadhaar2_landmark);
        pinEdit = findViewById(R.id.et_onboard_aadhaar2_pin);
        districtEdit = findViewById(R.id.et_onboard_aadhaar2_district);
        cityEdit = findViewById(R.id.et_onboard_aadhaar2_city);
        stateEdit = findViewById(R.id.et_onboard_aadhaar2_state);


        Typeface font = AppUtil.getTypeface(getContext());
        // Only the house field also gets a 25-character length limit. The PIN layout is not passed
        // here, so it gets none of these filters.
        AppUtil.applyLayoutFont(houseLayout, font, new InputFilter[]{new AlphanumericInputFilter(), new InputFilter.LengthFilter(25)});
        AppUtil.applyLayoutFont(streetLayout, font, new InputFilter[]{new AlphanumericInputFilter()});
        AppUtil.applyLayoutFont(localityLayout, font, new InputFilter[]{new AlphanumericInputFilter()});
        AppUtil.applyLayoutFont(landmarkLayout, font,  new InputFilter[]{new AlphanumericInputFilter()});
        AppUtil.applyLayoutFont(districtLayout, font, new InputFilter[]{new AlphanumericInputFilter()});
        AppUtil.applyLayoutFont(cityLayout, font, new InputFilter[]{new AlphanumericInputFilter()});
        AppUtil.applyLayoutFont(stateLayout, font, new InputFilter[]{new AlphanumericInputFilter()});

        idTypeSpinner = findViewById(R.id.spIdType);
        // The add order below sets the order of the spinner entries.
        idTypes = new ArrayList<>();;
        idTypes.add(new IdDocumentType(102));
        idTypes.add(new IdDocumentType(101));
        idTypes.add(new IdDocumentType(103));
        idTypes.add(new IdDocumentType(104));
        idTypes.add(new IdDocumentType(105));
        idTypes.add(new IdDocumentType(106));
        idTypes.add(new IdDocumentType(108));
        idTypes.add(new IdDocumentType(107));
        idTypes.add(new IdDocumentType(109));
        // The adapter wraps the same idTypes list, so removals made later show up after
        // notifyDataSetChanged.
        idTypeAdapter = new ArrayAdapter(activity, R.layout.spinner_item, idTypes);
        idTypeSpinner.setAdapter(idTypeAdapter);
        idTypeSpinner.setOnItemSelectedListener(new SelectionListener(this, 6));
        cameraMessage = findViewById(R.id.tvCameraMessage);
        camera1Button = findViewById(R.id.btn_camera1);
        camera2Button = findViewById(R.id.btn_camera2);
        camera3Button = findViewById(R.id.btn_camera3);
        camera1Button.setOnClickListener(this);
        camera2Button.setOnClickListener(this);
        camera3Button.setOnClickListener(this);

        sameAddressCheckBox = findViewById(R.id.checkbox_onboard_aadhaar2_correspondence);
        sameAddressCheckBox.setOnCheckedChangeListener(this);
    }


    public final boolean validate() {
        // flagH records the checkbox state on every call, so setAadhaarBlockAndFillData can
        // restore it later.
        aadhaarBlock.flagH = sameAddressCheckBox.isChecked();

        // Same address: copy the stored address values instead of reading the form
        if (sameAddressCheckBox.isChecked()) {
            // Each agent* value overwrites one correspondence slot, for example agentDistrict goes
            // into subDistrict. This path skips the form checks, the photo and ID-type writes and
            // the consent check, and always returns true.
            aadhaarBlock.subDistrict = aadhaarBlock.agentDistrict;
            aadhaarBlock.landmark = aadhaarBlock.agentState;
            aadhaarBlock.state = aadhaarBlock.agentMobile;
            aadhaarBlock.pincode = aadhaarBlock.agentEmail;
            aadhaarBlock.postOffice = aadhaarBlock.agentAddress;
            aadhaarBlock.country = aadhaarBlock.agentPincode;
            aadhaarBlock.careOf = aadhaarBlock.agentCity;
            aadhaarBlock.aadhaarNumber = aadhaarBlock.agentBranch;
            cameraMessage.setText("");

            return true;
        }


        // The checks run in this order and the first one that fails returns false, so fields after
        // it are not checked on that call. Locality and landmark are never checked and may be
        // empty.
        if (!AppUtil.validateNotEmpty(houseLayout, "Enter house number")) {
            return false;
        }

        if (!AppUtil.validateNotEmpty(streetLayout, "Enter street name")) {
            return false;
        }

        // The PIN must be exactly 6 characters long; each of the two messages covers a different
        // way of failing.
        if (!AppUtil.validateExactLength(pinLayout,"Enter PIN code", "Enter 6 digit PIN code", 6)) {
            return false;
        }
        if (!AppUtil.validateNotEmpty(districtLayout, "Enter district name")) {
            return false;
        }

        if (!AppUtil.validateNotEmpty(cityLayout, "Enter city name")) {
            return false;
        }

        if (!AppUtil.validateNotEmpty(stateLayout, "Enter state Name")) {
            return false;
        }

        // The image check runs only after all text fields pass. The error stays on cameraMessage
        // until a later successful call clears it.
        if (!imageCaptured) {
            cameraMessage.setText(activity.getString(R.string.apb_poa_image_error));
            cameraMessage.setTextColor(getResources().getColor(R.color.red_dashboard_text));
            return false;
        }

        // Consent is checked last, so a missing photo is reported before missing consent.
        if (!consentCheckBox.isChecked()) {
            Toast.makeText(activity, R.string.you_need_to_mandatorily_see, Toast.LENGTH_LONG).show();
            return false;
        }
        // The block slots do not share the form's names. The state field goes into subDistrict,
        // house into state, pin into aadhaarNumber, and so on. setAadhaarBlockAndFillData reads
        // the slots back with the same pairing, so any change here must be made there too.
        aadhaarBlock.subDistrict = stateEdit.getText().toString();
        aadhaarBlock.landmark = districtEdit.getText().toString();
        aadhaarBlock.state = houseEdit.getText().toString();
        aadhaarBlock.pincode = streetEdit.getText().toString();
        aadhaarBlock.postOffice = localityEdit.getText().toString();
        aadhaarBlock.country = landmarkEdit.getText().toString();
        aadhaarBlock.careOf = cityEdit.getText().toString();
        aadhaarBlock.aadhaarNumber = pinEdit.getText().toString();


        cameraMessage.setText("");

        // selectedIdType is dereferenced here, so it must be non-null once every check above has
        // passed.
        aadhaarBlock.businessPan = selectedIdType.documentCode;
        aadhaarBlock.businessGst = photoPath1;
        aadhaarBlock.businessEmail = photoPath2;
        aadhaarBlock.businessPhone =photoPath3;
        return true;
    }


    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The consent box also reports to this listener but is ignored. Ticking same-address hides
        // the whole address form, and unticking shows it again.
        if (buttonView.getId() == R.id.checkbox_onboard_aadhaar2_correspondence) {
            addressContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View view) {
        // All three buttons share one flow and differ only in cameraIndex.
        if (view.getId() == R.id.btn_camera1 || view.getId() == R.id.btn_camera2 || view.getId() == R.id.btn_camera3) {
            if (view.getId() == R.id.btn_camera1) {
                cameraIndex = 1;
            } else if (view.getId() == R.id.btn_camera2) {
                cameraIndex = 2;
            } else if (view.getId() == R.id.btn_camera3) {
                cameraIndex = 3;
            }

            // With storage permission, the camera writes its picture to photoUri. Without it, the
            // permission is requested under code 112 and no picture is taken on this tap.
            if (PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Each tap gets a new URI and overwrites photoUri, so only the most recent capture
                // target is kept.
                photoUri = AppUtil.getAppDocumentsUri();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The camera is started through the host activity, and 104 is the request code the
                // result comes back with.
                activity.startActivityForResult(intent, 104);
            } else {
                PermissionUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        activity.getString(R.string.explain_storage_permission),
                        112);
            }
        }
    }

    /**
     * Stores the block for validate to use later, restores the form from it and narrows the
     * ID-type list. The method must run after construction, because it needs the views and the
     * adapter built there.
     */
    public void setAadhaarBlockAndFillData(AadhaarBlock block) {
        aadhaarBlock = block;

        // When flagH is set, only the checkbox is restored. Its listener hides the form, and no
        // text fields or photos are filled in.
        if (aadhaarBlock.flagH) {
            sameAddressCheckBox.setChecked(true);
        } else {
            sameAddressCheckBox.setChecked(false);
            AppUtil.setLayoutTextIfNotEmpty(houseLayout, aadhaarBlock.state);//cor house
            AppUtil.setLayoutTextIfNotEmpty(streetLayout, aadhaarBlock.pincode);//cor street
            AppUtil.setLayoutTextIfNotEmpty(localityLayout, aadhaarBlock.postOffice);//cor locality
            AppUtil.setLayoutTextIfNotEmpty(landmarkLayout, aadhaarBlock.country);//cor landmark
            AppUtil.setLayoutTextIfNotEmpty(pinLayout, aadhaarBlock.aadhaarNumber);//cor pin
            AppUtil.setLayoutTextIfNotEmpty(districtLayout, aadhaarBlock.landmark);//cor district
            AppUtil.setLayoutTextIfNotEmpty(stateLayout, aadhaarBlock.subDistrict);
            AppUtil.setLayoutTextIfNotEmpty(cityLayout, aadhaarBlock.careOf);

            // Each non-empty stored path restores its slot, marks imageCaptured and shows a
            // thumbnail built with size argument 200. The other two slots work the same way.
            if (!TextUtils.isEmpty(aadhaarBlock.businessGst)) {
                photoPath1 = aadhaarBlock.businessGst;
                imageCaptured = true;
                Bitmap bitmap= AppUtils2.generateBitmap(200,photoPath1);
                camera1Button.setImageBitmap(bitmap);
            }

            if (!TextUtils.isEmpty(aadhaarBlock.businessEmail)) {
                photoPath2 = aadhaarBlock.businessEmail;
                imageCaptured = true;
                Bitmap bitmap= AppUtils2.generateBitmap(200,photoPath2);
                camera2Button.setImageBitmap(bitmap);
            }

            if (!TextUtils.isEmpty(aadhaarBlock.businessPhone)) {
                photoPath3 = aadhaarBlock.businessPhone;
                imageCaptured = true;
                Bitmap bitmap= AppUtils2.generateBitmap(200,photoPath3);
                camera3Button.setImageBitmap(bitmap);

            }
        }

        // Drop the ID type already used elsewhere from the choices
        List<IdDocumentType> idDocumentTypeList = idTypes;
        // Finds the first type whose documentCode equals businessRegNumber, ignoring case. If
        // nothing matches, the list stays as it is.
        IdDocumentType matchingIdDoc = null;
        for (IdDocumentType idDocumentType : idDocumentTypeList) {
            if (idDocumentType.documentCode.equalsIgnoreCase(aadhaarBlock.businessRegNumber)) {
                matchingIdDoc = idDocumentType;
                break;
            }
        }

        // The removal changes the shared list in place, so repeated calls with different codes add
        // up and removed types never return.
        if(matchingIdDoc != null) {
            idDocumentTypeList.remove(matchingIdDoc);
        }

        idTypes = idDocumentTypeList;
        // Tells the adapter that its backing list changed, so the spinner stops showing the
        // removed type.
        idTypeAdapter.notifyDataSetChanged();
    }
}
