/*
 * Handles taps on the send-money result screen, with kind picking the action. Kind 0 draws the
 * transaction details card into a padded bitmap, saves it to the media store and opens a share
 * chooser. Kind 1 opens the money transfer detail screen for the same customer, and kind 2 calls
 * navigateHome. Any other kind asks to enable Bluetooth or opens DmtDeviceListActivity. On API 31
 * and later it first needs the BLUETOOTH_CONNECT permission.
 */
package app.sendmoney;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalmevex.apblib.sendmoney.activity.DmtDeviceListActivity;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.PermissionUtils;
import com.pridelor.merchant.R;

import java.io.ByteArrayOutputStream;

import app.beneficiary2.SendMoneyDetailFragment;

public final class RemittanceClickListener implements View.OnClickListener {
    public final SendMoneyResultFragment host;
    public final int kind;

    public RemittanceClickListener(SendMoneyResultFragment fragment, int kind) {
        this.kind = kind;
        this.host = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Hide the action buttons so they are not part of the shared receipt image
                host.rootView.findViewById(R.id.btn_share).setVisibility(View.GONE);
                host.rootView.findViewById(R.id.btn_thermal).setVisibility(View.GONE);
                host.rootView.findViewById(R.id.btn_close).setVisibility(View.GONE);
                host.rootView.findViewById(R.id.pay_again).setVisibility(View.GONE);
                DialogUtil.showProgress(host.requireContext());
                CardView detailsCard = (CardView) host.rootView.findViewById(R.id.cv_trans_details);
                // 8 dp in pixels; at density 2.0 this is 16 px.
                int padding = (int) (8 * host.getResources().getDisplayMetrics().density);
                int width = detailsCard.getWidth();
                int doublePadding = padding * 2;
                // The card size plus padding on both sides; for example, a 600×400 px card at
                // density 2.0 gives a 632×432 bitmap.
                Bitmap bitmap = Bitmap.createBitmap(width + doublePadding, detailsCard.getHeight() + doublePadding,
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // An ARGB_8888 bitmap starts transparent, so white fills the padding and any
                // transparent parts of the card.
                canvas.drawColor(Color.WHITE);
                float offset = padding;
                // Shifting the canvas draws the card inset by the padding from the top and left.
                canvas.translate(offset, offset);
                detailsCard.draw(canvas);
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/png");
                    Context context = host.requireContext();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    // insertImage stores the bitmap in the shared image collection and returns a
                    // content URI string; a null return makes Uri.parse throw, which lands in the
                    // catch.
                    intent.putExtra("android.intent.extra.STREAM",
                            Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                                    "Money Transfer Receipt", null)));
                    // Lets the app chosen in the chooser read the image URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    DialogUtil.dismissProgress();
                    host.startActivity(Intent.createChooser(intent, "Share Screenshot"));
                    // The buttons hidden above come back on both success and error, so the screen
                    // is never left without them.
                    host.rootView.findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
                    host.rootView.findViewById(R.id.btn_thermal).setVisibility(View.VISIBLE);
                    host.rootView.findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
                    host.rootView.findViewById(R.id.pay_again).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    DialogUtil.dismissProgress();
                    Toast.makeText(host.getContext(), "Error sharing screenshot", Toast.LENGTH_SHORT).show();
                    host.rootView.findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
                    host.rootView.findViewById(R.id.btn_thermal).setVisibility(View.VISIBLE);
                    host.rootView.findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
                    host.rootView.findViewById(R.id.pay_again).setVisibility(View.VISIBLE);
                }
                return;
            }
            case 1: {
                Bundle bundle = new Bundle();
                // The whole sendMoneyBlock, its customer id and the shown customer name are passed
                // on, so the detail screen opens for the same customer.
                bundle.putParcelable("sendMoneyBlock", host.sendMoneyBlock);
                bundle.putString("sendMoneyCustomerID", host.sendMoneyBlock.customerId);
                bundle.putString("sendMoneyCustomerName", host.customerName);
                Fragment fragment = new SendMoneyDetailFragment();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = host.requireActivity().getSupportFragmentManager().beginTransaction();
                // Replaced without addToBackStack, so Back does not return to this result screen.
                transaction.replace(R.id.frag_container, fragment, "Cash Remittance - Money Transfer [DMT]");
                transaction.commit();
                return;
            }
            case 2:
                host.navigateHome();
                return;
            default: {
                int sdkInt = Build.VERSION.SDK_INT;
                // API 31 introduced the BLUETOOTH_CONNECT runtime permission, so it is checked
                // before the adapter is used.
                if (sdkInt >= 31) {
                    if (PermissionUtils.hasPermission(host.requireContext(), "android.permission.BLUETOOTH_CONNECT")) {
                        if (!host.bluetoothAdapter.isEnabled()) {
                            // Request code 2 marks the enable-Bluetooth request and 1 the device
                            // list, so their results can be told apart.
                            host.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"),
                                    2);
                        } else {
                            host.startActivityForResult(new Intent(host.requireContext(), DmtDeviceListActivity.class),
                                    1);
                        }
                    } else if (!host.bluetoothPermissionRequested) {
                        host.bluetoothPermissionRequested = Boolean.TRUE;
                        if (sdkInt >= 31) {
                            // 121 is the request code for the Bluetooth permission
                            PermissionUtils.requestPermission(host, "android.permission.BLUETOOTH_CONNECT",
                                    host.getString(R.string.explain_bluetooth_permission), 121);
                        }
                    }
                } else if (!host.bluetoothAdapter.isEnabled()) {
                    host.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 2);
                } else {
                    host.startActivityForResult(new Intent(host.requireContext(), DmtDeviceListActivity.class), 1);
                }
                return;
            }
        }
    }
}
