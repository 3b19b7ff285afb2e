package com.zalmevex.apblib.vehicleinsurance.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * STAND-IN for the Android Image Cropper's cropping task (the library is not served by any registry):
 * cuts the crop points' bounds out of the picture (read again from its Uri, or the bitmap in memory),
 * turns it by the view's rotation, brings it to the requested size and writes it to the output Uri;
 * the view hears of the result on the main thread.
 */
public final class BitmapCroppingTask extends AsyncTask<Void, Void, CropImage.CropResult> {
    private static final int MAX_SIDE = 2048;

    private final WeakReference<CropImageView> viewReference;
    private final Uri uri;
    private final Bitmap bitmap;
    private final float[] cropPoints;
    private final int degreesRotated;
    private final int orgWidth;
    private final int orgHeight;
    private final int reqWidth;
    private final int reqHeight;
    private final CropImageView.RequestSizeOptions options;
    private final Uri saveUri;
    private final Bitmap.CompressFormat saveCompressFormat;
    private final int saveCompressQuality;

    public BitmapCroppingTask(CropImageView view, Uri uri, float[] cropPoints, int degreesRotated, int orgWidth,
                              int orgHeight, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY,
                              int reqWidth, int reqHeight, CropImageView.RequestSizeOptions options, Uri saveUri,
                              Bitmap.CompressFormat saveCompressFormat, int saveCompressQuality) {
        this.viewReference = new WeakReference<>(view);
        this.uri = uri;
        this.bitmap = null;
        this.cropPoints = cropPoints;
        this.degreesRotated = degreesRotated;
        this.orgWidth = orgWidth;
        this.orgHeight = orgHeight;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.options = options;
        this.saveUri = saveUri;
        this.saveCompressFormat = saveCompressFormat;
        this.saveCompressQuality = saveCompressQuality;
    }

    public BitmapCroppingTask(CropImageView view, Bitmap bitmap, float[] cropPoints, int degreesRotated,
                              boolean fixAspectRatio, int aspectRatioX, int aspectRatioY, int reqWidth, int reqHeight,
                              CropImageView.RequestSizeOptions options, Uri saveUri,
                              Bitmap.CompressFormat saveCompressFormat, int saveCompressQuality) {
        this.viewReference = new WeakReference<>(view);
        this.uri = null;
        this.bitmap = bitmap;
        this.cropPoints = cropPoints;
        this.degreesRotated = degreesRotated;
        this.orgWidth = bitmap.getWidth();
        this.orgHeight = bitmap.getHeight();
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.options = options;
        this.saveUri = saveUri;
        this.saveCompressFormat = saveCompressFormat;
        this.saveCompressQuality = saveCompressQuality;
    }

    @Override
    protected CropImage.CropResult doInBackground(Void... params) {
        CropImageView view = viewReference.get();
        try {
            if (view == null || isCancelled()) {
                return null;
            }
            Bitmap source = bitmap;
            int sample = 1;
            if (uri != null) {
                while (Math.max(orgWidth, orgHeight) / sample > MAX_SIDE) {
                    sample *= 2;
                }
                BitmapFactory.Options decode = new BitmapFactory.Options();
                decode.inSampleSize = sample;
                try (InputStream in = view.getContext().getContentResolver().openInputStream(uri)) {
                    source = BitmapFactory.decodeStream(in, null, decode);
                }
                if (source == null) {
                    throw new IllegalStateException("Failed to load the picture: " + uri);
                }
            }
            Rect rect = bounds(cropPoints, sample, source.getWidth(), source.getHeight());
            Matrix matrix = new Matrix();
            matrix.setRotate(degreesRotated);
            Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height(), matrix, true);
            cropped = resize(cropped);
            try (OutputStream out = view.getContext().getContentResolver().openOutputStream(saveUri)) {
                cropped.compress(saveCompressFormat, saveCompressQuality, out);
            }
            return new CropImage.CropResult(cropped, uri, saveUri, null, cropPoints, rect, degreesRotated,
                    new Rect(0, 0, orgWidth, orgHeight), sample);
        } catch (Exception e) {
            return new CropImage.CropResult(null, uri, null, e, cropPoints, null, degreesRotated, null, 1);
        }
    }

    @Override
    protected void onPostExecute(CropImage.CropResult result) {
        CropImageView view = viewReference.get();
        if (result != null && view != null && !isCancelled()) {
            view.onImageCroppingAsyncComplete(result);
        }
    }

    /** The points' bounds in the decoded picture's pixels, kept inside it. */
    private static Rect bounds(float[] points, int sample, int width, int height) {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = 0, bottom = 0;
        for (int i = 0; i + 1 < points.length; i += 2) {
            left = Math.min(left, points[i] / sample);
            right = Math.max(right, points[i] / sample);
            top = Math.min(top, points[i + 1] / sample);
            bottom = Math.max(bottom, points[i + 1] / sample);
        }
        int l = Math.max(0, Math.round(left));
        int t = Math.max(0, Math.round(top));
        int r = Math.min(width, Math.max(l + 1, Math.round(right)));
        int b = Math.min(height, Math.max(t + 1, Math.round(bottom)));
        return new Rect(l, t, r, b);
    }

    private Bitmap resize(Bitmap cropped) {
        if (reqWidth <= 0 || reqHeight <= 0 || options == CropImageView.RequestSizeOptions.NONE
                || options == CropImageView.RequestSizeOptions.SAMPLING) {
            return cropped;
        }
        int w = cropped.getWidth();
        int h = cropped.getHeight();
        if (options == CropImageView.RequestSizeOptions.RESIZE_EXACT) {
            return Bitmap.createScaledBitmap(cropped, reqWidth, reqHeight, true);
        }
        float scale = Math.max(w / (float) reqWidth, h / (float) reqHeight);
        // RESIZE_INSIDE only shrinks; RESIZE_FIT also grows the crop to the requested size.
        if (scale > 1 || options == CropImageView.RequestSizeOptions.RESIZE_FIT) {
            return Bitmap.createScaledBitmap(cropped, Math.max(1, (int) (w / scale)), Math.max(1, (int) (h / scale)), true);
        }
        return cropped;
    }
}
