/*
 * Acts as one adapter for many unrelated callback interfaces, each chosen by the constructor used
 * and the object stored in target. The roles are map polyline clicks and snapshots, date wheel
 * updates, marker info windows, a ternary search tree of labels, a byte codec source, token
 * refresh failures, reCAPTCHA task chaining, predicate and consumer calls, and calendar time
 * functions. The integer type picks a branch only in accept, toString and apply. Most other
 * methods cast target to the type they expect, so calling one on an instance built for another
 * role fails with ClassCastException. The tree methods never change existing nodes and rebuild
 * only the path they touch.
 */
package bridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.RemoteException;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridelor.merchant.R;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.internal.mlkit_translate.zzqt;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.internal.zzbr;
import com.henninghall.date_picker.pickers.AndroidNative;
import com.rnmaps.maps.MapModule;
import com.rnmaps.maps.a0_2;

import app.auth.session.CoroutineHelper;
import app.util.CommonUtils2;

import pickerviews.Picker;

import wheels.Wheel;

import wheelfunctions.WheelFunction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import timeengine.TimeFunction;

import net.prinevel.calendar.hindu.k_2;
import net.prinevel.calendar.hindu.l;
import net.prinevel.calendar.hindu.m_2;
import net.prinevel.calendar.r1_2;
import net.prinevel.calendar.w0_2;
import net.prinevel.d0_2;
import net.prinevel.q0_2;
import net.prinevel.tz.g_2;

import crypto.CMapProvider;

import reactive.ItemObserver;

import app.function.Action;
import app.function.Condition;

import bytecodec.ByteArrayInput;
import app.font.util.ByteCodecUtil;
import bytecodec.ByteReader;

import mapcallbacks.InfoWindowAdapter;
import mapcallbacks.PolylineClickListener;
import mapcallbacks.SnapshotReadyCallback;

import mapmodel.MarkerHolder;
import mapmodel.PolylineHolder;

public final class MultiHandler implements OnFailureListener, Continuation, SnapshotReadyCallback, WheelFunction, CMapProvider, PolylineClickListener, InfoWindowAdapter, Condition, Action, TimeFunction, k_2 {
    public int type;
    /**
     * Holds whatever the chosen role needs. Its runtime type must match the cast in the method
     * called. The two constructors taking only integers leave it null.
     */
    public Object target;


    public MultiHandler(int type) {
        this.type = type;
        if (type != 20) {
            this.target = new BitmapHolder();
        } else {
            this.target = new StringBuffer();
        }
    }

    /**
     * The second argument is ignored and target stays null. Only methods that never read target,
     * such as getInfoWindow, work until target is assigned.
     */
    public MultiHandler(int i, int b) {
        this.type = i;
    }

    public MultiHandler() {
        this(5, 0);
    }

    /**
     * Stores the object as target and passes the rapid_response_client_defaults XML resource to
     * its zzi method at construction.
     */
    public MultiHandler(zzqt mLKitRegistrar) {
        this.type = 7;
        this.target = mLKitRegistrar;
        mLKitRegistrar.zzi(R.xml.rapid_response_client_defaults);
    }

    /**
     * Keeps the pickerWrapper layout found inside the given view. setWillNotDraw(false) makes
     * Android call the layout's onDraw, which a ViewGroup skips by default. If the view has no
     * pickerWrapper, the lookup returns null and this line throws.
     */
    public MultiHandler(View iFirebaseModel) {
        this.type = 9;
        LinearLayout linearLayout = (LinearLayout) iFirebaseModel.findViewById(R.id.pickerWrapper);
        this.target = linearLayout;
        linearLayout.setWillNotDraw(false);
    }

    public MultiHandler(int i, Object b) {
        this.type = i;
        this.target = b;
    }

    /**
     * Same as the (int, Object) form, with the arguments in the opposite order.
     */
    public MultiHandler(Object b,int i) {
        this.type = i;
        this.target = b;
    }


    /**
     * The checks run in order: null params, then hasNullEntry on the key, then the row count
     * against treeDigest.length, then each row's length against digestSize. With length 3 and
     * digestSize 32, three 32-byte rows pass. A 31-byte row throws "wrong publicKey format", and
     * two rows throw "wrong publicKey size". target is assigned only after every check passes.
     */
    public MultiHandler(hashsig.HashSigParameters treeDigest, byte[][] publicKey) {
        this.type = 25;
        if (treeDigest == null) {
            throw new NullPointerException("params == null");
        } else if (CoroutineHelper.hasNullEntry(publicKey)) {
            throw new NullPointerException("publicKey byte array == null");
        } else if (publicKey.length != treeDigest.length) {
            throw new IllegalArgumentException("wrong publicKey size");
        } else {
            for (int i = 0; i < publicKey.length; i++) {
                if (publicKey[i].length != treeDigest.digestSize) {
                    throw new IllegalArgumentException("wrong publicKey format");
                }
            }
            this.target = CoroutineHelper.deepCopy(publicKey);
        }

    }

    @Override
    public boolean test(Object obj) {
        return ((Class)this.target).isInstance(obj);
    }

    @Override
    public void accept(Object obj) {
        // Type 18 rejects null, then wraps the value in an ItemNotification for the stored Action.
        // Every other type hands the value, without a null check, to an ItemObserver's onNext.
        switch (this.type) {
            case 18:
                Action consumer = (Action) this.target;
                if (obj == null) {
                    throw new NullPointerException("value is null");
                }
                consumer.accept(new reactive.ItemNotification(obj));
                return;
            default:
                ((ItemObserver) this.target).onNext(obj);
                return;
        }
    }



    /*Polyline click listener*/
    @Override
    public void onPolylineClick(PolylineHolder mapPolyline) {
        // Takes the map returned by p for n0 and adds action = polyline-press. It then hands that
        // map, the view that W returns for the clicked polyline, and the name onPress to
        // f0.pushEvent.
        a0_2 airMapView = (a0_2) this.target;
        WritableMap map = airMapView.p(airMapView.n0);
        map.putString("action", "polyline-press");
        a0_2 airMapView2 = (a0_2) this.target;
        airMapView2.f0.pushEvent(airMapView2.j0, (View) airMapView2.W.get(mapPolyline), "onPress", map);
    }


    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        // A null bitmap is reported through b.reject, and nothing is written or resolved.
        if (bitmap == null) {
            ((com.rnmaps.maps.o) this.target).b.reject("Failed to generate bitmap, snapshot = null");
            return;
        }
        // Rescales only when both c and d are nonzero and at least one differs from the bitmap.
        // For example, a 1080 by 1920 snapshot with c = 540 and d = 960 becomes 540 by 960 with
        // filtering. With c = 0, the original size is kept.
        if (!(((com.rnmaps.maps.o) this.target).c.intValue() == 0 || ((com.rnmaps.maps.o) this.target).d.intValue() == 0)) {
            if (!(((com.rnmaps.maps.o) this.target).c.intValue() == bitmap.getWidth()) || !(((com.rnmaps.maps.o) this.target).d.intValue() == bitmap.getHeight())) {
                bitmap = Bitmap.createScaledBitmap(bitmap, ((com.rnmaps.maps.o) this.target).c.intValue(), ((com.rnmaps.maps.o) this.target).d.intValue(), true);
            }
        }
        // e selects the delivery. "file" writes a temporary image in the cache directory and
        // resolves with its file URI. "base64" resolves with the encoded bytes. Any other value
        // neither resolves nor rejects.
        if (((com.rnmaps.maps.o) this.target).e.equals("file")) {
            File imageFile;
            FileOutputStream fOut;
            try {
                // createTempFile puts a unique part between AirMapSnapshot and the extension from
                // f, so repeated snapshots do not overwrite each other. A failure here rejects
                // before anything is compressed.
                imageFile = File.createTempFile("AirMapSnapshot", "." + ((com.rnmaps.maps.o) this.target).f, ((com.rnmaps.maps.o) this.target).g.getCacheDir());
                fOut = new FileOutputStream(imageFile);
            } catch (Exception e) {
                ((com.rnmaps.maps.o) this.target).b.reject(e);
                return;
            }
            // i is scaled to the 0 to 100 quality range that compress takes, and the cast
            // truncates. So i = 0.5 gives 50, and i = 0.999 gives 99.
            bitmap.compress(((com.rnmaps.maps.o) this.target).h, (int) (((com.rnmaps.maps.o) this.target).i * 100.0d), fOut);
            MapModule.closeQuietly(fOut);
            String deliveredJsonObject = Uri.fromFile(imageFile).toString();
            ((com.rnmaps.maps.o) this.target).b.resolve(deliveredJsonObject);
        } else if (((com.rnmaps.maps.o) this.target).e.equals("base64")) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(((com.rnmaps.maps.o) this.target).h, (int) (((com.rnmaps.maps.o) this.target).i * 100.0d), outputStream);
            MapModule.closeQuietly(outputStream);
            // Flag 2 is Base64.NO_WRAP, so the string contains no line breaks.
            String deliveredJsonObject2 = Base64.encodeToString(outputStream.toByteArray(), 2);
            ((com.rnmaps.maps.o) this.target).b.resolve(deliveredJsonObject2);
        }
    }

    @Override
    public void applyTo(Wheel wheel) {
        Calendar date = (Calendar) this.target;
        // The formatter's time zone is aligned with the state's zone before the new date is stored
        // and looked up.
        wheel.format.setTimeZone(wheel.state.getTimeZone());
        wheel.date = date;
        int index = wheel.indexOfDate(date);
        // A date not found on the wheel (index -1) leaves the picker untouched. When the picker's
        // value is 0 the index is set directly. Otherwise the picker is cast to AndroidNative and
        // t receives the index, so other picker types fail with ClassCastException.
        if (index > -1) {
            Picker field = wheel.picker;
            if (field.getValue() == 0) {
                field.setValue(index);
            } else {
                ((AndroidNative) field).t(index);
            }
        }
    }

    @Override
    public double e(long j){
        // Shifts the argument by one before calling l.o with the stored target. For example, j =
        // 100 is passed as 101.
        return l.o(j + 1, (m_2) this.target);
    }

    /*Marker info window contents: title and, if present, snippet*/
    @Override
    public View getInfoContents(MarkerHolder mapMarker) {
        // Inflates amu_info_window with the renderer's context and fills its window TextView
        // through Html.fromHtml, so markup in the title or snippet is rendered rather than shown
        // as text. zzl is read once to test for null and again for the text. Each RemoteException
        // from the delegate is rethrown unchecked as RuntimeRemoteException.
        final zzad markerImpl = mapMarker.delegate;
        View view = LayoutInflater.from(((maprender.InfoWindowRenderer) this.target).context).inflate(R.layout.amu_info_window, null);
        TextView textView = (TextView) view.findViewById(R.id.window);
        try {
            String snippetText = markerImpl.zzl();
            if (snippetText != null) {
                try {
                    textView.setText(Html.fromHtml(mapMarker.getTitle() + "<br>" + markerImpl.zzl()));
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            } else {
                textView.setText(Html.fromHtml(mapMarker.getTitle()));
            }
            return view;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public View getInfoWindow(MarkerHolder mapMarker) {

        // Always returns null and reads no state, so it works even with a null target.
        return null;
    }

    @Override
    public final String toString() {
        // Type 24 lists the tree as count=N,labels={key=>labels,...}. Keys come in the sorted
        // order produced by collectKeys, and each key's list comes from findLabels. For example,
        // keys ab and b give count=2,labels={ab=>[x],b=>[y]}. Other types fall back to
        // Object.toString.
        switch (this.type) {
            case 24:
                ArrayList<String> arrayList = new ArrayList<>();
                collectKeys((r1_2) this.target, new StringBuilder(), arrayList);
                StringBuilder sb = new StringBuilder();
                sb.append("count=");
                sb.append(arrayList.size());
                sb.append(",labels={");
                Iterator<String> it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    String labels = it2.next();
                    sb.append(labels);
                    sb.append("=>");
                    sb.append(findLabels(labels));
                    sb.append(',');
                }
                // Replaces the trailing comma, if any, with the closing brace.
                if (!arrayList.isEmpty()) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /* Returns the longest key in the tree that prefixes the sequence from index i. */
    public final String longestMatch(int i, CharSequence sb) {
        // Walks the tree from index i. A smaller character moves to c, a larger one to e, and an
        // equal one consumes the character and moves to d. start records the end of the last
        // matched node whose b is set. With keys a and abc and input abx from 0, the walk matches
        // a (start 1) and then b, then leaves the tree at x, so it returns "a". With no match,
        // start stays at i and the result is the empty string.
        int start = i;
        r1_2 nextOut = (r1_2) this.target;
        int length = sb.length();
        int i2 = i;
        while (nextOut != null && i2 < length) {
            char charAt = sb.charAt(i2);
            if (charAt < nextOut.a) {
                nextOut = nextOut.c;
            } else if (charAt > nextOut.a) {
                nextOut = nextOut.e;
            } else {
                i2++;
                if (nextOut.b != null) {
                    start = i2;
                }
                nextOut = nextOut.d;
            }
        }
        return i >= start ? "" : sb.subSequence(i, start).toString();
    }

    public final List findLabels(String str) {
        // The empty check matters because findNode reads str.charAt(0). A key absent from the tree
        // also yields an empty list. A present key returns a read-only view of its label list.
        if (str.isEmpty()) {
            return Collections.emptyList();
        }
        r1_2 findNextOput = findNode((r1_2) this.target, str, 0);
        if (findNextOput == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(findNextOput.b);
    }

    /* In-order walk of the ternary search tree, collecting every stored key. */
    public static void collectKeys(r1_2 nextOut, StringBuilder sb, ArrayList<String> arrayList) {
        if (nextOut != null) {
            collectKeys(nextOut.c, sb, arrayList);
            if (nextOut.b != null) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(sb.toString());
                sb2.append(nextOut.a);
                arrayList.add(sb2.toString());
            }
            // sb holds the path prefix. The node's character is appended only while the equal
            // child is visited and removed right after, so the lower and higher children see the
            // same prefix as their parent.
            collectKeys(nextOut.d, sb.append(nextOut.a), arrayList);
            sb.deleteCharAt(sb.length() - 1);
            collectKeys(nextOut.e, sb, arrayList);
        }
    }

    public static r1_2 findNode(r1_2 nextOut, String str, int i) {
        if (nextOut == null) {
            return null;
        }
        char charAt = str.charAt(i);
        if (charAt < nextOut.a) {
            return findNode(nextOut.c, str, i);
        }
        if (charAt > nextOut.a) {
            return findNode(nextOut.e, str, i);
        }
        // Unlike longestMatch, this needs the whole key. It follows the equal child only while
        // characters remain and returns the node of the last character.
        if (i < str.length() - 1) {
            return findNode(nextOut.d, str, i + 1);
        }
        return nextOut;
    }

    /* Returns a copy of the tree with the value added under the given key. */
    public static r1_2 insertNode(r1_2 nextOut, String str, g_2 value, int i) {
        char charAt = str.charAt(i);
        // A missing subtree becomes a fresh node for the current character, so the tree grows one
        // node per character not yet present.
        r1_2 node = nextOut == null ? new r1_2(charAt, null, null, null, null) : nextOut;
        r1_2 result;
        // Each level rebuilds only the node on the path and reuses its other children. At the last
        // character, the label list is copied before the value is added, so the old tree keeps its
        // old list. Inserting a second value under the same key gives a two-element list, and an
        // empty key throws at charAt(0).
        if (charAt < node.a) {
            r1_2 child = insertNode(node.c, str, value, i);
            result = new r1_2(node.a, child, node.d, node.e, node.b);
        } else if (charAt > node.a) {
            r1_2 child = insertNode(node.e, str, value, i);
            result = new r1_2(node.a, node.c, node.d, child, node.b);
        } else if (i < str.length() - 1) {
            r1_2 child = insertNode(node.d, str, value, i + 1);
            result = new r1_2(node.a, node.c, child, node.e, node.b);
        } else {
            ArrayList arrayList = new ArrayList();
            if (node.b != null) {
                arrayList.addAll(node.b);
            }
            arrayList.add(value);
            result = new r1_2(node.a, node.c, node.d, node.e, arrayList);
        }
        return result;
    }

    @Override
    public final ByteCodecUtil getCMap(final String unused) {
        // The argument is ignored. Every call builds a new ByteArrayInput, ByteReader and
        // ByteCodecUtil over the same byte array held in target.
        Object defaultCodec = ByteCodecUtil.DEFAULT;
        byte[] bytes = (byte[]) this.target;
        ByteArrayInput input = new ByteArrayInput(bytes);
        ByteReader reader = new ByteReader(input);
        return new ByteCodecUtil(reader);
    }


    @Override
    public final void onFailure(Exception exc) {
        // Only FirebaseNetworkException schedules a retry. All other failures are dropped.
        if (exc instanceof FirebaseNetworkException) {
            logging.Logger logger = tokenrefresh.TokenRefresher.LOGGER;
            logger.log("Failure to refresh token; scheduling refresh after failure");
            tokenrefresh.TokenRefresher refresher = ((tokenrefresh.TokenRefreshTask) this.target).refresher;
            // A delay already at 960 stays at 960, so repeated failures keep retrying every 960
            // seconds.
            int i = (int) refresher.delaySeconds;
            // Doubles the delay from 30 up to 960 seconds; any other value restarts at 30.
            refresher.delaySeconds = i != 30 && i != 60 && i != 120 && i != 240 && i != 480 ? (i != 960 ? 30L : 960L) : 2L * refresher.delaySeconds;
            long currentTimeMillis = System.currentTimeMillis();
            // nextRefreshTime is set to now plus the new delay and then logged. The runnable is
            // posted with the same delay, so a delay of 60 becomes 120 and the runnable runs about
            // 120000 ms later.
            refresher.nextRefreshTime = currentTimeMillis + refresher.delaySeconds * 1000L;
            logger.log(CommonUtils2.concatLong("Scheduling refresh for ", refresher.nextRefreshTime));
            refresher.handler.postDelayed(refresher.refreshRunnable, refresher.delaySeconds * 1000L);
        }
    }

    @Override
    public Object then(Task task) {
        // On success, the client from the task runs the stored RecaptchaAction, and that call's
        // result becomes the continuation's value.
        if (task.isSuccessful()) {
            return ((RecaptchaTasksClient) task.getResult()).executeTask((RecaptchaAction) this.target);
        }
        Exception exception =task.getException();
        com.bumptech.glide.d_2.p(exception);
        // A zzbr failure becomes a successful empty-string result. The failure is logged only when
        // the tag allows INFO level (4). Any other exception is returned as a failed task.
        if (!(exception instanceof zzbr)) {
            return Tasks.forException(exception);
        }
        if (!Log.isLoggable("RecaptchaHandler", 4)) {
            return Tasks.forResult("");
        }
        Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - " + exception.getMessage());
        return Tasks.forResult("");
    }

    @Override
    public Object apply(Object asyncAppTask) {
        switch (this.type) {
            case 21:
                // The result pairs two integers. With a_4 = 20, the first is (20 + 6) % 24 = 2. If
                // the V element reads 20.5, the second is (20.5 − 20) × 1080 = 540, truncated by
                // intValue.
                q0_2 time = ((d0_2) asyncAppTask).c0((g_2) this.target).b;
                int j2 = (time.a_4 + 6) % 24;
                int numerator = ((BigDecimal) time.i(q0_2.V)).subtract(new BigDecimal(time.a_4)).multiply(new BigDecimal(1080)).intValue();
                return new w0_2(j2, numerator);
            default:
                // Every type other than 21 treats the argument as a DateEntity and target as the
                // astro i object, and returns sunset's result unchanged.
                timeengine.DateEntity mVar = (timeengine.DateEntity) asyncAppTask;
                Object sunsetTask = ((net.prinevel.calendar.astro.i) this.target).j().sunset(net.prinevel.calendar.astro.i.b((net.prinevel.calendar.astro.i) this.target, mVar), net.prinevel.calendar.astro.i.d((net.prinevel.calendar.astro.i) this.target), net.prinevel.calendar.astro.i.e((net.prinevel.calendar.astro.i) this.target), net.prinevel.calendar.astro.i.g((net.prinevel.calendar.astro.i) this.target));
                return sunsetTask;

        }
    }
}
