package app.webbridge2;

/**
 * The web page's host that starts the NETC (FASTag) scanner for the code types the page names.
 */
public interface NetcScannerHelper {
    void initNetcScanner(String[] params);
}
