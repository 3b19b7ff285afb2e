/*
 * Callbacks through which the OTP dialog asks for a fresh OTP or passes on the result event of a
 * customer or consent check.
 */
package app.otp3;

import com.zalmevex.apblib.dalnovan.event.SaveConsentEvent;
import com.zalmevex.apblib.dalnovan.event.ValidateCustomerEvent;

import events.ResponseEvent;

public interface OtpDialogListener {
    void onOtpRegenerate();

    void onCustomerValidated(ValidateCustomerEvent event);

    void onApyCustomerValidated(ResponseEvent responseEvent);

    void onSaveConsentValidated(SaveConsentEvent event);
}
