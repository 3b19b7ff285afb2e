/*
 * Holds a folder path, a map of assets keyed by id and an application context taken from a
 * drawable callback, and stores bitmaps into assets by id under a lock shared by every instance.
 */
package images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.z_2;

import java.util.Map;

public final class ImageAssetStore {
    public static final Object LOCK = new Object();
    public final String baseUrl;
    public final Map<String, z_2> assets;
    public final Context context;

    public ImageAssetStore(Drawable.Callback callback, String s, Map<String, z_2> map) {
        // A non-empty path gains a missing trailing slash, so "img" becomes "img/"; a null or
        // empty path is kept as given.
        if (!TextUtils.isEmpty(s)) {
            if (s.charAt(s.length() - 1) != '/') {
                s += '/';
            }
        }
        this.baseUrl = s;
        assets = map;
        if (!(callback instanceof View)) {
            context = null;
        } else {
            View v = (View)callback;
            context = v.getContext().getApplicationContext();
        }
    }

    public final void setBitmap(Bitmap bitmap, String id) {
        synchronized (LOCK) {
            assets.get(id).f = bitmap;
        }
    }
}
