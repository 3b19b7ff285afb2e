/*
 * Handles two buttons of BoardingMerchantFragment. Mode 0 forwards the fragment's arguments and
 * stored location to the shop photo capture screen. Any other mode checks first name, last name
 * and shop name in that order. It stops at the first failing field, sets an error on its layout
 * where one is given, and focuses that field. Names that pass are written back into the fragment's
 * firstName, lastName and accountHolderName fields.
 */
package app.onboarding2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.bridge3.AppUtil;

import com.pridelor.promoter.activity.ShopPhotoCaptureActivity;

public final class FormSubmitListener implements View.OnClickListener {

    public final BoardingMerchantFragment owner;
    public final int mode;

    public FormSubmitListener(BoardingMerchantFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        BoardingMerchantFragment owner = this.owner;
        switch (mode) {
            case 0:
                Intent intent = new Intent(owner.getActivity(), ShopPhotoCaptureActivity.class);
                Bundle bundle = new Bundle();
                // Each value is copied from the fragment's arguments, so getArguments() must be
                // non-null here. All keys default to an empty string except shopName, which stays
                // null when absent.
                bundle.putString("bankAccountNumber", owner.getArguments().getString("bankAccountNumber", ""));
                bundle.putString("ifscCode", owner.getArguments().getString("ifscCode", ""));
                bundle.putString("shopName", owner.getArguments().getString("shopName"));
                bundle.putString("pinCode", owner.getArguments().getString("pinCode", ""));
                bundle.putString("businessAddress", owner.getArguments().getString("businessAddress", ""));
                // Latitude and longitude come from the fragment's own fields, not its arguments,
                // so they carry whatever position it last stored.
                bundle.putDouble("latitude", owner.latitude);
                bundle.putDouble("longitude", owner.longitude);
                intent.putExtras(bundle);
                owner.startActivity(intent);
                return;
            default:
                // Each failed check returns at once, so a single press flags only one field.
                if (!AppUtil.isNullOrEmpty(owner.firstNameField.getText().toString())) {
                    // The first name must be letters only after trimming, for example "Abc" passes
                    // and "Ab1" does not. The text that gets stored is the untrimmed field text.
                    if (owner.firstNameField.getText().toString().trim().matches("[A-Za-z]+")) {
                        owner.firstName = owner.firstNameField.getText().toString();
                        // The last name is optional. When it is blank, the code goes straight to
                        // the shop name check and leaves lastName and accountHolderName unchanged.
                        if (!AppUtil.isNullOrEmpty(owner.lastNameField.getText().toString().trim())) {
                            if (!owner.lastNameField.getText().toString().matches("[A-Za-z]+")) {
                                if (!owner.lastNameField.getText().toString().matches("^[a-zA-Z. ]{0,56}+$")) {
                                    owner.lastNameField.requestFocus();
                                    return;
                                }
                                owner.lastNameLayout.setError("Invalid Last Name");
                                owner.lastNameField.requestFocus();
                                return;
                            }
                            owner.lastName = owner.lastNameField.getText().toString();
                            // The account holder name is filled only when still empty, for example
                            // "Abc" and "Def" give "Abc Def". A value that is already set is kept.
                            if (AppUtil.isNullOrEmpty(owner.accountHolderName)) {
                                owner.accountHolderName = owner.firstName + " " + owner.lastName;
                            }
                        }
                        if (!AppUtil.isNullOrEmpty(owner.shopNameField.getText().toString())) {
                            String obj = owner.shopNameField.getText().toString();
                            if (obj.matches("[a-zA-Z0-9\\.\\s]+") || obj.matches("[a-zA-Z\\.0-9\\s]+")) {
                                throw null;
                            }
                            // Reached when the shop name has a character outside letters, digits,
                            // dots and whitespace.
                            owner.shopLayout.setError("Invalid Shop Name");
                            owner.shopNameField.requestFocus();
                            return;
                        }
                        // A blank shop name gets its own message, separate from the
                        // invalid-character case.
                        owner.shopLayout.setError("Enter Shop Name");
                        owner.shopNameField.requestFocus();
                        return;
                    } else if (!owner.firstNameField.getText().toString().matches("^[a-zA-Z. ]{0,56}+$")) {
                        owner.firstNameField.requestFocus();
                        return;
                    } else {
                        owner.nameLayout.setError("Invalid First Name");
                        owner.firstNameField.requestFocus();
                        return;
                    }
                }
                // Reached when AppUtil.isNullOrEmpty reports the untrimmed first name text as
                // empty.
                owner.nameLayout.setError("Enter First Name");
                owner.firstNameField.requestFocus();
                return;
        }
    }
}
