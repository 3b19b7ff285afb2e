/*
 * Listener interface with two no-argument hooks that implementers fill in, onLoading and
 * onComplete.
 */
package app.dbt;

public interface DbtCallback
{
    void onComplete();

    void onLoading();
}
