/*
 * Single-method contract taking a URL string, so a lambda can implement it.
 */
package app.pos;

public interface BrowserLauncher {
    void openBrowserUrl(String url);
}
