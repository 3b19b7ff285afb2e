/*
 * Holds one character's shapes, size, font family and style. The constructor keeps the passed list
 * itself rather than a copy.
 */
package lottie;

import java.util.ArrayList;
import java.util.List;

public final class GlyphCharacter {

    public final List shapes;
    public final char character;
    public final double size;
    public final String fontFamily;
    public final String fontStyle;

    public GlyphCharacter(ArrayList shapes2, char ch, double size, String fontFamily, String style) {

        shapes = shapes2;
        character = ch;
        this.size = size;
        this.fontFamily = fontFamily;
        fontStyle = style;
    }

    /**
     * Feeds the character and fontStyle through the helper, then adds fontFamily's hash. size and
     * shapes play no part in the result, and a null fontFamily throws here.
     */
    public final int hashCode() {

        char c = this.character;
        int k = androidx.collection.HashAndComposerHelpers.d(fontStyle, 31 * c, 31);
        int k2 = fontFamily.hashCode();

        return k + k2;
    }
}
