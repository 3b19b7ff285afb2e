/*
 * Option flags whose allowed mask depends on mode: mode 0 allows 0x1E00 (7680) and every other
 * mode allows 0x3D (61).
 */
package app.xmp.options;

import com.itextpdf.xmp.XMPException;

public final class ParseOptions extends XmpOptions {
    public final int mode;

    @Override
    public final int getOptionMask() {
        switch (this.mode) {
            case 0:
                return 7680;
            default:
                return 61;
        }
    }

    public ParseOptions(int options) throws XMPException {
        // super validates the options while mode still holds its default 0, so the 7680 mask
        // applies.
        super(options);
        this.mode = 0;
    }

    public ParseOptions(int mode, int marker) {
        this.mode = mode;
        // Mode 1 starts with bits 0x18 set, which lie inside its 0x3D mask.
        if (mode == 1) {
            setOption(24, true);
        }
    }
}
