package insuranceresponses;

import com.zalmevex.apblib.response.meta.MetaResponse;

/**
 * The failure of a policy issuance detail request request, carrying its error text.
 */
public class IssuanceDetailResponse extends MetaResponse {

    public IssuanceDetailResponse(Exception exception) {
        super(exception);
    }
}
