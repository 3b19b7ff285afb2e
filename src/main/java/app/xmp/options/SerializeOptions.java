/*
 * Serialization option flags limited to mask 0x3370 (13168), plus settings for base indent, indent
 * string, newline and wrap width.
 */
package app.xmp.options;

import com.itextpdf.xmp.XMPException;

public final class SerializeOptions extends XmpOptions {
    public int baseIndent = 0;
    public String indentString = "  ";
    public String newline = "\n";
    public int wrapWidth = 2048;

    @Override
    public final int getOptionMask() {
        return 13168;
    }

    public SerializeOptions() {
    }

    public SerializeOptions(int options) throws XMPException {
        super(options);
    }

    @Override
    public final Object clone() {
        try {
            SerializeOptions serializeOptions = new SerializeOptions(this.bits);
            serializeOptions.baseIndent = this.baseIndent;
            serializeOptions.indentString = this.indentString;
            serializeOptions.newline = this.newline;
            serializeOptions.wrapWidth = this.wrapWidth;
            return serializeOptions;
        } catch (XMPException e) {
            return null;
        }
    }
}
