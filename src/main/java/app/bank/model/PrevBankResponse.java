/*
 * Request body that carries the previous bank's IIN on top of the login request fields.
 */
package app.bank.model;

import app.auth.session.UserLoginRequestDTO;

import com.google.gson.annotations.SerializedName;

public final class PrevBankResponse extends UserLoginRequestDTO {

    /**
     * Gson reads and writes this field under the key prevBankIIN.
     */
    @SerializedName("prevBankIIN")
    private String prevBankIin;

    public final void setPrevBankIin(String prevBankIin) {
        this.prevBankIin = prevBankIin;
    }
}
