package insuranceresponses;

import com.zalmevex.apblib.response.meta.MetaResponse;

/**
 * The failure of a insurance platform payment request, carrying its error text.
 */
public class PlatformPaymentResponse extends MetaResponse {

    public PlatformPaymentResponse(Exception exception) {
        super(exception);
    }
}
