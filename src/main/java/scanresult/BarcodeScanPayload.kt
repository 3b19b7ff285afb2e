package scanresult

/** The scanned code and its scan status, sent to the web page as JSON (Gson) after a barcode scan. */
class BarcodeScanPayload(val barcode: String, val status: Int)
