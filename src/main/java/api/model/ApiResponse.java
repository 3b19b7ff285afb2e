/*
 * Gson-mapped reply envelope. Each field is bound to its JSON key by @SerializedName: a status
 * block, a list of result items and four error strings. Setters fill it field by field. getResult
 * is the only getter, and it returns the stored list itself rather than a copy.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ApiResponse {
    @SerializedName("status")
    private ResponseStatus status;
    @SerializedName("result")
    private List<ScenarioItem> result = new ArrayList();
    @SerializedName("code")
    private String code;
    @SerializedName("error")
    private String error;
    @SerializedName("error_description")
    private String errorDescription;
    @SerializedName("errorCode")
    private String errorCode;

    public final List getResult() {
        return this.result;
    }

    public final void setCode(String code2) {
        this.code = code2;
    }

    public final void setError(String error2) {
        this.error = error2;
    }

    public final void setErrorCode(String errorCode2) {
        this.errorCode = errorCode2;
    }

    public final void setErrorDescription(String errorDescription2) {
        this.errorDescription = errorDescription2;
    }

    public final void setResult(ArrayList arrayList) {
        this.result = arrayList;
    }

    public final void setStatus(ResponseStatus responseStatus) {
        this.status = responseStatus;
    }
}
