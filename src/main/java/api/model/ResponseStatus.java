/*
 * Gson-mapped status block that holds a transaction id, a status message and a status code under
 * their JSON keys. It has setters only, and any field left unset stays null.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

public final class ResponseStatus {
    @SerializedName("transactionId")
    private String transactionId;
    @SerializedName("statusMessage")
    private String statusMessage;
    @SerializedName("statusCode")
    private String statusCode;

    public final void setStatusCode(String statusCode2) {
        this.statusCode = statusCode2;
    }

    public final void setStatusMessage(String statusMessage2) {
        this.statusMessage = statusMessage2;
    }

    public final void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
