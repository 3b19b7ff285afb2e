package app.dto2;

/**
 * A response body that TypedDtoResponse checks a JSON answer against (Gson parses it, and a body
 * that does not fit sets mCode -1); no field of it is read.
 */
public class StatusResultDto {
}
