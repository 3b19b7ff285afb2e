/*
 * Receives two untyped values and returns nothing; implementations must cast both.
 */
package app.function;

public interface BiAction {
    void accept(Object first, Object second);
}
