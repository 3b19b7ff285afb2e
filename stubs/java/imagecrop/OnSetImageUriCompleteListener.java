package imagecrop;

import android.net.Uri;

import com.zalmevex.apblib.vehicleinsurance.crop.CropImageView;

/**
 * STAND-IN for the Android Image Cropper's image-loaded callback (see CropImageView): told when the
 * picture of a Uri is loaded into the view, or with the error that stopped it.
 */
public interface OnSetImageUriCompleteListener {
    void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
}
