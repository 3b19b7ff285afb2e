package imagecrop;

import com.zalmevex.apblib.vehicleinsurance.crop.CropImage;
import com.zalmevex.apblib.vehicleinsurance.crop.CropImageView;

/**
 * STAND-IN for the Android Image Cropper's crop-done callback (see CropImageView): told the saved
 * crop, or the error that stopped it.
 */
public interface OnCropImageCompleteListener {
    void onCropImageComplete(CropImageView view, CropImage.CropResult result);
}
