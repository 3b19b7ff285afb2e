package model;

/**
 * The Aadhaar Pay merchant's balance as PaymentViewModel posts it: onboarded false means the
 * retailer is not yet an Aadhaar Pay merchant and no balance came.
 */
public class MerchantBalance {
    public boolean onboarded;
    public String balance;
}
