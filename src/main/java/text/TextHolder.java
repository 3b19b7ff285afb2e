/*
 * Mutable text wrapper. The two string constructors store the string whatever the number is, and
 * the int-only constructor leaves text null.
 */
package text;

public class TextHolder {

    public String text;

    public TextHolder(String string) {

        text = string;
    }

    public TextHolder(String string, int dd) {

        if (dd == 2) {

            this.text = string;
        } else {

            this.text = string;
        }
    }

    public TextHolder(int dd) {

    }
}
