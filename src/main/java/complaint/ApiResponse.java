/*
 * Data holder that Gson fills from an API reply. It carries a status code, an error code, a
 * message text and a list of ResponseData entries read from the "response" key.
 */
package complaint;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ApiResponse {

    @SerializedName(value = "code")
    private String code;

    @SerializedName(value = "errorCode")
    private String errorCode;

    @SerializedName(value = "messageText")
    private String messageText;

    @SerializedName(value = "response")
    private ArrayList<ResponseData> responses;

    /**
     * Returns the stored list itself as a raw ArrayList, so callers must cast its elements to
     * ResponseData. The list is null if the JSON had no "response" key.
     */
    public final ArrayList getResponses() {
        return responses;
    }

    public final void setCode(String value) {
        code = value;
    }

    public final void setErrorCode(String value) {
        errorCode = value;
    }

    public final void setMessageText(String value) {
        messageText = value;
    }

    public final void setResponses(ArrayList<ResponseData> value) {
        responses = value;
    }

}
