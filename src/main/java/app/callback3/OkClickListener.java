/*
 * One-method callback: implementers supply okClicked, which takes no arguments and returns
 * nothing.
 */
package app.callback3;

public interface OkClickListener {
    void okClicked();
}
