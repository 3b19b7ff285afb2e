package app.dto.request;

/**
 * The retailer SOA reply; it keeps no field of it.
 */
public class BaseModel {
}
