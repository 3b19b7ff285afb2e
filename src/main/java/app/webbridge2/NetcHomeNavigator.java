package app.webbridge2;

/**
 * The web page's host that returns to the NETC (FASTag) home screen.
 */
public interface NetcHomeNavigator {
    void navigateToNetcHomeScreen();
}
