package com.zalmevex.apblib.webview;

import org.json.JSONException;

/**
 * Listener to handle common webview events like PDF download,print,open camera, openCamera
 * fetchProfile
 */
public interface CommonWebviewListener {

    /**
     * Opens the camera when the webview asks for it.
     */
    void openCamera();

    /**
     * Records the camera call type sent by the webview; the value is passed through as a plain
     * string.
     */
    void setCameraCallTypeData(String callType);

    /**
     * Update token callback from webview
     */
    void updateToken(String token);

    /**
     * Fetch Essential Profile details from webview
     */
    void fetchProfile();

    /**
     * Fetch Circle from webview
     */
    String fetchCircle();

    /**
     * Set the call type data requested by the webview
     */
    void setCallTypeData(String formatUrl, String isLter);

    /**
     * Navigate back from this web container
     */
    void goBack();

    /**
     * Reload the current page
     */
    void reloadPage();

    /**
     * download File from webview
     */
    void downloadFile(String fileUrl);

    /**
     * delete the specific image from the device
     */
    void deleteImage(String fileUrl);

    /**
     * print the given PDF
     */
    void printPDF(String pdfData);

    /**
     * download PDF Directly
     */
    void downloadPDF(String pdfData);

    /**
     * scaning the barcode
     */
    void scanBarcodes();

    /**
     * Open the url in an external browser
     */
    void openExternalBrowser(String url);

    /**
     * Print a receipt with the thermal printer
     */
    void printReceiptUsingThermalPrinter(String url) throws JSONException;

    /**
     * Open the file folder
     */
    void openFileFolder();

    /**
     * Scan a barcode
     */
    void barcodescanning();

    /**
     * Scan biometric data
     */
    void scanBiometric(String pcipek);

    /**
     * Scan Face Biometric
     */
    void scanFaceBiometric(String eKycKeyko, String pkData);

    /**
     * Upgrade Face Auth App
     */
    void upgradeFaceAuthApp();

    /**
     * Check is sim binding required
     */
    boolean checkIsSimBindingRequire();
}
