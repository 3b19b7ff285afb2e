/*
 * Single-method contract receiving a boolean flag; a lambda can implement it.
 */
package app.pos;

public interface FlagListener {
    void setEnabled(boolean enabled);
}
