/*
 * XMP serialization options that add layout fields. Both constructors set a line width of 2048, a
 * "\n" newline and a two-space indent after the base constructor runs. clone rebuilds from the
 * option bits and then copies each layout field.
 */
package app.xmp.option;

import com.itextpdf.kernel.xmp.XMPException;

public final class SerializeOptions extends XmpOptionsBase {
    public int lineWidth;
    public SerializeOptions( int options ) throws XMPException {
        // The int constructor validates the bits against mask 13168 through the base class, so
        // out-of-mask bits throw before any layout defaults are set.
        super(options);
        lineWidth = 2048;
        newline = "\n";
        indentString = "  ";
        indentLevel = 0;
    }
    public SerializeOptions(){
        // This path leaves indentLevel at its default 0, the same value the other constructor
        // assigns.
        super();
        lineWidth = 2048;
        newline = "\n";
        indentString = "  ";
    }
    @Override
    public final int getValidMask() {
        return 13168;
    }
    public int indentLevel;
    public String indentString;
    public String newline;
    @Override
    public final Object clone() {
        try {
            // Rebuilding through the int constructor validates the stored bits again. If that
            // throws, clone returns null.
            final SerializeOptions result = new SerializeOptions(options);
            result.indentLevel = this.indentLevel;
            result.indentString = this.indentString;
            result.newline = this.newline;
            result.lineWidth = this.lineWidth;
            return result;
        } catch (final XMPException e) {
            return null;
        }
    }
}
