package android.support.v4.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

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
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.l0_2;
import com.bumptech.glide.load.engine.q0_2;
import com.bumptech.glide.load.engine.q_2;
import com.zenlevex.epaypos.sdk.api.FTPosCallback;
import com.zenlevex.epaypos.sdk.bean.FTBluetoothDevice;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import aepsapi.TransactionApiRequest;
import aepsrequest.TransactionRequest;
import animatedimage.AnimatedDrawableResource;
import animatedimage.HeaderDecodedListener;
import bitmappool.AttributeKey;
import bitmappool.AttributeKeyPool;
import bitmappool.BitmapRecycler;
import bitmappool.BitmapStrategy;
import bitmappool.BucketEntry;
import bitmappool.Reusable;
import bitmappool.SizedArrayPool;
import bitmapresource.BufferedInputStream2;
import bitmapresource.DecodeCallbacks;
import bitmapresource.PooledBitmap;
import bytestream.ByteChain;
import bytestream.ByteSequence;
import bytestream.ByteSequenceIndex;
import app.callbacks.ResponseCallbackAdapter;
import checks.Checks;
import cmsapi.ConcatenateString;
import common.Selections;
import app.auth.session.SubmitOtherPOICustomerDetail;
import config.ConfigSource;
import app.api.request.SaveNonAadhaarCustomerRequest;
import app.api.request.SearchRetailerRequest;
import decoderregistry.DecoderEntry;
import app.image2.LockedCounter;
import dither.Dithering;
import enquiry.EnquiryRequest;
import enquiryapi.EnquiryApiRequest;
import enquirycallback.SingleResponseCallback;
import imageload.DecodeOptions;
import load.EncoderWithStrategy;
import load.Key2;
import imageload.OrientationParser;
import load.ParserCallback;
import imageutil.BufferUtils;
import imageutil.ClassTripleKey;
import imageutil.ExceptionCapturingStream;
import imageutil.MainThreadExecutor;
import imageutil.ValueSupplier;
import jsonwriter.JsonEscaper;
import kyc.AddPanKycViewModel;
import kyc.SingleResultCallback;
import app.dialog2.MobileNumberDialog;
import app.dialog2.MobileNumberListener;
import modelload.ModelLoad;
import app.image.TaggedHolder;
import printer.PrinterCommands;
import printer.PrinterPort;
import app.deferred.Deferrable;
import requestmanager.LifecycleCleanup;
import requestmanager.LifecycleTracker;
import requestmanager.ManagerFactory;
import requestmanager.RequestTreeNode;
import support.BasePool;
import support.StringBuilders;
import viewmodel.KycResultCallback;

/**
 * Behaviour depends on kind, and what primary and secondary hold changes with it. Casts fail if a
 * method is used with the wrong kind.
 */
public final class Holder implements Deferrable, FTPosCallback, MobileNumberListener, ParserCallback,
        com.bumptech.glide.load.data.d_2, BitmapStrategy, EncoderWithStrategy, DecodeCallbacks, RequestTreeNode,
        ValueSupplier {

    public final int kind;
    public Object primary;
    public Object secondary;

    public Holder(IBinder binder, Bundle bundle) {
        this.kind = 0;
        this.primary = new Messenger(binder);
        this.secondary = bundle;
    }

    public Holder(ManagerFactory factory) {
        kind = 26;
        primary = new HashMap<>();
        this.secondary = factory;
    }

    public Holder(int kind, int ignored) {
        this.kind = kind;
    }

    public Holder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * This has the same fields as the (kind, primary, secondary) constructor, but with secondary
     * first.
     */
    public Holder(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 28 suits putDecoders, 29 the decoder registry, 17 a key pool over a kind 18 grouped
     * map, and 19 the lock map. Any other kind builds a printer port.
     */
    public Holder(int kind) {
        this.kind = kind;
        if (kind == 28) {
            primary = new AtomicReference<>();
            secondary = new ArrayMap<>();
        } else if (kind != 29) {
            switch (kind) {
                case 17:
                    primary = new AttributeKeyPool(0);
                    // Kind 18 uses a sentinel head entry for its circular list, plus a
                    // key-to-entry map.
                    secondary = new Holder(18);
                    break;
                case 18:
                    primary = new BucketEntry(null);
                    secondary = new HashMap<>();
                    break;
                case 19:
                    primary = new HashMap<>();
                    secondary = new TaggedHolder(11);
                    break;
                default:
                    primary = new PrinterPort();
                    secondary = new PrinterCommands();
                    break;
            }
        } else {
            primary = new ArrayList<>();
            secondary = new HashMap<>();
        }
    }

    public Holder(ConfigSource source) {
        this.kind = 10;
        this.secondary = source;
    }

    public static Holder jsonStringArray(String... strings) {
        try {
            ByteSequence[] sequences = new ByteSequence[strings.length];
            ByteChain buffer = new ByteChain();
            for (int i = 0; i < strings.length; i++) {
                String value = strings[i];
                String[] replacements = JsonEscaper.REPLACEMENTS;
                buffer.writeByte(34);
                int length = value.length();
                int last = 0;
                for (int j = 0; j < length; j++) {
                    char ch = value.charAt(j);
                    String replacement;
                    if (ch < '\u0080') {
                        replacement = replacements[ch];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (ch == '\u2028') {
                        replacement = "\\u2028";
                    } else {
                        if (ch != '\u2029') {
                            continue;
                        }
                        replacement = "\\u2029";
                    }
                    if (last < j) {
                        buffer.writeRange(last, j, value);
                    }
                    buffer.writeText(replacement);
                    last = j + 1;
                }
                if (last < length) {
                    buffer.writeRange(last, length, value);
                }
                buffer.writeByte(34);
                // Drop the opening quote, keep the closing one
                buffer.readByte();
                sequences[i] = buffer.readByteSequence();
            }
            String[] copy = strings.clone();
            int indexState = ByteSequenceIndex.STATE;
            // The clone keeps later changes to the caller's array out of this kind 1 holder.
            return new Holder(1, copy, Selections.of(sequences));
        } catch (IOException e) {
            // An IOException is not expected while writing to the buffer, so it surfaces as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * A decoded drawable that is not animated, such as a still image, is rejected with an
     * IOException.
     */
    public static AnimatedDrawableResource decodeAnimatedDrawable(ImageDecoder.Source source, int width, int height,
            DecodeOptions options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(width, height, options));
        if (!(drawable instanceof AnimatedImageDrawable)) {
            throw new IOException("Received unexpected drawable type for animated webp, failing: " + drawable);
        }
        return new AnimatedDrawableResource((AnimatedImageDrawable) drawable, 3);
    }

    /**
     * Builds the pool key, for example "[100x200], ARGB_8888". getBitmapKey and getKey must stay
     * identical so that stored and requested bitmaps match.
     */
    public static String describeBitmap(int width, int height, Bitmap.Config config) {
        return StringBuilders.of("[", width, "x", height, "], ").append(config).toString();
    }

    @Override
    public final String getBitmapKey(Bitmap value) {
        return describeBitmap(value.getWidth(), value.getHeight(), value.getConfig());
    }

    @Override
    public final String getKey(int width, int height, Bitmap.Config config) {
        return describeBitmap(width, height, config);
    }

    @Override
    public final int parse(OrientationParser parser) throws IOException {
        // Each branch restores its source in finally, even if parsing throws, so the data can be
        // read again from its start. The stream branch needs the stream to have been marked before
        // this call.
        switch (this.kind) {
            case 13:
                try {
                    return parser.getOrientationFromBuffer((ByteBuffer) this.primary, (SizedArrayPool) this.secondary);
                } finally {
                    BufferUtils.rewind((ByteBuffer) this.primary);
                }
            default:
                try {
                    return parser.getOrientationFromStream((InputStream) this.primary, (SizedArrayPool) this.secondary);
                } finally {
                    ((InputStream) this.primary).reset();
                }
        }
    }

    @Override
    public final Object get() {
        // "connectivity" is Context.CONNECTIVITY_SERVICE.
        return (ConnectivityManager) ((Context) this.primary).getSystemService("connectivity");
    }

    @Override
    public final boolean encode(Object obj, File file, DecodeOptions options) {
        l0_2 resource = (l0_2) obj;
        // The drawable must be a BitmapDrawable. Its bitmap is wrapped with the recycler from
        // primary before encoding.
        return ((EncoderWithStrategy) this.secondary).encode(
                new PooledBitmap(((BitmapDrawable) resource.get()).getBitmap(), (BitmapRecycler) this.primary),
                file, options);
    }

    /**
     * Creates a kind 12 holder. For a null URI both fields stay null. Opaque URIs give no query
     * bundle. A repeated parameter keeps only its first value.
     */
    public static Holder fromUri(Uri uri) {
        var bagOut = new Holder(12, 0);
        if (uri != null) {
            bagOut.primary = uri.getAuthority();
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

    @Override
    public final int getSize(Bitmap bitmap) {
        return MainThreadExecutor.byteSizeOf(bitmap);
    }

    @Override
    public final Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
        AttributeKey key = (AttributeKey) ((AttributeKeyPool) this.primary).obtain();
        key.width = width;
        key.height = height;
        key.config = config;
        return (Bitmap) ((Holder) this.secondary).takeFromBucket(key);
    }

    @Override
    public final void putBitmap(Bitmap bitmap) {
        BasePool keyPool = (AttributeKeyPool) this.primary;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap.Config config = bitmap.getConfig();
        AttributeKey key = (AttributeKey) keyPool.obtain();
        key.width = width;
        key.height = height;
        key.config = config;
        ((Holder) this.secondary).putIntoBucket(key, bitmap);
    }

    @Override
    public final void onBitmapDecoded(Bitmap bitmap, BitmapRecycler bitmapRecycler) {
        // If the stream captured an IOException while decoding, the bitmap is returned to the
        // recycler before throwing, so it is not lost. The exception is rethrown unchecked because
        // this method cannot declare it.
        try {
            IOException exception = ((ExceptionCapturingStream) this.secondary).exception;
            if (exception != null) {
                if (bitmap != null) {
                    bitmapRecycler.put(bitmap);
                }
                throw exception;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final Bitmap removeLast() {
        return (Bitmap) ((Holder) this.secondary).removeLeastRecentlyUsed();
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 17:
                StringBuilder sb = new StringBuilder();
                sb.append("AttributeStrategy:\n  ");
                sb.append((Holder) this.secondary);
                return sb.toString();
            // This prints "{key:count}, " per bucket and trims the last ", ". An empty map prints
            // "GroupedLinkedMap(  )".
            case 18:
                StringBuilder sb2 = new StringBuilder();
                sb2.append("GroupedLinkedMap( ");
                BucketEntry entry = ((BucketEntry) this.primary).next;
                boolean found = false;
                while (!entry.equals((BucketEntry) this.primary)) {
                    found = true;
                    sb2.append('{');
                    sb2.append(entry.key);
                    sb2.append(':');
                    ArrayList values = entry.values;
                    sb2.append(values != null ? values.size() : 0);
                    sb2.append("}, ");
                    entry = entry.next;
                }
                if (found) {
                    sb2.delete(sb2.length() - 2, sb2.length());
                }
                sb2.append(" )");
                return sb2.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Sends flushHeader followed by flushTrailer as one write. A failed write is not reported to
     * the caller, and end() still runs in finally.
     */
    public final void flushBuffer() {
        if (((PrinterPort) this.primary).isReady()) {
            ((PrinterPort) this.primary).begin();
            try {
                PrinterCommands commands = (PrinterCommands) this.secondary;
                byte[][] bArr = {commands.flushHeader, commands.flushTrailer};
                int i = 0;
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
     * For example, {1,2} and {3} give {1,2,3}. An empty outer array gives an empty result, and a
     * null element throws.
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

    /**
     * Without a pool this always allocates a fresh array.
     */
    public final byte[] obtainByteArray(int size) {
        SizedArrayPool pool = (SizedArrayPool) this.secondary;
        if (pool == null) {
            return new byte[size];
        }
        return (byte[]) pool.acquire(size, byte[].class);
    }

    public final void sendDitheredBitmap(Bitmap bitmap, int i) {
        if (((PrinterPort) this.primary).isReady()) {
            ((PrinterPort) this.primary).begin();
            try {
                // The width is rounded up to whole bytes so each row packs evenly. For example, i
                // = 380 gives 48 bytes and 384 dots. A 600x300 source then scales to 384x192,
                // keeping the aspect ratio.
                int i2 = (i + 7) / 8;
                int i3 = i2 * 8;
                int height = (bitmap.getHeight() * i3) / bitmap.getWidth();
                int[] iArr = new int[i3 * height];
                int width = bitmap.getWidth();
                int height2 = bitmap.getHeight();
                Matrix matrix = new Matrix();
                matrix.postScale((float) i3 / width, (float) height / height2);
                Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height2, matrix, false);
                int i4 = i3;
                bitmapCreateBitmap.getPixels(iArr, 0, i4, 0, 0, i4, height);
                byte[] bArr = new byte[iArr.length];
                for (int i5 = 0; i5 < bArr.length; i5++) {
                    int i6 = iArr[i5];
                    // Grey level from the RGB channels (weights sum to 65536)
                    bArr[i5] = (byte) ((((((i6 & 255) >> 0) * 7472) + ((((i6 & 0xff00) >> 8) * 38469) + (((i6 & 16711680) >> 16) * 19595))) >> 16));
                }
                boolean[] zArr = new boolean[iArr.length];
                int i7 = 0;
                for (int i8 = 0; i8 < height; i8++) {
                    for (int i9 = 0; i9 < i3; i9++) {
                        // Ordered dithering uses a 16x16 threshold table tiled by x & 15 and y &
                        // 15. True marks a pixel at or below its threshold, meaning dark.
                        if ((bArr[i7] & 255) > Dithering.THRESHOLDS[i9 & 15][i8 & 15]) {
                            zArr[i7] = false;
                        } else {
                            zArr[i7] = true;
                        }
                        i7++;
                    }
                }
                byte[] bArr2 = Dithering.packBits(zArr, i3);
                ((PrinterPort) this.primary).write(bArr2.length, bArr2);
            } catch (Exception e) {
            } finally {
                ((PrinterPort) this.primary).end();
            }
        }
    }

    public final void setMode(int intExtra) {
        if (((PrinterPort) this.primary).isReady()) {
            ((PrinterPort) this.primary).begin();
            try {
                if (intExtra < 0 || intExtra > 2) {
                    throw new Exception("invalid args");
                }
                byte[] bArr = ((PrinterCommands) this.secondary).modeCommand;
                // This writes into the shared modeCommand array, so the value persists into later
                // calls. Only 0 to 2 are accepted.
                bArr[2] = (byte) intExtra;
                ((PrinterPort) this.primary).write(bArr.length, bArr);
            } catch (Exception e) {
            } finally {
                ((PrinterPort) this.primary).end();
            }
        }
    }

    public final void setCommandParams(String str, int i, int i2, int i3) {
        if (((PrinterPort) this.primary).isReady()) {
            ((PrinterPort) this.primary).begin();
            try {
                // Out-of-range style (0-7), option (0-4) or empty text throws into the catch, so
                // nothing is written.
                if (i > 7 || i < 0 || i2 < 0 || i2 > 4 || str.length() == 0) {
                    throw new Exception("invalid args");
                }
                PrinterCommands commands = (PrinterCommands) this.secondary;
                commands.printHeader[2] = 0;
                commands.printHeader[3] = 0;
                // The first table's element 0 is 0, so byte 2 is simply i.
                commands.styleCommand[2] = (byte) (((new byte[]{0, 16, 32, 48, 64, 80, 96, 112})[0] + new byte[]{0, 1, 2, 3, 4, 5, 6, 7}[i]));
                byte[] bArr = commands.optionCommand;
                // Options 2 to 4 leave out the option command entirely, using an empty array.
                if (i2 == 0 || i2 == 1) {
                    bArr[2] = (byte) i2;
                } else {
                    bArr = new byte[0];
                }
                // Single bits or fields are taken from i3. For i3 = 1160 (bits 10, 7 and 3), the
                // results are bit3 = 1, bits 7-8 = 1, bit9 = 0, bit10 = 1 and bit12 = 0.
                commands.bit3Command[2] = (byte) ((i3 >> 3) & 1);
                commands.bits7Command[2] = (byte) ((i3 >> 7) & 3);
                commands.bits7CopyCommand[2] = commands.bits7Command[2];
                commands.bit9Command[2] = (byte) ((i3 >> 9) & 1);
                commands.bit10Command[2] = (byte) ((i3 >> 10) & 1);
                commands.bit12Command[2] = (byte) ((i3 >> 12) & 1);
                commands.enableCommand[2] = 1;
                // getBytes() uses the platform default charset. The text is always the last of the
                // 12 parts.
                byte[] bytes = str.getBytes();
                byte[][] bArr2 = {commands.printHeader, commands.styleCommand, bArr, commands.bit3Command,
                        commands.bits7Command, commands.bits7CopyCommand, commands.bit9Command, commands.bit10Command,
                        commands.bit12Command, commands.fixedCommand, commands.enableCommand, bytes};
                int i4 = 0;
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
        // The kind selects the request. The getClass() calls act as null checks on secondary. Kind
        // 5 reports to the view model, not to the emitter.
        switch (this.kind) {
            case 2: {
                TransactionRequest request = (TransactionRequest) this.primary;
                ((AddPanKycViewModel) this.secondary).getClass();
                SingleResultCallback callback = new SingleResultCallback(emitter, 4);
                new TransactionApiRequest(request, callback).send();
                return;
            }
            case 3: {
                EnquiryRequest request = (EnquiryRequest) this.primary;
                ((AddPanKycViewModel) this.secondary).getClass();
                SingleResponseCallback callback = new SingleResponseCallback(emitter, 0);
                new EnquiryApiRequest(request, callback).send();
                return;
            }
            case 5: {
                SubmitOtherPOICustomerDetail additionalKycForPoiRequest = (SubmitOtherPOICustomerDetail) this.primary;
                AddPanKycViewModel viewModel = (AddPanKycViewModel) this.secondary;
                viewModel.getClass();
                KycResultCallback listener = new KycResultCallback(viewModel, 21);
                new SaveNonAadhaarCustomerRequest(additionalKycForPoiRequest, listener).send();
                return;
            }
            default: {
                GenericRequestDTO genericRequestDTO = (GenericRequestDTO) this.primary;
                ((AddPanKycViewModel) this.secondary).getClass();
                ResponseCallbackAdapter callback = new ResponseCallbackAdapter(emitter, 6);
                new SearchRetailerRequest(genericRequestDTO, callback).send();
                return;
            }
        }
    }

    /**
     * Keeps one request manager per Lifecycle in the primary map, which is why it must run on the
     * main thread. onStart is called only for a newly created manager whose parent is visible.
     */
    public final com.bumptech.glide.n_2 getRequestManager(Context context, com.bumptech.glide.b_2 glide,
            Lifecycle lifecycle, FragmentManager fragmentManager, boolean isParentVisible) {
        MainThreadExecutor.checkMainThread();
        MainThreadExecutor.checkMainThread();
        com.bumptech.glide.n_2 requestManager = (com.bumptech.glide.n_2) ((Map) this.primary).get(lifecycle);
        if (requestManager == null) {
            LifecycleTracker tracker = new LifecycleTracker(lifecycle);
            requestManager = ((ManagerFactory) this.secondary).build(glide, tracker,
                    new Holder(this, fragmentManager, 25), context);
            ((Map) this.primary).put(lifecycle, requestManager);
            tracker.addListener(new LifecycleCleanup(this, lifecycle));
            if (isParentVisible) {
                requestManager.onStart();
            }
        }
        return requestManager;
    }

    /**
     * Buckets are visited in registration order. Each resource class is added once, only if a
     * decoder's data class accepts cls and the resource class is a subtype of cls2.
     */
    public final synchronized ArrayList findRegisteredTypes(Class cls, Class cls2) {
        ArrayList arrayList = new ArrayList<>();
        java.util.Iterator<String> it = ((List<String>) this.primary).iterator();
        while (it.hasNext()) {
            List list = (List) ((Map) this.secondary).get(it.next());
            if (list != null) {
                for (DecoderEntry entry : (List<DecoderEntry>) list) {
                    if (entry.dataClass.isAssignableFrom(cls)) {
                        if (cls2.isAssignableFrom(entry.resourceClass) && !arrayList.contains(entry.resourceClass)) {
                            arrayList.add(entry.resourceClass);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Records each name once, in first-seen order. It returns the live list held in the map, so
     * entries added to it later show up in lookups.
     */
    public final synchronized List getOrCreateList(String str) {
        if (!((List) this.primary).contains(str)) {
            ((List) this.primary).add(str);
        }
        List list = (List) ((Map) this.secondary).get(str);
        if (list == null) {
            list = new ArrayList<>();
            ((Map) this.secondary).put(str, list);
        }
        return list;
    }

    public final void sendMessage(final Messenger messenger, int i, Bundle bundle) throws RemoteException {
        // arg1 is always 1. replyTo lets the other side answer on the given messenger. A dead
        // remote throws RemoteException.
        var message = Message.obtain();
        message.what = i;
        message.arg1 = 1;
        message.setData(bundle);
        message.replyTo = messenger;
        ((Messenger) this.primary).send(message);
    }

    @Override
    public final void setMobileNumber(String mobileNumber) {
        ((CmsSummaryFragment) this.secondary).customerMobile = mobileNumber;
        // The depositor number may not equal the stored "mobileNo" (ignoring case). In that case
        // the dialog stays open and shows an error.
        if (AppUtils2.getPreference("mobileNo", "").equalsIgnoreCase(((CmsSummaryFragment) this.secondary).customerMobile)) {
            MobileNumberDialog mobileNumberDialog = (MobileNumberDialog) this.primary;
            String string = ((CmsSummaryFragment) this.secondary).getString(R.string.depositor_number_cannot_be_same);
            mobileNumberDialog.inputLayout.setErrorEnabled(true);
            mobileNumberDialog.inputLayout.setError(string);
            return;
        }
        ((MobileNumberDialog) this.primary).dismiss();
        CmsSummaryFragment cmsSummaryFragment = (CmsSummaryFragment) this.secondary;
        cmsSummaryFragment.partnerReference = null;
        cmsSummaryFragment.getClass();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("merchantName", (String) cmsSummaryFragment.summaryData.get("billerName"));
        jsonObject.addProperty("feSessionId", AppUtil.generateDeviceId());
        new ConcatenateString(jsonObject).request().enqueue(new DenominationResponseCallback(cmsSummaryFragment));
    }

    /**
     * A new bucket goes in at the least recently used end, and an existing bucket keeps its place.
     * Values are appended and taken from the end, so each bucket is last-in, first-out.
     */
    public final void putIntoBucket(Reusable key, Object value) {
        BucketEntry entry = (BucketEntry) ((Map) this.secondary).get(key);
        if (entry == null) {
            entry = new BucketEntry(key);
            // Unlink, then insert just before the head (least recently used end)
            BucketEntry previous = entry.prev;
            previous.next = entry.next;
            entry.next.prev = previous;
            BucketEntry head = (BucketEntry) this.primary;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            ((Map) this.secondary).put(key, entry);
        } else {
            // The map already holds an equal key, so this duplicate is released back to its pool.
            key.release();
        }

        if (entry.values == null) {
            entry.values = new ArrayList<>();
        }
        entry.values.add(value);
    }

    public final void putDecoders(Class<?> cls, Class<?> cls2, Class<?> cls3, List list) {
        synchronized ((ArrayMap) this.secondary) {
            ((ArrayMap) this.secondary).put(new ClassTripleKey(cls, cls2, cls3), list);
        }
    }

    public final void releaseLock(String lockKey) {
        LockedCounter lockWrapper;
        synchronized (this) {
            var wrapperObj = ((Map<String, LockedCounter>) this.primary).get(lockKey);
            Checks.requireNonNull(wrapperObj);
            lockWrapper = wrapperObj;

            var lockCount = lockWrapper.count;
            if (lockCount >= 1) {
                var lockCountTemp = lockCount - 1;
                // This is a reference count per key. At zero the entry leaves the map and its
                // counter is recycled. Releasing a key that is absent or has a count below 1
                // throws instead.
                lockWrapper.count = lockCountTemp;
                if (lockCountTemp == 0) {
                    var removedLockWrapper = ((Map<String, LockedCounter>) this.primary).remove(lockKey);

                    if (!removedLockWrapper.equals(lockWrapper)) {
                        throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lockWrapper + ", but actually removed: " + removedLockWrapper + ", safeKey: " + lockKey);
                    }
                    ((TaggedHolder) this.secondary).recycleBuffer(removedLockWrapper);
                }

            } else {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + lockKey + ", interestedThreads: " + lockWrapper.count);
            }
        }
        // The unlock happens only after the bookkeeping, outside the monitor on this.
        lockWrapper.lock.unlock();
    }

    /**
     * Walks from the least recently used end (head.prev) toward the head. It returns the last
     * value of the first non-empty bucket, dropping and releasing every empty bucket it passes. It
     * returns null when all buckets are empty.
     */
    public final Object removeLeastRecentlyUsed() {
        BucketEntry entry = ((BucketEntry) this.primary).prev;
        while (true) {
            if (entry.equals((BucketEntry) this.primary)) {
                return null;
            }
            ArrayList values = entry.values;
            int size = values != null ? values.size() : 0;
            Object removed = null;
            if (size > 0) {
                removed = entry.values.remove(size - 1);
            }
            if (removed != null) {
                return removed;
            }
            // Empty bucket: unlink it and let its key go
            BucketEntry previous = entry.prev;
            previous.next = entry.next;
            entry.next.prev = previous;
            Object key = entry.key;
            ((Map) this.secondary).remove(key);
            ((Reusable) key).release();
            // After unlinking, entry.prev still points at the old predecessor, so the walk moves
            // on toward the head even though the entry has left the list.
            entry = entry.prev;
        }
    }

    /**
     * Always moves the bucket to the most recently used end, even when it holds nothing and null
     * is returned. An equal key already stored in the map makes the passed key redundant, so it
     * goes back to its pool.
     */
    public final Object takeFromBucket(Reusable key) {
        BucketEntry entry = (BucketEntry) ((Map) this.secondary).get(key);
        if (entry == null) {
            entry = new BucketEntry(key);
            ((Map) this.secondary).put(key, entry);
        } else {
            key.release();
        }

        // Unlink, then move just after the head (most recently used end)
        BucketEntry previous = entry.prev;
        previous.next = entry.next;
        entry.next.prev = previous;
        BucketEntry head = (BucketEntry) this.primary;
        entry.prev = head;
        entry.next = head.next;
        entry.next.prev = entry;
        entry.prev.next = entry;

        ArrayList values = entry.values;
        int size = values != null ? values.size() : 0;
        if (size > 0) {
            return entry.values.remove(size - 1);
        }
        return null;
    }

    @Override
    public final void resetLength() {
        BufferedInputStream2 bufferedInputStream2 = (BufferedInputStream2) this.primary;
        synchronized (bufferedInputStream2) {
            // The change is made under the stream's own monitor.
            bufferedInputStream2.markLimit = bufferedInputStream2.buffer.length;
        }
    }

    /**
     * Results are acted on only when this load is still the generator's f. Callbacks from an
     * earlier load are dropped.
     */
    @Override
    public final void e(Exception exception) {
        q0_2 generator = (q0_2) this.secondary;
        ModelLoad load = (ModelLoad) this.primary;
        ModelLoad current = generator.f;
        if (current != null && current == load) {
            var callback = generator.b;
            var originalKey = generator.g;
            var fetcher = load.fetcher;
            callback.d(originalKey, exception, fetcher, fetcher.f());
        }
    }

    @Override
    public final void k(Object data) {
        q0_2 generator = (q0_2) this.secondary;
        ModelLoad load = (ModelLoad) this.primary;
        ModelLoad current = generator.f;
        if (current != null && current == load) {
            q_2 strategy = generator.a.p;
            // Non-null data accepted by the strategy is stored and handed back through c() rather
            // than passed on directly.
            if (data != null && strategy.a(load.fetcher.f())) {
                generator.e = data;
                generator.b.c();
            } else {
                var callback = generator.b;
                Key2 sourceKey = load.sourceKey;
                var fetcher = load.fetcher;
                callback.a(sourceKey, data, fetcher, fetcher.f(), generator.g);
            }
        }
    }

    @Override
    public final void onResult(int i, Object obj, Object obj2) {
        FTBluetoothDevice deviceHandler = (FTBluetoothDevice) obj2;
        // A non-zero code or a missing device only logs, and the callback is not called.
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

    @Override
    public final EncodeStrategy getEncodeStrategy(DecodeOptions options) {
        return ((EncoderWithStrategy) this.secondary).getEncodeStrategy(options);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so this cast is unchecked and the
        // original throwable propagates unchanged. The return type only lets callers write
        // "throw".
        throw (T) thrown;
    }
}
