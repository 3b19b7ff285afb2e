/*
 * Holds a kind code and two untyped slots, primary and secondary, whose meaning depends on the
 * method called. The printer methods cast them to a PrinterPort and its PrinterCommands, and
 * subscribe picks a request by kind. The mobile-number callback treats them as a dialog and a
 * summary fragment, and the scan callback treats primary as a device-list receiver. Each printer
 * method checks isReady, wraps its work in begin and end, and writes one assembled byte buffer.
 * fromUri instead fills the slots with a URI's authority and query parameters.
 */
package android.support.v4.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;


import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.garnerex.aeps.feature.elralio.acpl.others.ACPLHelper;
import com.garnerex.aeps.feature.elralio.others.callbacks.DevicesListCallback;
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger;
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal;
import com.garnerex.cms.fragment.CmsSummaryFragment;
import com.garnerex.cms.fragment.DenominationResponseCallback;
import com.pridelor.merchant.R;
import com.zenlevex.epaypos.sdk.api.FTPosCallback;
import com.zenlevex.epaypos.sdk.bean.FTBluetoothDevice;
import com.google.gson.JsonObject;


import app.api.request4.VerifyOtpRequest;
import model.VerifyOtpBody;
import app.callbacks.ResponseCallbackAdapter;
import cms.requests.CmsApiRequest;
import app.auth.session.SubmitOtherPOICustomerDetail;
import app.api.request.SaveNonAadhaarCustomerRequest;
import app.api.request.SearchRetailerRequest;
import dither.Dithering;
import app.bank.model.PrevBankResponse;
import app.dbt2.DbtLinkingRequest;
import app.net.callback.SingleResponseListener;
import app.network8.SingleEmitterListener;
import app.network8.SingleSourceFactory;
import app.dialog2.MobileNumberDialog;
import app.dialog2.MobileNumberListener;
import printer.PrinterCommands;
import printer.PrinterPort;
import app.deferred.Deferrable;
import app.apy.ApiResponseListener;

public final class Holder implements Deferrable, FTPosCallback, MobileNumberListener {

    /**
     * Chooses the branch in subscribe: 2, 3 and 5 have their own requests, and any other value,
     * such as the 12 that fromUri sets, goes to the retailer search.
     */
    public final int kind;
    /**
     * Only the caller fixes the types of both slots; a wrong type shows up as a ClassCastException
     * where a method casts it.
     */
    public Object primary;
    public Object secondary;

    /**
     * Both slots stay null and the second argument is not stored.
     */
    public Holder(int kind, int ignored) {
        this.kind = kind;
    }

    public Holder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Sets the same fields as the three-argument constructor above, with the argument order
     * reversed so kind comes last.
     */
    public Holder(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Builds a printer port.
     */
    public Holder(int kind) {
        // flushBuffer, sendDitheredBitmap, setMode and setCommandParams cast primary and secondary
        // back to this port and command set.
        this.kind = kind;
        primary = new PrinterPort();
        secondary = new PrinterCommands();
    }

    /**
     * Always returns kind 12, and a null URI leaves both slots null. For a hierarchical URI with
     * authority host and query a=1&b=2, primary becomes host and secondary becomes a Bundle
     * mapping a to 1 and b to 2; a repeated name keeps only its first value.
     */
    public static Holder fromUri(Uri uri) {
        var bagOut = new Holder(12, 0);
        if (uri != null) {
            bagOut.primary = uri.getAuthority();
            // getQueryParameterNames throws on opaque URIs, so such URIs keep only the authority.
            if (uri.isHierarchical()) {
                var queryParameterNames = uri.getQueryParameterNames();

                if (queryParameterNames != null) {
                    var params = new Bundle();
                    java.util.Iterator<String> it = queryParameterNames.iterator();
                    while (it.hasNext()) {
                        var param = it.next();
                        params.putString(param, uri.getQueryParameter(param));
                    }

                    bagOut.secondary = params;
                }
            }
        }
        return bagOut;
    }

    /**
     * Sends the flush header followed by the flush trailer in one write. Nothing is sent if the
     * port isn't ready, and end still runs if the write throws.
     */
    public final void flushBuffer() {
        if (((PrinterPort) this.primary).isReady()) {
            ((PrinterPort) this.primary).begin();
            try {
                PrinterCommands commands = (PrinterCommands) this.secondary;
                byte[][] bArr = {commands.flushHeader, commands.flushTrailer};
                int i = 0;
                // Sums both lengths first so the combined array is sized exactly; pieces of 3 and
                // 2 bytes give 5.
                for (int i2 = 0; i2 < 2; i2++) {
                    i += bArr[i2].length;
                }
                byte[] bArr2 = new byte[i];
                int i3 = 0;
                for (int i4 = 0; i4 < bArr.length; i4++) {
                    int i5 = 0;
                    while (true) {
                        byte[] bArr3 = bArr[i4];
                        if (i5 >= bArr3.length) {
                            break;
                        }
                        bArr2[i3] = bArr3[i5];
                        i5++;
                        i3++;
                    }
                }
                ((PrinterPort) this.primary).write(bArr2.length, bArr2);
            } catch (Exception e) {
            } finally {
                ((PrinterPort) this.primary).end();
            }
        }
    }

    /**
     * Joins the pieces in order with System.arraycopy, the same joining the manual loops in
     * flushBuffer and setCommandParams perform. An empty outer array gives an empty result, and a
     * null piece throws NullPointerException.
     */
    public static byte[] concatBytes(byte[][] arr2) {
        int length = 0;
        for (int i = 0; i < arr2.length; ++i) {
            length += arr2[i].length;
        }

        byte[] targetArray = new byte[length];

        int pos = 0;
        for (int i = 0; i < arr2.length; ++i) {
            System.arraycopy(arr2[i], 0, targetArray, pos, arr2[i].length);

            pos += arr2[i].length;
        }

        return targetArray;
    }

    public final void sendDitheredBitmap(Bitmap bitmap, int i) {
        if (((PrinterPort) this.primary).isReady()) {
            ((PrinterPort) this.primary).begin();
            try {
                // Rounds the requested width up to whole bytes so each row packs evenly: i = 380
                // gives i2 = 48 and i3 = 384.
                int i2 = (i + 7) / 8;
                int i3 = i2 * 8;
                // Keeps the aspect ratio with truncating integer division; a 200x100 bitmap at i3
                // = 384 gives height 192.
                int height = (bitmap.getHeight() * i3) / bitmap.getWidth();
                int[] iArr = new int[i3 * height];
                int width = bitmap.getWidth();
                int height2 = bitmap.getHeight();
                Matrix matrix = new Matrix();
                matrix.postScale((float) i3 / width, (float) height / height2);
                // The false flag scales without filtering.
                Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height2, matrix, false);
                int i4 = i3;
                // The stride equals the row width, so iArr fills row after row with no gaps.
                bitmapCreateBitmap.getPixels(iArr, 0, i4, 0, 0, i4, height);
                byte[] bArr = new byte[iArr.length];
                for (int i5 = 0; i5 < bArr.length; i5++) {
                    int i6 = iArr[i5];
                    // Grey level from the RGB channels (weights sum to 65536)
                    bArr[i5] = (byte) ((((((i6 & 255) >> 0) * 7472) + ((((i6 & 0xff00) >> 8) * 38469) + (((i6 & 16711680) >> 16) * 19595))) >> 16));
                }
                // A true entry marks a pixel whose grey value is at or below its threshold.
                boolean[] zArr = new boolean[iArr.length];
                int i7 = 0;
                for (int i8 = 0; i8 < height; i8++) {
                    for (int i9 = 0; i9 < i3; i9++) {
                        // Indexing by x and y modulo 16 tiles the same threshold pattern over
                        // every 16x16 block. The & 255 reads the grey byte as 0 to 255 instead of
                        // signed.
                        if ((bArr[i7] & 255) > Dithering.THRESHOLDS[i9 & 15][i8 & 15]) {
                            zArr[i7] = false;
                        } else {
                            zArr[i7] = true;
                        }
                        i7++;
                    }
                }
                // packBits receives the row width i3, which is the multiple of 8 computed above.
                byte[] bArr2 = Dithering.packBits(zArr, i3);
                ((PrinterPort) this.primary).write(bArr2.length, bArr2);
            } catch (Exception e) {
            } finally {
                ((PrinterPort) this.primary).end();
            }
        }
    }

    /**
     * Accepts only 0, 1 or 2. Anything else throws inside the try and is caught, so nothing is
     * written, but begin and end still run.
     */
    public final void setMode(int intExtra) {
        if (((PrinterPort) this.primary).isReady()) {
            ((PrinterPort) this.primary).begin();
            try {
                if (intExtra < 0 || intExtra > 2) {
                    throw new Exception("invalid args");
                }
                byte[] bArr = ((PrinterCommands) this.secondary).modeCommand;
                // Changes byte 2 of the modeCommand array itself, so the value stays in the
                // PrinterCommands for later calls.
                bArr[2] = (byte) intExtra;
                ((PrinterPort) this.primary).write(bArr.length, bArr);
            } catch (Exception e) {
            } finally {
                ((PrinterPort) this.primary).end();
            }
        }
    }

    /**
     * Sends the command bytes followed by str as one buffer. i must be 0 to 7, i2 must be 0 to 4,
     * and str must be non-empty; otherwise the thrown exception is caught and nothing is written.
     * A null str fails at str.length() and is caught the same way.
     */
    public final void setCommandParams(String str, int i, int i2, int i3) {
        if (((PrinterPort) this.primary).isReady()) {
            ((PrinterPort) this.primary).begin();
            try {
                if (i > 7 || i < 0 || i2 < 0 || i2 > 4 || str.length() == 0) {
                    throw new Exception("invalid args");
                }
                PrinterCommands commands = (PrinterCommands) this.secondary;
                // Bytes 2 and 3 of printHeader are zeroed on every call.
                commands.printHeader[2] = 0;
                commands.printHeader[3] = 0;
                // The first table is always read at index 0, which adds 0, and the second at i, so
                // the stored byte equals i; i = 5 stores 5.
                commands.styleCommand[2] = (byte) (((new byte[]{0, 16, 32, 48, 64, 80, 96, 112})[0] + new byte[]{0, 1, 2, 3, 4, 5, 6, 7}[i]));
                byte[] bArr = commands.optionCommand;
                // For i2 of 2, 3 or 4, an empty array replaces the option command, so it adds no
                // bytes to the buffer.
                if (i2 == 0 || i2 == 1) {
                    bArr[2] = (byte) i2;
                } else {
                    bArr = new byte[0];
                }
                // The following lines pick bits 3, 7 to 8, 9, 10 and 12 out of i3. For i3 = 0x488
                // (bits 3, 7 and 10 set) they store 1, 1, 0, 1 and 0.
                commands.bit3Command[2] = (byte) ((i3 >> 3) & 1);
                commands.bits7Command[2] = (byte) ((i3 >> 7) & 3);
                commands.bits7CopyCommand[2] = commands.bits7Command[2];
                commands.bit9Command[2] = (byte) ((i3 >> 9) & 1);
                commands.bit10Command[2] = (byte) ((i3 >> 10) & 1);
                commands.bit12Command[2] = (byte) ((i3 >> 12) & 1);
                commands.enableCommand[2] = 1;
                // getBytes encodes with the platform's default charset.
                byte[] bytes = str.getBytes();
                byte[][] bArr2 = {commands.printHeader, commands.styleCommand, bArr, commands.bit3Command,
                        commands.bits7Command, commands.bits7CopyCommand, commands.bit9Command, commands.bit10Command,
                        commands.bit12Command, commands.fixedCommand, commands.enableCommand, bytes};
                int i4 = 0;
                // The count 12 matches the twelve pieces in bArr2, while the copy loop below uses
                // bArr2.length.
                for (int i5 = 0; i5 < 12; i5++) {
                    i4 += bArr2[i5].length;
                }
                byte[] bArr3 = new byte[i4];
                int i6 = 0;
                for (int i7 = 0; i7 < bArr2.length; i7++) {
                    int i8 = 0;
                    while (true) {
                        byte[] bArr4 = bArr2[i7];
                        if (i8 >= bArr4.length) {
                            break;
                        }
                        bArr3[i6] = bArr4[i8];
                        i8++;
                        i6++;
                    }
                }
                ((PrinterPort) this.primary).write(bArr3.length, bArr3);
            } catch (Exception e) {
            } finally {
                ((PrinterPort) this.primary).end();
            }
        }
    }

    @Override
    public final void subscribe(io.reactivex.internal.operators.single.a_2 emitter) {
        // Each case starts one request whose result goes to a listener; kind decides the request
        // type and the cast types of both slots.
        switch (this.kind) {
            case 2: {
                VerifyOtpBody request = (VerifyOtpBody) this.primary;
                ((SingleSourceFactory) this.secondary).getClass();
                SingleEmitterListener callback = new SingleEmitterListener(emitter, 4);
                new VerifyOtpRequest(request, callback).execute();
                return;
            }
            case 3: {
                PrevBankResponse request = (PrevBankResponse) this.primary;
                ((SingleSourceFactory) this.secondary).getClass();
                SingleResponseListener callback = new SingleResponseListener(emitter, 0);
                new DbtLinkingRequest(request, callback).execute();
                return;
            }
            case 5: {
                SubmitOtherPOICustomerDetail additionalKycForPoiRequest = (SubmitOtherPOICustomerDetail) this.primary;
                Object viewModel = this.secondary;
                // getClass fails fast on a null view model before any request is built.
                viewModel.getClass();
                // This case hands the view model to the listener, and emitter is not passed on.
                ApiResponseListener listener = new ApiResponseListener(viewModel, 21);
                new SaveNonAadhaarCustomerRequest(additionalKycForPoiRequest, listener).execute();
                return;
            }
            default: {
                GenericRequestDTO genericRequestDTO = (GenericRequestDTO) this.primary;
                this.secondary.getClass();
                ResponseCallbackAdapter callback = new ResponseCallbackAdapter(emitter, 6);
                new SearchRetailerRequest(genericRequestDTO, callback).execute();
                return;
            }
        }
    }

    /**
     * Stores the entered number on the fragment first. If it matches the saved mobileNo
     * preference, ignoring case, an error is shown on the dialog's input and the dialog stays
     * open; otherwise the dialog closes and a denomination request starts for the biller.
     */
    @Override
    public final void onMobileNumberEntered(String mobileNumber) {
        ((CmsSummaryFragment) this.secondary).customerMobile = mobileNumber;
        // With no saved number the default is empty, so only an empty entry is rejected.
        if (AppUtils2.getPreference("mobileNo", "").equalsIgnoreCase(((CmsSummaryFragment) this.secondary).customerMobile)) {
            MobileNumberDialog mobileNumberDialog = (MobileNumberDialog) this.primary;
            String string = ((CmsSummaryFragment) this.secondary).getString(R.string.depositor_number_cannot_be_same);
            mobileNumberDialog.inputLayout.setErrorEnabled(true);
            mobileNumberDialog.inputLayout.setError(string);
            return;
        }
        ((MobileNumberDialog) this.primary).dismiss();
        CmsSummaryFragment cmsSummaryFragment = (CmsSummaryFragment) this.secondary;
        // Clears any earlier partner reference before the new request starts.
        cmsSummaryFragment.partnerReference = null;
        cmsSummaryFragment.getClass();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("merchantName", cmsSummaryFragment.summaryData.get("billerName"));
        jsonObject.addProperty("feSessionId", AppUtil.generateDeviceId());
        new CmsApiRequest(jsonObject).execute().subscribe(new DenominationResponseCallback(cmsSummaryFragment));
    }

    /**
     * A non-zero code or a null device only logs an error. Otherwise the device's MAC address,
     * name, model, handler and type are copied into a DeviceDetailModal, which is passed to the
     * DevicesListCallback held in primary; obj is not read.
     */
    @Override
    public final void onResult(int i, Object obj, Object obj2) {
        FTBluetoothDevice deviceHandler = (FTBluetoothDevice) obj2;
        if (i != 0 || deviceHandler == null) {
            MAtmLogger.e(ACPLHelper.logTag(), "Scan device error, code: " + i, null);
            return;
        }
        MAtmLogger.e("Device Model = ", deviceHandler.getModelName(), null);
        DeviceDetailModal deviceDetailModal = new DeviceDetailModal(deviceHandler.getDeviceMac(), deviceHandler.getDeviceName(), deviceHandler.getModelName());
        deviceDetailModal.setDeviceHandler(deviceHandler.getDeviceHandler());
        deviceDetailModal.setDeviceType(deviceHandler.getDeviceType());
        ((DevicesListCallback) this.primary).deviceList(deviceDetailModal);
    }

}
