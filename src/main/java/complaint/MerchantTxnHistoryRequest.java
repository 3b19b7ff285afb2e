package complaint;

import com.google.gson.annotations.SerializedName;

/**
 * The body of the retailer's transaction history request (merchantTxnHistory.action): the date
 * range in dd-MMM-yy form, the page, the sort order and the status and search filters.
 */
public final class MerchantTxnHistoryRequest {

    @SerializedName(value = "requestId")
    public String requestId;

    @SerializedName(value = "fromDate")
    public String fromDate;

    @SerializedName(value = "toDate")
    public String toDate;

    @SerializedName(value = "pageNumber")
    private int pageNumber;

    @SerializedName(value = "sortRequired")
    private boolean sortRequired;

    @SerializedName(value = "sortOrder")
    private String sortOrder;

    @SerializedName(value = "includeCancelled")
    private boolean includeCancelled;

    @SerializedName(value = "statusFilter")
    private int statusFilter;

    @SerializedName(value = "searchFilter")
    private String selectedFilter;

    /** Starts from the first page. */
    public void resetPagination() {
        pageNumber = 1;
    }

    public void enableSorting() {
        sortRequired = true;
    }

    /** Newest transactions first. */
    public void sortDescending() {
        sortOrder = "DESC";
    }

    public void includeCancelled() {
        includeCancelled = true;
    }

    public void setStatusFilter(int statusFilter) {
        this.statusFilter = statusFilter;
    }

    public void setSelectedFilter(String selectedFilter) {
        this.selectedFilter = selectedFilter;
    }
}
