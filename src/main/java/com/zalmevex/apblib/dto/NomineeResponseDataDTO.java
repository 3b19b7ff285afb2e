package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A customer's account with its nominee and the nominee's guardian, as the nominee enquiry
 * answers it.
 */
public class NomineeResponseDataDTO {
    @SerializedName("accountNumber") private String accountNumber;
    @SerializedName("nominee") private NomineeDetailDTO nominee;
    @SerializedName("guardian") private GuardianDetailDTO guardian;

    public String getAccountNumber() {
        return accountNumber;
    }

    public NomineeDetailDTO getNominee() {
        return nominee;
    }

    public GuardianDetailDTO getGuardian() {
        return guardian;
    }
}
