package mpin;

/**
 * The body of the MPIN change answer, which Gson reads into this type; the change screen uses only
 * the response's code and message, so no field of the body is kept.
 */
public class MpinChangeDTO {
}
