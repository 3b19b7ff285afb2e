/*
 * Single-method contract taking one receipt string, so a lambda can implement it.
 */
package app.pos;

public interface ReceiptPrinter {
    void printReceipt(String receipt);
}
