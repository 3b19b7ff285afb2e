/*
 * Decides whether an image is large enough. meetsMinimumSizeOfImage loads the image, swaps width
 * and height when it is rotated by 90 or 270 degrees, and passes the result to meetsMinimumSize.
 * That method scales each side by 4/3 and compares it with the limit's minimums, using 2048 for
 * both when no limit is given.
 */
package complaint;

public abstract class SizeCheck {

    public static final util.IntHolder CONFIG;


    // Scales both dimensions by 4/3 and compares them with the limit (2048 when no limit is given).
    public static final boolean meetsMinimumSize(int width, int height, image.SizeLimit limit) {

        int minWidth = limit == null ? 2048 : limit.minWidth;
        int minHeight = limit == null ? 2048 : limit.minHeight;
        // Example: a width of 1536 gives 1536 × 1.3333334 ≈ 2048.0, which truncates to 2048 and
        // meets the 2048 minimum. A width of 1535 gives about 2046.7, which truncates to 2046 and
        // fails.
        return (int) ((float) width * 1.3333334F) >= minWidth && (int) ((float) height * 1.3333334F) >= minHeight;
    }


    public static final boolean meetsMinimumSizeOfImage(event.CloseAndCreateEnquiryEvent image, image.SizeLimit limit) {
        // A missing image never counts as large enough.
        if (image == null) {
            return false;
        } else {
            // ensureLoaded is called before each field read, so rotation, width and height are
            // read only after loading.
            image.ensureLoaded();
            int rotation = image.rotation;
            // A rotation of 90 or 270 degrees swaps width and height.
            if (rotation != 90 && rotation != 270) {
                image.ensureLoaded();
                int width = image.width;
                image.ensureLoaded();
                return meetsMinimumSize(width, image.height, limit);
            } else {
                // Stored height is passed as the width and stored width as the height, so each
                // side is checked against the other dimension's minimum.
                image.ensureLoaded();
                int height = image.height;
                image.ensureLoaded();
                return meetsMinimumSize(height, image.width, limit);
            }
        }
    }

    static {
        // Created once when the class is first initialized, with the value 1.
        CONFIG = new util.IntHolder(1);
    }

}
