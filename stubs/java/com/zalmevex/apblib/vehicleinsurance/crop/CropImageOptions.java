package com.zalmevex.apblib.vehicleinsurance.crop;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * STAND-IN for the Android Image Cropper's options (the library is not served by any registry): the
 * ones its callers set or CropImageActivity reads, handed to the activity under
 * CROP_IMAGE_EXTRA_OPTIONS.
 */
public class CropImageOptions implements Parcelable {
    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };

    public CharSequence activityTitle = "";
    public Uri outputUri = Uri.EMPTY;
    public Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;
    public int outputCompressQuality = 90;
    public int outputRequestWidth;
    public int outputRequestHeight;
    public CropImageView.RequestSizeOptions outputRequestSizeOptions = CropImageView.RequestSizeOptions.NONE;
    public boolean skipCropping;
    public int cropMenuIconRes;
    public int menuIconColor;

    public CropImageOptions() {
    }

    public CropImageOptions(Parcel in) {
        activityTitle = in.readString();
        outputUri = in.readParcelable(Uri.class.getClassLoader());
        outputCompressFormat = Bitmap.CompressFormat.valueOf(in.readString());
        outputCompressQuality = in.readInt();
        outputRequestWidth = in.readInt();
        outputRequestHeight = in.readInt();
        outputRequestSizeOptions = CropImageView.RequestSizeOptions.values()[in.readInt()];
        skipCropping = in.readByte() != 0;
        cropMenuIconRes = in.readInt();
        menuIconColor = in.readInt();
    }

    /** Throws on a setting that can't be met. */
    public void validate() {
        if (outputCompressQuality < 0 || outputCompressQuality > 100) {
            throw new IllegalArgumentException("Cannot set output compress quality outside 0 to 100");
        }
        if (outputRequestWidth < 0 || outputRequestHeight < 0) {
            throw new IllegalArgumentException("Cannot set a negative output request size");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityTitle == null ? null : activityTitle.toString());
        dest.writeParcelable(outputUri, flags);
        dest.writeString(outputCompressFormat.name());
        dest.writeInt(outputCompressQuality);
        dest.writeInt(outputRequestWidth);
        dest.writeInt(outputRequestHeight);
        dest.writeInt(outputRequestSizeOptions.ordinal());
        dest.writeByte((byte) (skipCropping ? 1 : 0));
        dest.writeInt(cropMenuIconRes);
        dest.writeInt(menuIconColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
