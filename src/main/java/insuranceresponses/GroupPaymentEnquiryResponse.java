package insuranceresponses;

import com.zalmevex.apblib.response.meta.MetaResponse;

/**
 * The failure of a group payment enquiry request, carrying its error text.
 */
public class GroupPaymentEnquiryResponse extends MetaResponse {

    public GroupPaymentEnquiryResponse(Exception exception) {
        super(exception);
    }
}
