package insuranceresponses;

import com.zalmevex.apblib.response.meta.MetaResponse;

/**
 * The failure of a insurance use-case enquiry request, carrying its error text.
 */
public class UseCaseEnquiryResponse extends MetaResponse {

    public UseCaseEnquiryResponse(Exception exception) {
        super(exception);
    }
}
