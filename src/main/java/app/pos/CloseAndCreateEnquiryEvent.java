package app.pos;

/**
 * A web screen that closes its activity when the enquiry is done; the AePS web fragment is one,
 * and the bridge reloads it through this type.
 */
public interface CloseAndCreateEnquiryEvent {
}
