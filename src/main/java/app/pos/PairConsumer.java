/*
 * Receives two strings in one call; a two-argument lambda can implement it.
 */
package app.pos;

public interface PairConsumer {
    void onValuesChanged(String str, String str2);
}
