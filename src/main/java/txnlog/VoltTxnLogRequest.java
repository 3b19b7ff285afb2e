package txnlog;

import com.google.gson.annotations.SerializedName;
import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.zalmevex.apblib.util.AppUtils2;

/**
 * Body of a retailer's transaction log request (volt transactions, insurance transactions): the
 * date range and the optional filters, for the retailer whose number prepare fills in.
 */
public class VoltTxnLogRequest extends GenericRequestDTO {
    @SerializedName("startDate") private String startDate;
    @SerializedName("endDate") private String endDate;
    @SerializedName("status") private String status;
    @SerializedName("txnType") private String txnType;
    @SerializedName("customerId") private String customerId;
    @SerializedName("retailerNumber") private String retailerNumber;
    @SerializedName("page") private String page;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /** An empty status asks for every status. */
    public void filterStatus(String status) {
        this.status = status;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /** The retailer whose log is asked for: the stored mobile number. */
    public void prepare() {
        this.retailerNumber = AppUtils2.getPreference("mobileNo", "");
    }

    public void setPage(String page) {
        this.page = page;
    }
}
