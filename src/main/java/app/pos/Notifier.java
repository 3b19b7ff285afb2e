/*
 * No-argument, no-result callback with one method, usable as a lambda.
 */
package app.pos;

public interface Notifier {
    void onCompleted();
}
