/*
 * Base for bit-flag option sets. Subclasses supply getValidMask, and setOptions checks a value
 * against that mask and then calls the onSetOptions hook. setOption and hasOption edit and test
 * bits in the public options field. equals and hashCode depend only on options, and toString hands
 * the bits to AnalyticsAndTextHelpers.i.
 */
package app.xmp.option;

import androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers;

import com.itextpdf.kernel.xmp.XMPException;

public abstract class XmpOptionsBase {
    public int options = 0;
    public XmpOptionsBase() {
    }
    public XmpOptionsBase(int options) throws XMPException {
        this();
        setOptions(options);
        setOptions(options);
        // The field is assigned only after validation, so a rejected value throws before anything
        // is stored.
        this.options = options;
    }
    // Rejects bits outside the valid mask; storing them is left to the caller
    public final void setOptions(int options) throws XMPException {
        // With mask 61 (0x3D), options 0x0C give invalid 0 and pass, while 0x42 gives invalid 0x42
        // and throws with code 103.
        int invalid = options & ~getValidMask();
        if (invalid != 0) {
            String msg = "The option bit(s) 0x" + Integer.toHexString(invalid) + " are invalid!";
            throw new XMPException(msg, 103);
        }
        onSetOptions(options);
    }
    public abstract int getValidMask();
    /**
     * Empty hook that subclasses may override to react to a validated value. It runs before the
     * int constructor stores the bits.
     */
    public void onSetOptions(int options) throws XMPException {
    }
    public final boolean hasOption(int option) {
        // True if any bit of the argument is set, not only when all of them are.
        return (options & option) != 0;
    }
    /**
     * Sets or clears bits with no mask check, so it can store bits that setOptions would reject.
     */
    public final void setOption(int option, boolean value) {
        if (value) {
            options |= option;
        } else {
            options &= ~option;
        }
    }
    @Override
    public final boolean equals(Object obj) {
        return options == ((XmpOptionsBase)obj).options;
    }
    @Override
    public final int hashCode()
    {
        // Uses the same single field as equals, so equal objects hash alike.
        return options;
    }
    @Override
    public final String toString() {
        StringBuilder buffer = new StringBuilder("");
        return AnalyticsAndTextHelpers.i(options, buffer);
    }

}
