/*
 * A selectable text entry: a label, an integer kind, a code and a selected flag. code and selected
 * start as 0 and false.
 */
package app.model3;

public final class TextOption {
    public int code;
    public boolean selected;
    public String label;
    public int kind;

    public TextOption(String label, int kind) {
        this.label = label;
        this.kind = kind;
    }

    public final String toString() {
        // Every kind, including unknown ones, returns the label unchanged.
        switch (this.kind) {
            case 1:
            case 2:
            case 3:
            case 4:
                return this.label;
            case 5:
            case 6:
                return this.label;
            default:
                return this.label;
        }
    }
}
