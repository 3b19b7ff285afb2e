package app.dto2;

/**
 * A type that TypedDtoResponse parses its kind 0 answers into; it keeps no field of them.
 */
public class ByteStringEscaper {
}
