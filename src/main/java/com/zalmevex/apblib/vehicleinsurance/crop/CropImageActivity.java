/*
 * Loads an image into a CropImageView, lets the user crop it, and returns the outcome to the
 * activity that started it. onCreate reads the source Uri and CropImageOptions from the launching
 * intent's bundle and starts loading. onStart and onStop attach and detach this activity as the
 * view's load and crop listener, so callbacks are registered only while it is started. The crop
 * menu item either returns at once (skipCropping) or starts a BitmapCroppingTask, and
 * finishWithResult closes the screen with the result.
 */
package com.zalmevex.apblib.vehicleinsurance.crop;

import com.zalmevex.apblib.LocationActivity;
import com.zalmevex.apblib.util.ApbLogger;
import com.pridelor.merchant.R;

import imagecrop.OnCropImageCompleteListener;
import imagecrop.OnSetImageUriCompleteListener;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName;
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Activity that shows the crop image view and returns the cropped image result to the caller.
 */
public class CropImageActivity extends LocationActivity
    implements OnSetImageUriCompleteListener, OnCropImageCompleteListener {
    /** The crop image view library widget used in the activity. */
    public CropImageView mCropImageView;

    /** The URI of the image being cropped. */
    public Uri mCropImageUri;

    /** The options that were used to start the activity. */
    public CropImageOptions mOptions = null;

    /**
     * Set as the support action bar in onCreate and given a white " Crop Image" title.
     */
    public Toolbar toolbar;

    /**
     * Result with cropped image data or error if failed.<br>
     * Will finish the activity right away with the result data.
     *
     * @param uri the result Android Uri of cropped image
     * @param error if error occurred during cropping then it will contain the exception
     * @param sampleSize the sample size used to transform the source image into the output cropped
     *     bitmap
     */
    public final void finishWithResult(Uri uri, Exception error, int sampleSize) {
        // Any error gives result code 204 instead of RESULT_OK. The ActivityResult also carries
        // the view's source Uri, crop points, crop rectangle, rotation and whole-image rectangle
        // alongside the output Uri.
        int resultCode = error == null ? RESULT_OK : 204;
        CropImage.ActivityResult result =
                new CropImage.ActivityResult(
                        mCropImageView.getImageUri(),
                        uri,
                        error,
                        mCropImageView.getCropPoints(),
                        mCropImageView.getCropRect(),
                        mCropImageView.getRotatedDegrees(),
                        mCropImageView.getWholeImageRect(),
                        sampleSize);
        Intent intent = new Intent();
        // The launching intent's extras are copied back, so the caller receives its own extras
        // next to the result stored under CROP_IMAGE_EXTRA_RESULT.
        intent.putExtras(getIntent());
        intent.putExtra("CROP_IMAGE_EXTRA_RESULT", result);
        setResult(resultCode, intent);
        finish();
    }

    /** On result of picking image from gallery app, start cropping selected image. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is the image pick. A cancel finishes with RESULT_CANCELED, and because
        // resultCode is then not RESULT_OK, the loading branch below is skipped.
        if (requestCode == 200) {
            if (resultCode == RESULT_CANCELED) {
                setResult(RESULT_CANCELED);
                finish();
            }
            if (resultCode == RESULT_OK) {
                // isCamera starts true and becomes false only when the result carries a data Uri
                // whose action is not ACTION_IMAGE_CAPTURE. A null intent or null data is treated
                // as a camera result.
                boolean isCamera = true;
                if (data != null && data.getData() != null) {
                    String action = data.getAction();
                    isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                }

                // When data is null, isCamera is true, so the short-circuit never calls
                // data.getData() on a null intent.
                if (isCamera || data.getData() == null) {
                    // the camera writes its picture to a fixed file in the external cache
                    File externalCacheDir = getExternalCacheDir();
                    // null when there is no external cache directory.
                    mCropImageUri = externalCacheDir != null
                            ? Uri.fromFile(new File(externalCacheDir.getPath(), "pickImageResult.jpeg"))
                            : null;
                } else {
                    mCropImageUri = data.getData();
                }
                boolean requirePermissions = false;
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    // the permission is only needed when the image cannot be opened without it
                    try {
                        InputStream stream = getContentResolver().openInputStream(mCropImageUri);
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (Exception e) {
                        requirePermissions = true;
                    }
                }

                // Request code 201 links the prompt to onRequestPermissionsResult, which loads the
                // image once access is granted; without a prompt, loading starts right away.
                if (requirePermissions) {
                    requestPermissions(
                            new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                            201);
                } else {
                    mCropImageView.setImageUriAsync(mCropImageUri);
                }
            }
        }

    }

    /** When the storage permission is granted, load the picked image for cropping. */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loading happens only for request 201, with a remembered Uri and a granted first result.
        // A denial leaves the activity open with nothing loaded.
        if (requestCode == 201
                && mCropImageUri != null
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mCropImageView.setImageUriAsync(mCropImageUri);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        toolbar = findViewById(R.id.tb_top);
        setSupportActionBar(toolbar);
        toolbar.setTitle(" Crop Image");
        toolbar.setTitleTextColor(getResources().getColor(R.color.White));
        mCropImageView = findViewById(R.id.cropImageView);

        // The launching intent must carry a bundle under CROP_IMAGE_EXTRA_BUNDLE with the source
        // Uri and the options; the menu code later reads mOptions.
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        mCropImageUri = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        mOptions = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");

        // Loading starts only on a fresh creation, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            mCropImageView.setImageUriAsync(mCropImageUri);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.corp_image_menu, menu);

        // cropIcon is set only when the options name a nonzero icon resource and it loads; a
        // failure is logged, and the menu keeps the inflated icon.
        Drawable cropIcon = null;
        try {
            if (mOptions.cropMenuIconRes != 0) {
                cropIcon = ContextCompat.getDrawable(this, mOptions.cropMenuIconRes);
                menu.findItem(R.id.crop_image_menu_crop).setIcon(cropIcon);
            }
        } catch (Exception e) {
            ApbLogger.d("CropImageActivity", "Failed to read menu crop drawable", e);
        }

        // Tinting runs only with a nonzero color and a custom icon, reading the icon back from the
        // item. mutate() gives this drawable its own state, so the color filter does not reach
        // other users of the same resource.
        if (mOptions.menuIconColor != 0 && cropIcon != null) {
            MenuItem item = menu.findItem(R.id.crop_image_menu_crop);
            if (item != null) {
                cropIcon = item.getIcon();
                if (cropIcon != null) {
                    try {
                        cropIcon.mutate();
                        cropIcon.setColorFilter(mOptions.menuIconColor, PorterDuff.Mode.SRC_ATOP);
                        item.setIcon(cropIcon);
                    } catch (Exception e) {
                        ApbLogger.d("CropImageActivity", "Failed to update menu item color", e);
                    }
                }
            }
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.crop_image_menu_crop) {
            // skipCropping returns at once with no output Uri, no error and sample size 1, while
            // the result still reports the view's crop points and rectangle.
            if (mOptions.skipCropping) {
                finishWithResult(null, null, 1);
            } else {
                Uri outputUri = mOptions.outputUri;
                // Without a usable outputUri, a temp file with the prefix "cropped" is created in
                // the app cache. Its extension follows the compress format: JPEG gives ".jpg", PNG
                // gives ".png", and any other format gives ".webp".
                if (outputUri == null || outputUri.equals(Uri.EMPTY)) {
                    try {
                        String ext =
                                mOptions.outputCompressFormat == Bitmap.CompressFormat.JPEG
                                        ? ".jpg"
                                        : mOptions.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
                        outputUri = Uri.fromFile(File.createTempFile("cropped", ext, getCacheDir()));
                    } catch (IOException e) {
                        throw new RuntimeException("Failed to create temp file for output image", e);
                    }
                }

                CropImageView cropImageView = mCropImageView;
                Bitmap.CompressFormat compressFormat = mOptions.outputCompressFormat;
                int compressQuality = mOptions.outputCompressQuality;
                int reqWidth = mOptions.outputRequestWidth;
                int reqHeight = mOptions.outputRequestHeight;
                CropImageView.RequestSizeOptions sizeOptions = mOptions.outputRequestSizeOptions;
                // The listener is attached in onStart and removed in onStop; without it the crop
                // result would have no receiver, so the request is refused here.
                if (cropImageView.onCropImageCompleteListener == null) {
                    throw new IllegalArgumentException("mOnCropImageCompleteListener is not set");
                }
                Bitmap bitmap = cropImageView.bitmap;
                // With no bitmap loaded nothing starts, yet the menu item still counts as handled.
                if (bitmap != null) {
                    cropImageView.imageView.clearAnimation();
                    // cancel a cropping task that is still running
                    AsyncTask currentTask = null;
                    Reference taskReference = cropImageView.croppingTaskReference;
                    if (taskReference != null) {
                        currentTask = (BitmapCroppingTask) taskReference.get();
                    }
                    if (currentTask != null) {
                        currentTask.cancel(true);
                    }
                    // RequestSizeOptions.NONE ignores the requested output size by passing 0 for
                    // both width and height.
                    if (sizeOptions == CropImageView.RequestSizeOptions.NONE) {
                        reqWidth = 0;
                    }
                    if (sizeOptions == CropImageView.RequestSizeOptions.NONE) {
                        reqHeight = 0;
                    }
                    // The original size is the loaded bitmap scaled back up by its sample size: a
                    // 1000×750 bitmap loaded with sample size 4 gives 4000×3000.
                    int orgWidth = bitmap.getWidth() * cropImageView.loadedSampleSize;
                    int orgHeight = bitmap.getHeight() * cropImageView.loadedSampleSize;
                    CropOverlayView overlayView = cropImageView.cropOverlayView;
                    // The source Uri is used when the image came from a Uri and was either
                    // downsampled (sample size above 1) or SAMPLING is requested; otherwise the
                    // in-memory bitmap is cropped directly.
                    if (cropImageView.loadedImageUri != null
                            && (cropImageView.loadedSampleSize > 1 || sizeOptions == CropImageView.RequestSizeOptions.SAMPLING)) {
                        // crop again from the source image to keep its full resolution
                        cropImageView.croppingTaskReference = new WeakReference<>(new BitmapCroppingTask(
                                cropImageView,
                                cropImageView.loadedImageUri,
                                cropImageView.getCropPoints(),
                                cropImageView.degreesRotated,
                                orgWidth,
                                orgHeight,
                                overlayView.fixAspectRatio,
                                overlayView.getAspectRatioX(),
                                overlayView.getAspectRatioY(),
                                reqWidth,
                                reqHeight,
                                sizeOptions,
                                outputUri,
                                compressFormat,
                                compressQuality));
                    } else {
                        cropImageView.croppingTaskReference = new WeakReference<>(new BitmapCroppingTask(
                                cropImageView,
                                bitmap,
                                cropImageView.getCropPoints(),
                                cropImageView.degreesRotated,
                                overlayView.fixAspectRatio,
                                overlayView.getAspectRatioX(),
                                overlayView.getAspectRatioY(),
                                reqWidth,
                                reqHeight,
                                sizeOptions,
                                outputUri,
                                compressFormat,
                                compressQuality));
                    }
                    // The task runs on AsyncTask's thread pool, off the UI thread. The task kept
                    // in croppingTaskReference is the one that a later crop press cancels above.
                    cropImageView.croppingTaskReference.get()
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    cropImageView.updateProgressBarVisibility();
                }
            }
            return true;
        } else if (id == android.R.id.home) {
            // The up (home) button ends the screen with RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /** A picture that can't be loaded ends the activity with the error. */
    @Override
    public final void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        if (error != null) {
            finishWithResult(null, error, 1);
        }
    }

    /** The saved crop, or its error, is handed back to the caller. */
    @Override
    public final void onCropImageComplete(CropImageView view, CropImage.CropResult result) {
        finishWithResult(result.getUri(), result.getError(), result.getSampleSize());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Listeners are attached here and cleared in onStop, so none is registered on the view
        // while the activity is stopped.
        mCropImageView.setOnSetImageUriCompleteListener(this);
        mCropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        mCropImageView.setOnSetImageUriCompleteListener(null);
        mCropImageView.setOnCropImageCompleteListener(null);
    }

    @Override
    public final FirebaseJourneyName getEventJourneyName() {
        // No analytics journey or screen name is given for this screen.
        return null;
    }

    @Override
    public final FirebaseScreenName getEventScreenName() {
        return null;
    }
}
