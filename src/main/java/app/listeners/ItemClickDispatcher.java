/*
 * Routes item taps from several Android list views to per-screen handling. The kind code given at
 * construction picks the branch, and that branch casts the stored target to the screen type it
 * expects. The Bluetooth picker kinds return the tapped device as an activity result. The service
 * menu kind checks a stored balance before posting a delayed launch intent, and the contact kind
 * turns a phone number into a ten-digit field value. The bank search kinds copy the picked item
 * into form fields and into fields of the target. The dispatcher keeps no state of its own beyond
 * its two final fields, and each branch reads and writes fields of the target.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevex.apblib.ServiceItems;
import com.zalmevex.apblib.aadhaarpay.printer.DeviceListActivity;
import com.zalmevex.apblib.activity.APBActivity;
import com.zalmevex.apblib.activity.CommissionMeterActivity;
import com.zalmevex.apblib.fragment.APBFragment;
import com.zalmevex.apblib.sendmoney.activity.DmtDeviceListActivity;
import com.zalmevex.apblib.sendmoney.activity.IFSCActivity;
import com.zalmevex.apblib.sendmoney.dto.AddBeneficiaryBlock;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.ApbLogger;
import com.zalmevex.apblib.util.PermissionUtils;
import com.pridelor.merchant.R;

import app.apb.error.BankListItem;
import app.beneficiary.IfscViewHolder;
import app.merchant.ui.PaymentFragment;
import app.sendmoney.AddBeneficiaryFragment;
import app.sendmoney.PhoneTextWatcher;
import app.sendmoney.RemittanceHistoryFragment;
import app.ui.AcquisitionLogFragment;
import ui.adapters.ContactSuggestionAdapter;

/**
 * One instance serves one list, so a caller must pass a target that matches the kind. Each branch
 * casts the target without a check, and a mismatch fails with ClassCastException on the first tap.
 */
public final class ItemClickDispatcher
implements AdapterView.OnItemClickListener {
    public final Object target;
    /**
     * Selects the branch in onItemClick: 0 and 4 are device pickers, 1 is the service menu, 3 is
     * contact suggestions, and 5 and 6 are bank search lists.
     */
    public final int kind;

    public ItemClickDispatcher(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int kind = this.kind;
        Intent intent = null;
        // Stays empty unless the contact branch accepts a ten-digit number, so an unusable contact
        // clears the number field instead of filling it.
        String selectedNumber = "";
        Object target = this.target;
        switch (kind) {
            case 0:
                // From Android 12 (the S constant, API 31), both Bluetooth runtime permissions
                // must be held before the adapter is touched. Older releases skip the checks and
                // run the same selection logic in the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    DeviceListActivity activity = (DeviceListActivity) target;
                    // CONNECT is checked before SCAN. A tap that lacks either one only requests
                    // that permission and selects nothing, so the row must be tapped again once it
                    // is granted.
                    if (PermissionUtils.hasPermission(activity, "android.permission.BLUETOOTH_CONNECT")) {
                        if (PermissionUtils.hasPermission(activity, "android.permission.BLUETOOTH_SCAN")) {
                            // Discovery is stopped before the row is read, so a scan is not left
                            // running when the picker closes.
                            activity.bluetoothAdapter.cancelDiscovery();
                            String info = ((TextView) view).getText().toString();
                            // Rows whose text equals either placeholder string are not devices, so
                            // tapping them does nothing and the picker stays open.
                            String nonePaired = activity.getResources().getText(R.string.none_paired).toString();
                            String noneFound = activity.getResources().getText(R.string.none_found).toString();
                            ApbLogger.logVerbose("tag", info);
                            if (!info.equals(nonePaired) && !info.equals(noneFound)) {
                                // The last 17 characters hold the device's MAC address
                                String address = info.substring(info.length() - 17);
                                Intent result = new Intent();
                                int mode = DeviceListActivity.defaultResult;
                                // The address goes back to the caller under the device_address key
                                // with RESULT_OK, and finish closes the picker.
                                result.putExtra("device_address", address);
                                activity.setResult(Activity.RESULT_OK, result);
                                activity.finish();
                            }
                        } else {
                            PermissionUtils.requestPermission(activity, "android.permission.BLUETOOTH_SCAN",
                                    activity.getString(R.string.matm_bluetooth_permission_description));
                        }
                    } else {
                        PermissionUtils.requestPermission(activity, "android.permission.BLUETOOTH_CONNECT",
                                activity.getString(R.string.matm_bluetooth_permission_description));
                    }
                } else {
                    // Same selection as above, without any permission checks.
                    DeviceListActivity activity = (DeviceListActivity) target;
                    activity.bluetoothAdapter.cancelDiscovery();
                    String info = ((TextView) view).getText().toString();
                    String nonePaired = activity.getResources().getText(R.string.none_paired).toString();
                    String noneFound = activity.getResources().getText(R.string.none_found).toString();
                    ApbLogger.logVerbose("tag", info);
                    if (!info.equals(nonePaired) && !info.equals(noneFound)) {
                        String address = info.substring(info.length() - 17);
                        Intent result = new Intent();
                        int mode = DeviceListActivity.defaultResult;
                        result.putExtra("device_address", address);
                        activity.setResult(Activity.RESULT_OK, result);
                        activity.finish();
                    }
                }
                return;
            case 1: {
                APBFragment fragment = (APBFragment) target;
                // The position indexes both ServiceItems.getItems() and the switch below, so the
                // list order and these case numbers must stay aligned.
                fragment.selectedService = ServiceItems.getItems().get(position);
                // A single intent is built here, and each position below only adds its
                // whichFragmentToLoad code; positions 16 and above add none.
                Intent serviceIntent = new Intent(fragment.getContext(), APBActivity.class);
                switch (position) {
                    case 0: {
                        // Unless endChannel equals ECAF_OR ignoring case, position 0 needs a
                        // stored Retailer Balance of at least 0, and positions 2 and 4 need at
                        // least 10. A blocked tap shows a toast with the threshold and returns
                        // before the icon changes or anything is posted. For example, with no
                        // stored balance the default "0" parses to 0.0, which passes here but is
                        // below 10 at positions 2 and 4.
                        try {
                            float balance = Float.parseFloat(AppUtils2.getPrefString("Retailer Balance", "0"));
                            ApbLogger.logDebug("RETAILER_TYPE",
                                    "in itemClick:" + AppUtils2.getPrefString("endChannel", ""));
                            if (!AppUtils2.getPrefString("endChannel", "").equalsIgnoreCase("ECAF_OR")
                                    && balance < 0.0F) {
                                Toast.makeText(fragment.getContext(),
                                        fragment.getString(R.string.err_retailer_minimum_fci, "0"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {}
                        serviceIntent.putExtra("whichFragmentToLoad", 10);
                        break;
                    }
                    case 1:
                        serviceIntent.putExtra("whichFragmentToLoad", 112);
                        break;
                    case 2: {
                        try {
                            float balance = Float.parseFloat(AppUtils2.getPrefString("Retailer Balance", "0"));
                            if (!AppUtils2.getPrefString("endChannel", "").equalsIgnoreCase("ECAF_OR")
                                    && balance < 10.0F) {
                                Toast.makeText(fragment.getContext(),
                                        fragment.getString(R.string.err_minimum_retailer_config, "10"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {}
                        serviceIntent.putExtra("whichFragmentToLoad", 1);
                        break;
                    }
                    case 3:
                        serviceIntent.putExtra("whichFragmentToLoad", 2);
                        break;
                    case 4: {
                        try {
                            float balance = Float.parseFloat(AppUtils2.getPrefString("Retailer Balance", "0"));
                            ApbLogger.logDebug("RETAILER_TYPE",
                                    "in itemClick:" + AppUtils2.getPrefString("endChannel", ""));
                            if (!AppUtils2.getPrefString("endChannel", "").equalsIgnoreCase("ECAF_OR")
                                    && balance < 10.0F) {
                                Toast.makeText(fragment.getContext(),
                                        fragment.getString(R.string.err_minimum_retailer_config, "10"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {}
                        serviceIntent.putExtra("whichFragmentToLoad", 23);
                        break;
                    }
                    case 5:
                        serviceIntent.putExtra("whichFragmentToLoad", 25);
                        break;
                    case 6:
                        serviceIntent.putExtra("whichFragmentToLoad", 32);
                        break;
                    case 7:
                        serviceIntent.putExtra("whichFragmentToLoad", 27);
                        break;
                    case 8:
                        serviceIntent.putExtra("whichFragmentToLoad", 24);
                        break;
                    case 9:
                        serviceIntent.putExtra("whichFragmentToLoad", 17);
                        break;
                    case 10:
                        serviceIntent.putExtra("whichFragmentToLoad", 16);
                        break;
                    case 11:
                        serviceIntent.putExtra("whichFragmentToLoad", 18);
                        break;
                    case 12:
                        serviceIntent.putExtra("whichFragmentToLoad", 21);
                        break;
                    case 13:
                        serviceIntent.putExtra("whichFragmentToLoad", 26);
                        break;
                    case 14:
                        serviceIntent.putExtra("whichFragmentToLoad", 15);
                        break;
                    case 15:
                        serviceIntent.putExtra("whichFragmentToLoad", 22);
                        break;
                    default:
                        break;
                }
                ((ImageView) view.findViewById(R.id.home_icon)).setImageResource(R.drawable.ic_selected);
                new Handler().postDelayed(new android.support.v4.media.DispatchTask(3, this, serviceIntent, view), 300L);
                return;
            }
            case 3: {
                PaymentFragment paymentFragment = (PaymentFragment) target;
                ContactSuggestionAdapter adapter = paymentFragment.contactAdapter;
                // Without an adapter the tap is ignored.
                if (adapter != null) {
                    // The item at the position is a Cursor row. The number is read from its data1
                    // column, and getColumnIndexOrThrow throws if that column is missing.
                    Cursor cursor = (Cursor) adapter.getItem(position);
                    // Every run of characters other than letters, digits and plus is removed, so
                    // "+91 98765-43210" becomes "+919876543210".
                    String number = cursor.getString(cursor.getColumnIndexOrThrow("data1"))
                            .replaceAll("[^a-zA-Z0-9+]+", "").trim();
                    // Drop a country or trunk prefix by keeping the last ten digits
                    if ((number.startsWith("+") || number.startsWith("0")) && number.length() > 10) {
                        // "+919876543210" has 13 characters and starts with +, so keeping the last
                        // ten gives "9876543210". "09876543210" loses its leading 0 the same way.
                        number = number.substring(number.length() - 10);
                    }
                    // Any result that is not exactly ten characters gets the error and leaves
                    // selectedNumber empty. Examples are a bare "98765", or an 11-digit number
                    // that starts with neither + nor 0.
                    if (number.length() != 10) {
                        paymentFragment.numberLayout.setError("Inappropriate mobile length");
                    } else {
                        selectedNumber = number;
                    }
                    paymentFragment.numberInput.setText(selectedNumber);
                    // Moves the cursor to the end of whatever text was set.
                    paymentFragment.numberInput.setSelection(selectedNumber.length());
                }
                return;
            }
            case 4:
                // Mirrors kind 0 for this device list, but returns a name as well as the address.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    DmtDeviceListActivity activity = (DmtDeviceListActivity) target;
                    if (PermissionUtils.hasPermission(activity, "android.permission.BLUETOOTH_CONNECT")) {
                        if (PermissionUtils.hasPermission(activity, "android.permission.BLUETOOTH_SCAN")) {
                            activity.bluetoothAdapter.cancelDiscovery();
                            String info = ((TextView) view).getText().toString();
                            String nonePaired = activity.getResources().getText(R.string.none_paired).toString();
                            String noneFound = activity.getResources().getText(R.string.none_found).toString();
                            ApbLogger.logVerbose("tag", info);
                            if (!info.equals(nonePaired) && !info.equals(noneFound)) {
                                // The name is the first six characters of the row text and the
                                // address is its last 17; for a 30-character row these are
                                // characters 0–5 and 13–29.
                                String name = info.substring(0, 6);
                                String address = info.substring(info.length() - 17);
                                Intent result = new Intent();
                                // The keys are the activity's EXTRA constants, not the
                                // device_address string used by kind 0.
                                result.putExtra(DmtDeviceListActivity.EXTRA_DEVICE_ADDRESS, address);
                                result.putExtra(DmtDeviceListActivity.EXTRA_DEVICE_NAME, name);
                                activity.setResult(Activity.RESULT_OK, result);
                                activity.finish();
                            }
                        } else {
                            PermissionUtils.requestPermission(activity, "android.permission.BLUETOOTH_SCAN",
                                    activity.getString(R.string.matm_bluetooth_permission_description));
                        }
                    } else {
                        PermissionUtils.requestPermission(activity, "android.permission.BLUETOOTH_CONNECT",
                                activity.getString(R.string.matm_bluetooth_permission_description));
                    }
                } else {
                    DmtDeviceListActivity activity = (DmtDeviceListActivity) target;
                    activity.bluetoothAdapter.cancelDiscovery();
                    String info = ((TextView) view).getText().toString();
                    String nonePaired = activity.getResources().getText(R.string.none_paired).toString();
                    String noneFound = activity.getResources().getText(R.string.none_found).toString();
                    ApbLogger.logVerbose("tag", info);
                    if (!info.equals(nonePaired) && !info.equals(noneFound)) {
                        String name = info.substring(0, 6);
                        String address = info.substring(info.length() - 17);
                        Intent result = new Intent();
                        result.putExtra(DmtDeviceListActivity.EXTRA_DEVICE_ADDRESS, address);
                        result.putExtra(DmtDeviceListActivity.EXTRA_DEVICE_NAME, name);
                        activity.setResult(Activity.RESULT_OK, result);
                        activity.finish();
                    }
                }
                return;
            case 5: {
                IFSCActivity activity = (IFSCActivity) target;
                // lastRequestType, compared ignoring case, says which list is on screen. The
                // position must index activity.banks in the same order the adapter shows banks.
                if (activity.lastRequestType.equalsIgnoreCase("RETBANKS")) {
                    // The bank name comes from the tapped row's view holder, while the account
                    // length limits come from banks at the same position.
                    activity.bankName = ((IfscViewHolder) view.getTag()).selectedItem.name;
                    activity.accMaxLength = ((BankListItem) activity.banks.get(position)).accMaxLength;
                    activity.accMinLength = ((BankListItem) activity.banks.get(position)).accMinLength;
                    activity.bankNameEdit.setText(activity.bankName);
                    // The search form comes back and the list hides.
                    activity.ifscView.setVisibility(View.VISIBLE);
                    activity.bankListView.setVisibility(View.GONE);
                    // A new bank empties the city, branch and IFSC fields chosen for any earlier
                    // bank.
                    activity.cityNameEdit.setText("");
                    activity.branchNameEdit.setText("");
                    activity.ifscCodeEdit.setText("");
                } else if (activity.lastRequestType.equalsIgnoreCase("CITIES")) {
                    // Choosing a city keeps the bank but empties the branch and IFSC fields, and
                    // makes the city row visible.
                    String cityName = activity.cityName = ((IfscViewHolder) view.getTag()).selectedItem.name;
                    activity.cityNameEdit.setText(cityName);
                    activity.ifscView.setVisibility(View.VISIBLE);
                    activity.bankListView.setVisibility(View.GONE);
                    activity.branchNameEdit.setText("");
                    activity.ifscCodeEdit.setText("");
                    activity.cityLayout.setVisibility(View.VISIBLE);
                } else if (activity.lastRequestType.equalsIgnoreCase("STATES")) {
                    // A state tap reads nothing from the row; it only returns to the form and
                    // empties the city, branch and IFSC fields.
                    activity.ifscView.setVisibility(View.VISIBLE);
                    activity.bankListView.setVisibility(View.GONE);
                    activity.cityNameEdit.setText("");
                    activity.branchNameEdit.setText("");
                    activity.ifscCodeEdit.setText("");
                } else if (activity.lastRequestType.equalsIgnoreCase("BRANCHES")) {
                    // The branch row carries both the branch name and, in its id, the IFSC code
                    // that fills the IFSC field.
                    activity.branchName = ((IfscViewHolder) view.getTag()).selectedItem.name;
                    activity.ifscCode = ((IfscViewHolder) view.getTag()).selectedItem.id;
                    activity.branchNameEdit.setText(activity.branchName);
                    activity.ifscView.setVisibility(View.VISIBLE);
                    activity.bankListView.setVisibility(View.GONE);
                    activity.ifscCodeEdit.setText(activity.ifscCode);
                }
                // Runs for every lastRequestType, including one that matched no branch.
                activity.toggleSearchMode();
                return;
            }
            case 6: {
                AddBeneficiaryFragment fragment = (AddBeneficiaryFragment) target;
                // Only a RETBANKS list copies the selection; for any other bankRequestType the tap
                // just updates the toolbar.
                if (fragment.bankRequestType.equalsIgnoreCase("RETBANKS")) {
                    fragment.bankName = ((IfscViewHolder) view.getTag()).selectedItem.name;
                    // The bank's defaultIfsc fills the IFSC field when it is present, and a null
                    // value leaves whatever the field already held.
                    fragment.ifscCode = ((IfscViewHolder) view.getTag()).selectedItem.defaultIfsc;
                    // The position must index bankList in the same order the adapter shows it.
                    fragment.maxAccountLength = fragment.bankList.get(position).accMaxLength;
                    fragment.minAccountLength = fragment.bankList.get(position).accMinLength;
                    fragment.bankNameEditText.setText(fragment.bankName);
                    if (fragment.ifscCode != null) {
                        // Fill the IFSC field without triggering its watcher
                        TextView ifscEditText = fragment.ifscEditText;
                        PhoneTextWatcher ifscWatcher = fragment.ifscWatcher;
                        ifscEditText.removeTextChangedListener(ifscWatcher);
                        fragment.ifscLayout.getEditText().setText(fragment.ifscCode);
                        fragment.ifscEditText.addTextChangedListener(ifscWatcher);
                    }
                    // The list and search box hide and the scrollable form returns.
                    fragment.bankListView.setVisibility(View.GONE);
                    fragment.scrollContainer.setVisibility(View.VISIBLE);
                    fragment.searchBox.setVisibility(View.GONE);
                    try {
                        // The bank's minimum and maximum account lengths are parsed into the
                        // block's retryCount and attemptCount, trimmed first so " 9 " gives 9. If
                        // either parse fails, both take the fallbacks 4 and 20. With min "9" and
                        // max "", retryCount is first set to 9 and then reset to 4.
                        fragment.addBeneBlock.retryCount = Integer.parseInt(fragment.minAccountLength.trim());
                        fragment.addBeneBlock.attemptCount = Integer.parseInt(fragment.maxAccountLength.trim());
                    } catch (NumberFormatException numberFormatException) {
                        AddBeneficiaryBlock addBeneBlock = fragment.addBeneBlock;
                        addBeneBlock.retryCount = 4;
                        addBeneBlock.attemptCount = 20;
                    }
                }
                // Runs whatever the request type, after any form state above has been set.
                fragment.updateToolbarForBankList();
                return;
            }
            case 7: {
                ((RemittanceHistoryFragment) target).getClass();
                throw null;
            }
            default: {
                AcquisitionLogFragment acquisitionLogFragment = (AcquisitionLogFragment) target;
                int defaultIndex = AcquisitionLogFragment.DEFAULT_INDEX;
                acquisitionLogFragment.getClass();
                throw null;
            }
        }
    }
}
