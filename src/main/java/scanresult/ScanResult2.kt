package scanresult

/** What one barcode or QR scan decoded: its text, handed to the scanner's result handler. */
class ScanResult2(val value: String?)
