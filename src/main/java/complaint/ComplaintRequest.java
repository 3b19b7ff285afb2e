/*
 * Gson-serialized request body for raising a complaint. Callers fill it through setters, and some
 * fields can only be set to a fixed literal or to an empty string. Java field names differ from
 * the JSON keys, which come from the @SerializedName annotations (for example, version is written
 * as "ver").
 */
package complaint;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ComplaintRequest {

    @SerializedName(value = "ver")
    private String version;

    @SerializedName(value = "customerId")
    private String customerId;

    /**
     * Uses the same "feSessionId" key as SessionRequest, so both bodies send the session under one
     * name.
     */
    @SerializedName(value = "feSessionId")
    private String sessionId;

    @SerializedName(value = "caseChannel")
    private String caseChannel;

    @SerializedName(value = "attachment")
    private List<String> attachment;

    @SerializedName(value = "attachmentName")
    private List<String> attachmentName;

    @SerializedName(value = "entryDateTime")
    private String entryDateTime;

    @SerializedName(value = "status")
    private String status;

    @SerializedName(value = "languageId")
    private String languageId;

    @SerializedName(value = "requestType")
    private String requestType;

    @SerializedName(value = "userRemarks")
    private String userRemarks;

    @SerializedName(value = "adminRemark")
    private String adminRemark;

    @SerializedName(value = "transactionId")
    private String transactionId;

    @SerializedName(value = "reference1")
    private String reference1;

    @SerializedName(value = "reference2")
    private String reference2;

    @SerializedName(value = "reference3")
    private String reference3;

    @SerializedName(value = "reference4")
    private String reference4;

    @SerializedName(value = "reference5")
    private String reference5;

    @SerializedName(value = "reference6")
    private String reference6;

    @SerializedName(value = "reference7")
    private String reference7;

    @SerializedName(value = "reference8")
    private String reference8;

    @SerializedName(value = "reference9")
    private String reference9;

    @SerializedName(value = "reference10")
    private String reference10;

    @SerializedName(value = "reference11")
    private String reference11;

    @SerializedName(value = "reference12")
    private String reference12;

    @SerializedName(value = "reference13")
    private String reference13;

    /**
     * The clear methods assign "" rather than null. Gson skips null fields by default, so this
     * makes the key appear in the JSON with an empty value. Only adminRemark and references 1–7,
     * 11 and 12 can be cleared this way.
     */
    public final void clearAdminRemark() {
        adminRemark = "";
    }

    public final void clearReference1() {
        reference1 = "";
    }

    public final void clearReference2() {
        reference2 = "";
    }

    public final void clearReference3() {
        reference3 = "";
    }

    public final void clearReference4() {
        reference4 = "";
    }

    public final void clearReference5() {
        reference5 = "";
    }

    public final void clearReference6() {
        reference6 = "";
    }

    public final void clearReference7() {
        reference7 = "";
    }

    public final void clearReference11() {
        reference11 = "";
    }

    public final void clearReference12() {
        reference12 = "";
    }

    /**
     * The setter takes an ArrayList and stores that same list in the List-typed field, so later
     * changes to it by the caller show up in the serialized output.
     */
    public final void setAttachment(ArrayList<String> o) {
        attachment = o;
    }

    public final void setAttachmentName(ArrayList<String> o) {
        attachmentName = o;
    }

    /**
     * Fixed literal: the channel can only ever be set to "RETAPP".
     */
    public final void setCaseChannelRetapp() {
        caseChannel = "RETAPP";
    }

    public final void setCustomerId(String o) {
        customerId = o;
    }

    public final void setEntryDateTime(String o) {
        entryDateTime = o;
    }

    /**
     * Together with setStatusOpen and setCaseChannelRetapp, this sets the three constant fields of
     * a new complaint.
     */
    public final void setRequestTypeComplaint() {
        requestType = "Complaint";
    }

    public final void setSessionId(String o) {
        sessionId = o;
    }

    /**
     * References 8, 9, 10 and 13 take free values, while the other numbered references can only be
     * cleared.
     */
    public final void setReference10(String o) {
        reference10 = o;
    }

    public final void setReference13(String o) {
        reference13 = o;
    }

    public final void setReference8(String o) {
        reference8 = o;
    }

    public final void setReference9(String o) {
        reference9 = o;
    }

    public final void setStatusOpen() {
        status = "Open";
    }

    public final void setTransactionId(String o) {
        transactionId = o;
    }

    public final void setUserRemarks(String o) {
        userRemarks = o;
    }

    public final void setVersion(String o) {
        version = o;
    }

}
