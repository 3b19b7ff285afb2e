/*
 * Gson-serialized paging and query options for a listing request. Every value is a string,
 * including the numbers, and each default is set by its own method.
 */
package complaint;

import com.google.gson.annotations.SerializedName;

public final class QueryParams {

    @SerializedName(value = "RecordsPerReq")
    private String recordsPerRequest;

    @SerializedName(value = "SelectArray")
    private String selectArray;

    @SerializedName(value = "StartIndex")
    private String startIndex;

    @SerializedName(value = "WhereClause")
    private String whereClause;

    @SerializedName(value = "OrderBy")
    private String orderBy;

    /**
     * The page size is sent as the string "100", not as a number.
     */
    public final void setRecordsPerRequestDefault() {
        recordsPerRequest = "100";
    }

    public final void setSelectArrayDefault() {
        // These column names are sent as one comma-separated string. They match the complaint
        // fields that ComplaintRequest writes, along with freefield columns.
        selectArray = "id,freefield8,freefield9,freefield10,freefield12,transactionId,attachmentName,entryDateTime,userRemarks,adminRemark,status";
    }

    public final void setStartIndexZero() {
        startIndex = "0";
    }

    public final void sortByEntryDateTimeDesc() {
        orderBy = "entryDateTime desc";
    }

    /**
     * The clause is stored and sent exactly as given, without any processing.
     */
    public final void setWhereClause(String clause) {
        whereClause = clause;
    }
}
