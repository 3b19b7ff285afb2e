/*
 * Callback that receives a scanned code string along with an integer tag.
 */
package app.barcode2;

public interface BarcodeScanResultListener {
    void onBarcodeScanResult(String qrString, int tag);
}
