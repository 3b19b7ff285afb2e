/*
 * Abstract biller base with raw Comparable, so biller lists can be sorted.
 */
package app.billpay;

public abstract class Biller implements Comparable{
}
