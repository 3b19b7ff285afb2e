package app.filter;

/**
 * The bank-selection screen as the bank list's row clicks see it; the click handler casts it back
 * to SelectBankActivity to return the chosen bank.
 */
public interface OnBankSelectListener {
}
