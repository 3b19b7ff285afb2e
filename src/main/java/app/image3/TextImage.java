package app.image3;

import app.dispatch.AppUtils2;
import app.image.TaggedHolder;
import app.image.transition.CrossFadeTransition;
import app.util.CommonUtils2;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.bumptech.glide.load.engine.h0_2;
import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public abstract class TextImage {
    static {
        new HashMap<>();
    }

    /**
     * str goes to the font source lookup and the hash, str2 is the text drawn, num is a size
     * scaled by density, and num2 is the paint color.
     */
    public static String renderTextImage(String str, String str2, Integer num, Integer num2, ReactApplicationContext reactApplicationContext) throws IOException {
        String cacheDir = reactApplicationContext.getCacheDir().getAbsolutePath() + "/";
        float density = reactApplicationContext.getResources().getDisplayMetrics().density;
        StringBuilder sb = new StringBuilder("@");
        int wholeDensity = (int) density;
        // The suffix drops the fraction for whole densities, so density 2.0 gives "@2x" and 2.625
        // gives "@2.625x".
        String scaleSuffix = CommonUtils2.appendTwoStrings(sb, density == ((float) wholeDensity) ? Integer.toString(wholeDensity) : Float.toString(density), "x");
        // The pixel size is the requested size times density, rounded; for example, 24 at density
        // 2.625 gives 63.
        int size = Math.round(((float) num.intValue()) * density);
        String filePath = cacheDir + Integer.toString((str + ":" + str2 + ":" + num2).hashCode(), 32) + "_" + Integer.toString(num.intValue()) + scaleSuffix + ".png";
        String fileUri = AppUtils2.concatStrings("file://", filePath);
        File file = new File(filePath);
        // An existing file is returned without redrawing, so the image for a given key is never
        // refreshed.
        if (file.exists()) {
            return fileUri;
        }
        TaggedHolder holder = TaggedHolder.ensureInitialized();
        AssetManager assets = reactApplicationContext.getAssets();
        h0_2 fontSource = (h0_2) holder.value;
        fontSource.getClass();
        Typeface typeface = fontSource.c(str, new CrossFadeTransition(0, 2, 0), assets);
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setColor(num2.intValue());
        paint.setTextSize(size);
        paint.setAntiAlias(true);
        paint.getTextBounds(str2, 0, str2.length(), new Rect());
        FileOutputStream fileOutputStream = null;
        // The baseline sits the font's bottom metric above the lower edge, so descenders fit in
        // the square; the text starts at x 0, and anything wider than the square is clipped.
        int baseline = size - ((int) paint.getFontMetrics().bottom);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(str2, 0, (float) baseline, paint);
        try {
            fileOutputStream = new FileOutputStream(file);
            // compress reports failure by returning false rather than throwing, so that case
            // becomes an IOException that the handler below also cleans up.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                throw new IOException("PNG compression failed");
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            return fileUri;
        } catch (Throwable th) {
            // On failure the stream is closed, the partial file deleted and the original exception rethrown.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            file.delete();
            throw th;
        }
    }
}
