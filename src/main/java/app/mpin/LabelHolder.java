/*
 * Plain holder for a single TypefaceTextView reference named label.
 */
package app.mpin;

import com.zalmevex.apblib.view.TypefaceTextView;

public final class LabelHolder {
    public TypefaceTextView label;
}
