package app.dto.request;

/**
 * The body of a reply, parsed by Gson; no field of it is read yet.
 */
public class CommissionDTO {
}
