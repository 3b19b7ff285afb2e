/*
 * Single-method contract taking one string argument, so a lambda can implement it.
 */
package app.pos;

public interface BalanceFetcher {
    void fetchBalance(String str);
}
