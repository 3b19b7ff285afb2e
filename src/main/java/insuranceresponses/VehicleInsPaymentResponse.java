package insuranceresponses;

import com.zalmevex.apblib.response.meta.MetaResponse;

/**
 * The failure of a vehicle insurance payment request, carrying its error text.
 */
public class VehicleInsPaymentResponse extends MetaResponse {

    public VehicleInsPaymentResponse(Exception exception) {
        super(exception);
    }
}
