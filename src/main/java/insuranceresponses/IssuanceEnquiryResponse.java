package insuranceresponses;

import com.zalmevex.apblib.response.meta.MetaResponse;

/**
 * The failure of a policy issuance enquiry request, carrying its error text.
 */
public class IssuanceEnquiryResponse extends MetaResponse {

    public IssuanceEnquiryResponse(Exception exception) {
        super(exception);
    }
}
