/*
 * Message class with three strings, a bit field and an integer mode on the bundled ML Kit message
 * base. One default instance is created and registered with the base class during class loading;
 * both static getters return it, and zzg hands it or new objects back to the base class by request
 * number.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzed;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfp;

public final class BarcodeScanOptions extends zzed implements zzfp  {

    private static final BarcodeScanOptions DEFAULT_INSTANCE;

    static {
        BarcodeScanOptions instance = new BarcodeScanOptions();
        DEFAULT_INSTANCE = instance;
        zzed.zzU(BarcodeScanOptions.class, instance);
    }

    public static BarcodeScanOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BarcodeScanOptions getInstance() {
        return DEFAULT_INSTANCE;
    }

    private String firstValue = "";
    private String secondValue = "";
    private int bitField;
    private String thirdValue = "";
    private int mode;

    // Maps the stored mode to its enum number; unknown modes fall back to 1.
    public final int getFormat() {
        // Example: mode 1 gives 2; mode 5 hits default, so format is 0 and the final check returns
        // 1.
        int format;
        switch (this.mode) {
            case 0:
                format = 1;
                break;
            case 1:
                format = 2;
                break;
            case 2:
                format = 3;
                break;
            default:
                format = 0;
                break;
        }
        return format != 0 ? format : 1;
    }

    public final String getFirstValue() {
        return firstValue;
    }

    public final String getThirdValue() {
        return thirdValue;
    }

    public final String getSecondValue() {
        return secondValue;
    }

    // Protobuf-lite method dispatch.
    @Override
    public final Object zzg(int n, Object p1, Object p2) {

        // Requests are numbered from 1: 1 gets byte 1, 3 gets message info built from six field
        // entries, 4 a new empty message, 5 a builder, 6 the default instance; any other number
        // gets null.
        switch (n - 1) {

            case 0:
                return (byte) 1;
            case 2:
                Object[] args = new Object[6];
                args[0] = "";
                args[1] = "";
                args[2] = OptionConstants.DEFAULT_VALUE;
                args[3] = "";
                args[4] = "";
                args[5] = "";
                return zzed.zzR(DEFAULT_INSTANCE,"", args);
            case 3:
                return new BarcodeScanOptions();
            case 4:
                return new ScanOptionsBuilder(10);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

}
