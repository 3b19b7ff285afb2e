package com.zalmevex.apblib.vehicleinsurance.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.lang.ref.WeakReference;

import imagecrop.OnCropImageCompleteListener;
import imagecrop.OnSetImageUriCompleteListener;

/**
 * STAND-IN for the Android Image Cropper's crop view (the library is not served by any registry): it
 * loads the picture of a Uri (sampled down to at most 2048 pixels a side), shows it with a progress
 * bar while loading or cropping, and offers the whole picture as the crop (CropOverlayView is not
 * dragged). CropImageActivity reads and sets its fields directly and starts the BitmapCroppingTask.
 */
public class CropImageView extends FrameLayout {
    /** How a crop is brought to the requested output size. */
    public enum RequestSizeOptions { NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    private static final int MAX_SIDE = 2048;

    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final CropOverlayView cropOverlayView;
    public Bitmap bitmap;
    public Uri loadedImageUri;
    public int loadedSampleSize = 1;
    public int degreesRotated;
    public WeakReference<BitmapCroppingTask> croppingTaskReference;
    public OnCropImageCompleteListener onCropImageCompleteListener;
    public OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private boolean loading;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropOverlayView = new CropOverlayView(context);
        addView(cropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar.setVisibility(View.GONE);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    /** Loads the picture off the main thread; the listener hears of it on the main thread. */
    public void setImageUriAsync(final Uri uri) {
        loading = true;
        updateProgressBarVisibility();
        new Thread(() -> {
            Bitmap decoded = null;
            int sample = 1;
            Exception error = null;
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                    sample *= 2;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    decoded = BitmapFactory.decodeStream(in, null, options);
                }
                if (decoded == null) {
                    error = new IllegalStateException("Failed to load the picture: " + uri);
                }
            } catch (Exception e) {
                error = e;
            }
            final Bitmap result = decoded;
            final int sampleSize = sample;
            final Exception loadError = error;
            post(() -> onImageLoaded(uri, result, sampleSize, loadError));
        }).start();
    }

    private void onImageLoaded(Uri uri, Bitmap result, int sampleSize, Exception error) {
        loading = false;
        if (result != null) {
            bitmap = result;
            loadedImageUri = uri;
            loadedSampleSize = sampleSize;
            degreesRotated = 0;
            imageView.setImageBitmap(result);
        }
        updateProgressBarVisibility();
        if (onSetImageUriCompleteListener != null) {
            onSetImageUriCompleteListener.onSetImageUriComplete(this, uri, error);
        }
    }

    public Uri getImageUri() {
        return loadedImageUri;
    }

    /** The crop window's corners in the source picture's pixels: the whole picture. */
    public float[] getCropPoints() {
        if (bitmap == null) {
            return new float[8];
        }
        float w = bitmap.getWidth() * (float) loadedSampleSize;
        float h = bitmap.getHeight() * (float) loadedSampleSize;
        return new float[] {0, 0, w, 0, w, h, 0, h};
    }

    public Rect getCropRect() {
        return getWholeImageRect();
    }

    public Rect getWholeImageRect() {
        if (bitmap == null) {
            return null;
        }
        return new Rect(0, 0, bitmap.getWidth() * loadedSampleSize, bitmap.getHeight() * loadedSampleSize);
    }

    public int getRotatedDegrees() {
        return degreesRotated;
    }

    /** The progress bar shows while a picture loads or a crop runs. */
    public void updateProgressBarVisibility() {
        boolean cropping = croppingTaskReference != null && croppingTaskReference.get() != null;
        progressBar.setVisibility(loading || cropping ? View.VISIBLE : View.GONE);
    }

    /** Called by the BitmapCroppingTask on the main thread when it is done. */
    void onImageCroppingAsyncComplete(CropImage.CropResult result) {
        croppingTaskReference = null;
        updateProgressBarVisibility();
        if (onCropImageCompleteListener != null) {
            onCropImageCompleteListener.onCropImageComplete(this, result);
        }
    }
}
