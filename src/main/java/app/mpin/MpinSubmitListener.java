/*
 * Handles the confirm button of an MPIN dialog on the profile screen. Depending on mode, it builds
 * one profile-update request from the MyProfileFragment's current values plus the typed MPIN, then
 * hands it to a background executor. Every mode takes the same steps: reject an empty MPIN with a
 * toast, stamp a new session ID and the stored mobile number, and attach one section's details. It
 * sends only if location permission, location services and both LocationChecks calls pass. The
 * fragment, text field and dialog are held as Object and cast back on each click.
 */
package app.mpin;

import android.Manifest;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.PermissionUtils;
import com.zalmevex.apblib.util.ThreadPools;
import com.pridelor.merchant.R;
import com.bumptech.glide.LocationChecks;

import app.profile.ui.MyProfileFragment;

import app.kyc.model.FullProfileRequest;
import app.kyc.model.GstDetails;
import app.kyc.model.IncomeDetails;
import app.kyc.model.IncomeMpinRequest;
import app.kyc.model.MpinRequest;
import app.kyc.model.NobDetails;
import app.kyc.model.PanDetails;
import app.kyc.model.RetailerLoginRequest;
import app.kyc.model.ShopDetails;
import app.kyc.model.ShopRequest;

import app.network5.UpdateRetailerDetailsAltRequest;
import app.network5.UpdateRetailerDetailsLoggedRequest;
import app.network5.UpdateRetailerDetailsRequest;
import app.network5.UpdateRetailerDetailsStatusRequest;
import app.network5.UpdateRetailerDetailsV2Request;

/**
 * The dialog is dismissed only after a request has been submitted; on every other path it stays
 * open so the user can try again.
 */
public final class MpinSubmitListener implements View.OnClickListener {
    // Selects which profile section the entered MPIN confirms (1 to 5)
    public final int mode;
    /**
     * Must be a MyProfileFragment; otherwise the cast in every mode branch throws
     * ClassCastException, and only when the button is clicked, not at construction.
     */
    public final Object target;
    /**
     * The EditText from the constructor, read again on every click so the latest typed MPIN is
     * used.
     */
    public final Object input;
    /**
     * The AlertDialog that is closed once a request has been handed to the executor.
     */
    public final Object dialog;

    public MpinSubmitListener(Object target, int mode, EditText input, AlertDialog dialog){
        this.mode = mode;
        this.target = target;
        this.input = input;
        this.dialog = dialog;
    }

    /**
     * A mode outside 1 to 5 matches no branch, so the click does nothing at all.
     */
    @Override
    public final void onClick(View view){
        if (mode == 1) {
            MyProfileFragment fragment = (MyProfileFragment) target;
            EditText editText = (EditText) input;
            AlertDialog alertDialog = (AlertDialog) dialog;
            // TextUtils.isEmpty only rejects zero-length text, so an MPIN of spaces passes and is
            // sent as typed; after the toast the dialog stays open.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.enter_mpin_heading), Toast.LENGTH_SHORT).show();
            }else{
                String mpinValue = editText.getText().toString();
                String panName = fragment.panNameEditText.getText().toString();
                FullProfileRequest fullProfileRequest = new FullProfileRequest();

                // A new ID is generated per click, so each submission carries its own session ID;
                // the retailer ID is the stored mobileNo preference, or an empty string if none
                // was saved.
                fullProfileRequest.setFeSessionId(AppUtil.generateRandomId());
                fullProfileRequest.setMpin(mpinValue);
                fullProfileRequest.setRetailerId(AppUtils2.getPreference("mobileNo", ""));

                PanDetails panDetails = new PanDetails();
                // The PAN comes from the fragment's panNumber field, not from an input box, and is
                // upper-cased with the default locale, e.g. abcde1234f becomes ABCDE1234F; a null
                // panNumber throws NullPointerException here.
                panDetails.setPan(fragment.panNumber.toUpperCase());

                // The consent flag is read from isEditingShopAddress and the date of birth from
                // pendingDistrictValue, so those fields must already hold the values meant for the
                // PAN section before this click.
                panDetails.setConsentFlag(fragment.isEditingShopAddress);
                panDetails.setPanDob(fragment.pendingDistrictValue);
                panDetails.setPanName(panName);

                fullProfileRequest.setProfileData(panDetails);

                // Needs both the fine-location permission and enabled location services; if either
                // is missing, nothing is sent and the dialog stays open.
                if (PermissionUtils.hasPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) && AppUtil.isLocationEnabled(fragment.getActivity())) {

                    // The request built above is submitted only when LocationChecks.i() and j()
                    // both return true.
                    if (LocationChecks.i() && LocationChecks.j()) {
                        // Progress is shown first, the request then runs on
                        // ThreadPools.cpuBoundExecutor rather than the UI thread, and the MPIN
                        // dialog closes; the return skips the initiateLocation call below.
                        DialogUtil.showProgress(fragment.getActivity());
                        ThreadPools.cpuBoundExecutor.submit(new UpdateRetailerDetailsLoggedRequest(fullProfileRequest));
                        alertDialog.dismiss();
                        return;
                    }
                    // When the LocationChecks checks fail, the error dialog appears over the MPIN dialog,
                    // which is left open.
                    AppUtil.showErrorDialog(fragment.getContext(), fragment.getString(R.string.latlon_not_match));
                    return;
                }
                // Reached only when permission or location services are missing; no request is
                // queued, so after initiateLocation(true) the user must tap confirm again to send.
                fragment.initiateLocation(true);
            }
        } else if (mode == 2) {
            MyProfileFragment fragment = (MyProfileFragment) target;
            EditText editText = (EditText) input;
            AlertDialog alertDialog = (AlertDialog) dialog;
            if (TextUtils.isEmpty(editText.getText().toString())) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.enter_mpin_heading), Toast.LENGTH_SHORT).show();
            }else{
                String mpin = editText.getText().toString();
                MpinRequest mpinRequest = new MpinRequest();
                mpinRequest.setFeSessionId(AppUtil.generateRandomId());
                mpinRequest.setMpin(mpin);
                mpinRequest.setRetailerId(AppUtils2.getPreference("mobileNo", ""));

                // Same flow as mode 1 but for GST: the number is taken from gstNumber and consent
                // from isEditingNob, and the request goes out through
                // UpdateRetailerDetailsRequest.
                GstDetails gstDetails = new GstDetails();
                gstDetails.setGst(fragment.gstNumber);
                gstDetails.setConsentFlag(fragment.isEditingNob);

                mpinRequest.setProfileData(gstDetails);

                if (PermissionUtils.hasPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) && AppUtil.isLocationEnabled(fragment.getActivity())) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        DialogUtil.showProgress(fragment.getActivity());
                        ThreadPools.cpuBoundExecutor.submit(new UpdateRetailerDetailsRequest(mpinRequest));
                        alertDialog.dismiss();
                        return;
                    }
                    AppUtil.showErrorDialog(fragment.getContext(), fragment.getString(R.string.latlon_not_match));
                    return;
                }
                fragment.initiateLocation(true);
            }
        } else if (mode == 3) {
            MyProfileFragment fragment = (MyProfileFragment) target;
            EditText editText = (EditText) input;
            AlertDialog alertDialog = (AlertDialog) dialog;
            if (TextUtils.isEmpty(editText.getText().toString())) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.enter_mpin_heading), Toast.LENGTH_SHORT).show();
            }else{
                String mpin = editText.getText().toString();
                IncomeMpinRequest incomeMpinRequest = new IncomeMpinRequest();
                incomeMpinRequest.setFeSessionId(AppUtil.generateRandomId());
                incomeMpinRequest.setMpin(mpin);
                incomeMpinRequest.setRetailerId(AppUtils2.getPreference("mobileNo", ""));

                // Agricultural and other income come from the fragment's selected values and
                // consent from isEditingTotalIncome; the request is sent via
                // UpdateRetailerDetailsAltRequest.
                IncomeDetails incomeDetails = new IncomeDetails();
                incomeDetails.setIncomeAgri(fragment.selectedAgricultureIncome);
                incomeDetails.setIncomeOther(fragment.selectedOtherIncome);
                incomeDetails.setConsentFlag(fragment.isEditingTotalIncome);

                incomeMpinRequest.setProfileData(incomeDetails);

                if (PermissionUtils.hasPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) && AppUtil.isLocationEnabled(fragment.getActivity())) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        DialogUtil.showProgress(fragment.getActivity());
                        ThreadPools.cpuBoundExecutor.submit(new UpdateRetailerDetailsAltRequest(incomeMpinRequest));
                        alertDialog.dismiss();
                        return;
                    }
                    AppUtil.showErrorDialog(fragment.getContext(), fragment.getString(R.string.latlon_not_match));
                    return;
                }
                fragment.initiateLocation(true);
            }

        } else if (mode == 4) {
            MyProfileFragment fragment = (MyProfileFragment) target;
            EditText editText = (EditText) input;
            AlertDialog alertDialog = (AlertDialog) dialog;
            if (TextUtils.isEmpty(editText.getText().toString())) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.enter_mpin_heading), Toast.LENGTH_SHORT).show();
            }else{
                String mpinValue = editText.getText().toString();
                ShopRequest shopRequest = new ShopRequest();
                shopRequest.setFeSessionId(AppUtil.generateRandomId());
                shopRequest.setMpin(mpinValue);
                shopRequest.setRetailerId(AppUtils2.getPreference("mobileNo", ""));

                // The seven shop fields are copied from the fragment's edit texts exactly as
                // typed, with no trimming or checks here; consent comes from isEditingGst().
                ShopDetails shopDetails = new ShopDetails();
                shopDetails.setShopName(fragment.shopNameEditText.getText().toString());
                shopDetails.setAddressL1(fragment.addressLine1EditText.getText().toString());
                shopDetails.setAddressL2(fragment.addressLine2EditText.getText().toString());
                shopDetails.setShopCity(fragment.cityEditText.getText().toString());
                shopDetails.setPinCode(fragment.pinEditText.getText().toString());
                shopDetails.setShopDistrict(fragment.districtEditText.getText().toString());
                shopDetails.setShopState(fragment.stateEditText.getText().toString());
                shopDetails.setConsentFlag(fragment.isEditingGst());

                shopRequest.setProfileData(shopDetails);

                if (PermissionUtils.hasPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) && AppUtil.isLocationEnabled(fragment.getActivity())) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        DialogUtil.showProgress(fragment.getActivity());
                        ThreadPools.cpuBoundExecutor.submit(new UpdateRetailerDetailsStatusRequest(shopRequest));
                        alertDialog.dismiss();
                        return;
                    }
                    AppUtil.showErrorDialog(fragment.getContext(), fragment.getString(R.string.latlon_not_match));
                    return;
                }
                fragment.initiateLocation(true);
            }
        } else if (mode == 5) {
            MyProfileFragment fragment = (MyProfileFragment) target;
            EditText editText = (EditText) input;
            AlertDialog alertDialog = (AlertDialog) dialog;
            if (TextUtils.isEmpty(editText.getText().toString())) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.enter_mpin_heading), Toast.LENGTH_SHORT).show();
            }else{
                String mpinValue = editText.getText().toString();
                RetailerLoginRequest retailerLoginRequest = new RetailerLoginRequest();
                retailerLoginRequest.setFeSessionId(AppUtil.generateRandomId());
                retailerLoginRequest.setMpin(mpinValue);
                retailerLoginRequest.setRetailerId(AppUtils2.getPreference("mobileNo", ""));

                NobDetails nobDetails = new NobDetails();
                // setNob receives pendingNobValue and setNobId receives pendingGstValue, with
                // consent from isEditingPan(); the request goes out through
                // UpdateRetailerDetailsV2Request.
                nobDetails.setNob(fragment.pendingNobValue);
                nobDetails.setNobId(fragment.pendingGstValue);
                nobDetails.setConsentFlag(fragment.isEditingPan());

                retailerLoginRequest.setProfileData(nobDetails);

                if (PermissionUtils.hasPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) && AppUtil.isLocationEnabled(fragment.getActivity())) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        DialogUtil.showProgress(fragment.getActivity());
                        ThreadPools.cpuBoundExecutor.submit(new UpdateRetailerDetailsV2Request(retailerLoginRequest));
                        alertDialog.dismiss();
                        return;
                    }
                    AppUtil.showErrorDialog(fragment.getContext(), fragment.getString(R.string.latlon_not_match));
                    return;
                }
                fragment.initiateLocation(true);
            }
        }
    }
}
