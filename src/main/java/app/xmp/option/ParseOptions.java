/*
 * XMP option set whose accepted bits depend on mode. The two-argument constructor skips mask
 * validation and, for mode 1, sets bits 8 and 16 directly.
 */
package app.xmp.option;

import com.itextpdf.kernel.xmp.XMPException;

public final class ParseOptions extends XmpOptionsBase {
    // Selects which set of option bits is accepted
    public final int mode;
    public ParseOptions(int options) throws XMPException {
        // During super(options) mode still holds its default 0, so validation uses mask 7680. The
        // later assignment keeps that mode.
        super(options);
        mode = 0;
    }
    public ParseOptions(int mode, int ignored){
        super();
        this.mode = mode;
        if ( mode == 1 ) {
            setOption(24, true);
        }
    }
    @Override
    public final int getValidMask() {
        switch ( mode ) {
            case 0:
                return 7680;
            default:
                return 61;
        }
    }
}
