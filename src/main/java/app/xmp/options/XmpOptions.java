/*
 * Base for integer bit-flag options. Subclasses define the valid bits through getOptionMask, and
 * the option-taking constructor rejects any bit outside it before storing the value. Equality and
 * hashing use only the bits.
 */
package app.xmp.options;

import com.itextpdf.xmp.XMPException;

public abstract class XmpOptions {
    public int bits = 0;

    public abstract int getOptionMask();

    public XmpOptions() {
    }

    public XmpOptions(int options) throws XMPException {
        setOptions(options);
        setOptions(options);
        this.bits = options;
    }

    public void onSetOptions(int optionBits) throws XMPException {
    }

    public final void setOptions(int options) throws XMPException {
        // Bits outside the mask are rejected; with mask 0x3D, options 0x43 leave 0x43 & ~0x3D =
        // 0x42, so the message names 0x42 with code 103, while 0x05 passes.
        int invalidBits = (~getOptionMask()) & options;
        if (invalidBits != 0) {
            throw new XMPException("The option bit(s) 0x" + Integer.toHexString(invalidBits) + " are invalid!", 103);
        } else {
            onSetOptions(options);
        }
    }

    public final boolean isSet(int optionBit) {
        return (this.bits & optionBit) != 0;
    }

    /**
     * This setter skips the mask check, so it can set any bit.
     */
    public final void setOption(int optionBit, boolean value) {
        if (value) {
            this.bits |= optionBit;
        } else {
            this.bits = (~optionBit) & this.bits;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return this.bits == ((XmpOptions) obj).bits;
    }

    @Override
    public final int hashCode() {
        // The hash is the raw bits, which matches equals comparing bits.
        return this.bits;
    }

    @Override
    public final String toString() {
        return androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.i(this.bits, new StringBuilder("0x"));
    }
}
