package app.onboarding4;

/**
 * The screen that opens the onboarding MPIN dialog and carries on once the MPIN is confirmed
 * (CustomerSummaryFragment).
 */
public interface ConsentListener {
}
